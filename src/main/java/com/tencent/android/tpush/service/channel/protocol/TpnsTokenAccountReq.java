/*
 * Maps a token to an account as a JCE struct. writeTo encodes six fields under tags 0 to 5,
 * readFrom fills this object from the same tags, and the display methods print them as text.
 * Unlike the badge report request, every field is written without a null check. On read, tags 0,
 * 1, 3 and 5 are required. A tag change must be made in writeTo, in readFrom and in the peer's
 * schema together.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * token 和帐号映射协议
 */
public final class TpnsTokenAccountReq extends JceStruct implements Cloneable {

    /**
     * Written under tag 0 and required when decoding.
     */
    public long accessId = 0;
    public String token = "";
    /**
     * Written under tag 2 but optional on read; when it is absent, the existing value (0 for a new
     * instance) stays.
     */
    public long guid = 0;
    /** 帐号 */
    public String account = "";
    /** 帐号类型 */
    public long accountType = 0;
    /** 标志位 */
    public int flag = 0;

    public TpnsTokenAccountReq() {
    }

    /**
     * Assigns all six arguments directly, with no validation.
     */
    public TpnsTokenAccountReq(long accessId, String token, long guid, String account, long accountType, int flag) {
        this.accessId = accessId;
        this.token = token;
        this.guid = guid;
        this.account = account;
        this.accountType = accountType;
        this.flag = flag;
    }

    public final long getAccessId() {
        return accessId;
    }

    public final void setAccessId(long accessId) {
        this.accessId = accessId;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final long getGuid() {
        return guid;
    }

    public final void setGuid(long guid) {
        this.guid = guid;
    }

    public final String getAccount() {
        return account;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final long getAccountType() {
        return accountType;
    }

    public final void setAccountType(long accountType) {
        this.accountType = accountType;
    }

    public final int getFlag() {
        return flag;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Equal only when all six fields match under JceUtil.equals.
        TpnsTokenAccountReq t = (TpnsTokenAccountReq) o;
        return (JceUtil.equals(accessId, t.accessId)) && (JceUtil.equals(token, t.token))
                && (JceUtil.equals(guid, t.guid)) && (JceUtil.equals(account, t.account))
                && (JceUtil.equals(accountType, t.accountType)) && (JceUtil.equals(flag, t.flag));
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, so all instances hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            // A shallow copy: the token and account strings are shared with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // Fields are written in tag order 0 to 5. Unlike sdkVersion in the badge report request,
        // token and account are passed on without a null check.
        _os.write(accessId, 0);
        _os.write(token, 1);
        _os.write(guid, 2);
        _os.write(account, 3);
        _os.write(accountType, 4);
        _os.write(flag, 5);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // token (tag 1), account (tag 3) and flag (tag 5) are required along with accessId. guid
        // and accountType are optional, so an instance reused for decoding keeps its previous
        // values for them when they are absent.
        this.accessId = _is.read(accessId, 0, true);
        this.token = _is.readString(1, true);
        this.guid = _is.read(guid, 2, false);
        this.account = _is.readString(3, true);
        this.accountType = _is.read(accountType, 4, false);
        this.flag = _is.read(flag, 5, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(accessId, "accessId");
        _ds.display(token, "token");
        _ds.display(guid, "guid");
        _ds.display(account, "account");
        _ds.display(accountType, "accountType");
        _ds.display(flag, "flag");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        // Each field except the last, flag, is followed by a separator.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(accessId, true);
        _ds.displaySimple(token, true);
        _ds.displaySimple(guid, true);
        _ds.displaySimple(account, true);
        _ds.displaySimple(accountType, true);
        _ds.displaySimple(flag, false);
    }

    /**
     * Returns the short protocol name; fullClassName adds the package prefix.
     */
    public final String className() {
        return "TPNS_CLIENT_PROTOCOL.TpnsTokenAccountReq";
    }

    public final String fullClassName() {
        return "com.tencent.android.tpush.service.channel.TPNS_CLIENT_PROTOCOL.TpnsTokenAccountReq";
    }
}
