package com.prisano.lxm.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prisano.lxm.R;

public class Utils {

    /** Figure images of the digits 0 to 9 for the fortune score. */
    private static final int[] FORTUNE_DIGITS = {R.mipmap.fortune_num_0, R.mipmap.fortune_num_1,
            R.mipmap.fortune_num_2, R.mipmap.fortune_num_3, R.mipmap.fortune_num_4, R.mipmap.fortune_num_5,
            R.mipmap.fortune_num_6, R.mipmap.fortune_num_7, R.mipmap.fortune_num_8, R.mipmap.fortune_num_9};
    private static final String[] RELATIONS = {"自己", "爸爸", "妈妈", "姐妹", "兄弟", "爱人", "子女", "亲戚", "好友"};

    /** Image of one digit ("0" to "9"); anything else throws. */
    public static int getForture(String digit) {
        return FORTUNE_DIGITS[Integer.parseInt(digit.trim())];
    }

    /** The object parsed from json, or null when json is null or does not parse. */
    public static <T> T getObject(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Sex code of the label: 男 -> "1", 女 -> "0"; a code is returned unchanged. */
    public static String getSex(String sex) {
        return "男".equals(sex) ? "1" : "女".equals(sex) ? "0" : sex;
    }

    /** Relation code of the label (自己 "0" ... 好友 "8"); a code is returned unchanged. */
    public static String getRelation(String relation) {
        for (int i = 0; i < RELATIONS.length; i++) {
            if (RELATIONS[i].equals(relation)) {
                return String.valueOf(i);
            }
        }
        return relation;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
