/*
 * Generic response shape like BaseArray, but data holds a single T instead of a list.
 */
package com.tencent.sportsgames.model.base;

public class BaseObject<T> {
    public int ret;
    public String msg;
    public T data;
}
