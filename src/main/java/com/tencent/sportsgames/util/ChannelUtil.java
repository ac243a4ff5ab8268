/*
 * Works out the install channel name and maps it to a numeric channel ID. getChannelName looks in
 * three places in order: a static cache, a preferences entry, then the APK itself. The APK is read
 * first through ApkByteUtil and then by scanning zip entries for a META-INF marker. Any name it
 * finds, or the default, is written back to preferences, so later calls and later launches skip
 * the APK scan. getChannelID relies on getChannelName and only adds the name-to-number mapping.
 */
package com.tencent.sportsgames.util;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.constant.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
 
    /**
     * Cached channel name; once it is non-empty, later calls return it without touching
     * preferences or the APK.
     */
    private static String mChannel;
    /**
     * 获取当前包的渠道ID
     */
    public static String getChannelID() {
    	// Kept when the name is empty or matches none of the known names below.
    	int channelID = AppConstants.RELEASE_CHANNEL_ID;
    	String channelName = "";
    	channelName = getChannelName();

    	Logger.log("loggg", "ChannelName:"+ channelName);
    	try {
            // Names are matched exactly and case-sensitively against a fixed table, so a new name
            // falls through to the release default. For example, "tye_huawei" gives "10008".
            if (!TextUtils.isEmpty(channelName)) {
                if ("tye_feiying".equals(channelName)) {
                    channelID = 10000;
                } else if("tye_yingyongbao".equals(channelName)){
                    channelID = 10001;
                }else if("tye_wandoujia".equals(channelName)){
                    channelID = 10002;
                }else if("tye_xiaomi".equals(channelName)){
                    channelID = 10003;
                }else if("tye_360".equals(channelName)){
                    channelID = 10004;
                }else if("tye_91".equals(channelName)){
                    channelID = 10005;
                }else if("tye_baidu".equals(channelName)){
                    channelID = 10006;
                }else if("tye_androidmarket".equals(channelName)){
                    channelID = 10007;
                }else if("tye_huawei".equals(channelName)){
                    channelID = 10008;
                }
            }
        } catch (Exception e) {
        }
        return String.valueOf(channelID);
    }

    /**
     * 获取当前安装包 名字
     */
    public static String getChannelName() {
        if (!TextUtils.isEmpty(mChannel)) return mChannel;
        // A name saved on an earlier run takes precedence over anything in the APK, so the first
        // name stored keeps being used.
        SpfUtil spfUtil = new SpfUtil(SportsGamesApplicationLike.getMyApplicationContext(),"old_channel");
        mChannel = spfUtil.getPrefsStr("old_channel", "");
        if (!TextUtils.isEmpty(mChannel)){
            return mChannel;
        }
        ApplicationInfo info = SportsGamesApplicationLike.getMyApplicationContext().getApplicationInfo();
        String sourceDir = info.sourceDir;
        // Default used when no marker entry is found or the zip cannot be read.
        String ret = "tye_feiying";

        // A non-empty result from the APK bytes is stored and cached, and the zip scan is skipped.
        String content = ApkByteUtil.checkAppChannelVersion(new File(info.sourceDir));
        if (!TextUtils.isEmpty(content)){
            mChannel = content;
            spfUtil.putPrefs("old_channel", mChannel);
            return mChannel;
        }
        // Fall back to a META-INF/tye* marker entry inside the APK
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
        	Enumeration entries = zipfile.entries();
        	while(entries.hasMoreElements()) {
        		ZipEntry entry = (ZipEntry)entries.nextElement();
        		String entryName = entry.getName();

        		// Entries whose names hold "../" are skipped, so they never count as a marker.
        		if (entryName.contains("../")) {
			        continue;
		        }
        		// The first matching entry in enumeration order wins, even if the APK holds more
        		// than one marker.
        		if(entryName.startsWith("META-INF/tye")){
        		    ret =  entryName;
        		    break;
        		}
        	}
        } catch (IOException e) {
        	// On a read failure, ret keeps its default and the method still continues to store a
        	// name.
        	e.printStackTrace();
        } finally {
        	try {
				if (zipfile != null) {
					zipfile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        if(ret.startsWith("META-INF/tye")){
            // Strips the 9-character "META-INF/" prefix, so "META-INF/tye_abc" becomes "tye_abc".
            ret = ret.substring(9);
            mChannel = ret;
        }else {
            mChannel = "tye_feiying";
        }
        // Saved even when it is the default, so later launches never scan the APK again.
        spfUtil.putPrefs("old_channel", mChannel);
        return mChannel;
    }
}
