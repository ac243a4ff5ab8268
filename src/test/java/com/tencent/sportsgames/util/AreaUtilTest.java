/*
 * Tests AreaUtil's two parsers on script text that assigns a JSON array to STD_DATA, where each
 * object carries a name "t", an id "v" and, for mobile, system "s", channel "c" and keys
 * "sk"/"ck". parseMobileAreaData returns a flat list of ServerModel. parsePCAreaData returns
 * AreaModel entries whose servers come either from a nested opt_data_array or from the entry
 * itself.
 */
package com.tencent.sportsgames.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.model.game.ServerModel;

import java.util.List;

import org.junit.Test;

/** The AMS server lists behind choosing a game role */
public class AreaUtilTest {

    @Test
    public void mobileServersKeepTheirPlatformAndChannel() {
        // The first object has numeric strings that must become ints. The second has "x" in every
        // id field and no sk or ck keys.
        List<ServerModel> servers = AreaUtil.parseMobileAreaData(
                "varx=1;STD_DATA=[{\"t\":\"QQ1区\",\"v\":\"101\",\"s\":\"1\",\"c\":\"2\",\"sk\":\"ios\",\"ck\":\"qq\"},"
                        + "{\"t\":\"微信1区\",\"v\":\"x\",\"s\":\"x\",\"c\":\"x\"}];");
        assertEquals(2, servers.size());
        assertEquals(101, servers.get(0).serverId);
        assertEquals("QQ1区", servers.get(0).serverName);
        assertEquals(1, servers.get(0).systemId);
        assertEquals(2, servers.get(0).channelId);
        assertEquals("qq", servers.get(0).channelKey);
        // ids that are not numbers read as 0, the system as -1
        assertEquals(0, servers.get(1).serverId);
        assertEquals(-1, servers.get(1).systemId);
        // Text with no STD_DATA gives null, not an empty list.
        assertNull(AreaUtil.parseMobileAreaData("var nothing=1;"));
    }

    @Test
    public void pcAreasListTheirServersOnlyWhenTheFirstAreaDoes() {
        // One area whose opt_data_array lists two servers, ids "11" and "12".
        List<AreaModel> areas = AreaUtil.parsePCAreaData(
                "STD_DATA=[{\"t\":\"电信区\",\"v\":\"1\",\"opt_data_array\":[{\"t\":\"一服\",\"v\":\"11\"},{\"t\":\"二服\",\"v\":\"12\"}]}];");
        assertEquals("电信区", areas.get(0).areaName);
        assertEquals(2, areas.get(0).getServerModelList().size());
        assertEquals(12, areas.get(0).getServerModelList().get(1).serverId);

        // without server lists each entry is one server of its own
        areas = AreaUtil.parsePCAreaData("STD_DATA=[{\"t\":\"一区\",\"v\":\"7\"},{\"t\":\"二区\",\"v\":\"8\"}];");
        // Each flat entry becomes its own area, and its "v" goes to the single server: the second
        // area's server id is 8, while areaId stays 0.
        assertEquals(2, areas.size());
        assertEquals(8, areas.get(1).getServerModelList().get(0).serverId);
        assertEquals(0, areas.get(1).areaId);
    }
}
