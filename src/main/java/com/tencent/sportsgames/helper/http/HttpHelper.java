/*
 * Flattens nested lists into one delimited string and packs such strings, together with the two
 * delimiters, into request parameters. toParams joins outer entries with the first delimiter and
 * inner entries with the second. buildRequestParams calls it for three lists, so the receiver gets
 * the encoded data and the separators it needs to split that data again.
 */
package com.tencent.sportsgames.helper.http;

import com.tencent.sportsgames.network.RequestParams;

import java.util.List;

public class HttpHelper {

    /**
     * Outer-level delimiter. It is public and not final, so reassigning it changes both how
     * toParams joins entries and what buildRequestParams sends as "s1".
     */
    public static String S1_DIVIDER = "*38~";

    public static String S2_DIVIDER = "*16~";


    /**
     * 将list参数格式转换成，s1 s2间隔分割的字符串
     *
     * @param list
     * @return
     */
    public static String toParams(List<?> list) {
        return toParams(list, S1_DIVIDER, S2_DIVIDER);
    }

    /**
     * 将list参数格式转换成，s1 s2间隔分割的字符串
     *
     * @param list
     * @param s1
     * @param s2
     * @return
     */
    public static String toParams(List<?> list, String s1, String s2) {
        // A null list yields "". An empty list also yields "", because the loop never runs.
        if (list == null) return "";
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // S1_DIVIDER
            if (i > 0) {
                buffer.append(s1);
            }
            // Every outer element must itself be a List, otherwise a ClassCastException is thrown.
            // Example: [[a,b],[c]] becomes "a*16~b*38~c".
            List<?> item = (List<?>) list.get(i);
            // A null inner list adds nothing, but the outer delimiter before it is still written,
            // so later groups keep their positions.
            if (item != null) {
                for (int j = 0; j < item.size(); j++) {
                    // S2_DIVIDER
                    if (j > 0) {
                        buffer.append(s2);
                    }
                    // Null items are skipped but still separated, so [a,null,b] becomes
                    // "a*16~*16~b".
                    if (item.get(j) != null) {
                        buffer.append(item.get(j));
                    }
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 按 m、d、s1、s2、game 的顺序添加参数
     * @param m
     * @param d
     * @param game
     * @return
     */
    public static RequestParams buildRequestParams(List<?> m, List<?> d, List<?> game) {
        RequestParams requestParams = new RequestParams();

        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        // The two delimiters are sent alongside m, d and game, so the receiver can split those
        // values exactly as they were joined.
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", HttpHelper.toParams(game));
        return requestParams;
    }
}
