/*
 * Single-method callback that reports a refresh of bound accounts.
 */
package com.tencent.sportsgames.module.account;

public interface OnBindRefreshListener
{
    void onBindRefresh();
}
