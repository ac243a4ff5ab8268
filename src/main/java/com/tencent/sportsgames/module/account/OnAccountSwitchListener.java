/*
 * Callback for an account switch, with one call for completion and one for cancellation.
 */
package com.tencent.sportsgames.module.account;

public interface OnAccountSwitchListener
{
    void onAccountSwitch();

    void onAccountSwitchCanceled();
}
