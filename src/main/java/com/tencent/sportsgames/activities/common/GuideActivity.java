/*
 * Runs a guide screen: a ViewPager of four inflated pages, each with its own entry animation, plus
 * a skip text, an enter button and a red dot indicator. onCreate records in the "first_login"
 * preferences that the guide has been viewed. initUI inflates the pages and starts page one's
 * animation. initListener attaches layout, page-change, skip and enter listeners, each built with
 * this activity. Page views go through reportShowPage, which reports each page number at most
 * once. Skips and other clicks go through reportGuidClick to a single "引导页事件" event.
 */
package com.tencent.sportsgames.activities.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.SpfUtil;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.actviity_guide;
    }

    int distance;

    //第一个
    private View guideOne;
    private TextView oneDescription;
    private ImageView oneImageone, oneImagetwo;
    //第二个
    private View guideTwo;
    private TextView twoTitle, twoDesOne, twoDesTwo;
    private ImageView coinOne, coinTwo, coinThree, ribbonLeft, ribbonRight, twoHuman;
    //第三个
    private View guideThree;
    private TextView threeTitle, threeDesOne, threeDesTwo;
    private ImageView threePublish, threePraise, threeComment;
    //第四个
    private View guideFour;
    private TextView fourTitle, fourDesOne, fourDesTwo;
    private ImageView danmu;
    //第五个
    private View guideFive;
    private TextView fiveTitle, fiveDesOne, fiveDesTwo;
    private ImageView fiveRight, fiveLeft;
    //第六个
    private View guideSix;
    private TextView sixTitle, sixDesOne, sixDesTwo;

    private ViewPager guidePager;
    //下方的红点指示器
    RelativeLayout indicate;
    ImageView indicateRed;
    LinearLayout linearlayout;
    Button enter;
    TextView skip;

    List<View> pageList = new ArrayList<>();//四个page的集合
    private HashMap<String, String> hasReported = new HashMap<>();//为了保证每个页面只会上报一次的map

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpfUtil spfUtil = new SpfUtil(this, "first_login");
        // The flag is written as soon as the activity is created, so it is set even if the user
        // leaves without pressing skip or enter.
        spfUtil.putPrefs("view_guide", true);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Dark status-bar mode is set for this light guide background.
        UiHackUtil.setStatusBarDarkMode(true, this);
        linearlayout = findViewById(R.id.indicate_layout);
        enter = findViewById(R.id.guide_enter);
        skip = findViewById(R.id.guide_skip);
        indicate = findViewById(R.id.indicate);
        indicateRed = findViewById(R.id.indicate_red);  //移动的红点
        guidePager = findViewById(R.id.guide_viewpager);
        //第一个界面
        guideOne = LayoutInflater.from(this).inflate(R.layout.item_guide_one, null);
        oneDescription = guideOne.findViewById(R.id.guide_one_description);
        oneImageone = guideOne.findViewById(R.id.guide_one_image1);
        oneImagetwo = guideOne.findViewById(R.id.guide_one_image2);
        //第二个界面
        guideTwo = LayoutInflater.from(this).inflate(R.layout.item_guide_two, null);
        twoTitle = guideTwo.findViewById(R.id.guide_two_title);
        twoDesOne = guideTwo.findViewById(R.id.guide_two_description1);
        twoDesTwo = guideTwo.findViewById(R.id.guide_two_description2);
        coinOne = guideTwo.findViewById(R.id.coin_one);
        coinTwo = guideTwo.findViewById(R.id.coin_two);
        coinThree = guideTwo.findViewById(R.id.coin_three);
        ribbonLeft = guideTwo.findViewById(R.id.ribbon_left);
        ribbonRight = guideTwo.findViewById(R.id.ribbon_right);
        twoHuman = guideTwo.findViewById(R.id.guide_two_ronaldo);
        //第三个界面
        guideThree = LayoutInflater.from(this).inflate(R.layout.item_guide_three, null);
        threeTitle = guideThree.findViewById(R.id.guide_three_title);
        threeDesOne = guideThree.findViewById(R.id.guide_three_description1);
        threeDesTwo = guideThree.findViewById(R.id.guide_three_description2);
        threePublish = guideThree.findViewById(R.id.guide_three_publish);
        threePraise = guideThree.findViewById(R.id.guide_three_praise);
        threeComment = guideThree.findViewById(R.id.guide_three_comment);

        //第五个界面
        guideFive = LayoutInflater.from(this).inflate(R.layout.item_guide_five, null);
        fiveTitle = guideFive.findViewById(R.id.guide_five_title);
        fiveDesOne = guideFive.findViewById(R.id.guide_five_description1);
        fiveDesTwo = guideFive.findViewById(R.id.guide_five_description2);
        fiveRight = guideFive.findViewById(R.id.guide_five_right);
        fiveLeft = guideFive.findViewById(R.id.guide_five_left);

        //第六个界面
        guideSix = LayoutInflater.from(this).inflate(R.layout.item_guide_six, null);
        sixTitle = guideSix.findViewById(R.id.guide_six_title);
        sixDesOne = guideSix.findViewById(R.id.guide_six_description1);
        sixDesTwo = guideSix.findViewById(R.id.guide_six_description2);

        // Pager positions map as follows: 0 is the first layout, 1 the second, 2 the third and 3
        // the sixth. This is why startAnimationSix reports page "4".
        pageList.add(guideOne);
        pageList.add(guideTwo);
        pageList.add(guideThree);
        pageList.add(guideSix);
        // pagerAdapter is initialised when the object is constructed, so it is already set here
        // even though it is declared further down.
        guidePager.setAdapter(pagerAdapter);
        // The first page is animated directly here, because showing the initial page fires no
        // page-change event.
        startAnimationOne();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A global-layout listener fires once the views have been laid out, when the red dot's
        // size and position can be measured.
        ViewTreeObserver observer = indicateRed.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new GuideLayoutListener(this));
        guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
        skip.setOnClickListener(new GuideSkipClickListener(this));
        enter.setOnClickListener(new GuideEnterClickListener(this));
    }

    /**
     * Created with this activity at construction, so the adapter can read pageList, which initUI
     * fills before the adapter is attached.
     */
    private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);

    //第一个
    final void startAnimationOne() {
        reportShowPage("1");
        // The second image starts fully transparent so that alphaAnimation can fade it in. The
        // builder's before calls attach to the first node. The description fade and the first
        // image's 80dp rise therefore run together for 600ms, and then the second image rises and
        // fades in for another 600ms, about 1200ms in all.
        oneImagetwo.setAlpha(0.0f);
        ObjectAnimator alphaDescription = ObjectAnimator.ofFloat(oneDescription, "alpha", 0f, 1f);
        ObjectAnimator oneAnimationone = ObjectAnimator.ofFloat(oneImageone, "translationY", UiUtils.dp2px(this, 80), 0);
        ObjectAnimator oneAnimationTwo = ObjectAnimator.ofFloat(oneImagetwo, "translationY", UiUtils.dp2px(this, 80), 0);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(oneImagetwo, "alpha", 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(alphaDescription).with(oneAnimationone).before(oneAnimationTwo).before(alphaAnimation);
        set.setDuration(600);
        set.start();
    }

    //第二个
    final void startAnimationTwo() {
        // All nine animators start together with no stagger. Each slides in from its offset to 0,
        // and the offsets are pixels, not dp. The title and the figure move 500px over 600ms, the
        // descriptions 300px over 400ms, and the coins and ribbons 200px over 350ms.
        reportShowPage("2");
        ObjectAnimator twoTitleAnimation = ObjectAnimator.ofFloat(twoTitle, "translationX", 500f, 0f);
        ObjectAnimator twoDesOneAnimation = ObjectAnimator.ofFloat(twoDesOne, "translationX",  300f, 0f);
        ObjectAnimator twoDesTwoAnimation = ObjectAnimator.ofFloat(twoDesTwo, "translationX",  300f, 0f);
        ObjectAnimator coinOneAnimation = ObjectAnimator.ofFloat(coinOne, "translationX", 200f, 0f);
        ObjectAnimator coinTwoAnimation = ObjectAnimator.ofFloat(coinTwo, "translationX", 200f, 0f);
        ObjectAnimator coinThreeAnimation = ObjectAnimator.ofFloat(coinThree, "translationX", 200f, 0f);
        ObjectAnimator ribbonLeftAnimation = ObjectAnimator.ofFloat(ribbonLeft, "translationX", 200f, 0f);
        ObjectAnimator ribbonRightAnimation = ObjectAnimator.ofFloat(ribbonRight, "translationX", 200f, 0f);
        ObjectAnimator twoHumanAnimation = ObjectAnimator.ofFloat(twoHuman, "translationX", 500f, 0f);
        twoTitleAnimation.setDuration(600);
        twoDesOneAnimation.setDuration(400);
        twoDesTwoAnimation.setDuration(400);
        coinOneAnimation.setDuration(350);
        coinTwoAnimation.setDuration(350);
        coinThreeAnimation.setDuration(350);
        ribbonLeftAnimation.setDuration(350);
        ribbonRightAnimation.setDuration(350);
        twoHumanAnimation.setDuration(600);
        AnimatorSet twoAnimation = new AnimatorSet();
        twoAnimation.play(twoTitleAnimation).with(twoDesOneAnimation).with(twoDesTwoAnimation).
                with(coinOneAnimation).with(coinTwoAnimation).with(coinThreeAnimation).with(ribbonLeftAnimation).
                with(ribbonRightAnimation).with(twoHumanAnimation);
        twoAnimation.start();
    }

    //第三个
    final void startAnimationThree() {
        reportShowPage("3");
        ObjectAnimator threeTitleAnimation = ObjectAnimator.ofFloat(threeTitle,"translationX", 500f, 0);
        ObjectAnimator threeDesAnimationOne = ObjectAnimator.ofFloat(threeDesOne, "translationX", 300f, 0f);
        ObjectAnimator threeDesAnimationTwo = ObjectAnimator.ofFloat(threeDesTwo, "translationX", 300f, 0f);
        // Each icon scales 0 to 1.4 to 1.0, overshooting before it settles.
        ObjectAnimator threeCommentAnimationX = ObjectAnimator.ofFloat(threeComment, "scaleX", 0.0f, 1.4f, 1.0f);
        ObjectAnimator threeCommentAnimationY = ObjectAnimator.ofFloat(threeComment, "scaleY", 0.0f, 1.4f, 1.0f);
        ObjectAnimator threePraiseAnimationX = ObjectAnimator.ofFloat(threePraise, "scaleX", 0.0f, 1.4f, 1.0f);
        ObjectAnimator threePraiseAnimationY = ObjectAnimator.ofFloat(threePraise, "scaleY", 0.0f, 1.4f, 1.0f);
        ObjectAnimator threePublishAnimationX = ObjectAnimator.ofFloat(threePublish, "scaleX", 0.0f, 1.4f, 1.0f);
        ObjectAnimator threePublishAnimationY = ObjectAnimator.ofFloat(threePublish, "scaleY", 0.0f, 1.4f, 1.0f);
        threeTitleAnimation.setDuration(600);
        threeDesAnimationOne.setDuration(400);
        threeDesAnimationTwo.setDuration(400);
        AnimatorSet threeTextAnimation = new AnimatorSet();
        threeTextAnimation.play(threeTitleAnimation).with(threeDesAnimationOne).with(threeDesAnimationTwo);
        threeTextAnimation.start();
        //评论动画
        AnimatorSet threeCommentAnimation = new AnimatorSet();
        threeCommentAnimation.play(threeCommentAnimationX).with(threeCommentAnimationY);
        threeCommentAnimation.setDuration(800);
        threeCommentAnimation.start();
        //点赞动画
        AnimatorSet threePraiseAnimation = new AnimatorSet();
        threePraiseAnimation.play(threePraiseAnimationX).with(threePraiseAnimationY);
        threePraiseAnimation.setDuration(1200);
        threePraiseAnimation.start();
        //发布动画
        AnimatorSet threePublishAnimation = new AnimatorSet();
        threePublishAnimation.play(threePublishAnimationX).with(threePublishAnimationY);
        threePublishAnimation.setDuration(1600);
        threePublishAnimation.start();
    }

    private void startAnimationFour() {
        // Title and descriptions slide in alongside the danmu image, which travels 1000px over
        // 800ms.
        ObjectAnimator fourTitleAnimation = ObjectAnimator.ofFloat(fourTitle,"translationX", 500f, 0);
        ObjectAnimator fourDesAnimationOne = ObjectAnimator.ofFloat(fourDesOne, "translationX", 300f, 0f);
        ObjectAnimator fourDesAnimationTwo = ObjectAnimator.ofFloat(fourDesTwo, "translationX", 300f, 0f);
        ObjectAnimator danmuAnimation = ObjectAnimator.ofFloat(danmu, "translationX", 1000f, 0f);
        fourTitleAnimation.setDuration(600);
        fourDesAnimationOne.setDuration(400);
        fourDesAnimationTwo.setDuration(400);
        danmuAnimation.setDuration(800);
        AnimatorSet fourAnimation = new AnimatorSet();
        fourAnimation.play(fourTitleAnimation).with(fourDesAnimationOne).with(fourDesAnimationTwo).with(danmuAnimation);
        fourAnimation.start();
    }

    //第五个
    private void startAnimationFive() {
        // The enter button slides in 1000px over 800ms together with the text and the two side
        // images.
        ObjectAnimator fiveTitleAnimation = ObjectAnimator.ofFloat(fiveTitle,"translationX", 500f, 0);
        ObjectAnimator fiveDesAnimationOne = ObjectAnimator.ofFloat(fiveDesOne, "translationX", 300f, 0f);
        ObjectAnimator fiveDesAnimationTwo = ObjectAnimator.ofFloat(fourDesTwo, "translationX", 300f, 0f);
        ObjectAnimator fiveLeftAnimation = ObjectAnimator.ofFloat(fiveLeft, "translationX", 500f, 0f);
        ObjectAnimator fiveRightAnimation = ObjectAnimator.ofFloat(fiveRight, "translationX", 500f, 0f);
        ObjectAnimator enterAnimation = ObjectAnimator.ofFloat(enter, "translationX", 1000f, 0f);
        fiveTitleAnimation.setDuration(600);
        fiveDesAnimationOne.setDuration(400);
        fiveDesAnimationTwo.setDuration(400);
        fiveLeftAnimation.setDuration(600);
        fiveRightAnimation.setDuration(650);
        enterAnimation.setDuration(800);
        AnimatorSet fiveAnimation = new AnimatorSet();
        fiveAnimation.play(fiveTitleAnimation).with(fiveDesAnimationOne).with(fiveDesAnimationTwo).with(fiveLeftAnimation).with(fiveRightAnimation).with(enterAnimation);
        fiveAnimation.start();
    }

    //第六个
    final void startAnimationSix() {
        // Reports "4" because this layout sits at pager position 3. The enter button slides in
        // with the text, so it arrives on the last page.
        reportShowPage("4");
        ObjectAnimator sixTitleAnimation = ObjectAnimator.ofFloat(sixTitle,"translationX", 500f, 0);
        ObjectAnimator sixDesAnimationOne = ObjectAnimator.ofFloat(sixDesOne, "translationX", 300f, 0f);
        ObjectAnimator sixDesAnimationTwo = ObjectAnimator.ofFloat(sixDesTwo,"translationX", 300f, 0f);
        ObjectAnimator enterAnimation = ObjectAnimator.ofFloat(enter, "translationX", 1000f, 0f);
        sixTitleAnimation.setDuration(600);
        sixDesAnimationOne.setDuration(400);
        sixDesAnimationTwo.setDuration(400);
        enterAnimation.setDuration(800);
        AnimatorSet sixTextAnimation = new AnimatorSet();
        sixTextAnimation.play(sixTitleAnimation).with(sixDesAnimationOne).with(sixDesAnimationTwo).with(enterAnimation);
        sixTextAnimation.start();
    }

    public void reportGuidClick(String key, String value) {
        // Each call sends one event with a single key/value pair, for example page_show to "2".
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        ReportHelper.reportToServer("引导页事件", map);
    }

    public void reportSkip() {
        // getCurrentItem is 0-based, so adding 1 matches the numbers used by reportShowPage.
        // Skipping from position 3 reports "4".
        reportGuidClick("page_skip", String.valueOf(guidePager.getCurrentItem() + 1));
    }

    public void reportShowPage(String pageNumer) {
        // hasReported is keyed by page number. The first visit reports and records it, and later
        // visits such as swiping back do nothing. The map belongs to this instance, so a recreated
        // activity reports every page again.
        if (!hasReported.containsKey(pageNumer)) {
            reportGuidClick("page_show", pageNumer);
            hasReported.put(pageNumer, "1");
        }

    }
}
