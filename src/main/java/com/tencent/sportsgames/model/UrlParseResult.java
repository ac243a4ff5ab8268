/*
 * Holds a parsed URL as a head string plus a name-to-value parameter map; both start empty rather
 * than null.
 */
package com.tencent.sportsgames.model;

import java.util.HashMap;

public final class UrlParseResult {
    public String headStr = "";
    public HashMap<String, String> params = new HashMap<>();
}
