// Stand-in for the NetEase IM SDK's login credentials: IM account id and token.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private final String account, token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    boolean valid() {
        return account != null && !account.isEmpty() && token != null && !token.isEmpty();
    }
}
