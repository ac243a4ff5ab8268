/*
 * Receives the outcome of a share: channel type, page id and result code.
 */
package com.tencent.sportsgames.helper.share;

public interface OnShareCallBack {
    void onShareFinish(int shareType,String sharePageId,int result);
}
