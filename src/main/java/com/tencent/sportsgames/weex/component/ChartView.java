package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.sportsgames.weex.view.BaseChartView;

/**
 * Weex component "curveView": the rate curve of a player's data, drawn by BaseChartView from the
 * page's JSON series ("data") and hero name ("heroData").
 */
public class ChartView extends WXComponent<BaseChartView> {

    public ChartView(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected BaseChartView initComponentHostView(@NonNull Context context) {
        return new BaseChartView(context);
    }

    @WXComponentProp(name = "data")
    public void setData(String data) {
        getHostView().setData(data);
        getHostView().invalidate();
    }

    @WXComponentProp(name = "heroData")
    public void setHeroData(String heroData) {
        getHostView().setHeroData(heroData);
        getHostView().invalidate();
    }
}
