/*
 * Holds the reply to the token-to-account mapping request. Its body is a single placeholder byte
 * at JCE tag 0, which writeTo encodes, readFrom decodes and the display methods print, so the
 * reply has a valid encoding with no real data.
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
public final class TpnsTokenAccountRsp extends JceStruct implements Cloneable {

    /** 占位字段表示响应包体为空 */
    public byte padding = 0;

    public TpnsTokenAccountRsp() {
    }

    public TpnsTokenAccountRsp(byte padding) {
        this.padding = padding;
    }

    public final byte getPadding() {
        return padding;
    }

    public final void setPadding(byte padding) {
        this.padding = padding;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Only the padding byte decides equality.
        TpnsTokenAccountRsp t = (TpnsTokenAccountRsp) o;
        return (JceUtil.equals(padding, t.padding));
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0 for every instance.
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
            // A shallow copy of the single byte field; the catch branch leaves o null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(padding, 0);
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Tag 0 is optional, so an empty reply body decodes without error and padding keeps its
        // current value, 0 for a new instance.
        this.padding = _is.read(padding, 0, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(padding, "padding");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(padding, false);
    }

    /**
     * Returns the short protocol name; fullClassName adds the package prefix.
     */
    public final String className() {
        return "TPNS_CLIENT_PROTOCOL.TpnsTokenAccountRsp";
    }

    public final String fullClassName() {
        return "com.tencent.android.tpush.service.channel.TPNS_CLIENT_PROTOCOL.TpnsTokenAccountRsp";
    }
}
