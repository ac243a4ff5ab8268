/*
 * Opens the detail page of a topic shown in the combined search results. A tap builds a join point
 * from the class's static part and logs under the click aspect's tag. If UiUtils does not report a
 * double click, it formats the topic detail URL template with the topic's id and name. The result
 * goes to OpenUrlHelper with the adapter's context as the activity.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicClickListener implements View.OnClickListener {
    // Join point used by RejectClickAspect for the woven onClick
    private static final JoinPoint.StaticPart JOIN_POINT;
    final SubjectModel topic;
    final SearchResultAllAdapter adapter;

    static {
        // Built once at class load; each click only creates a join point from it.
        Factory factory = new Factory("SearchResultAllAdapter.java", TopicClickListener.class);
        JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchResultAllAdapter$3",
                        "android.view.View", "v", "", "void"), 201);
    }

    TopicClickListener(SearchResultAllAdapter adapter, SubjectModel topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(JOIN_POINT, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap flagged as a double click stops after the aspect log, and no URL is built.
        if (!UiUtils.isDoubleClick()) {
            // The template gets the id first and the name second, so its specifiers must expect
            // that order. With String.format, a template with fewer specifiers ignores the extra
            // argument, while one needing more throws.
            String url = String.format(UrlUtil.topicDetailPage, topic.id, topic.name);
            // adapter.context must be a BaseActivity, since the cast here is not checked first.
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, url);
        }
    }
}
