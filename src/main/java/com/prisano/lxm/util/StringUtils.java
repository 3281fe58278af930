package com.prisano.lxm.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanmenex.library.util.StringUtil;

import java.math.BigDecimal;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    /** value rounded half-up to scale decimals. */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Whether a chat message is a gift, i.e. carries a "<gift>n</gift>" element. */
    public static boolean isGiftMessage(String msg) {
        return msg != null && msg.matches("(?s).*<gift>\\s*\\d+\\s*</gift>.*");
    }

    /** Shows text with its leading part (e.g. "#group#") in the topic colour and the rest in grey. */
    public static void TwoColor(TextView textView, String head, String text) {
        SpannableString span = new SpannableString(text);
        int end = text.startsWith(head) ? head.length() : 0;
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#78CDEE")), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#878787")), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
