/*
 * Fills a role's country, flag, gender, id, level and URL-decoded name from an org.json object.
 * The unDecode and check fields are not set by parse.
 */
package com.tencent.sportsgames.model.game;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleDetailModel {
    public String country;
    public int flag;
    public int gender;
    public String id;
    public int level;
    public String name;

    public String unDecodeRoleId;
    public String unDecodeRoleName;
    public String checkparam;
    public String md5str;
    public String infostr;
    public String checkstr;

    public void parse(JSONObject o) throws JSONException {
        if (o == null) return;

        country = o.optString("country", "");
        flag = o.optInt("flag", 0);
        gender = o.optInt("gender", 0);
        id = o.optString("id", "");
        // The level comes from the key "lv", not "level"; it falls back to 0.
        level = o.optInt("lv", 0);

        String roleName = o.optString("name","");
        if (roleName != null) {
            try {
                // Decodes the name as UTF-8, so "a%20b" or "a+b" becomes "a b". An absent name
                // becomes an empty string.
                roleName = URLDecoder.decode(roleName,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            name = roleName;
        }
    }
}
