package com.tencent.sportsgames.util;

/**
 * Base64 text of bytes, for the signed digests of downloaded bundles and patches.
 */
public class Base64 {

    /** With lineSep the text is broken into lines of 76 characters. */
    public static String encodeToString(byte[] data, boolean lineSep) {
        if (data == null) {
            return null;
        }
        java.util.Base64.Encoder encoder = lineSep ? java.util.Base64.getMimeEncoder() : java.util.Base64.getEncoder();
        return encoder.encodeToString(data);
    }
}
