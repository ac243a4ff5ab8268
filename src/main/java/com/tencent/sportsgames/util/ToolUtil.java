package com.tencent.sportsgames.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.sportsgames.SportsGamesApplicationLike;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Navigation, file and text helpers.
 */
public class ToolUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
    }

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        startActivity(activity, cls, bundle, false);
    }

    /**
     * Opens the screen with the extras. With clearTop the screens above an existing instance of it
     * are closed and that instance gets the intent.
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, boolean clearTop) {
        if (activity == null || cls == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    /** Opens the screen for a result that comes back to the activity with requestCode. */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        if (activity == null || cls == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** Drops tabs and line breaks, so the text shows on one line; spaces stay. */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[\\t\\r\\n]", "");
    }

    /** Drops every whitespace character. */
    public static String removeBlank(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\\s", "");
    }

    /** Drops the '#' marks that wrap a topic name ("#topic#" gives "topic"). */
    public static String removeSubjectIcon(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("#", "");
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Unpacks every entry of the zip file into the folder, creating the folders it names. */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            String basePath = new File(outPathString).getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(outPathString, entry.getName());
                String targetPath = target.getCanonicalPath();
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                    throw new java.io.IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    /** Upper-case hex MD5 of the file's bytes; null when it can't be read. */
    public static String fileToMD5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            SportsGamesApplicationLike.getMyApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page in the given market app (any market when none is given). */
    public static void launchAppDetail(String appPkg, String marketPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SportsGamesApplicationLike.getMyApplicationContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Puts the text on the clipboard. */
    public static void copy(String content, Context context) {
        if (context == null || content == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", content));
        }
    }

    /** PNG bytes of the bitmap, recycling it afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    /** A stable 64-bit id for a string (used as adapter item ids); 0 for null. */
    public static long getUniqueId(String str) {
        if (str == null) {
            return 0L;
        }
        long h = 1125899906842597L;
        for (int i = 0; i < str.length(); i++) {
            h = 31 * h + str.charAt(i);
        }
        return h;
    }
}
