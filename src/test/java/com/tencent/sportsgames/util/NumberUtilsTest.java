/*
 * Checks the two count formatters. toCountNumString shortens to one decimal with K for thousands
 * and W for ten thousands, dropping a zero decimal: 12345 is 1.2345W, shown as 1.2W, and 20000 as
 * 2W. parseData writes 万 or 亿 with a length limit.
 */
package com.tencent.sportsgames.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The like, comment and join counts that the feeds show */
public class NumberUtilsTest {

    @Test
    public void countsAboveAThousandShortenToKAndW() {
        assertEquals("999", NumberUtils.toCountNumString(999));
        assertEquals("1.5K", NumberUtils.toCountNumString(1500));
        assertEquals("2W", NumberUtils.toCountNumString(20000));
        assertEquals("1.2W", NumberUtils.toCountNumString(12345));
    }

    @Test
    public void parseDataKeepsAtMostLengthDigitsAfterTheUnit() {
        // Below ten thousand the number stays plain, whatever the length.
        assertEquals("9999", NumberUtils.parseData(9999, 3));
        // 12345 is 1.2345 万. With length 4 it shows four digits in all, 1.234, and 1 digit for "3
        // 亿".
        assertEquals("1.234 万", NumberUtils.parseData(12345, 4));
        assertEquals("3 亿", NumberUtils.parseData(300000000L, 1));
        assertEquals("1.05 万", NumberUtils.parseData(10500, 3));
        // 100050000 is 1.0005 亿. Three digits give 1.00, so trailing zeros are kept here.
        assertEquals("1.00 亿", NumberUtils.parseData(100050000L, 3));
    }
}
