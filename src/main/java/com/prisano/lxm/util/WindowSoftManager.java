package com.prisano.lxm.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the layout of an attached view and reports when the soft keyboard appears or goes
 * (the window's visible frame shrinks by more than a quarter of the screen height).
 */
public class WindowSoftManager implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnOperate {
        void operate(boolean show);
    }

    private final Activity mActivity;
    private final OnOperate mOnOperate;
    private View mView;
    private boolean mShown;

    public WindowSoftManager(Activity activity, OnOperate onOperate) {
        mActivity = activity;
        mOnOperate = onOperate;
    }

    public void attachView(View view) {
        detachView();
        mView = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detachView() {
        if (mView != null) {
            mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            mView = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        View decor = mActivity.getWindow().getDecorView();
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int screenHeight = decor.getRootView().getHeight();
        boolean shown = screenHeight - frame.bottom > screenHeight / 4;
        if (shown != mShown) {
            mShown = shown;
            mOnOperate.operate(shown);
        }
    }
}
