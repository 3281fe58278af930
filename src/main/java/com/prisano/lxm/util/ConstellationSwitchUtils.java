/*
 * Maps a numeric sign code string to a Chinese zodiac sign name.
 */
package com.prisano.lxm.util;

public class ConstellationSwitchUtils {

    /**
     * Codes "1" to "11" map in order starting from 白羊座, and "0" gives 未知; matching is exact string
     * equality, so "01" or " 1" does not match.
     */
    public static String switchConstellation(String constellation) {

        if ("0".equals(constellation)) {
            return "未知";
        } else if ("1".equals(constellation)) {
            return "白羊座";
        } else if ("2".equals(constellation)) {
            return "金牛座";
        } else if ("3".equals(constellation)) {
            return "双子座";
        } else if ("4".equals(constellation)) {
            return "巨蟹座";
        } else if ("5".equals(constellation)) {
            return "狮子座";
        } else if ("6".equals(constellation)) {
            return "处女座";
        } else if ("7".equals(constellation)) {
            return "天秤座";
        } else if ("8".equals(constellation)) {
            return "天蝎座";
        } else if ("9".equals(constellation)) {
            return "射手座";
        } else if ("10".equals(constellation)) {
            return "摩羯座";
        } else if ("11".equals(constellation)) {
            return "水瓶座";
        }

        // Fallback for every other input, including "12", null, empty or out-of-range codes such
        // as "13", so unrecognised values come back as 双鱼座 rather than being rejected.
        return "双鱼座";
    }
}
