/*
 * Shows short toasts: either the plain system toast, or one built in code with an icon beside
 * white text on a translucent dark rounded panel, centred on the screen. The three-argument show
 * only passes its arguments on to showToast.
 */
package com.prisano.lxm.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg, int iconRes) {
        showToast(context, msg, iconRes);
    }

    /** A short toast showing the icon left of the message on a dark rounded panel. */
    public static void showToast(Context context, String msg, int iconRes) {
        // Ten dp turned into pixels, so a density of 3.0 gives 30 px. The same value sets the
        // panel padding, the corner radius and the gap between the icon and the text.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // The alpha byte 0xCC makes the black panel about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad);
        layout.setBackgroundDrawable(bg);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        layout.addView(icon);
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        // Left padding only, so the text sits one padding-width to the right of the icon.
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Places the toast in the middle of the screen, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
