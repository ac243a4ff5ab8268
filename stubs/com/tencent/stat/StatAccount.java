// Stand-in for the MTA analytics SDK (com.tencent.stat): an account to report, id and type.
package com.tencent.stat;

public class StatAccount {
    public final String account;
    public final int type;

    public StatAccount(String account, int type) {
        this.account = account;
        this.type = type;
    }
}
