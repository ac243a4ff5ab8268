// Stand-in for the QQ connect SDK's callback type (sign-in is not rebuilt; see Tencent).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
