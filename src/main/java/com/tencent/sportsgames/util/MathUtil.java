/*
 * Compares doubles with an exclusive tolerance of 0.00001 either side.
 */
package com.tencent.sportsgames.util;

public class MathUtil {
    public static boolean fequals(double value, double expected) {
        return (value > (expected - 0.00001)) && (value < (expected + 0.00001));
    }
}
