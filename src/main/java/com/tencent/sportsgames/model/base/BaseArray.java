/*
 * Generic response shape: a ret status, msg text and a list of T items as data.
 */
package com.tencent.sportsgames.model.base;

import java.util.List;

/**
 * 基础bean类
 */

public class BaseArray<T> {

    public int ret;
    public String msg;
    public List<T> data;
}
