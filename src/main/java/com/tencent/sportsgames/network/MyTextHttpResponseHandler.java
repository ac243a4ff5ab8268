package com.tencent.sportsgames.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.Logger;

import org.apache.http.Header;

/**
 * Callbacks run on the Looper given at construction, via MessageDispatcher. The send* methods may
 * be called from any thread.
 */
public abstract class MyTextHttpResponseHandler {

	private final String LOG_TAG = "my_http";

	private static final int SUCCESS_MESSAGE = 0;

	private static final int FAILURE_MESSAGE = 1;
	private static final int START_MESSAGE = 2;
	private static final int FINISH_MESSAGE = 3;

	private Handler handler;

	public MyTextHttpResponseHandler() {
		this((Looper) null);
	}

	public MyTextHttpResponseHandler(Looper looper) {
		// With no Looper passed, the current thread's Looper is used. The constructor therefore
		// needs a thread that has a Looper, or Handler creation fails.
		this.looper = looper == null ? Looper.myLooper() : looper;
		handler = new MessageDispatcher(this, this.looper);

	}

	/**
	 * Fired when the request is started, override to handle in your own code
	 */
	public void onStart() {}
	

	/**
	 * Fired in all cases when the request is finished, after both success and
	 * failure, override to handle in your own code
	 */
	public void onFinish() {}

	/**
	 * <p>
	 * Returns response body as string, called when request succeeds
	 * </p>
	 *
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            return headers, if any
	 * @param responseBody
	 *            the response body, if any
	 */
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		try {
			
			// Subclasses that override onSuccess must call super to keep the session handling
			// below. A body that does not parse to an object, or a ret that is not an integer, is
			// swallowed here and leaves all state unchanged.
			JSONObject jsonObj = JSON.parseObject(responseBody);

			if (jsonObj.containsKey("ret")
					&& Integer.parseInt(jsonObj.get("ret").toString()) == -2) {// 登录态过期
				AccountHandler.getInstance().refreshToken();
			}
			if (jsonObj.containsKey("ret")
					&& Integer.parseInt(jsonObj.get("ret").toString()) == -3) {// 退出登录

				SportsGamesApplicationLike.logout();
			}
			if (jsonObj.containsKey("ret")
					&& Integer.parseInt(jsonObj.get("ret").toString()) == -4) {// 账号被封

				// The ban flag is set only for ret -4. Every other parsed response, including -2
				// and -3, clears it.
				SportsGamesApplicationLike.setCantLogin(true, (jsonObj.containsKey("data") && !TextUtils.isEmpty(String.valueOf(jsonObj.get("data"))))?String.valueOf(jsonObj.get("data")):"");
			} else {

				SportsGamesApplicationLike.setCantLogin(false, "");
				
				
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * <p>
	 * Called when request fails
	 * </p>
	 *
	 * @param statusCode
	 *            the status code of the response
	 * @param headers
	 *            return headers, if any
	 * @param responseBody
	 *            the response body, if any
	 * @param error
	 *            the underlying cause of the failure
	 */
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
	}

	/**
	 * This initializer runs before the constructor body, so it does not undo the assignment made
	 * there.
	 */
	private Looper looper = null;

	/**
	 * Avoid leaks by using a non-anonymous handler class.
	 */
	private static final class MessageDispatcher extends Handler {
		private final MyTextHttpResponseHandler responseHandler;

		MessageDispatcher(MyTextHttpResponseHandler responseHandler, Looper looper) {
			super(looper);
			this.responseHandler = responseHandler;
		}

		@Override
		public final void handleMessage(Message msg) {
			responseHandler.handleMessage(msg);
		}
	}

	// Methods which emulate android's Handler and Message methods
	protected void handleMessage(Message msg) {
		// Throwable is caught so that an exception in a subclass callback does not kill the Looper
		// thread.
		try {
			Object[] response;
			switch (msg.what) {
			case SUCCESS_MESSAGE:
				response = (Object[]) msg.obj;
				// The array order is fixed by sendSuccessMessage and sendFailureMessage. Change
				// both sides together.
				if (response != null && response.length >= 3)
					onSuccess((Integer) response[0], (Header[]) response[1],
							(String) response[2]);
				else
					Logger.log(LOG_TAG, "SUCCESS_MESSAGE didn't got enough params");
				break;
			case FAILURE_MESSAGE:
				response = (Object[]) msg.obj;
				if (response != null && response.length >= 4)
					onFailure((Integer) response[0], (Header[]) response[1],
							(String) response[2], (Throwable) response[3]);
				else
					Logger.log(LOG_TAG, "FAILURE_MESSAGE didn't got enough params");
				break;
			case START_MESSAGE:
				onStart();
				break;
			case FINISH_MESSAGE:
				// onFinish runs before the FinishObject checks. The isValid results are not used.
				onFinish();

				try {
					response = (Object[]) msg.obj;
					if (response != null && response.length > 0)
						try {
							FinishObject finishObject = (FinishObject) response[0];
							if (finishObject != null) {
								if (finishObject.costInfo != null)
									finishObject.costInfo.isValid();
								if (finishObject.errInfo != null)
									finishObject.errInfo.isValid();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					else
						Logger.log(LOG_TAG, "FAILURE_MESSAGE didn't got enough params");
					break;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				break;
			}

		}  catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	protected Message obtainMessage(int responseMessage, Object response) {
		// Takes a pooled Message already targeted at this handler.
		return Message.obtain(handler, responseMessage, response);
	}

	final public void sendSuccessMessage(int statusCode, Header[] headers,
			String responseBody) {
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { statusCode,
				headers, responseBody }));
	}

	final public void sendFailureMessage(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { statusCode,
				headers, responseBody, error }));
	}

	final public void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	final public void sendFinishMessage(FinishObject fobject) {
		sendMessage(obtainMessage(FINISH_MESSAGE, new Object[] {fobject}));
	}

}
