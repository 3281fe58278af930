package com.prisano.lxm.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's emoticons. Text carries each one as its code, e.g. "[微笑]"; parseEmoji turns the
 * matching emoji characters (typed on a phone keyboard) into those codes, and each code has an
 * image, drawn from its emoji.
 */
public class EmoticonParser {
    /** Code and emoji of each emoticon, in the order of the panel. */
    static final String[][] EMOTICONS = {
            {"[微笑]", "😊"}, {"[大笑]", "😄"}, {"[呲牙]", "😁"}, {"[坏笑]", "😏"}, {"[调皮]", "😜"},
            {"[色]", "😍"}, {"[亲亲]", "😘"}, {"[害羞]", "😳"}, {"[酷]", "😎"}, {"[惊讶]", "😲"},
            {"[流汗]", "😓"}, {"[流泪]", "😢"}, {"[大哭]", "😭"}, {"[生气]", "😠"}, {"[发怒]", "😡"},
            {"[晕]", "😵"}, {"[睡]", "😴"}, {"[强]", "👍"}, {"[爱心]", "💗"}, {"[玫瑰]", "🌹"}};

    private static EmoticonParser sInstance;
    private final Context mContext;
    private final Map<String, Bitmap> mImages = new HashMap<String, Bitmap>();

    private EmoticonParser(Context context) {
        mContext = context;
    }

    public static synchronized EmoticonParser getInstance(Context context) {
        if (sInstance == null) sInstance = new EmoticonParser(context.getApplicationContext());
        return sInstance;
    }

    /** The text with each emoticon's emoji character replaced by its code. */
    public String parseEmoji(String text) {
        if (text == null) return null;
        for (String[] e : EMOTICONS) text = text.replace(e[1], e[0]);
        return text;
    }

    /** Image of an emoticon code, or null when the text is no code. */
    Drawable getDrawable(String code) {
        for (String[] e : EMOTICONS) if (e[0].equals(code)) return glyph(e[1]);
        return null;
    }

    /** A character drawn as a square image of 22dp. */
    synchronized Drawable glyph(String text) {
        int size = (int) (22 * mContext.getResources().getDisplayMetrics().density);
        Bitmap bitmap = mImages.get(text);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(size * 0.8f);
            paint.setTextAlign(Paint.Align.CENTER);
            new Canvas(bitmap).drawText(text, size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            mImages.put(text, bitmap);
        }
        Drawable d = new BitmapDrawable(mContext.getResources(), bitmap);
        d.setBounds(0, 0, size, size);
        return d;
    }
}
