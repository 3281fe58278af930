/*
 * Response whose var carries an invite code, several payment-related Strings and five wenwen
 * entries.
 */
package com.prisano.lxm.bean;

public class QuestionBean {
    public String code;
    public QuestionData var;

    public class QuestionData{
        public String invite_code;
        /**
         * extra is a QuestionUrl whose five fields share their names with the five wenwen fields
         * of QuestionData, so both levels can hold a value for the same key.
         */
        public QuestionUrl extra;
        public String alipay;
        public String pay;
        public String coupon;
        public String wenwen_year_luck_tarot;
        public String wenwen_planetary_explosion;
        public String wenwen_ineresting_astrolabe;
        public String wenwen_love_happy_game;
        public String wenwen_find_object;
        public String wxpay;
        public String pay_order;
        public String wxprepay;
    }
    public class QuestionUrl{
        public String wenwen_year_luck_tarot;
        public String wenwen_planetary_explosion;
        public String wenwen_ineresting_astrolabe;
        public String wenwen_love_happy_game;
        public String wenwen_find_object;
    }
}
