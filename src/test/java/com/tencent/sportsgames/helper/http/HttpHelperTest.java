package com.tencent.sportsgames.helper.http;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The m/d/game parameters of every backend call: calls split by s1, arguments by s2 */
public class HttpHelperTest {

    @Test
    public void batchedCallsKeepTheirPositions() {
        List<List<String>> m = new ArrayList<>();
        m.add(Arrays.asList("ForumUser", "getOPNumByType"));
        m.add(null);
        m.add(Arrays.asList("FollowFan", null, "x"));
        assertEquals("ForumUser*16~getOPNumByType*38~*38~FollowFan*16~*16~x", HttpHelper.toParams(m));
    }
}
