package com.tencent.sportsgames.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.discovery.PersonalModel;

/**
 * Opens a user's page: the author page for a PGC account, the personal page otherwise.
 */
public class JumpToUtil {

    public static void jumpToUserPage(PersonalModel user, Context context) {
        if (user == null || TextUtils.isEmpty(user.user_id) || !(context instanceof BaseActivity)) {
            return;
        }
        String page = "PGC".equals(user.user_type) ? UrlUtil.pgcPersonalPage : UrlUtil.personalPage;
        OpenUrlHelper.openActivityByUrl((BaseActivity) context, page + user.user_id);
    }
}
