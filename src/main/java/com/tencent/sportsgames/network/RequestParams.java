package com.tencent.sportsgames.network;

import android.text.Editable;
import android.text.TextUtils;

import com.tencent.sportsgames.util.StringUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds string and file parameters. A key appears at most once, and a later put replaces the
 * earlier value. Iteration order is not insertion order.
 */
public class RequestParams{
	
	/**
	 * ConcurrentHashMap rejects null keys and values, which is why put filters empty input before
	 * storing.
	 */
	private final ConcurrentHashMap<String, String> mStringParams = new ConcurrentHashMap<String, String>();
	private final ConcurrentHashMap<String, File> mFileParams = new ConcurrentHashMap<String, File>();

	/**
	 * Adds all the params loaded from given map to this object
	 *
	 * @param source a map contains params
	 */
	public void put(Map<String, String> source) {
		// Entries with an empty key or value are skipped. A null source map throws.
		for (Map.Entry<String, String> stringEntry : source.entrySet()) {
			put(stringEntry.getKey(), stringEntry.getValue());
		}
	}

	/**
	 * Adds param with non-null "String" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the String value for the new param
	 */
	public void put(String key, String value) {
		// A null or empty key or value adds nothing. This includes the "" substituted by the
		// StringBuilder and Editable overloads. Keys and values are stored after
		// StringUtil.encodeStr.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			mStringParams.put(StringUtil.encodeStr(key), StringUtil.encodeStr(value));
		}
	}

	/**
	 * Adds param with non-null "int" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the int value for the new param
	 */
	public void put(String key, int value) {
		put(key, String.valueOf(value));
	}

	/**
	 * Adds param with non-null "long" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the long value for the new param
	 */
	public void put(String key, long value) {
		put(key, String.valueOf(value));
	}

	/**
	 * Adds param with non-null "double" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the double value for the new param
	 */
	public void put(String key, double value) {
		put(key, String.valueOf(value));
	}

	/**
	 * Adds param with non-null "String" value
	 * If value is null empty string will be used as replacement
	 *
	 * @param key   the key name for the new param.
	 * @param value the String value for the new param
	 */
	public void put(String key, StringBuilder value) {
		put(key, value == null ? "" : value.toString());
	}

	/**
	 * Adds a file param
	 *
	 * @param key   the key name for the new param.
	 * @param file  the file to add
	 * @param label filename label for that file
	 */
	public void put(String key, File file, String label) {
		// The stored key is key + "|" + label, not encoded. A null file throws
		// NullPointerException from the map.
		mFileParams.put(key+"|"+label, file);
	}

	/**
	 * Adds param with non-null "Editable" value.
	 * If value is null empty string will be used as replacement
	 *
	 * @param key   the key name for the new param.
	 * @param value the Editable value for the new param
	 */
	public void put(String key, Editable value) {
		put(key, value == null ? "" : value.toString());
	}

	/**
	 * Adds param with non-null "String" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the String value for the new param
	 */
	public void add(String key, String value) {
		put(key, value);
	}

	/**
	 * Adds param with non-null "int" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the int value for the new param
	 */
	public void add(String key, int value) {
		put(key, String.valueOf(value));
	}

	/**
	 * Adds param with non-null "long" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the long value for the new param
	 */
	public void add(String key, long value) {
		put(key, String.valueOf(value));
	}

	/**
	 * Adds param with non-null "double" value
	 *
	 * @param key   the key name for the new param.
	 * @param value the double value for the new param
	 */
	public void add(String key, double value) {
		put(key, String.valueOf(value));
	}

	/**
	 * Adds param with non-null "String" value
	 * If value is null empty string will be used as replacement
	 *
	 * @param key   the key name for the new param.
	 * @param value the String value for the new param
	 */
	public void add(String key, StringBuilder value) {
		put(key, value);
	}

	/**
	 * Adds a file param
	 *
	 * @param key   the key name for the new param.
	 * @param file  the file to add
	 * @param label filename label for that file
	 */
	public void add(String key, File file, String label) {
		put(key, file, label);
	}

	/**
	 * Adds param with non-null "Editable" value.
	 * If value is null empty string will be used as replacement
	 *
	 * @param key   the key name for the new param.
	 * @param value the Editable value for the new param
	 */
	public void add(String key, Editable value) {
		put(key, value);
	}
	
	public String getParamByKey(String key){
		// The lookup uses the key as given, while put stores StringUtil.encodeStr(key). They match
		// only when encoding leaves the key unchanged.
		if(mStringParams.containsKey(key)){
			return mStringParams.get(key);
		}else{
			return "";
		}
		
		
	}
	
	public void clear(){
		mStringParams.clear();
		mFileParams.clear();
	}
	
	public String getStringParams(){
		
		StringBuilder sb = new StringBuilder();
		// Values are joined as stored, with no further encoding. The order can differ between two
		// instances holding the same keys.
		for(ConcurrentHashMap.Entry<String, String> entry : mStringParams.entrySet()){
			if (sb.length() > 0) {
				sb.append("&");
			}
			
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}
	
	public Map<String, String> getStringParamsMap(){
		
		// Returns the live map, not a copy. Changes made through it affect this object and later
		// requests.
		return this.mStringParams;
	}
	
	public Map<String, File> getFileParamsMap(){
		
		return this.mFileParams;
	}
	
	
	@Override
	public String toString() {
		return getStringParams();

	}
}
