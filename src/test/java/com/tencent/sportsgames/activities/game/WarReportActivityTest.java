/*
 * Covers three routes into war reports. With no role for the channel, the native page shows the
 * unbind prompt, and a tap opens BindManagerActivity with the game id. Once roles are loaded
 * through GameRoleHandler, the week report list has two rows and handles row reuse. The Flutter
 * page answers calls on its native method channel: it opens a report URL built from the call's
 * arguments and the user's account id, returns 0 for the bind state, and reports unknown methods
 * as not implemented.
 */
package com.tencent.sportsgames.activities.game;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.activities.flutter.FlutterMainActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.fragment.discovery.HomeTestBase;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.module.account.PlatMemberHandler;
import com.tencent.sportsgames.module.role.GameRoleHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The war reports: the native list and the Flutter page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class WarReportActivityTest extends HomeTestBase {

    @Test
    public void withoutARoleTheReportsAskForTheBinding() throws Exception {
        // This channel has no role, so the page shows the unbind prompt.
        Intent open = new Intent().putExtra("war_type", "war_type_week").putExtra("channel", "zqnba");
        WarReportActivity page = Robolectric.buildActivity(WarReportActivity.class, open).setup().get();
        TextView prompt = page.findViewById(R.id.wp_desc);
        assertEquals(page.getString(R.string.wp_desc_unbind), prompt.getText().toString());
        tap(prompt);
        Intent bind = nextStarted();
        assertEquals(BindManagerActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("zqnba", bind.getStringExtra("gameId"));
    }

    @Test
    public void withARoleTheWeekReportsAreListed() throws Exception {
        // Loads the roles before the page is built; onSuccess only sets the flag that the wait
        // reads.
        boolean[] roles = {false};
        GameRoleHandler.getInstance().requestGameRoleInfo(new GameRoleHandler.CallBack() {
            public void onSuccess(Map<String, List<RoleModel>> role, boolean localData) {
                roles[0] = true;
            }

            public void onFail() {
            }

            public void onFinish() {
            }
        });
        waitFor(() -> roles[0]);
        Intent open = new Intent().putExtra("war_type", "war_type_week").putExtra("channel", "fifaol4");
        WarReportActivity page = Robolectric.buildActivity(WarReportActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.wp_list);
        // The list's adapter is set only after the reports arrive.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertNotNull(list.getAdapter().getView(0, null, list));
        // a row that scrolled away is reused for another report, and shows that report
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.wp_list_text);
        // Passing position 0's row as the convert view for position 1 checks that a reused row is
        // rebound to its new report.
        View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(second.getText().toString(), ((TextView) reused.findViewById(R.id.wp_list_text)).getText().toString());
    }

    @Test
    public void theFlutterPageOpensAReportAndLearnsTheBindingState() throws Exception {
        // the member info that the app fetches after a login names the user's account id
        PlatMemberHandler.getInstance().getChiefAccountFromServer(null);
        waitFor(() -> !AccountHandler.getInstance().getMajorAccount().isEmpty());
        FlutterMainActivity page = Robolectric.buildActivity(FlutterMainActivity.class, new Intent().putExtra("wpType", "week")).setup().get();
        Object[] answer = new Object[1];
        // Keeps the value of a success or a marker string for notImplemented; errors leave the
        // answer unchanged.
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object value) {
                answer[0] = value;
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        };
        String channel = "com.tencent.sportsgames.flutter/native";
        // Two yyyyMMdd dates and a type argument; the URL carries the dates in dashed yyyy-MM-dd
        // form, and the argument "1" appears as type=0.
        page.getFlutterEngine().getDartExecutor().dispatch(channel, new MethodCall("jumpToWPH5Detail",
                new ArrayList<>(Arrays.asList("20231106", "20231112", "1"))), result);
        Intent report = nextStarted();
        assertEquals(HTML5LinkActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(UrlConstants.WARREPORT_LINK + "start=2023-11-06&end=2023-11-12&tiyueid=" + SAMPLE_QQ_USER + "&type=0",
                report.getStringExtra("url"));

        // no FIFA World role: the page shows its bind prompt
        page.getFlutterEngine().getDartExecutor().dispatch(channel, new MethodCall("getBindInfo", null), result);
        // An answer of 0 means no binding for that game.
        assertEquals(0, answer[0]);
        page.getFlutterEngine().getDartExecutor().dispatch(channel, new MethodCall("unknown", null), result);
        assertEquals("notImplemented", answer[0]);
    }
}
