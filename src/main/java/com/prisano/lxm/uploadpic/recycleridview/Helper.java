/*
 * Holds two integer mode constants: 0 for files, 1 for directory.
 */
package com.prisano.lxm.uploadpic.recycleridview;

public class Helper {
    //两种模式
    public static int TAG_MODE_FILES = 0;
    public static int TAG_MODE_DIRECTORY = 1;


}
