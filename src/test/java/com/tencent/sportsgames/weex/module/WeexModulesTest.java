package com.tencent.sportsgames.weex.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.sportsgames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Each module method group, called by name through the Weex host as a page's script would. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {
    WXSDKInstance page;
    final List<Object> results = new ArrayList<>();
    final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            results.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            results.add(data);
        }
    };

    @Before
    public void openPage() throws Exception {
        // The same names as SportsGamesApplicationLike.initApp registers.
        WXSDKEngine.registerModule("utils", WXUtilsModule.class);
        WXSDKEngine.registerModule("tiyue_modal", WXConfirmModule.class);
        WXSDKEngine.registerModule("content_picker", WXContentPickerModule.class);
        WXSDKEngine.registerModule("event", WXEventModule.class);
        WXSDKEngine.registerModule("action_sheet", WXActionSheeModule.class);
        page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void utilsTurnsHtmlIntoText() {
        assertEquals("bold", page.callModuleMethod("utils", "htmlTransfer", "<b>bold</b>"));
    }

    @Test
    public void confirmAnswersWithTheTextOfTheButtonPressed() {
        page.callModuleMethod("tiyue_modal", "confirm",
                JSON.parseObject("{\"message\":\"delete?\",\"okTitle\":\"yes\",\"cancelTitle\":\"no\"}"), callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("yes", results.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contentPickerAnswersWithThePickOrNullWhenClosed() {
        page.callModuleMethod("content_picker", "pick", JSON.parseObject("{\"items\":[\"a\",\"b\",\"c\"]}"), callback);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class, null)).setValue(1);
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JSON.parseObject("{\"pos\":1,\"title\":\"b\"}"), JSON.toJSON(results.get(0)));

        page.callModuleMethod("content_picker", "pick", JSON.parseObject("{\"items\":[\"a\"]}"), callback);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertNull(results.get(1));
    }

    @Test
    public void eventAlertAnswersWithTheButtonPressed() {
        page.callModuleMethod("event", "alert",
                JSON.parseObject("{\"title\":\"t\",\"message\":\"m\",\"buttons\":[\"ok\",\"no\"]}"), callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(JSON.parseObject("{\"index\":\"1\"}"), JSON.toJSON(results.get(0)));
    }

    @Test
    public void actionSheetAnswersWithTheItemPicked() {
        page.callModuleMethod("action_sheet", "showActionSheet",
                JSON.parseObject("{\"titleList\":[\"share\",\"report\"]}"), callback);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.action_item_list);
        shadowOf(list).performItemClick(1);

        assertEquals(JSON.parseObject("{\"pos\":\"1\",\"title\":\"report\"}"), JSON.toJSON(results.get(0)));
    }

    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
