/*
 * Checks the server-list request against an unreachable backend. Once the retries run out the
 * callback gets onFail, and the retry counter is back at zero, so a later request gets its full
 * retries again.
 */
package com.tencent.sportsgames.module.area;

import static org.junit.Assert.assertEquals;

import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.model.game.ServerModel;
import com.tencent.sportsgames.network.CoreTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A game's server list, fetched for the role's area name. */
@RunWith(RobolectricTestRunner.class)
public class AreaHandlerTest extends CoreTestBase {

    @Test
    public void aServerListThatKeepsFailingEndsInOnFailAndTheNextRequestIsRetriedAgain() throws Exception {
        List<String> answers = new ArrayList<>();
        AreaHandler.CallBack callBack = new AreaHandler.CallBack() {
            public void onSuccess(Map<String, List<ServerModel>> mobileArea, Map<String, List<AreaModel>> pcArea) {
                answers.add("success");
            }

            public void onFail() {
                answers.add("fail");
            }

            public void onFinish() {
            }
        };
        // the server can't be reached
        System.setProperty("sportsgames.backend", "http://127.0.0.1:1");
        AreaHandler.getInstance().requestAreaInfo("zqnba", true, callBack);
        waitFor(() -> answers.contains("fail"));
        // A tryTimes of zero after the failure means the counter was reset rather than left at its
        // limit.
        assertEquals(0, AreaHandler.getInstance().tryTimes);
    }
}
