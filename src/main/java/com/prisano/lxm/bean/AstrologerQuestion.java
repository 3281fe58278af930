package com.prisano.lxm.bean;

public class AstrologerQuestion {
    //	question1	String	买东西
    //question2	String	买手机
    //question3	String	看点	问题列表
    //question4	String	能量	问题列表
    //msg1	String	文本	消息列表
    //msg2	String	文本	消息列表
    //msg3	String	1	消息列表
    //msg4	String	文本	消息列表

    public String question1,question2,question3,question4;
    /**
     * There are four fixed question and message slots; a fifth has nowhere to go.
     */
    public String msg1,msg2,msg3,msg4;
}
