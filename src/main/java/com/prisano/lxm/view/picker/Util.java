/*
 * Builds a title-less dialog with an indeterminate ProgressBar beside a message. Showing and
 * dismissing it are left to the caller.
 */
package com.prisano.lxm.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Util {
    /** A small "please wait" dialog: a spinner and the message; style 0 is the default theme. */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable, int style) {
        Dialog dialog = new Dialog(context, style);
        // The no-title feature has to be requested before setContentView, because Android throws
        // once the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels, for example 48 px at density 3.0. The text gets only left
        // padding, which separates it from the spinner.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setPadding(pad, 0, 0, 0);
        root.addView(text);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
