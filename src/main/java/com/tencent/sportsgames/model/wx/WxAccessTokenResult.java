/*
 * Result type extending BaseArray that adds the token payload as data.
 */
package com.tencent.sportsgames.model.wx;

import com.tencent.sportsgames.model.base.BaseArray;

public class WxAccessTokenResult extends BaseArray {
    public WxAccessTokenInfo data;
}
