/*
 * Forwards a tap on a user row's focus control in the combined search results to the hosting
 * search activity. Each tap first builds an AspectJ join point from the class's static part and
 * logs under the click aspect's tag. It then asks UiUtils.isDoubleClick whether to go on, and only
 * a tap it does not flag reaches the activity. The activity gets the row holder, the user and the
 * tapped view.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.activities.common.GlobalSearchActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FocusUserClickListener implements View.OnClickListener {
    // Join point used by RejectClickAspect for the woven onClick
    private static final JoinPoint.StaticPart JOIN_POINT;
    /**
     * Passed unchanged to clickFocusUser together with the user and the tapped view.
     */
    final SearchResultAllAdapter.OnlyUserItemHolder holder;
    final SearchUserModel user;
    final SearchResultAllAdapter adapter;

    static {
        // Runs once when the class loads, so every click reuses one static part and never rebuilds
        // the method signature.
        Factory factory = new Factory("SearchResultAllAdapter.java", FocusUserClickListener.class);
        JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchResultAllAdapter$6",
                        "android.view.View", "v", "", "void"), 312);
    }

    FocusUserClickListener(SearchResultAllAdapter adapter, SearchResultAllAdapter.OnlyUserItemHolder holder, SearchUserModel user) {
        this.adapter = adapter;
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(JOIN_POINT, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // When isDoubleClick returns true, the tap ends after the aspect log and nothing else
        // happens.
        if (!UiUtils.isDoubleClick()) {
            Logger.log("----click---a", "enter click");
            // With any other host context the tap does nothing past logging, because the handler
            // is only reached through a GlobalSearchActivity.
            if (adapter.context instanceof GlobalSearchActivity) {
                ((GlobalSearchActivity) adapter.context).clickFocusUser(holder, user, view);
            }
        }
    }
}
