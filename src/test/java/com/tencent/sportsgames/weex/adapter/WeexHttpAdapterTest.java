/*
 * Starts the BackendServer stub from a JSON data file on a free port and points the app at it
 * through the sportsgames.backend system property. It opens a Weex page by link and calls the
 * stream module's fetch. The answer arrives asynchronously, so the test polls, idling WeexPages
 * between checks, until the callback records something. The property is cleared and the stub
 * stopped in finally, so later tests reach no stale backend.
 */
package com.tencent.sportsgames.weex.adapter;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.backend.BackendServer;
import com.tencent.sportsgames.weex.base.WeexPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** A page's fetch goes through the app's HTTP client, which the backend setting points at this machine. */
@RunWith(RobolectricTestRunner.class)
public class WeexHttpAdapterTest {

    @Test
    public void aPagesFetchIsAnsweredThroughTheAppsClient() throws Exception {
        BackendServer server = BackendServer.start(0, Paths.get("stubs/com/tencent/sportsgames/backend/backend-data.json"));
        System.setProperty("sportsgames.backend", server.url());
        try {
            WXSDKInstance page = WeexPages.instance(WeexPages.open("tencent-sportsgames://weex?weex_id=12"));
            List<Object> answers = new ArrayList<>();
            // A GET for JSON at a placeholder host. The expected status and ret come from the
            // stub's data, so the request must go through the app's client to the stub.
            page.callModuleMethod("stream", "fetch", JSON.parseObject("{\"method\":\"GET\",\"type\":\"json\","
                    + "\"url\":\"https://apps.games-portal.example/update/chkVersion.php?appSource=android\"}"), new JSCallback() {
                // invoke and invokeAndKeepAlive both record the data, so the answer is caught
                // whichever form the module uses.
                public void invoke(Object data) {
                    answers.add(data);
                }

                public void invokeAndKeepAlive(Object data) {
                    answers.add(data);
                }
            });
            // Up to 100 rounds of 50 ms, about five seconds. WeexPages.idle lets posted callbacks
            // run between sleeps.
            for (int i = 0; i < 100 && answers.isEmpty(); i++) {
                Thread.sleep(50);
                WeexPages.idle();
            }

            // JSON.toJSON turns the first recorded answer into a JSONObject, from which the status
            // and the body's ret are read.
            JSONObject answer = (JSONObject) JSON.toJSON(answers.get(0));
            assertEquals(200, answer.getIntValue("status"));
            assertEquals(0, answer.getJSONObject("data").getIntValue("ret"));
        } finally {
            System.clearProperty("sportsgames.backend");
            server.stop();
        }
    }
}
