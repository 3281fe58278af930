/*
 * Produces the faces of an astrology dice: a sign, a planet and a house, each drawn at random or
 * looked up by its mark code. Each kind keeps three parallel 12-element arrays (mark, display
 * name, icon resource), so position i across one kind's arrays describes the same item. Callers
 * reach the shared instance through getInstance, and every draw or lookup builds a new Dice
 * inner-class object filled from a single index.
 */
package com.prisano.lxm.util;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.Dice;

public class DiceRandomUtil {

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static DiceRandomUtil diceRandomUtil;

    /**
     * Sign marks; their order must match cosNameArray and cosIconArray because lookups read all
     * three with one index.
     */
    private String[] cosMarkArray = new String[]{"Ari", "Tau", "Gem", "Can", "Leo", "Vir",
            "Lib", "Sco", "Sag", "Cap", "Aqu", "Pis"};

    private String[] cosNameArray = new String[]{"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /**
     * Public, unlike the other arrays, so callers can read the sign icons directly; still aligned
     * by index with the mark and name arrays.
     */
    public int[] cosIconArray = new int[]{R.mipmap.dice_aries, R.mipmap.dice_taurus, R.mipmap.dice_gemini, R.mipmap.dice_cancer,
            R.mipmap.dice_leo, R.mipmap.dice_virgo, R.mipmap.dice_libra, R.mipmap.dice_scorpio,
            R.mipmap.dice_sagittarius, R.mipmap.dice_capricornus, R.mipmap.dice_aquarius, R.mipmap.dice_pisces};

    /**
     * Planet marks, aligned by index with planetNameArray and planetIconArray; getPlanetByMark
     * needs these exact spellings, such as "Merc" or "S.No".
     */
    private String[] planetMarkArray = new String[]{"Sun", "Moon", "Merc", "Venu", "Mars", "Jupi",
            "Satu", "Uran", "Nept", "Plut", "S.No", "Node"};

    private String[] planetNameArray = new String[]{"太阳", "月亮", "水星", "金星", "火星", "木星", "土星", "天王星", "海王星", "冥王星", "南交点", "北交点"};

    private int[] planetIconArray = new int[]{R.mipmap.dice_sun, R.mipmap.dice_moon, R.mipmap.dice_merc, R.mipmap.dice_venu,
            R.mipmap.dice_mars, R.mipmap.dice_jupi, R.mipmap.dice_satu, R.mipmap.dice_uran,
            R.mipmap.dice_nept, R.mipmap.dice_pluto, R.mipmap.dice_sou, R.mipmap.dice_nor};

    /**
     * House marks are the numbers 1 to 12 as strings, so getHouseByMark expects "1", not "01".
     */
    private String[] houseMarkArray = new String[]{"1", "2", "3", "4", "5", "6", "7", "8",
            "9", "10", "11", "12"};

    private String[] houseNameArray = new String[]{"一宫", "二宫", "三宫", "四宫", "五宫", "六宫", "七宫", "八宫", "九宫", "十宫", "十一宫", "十二宫"};

    private int[] houseIconArray = new int[]{R.mipmap.dice_list_houses1, R.mipmap.dice_list_houses2, R.mipmap.dice_list_houses3, R.mipmap.dice_list_houses4,
            R.mipmap.dice_list_houses5, R.mipmap.dice_list_houses6, R.mipmap.dice_list_houses7, R.mipmap.dice_list_houses8,
            R.mipmap.dice_list_houses9, R.mipmap.dice_list_houses10, R.mipmap.dice_list_houses11, R.mipmap.dice_list_houses12};

    /**
     * Private so that instances come only from getInstance.
     */
    private DiceRandomUtil() {
    }

    // 单例模式的对外接口
    public static DiceRandomUtil getInstance() {
        if (diceRandomUtil == null) {
            diceRandomUtil = new DiceRandomUtil();
        }
        return diceRandomUtil;
    }

    /**
     * 随机一个星座
     */
    public Dice.Cos randomCos() {
        // Math.random is in [0, 1), so index is 0 to 11; for example 0.999 * 12 = 11.988 truncates
        // to 11, never 12.
        int index = (int) (Math.random() * 12);

        // Cos is an inner class, so a throwaway Dice instance is needed to construct it.
        final Dice.Cos cos = (new Dice()).new Cos();
        cos.mark = cosMarkArray[index];
        cos.name = cosNameArray[index];
        cos.resId = cosIconArray[index];

        return cos;
    }

    /**
     * Linear search over the 12 sign marks; returns null for empty input or an unknown mark, and
     * matching is case-sensitive, so "ari" finds nothing.
     */
    public Dice.Cos getCosByMark(String markId) {
        if (StringUtils.isEmpty(markId)) {
            return null;
        }

        Dice.Cos cos = null;
        for (int i = 0; i < cosMarkArray.length; i++) {
            if (cosMarkArray[i].equals(markId)) {
                cos = (new Dice()).new Cos();
                cos.mark = cosMarkArray[i];
                cos.name = cosNameArray[i];
                cos.resId = cosIconArray[i];
                // Marks are unique, so the first match is the only one.
                break;
            }
        }
        return cos;
    }

    /**
     * 随机一个行星
     */
    public Dice.Planet randomPlanet() {
        // Same 0 to 11 draw as randomCos, made independently of it.
        int index = (int) (Math.random() * 12);

        final Dice.Planet planet = (new Dice()).new Planet();
        planet.mark = planetMarkArray[index];
        planet.name = planetNameArray[index];
        planet.resId = planetIconArray[index];

        return planet;
    }

    /**
     * Same rules as getCosByMark: null for empty or unmatched input; for example "Sun" matches
     * index 0 and gives 太阳.
     */
    public Dice.Planet getPlanetByMark(String markId) {
        if (StringUtils.isEmpty(markId)) {
            return null;
        }

        Dice.Planet planet = null;
        for (int i = 0; i < planetMarkArray.length; i++) {
            if (planetMarkArray[i].equals(markId)) {
                planet = (new Dice()).new Planet();
                planet.mark = planetMarkArray[i];
                planet.name = planetNameArray[i];
                planet.resId = planetIconArray[i];
                break;
            }
        }
        return planet;
    }

    /**
     * 随机一个宫位
     */
    public Dice.House randomHouse() {
        // Same 0 to 11 draw; house index i carries mark i + 1.
        int index = (int) (Math.random() * 12);

        final Dice.House house = (new Dice()).new House();
        house.mark = houseMarkArray[index];
        house.name = houseNameArray[index];
        house.resId = houseIconArray[index];

        return house;
    }

    /**
     * Only "1" to "12" match; for example "10" is index 9 and gives 十宫 with dice_list_houses10.
     */
    public Dice.House getHouseByMark(String markId) {
        if (StringUtils.isEmpty(markId)) {
            return null;
        }

        Dice.House house = null;
        for (int i = 0; i < houseMarkArray.length; i++) {
            if (houseMarkArray[i].equals(markId)) {
                house = (new Dice()).new House();
                house.mark = houseMarkArray[i];
                house.name = houseNameArray[i];
                house.resId = houseIconArray[i];
                break;
            }
        }
        return house;
    }
}
