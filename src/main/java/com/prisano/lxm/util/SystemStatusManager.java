package com.prisano.lxm.util;

import android.app.Activity;

import com.lanmenex.library.util.SystemBarTintManager;

/** The app's name for the library's system bar tint manager. */
public class SystemStatusManager extends SystemBarTintManager {

    public SystemStatusManager(Activity activity) {
        super(activity);
    }
}
