/*
 * Screens user text for characters treated as disallowed: emoji-like and control characters in
 * isContainsEmoji, and ASCII or full-width punctuation and spaces in isContainSymbol.
 * isContainsEmoji splits the string into one substring per code point, so surrogate pairs stay
 * together, then tests each piece with isEmojiCharacter and stops at the first hit.
 */
package com.prisano.lxm.util;

import com.lanmenex.library.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {

    /**
     * 检测是否包含emoji 或者 其他非文字类型的字符
     */

    public static boolean isContainsEmoji(String source) {
        boolean isEmoji = false;

        if (StringUtil.isEmpty(source)) {
            return isEmoji;
        }

        // Sized by code point count, not char count: a string holding one emoji stored as a
        // surrogate pair has length 2 but gets one entry.
        String[] dest = new String[source.codePointCount(0, source.length())];
        for (int i = 0, off = 0; i < dest.length; i++) {
            // Moves off past exactly one code point, which is one or two chars.
            int next = source.offsetByCodePoints(off, 1);
            dest[i] = source.substring(off, next);
            off = next;
        }

        for (String subStr : dest) {
            if (isEmojiCharacter(subStr)) {
                return true;
            }
        }

        return isEmoji;
    }

    /**
     * Classifies mostly by the first char: a leading high surrogate is combined with the following
     * low surrogate, and a second char of U+20E3 marks a keycap.
     */
    private static boolean isEmojiCharacter(String subStr) {
        boolean issEmoji = false;
        char codePoint = subStr.charAt(0); // 取第一个字符
        if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
            // 高代理项，与后面的低代理项合成完整码点
            if (subStr.length() > 1) {
                char ls = subStr.charAt(1);
                // Surrogate decoding, for example high 0xD83D and low 0xDE00 give (0x3D * 0x400) +
                // 0x200 + 0x10000 = 0x1F600, which falls inside the range below.
                int uc = ((codePoint - 0xD800) * 0x400) + (ls - 0xDC00) + 0x10000;
                if (0x1D000 <= uc && uc <= 0x1F77F) {
                    issEmoji = true;
                }
            }
        } else if (subStr.length() > 1) {
            // 组合键帽符号
            if (subStr.charAt(1) == 0x20E3) {
                issEmoji = true;
            }
        } else if ((codePoint >= 0x2100) && (codePoint <= 0x27FF) && (codePoint != 0x263B)) {
            issEmoji = true;
        } else if ((codePoint >= 0x2B05) && (codePoint <= 0x2B07)) {
            issEmoji = true;
        } else if ((codePoint >= 0x2934) && (codePoint <= 0x2935)) {
            issEmoji = true;
        } else if ((codePoint >= 0x3297) && (codePoint <= 0x3299)) {
            issEmoji = true;
        } else if ((codePoint == 0xA9) ||
                (codePoint == 0xAE) ||
                (codePoint == 0x303D) ||
                (codePoint == 0x3030) ||
                (codePoint == 0x2B55) ||
                (codePoint == 0x2B1C) ||
                (codePoint == 0x2B1B) ||
                (codePoint == 0x2B50) ||
                (codePoint == 0x231A)) {
            issEmoji = true;
        } else if ((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD)) {
            // NUL, tab, line feed and carriage return also count, so multi-line text is reported
            // as containing emoji.
            issEmoji = true;
        }
        return issEmoji;
    }

    /**
     * Calls content.equals directly, so null input throws; otherwise true as soon as any single
     * listed character appears.
     */
    public static boolean isContainSymbol(String content) {

        if (content.equals("")) {
            return false;
        }

        // 匹配特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。 ，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        return m.find();
    }
}
