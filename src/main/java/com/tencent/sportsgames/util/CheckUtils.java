/*
 * Tells whether a string is a web URL, using Android's WEB_URL pattern.
 */
package com.tencent.sportsgames.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CheckUtils {

	public static boolean isValidUrl(String url) {

		if (TextUtils.isEmpty(url)) {
			return false;
		} else {
			Pattern urlPattern = Patterns.WEB_URL;
			Matcher urlMather = urlPattern.matcher(url);
			// matches() requires the whole string to be a URL; leading or trailing text makes it
			// fail.
			return urlMather.matches();
		}

	}
}
