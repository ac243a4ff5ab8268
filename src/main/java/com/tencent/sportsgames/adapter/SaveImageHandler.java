/*
 * Shows a fixed toast on the adapter's context for every message it handles, whatever its code or
 * data.
 */
package com.tencent.sportsgames.adapter;

import android.os.Handler;
import android.os.Message;

import com.tencent.sportsgames.util.UiUtils;

final class SaveImageHandler extends Handler
{

    SaveImageHandler(PhotoViewAdapter photoviewadapter)
    {
        adapter = photoviewadapter;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // The superclass call does nothing extra, and the message's what field is never read.
        super.handleMessage(message);
        UiUtils.makeToast(adapter.mContext, "\u5DF2\u4FDD\u5B58\u56FE\u7247\u5230\u672C\u5730\u76F8\u518C\u4E2D");
    }

    final PhotoViewAdapter adapter;
}
