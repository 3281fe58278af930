package com.prisano.lxm.live;

/**
 * Holds the proxy that receives what the live input screen and the gift panel send.
 */
public class InputActivityProxyManager {
    private static final InputActivityProxyManager INSTANCE = new InputActivityProxyManager();
    private InputActivityProxy mProxy;

    public static InputActivityProxyManager getInstance() {
        return INSTANCE;
    }

    public InputActivityProxy getProxy() {
        return mProxy;
    }

    public void setProxy(InputActivityProxy proxy) {
        mProxy = proxy;
    }
}
