/*
 * Marks a method as the handler for a granted permission request; it is kept at runtime so
 * reflection can read it.
 */
package com.prisano.lxm.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限通过的回调注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnMPermissionGranted {
    /**
     * The request code that the marked method handles.
     */
    int value();
}
