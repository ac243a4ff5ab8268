/*
 * Callback that switches an adapter in or out of edit mode; DataChannelOwnAdapter implements it.
 */
package com.tencent.sportsgames.adapter.channel;

public interface EditChangeListener {
    void editChange(boolean isEdit);
}
