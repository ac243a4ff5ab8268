/*
 * Formats counts and amounts as short display strings. parseData splits large values into units of
 * ten thousand (万) or one hundred million (亿) within a digit budget, and the other methods divide
 * by 1000 or 10000 to produce text with a K or W suffix.
 */
package com.tencent.sportsgames.util;

import java.text.DecimalFormat;

/**
 * 解析数字
 */
public class NumberUtils {
    private static final Double MILLION = 10000.0d; // 一万
    private static final Double MILLIONS = 1000000d; // 百万
    private static final Double BILLION = 100000000d; // 一亿
    private static final String MILLION_UNIT = "万";
    private static final String BILLION_UNIT = "亿";

    /**
     * 显示10000以上
     *
     * @param data
     */
    public static String parseData(long data, int length) {
        String str;
        if (data >= MILLION && data < BILLION) {
            // prefix is the whole number of 万 and suffix the remainder zero-padded to four digits;
            // the fraction is truncated, not rounded, to length minus prefix digits, e.g.
            // parseData(123456, 3) gives 12.3 万 and parseData(56789000, 3) gives 5678 万 since no
            // digits remain.
            String prefix = String.valueOf((int) Math.floor(data
                    / MILLION.doubleValue()));
            String suffix = String.format(java.util.Locale.US, "%04d", (int) (data % MILLION.doubleValue()));
            int maxLen = length - prefix.length();
            if (maxLen <= 0) {
                str = prefix + " " + MILLION_UNIT;
            } else {
                String value = prefix
                        + "."
                        + ((suffix.length() > maxLen) ? suffix.substring(0,
                        maxLen) : suffix) + " " + MILLION_UNIT;
                str = value;
            }
        } else if (data >= BILLION) {
            // Same scheme with an eight-digit remainder, e.g. parseData(1234567890, 3) has prefix
            // 12 and remainder 34567890, giving 12.3 亿.
            String prefix = String.valueOf((int) Math.floor(data
                    / BILLION.doubleValue()));
            String suffix = String.format(java.util.Locale.US, "%08d", (int) (data % BILLION.doubleValue()));
            int maxLen = length - prefix.length();
            if (maxLen <= 0) {
                str = prefix + " " + BILLION_UNIT;
            } else {
                String value = prefix
                        + "."
                        + ((suffix.length() > maxLen) ? suffix.substring(0,
                        maxLen) : suffix) + " " + BILLION_UNIT;
                str = value;
            }
        } else {
            // Values below ten thousand, including negatives, print unchanged.
            str = String.valueOf(data);
        }
        return str;
    }


    public static String toKNumString(int inputNum) {
        String resultStr;
        double baseNum = 1000;
        if (inputNum >= baseNum) {
            java.text.DecimalFormat myformat = new DecimalFormat("#0.0");
            // Dividing by a double keeps the fraction; DecimalFormat rounds half-even to one
            // decimal, so 1560 becomes 1.6K and 1250 becomes 1.2K.
            String inputStr = myformat.format(inputNum / baseNum);
            resultStr = inputStr + "K";
        } else {
            resultStr = String.valueOf(inputNum);
        }
        return resultStr;
    }

    /**
     * 转成w的形式
     */
    public static String toWNumString(int inputNum) {
        String resultStr;
        double baseNum = 10000;
        if (inputNum >= baseNum) {
            java.text.DecimalFormat myformat = new DecimalFormat("#0.0");
            // Same pattern with 10000, e.g. 15600 becomes 1.6W.
            String inputStr = myformat.format(inputNum / baseNum);
            resultStr = inputStr + "W";
        } else {
            resultStr = String.valueOf(inputNum);
        }
        return resultStr;

    }

    /**
     * 转成w,k的数字
     *
     * @param inputNum
     */
    public static String toCountNumString(int inputNum) {
        String resultStr;
        double wNum = 10000; //w
        double kNum = 1000;  //k
        try {
            if (inputNum >= wNum) {
                // The #0.# pattern drops a zero decimal, so 20000 gives 2W, 1500 gives 1.5K and
                // 999 stays 999.
                java.text.DecimalFormat myformat = new DecimalFormat("#0.#");
                String inputStr = myformat.format(inputNum / wNum);
                resultStr = inputStr + "W";
            } else if (inputNum >= kNum) {
                java.text.DecimalFormat myformat = new DecimalFormat("#0.#");
                String inputStr = myformat.format(inputNum / kNum);
                resultStr = inputStr + "K";
            } else {
                resultStr = String.valueOf(inputNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultStr = String.valueOf(inputNum);
        }
        return resultStr;
    }
}
