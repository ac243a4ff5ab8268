// Stand-in for the push SDK (XG push) API. There is no push server here: registering makes the
// device's token, keeps the bound accounts, and answers as the push service would, by broadcast:
// the result goes to a RegisterCallbackReceiver (and from it to the operation's callback) and to
// the app's XGPushBaseReceiver (action FEEDBACK). A notification click reaches the app as the
// extras of the activity that the click opens, read by onActivityStarted.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.android.tpush.register.RegisterCacheManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class XGPushManager {
    public static final String TAG = "XGPushManager";

    /** Extras of an activity opened by a notification click. */
    public static final String EXTRA_CLICK_MSG_ID = "com.tencent.android.tpush.click.msgId";
    public static final String EXTRA_CLICK_TITLE = "com.tencent.android.tpush.click.title";
    public static final String EXTRA_CLICK_CONTENT = "com.tencent.android.tpush.click.content";
    public static final String EXTRA_CLICK_CUSTOM_CONTENT = "com.tencent.android.tpush.click.customContent";

    static final int OPERATION_REGISTER = XGPushBaseReceiver.OPERATION_REGISTER;
    static final int OPERATION_DELETE_ACCOUNT = XGPushBaseReceiver.OPERATION_UNREGISTER;
    private static final String KEY_ACCOUNTS = "accounts";
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    /** Registers the device and binds the account to it; "*" binds none. */
    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    static void registerPush(Context context, String account, XGIOperateCallback callback) {
        Context app = context.getApplicationContext();
        String token = XGPushConfig.makeToken(app);
        Set<String> accounts = accounts(app);
        if (account != null && !"*".equals(account)) {
            accounts.add(account);
            new BindAccountLogCallback(account).onSuccess(token, 0);
        }
        XGPushConfig.prefs(app).edit().putStringSet(KEY_ACCOUNTS, accounts).apply();
        RegisterCacheManager.getInstance().saveRequest(app, 0L, token, account, null, (short) 0, token, 0, null);
        answer(app, OPERATION_REGISTER, token, account, callback != null ? callback : new RegisterLogCallback());
        RegisterCacheManager.getInstance().markSucceed(app);
    }

    /** Unbinds the account from this device. */
    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        Context app = context.getApplicationContext();
        Set<String> accounts = accounts(app);
        accounts.remove(account);
        XGPushConfig.prefs(app).edit().putStringSet(KEY_ACCOUNTS, accounts).apply();
        answer(app, OPERATION_DELETE_ACCOUNT, XGPushConfig.getToken(app), account,
                callback != null ? callback : new DelAccountLogCallback(account));
    }

    /** The click that opened this activity, or null; a click is handed out once. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CLICK_MSG_ID)) {
            return null;
        }
        XGPushClickedResult result = new XGPushClickedResult(intent.getLongExtra(EXTRA_CLICK_MSG_ID, 0),
                intent.getStringExtra(EXTRA_CLICK_TITLE), intent.getStringExtra(EXTRA_CLICK_CONTENT),
                intent.getStringExtra(EXTRA_CLICK_CUSTOM_CONTENT));
        intent.removeExtra(EXTRA_CLICK_MSG_ID);
        return result;
    }

    static Set<String> accounts(Context context) {
        return new HashSet<>(XGPushConfig.prefs(context).getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
    }

    // The push service's answer: to the operation's callback through a RegisterCallbackReceiver,
    // and to the app's receiver.
    private static void answer(Context context, int operation, String token, String account, XGIOperateCallback callback) {
        long seq = SEQ.incrementAndGet();
        String action = context.getPackageName() + ".tpush.OPERATION_RESULT";
        Intent request = new Intent(action).putExtra("seq", seq);
        RegisterCallbackReceiver receiver = new RegisterCallbackReceiver(request, callback);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
        Intent result = new Intent(action).setPackage(context.getPackageName())
                .putExtra("seq", seq).putExtra("data", token).putExtra("code", 0).putExtra("flag", 0)
                .putExtra("operation", operation).putExtra("account", account);
        context.sendBroadcast(result);
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtras(result));
    }

    /** Hands an operation's answer (extras code, data, msg) to its callback. */
    public static class CallbackTask implements Runnable {
        private final XGIOperateCallback callback;
        private final Context context;
        private final Intent intent;
        private final int flag;

        /** kind: 0 an operation's answer, 1 a channel status; both are handed on alike */
        public CallbackTask(XGIOperateCallback callback, Context context, Intent intent, int flag, int kind) {
            this.callback = callback;
            this.context = context;
            this.intent = intent;
            this.flag = flag;
        }

        @Override
        public void run() {
            if (callback == null) {
                return;
            }
            int code = intent.getIntExtra("code", 0);
            String data = intent.getStringExtra("data");
            if (data == null) {
                data = XGPushConfig.getToken(context);
            }
            if (code == 0) {
                callback.onSuccess(data, flag);
            } else {
                callback.onFail(data, code, intent.getStringExtra("msg"));
            }
        }
    }
}
