/*
 * Shows the user's growth profile. Cached member info supplies the avatar and nickname, and an
 * asynchronous UserGrowHandler request supplies level, growth figures, the progress bar, gift
 * buttons and a sign-in card count. initData fills the user info at once when MemberHandler has a
 * model, then always starts the request, whose reply updateUserGroth applies. The level picks a
 * bronze, silver or gold theme for the head background, the progress drawable and the highlighted
 * numbers. Monthly growth of 50, 150 and 300 unlocks gift buttons that open HTML5LinkActivity with
 * a share URL.
 */
package com.tencent.sportsgames.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.network.RequestCallback;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.constant.ModuleConfig;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.module.member.UserGrowHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.HashMap;

public class MyGrowActivity extends BaseActivity {

    private ImageView avatar, backIV, recordIV, headBG;
    private TextView userLevel, userNick, monthGrow, totalGrow, currentLevel, nextLevel, growDesc, guideTV, specialTV;
    private ProgressBar progressBar;
    /**
     * May be null, so updateUserInfo is only called after a null check.
     */
    MemberModel memberModel;
    private RelativeLayout rlGrowRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_grow;
    }

    @Override
    protected void initUI() {
        avatar = (ImageView) findViewById(R.id.avatar);
        userLevel = (TextView) findViewById(R.id.grow_tv_level);
        userNick = (TextView) findViewById(R.id.grow_tv_name);
        monthGrow = (TextView) findViewById(R.id.grow_num_month);
        totalGrow = (TextView) findViewById(R.id.grow_num_total);
        currentLevel = (TextView) findViewById(R.id.grow_num_level);
        nextLevel = (TextView) findViewById(R.id.grow_num_level_next);
        growDesc = (TextView) findViewById(R.id.grow_over_desc);
        progressBar = (ProgressBar) findViewById(R.id.grow_progress);

        backIV = (ImageView) findViewById(R.id.growth_back);
        guideTV = (TextView) findViewById(R.id.grow_guide);
        specialTV = (TextView) findViewById(R.id.grow_btn_special);
        recordIV = (ImageView) findViewById(R.id.record_btn);

        headBG = (ImageView) findViewById(R.id.avatar_bg);

        rlGrowRecord = (RelativeLayout) findViewById(R.id.record_grow);

        TextView mTitle = (TextView) findViewById(R.id.growth_title);
        mTitle.setTypeface(Global.TTTGB);
    }

    @Override
    protected void initListener() {
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGrowActivity.this.finish();
            }
        });

        guideTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGrowActivity.this, HTML5LinkActivity.class);
                Bundle bundle = new Bundle();
                // The guide page is chosen by the HTML5 type key alone, with no url extra.
                bundle.putString(AppConstants.HTML5_TYPE, AppConstants.HTML5_TASK_AREA);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        specialTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGrowActivity.this, HTML5LinkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.HTML5_TYPE, AppConstants.HTML5_CHECK_SPECIAL_CARD);
                // The special-card page instead gets an explicit URL carrying the experiment id,
                // the account openid and share image and name parameters.
                bundle.putString("url", UrlConstants.GROWTH_LINK_36 + "&expid=" + ModuleConfig.GROWTH_EXPID + "&openid=" + AccountHandler.getInstance().getAccountId()
                                         + "&imgsrc=" + UrlConstants.HTML5_SIGN_PIC + "&name=" + UrlConstants.HTML5_SIGN_SHARE_NAME);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        rlGrowRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGrowActivity.this, HTML5LinkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.HTML5_TYPE, AppConstants.HTML5_GROWTH_RECORD);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        // With no cached member info, the avatar and nickname keep whatever the layout shows.
        memberModel = MemberHandler.getInstance().getMemberInfo();
        if (memberModel != null) {
            updateUserInfo();
        }

        // The growth request does not depend on the member info and is always sent.
        requestUserGrow();

    }

    public void requestUserGrow() {

        UserGrowHandler.getInstance().getUserGrowValue(new RequestCallback<HashMap<String, String>>() {
            @Override
            public void onSuccess(HashMap<String, String> result) {
                //更新成长值
                if (result != null && "0".equals(result.get("retCode"))) {
                    // The reply arrives after an asynchronous request, so a finishing activity
                    // skips the view updates. Only a retCode of "0" gets this far.
                    if (MyGrowActivity.this.isFinishing())
                        return;
                    updateUserGroth(result);
                } else {
                    Logger.log("Kai", "retCode:" + (result != null ? result.get("retCode") : "null"));
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.log("Kai", " requestUserGrow onFail.code=" + code + ",msg=" + msg);
            }
        });
    }


    private void updateUserInfo(){
        // Avatar source in order of preference: the app head picture (passed through picHeadUrl),
        // then the platform picture, then the account image, each with default_avatar as the
        // placeholder.
        if (memberModel.appHeadPic != null && !memberModel.appHeadPic.equals("")) {
            ImageLoader.displayImage(this, avatar, UrlUtil.picHeadUrl(memberModel.appHeadPic), R.drawable.default_avatar);
        } else if (memberModel.platHeadPic != null && !memberModel.platHeadPic.equals("")) {
            ImageLoader.displayImage(this, avatar, memberModel.platHeadPic, R.drawable.default_avatar);
        } else {
            ImageLoader.displayImage(this, avatar, AccountHandler.getInstance().getAccountImgUrl(), R.drawable.default_avatar);
        }

        // Same order of preference for the nickname: app, then platform, then account.
        if (memberModel.appNickName != null && !memberModel.appNickName.equals("")) {
            userNick.setText(memberModel.appNickName);
        } else if (memberModel.platNickName != null && !memberModel.platNickName.equals("")) {
            userNick.setText(memberModel.platNickName);
        } else {
            userNick.setText(AccountHandler.getInstance().getAccountNick());
        }
    }
    final void updateUserGroth(HashMap<String, String> result) {
        if (result == null) {
            return;
        }
        // 设定级别
        userLevel.setText(getString(R.string.grow_level_tag) + result.get("level"));
        currentLevel.setText(getString(R.string.grow_level_tag) + result.get("level"));
        // "level" must be a numeric string, or Integer.valueOf throws.
        int level = Integer.valueOf(result.get("level"));
        // Level 7 with a nextLevelPercent of 0 is treated as 6 from here on. The labels set above
        // still read 7, but the theme stays gold (6 is not below 6) and the next-level label
        // becomes 7.
        if (level == 7 && Float.valueOf(result.get("nextLevelPercent")) == 0) {
            level = 6;
        }
        // Level below 4 is bronze, 4 to 5 is silver, and 6 or higher is gold. The span colour
        // below uses the same tiers.
        if (level < 4) {
            headBG.setImageResource(R.drawable.grow_head_bronze);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.grow_progress_bronze));
        } else if (level < 6) {
            headBG.setImageResource(R.drawable.grow_head_silver);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.grow_progress_silver));
        } else {
            headBG.setImageResource(R.drawable.grow_head_gold);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.grow_progress_gold));
        }

        // The next-level label is one above the level, capped at 7. For example 3 gives 4 and 7
        // gives 7.
        int level2 = level < 7 ? level + 1 : 7;
        nextLevel.setText(getString(R.string.grow_level_tag) + Integer.toString(level2));

        ForegroundColorSpan colorSpan;
        if (level < 4) {
            colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.grow_theme_bronze));
        } else if (level < 6) {
            colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.grow_theme_silver));
        } else {
            colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.grow_theme_gold));
        }

        SpannableStringBuilder ssbMonth = new SpannableStringBuilder(getString(R.string.grow_month) + result.get("monthGrowth"));
        SpannableStringBuilder ssbTotal = new SpannableStringBuilder(getString(R.string.grow_total) + result.get("totalGrowth"));
        SpannableStringBuilder ssbPercent = new SpannableStringBuilder("已超越体育鹅中" + result.get("percent") + "%的用户");

        // Each span covers exactly the appended value. For example, a monthGrowth of "120" colours
        // the last three characters. monthGrowth and totalGrowth must be present, since their
        // length is read.
        ssbMonth.setSpan(colorSpan, ssbMonth.length() - result.get("monthGrowth").length(), ssbMonth.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssbTotal.setSpan(colorSpan, ssbTotal.length() - result.get("totalGrowth").length(), ssbTotal.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The text ends with "%的用户". The start sits at the first digit of the value, and the end
        // drops the last three characters. For percent "85" on a text of length L, that colours
        // L-6 to L-3, which is "85%".
        ssbPercent.setSpan(colorSpan, ssbPercent.length() - result.get("percent").length() - 4, ssbPercent.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        monthGrow.setText(ssbMonth);
        totalGrow.setText(ssbTotal);
        growDesc.setText(ssbPercent);

        float progress = Float.valueOf(result.get("nextLevelPercent"));
        // The bar shows 100 minus nextLevelPercent, truncated to an int. For example 30 gives 70
        // and 12.5 gives 87.
        progressBar.setProgress((int) (100 - progress));

        progressBar.setBackgroundColor(getResources().getColor(R.color.white));


        // monthGrowth must be an integer string here, though it may contain decimals elsewhere in
        // the map.
        int monthGrowth = Integer.valueOf(result.get("monthGrowth"));
        // The thresholds add up: 160 unlocks bronze and silver but not gold. Each unlocked tier
        // switches to its gift image, hides the tier text and shows a clickable button.
        if (monthGrowth >= 50) {
            ((ImageView) findViewById(R.id.gift_iv_bronze)).setImageResource(R.drawable.grow_gift_bronze);
            ((TextView) findViewById(R.id.gift_tv_bronze)).setVisibility(View.GONE);
            TextView bronzeBtn = (TextView) findViewById(R.id.gift_btn_bronze);
            bronzeBtn.setVisibility(View.VISIBLE);
            bronzeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share URL combines the growth link, experiment id and account openid
                    // with fixed ad, image and share-text parameters, and the last of these is
                    // used as written.
                    String url = UrlConstants.GROWTH_LINK_36 + "&expid=" + ModuleConfig.GROWTH_EXPID + "&openid=" + AccountHandler.getInstance().getAccountId()
                            + "&ad_name=hydong&ad_code=lish_gylykh"
                            + "&imgsrc=https%3A%2F%2Fimg.example%2Fcoi1i3d13uts2i100fnh2kmx1286mk5a1.png" +
                            "&sharecontent=" + "%E7%81%AB%E7%88%86%E9%9A%8F%E6%9C%BA%E9%99%8D%E4%B8%B4%E+%E9%99%8D%E4%B8%B4%E9%A2%86%E5%8F%96%E8%BF%9B%E5%85%A5%E7%81%AB%E7%88%86%E9%A1%B5"
                            + "&name=" + UrlConstants.HTML5_SIGN_SHARE_NAME;

                    Intent intent = new Intent(MyGrowActivity.this, HTML5LinkActivity.class);
                    intent.putExtra(AppConstants.HTML5_TYPE, AppConstants.HTML5_GIFT_LINK);
                    // The gift team id matches the threshold that unlocked this button, so silver
                    // passes "150" and gold passes "300".
                    intent.putExtra(AppConstants.HTML5_GIFT_TEAMID, "50");

                    intent.putExtra("url", url);

                    startActivity(intent);
                    // Only the bronze button sends a click report, and only in non-debug builds.
                    if (!AppConstants.IS_DEBUG) {
                        TyeReport.addRegularReport("88", "");

                    }
                }
            });
        }
        if (monthGrowth >= 150) {
            ((ImageView) findViewById(R.id.gift_iv_silver)).setImageResource(R.drawable.grow_gift_silver);
            ((TextView) findViewById(R.id.gift_tv_silver)).setVisibility(View.GONE);
            TextView silverBtn = (TextView) findViewById(R.id.gift_btn_silver);
            silverBtn.setVisibility(View.VISIBLE);
            silverBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = UrlConstants.GROWTH_LINK_36 + "&expid=" + ModuleConfig.GROWTH_EXPID + "&openid=" + AccountHandler.getInstance().getAccountId()
                            + "&ad_name=hydong&ad_code=lish_gylykh"
                            + "&imgsrc=https%3A%2F%2Fimg.example%2Fcoi1i379kbut2i100kui1qg01286z5g1.png" +
                            "&sharecontent=" + "%E6%8E%98%E9%87%91%E4%B8%8A%E6%88%98%E8%BD%A6+%E7%99%BD%E9%93%81%E4%B8%8A%E8%90%BD%E7%9A%84%E6%8E%98%E9%87%91%E9%AC%BC%E7%8E%A9%E5%BA%95%E7%9A%AE%E5%B0%BD%EF%BC%8C%E4%BD%B8%E9%86%89%E5%88%87%E9%A1%B5"
                            + "&name=" + UrlConstants.HTML5_SIGN_SHARE_NAME;

                    Intent intent = new Intent(MyGrowActivity.this, HTML5LinkActivity.class);
                    intent.putExtra(AppConstants.HTML5_TYPE, AppConstants.HTML5_GIFT_LINK);
                    intent.putExtra(AppConstants.HTML5_GIFT_TEAMID, "150");

                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            });
        }
        if (monthGrowth >= 300) {
            ((ImageView) findViewById(R.id.gift_iv_gold)).setImageResource(R.drawable.grow_gift_gold);
            ((TextView) findViewById(R.id.gift_tv_gold)).setVisibility(View.GONE);
            TextView goldBtn = (TextView) findViewById(R.id.gift_btn_gold);
            goldBtn.setVisibility(View.VISIBLE);
            goldBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = UrlConstants.GROWTH_LINK_36 + "&expid=" + ModuleConfig.GROWTH_EXPID + "&openid=" + AccountHandler.getInstance().getAccountId()
                            + "&ad_name=hydong&ad_code=lish_gylykh"
                            + "&imgsrc=https%3A%2F%2Fimg.example%2Fcoi1i3v2gdtu2i100kvis2em1286i5i1.png" +
                            "&sharecontent=" + "%E9%BB%84%E9%87%91%E7%9A%8E%E7%9B%96%E7%9A%84%E5%8F%AC%E5%94%A4+%E9%BB%84%E9%87%91%E7%9A%8E%E9%87%8A%E5%87%BA%E5%8F%AC%E5%94%A4%E6%9D%83%E9%87%8F%EF%BC%8C%E8%98%91%E8%8F%87%E5%85%A8%E6%9C%8D%E5%85%8D%E5%AE%B3%E5%8D%A1"
                            + "&name=" + UrlConstants.HTML5_SIGN_SHARE_NAME;

                    Intent intent = new Intent(MyGrowActivity.this, HTML5LinkActivity.class);
                    intent.putExtra(AppConstants.HTML5_TYPE, AppConstants.HTML5_GIFT_LINK);
                    intent.putExtra(AppConstants.HTML5_GIFT_TEAMID, "300");

                    intent.putExtra("url", url);

                    startActivity(intent);
                }
            });
        }

        // The card count and the button text change only when cardNo is present and positive.
        // Otherwise the layout's defaults remain.
        if ((result.get("cardNo")) != null && Integer.valueOf(result.get("cardNo")) > 0) {
            ((TextView) findViewById(R.id.grow_special_num)).setText("每月补签卡" + result.get("cardNo") + "张");
            specialTV.setText("去查看");
        }
    }
}
