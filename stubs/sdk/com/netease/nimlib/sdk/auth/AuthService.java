// Stand-in for the NetEase IM SDK's login service: lets the app's code run; there is no IM host here, so a login with an
// account and token is accepted (code 200) and one without them is refused with the SDK's bad-credentials code 302.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        return new InvocationFuture<LoginInfo>(info.valid() ? 200 : 302, info);
    }
}
