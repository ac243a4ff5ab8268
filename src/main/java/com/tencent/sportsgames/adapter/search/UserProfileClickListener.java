/*
 * Opens a user's page from a user entry in the combined search results. A tap builds a join point
 * from the class's static part and logs under the click aspect's tag. Then it calls the adapter
 * with the user's type and id. That call needs UiUtils not to report a double click and the
 * captured user to be non-null.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserProfileClickListener implements View.OnClickListener {
    // Join point used by RejectClickAspect for the woven onClick
    private static final JoinPoint.StaticPart JOIN_POINT;
    final SearchUserModel user;
    final SearchResultAllAdapter adapter;

    static {
        // Prepared once at class load and shared by every click.
        Factory factory = new Factory("SearchResultAllAdapter.java", UserProfileClickListener.class);
        JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchResultAllAdapter$7",
                        "android.view.View", "v", "", "void"), 322);
    }

    UserProfileClickListener(SearchResultAllAdapter adapter, SearchUserModel user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(JOIN_POINT, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // The double-click check runs before the null check, so a tap on a null user still calls
        // isDoubleClick but never reaches jumpToUserPage.
        if (!UiUtils.isDoubleClick() && user != null) {
            // Both the user type and id go to the adapter, which handles the navigation.
            adapter.jumpToUserPage(user.user_type, user.user_id);
        }
    }
}
