/*
 * Runs the screen for composing a picture post: a title, a column of rich-text paragraph editors
 * inside editLayout, a grid of up to nine chosen images, and a chosen channel. Image paths from
 * the picker, the camera or a saved draft go through PicDecodeTask. It decodes each path off the
 * main thread into drawableList and stores a width-scaled copy in picTemp, then appends the paths
 * to picData and the grid on the main thread. Paragraphs travel as [status, html, trailing-newline
 * flag] triples, which getContent writes for drafts and resolveContent reads back. Drafts live in
 * the disk cache and are offered on back only for a new post, while publishing joins the paragraph
 * HTML, image tags and uploaded image ids into one JSON post.
 */
package com.tencent.sportsgames.activities.topic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.topic.PublishPicAdapter;
import com.tencent.sportsgames.adapter.topic.PublishTopicAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.article.ArticleModel;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.module.article.ArticleHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;
import com.tencent.sportsgames.widget.popwindow.AddImgPopWindow;
import com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow;
import com.tencent.sportsgames.widget.richedittext.LinkSpan;
import com.tencent.sportsgames.widget.richedittext.RichEditText;
import com.tencent.sportsgames.widget.richedittext.RichImageSpan;
import com.tencent.sportsgames.widget.richedittext.RichScrollView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishPicActivity extends BaseActivity {

    public static final String EDIT_PAGEID = "edit_pageID";
    public static final String OPEN_TYPE = "open_type";
    /**
     * Request codes for the channel picker. They differ from 1 (camera) and 2 (image picker), so
     * onActivityResult can tell all four results apart. A cancelled SELECT_CHANNEL_DEFAULT result
     * closes the screen, while a cancelled SELECT_CHANNEL result leaves it open.
     */
    private static final int SELECT_CHANNEL_DEFAULT = 0x2710;
    private static final int SELECT_CHANNEL = 0x2711;

    /**
     * Decodes a batch of image paths on a worker thread and then shows them in the picture grid,
     * with the progress layer shown before the work and closed after it.
     */
    private static final class PicDecodeTask extends AsyncTask<List<String>, Void, List<String>> {


        /**
         * Holds the activity weakly, so a task still running does not keep a closed screen in
         * memory. Every callback re-reads the reference and skips its work once it has been
         * cleared.
         */
        private WeakReference<PublishPicActivity> activityRef;

        public PicDecodeTask(PublishPicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PublishPicActivity activity = activityRef.get();
            if (activity != null) {
                activity.showProgressLayer("图片加载中...");
            }
        }

        @Override
        protected final List<String> doInBackground(List<String>[] params) {
            Logger.log("加载图片", "开始");
            PublishPicActivity activity = activityRef.get();
            if (activity != null) {
                return activity.dealImageSelReturn(params[0]);
            }
            return new ArrayList<>();
        }

        @Override
        protected final void onPostExecute(List<String> pics) {
            super.onPostExecute(pics);
            Logger.log("加载图片", "结束");
            PublishPicActivity activity = activityRef.get();
            if (activity != null && !activity.hasDestroyed()) {
                activity.addImageList(pics);
                activity.closeProgressLayer();
            }
        }

    }

    private PublishTopicAdapter mAdapter;
    private PublishPicAdapter picAdapter;

    private RecyclerView topicList;
    private RecyclerView picRv;
    private RichScrollView scrollView;//包裹编辑区域,编辑文本下面的空白点击，需要响应
    EditText editTitle;
    LinearLayout editLayout;

    private RichEditText editContent;

    private ImageView addImage;

    private RelativeLayout gameLayout;
    private ImageView gameIcon;
    private TextView gameName;
    ImageView addSection;
    private LinearLayout commonSectionLayout;
    ImageView commonSectionImage;
    private LinearLayout quoteSectionLayout;
    ImageView quoteSectionImage;
    private LinearLayout titleSectionLayout;
    ImageView titleSectionImage;
    private ImageView addLink;
    private ImageView addEnter;
    private TextView publishButton;
    private RelativeLayout publishRl;


    /**
     * Id of an already saved post being re-edited. An empty or null value means a new post, the
     * only case in which a local draft is loaded or offered on back.
     */
    private String editID = "";
    /**
     * Read from the OPEN_TYPE extra; the value 1 makes finish play the slide-down exit animation.
     */
    int openType = 0;


    /**
     * 编辑区域的当前EditText状态
     */
    RichEditText curEditText;
    Boolean judgechange;
    AddLinkPopWindow mLinkImgPW;
    private AddImgPopWindow mAddImgPW;
    LinearLayout sectionLayout;//编辑工具 段落区域
    private int lastSrollHeight = 0;
    ImageView immImage;//段落顶部 键盘按钮, 用在键盘收起时


    /**
     * Channel the post goes to. It is set from the "id" extra, from a draft or from a
     * channel-picker result, and articlePost sends its id as tagID.
     */
    ForumModel channel;

    ISListConfig config;//图库配置
    /**
     * Capped at nine by addImageList and addImageClick. It is also saved as the draft picture list
     * and counted by isNeedSaveDraft.
     */
    List<String> picData = new ArrayList<>();//当前显示的图片列表

    /**
     * Suffix passed through CacheHelper.getAccountCacheKey, so saveDraft, getDraft, hasDraft and
     * delDraft all work on the same cache entry.
     */
    private static String USER_DRAFT_SAVE = "UserDraft_PIC";
    private ArticleModel article;
    private PicDecodeTask task;
    /**
     * getDrawableByPath fills this map with each image scaled to the editor width, keyed by its
     * path, and getImageDrawble reads it back.
     */
    HashMap<String, Bitmap> picTemp = new HashMap<>();//缓存显示的图片用于上传
    HashMap<String, Drawable> drawableList = new HashMap<>();//缓存显示的图片用于回显


    Map<String, PicModel> successPicMap = new HashMap<>();
    /**
     * Keyed by image name; each PicModel carries a state, a uuid and a URL. containState scans the
     * values, and articlePost reads uuid and URL for every name in picList.
     */
    Map<String, PicModel> picMap = new HashMap<>();

    /**
     * Image names in posting order. articlePost joins their uuids and appends their img tags in
     * this order.
     */
    List<String> picList = new ArrayList<>();


    /**
     * Set by articlePost on entry. While it is true, further calls return at once, so repeated
     * taps do not send the post twice.
     */
    boolean isArticlePost = false;

    /**
     * Decode tasks started from the picker result and from showDraft. onDestroy cancels them and
     * then drops the list.
     */
    private List<PicDecodeTask> taskList = new ArrayList<>();

    @Override
    protected void initUI() {
        super.initUI();
        UiHackUtil.setStatusBarDarkMode(true, (PublishPicActivity.this));

        loadNavBar(R.id.navigation_bar);
        mNavBar.getText().setTextColor(getResources().getColor(R.color.text_dark_black_color));
        this.publishRl = (RelativeLayout) this.findViewById(R.id.publish_layout);
        this.topicList = (RecyclerView) this.findViewById(R.id.topic_list);
        this.scrollView = this.findViewById(R.id.scrollview);
        this.editTitle = (EditText) this
                .findViewById(R.id.publish_title);

        this.editLayout = this.findViewById(R.id.edit_layout);

        this.editContent = this.findViewById(R.id.publish_content);
        this.curEditText = this.editContent;

        //这个按钮只在键盘收起的时候显示
        this.immImage = findViewById(R.id.publish_imm);

        this.gameLayout = (RelativeLayout) this
                .findViewById(R.id.publish_game_layout);
        this.gameIcon = (ImageView) this
                .findViewById(R.id.publish_game_icon);
        this.gameName = (TextView) this
                .findViewById(R.id.publish_game_name);
        this.addSection = (ImageView) this.findViewById(R.id.publish_section);
        this.sectionLayout = findViewById(R.id.publish_section_layout);
        this.commonSectionLayout = findViewById(R.id.publish_common_section_layout);
        this.commonSectionImage = findViewById(R.id.publish_common_section_image);
        this.quoteSectionLayout = findViewById(R.id.publish_quote_section_layout);
        this.quoteSectionImage = findViewById(R.id.publish_quote_section_image);
        this.titleSectionLayout = findViewById(R.id.publish_title_section_layout);
        this.titleSectionImage = findViewById(R.id.publish_title_section_image);
        this.addImage = (ImageView) this.findViewById(R.id.publish_add_image);
        this.addImage.setVisibility(View.GONE);
        this.addLink = (ImageView) this.findViewById(R.id.publish_link);
        this.addEnter = (ImageView) this.findViewById(R.id.publish_enter);
        this.publishButton = (TextView) this.findViewById(R.id.publish_publish);

        mAddImgPW = new AddImgPopWindow(this);

        picRv = this.findViewById(R.id.pic_list);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        picRv.setLayoutManager(layoutManager1);

        // On KitKat and later, publishRl gets a top margin equal to the status bar height, so its
        // content sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) publishRl.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusHeight();
            this.publishRl.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        // The navigation bar's left button has its own listener; the hardware back key is handled
        // in onKeyDown.
        mNavBar.setOnLeftButtonClickListener(new BackClickListener(this));
        this.editTitle.setOnFocusChangeListener(new TitleFocusListener2(this));
        this.editContent.setOnFocusChangeListener(new ContentFocusListener2(this));
        this.editContent.setOnKeyClick(new ParagraphKeyClickListener(this));


        editContent.addTextChangedListener(watcher);
        // Touches on the scroll view go through a gesture detector, so taps that land outside the
        // text editors can still be acted on.
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(this, new EditAreaGestureListener(this));
        this.scrollView.setOnTouchListener(new GestureTouchListener2(this, gestureDetector));
        scrollView.addOnLayoutChangeListener(new SoftKeyboardLayoutListener2(this));
        this.immImage.setOnClickListener(new ToggleImmClickListener2(this));
        this.gameLayout.setOnClickListener(new SelectGameClickListener(this));

        this.addSection.setOnClickListener(new SectionToggleClickListener(this));
        this.commonSectionLayout.setOnClickListener(new CommonStyleClickListener(this));
        this.quoteSectionLayout.setOnClickListener(new QuoteStyleClickListener(this));
        this.titleSectionLayout.setOnClickListener(new TitleStyleClickListener(this));
        this.addLink.setOnClickListener(new AddLinkClickListener(this));

        this.addEnter.setOnClickListener(new AddTextClickListener(this));

        mAddImgPW.setOnMenuClickListener(new PicMenuClickListener(this));

        this.publishButton.setOnClickListener(new PostClickListener(this));


    }

    /**
     * 获取内容
     */
    private List<List<String>> getContent() {
        // Builds one triple per paragraph editor, in screen order: its status number as text, its
        // HTML, then "1" when the text is longer than one character and ends in a newline, else
        // "0". For example "ab\n" gives "1", while a lone "\n" gives "0". saveDraft stores this
        // list and resolveContent rebuilds editors from it.
        List<List<String>> objects = new ArrayList<>();
        List<String> content;
        int count = editLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            content = new ArrayList<>();
            final RichEditText child = (RichEditText) editLayout.getChildAt(index);
            Editable text = child.getText();
            content.add(child.getEditTextStatus() + "");

            content.add(child.toHtml());

            if (text.length() > 1
                    && text.subSequence(text.length() - 1, text.length()).toString().equals("\n")) {
                content.add("1");
            } else {
                content.add("0");
            }
            objects.add(content);

        }
        return objects;
    }


    /**
     * Concatenates the HTML of every paragraph editor with no separator. articlePost sends this as
     * the post body, and isNeedSaveDraft tests it for emptiness.
     */
    final String getSrc() {
        StringBuilder text = new StringBuilder();
        int count = editLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            final RichEditText child = (RichEditText) editLayout.getChildAt(index);
            text.append(child.toHtml());
        }
        return text.toString();
    }

    /**
     * Joins the plain text of all paragraphs with single newlines and puts none before the first;
     * paragraphs "a" and "b" give "a\nb". articlePost cuts the result to 100 characters for the
     * summary.
     */
    final String getText() {
        StringBuilder text = new StringBuilder();
        int count = editLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            final RichEditText child = (RichEditText) editLayout.getChildAt(index);
            if (index == 0) {
                text.append(child.toText());
            } else {
                text.append("\n");
                text.append(child.toText());
            }
        }
        return text.toString();
    }

    /**
     * Sums the lengths of all paragraph editors. Unlike getText, it adds nothing for the breaks
     * between paragraphs, so "a" and "b" count as 2.
     */
    final int getCount() {
        int count = editLayout.getChildCount();
        int num = 0;
        for (int index = 0; index < count; index++) {
            final RichEditText child = (RichEditText) editLayout.getChildAt(index);
            num += child.length();

        }
        return num;
    }

    /**
     * 编辑文本的焦点监听
     */
    final void editTextFocus(RichEditText view) {
        //当前活跃的编辑文本
        curEditText = view;
        // Status 1 highlights the quote button, 2 the title button, and any other value the
        // normal-paragraph button. The two inactive buttons both get the publish_title_section
        // image.
        switch (this.curEditText.getEditTextStatus()) {
            case 1:
                this.commonSectionImage.setImageResource(R.drawable.publish_title_section);
                this.quoteSectionImage.setImageResource(R.drawable.publish_quote_section_active);
                this.titleSectionImage.setImageResource(R.drawable.publish_title_section);
                break;
            case 2:
                this.commonSectionImage.setImageResource(R.drawable.publish_title_section);
                this.quoteSectionImage.setImageResource(R.drawable.publish_title_section);
                this.titleSectionImage.setImageResource(R.drawable.publish_title_section_active);
                break;
            default:
                this.commonSectionImage.setImageResource(R.drawable.publish_common_section_active);
                this.quoteSectionImage.setImageResource(R.drawable.publish_title_section);
                this.titleSectionImage.setImageResource(R.drawable.publish_title_section);
                break;
        }

    }

    /**
     * 监听编辑区域的按键事件
     */
    final boolean editTextKeyClick(View v, int keyCode, KeyEvent event) {
        // Only a delete-key press with the cursor at the very start of a paragraph changes the
        // layout, and never when a single editor remains. In the first paragraph only an empty
        // editor is removed, passing focus to the next one; elsewhere the paragraph's text is
        // merged into the previous editor. The method always returns false, so the key still
        // reaches the editor's normal handling.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if (this.editLayout.getChildCount() <= 1)
                    return false;

                RichEditText richEditText = (RichEditText) v;
                if (richEditText.getSelectionStart() == 0
                        && richEditText.getSelectionEnd() == 0) {
                    //删除当前EditText
                    int deletePosition = this.editLayout.indexOfChild(v);
                    if (deletePosition == 0) {

                        // 如当前删除的EditText在第一个
                        if (richEditText.getText().length() == 0) {
                            // Child 1 exists here because the child count was already checked to
                            // be above one.
                            RichEditText firstED = (RichEditText) this.editLayout
                                    .getChildAt(1);
                            this.editLayout.removeView(v);
                            firstED.requestFocus();
                            firstED.setSelection(0);

                        }
                    } else {
                        // Example: a previous text "abc" (length 3) and a current text "de" leave
                        // "abcde" in the previous editor, with the cursor at 3, right at the join.
                        RichEditText previousEditText = (RichEditText) editLayout
                                .getChildAt(deletePosition - 1);
                        // 上一个EditText 的长度
                        int previousEditTextLen = previousEditText.length();

                        // 得到当前我们编辑的文本的所有内容
                        Editable editable = richEditText.getText();

                        this.editLayout.removeView(v);

                        // 把上次光标的位置复位
                        previousEditText.getText().insert(
                                previousEditTextLen, editable);
                        previousEditText.requestFocus();
                        previousEditText.setSelection(previousEditTextLen);
                    }
                }
                //刷新提示
                setEditTextHint();
            }
        }
        return false;
    }

    final void setEditTextHint() {
        if (this.editLayout.getChildCount() == 0)
            return;

        // The content hint shows only while one editor remains; with two or more, every editor's
        // hint is cleared so that only text shows.
        if (this.editLayout.getChildCount() == 1) {
            int childCount = this.editLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                final RichEditText child = (RichEditText) this.editLayout
                        .getChildAt(index);
                child.setHint("内容编辑（正文字数在5-2000字之间）");
            }

        } else {
            int childCount = this.editLayout.getChildCount();
            for (int index = 0; index < childCount; index++) {
                final RichEditText child = (RichEditText) this.editLayout
                        .getChildAt(index);
                child.setHint("");
            }

        }

    }

    /**
     * Reads the open type and the edit id, builds the topic grid, and applies a channel passed as
     * "id"; a missing or unknown id leaves the channel unset. It then fills the editor from one of
     * three sources: the server copy when an edit id is given, else a saved draft, else the image
     * picker.
     */
    @Override
    protected void initData() {
        super.initData();

        if (getIntent() != null) {
            openType = getIntent().getIntExtra(OPEN_TYPE, 0);
        }

        if (getIntent() != null) {
            editID = getIntent().getStringExtra(EDIT_PAGEID);
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        topicList.setLayoutManager(gridLayoutManager);
        mAdapter = new PublishTopicAdapter(this);
        topicList.setAdapter(mAdapter);

        String stringExtra = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(stringExtra)) {
            channel = ForumHandler.getInstance().getForm(stringExtra);
            if (channel != null) {
                setChannel(channel);
            }
        }

        // Any PicDecodeTask started by getDraft posts its result to the main thread after initData
        // has returned. By then picAdapter, created below, is set for addImageList.
        if (TextUtils.isEmpty(editID)) {//是否存在草稿。存在就展示草稿
            if (hasDraft()) {
                //显示草稿
                getDraft();

            } else {//不存在就打开图库
                // A new post with no draft goes straight to the picker, and cancelling the picker
                // closes this screen.
                gotoSelectPic();
            }
        } else {
            //获取暂存界面
            ArticleHandler.getInstance().getEidtPage(editID, new DraftLoadCallBack(this));
        }

        picAdapter = new PublishPicAdapter(this);
        picRv.setAdapter(picAdapter);

        initPicSelector();
    }

    /**
     * Created during construction, so it already exists when initListener attaches it to
     * editContent.
     */
    TextWatcher watcher = new PicContentWatcher(this);

    /**
     * Cancels every tracked decode task with interruption and then drops the list. Cancelled tasks
     * skip onPostExecute, so they never touch the destroyed views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (PicDecodeTask picDecodeTask : taskList) {
            picDecodeTask.cancel(true);
        }
        taskList = null;
    }

    /**
     * 上传图片
     */
    final void picUp(final String name) {
        // 上传
        PicFileLoadTask picFileLoadTask = new PicFileLoadTask(this, name);
        // Runs asynchronously, so this method returns before the file has been loaded or sent.
        picFileLoadTask.execute(name);

    }

    /**
     * 图片上传
     */
    final void picUpRequest(String name, File file) {

        // Sends the file as a multipart "pic" field, declared as image/jpeg, to the picture-upload
        // URL. PicUploadHandler receives the reply, together with the name and the file it was
        // created with.
        RequestParams params = new RequestParams();
        // 添加图片得参数
        params.add("pic", file, "image/jpeg");

        MyHttpHandler.getInstance().post(UrlConstants.PIC_UP, params, new PicUploadHandler(this, name, file));

    }


    /**
     * Returns true as soon as any PicModel in picMap has exactly this state, and false for an
     * empty map. state must not be null, since equals is called on it.
     */
    final boolean containState(String state) {

        for (PicModel model : picMap.values()) {

            if (state.equals(model.state)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Assembles and sends the post once. The summary is the plain text cut to its first 100
     * characters, and the body is the paragraph HTML followed by one img tag per image. The pic
     * field joins the image uuids with "|", so picList ["a", "b"] with uuids "u1" and "u2" gives
     * "u1|u2". The post goes out with type "2" and topicID "0".
     */
    final void articlePost() {

        if (isArticlePost) {
            return;
        }
        // Set before any other work, so a second call made while this one's request is in flight
        // returns at once.
        isArticlePost = true;


        String text = getText();
        if (text.length() > 100) {
            text = text.substring(0, 100);
        }

        String src = getSrc();
        String title = this.editTitle.getText().toString().trim();

        StringBuilder picStr = new StringBuilder();


        for (int i = 0, size = picList.size(); i < size; i++) {
            String key = picList.get(i);
            PicModel picModel = picMap.get(key);
            if (picStr.length() == 0) {
                picStr.append(picModel.uuid);
            } else {
                picStr.append("|").append(picModel.uuid);
            }
            if (picMap.containsKey(key)) {
                // Images are appended after all paragraphs, in picList order, rather than placed
                // between them.
                src = src.concat("<img src=\"" + picMap.get(key).getPicUrl() + "\">");
            }
        }

        publish(src, title, channel.id, "2", picStr.toString(), text, "0");
    }

    /**
     * The URL carries the routing: m holds one row naming ForumInter and postArticle, and d holds
     * one row with an empty string. HttpHelper.toParams serialises both, using the s1 and s2
     * dividers that are also sent. The article fields go in the JSON body, and ArticlePostHandler
     * handles the reply.
     */
    private void publish(String context, String title, String tagID, String type, String pic, String summary, String topicID) {

        ArrayList<List<String>> m = new ArrayList<>();
        String[] m_item = new String[]{"ForumInter", "postArticle"};
        m.add(new ArrayList<>(Arrays.asList(m_item)));

        ArrayList<List<String>> d = new ArrayList<>();
        String[] d_item = new String[]{""};
        d.add(new ArrayList<>(Arrays.asList(d_item)));

        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        RequestParams paramsb = new RequestParams();
        paramsb.add("content", context);
        paramsb.add("title", title);
        paramsb.add("tagID", tagID);
        paramsb.add("type", type);
        paramsb.add("pic", pic);
        paramsb.add("summary", summary);
        paramsb.add("topicID", topicID);


        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, params), paramsb, new ArticlePostHandler(PublishPicActivity.this));
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    //设置数据
    private void setChannel(ForumModel channel) {
        //图标
        ImageLoader.displayImage(this, this.gameIcon, channel.pic,
                R.drawable.default_forum);
        //名称
        this.gameName.setText(channel.name);

    }


    /**
     * Handles four request codes: 1 for a camera photo, 2 for the image picker, and the two
     * channel-picker codes. super is called after the switch, whatever the code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        String path;
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    //移动相机拍照的到
                    File statusDir = new File(AppConstants.CAMERA_DIR + "/status.jpg");
                    File newFile = new File(AppConstants.CAMERA_DIR + "/" + System.currentTimeMillis() + "status.jpg");
                    // The camera capture is kept at a fixed status.jpg. Renaming it to a
                    // millisecond-prefixed name frees that name for the next shot, and the media
                    // scan lets the gallery list the photo.
                    statusDir.renameTo(newFile);
                    notifyMediaAdd(newFile);

                    //显示
                    path = newFile.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        //需要加入图片列表

                        List<String> urls = new ArrayList<>();
                        urls.add(path);
                        new PicDecodeTask(this).execute(urls);
                    }
                }
                break;

            case 2:
                if (Activity.RESULT_OK == resultCode) {

                    // result holds the chosen paths; the task is tracked so that onDestroy can
                    // cancel it.
                    final List<String> stringArrayListExtra = data.getStringArrayListExtra("result");

                    final PicDecodeTask picDecodeTask = new PicDecodeTask(this);
                    taskList.add(picDecodeTask);
                    picDecodeTask.execute(stringArrayListExtra);

                } else {
                    // Cancelling the picker closes the whole screen, not only the picker.
                    finish();
                }
                //选择数据
                break;
            // For the default channel pick, a cancel or a result without a channel closes the
            // screen. A chosen channel is shown and reported as "id_name" under click_postChannel.
            case SELECT_CHANNEL_DEFAULT: {

                if (Activity.RESULT_OK == resultCode) {
                    channel = (ForumModel) data
                            .getSerializableExtra("channel");
                    if (channel != null) {
                        setChannel(channel);
                        // 上报频道
                        HashMap<String, String> map = new HashMap<>();
                        map.put("click_postChannel", channel.id + "_" + channel.name);
                        ReportHelper.reportToServer("发帖相关", map);
                    } else {
                        finish();
                    }

                } else {
                    finish();
                }
            }
            break;
            // Here a cancel or an empty result keeps the current channel and leaves the screen
            // open.
            case SELECT_CHANNEL: {

                if (Activity.RESULT_OK == resultCode) {
                    channel = (ForumModel) data
                            .getSerializableExtra("channel");
                    if (channel != null) {
                        // 上报频道
                        HashMap<String, String> map = new HashMap<>();
                        map.put("click_postChannel", channel.id + "_" + channel.name);
                        ReportHelper.reportToServer("发帖相关", map);
                        setChannel(channel);
                    }

                }
            }
            break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    // 添加照片
    public void addImage(String url) {
        // Adds one path and refreshes the grid, ignoring null or empty paths. Unlike addImageList,
        // it does not check the nine-image limit.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //添加选择图片

        picData.add(url);
        picAdapter.setData(picData);

    }

    /**
     * Appends a decoded batch; a null batch is ignored. Once the list holds nine or more paths,
     * the add tile is hidden in the grid.
     */
    public void addImageList(List<String> urls) {
        if (urls == null) {
            return;
        }
        picData.addAll(urls);
        picAdapter.setData(picData);

        if (picData.size() >= 9) {
            picAdapter.setShowPicSelect(false);
        }
    }

    /**
     * Returns the width-scaled bitmap that getDrawableByPath stored for this path, or null if none
     * was stored.
     */
    public Bitmap getImageDrawble(String url) {
        if (picTemp != null) {
            return picTemp.get(url);
        }
        return null;

    }

    /**
     * Returns the drawable that dealImageSelReturn stored for this path, which is null for a path
     * whose decode failed.
     */
    public Drawable getShowImageDrawble(String url) {
        if (drawableList != null) {
            return drawableList.get(url);
        }
        return null;
    }


    /**
     * Removes the first matching path from picData; a path not in the list is ignored.
     */
    public void removeImage(String url) {
        int i = picData.indexOf(url);
        if (i >= 0) {
            picData.remove(i);
        }
    }

    /**
     * Asks the media scanner to index the new file, passing no MIME type and no completion
     * callback.
     */
    private void notifyMediaAdd(File newFile) {
        MediaScannerConnection.scanFile(this, new String[]{newFile.getPath()}, null, null);
    }

    @Override
    public void finish() {
        super.finish();
        if (openType == 1) {
            overridePendingTransition(R.anim.anim_activity_stay, R.anim.anim_activity_down);
        }
    }

    /**
     * 检测是否需要保存草稿
     */
    final boolean isNeedSaveDraft() {
        // A draft is offered only for a new post (empty editID) that has any paragraph HTML, any
        // title, or at least one picture. The title is not trimmed, so a title of only spaces also
        // counts.
        String content = getSrc();//从editContent中获取内容
        String title = editTitle.getText().toString();
        return TextUtils.isEmpty(editID) && (!TextUtils.isEmpty(content) || (!TextUtils.isEmpty(title)) || (picData.size() > 0));
    }

    final void saveDraftDialog() {

        // Asks whether to keep the edit as a draft; DraftDialogClickListener handles the two
        // buttons, and the returned dialog hides its divider line.
        UiUtils.showUpadateDialog(PublishPicActivity.this,
                "是否将编辑的内容保存为草稿？",
                "",
                "是",
                "否",
                new DraftDialogClickListener(this)).setHiddenDevideLine();


    }

    //保存草稿
    final void saveDraft() {
        // Builds the draft from the channel id (left unset when no channel is chosen), the
        // paragraph triples from getContent, the untrimmed title and the current picture paths. It
        // then stores the draft under the draft key.
        article = new ArticleModel();
        if (channel != null) {
            article.channel = channel.id;
        }
        article.content = getContent();
        article.title = this.editTitle.getText().toString();
        article.picList = picData;

        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE), article);

    }

    final void delDraft() {
        // Removes the draft entry directly from the disk cache, under the same key that saveDraft
        // writes.
        CacheDiskUtils.getInstance().remove(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
    }

    //获取草稿
    private void getDraft() {
        // A draft that fails to load or cast is deleted and reported through CrashReport. On the
        // next open, hasDraft is false and the picker is shown instead.
        try {
            article = (ArticleModel) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
            this.showDraft(article);
        } catch (Exception e) {
            e.printStackTrace();
            //保存了脏数据
            CacheDiskUtils.getInstance().remove(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
            DefinedError error = new DefinedError("publishPic get draft error:" + e.getMessage());
            CrashReport.postCatchedException(error);

        }


    }

    //显示草稿
    final void showDraft(ArticleModel article) {
        // Restores the title, rebuilds the paragraph editors, and reapplies the channel if
        // ForumHandler still knows its id. It then decodes the saved image paths again on a
        // tracked task. An exception is reported and keeps whatever was restored before it.
        if (article == null) {
            return;
        }
        try {
            editTitle.setText(article.title);
            resolveContent(article.content);
            if (!TextUtils.isEmpty(article.channel)) {
                channel = ForumHandler.getInstance().getForm(article.channel);
                if (channel != null) {
                    this.setChannel(channel);
                }
            }

            if (article.picList != null) {
                task = new PicDecodeTask(this);
                taskList.add(task);

                task.execute(article.picList);
            }
        } catch (Exception e) {

            DefinedError error = new DefinedError("publishPic show draft error:" + e.getMessage());
            CrashReport.postCatchedException(error);
            e.printStackTrace();
        }

    }

    private void resolveContent(List<List<String>> content) {


        // A draft holding just one triple with empty HTML counts as no content, so the layout's
        // default editor is kept.
        if (content == null || content.isEmpty() || (content.size() == 1 && content.get(0).size() == 3 && TextUtils.isEmpty(content.get(0).get(1)))) {
            return;
        }

        //移除所有的view
        editLayout.removeAllViews();

        // Each triple becomes a new editor. Rows with fewer than three fields are skipped, and a
        // status that is not an integer makes Integer.parseInt throw, which showDraft catches.
        for (int index = 0, size = content.size(); index < size; index++) {
            List<String> strings = content.get(index);

            if (strings.size() < 3) {
                continue;
            }
            String type = strings.get(0);
            String p = strings.get(1);
            RichEditText richEditText = (RichEditText) View.inflate(this, R.layout.publish_edit_text, null);
            richEditText.setOnFocusChangeListener(new EditFocusListener(this));

            //编辑文本时候的键盘点击(主要是为了实现删除文本时出现段落合并)
            richEditText.setOnKeyClick(new ContentKeyClickListener(this));

            richEditText.setEditTextStatus(Integer.parseInt(type));
            // The editor is added to editLayout first. Its HTML is parsed in a runnable posted to
            // run later on the main thread.
            this.editLayout.addView(richEditText);

            //解析
            richEditText.post(new HtmlTextRunnable(this, p, richEditText, strings));

        }


    }

    /**
     * 替换ImageSpan
     */
    final SpannableStringBuilder replaceImage(SpannableStringBuilder text, int width) {
        // Swaps every ImageSpan for a RichImageSpan over the same range, keeping its source as a
        // Uri and scaling its bitmap to the given width. Each span's drawable must be a
        // BitmapDrawable, or the cast throws.
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);

        for (int index = 0; index < spans.length; index++) {


            BitmapDrawable bitmapDrawable = (BitmapDrawable) spans[index].getDrawable();
            Bitmap bitmap = bitmapDrawable.getBitmap();
            Bitmap smallBitmap = PhotoUtil.zoomBitmapToFixWidth(bitmap, width);
            RichImageSpan richImageSpan = new RichImageSpan(this, smallBitmap, Uri.parse(spans[index].getSource()));


            // Start and end are read before removeSpan, because a span that has been removed no
            // longer reports a position.
            int start = text.getSpanStart(spans[index]);
            int end = text.getSpanEnd(spans[index]);
            text.removeSpan(spans[index]);

            text.setSpan(richImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return text;
    }


    /**
     * 替换UrlSpan
     */
    final SpannableStringBuilder replaceUrl(SpannableStringBuilder text) {
        // Swaps every URLSpan for a LinkSpan that covers the same range of text and keeps the URL.
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);

        for (int index = 0; index < spans.length; index++) {
            String url = spans[index].getURL();

            LinkSpan richImageSpan = new LinkSpan(url, null, this);
            SpannableString spannableString = new SpannableString(" " + url + " ");
            spannableString.setSpan(richImageSpan, 1, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // As in replaceImage, the range is captured before the old span is removed.
            int start = text.getSpanStart(spans[index]);
            int end = text.getSpanEnd(spans[index]);
            text.removeSpan(spans[index]);

            text.setSpan(richImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return text;
    }

    //隐藏编辑工具按键
    public void hideEditTools() {

        // INVISIBLE rather than GONE keeps the buttons' space, so the rest of the toolbar does not
        // shift.
        this.addEnter.setVisibility(View.INVISIBLE);
        this.addLink.setVisibility(View.INVISIBLE);
        this.addSection.setVisibility(View.INVISIBLE);

    }

    //显示编辑工具
    public void showEditTools() {

        this.addEnter.setVisibility(View.VISIBLE);
        this.addLink.setVisibility(View.VISIBLE);
        this.addSection.setVisibility(View.VISIBLE);


    }

    public void addImageClick() {
        // Refuses a tenth image with a toast. Otherwise it closes the keyboard and shows the
        // add-image popup anchored to the navigation bar, first recreating the popup if it is
        // null.
        int size = picData.size();
        if (size >= 9) {
            UiUtils.makeToast(this, "抱歉，您最多可以上传9张图片哦");
            return;
        }
        closeImm();

        if (mAddImgPW == null) {
            mAddImgPW = new AddImgPopWindow(PublishPicActivity.this);
        }
        mAddImgPW.show(mNavBar);
    }


    /**
     * 图片选择
     */
    public void initPicSelector() {
        // Stores a picker setup in config: multi-select up to nine, a 1:1 crop at 200 by 200, no
        // camera tile, GIFs allowed, and no remembered selection. gotoSelectPic builds the same
        // settings separately instead of reading this field.
        config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(9)
                .needSelectGif(true)
                .build();
    }

    public Drawable getDrawableByPath(String url) {

        ScreenUtils.getScreenDensity(this.getApplicationContext());
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        // The target width is editLayout's measured width, or the screen width if layout has not
        // measured it yet, minus the current editor's left and right padding. For example, a
        // 1080-pixel screen with 24-pixel padding on each side gives 1032.
        int w = this.editLayout.getMeasuredWidth() > 0 ? this.editLayout.getMeasuredWidth() : screenWidth;
        int width = w - this.curEditText.getPaddingLeft() - this.curEditText.getPaddingRight();

        Logger.log("showpage", "width:" + width + "editLayout" + editLayout.getMeasuredWidth());
        Bitmap bitmap = null;

        // Web URLs go through ImageLoader, and a failure there is reported and yields null. Local
        // paths are decoded at the target width, and a failed decode also returns null.
        if (UrlUtil.isHttpUrl(url)) {
            try {
                bitmap = ImageLoader.getBitmap(this.getApplicationContext(), url);

            } catch (Exception e) {
                e.printStackTrace();

                DefinedError error = new DefinedError("publishPic getHttpDrawable error:" + e.getMessage());
                CrashReport.postCatchedException(error);
            }
        } else {
            bitmap = PhotoUtil.decodeFileImage(url, width, 0);
            if (bitmap == null) {
                return null;
            }
        }

        // The width-scaled copy is kept in picTemp for this path, while the returned drawable
        // wraps the decoded bitmap itself.
        if (bitmap != null) {
            Bitmap smallBitmap = PhotoUtil.zoomBitmapToFixWidth(bitmap, width);

            picTemp.put(url, smallBitmap);
            return new BitmapDrawable(bitmap);
        }

        return null;
    }


    //生成缩略图可以先编辑图片后上传
    public List<String> dealImageSelReturn(List<String> paths) {

        // Runs on PicDecodeTask's worker thread. A null list or any null entry returns an empty
        // list, so no path from that batch reaches the grid, although entries before the null are
        // already cached. Otherwise the same list comes back, with each path's drawable (possibly
        // null) stored in drawableList.
        if (paths == null) {
            return new ArrayList<>();
        }

        for (String path : paths) {
            if (path == null) {
                return new ArrayList<>();
            }
            Drawable drawableByPath = getDrawableByPath(path);
            drawableList.put(path, drawableByPath);
        }

        return paths;

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here after the draft prompt or back handling; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //是否需要保存草稿
            if (isNeedSaveDraft()) {
                // With something worth keeping, the dialog decides what happens next instead of
                // leaving at once.
                saveDraftDialog();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when the draft entry deserialises to a non-null object. A missing entry gives false,
     * and any read or cast error is printed and also gives false. Being static, it reads the same
     * key without needing an instance.
     */
    public static boolean hasDraft() {


        try {
            ArticleModel article = (ArticleModel) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
            if (article != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Opens the picker with request code 2, so its result arrives in onActivityResult case 2,
     * where a cancel closes the screen.
     */
    public void gotoSelectPic() {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                        // 第一个是否显示相机
                .needCamera(false)
                        // 最大选择图片数量
                .maxNum(9)
                        // 是否选择GIF
                .needSelectGif(true)
                .build();

        ISNav.getInstance().toListActivity(PublishPicActivity.this, config, 2);
    }

    /**
     * Splits post HTML into the triples that resolveContent reads. Each blockquote gives type "1",
     * each p containing a bold tag gives type "2", and any other p gives "0"; the whole matched
     * tag is the HTML and "0" is the newline flag. For example, "<p><b>Hi</b></p><p>x</p>" gives
     * ["2", "<p><b>Hi</b></p>", "0"] and ["0", "<p>x</p>", "0"]. Text outside these tags is
     * dropped.
     */
    final List<List<String>> resolveHtmlCentent(String content) {
        List<List<String>> lists = new ArrayList<>();
        String patternHtml = "<blockquote>([\\s\\S]*?)</blockquote>|<p([\\s\\S]*?)>([\\s\\S]*?)</p>";
        Pattern p = Pattern.compile(patternHtml);
        Matcher m = p.matcher(content);
        // 按引用段落和普通段落拆分，并标记段落类型
        while (m.find()) {
            String attributeAndSrc = m.group();
            List<String> strings = new ArrayList<>();
            if (attributeAndSrc.contains("<blockquote>")) {
                strings.add("1");
            } else if (attributeAndSrc.contains("<b>")) {
                strings.add("2");
            } else {
                strings.add("0");
            }
            strings.add(attributeAndSrc);
            strings.add("0");
            Logger.log("prasePic", "m.group():" + m.group() + "m.group(1):" + m.group(1) + "m.group(2):" + m.group(2));
            lists.add(strings);
        }

        return lists;

    }

    /**
     * 获取图片地址集合
     */
    final List<String> resolvePicContent(String content) {
        // Collects, in order, the src of each img tag written exactly as <img src="…" alt="…" />.
        // Tags in any other form, such as those without alt, are not matched. For <img src="a.jpg"
        // alt="" /> the result is ["a.jpg"].
        List<String> lists = new ArrayList<>();

        String regex = "<img src=\"([\\s\\S]*?)\" alt=\"([\\s\\S]*?)\" />";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            lists.add(m.group(1));
        }
        return lists;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_pic_post;
    }
}
