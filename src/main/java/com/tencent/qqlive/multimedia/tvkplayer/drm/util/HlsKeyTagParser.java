/*
 * Extracts DRM initialization data from one HLS "#EXT-X-KEY" playlist line. parseDrmInitData reads
 * the METHOD and KEYFORMAT attributes with the regex constants, then passes lines with a usable
 * method and key format to parseSchemeData, which builds Widevine scheme data for two key format
 * strings. The result is wrapped with a scheme name chosen from METHOD; other lines yield null,
 * and missing required attributes throw ParserException unchecked.
 */
package com.tencent.qqlive.multimedia.tvkplayer.drm.util;

import android.util.Base64;

import com.tencent.qqlive.multimedia.tvkplayer.drm.DrmUuids;
import com.tencent.qqlive.multimedia.tvkplayer.drm.drm.DrmInitData;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HlsKeyTagParser {
	/**
	 * The value must be followed by optional whitespace and then a comma or the line end, so a
	 * longer method name that only starts with one of these is not matched.
	 */
	private static final Pattern METHOD_PATTERN = Pattern.compile("METHOD=(NONE|AES-128|SAMPLE-AES|SAMPLE-AES-CENC|SAMPLE-AES-CTR)\\s*(,|$)");
	private static final Pattern KEYFORMAT_PATTERN = Pattern.compile("KEYFORMAT=\"(.+?)\"");
	private static final Pattern URI_PATTERN = Pattern.compile("URI=\"(.+?)\"");
	private static final Pattern IV_PATTERN = Pattern.compile("IV=([^,.*]+)");

	/**
	 * Returns the first capture group of the first match anywhere in the line, or null when
	 * nothing matches.
	 */
	private static String findGroup(String line, Pattern pattern) {
		Matcher matcher = pattern.matcher(line);
		return matcher.find()?matcher.group(1):null;
	}

	private static String matchRequiredGroup(String line, Pattern pattern) {
		Matcher m = pattern.matcher(line);
		if (!m.find() || m.groupCount() != 1) {
			throw sneakyThrow(new ParserException("Couldn\'t match " + pattern.pattern() + " in " + line));
		} else {
			return m.group(1);
		}
	}

	private static DrmInitData.SchemeData parseSchemeData(String line, String keyFormat) {
		if ("urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed".equals(keyFormat)) {
			String m = matchRequiredGroup(line, URI_PATTERN);
			// Base64-decodes the quoted URI from the first occurrence of character code 44 to its
			// end.
			byte[] data = Base64.decode(m.substring(m.indexOf(44)), Base64.DEFAULT);
			return new DrmInitData.SchemeData(DrmUuids.WIDEVINE_UUID, "video/mp4", data);
		} else if ("com.widevine".equals(keyFormat)) {
			try {
				byte[] data = line.getBytes("UTF-8");
				// For this key format the whole line, as UTF-8 bytes, is the payload.
				return new DrmInitData.SchemeData(DrmUuids.WIDEVINE_UUID, "hls", data);
			} catch (UnsupportedEncodingException e) {
				throw sneakyThrow(new ParserException(e));
			}
		} else {
			return null;
		}
	}

	public static DrmInitData parseDrmInitData(String line) {
		if (!line.startsWith("#EXT-X-KEY")) {
			return null;
		} else {
			String method = findGroup(line, METHOD_PATTERN);
			String keyFormat = findGroup(line, KEYFORMAT_PATTERN);
			if ("NONE".equals(method)) {
				return null;
			} else {
				findGroup(line, IV_PATTERN);
				// An absent or "identity" key format carries no DRM system data; for AES-128 the
				// URI is still required, so a line without one throws instead of returning null.
				if (!"identity".equals(keyFormat) && keyFormat != null) {
					if (method != null) {
						DrmInitData.SchemeData schemeData = parseSchemeData(line, keyFormat);
						if (schemeData != null) {
							String ct;
							// Example: METHOD=SAMPLE-AES gives "cbcs", while SAMPLE-AES-CENC or
							// SAMPLE-AES-CTR gives "cenc".
							if(!"SAMPLE-AES-CENC".equals(method) && !"SAMPLE-AES-CTR".equals(method)){
								ct = "cbcs";
							}else{
								ct = "cenc";
							}
							return new DrmInitData(ct, schemeData);
						}
					}

					return null;
				} else {
					if ("AES-128".equals(method)) {
						matchRequiredGroup(line, URI_PATTERN);
					}

					return null;

				}
			}
		}
	}

	// Throws the given exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes this cast a no-op, so checked exceptions escape undeclared; the
		// RuntimeException return type lets callers write throw sneakyThrow(...) so the branch
		// visibly ends.
		throw (T) thrown;
	}
}
