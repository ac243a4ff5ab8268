/*
 * Covers three TimeUtil formatters: a relative feed time measured against the real clock, a player
 * time built from milliseconds, and a chat time compared with a given "now". The relative and chat
 * cases read System.currentTimeMillis, so their expectations are built from the same clock at run
 * time.
 */
package com.tencent.sportsgames.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** The times the attention feed, the service chat and the video player show */
public class TimeUtilTest {

    @Test
    public void feedTimesSayHowLongAgo() {
        long now = System.currentTimeMillis();
        // Thirty seconds ago reads as 刚刚.
        assertEquals("刚刚", TimeUtil.dateTimeToMomentCN(new Date(now - 30 * 1000L)));
        // The extra second puts the gap past five whole minutes, so a little clock drift during
        // the test cannot drop it to four.
        assertEquals("5分钟前", TimeUtil.dateTimeToMomentCN(new Date(now - 5 * 60 * 1000L - 1000L)));
        Date old = TimeUtil.parseStringToDate("2019-12-30 08:00:00");
        // A date years old is shown as its plain date instead of a relative time.
        assertEquals("2019-12-30", TimeUtil.dateTimeToMomentCN(old));
        // An unparseable string leads to an empty result, not an exception.
        assertEquals("", TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate("not a date")));
    }

    @Test
    public void playerTimesGainAnHourFieldFromAnHourOn() {
        // 125000 ms is 2 min 5 s, giving zero-padded "02:05". 3665000 ms is 1 h 1 min 5 s, where
        // the hour field appears and is not padded.
        assertEquals("02:05", TimeUtil.stringForTime(125000L));
        assertEquals("1:01:05", TimeUtil.stringForTime(3665000L));
    }

    @Test
    public void chatTimesShowTheClockTodayAndTheDateBefore() {
        long now = System.currentTimeMillis();
        // The expected clock text uses the default locale, the same as the formatter is compared
        // against.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(now)),
                TimeUtil.getConversationTime(now, now));
        assertEquals("2019-12-30 08:00",
                TimeUtil.getConversationTime(TimeUtil.parseStringToDate("2019-12-30 08:00:00").getTime(), now));
    }
}
