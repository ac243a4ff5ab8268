/*
 * Declares one callback, jump, taking a target string and a Bundle.
 */
package com.tencent.sportsgames.base.fragment;

import android.os.Bundle;

public interface BaseFragmentCallBack {

    public void jump(String target, Bundle bundle);

}
