package com.prisano.lxm.util;

/** Full-width (SBC) to half-width (DBC) character conversion. */
public class BCConvert {

    public static String full2half(String src) {
        if (src == null) {
            return null;
        }
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                chars[i] -= 0xFEE0;
            }
        }
        return new String(chars);
    }
}
