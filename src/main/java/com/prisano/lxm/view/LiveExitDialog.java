/*
 * Confirmation dialog shown before leaving a live room, built in code as a message above a row of
 * two equal buttons. The dialog is itself the click listener for both buttons. A press closes it
 * and then tells the LiveExitListener which choice was made.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks before leaving a live room.
 */
public class LiveExitDialog extends Dialog implements View.OnClickListener {
    /**
     * exit is called for the exit button and cancel for the other button; neither is called when
     * no listener is set.
     */
    public interface LiveExitListener {
        void exit();

        void cancel();
    }

    private LiveExitListener mListener;
    private final TextView mExit;

    public LiveExitDialog(Activity activity) {
        super(activity);
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView msg = new TextView(activity);
        msg.setText("确定要退出直播间吗？");
        root.addView(msg);
        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        mExit = new TextView(activity);
        mExit.setText("退出");
        // Both buttons share the same centring, top padding, click listener and half-width layout.
        for (TextView b : new TextView[]{cancel, mExit}) {
            b.setGravity(Gravity.CENTER);
            b.setPadding(0, pad, 0, 0);
            b.setOnClickListener(this);
            buttons.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    public void setListener(LiveExitListener listener) {
        mListener = listener;
    }

    /**
     * The dialog closes before any callback runs, so it is already dismissed when exit or cancel
     * executes. Any view other than mExit counts as cancel.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) return;
        if (v == mExit) mListener.exit();
        else mListener.cancel();
    }
}
