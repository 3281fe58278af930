/*
 * Holds the custom message permission name as a compile-time constant.
 */
package com.prisano.lxm;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.prisano.lxm.permission.JPUSH_MESSAGE";
    }
}
