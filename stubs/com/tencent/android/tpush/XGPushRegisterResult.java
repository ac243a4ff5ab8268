// Stand-in for the push SDK (XG push) API: the result of a register.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;
    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", account=" + account + "]";
    }
}
