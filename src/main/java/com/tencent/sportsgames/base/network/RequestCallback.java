package com.tencent.sportsgames.base.network;

/**
 * Result of a module's request: the parsed value, or the failure's code and message.
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
