/*
 * Builds a speed-test request whose only content is a placeholder byte at JCE tag 0. writeTo
 * encodes it, readFrom decodes it, and the display methods print it, so the message has a valid
 * but empty body.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The layout is the same as the padding-only response structs, except that readFrom treats tag 0
 * as required.
 */
public final class TpnsSpeedTestReq extends JceStruct implements Cloneable {

    /** 占位字段 */
    public byte padding = 0;

    public TpnsSpeedTestReq() {
    }

    public TpnsSpeedTestReq(byte padding) {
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
        TpnsSpeedTestReq t = (TpnsSpeedTestReq) o;
        // Equality depends only on the padding byte.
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
            // A shallow field copy; the catch branch leaves o null.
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
        // The required flag is true, so a body without tag 0 makes decoding fail, whereas the
        // response structs accept an empty body.
        this.padding = _is.read(padding, 0, true);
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
        return "TPNS_CLIENT_PROTOCOL.TpnsSpeedTestReq";
    }

    public final String fullClassName() {
        return "com.tencent.android.tpush.service.channel.TPNS_CLIENT_PROTOCOL.TpnsSpeedTestReq";
    }
}
