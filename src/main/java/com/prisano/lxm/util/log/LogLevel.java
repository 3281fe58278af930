/*
 * Lists the two logging levels, FULL and NONE.
 */
package com.prisano.lxm.util.log;

public enum LogLevel
{
    FULL, NONE
}
