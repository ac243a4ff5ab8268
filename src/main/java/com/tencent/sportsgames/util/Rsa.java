/*
 * Performs RSA with PKCS#1 padding against one built-in public key. encryptByPublic turns UTF-8
 * text into Base64 ciphertext, and decryptByPublic turns Base64 input back into UTF-8 text block
 * by block. Both parse the key anew through getPublicKeyFromX509 on each call and return null when
 * anything fails.
 */
package com.tencent.sportsgames.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA相关类
 */
public class Rsa {

    private static final String RSA_PUBLICE = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/lkJgtBK8gp+pQ8/e9R42s06b7ajpDgdf0ccac06x9ZYWz0FSo3SSm1+yl+RcFys2yhmtMcfOqwVZ29A2OnjNRavZi5oO6sZmjPGjAhtDO7l1+YZYuQNucPaD4frTYB3zsaK1xZFCHxwUuZmHr2qOgM3RqYyTkX7bazqA5bzw2QIDAQAB"; //rsa公钥
    private static final String ALGORITHM = "RSA"; // 指定加密算法为RSA

    /**
     * 根据加密算法（RSA等），将RSA公钥字符串转换成RSA的公钥对象
     *
     * @param algorithm
     *            加密算法
     * @param bysKey
     *            RSA公钥字符串
     * @return RSA公钥对象
     * @throws Exception
     */
    private static PublicKey getPublicKeyFromX509(String algorithm,
            String bysKey) throws Exception {
        // The key string is Base64 of a DER X.509 SubjectPublicKeyInfo structure, which
        // X509EncodedKeySpec and the RSA KeyFactory turn into a PublicKey.
        byte[] decodedKey = Base64.decode(bysKey, Base64.DEFAULT);
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(x509);
    }

    /**
     * rsa加密
     * 
     * @param password
     *            要加密的字符
     * @return rsa加密后的字符串
     */

    public static String encryptByPublic(String password) {
        try {
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // doFinal runs once, so the UTF-8 bytes must fit a single RSA block for this key;
            // longer input throws, and the method returns null.
            byte[] data = cipher.doFinal(password.getBytes("UTF-8"));

            // Base64.DEFAULT inserts line breaks into the output, and callers receive them as part
            // of the string.
            return new String(Base64.encode(data, Base64.DEFAULT), Charset.forName("utf-8"));
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * rsa解密
     * 
     * @param password
     *            已加密的字符
     * @return rsa解密后的字符串
     */

    public static String decryptByPublic(String password) {
        try {
            PublicKey pubKey = getPublicKeyFromX509(ALGORITHM, RSA_PUBLICE);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            // Ciphertext is processed in 128-byte blocks, each decrypted with its own doFinal, and
            // the plaintexts are concatenated, e.g. 256 decoded bytes become two blocks.
            int length = 128;
            InputStream ins = new ByteArrayInputStream(Base64.decode(password, Base64.DEFAULT));
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            byte[] buf = new byte[length];
            int bufl;
            while ((bufl = ins.read(buf)) != -1) {
                byte[] block = null;
                if (length == bufl) {
                    block = buf;
                } else {
                    // A short final read is copied into an exact-length array so doFinal does not
                    // see stale bytes left in buf.
                    block = new byte[bufl];
                    for (int i = 0; i < bufl; i++) {
                        block[i] = buf[i];
                    }
                }
                writer.write(cipher.doFinal(block));
            }
            byte[] data = writer.toByteArray();
            return new String(data, "utf-8");
        } catch (Exception e) {

        }
        return null;
    }

}
