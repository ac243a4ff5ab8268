/*
 * Tests binding and unbinding a phone number with a texted code, against the backend replacement.
 * data() gives the QQ user a bound number only when bound is set, which is why the unbind test
 * restarts the backend after setting it. The server keeps each code it sends, and smsCode reads it
 * back so the test can type the right one. Because Robolectric only records started intents, each
 * next screen is started by hand from the recorded intent.
 */
package com.tencent.sportsgames.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindingTest extends MineTestBase {
    /**
     * Eleven digits; the same number without its last digit is refused as malformed.
     */
    static final String PHONE = "13912345678";
    boolean bound;

    @Override
    protected void data(JSONObject db) {
        if (bound) {
            edit(db, "users", u -> {
                if (QQ_OPENID.equals(u.getString("majorOpenid"))) {
                    u.put("phone", PHONE);
                    u.put("isBindPhone", 1);
                }
            });
        }
    }

    void signIn() throws InterruptedException {
        loginQQ(QQ_OPENID);
        // loadMember waits for the member reply, so the screens can read the member from
        // MemberHandler at once.
        loadMember();
    }

    void press(Activity activity, int id) throws InterruptedException {
        // The same screen is tapped several times in a row, so ClickEffectUitl is cleared before
        // each tap.
        ClickEffectUitl.clear();
        tap(activity.findViewById(id));
    }

    // The number checked, a code texted to it and the resend held back, the agreement asked for,
    // then the number bound and kept masked
    @Test
    public void bindsTheNumberWithTheTextedCode() throws Exception {
        signIn();
        SettingPhoneActivity activity = start(SettingPhoneActivity.class, null);
        press(activity, R.id.get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short, gives the wrong-format message instead of the empty-number
        // message.
        activity.phoneNum.setText("1391234567");
        press(activity, R.id.get_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        activity.phoneNum.setText(PHONE);
        press(activity, R.id.get_code);
        waitFor(() -> server.smsCode(PHONE) != null);
        // The code button stops being clickable after the code is sent, which holds back a resend.
        waitFor(() -> !activity.getCode.isClickable());
        activity.codeNum.setText(server.smsCode(PHONE));
        press(activity, R.id.phone_confirm);
        assertEquals("请先阅读并同意用户协议！", ShadowToast.getTextOfLatestToast());

        // Ticking the agreement box is what lets the second confirm go through, where the first
        // one was refused.
        press(activity, R.id.phone_check);
        press(activity, R.id.phone_confirm);
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored number is masked to its first three and last four digits: 139 + **** + 5678.
        assertEquals("139****5678", MemberHandler.getInstance().getMemberInfo().phone);
    }

    // The bound number confirmed, a code texted to it, the number unbound, then a new one asked for
    @Test
    public void unbindsThePhoneWithTheTextedCode() throws Exception {
        bound = true;
        stopBackend();
        startBackend();
        signIn();
        AccountInfoActivity account = start(AccountInfoActivity.class, null);
        tap(account.findViewById(R.id.account_info_phone));
        // The tap on the phone row only records an intent, and the confirm screen is built from
        // it.
        Intent intent = shadowOf(account).getNextStartedActivity();
        ReBindPhoneConfirmActivity confirm = start(ReBindPhoneConfirmActivity.class, intent);
        press(confirm, R.id.rebind_btn);
        intent = shadowOf(confirm).getNextStartedActivity();
        ReBindPhoneActivity activity = start(ReBindPhoneActivity.class, intent);
        assertEquals(PHONE, activity.phoneNum.getText().toString());

        press(activity, R.id.get_code);
        waitFor(() -> server.smsCode(PHONE) != null);
        // A code that differs from the sent one is refused with a toast, and the screen stays
        // open.
        activity.codeNum.setText("12345");
        press(activity, R.id.phone_confirm);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        activity.codeNum.setText(server.smsCode(PHONE));
        press(activity, R.id.phone_confirm);
        waitFor(activity::isFinishing);
        assertEquals(SettingPhoneActivity.class.getName(), started(activity));
        // After unbinding, the member's phone is empty and SettingPhoneActivity is started to ask
        // for a new number.
        assertEquals("", MemberHandler.getInstance().getMemberInfo().phone);
    }
}
