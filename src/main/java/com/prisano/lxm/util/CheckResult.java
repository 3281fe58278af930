/*
 * Turns a server status string into a success flag, showing a toast for some failures.
 */
package com.prisano.lxm.util;

public class CheckResult {

    /**
     * 根据服务器返回码判断请求是否成功
     */
    public static boolean checkGetResult(String state){
        boolean flag = true;
        // Only "1" yields true; every other code, unknown ones included, yields false. Codes
        // "9000" to "9002" also show a request-format toast through UIUtils.getContext(), while
        // the rest fail silently. A null state throws NullPointerException, because a switch on a
        // String dereferences it.
        switch (state){
            case "-1":
                flag = false;
                break;
            case "0":
                flag = false;
                break;
            case "1":
                //获取数据成功
                break;
            case "9000":
                ToastUtil.show(UIUtils.getContext(), "请求格式错误");
                flag = false;
                break;
            case "9001":
                ToastUtil.show(UIUtils.getContext(), "请求格式错误");
                flag = false;
                break;
            case "9002":
                ToastUtil.show(UIUtils.getContext(), "请求格式错误");
                flag = false;
                break;
            case "9003":
                flag = false;
                break;
            case "9004":
                flag = false;
                break;
            case "9005":
                flag = false;
                break;
            case "9006":
                flag = false;
                break;
            case "9007":
                flag = false;
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }
}
