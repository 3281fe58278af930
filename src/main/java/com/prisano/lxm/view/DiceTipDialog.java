/*
 * A small dialog, built in code, explaining that repeated throws for the same question make the
 * result unreliable and that the first throw is the one to trust. Its single button just closes
 * it.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One-time tip after a repeated throw: the first throw for a question is the one that counts.
 */
public class DiceTipDialog extends Dialog {
    public DiceTipDialog(Activity activity) {
        super(activity);
        // 20 dp in pixels, used for the outer padding and for the gap above the button.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(activity);
        tip.setText("同一个问题反复掷骰子，结果就不准了哦。\n第一次掷出的结果最能回答你的问题。");
        root.addView(tip);
        TextView ok = new TextView(activity);
        ok.setText("知道了");
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, pad, 0, 0);
        // Only closes the dialog; nothing is reported back to the caller.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The button spans the full width and its text is centred, so a tap anywhere along that
        // row closes the dialog.
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
