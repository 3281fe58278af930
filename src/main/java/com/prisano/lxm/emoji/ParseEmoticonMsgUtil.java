package com.prisano.lxm.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Between the text that is sent (emoticon codes such as "[微笑]") and the text that is shown
 * (each code covered by its image).
 */
public class ParseEmoticonMsgUtil {
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** The text with every emoticon code shown as its image. */
    public static SpannableString getExpressionString(Context context, String text) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        EmoticonParser parser = EmoticonParser.getInstance(context);
        Matcher m = CODE.matcher(s);
        while (m.find()) {
            Drawable d = parser.getDrawable(m.group());
            if (d != null) s.setSpan(new ImageSpan(d, m.group()), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** The text to send: emoticon images stand on their codes already; typed emoji become codes. */
    public static String convertToMsg(CharSequence text, Context context) {
        return EmoticonParser.getInstance(context).parseEmoji(text.toString());
    }
}
