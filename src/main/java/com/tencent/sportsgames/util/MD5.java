/*
 * Produces lowercase 32-digit hexadecimal MD5 digests of a string or a byte array.
 */
package com.tencent.sportsgames.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5 {
    public static String md5(String string) {
        // Null input, or a failure, returns the input itself here, whereas the byte-array overload
        // returns an empty string.
        String tmp = string;
        if (string != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");

                md.update(string.getBytes());
                byte[] hash = md.digest();
                // Signum 1 reads the digest as a positive number; toString(16) drops leading
                // zeros, so the loop pads back to 32, e.g. a digest starting with byte 0x0a yields
                // hex beginning with a, and one 0 is prepended.
                BigInteger bi = new BigInteger(1, hash);
                tmp = bi.toString(16);
                while (tmp.length() < 32)
                    tmp = "0" + tmp;
            } catch (Exception e) {
                Logger.log("md5加密出错" + e.getMessage());
            }
        }
        return tmp;
    }

    public static String md5(byte[] bytes) {
        String tmp = "";
        if (bytes != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(bytes);
                byte[] hash = md.digest();
                BigInteger bi = new BigInteger(1, hash);
                tmp = bi.toString(16);
                while (tmp.length() < 32)
                    tmp = "0" + tmp;
            } catch (Exception e) {
                Logger.log("md5加密出错" + e.getMessage());
            }
        }
        return tmp;
    }
}
