/*
 * Pairs one question string with its answer string.
 */
package com.prisano.lxm.bean;

public class AstrologerQuestionBean {
    public String question;
    public String answer;
}
