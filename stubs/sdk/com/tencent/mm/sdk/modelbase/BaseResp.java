// Stand-in for the WeChat SDK's response base: the result code WeChat hands back (0 done, -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
