package com.tencent.sportsgames.model;

import com.tencent.sportsgames.model.base.BaseArray;

import java.util.ArrayList;

/**
 * 热更新协议接口对应实体类
 */

public class HotRefreshResult extends BaseArray{

    /**
     * This field hides the list-typed data inherited from BaseArray, so code holding a BaseArray
     * reference reads the parent's field instead.
     */
    public HotRefreshData data;

    public static class HotRefreshData {

        public ArrayList<HotRefreshModel> list;

    }
}
