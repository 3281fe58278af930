// Stand-in for the Umeng social SDK's settings: whether the SDK shows its own toast for a share result.
package com.umeng.socialize.bean;

public class SocializeConfig {

    private static final SocializeConfig GLOBAL = new SocializeConfig();
    private boolean mShowToast = true;

    public static SocializeConfig getSocializeConfig() {
        return GLOBAL;
    }

    /** Listeners are only ever given per call here, so none stay registered to clean. */
    public void cleanListeners() {
    }

    public void closeToast() {
        mShowToast = false;
    }

    public boolean isShowToast() {
        return mShowToast;
    }
}
