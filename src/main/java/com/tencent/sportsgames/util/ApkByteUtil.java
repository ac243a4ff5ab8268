package com.tencent.sportsgames.util;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * Reads the release channel written into the APK: the comment of the zip's end record.
 */
public class ApkByteUtil {

    /** End of central directory signature, little-endian. */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    /** The APK's zip comment, or null when it has none or can't be read. */
    public static String checkAppChannelVersion(File apk) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            long length = file.length();
            // The comment is at most 65535 bytes, so the end record lies in the last 64 KiB + 22.
            for (long pos = length - EOCD_SIZE; pos >= Math.max(0, length - EOCD_SIZE - 0xffff); pos--) {
                file.seek(pos);
                if (Integer.reverseBytes(file.readInt()) != EOCD_SIGNATURE) {
                    continue;
                }
                file.seek(pos + 20);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                if (commentLength == 0 || pos + EOCD_SIZE + commentLength != length) {
                    return null;
                }
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                return new String(comment, Charset.forName("UTF-8")).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
