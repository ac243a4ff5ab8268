/*
 * Carries a badge-count report as a JCE struct. writeTo encodes the five public fields under tags
 * 0 to 4, readFrom decodes the same tags back into this object, and display and displaySimple
 * render the fields as text. The tag numbers, not the field order, link the writer to the reader,
 * so both methods and the peer's schema must agree on them.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 角标数据上报协议
 */
public final class TpnsReportCornerMarkReq extends JceStruct implements Cloneable {
    /**
     * Written under tag 0 and required when decoding.
     */
    public long accessId = 0;
    /** 角标值 */
    public long cornerMark = 0;
    /**
     * Written under tag 2 and required when decoding.
     */
    public String token = "";
    /**
     * Written under tag 3 but optional on read, so a message without it leaves the current value,
     * 0 for a new instance.
     */
    public long guid = 0;
    /** 客户端sdk版本 */
    public String sdkVersion = "";

    public TpnsReportCornerMarkReq() {
    }

    /**
     * Stores the given values as they are, with no validation, including null strings.
     */
    public TpnsReportCornerMarkReq(long accessId, long cornerMark, String token, long guid, String sdkVersion) {
        this.accessId = accessId;
        this.cornerMark = cornerMark;
        this.token = token;
        this.guid = guid;
        this.sdkVersion = sdkVersion;
    }

    public final long getAccessId() {
        return accessId;
    }

    public final void setAccessId(long accessId) {
        this.accessId = accessId;
    }

    public final long getCornerMark() {
        return cornerMark;
    }

    public final void setCornerMark(long cornerMark) {
        this.cornerMark = cornerMark;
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

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Two requests are equal only when all five fields match under JceUtil.equals.
        TpnsReportCornerMarkReq t = (TpnsReportCornerMarkReq) o;
        return (JceUtil.equals(accessId, t.accessId)) && (JceUtil.equals(cornerMark, t.cornerMark))
                && (JceUtil.equals(token, t.token)) && (JceUtil.equals(guid, t.guid))
                && (JceUtil.equals(sdkVersion, t.sdkVersion));
    }

    @Override
    public final int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance has the same hash value.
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
            // Because the class implements Cloneable, super.clone makes a shallow copy in which
            // the strings are shared, not duplicated. If the exception were thrown, o would stay
            // null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(accessId, 0);
        _os.write(cornerMark, 1);
        _os.write(token, 2);
        _os.write(guid, 3);
        // sdkVersion is the only field checked for null. When it is null, tag 4 is left out, which
        // readFrom accepts because it reads tag 4 as optional.
        if (null != sdkVersion) {
            _os.write(sdkVersion, 4);
        }
    }

    @Override
    public final void readFrom(JceInputStream _is) {
        // Tags 0, 1 and 2 are required, so decoding fails on a message that lacks any of them.
        // guid and sdkVersion are optional.
        this.accessId = _is.read(accessId, 0, true);
        this.cornerMark = _is.read(cornerMark, 1, true);
        this.token = _is.readString(2, true);
        this.guid = _is.read(guid, 3, false);
        this.sdkVersion = _is.readString(4, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(accessId, "accessId");
        _ds.display(cornerMark, "cornerMark");
        _ds.display(token, "token");
        _ds.display(guid, "guid");
        _ds.display(sdkVersion, "sdkVersion");
    }

    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The true flag after each field but the last asks the displayer for a separator, so none
        // trails sdkVersion.
        _ds.displaySimple(accessId, true);
        _ds.displaySimple(cornerMark, true);
        _ds.displaySimple(token, true);
        _ds.displaySimple(guid, true);
        _ds.displaySimple(sdkVersion, false);
    }

    /**
     * Returns the short protocol name; fullClassName adds the package prefix.
     */
    public final String className() {
        return "TPNS_CLIENT_PROTOCOL.TpnsReportCornerMarkReq";
    }

    public final String fullClassName() {
        return "com.tencent.android.tpush.service.channel.TPNS_CLIENT_PROTOCOL.TpnsReportCornerMarkReq";
    }
}
