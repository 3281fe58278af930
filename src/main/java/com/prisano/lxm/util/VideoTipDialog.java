/*
 * A confirmation dialog built entirely in code that warns the user that playback will use mobile
 * data. The caller sets a Callback, which is told only when the continue button is pressed. The
 * tip text sits above a row of two equal-width buttons.
 */
package com.prisano.lxm.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks before a video is played on a network other than Wi-Fi. */
public class VideoTipDialog extends Dialog implements View.OnClickListener {

    /**
     * Invoked only after the dialog has been dismissed by the continue button; pressing cancel
     * produces no call at all.
     */
    public interface Callback {
        void play();
    }

    private Callback mCallback;
    private final Button mPlay;

    public VideoTipDialog(Activity activity) {
        super(activity);
        // Converts 16 dp into pixels for the padding; for example, a density of 2.0 gives 32 px on
        // each side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(activity);
        tip.setText("当前为非Wi-Fi网络，继续播放将消耗流量");
        layout.addView(tip);
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(this);
        // A width of 0 with a weight of 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mPlay = new Button(activity);
        mPlay.setText("继续播放");
        mPlay.setOnClickListener(this);
        buttons.addView(mPlay, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Either button closes the dialog first; the callback then runs only for the play button, and
     * only if one has been set.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (v == mPlay && mCallback != null) {
            mCallback.play();
        }
    }
}
