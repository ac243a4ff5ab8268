/*
 * Runs the screen for writing a new forum post or editing an existing one: a title field plus a
 * vertical stack of RichEditText boxes inside editLayout, each with a section status (1 for quote,
 * 2 for title, anything else normal) and inline image and link spans. Content comes from a cached
 * per-account draft, from an article map passed in the intent and split by regex, or from images
 * shot or picked by the user, and each source is rendered into boxes. On publish, articlePost
 * joins every box's HTML, swaps local image sources for the URLs held in picMap, and sends the
 * post with the channel and topics. initData fills the editor only after checkIsBindPhone
 * succeeds; otherwise the BIND_PHONE result triggers initContent later. curEditText tracks the box
 * that last took focus, and addImage takes its width from that box.
 */
package com.tencent.sportsgames.activities.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.topic.PublishTopicAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.article.ArticleModel;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.AddImgPopWindow;
import com.tencent.sportsgames.widget.popwindow.AddLinkPopWindow;
import com.tencent.sportsgames.widget.richedittext.LinkSpan;
import com.tencent.sportsgames.widget.richedittext.RichEditText;
import com.tencent.sportsgames.widget.richedittext.RichImageSpan;
import com.tencent.sportsgames.widget.richedittext.RichScrollView;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishActivity extends BaseActivity {

    /**
     * Intent extra key; a value of 1 makes finish() play the stay/slide-down animation pair.
     */
    public static final String OPEN_TYPE = "open_type";
    /**
     * Intent extra key for a serialized HashMap describing an existing article; when it is
     * present, pageContent is non-null and the screen edits instead of creating.
     */
    public static final String EDIT_PAGEID = "edit_pageID";
    /**
     * Request code for a channel pick where a cancel or a null channel closes the screen, unlike
     * SELECT_CHANNEL, which leaves the current channel in place.
     */
    private static final int SELECT_CHANNEL_DEFAULT = 10000;
    private static final int SELECT_CHANNEL = 10001;
    private static final int BIND_PHONE = 10002;
    private static final int SELECT_SUBJECT = 10003;

    RichScrollView scrollView;
    EditText editTitle;
    LinearLayout editLayout;
    private RichEditText editContent;
    ImageView immImage;
    RichEditText curEditText;

    LinearLayout sectionLayout;
    private LinearLayout commonSectionLayout;
    private LinearLayout quoteSectionLayout;
    private LinearLayout titleSectionLayout;

    ImageView commonSectionImage;
    ImageView quoteSectionImage;
    ImageView titleSectionImage;

    /**
     * Built by initPicSelector after the content is loaded.
     */
    ISListConfig config;

    /**
     * Non-null means edit mode: publish switches to editArticle, isNeedSaveDraft returns false,
     * and publishReport prefixes its event ids with "edit_".
     */
    HashMap<String, Object> pageContent;
    int openType = 0;

    ForumModel channel;

    Boolean judgechange;

    private int srollHeight = 0;
    private int srollResizeHeight = 0;
    int lastSrollHeight = 0;
    private int currentSrollHeight = 0;
    private int lastEditViewHeight = 0;


    Map<String, PicModel> successPicMap = new HashMap<String, PicModel>();


    /**
     * Keyed by the image source as it appears in the box HTML; articlePost rewrites each key to
     * the model's picture URL, and every entry of picList is looked up here for its uuid, so each
     * picList id is expected to be a key of this map.
     */
    Map<String, PicModel> picMap = new HashMap<String, PicModel>();
    List<String> picList = new ArrayList<String>();

    /**
     * Set at the start of articlePost, which returns at once while it is true, so repeated taps do
     * not send the request twice.
     */
    boolean isArticlePost = false;

    /**
     * Topics chosen for the post; shown through mAdapter, stored in drafts, and sent as
     * comma-joined ids.
     */
    List<SubjectModel> subjectList = new ArrayList<SubjectModel>();

    private RecyclerView topicList;



    /**
     * Starts as "index", becomes "topic" when a theme is passed in, then "forum" in initData.
     */
    private String pageFrom = "index";

    private TextView publishButton;

    private RelativeLayout gameLayout;
    private ImageView gameIcon;
    private TextView gameName;

    ImageView addSection;
    private ImageView addImage;
    private ImageView addLink;
    private ImageView addEnter;

    private ImageView addSubject;

    private RelativeLayout publishRl;

    @Override
    protected void initUI() {
        // View lookups below need the layout that the base class's initUI has set up.
        super.initUI();
        
        UiHackUtil.setStatusBarDarkMode(true,this);
        loadNavBar(R.id.navigation_bar);
        mNavBar.getText().setTextColor(getResources().getColor(R.color.text_dark_black_color));

        publishRl = (RelativeLayout) findViewById(R.id.publish_layout);

        topicList = (RecyclerView) findViewById(R.id.topic_list);

        scrollView = (RichScrollView) findViewById(R.id.scrollview);
        editTitle = (EditText) findViewById(R.id.publish_title);

        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        editContent = (RichEditText) findViewById(R.id.publish_content);
        // The first box starts as the current one; focus listeners replace it later.
        curEditText = editContent;

        immImage = (ImageView) findViewById(R.id.publish_imm);

        gameLayout = (RelativeLayout) findViewById(R.id.publish_game_layout);
        gameIcon = (ImageView) findViewById(R.id.publish_game_icon);
        gameName = (TextView) findViewById(R.id.publish_game_name);

        addSection = (ImageView) findViewById(R.id.publish_section);
        addSubject = (ImageView) findViewById(R.id.publish_subject);

        sectionLayout = (LinearLayout) findViewById(R.id.publish_section_layout);

        commonSectionLayout = (LinearLayout) findViewById(R.id.publish_common_section_layout);
        commonSectionImage = (ImageView) findViewById(R.id.publish_common_section_image);

        quoteSectionLayout = (LinearLayout) findViewById(R.id.publish_quote_section_layout);
        quoteSectionImage = (ImageView) findViewById(R.id.publish_quote_section_image);

        titleSectionLayout = (LinearLayout) findViewById(R.id.publish_title_section_layout);
        titleSectionImage = (ImageView) findViewById(R.id.publish_title_section_image);

        addImage = (ImageView) findViewById(R.id.publish_add_image);
        addLink = (ImageView) findViewById(R.id.publish_link);
        addEnter = (ImageView) findViewById(R.id.publish_enter);

        publishButton = (TextView) findViewById(R.id.publish_publish);

        mAddImgPW = new AddImgPopWindow(this);

        // From KitKat on, the publish layout gets a top margin equal to the status bar height, so
        // its content starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) publishRl.getLayoutParams();
            marginLayoutParams.topMargin = ScreenUtils.getStatusHeight();
            publishRl.setLayoutParams(marginLayoutParams);
        }
        // Wrapping flexbox lets the topic chips flow onto further rows instead of one long line.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);

        layoutManager.setFlexWrap(FlexWrap.WRAP);
        topicList.setLayoutManager(layoutManager);
        mAdapter = new PublishTopicAdapter(this);
        topicList.setAdapter(mAdapter);
        topicList.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initListener() {
        // Each listener below receives this activity and calls back into its methods.
        super.initListener();
        mNavBar.setOnLeftButtonClickListener(new BackClickListener2(this));
        editTitle.setOnFocusChangeListener(new TitleFocusListener(this));
        editContent.setOnFocusChangeListener(new ContentFocusListener(this));
        editContent.setOnKeyClick(new EditorKeyListener(this));
        // The length watcher is attached only to the first box; boxes inflated in resolveContent
        // get the focus and key forwarders but not this watcher.
        editContent.addTextChangedListener(watcher);

        // Touches on the scroll view are passed through this detector so gestures on the empty
        // area can reach EditorGestureListener.
        final GestureDetectorCompat detector = new GestureDetectorCompat(this,new EditorGestureListener(this));
        scrollView.setOnTouchListener(new GestureTouchListener(this, detector));

        //监听键盘弹起
        scrollView.addOnLayoutChangeListener(new SoftKeyboardLayoutListener(this));

        immImage.setOnClickListener(new ToggleImmClickListener(this));

        gameLayout.setOnClickListener(new SelectForumClickListener(this));

        addSection.setOnClickListener(new SectionToggleClickListener2(this));

        commonSectionLayout.setOnClickListener(new NormalFormatClickListener(this));
        quoteSectionLayout.setOnClickListener(new QuoteFormatClickListener(this));
        titleSectionLayout.setOnClickListener(new TitleFormatClickListener(this));

        addImage.setOnClickListener(new InsertPicClickListener(this));
        addLink.setOnClickListener(new InsertLinkClickListener(this));
        addEnter.setOnClickListener(new InsertEditTextClickListener(this));

        mAddImgPW.setOnMenuClickListener(new PhotoMenuClickListener(this));
        addSubject.setOnClickListener(new InsertTopicClickListener(this));

        publishButton.setOnClickListener(new PublishClickListener(this));

        // Lets a chosen topic be removed from the adapter's list.
        mAdapter.setOnItemDeleteClickListener(new DeleteItemListener(this));
    }

    PublishTopicAdapter mAdapter;

    TextWatcher watcher = new ContentLengthWatcher(this);

    /**
     * Reset to 0 when a draft is rendered and raised once per image span that replaceImage swaps.
     */
    private int picNums = 0;


    /**
     * Gallery loading tasks; onDestroy cancels every one and then sets the list to null.
     */
    private List<LoadImagesTask> taskList = new ArrayList<LoadImagesTask>();

    AddImgPopWindow mAddImgPW;
    AddLinkPopWindow mLinkImgPW;



    /**
     * Counts the ImageSpans in every box; like the other walkers below, it casts each child of
     * editLayout to RichEditText, so that layout may hold only such boxes.
     */
    final int getImageCount() {
        int editTextCount = editLayout.getChildCount();

        int totalImgCount = 0;

        for (int index = 0; index < editTextCount; index++) {
            RichEditText editText = (RichEditText) editLayout.getChildAt(index);
            Spanned spanned = editText.getEditableText();

            int count = spanned.getSpans(0, spanned.length(), ImageSpan.class).length;
            totalImgCount += count;
        }

        return totalImgCount;
    }

    /**
     * Builds the draft format: one triple per box of status, box HTML, and a flag "1" when the box
     * is longer than one character and ends in a newline. Example: a quote box holding "abc\n"
     * gives ["1", its HTML, "1"], while a box holding only "\n" gives flag "0" because of the
     * length check.
     */
    private List<List<String>> getContent() {
        List<List<String>> content = new ArrayList<List<String>>();

        int editTextCount = editLayout.getChildCount();
        for (int index = 0; index < editTextCount; index++) {
            List<String> subContent = new ArrayList<String>();

            RichEditText editText = (RichEditText) editLayout.getChildAt(index);
            Editable editable = editText.getText();

            subContent.add(editText.getEditTextStatus() + "");
            subContent.add(editText.toHtml());
            if (editable.length() > 1 && editable.subSequence(editable.length() - 1, editable.length()).toString().equals("\n"))
                subContent.add("1");
            else
                subContent.add("0");
            content.add(subContent);
        }

        return content;
    }


    /**
     * Joins the HTML of all boxes with no separator; this is both the post body and the emptiness
     * test for drafts.
     */
    final String getSrc() {
        StringBuilder content = new StringBuilder();
        int editTextCount = editLayout.getChildCount();

        for (int index = 0; index < editTextCount; index++) {
            RichEditText editText = (RichEditText) editLayout.getChildAt(index);
            content.append(editText.toHtml());
        }

        return content.toString();

    }

    /**
     * Plain text of all boxes joined by newlines, e.g. boxes "a" and "b" give "a\nb"; articlePost
     * cuts it to a 100-character summary.
     */
    final String getText() {
        StringBuilder content = new StringBuilder();
        int editTextCount = editLayout.getChildCount();

        for (int index = 0; index < editTextCount; index++) {
            RichEditText editText = (RichEditText) editLayout.getChildAt(index);

            if (index == 0)
                content.append(editText.toText());
            else {
                content.append("\n").append(editText.toText());
            }
        }

        return content.toString();

    }

    /**
     * Sums each box's length(), so characters that carry image or link spans are counted too.
     */
    final int getCount() {
        int count = 0;
        int editTextCount = editLayout.getChildCount();

        for (int index = 0; index < editTextCount; index++) {
            RichEditText editText = (RichEditText) editLayout.getChildAt(index);

            count += editText.length();
        }


        return count;
    }

    /**
     * Makes the focused box current and lights the section button that matches its status; the
     * other two buttons get the publish_title_section drawable.
     */
    final void editTextFocus(RichEditText editText) {
        curEditText = editText;

        switch (curEditText.getEditTextStatus()) {
            case 1:
                commonSectionImage.setImageResource(R.drawable.publish_title_section);
                quoteSectionImage.setImageResource(R.drawable.publish_quote_section_active);
                titleSectionImage.setImageResource(R.drawable.publish_title_section);
                break;
            case 2:
                commonSectionImage.setImageResource(R.drawable.publish_title_section);
                quoteSectionImage.setImageResource(R.drawable.publish_title_section);
                titleSectionImage.setImageResource(R.drawable.publish_title_section_active);
                break;
            default:
                commonSectionImage.setImageResource(R.drawable.publish_common_section_active);
                quoteSectionImage.setImageResource(R.drawable.publish_title_section);
                titleSectionImage.setImageResource(R.drawable.publish_title_section);
        }
    }


    /**
     * Handles a delete key-down with the caret at position 0 by merging boxes, and always returns
     * false so the key still reaches the default handling.
     */
    final boolean editTextKeyClick(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_DEL || keyEvent.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        // With a single box there is nothing to merge into.
        if (editLayout.getChildCount() <= 1)
            return false;

        RichEditText curEditText = (RichEditText) view;

        // Only a collapsed caret at the very start triggers a merge; a selection starting at 0
        // does not.
        if (curEditText.getSelectionStart() == 0 && curEditText.getSelectionEnd() == 0) {
            int curEditTextIndex = editLayout.indexOfChild(curEditText);

            // Example: the previous box holds "hello" (5 characters); the current box is removed,
            // its text is inserted at 5, and the caret lands at 5, right where the joined text
            // starts.
            if (curEditTextIndex != 0) {
                RichEditText preEditText = (RichEditText) editLayout.getChildAt(curEditTextIndex - 1);
                int preCount = preEditText.length();
                Editable curEditable = curEditText.getText();
                editLayout.removeView(curEditText);
                // The Editable taken before removeView still holds the removed box's spans and
                // text, so images and links move with it.
                preEditText.getText().insert(preCount, curEditable);
                preEditText.requestFocus();
                preEditText.setSelection(preCount);
            } else {
                // The first box is only removed when it is empty, and the box below takes focus
                // with the caret at its start.
                if (curEditText.getText().length() == 0) {
                    RichEditText nextEditText = (RichEditText) editLayout.getChildAt(1);
                    editLayout.removeView(curEditText);
                    nextEditText.requestFocus();
                    nextEditText.setSelection(0);
                }
            }
            // The last box may have changed, so its height is reset.
            setEidtMacthParent();
        }

        // Runs on every delete key-down, even when nothing was merged.
        setEditTextHint();
        return false;
    }

    /**
     * Only a lone box shows the hint; once there are two or more, every box's hint is cleared.
     */
    final void setEditTextHint() {
        if (editLayout.getChildCount() == 0)
            return;
        else if (editLayout.getChildCount() == 1)
            ((RichEditText) editLayout.getChildAt(0)).setHint("内容编辑（正文字数在5-2000字之间）");
        else {
            for (int index = 0; index < editLayout.getChildCount(); index++) {
                ((RichEditText) editLayout.getChildAt(index)).setHint("");

            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Read order matters: a passed theme is selected first, then the edit map, then the
        // channel id.
        Intent intent = getIntent();

        if (intent != null) {
            openType = getIntent().getIntExtra(OPEN_TYPE, 0);

            try {
                // A theme id and name together preselect one topic chip.
                if (getIntent().hasExtra("themeId") && getIntent().hasExtra("themeName")) {
                    SubjectModel subjectModel = new SubjectModel();
                    subjectModel.id = getIntent().getStringExtra("themeId");
                    subjectModel.name = getIntent().getStringExtra("themeName");
                    subjectList.add(subjectModel);
                    mAdapter.setData(subjectList);
                    pageFrom = "topic";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // getSerializableExtra returns null when the extra is absent, so this cast does
                // not throw in that case and pageFrom ends as "forum".
                pageContent = (HashMap<String, Object>) getIntent().getSerializableExtra(EDIT_PAGEID);
                pageFrom = "forum";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An "id" extra picks the channel from ForumHandler; an unknown id leaves channel
            // null.
            String channelID = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(channelID)) {
                channel = ForumHandler.getInstance().getForm(channelID);
                if (channel != null) {
                    setChannel(channel);
                }
            }

        }

        // Without a bound phone, checkIsBindPhone shows a dialog and the BIND_PHONE result decides
        // whether initContent runs.
        if (checkIsBindPhone()) {
            initContent();
        }
    }

    /**
     * Fills the editor either from the saved draft (new post) or from pageContent (edit), then
     * prepares the picker config and the report parameter.
     */
    private void initContent() {
        if (pageContent == null) {
            getDraft();
        } else {
            ArticleModel articleModel = new ArticleModel();
            // Each key is type-checked, so a missing or mistyped value keeps the model's default.
            if (pageContent.containsKey("title") && pageContent.get("title") instanceof String)
                articleModel.title = (String) pageContent.get("title");

            if (pageContent.containsKey("tagID") && pageContent.get("tagID") instanceof String)
                articleModel.channel = (String) pageContent.get("tagID");

            if (pageContent.containsKey("content") && pageContent.get("content") instanceof String)
                articleModel.content = resolveHtmlCentent((String) pageContent.get("content"));

            if (pageContent.containsKey("topics") && pageContent.get("topics") instanceof List) {

                // Each topic is a map carrying "id" and "name".
                List<HashMap<String, String>> subjectMapList = (List<HashMap<String, String>>) pageContent.get("topics");

                if (subjectMapList != null) {
                    for (int index = 0; index < subjectMapList.size(); index++) {
                        SubjectModel subjectModel = new SubjectModel();

                        subjectModel.id = subjectMapList.get(index).get("id");
                        subjectModel.name = subjectMapList.get(index).get("name");

                        articleModel.topics.add(subjectModel);
                    }
                }
            }

            showDraft(articleModel);

        }

        initPicSelector();

        // reportParam becomes "c" for a new post and "u" for an edit.
        if (null == pageContent)
            reportParam = "c";
        else
            reportParam = "u";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending gallery loads; LoadImagesTask also holds the activity only
        // weakly.
        for (LoadImagesTask task : taskList) {
            task.cancel(true);
        }
        taskList = null;
    }

    /**
     * Html.ImageGetter that starts an asynchronous Glide bitmap load for the source and returns
     * whatever bitmapDrawable holds at that moment; ImageLoadTarget receives the loaded bitmap.
     */
    public class MyImageGetter implements Html.ImageGetter {
        final PublishActivity activity = PublishActivity.this;
        RichEditText textView;
        private Context context;

        BitmapDrawable bitmapDrawable = null;

        public MyImageGetter(Context context, RichEditText textView) {
            this.textView = textView;
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source) {

            Glide
                    .with(context)
                    .asBitmap()
                    .load(source)
                    .apply(new RequestOptions().fitCenter().dontAnimate())
                    .into(new ImageLoadTarget(this,source));

            return bitmapDrawable;
        }
    }

    /**
     * Asks each box in order for a drawable with this source and returns the first non-null one,
     * or null when no box has it.
     */
    private Drawable getDrawable(String source) {
        int editTextCount = editLayout.getChildCount();

        for (int index = 0; index < editTextCount; index++) {
            RichEditText editText = (RichEditText) editLayout.getChildAt(index);
            Drawable drawable = editText.getDrawable(source);
            if (drawable != null)
                return drawable;
        }

        return null;
    }

    final void picUp(String imgSrc) {
        // The file work runs in ImageFileLoadTask, an AsyncTask, off the UI thread.
        new ImageFileLoadTask(this, imgSrc).execute(imgSrc);
    }

    /**
     * Sends the file as a multipart "pic" part typed image/jpeg; the handler is given the original
     * source so the result can be tied back to the image in the text.
     */
    final void picUpRequest(String originImgSrc, File imgFile) {

        RequestParams params = new RequestParams();
        params.add("pic", imgFile, "image/jpeg");
        MyHttpHandler.getInstance().post(UrlConstants.PIC_UP, params, new PicUploadResponseHandler(this, originImgSrc, imgFile));
    }

    /**
     * Linear scan over picMap values; state must be non-null because equals is called on it, while
     * a null picture.state simply does not match.
     */
    final boolean containState(String state) {
        Iterator<PicModel> iterator = picMap.values().iterator();

        while (iterator.hasNext()) {
            PicModel picture = iterator.next();
            if (state.equals(picture.state))
                return true;
        }
        return false;
    }

    /**
     * Builds the final post from the editor: summary, HTML body with uploaded URLs, image uuids
     * and topic ids, then hands them to publish.
     */
    final void articlePost() {

        if (isArticlePost) {
            return;
        }

        isArticlePost = true;

        String summary = getText();

        // The summary keeps at most the first 100 characters of the plain text.
        if (summary.length() > 100)
            summary = summary.substring(0, 100);

        String content = getSrc();
        String title = editTitle.getText().toString().trim();


        StringBuilder picIDs = new StringBuilder();


        Iterator<String> iter = picMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();

            PicModel picModel = picMap.get(key);
            // Only the exact form <img src="key"> is rewritten, so the HTML produced by toHtml
            // must use that form for a local source to become its uploaded URL.
            content = content.replace("<img src=\"" + key + "\">", "<img src=\"" + picModel.getPicUrl() + "\">");

        }

        // Example: uuids u1 and u2 in picList order give "u1|u2".
        for (int index = 0, picListSize = picList.size(); index < picListSize; index++) {
            String picID = picList.get(index);

            PicModel model = picMap.get(picID);

            if (picIDs.length() == 0) {
                picIDs.append(model.uuid);
            } else {
                picIDs.append("|").append(model.uuid);
            }
        }

        String subjectIds = "";

        // Example: topic ids 3 and 7 give "3,7," and the trailing comma is cut below to leave
        // "3,7".
        for (int i = 0; i < subjectList.size(); i++) {
            subjectIds = subjectIds + subjectList.get(i).id + ",";
        }

        if (!TextUtils.isEmpty(subjectIds)) {
            subjectIds = subjectIds.substring(0, subjectIds.length() - 1);
        }

        // channel.id is read directly, so a channel must be chosen before this call; the type is
        // always "2".
        publish(content, title, channel.id, "2", picIDs.toString(), summary, subjectIds);
    }

    /**
     * Sends the post as an m/d request: m names the interface and method, d carries a single empty
     * value, and the real fields travel in params.
     */
    private void publish(String content, String title, String code, String type, String pic, String briefContent, String subject) {

        ArrayList<ArrayList<String>> mRequestParams = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<String>> dRequestParams = new ArrayList<ArrayList<String>>();

        //m请求参数集合
        ArrayList<String> mParams = new ArrayList<String>(
                Arrays.asList(new String[]{
                        "ForumInter",   //接口名
                        "postArticle"  //接口中所要调用的方法名
                }));

        ArrayList<String> dParams = new ArrayList<String>(
                Arrays.asList(new String[]{
                        ""      //参数
                }));

        RequestParams params = new RequestParams();

        if (pageContent != null) {
            mParams = new ArrayList<String>(
                    Arrays.asList(new String[]{
                            "ForumInter",   //接口名
                            "editArticle"  //接口中所要调用的方法名
                    }));
            String editID = (String) pageContent.get("id");
            // Only an id made of three underscore-separated parts is used, and the middle part is
            // sent, e.g. "a_123_b" sends id "123"; any other shape sends no id.
            if (!TextUtils.isEmpty(editID) && editID.split("_").length == 3) {
                params.add("id", editID.split("_")[1]);
            }
        }

        mRequestParams.add(mParams);
        dRequestParams.add(dParams);

        RequestParams requestParams = new RequestParams();
        // These routing fields are encoded into the URL by getUrl, while params is sent through
        // jsonPost.
        requestParams.add("m", HttpHelper.toParams(mRequestParams));
        requestParams.add("d", HttpHelper.toParams(dRequestParams));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");


        params.add("content", content);
        params.add("title", title);
        params.add("tagID", code);
        params.add("type", type);
        params.add("pic", pic);
        params.add("summary", briefContent);
        params.add("topic_ids", subject);

        // PublishResponseHandler gets the sent fields so it can use them once the server answers.
        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams), params,
                new PublishResponseHandler(this, title, briefContent, pic, code, subject));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the channel's icon, with a default image while loading or on failure, and its name.
     */
    private void setChannel(ForumModel channel) {
        ImageLoader.displayImage(this, gameIcon, channel.pic, R.drawable.default_forum);
        gameName.setText(channel.name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        switch (requestCode) {
            // photo taken with the camera
            case 1: {
                if (RESULT_OK == resultCode) {

                    // The camera writes to a fixed file name; renaming it with the current time
                    // keeps the next shot from overwriting this one.
                    File cameraFile = new File(AppConstants.CAMERA_DIR + "/status.jpg");
                    File rename = new File(AppConstants.CAMERA_DIR + "/" + System.currentTimeMillis() + "status.jpg");
                    cameraFile.renameTo(rename);
                    // Lets the system media scanner index the renamed photo.
                    notifyMediaAdd(rename);
                    String path = rename.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        addImage(path);
                    }

                }
                break;
            }
            // pictures picked from the gallery
            case 2: {
                if (RESULT_OK == resultCode) {
                    // Paths from the picker under "result" are loaded on an AsyncTask, which is
                    // tracked so onDestroy can cancel it.
                    ArrayList<String> paths = intent.getStringArrayListExtra("result");
                    LoadImagesTask task = new LoadImagesTask(this);
                    taskList.add(task);
                    task.execute(paths);
                }
                break;
            }
            // Leaving this picker without a channel closes the screen, since a post needs one.
            case SELECT_CHANNEL_DEFAULT:
                if (RESULT_OK == resultCode) {
                    channel = (ForumModel) intent.getSerializableExtra("channel");
                    if (channel != null) {
                        setChannel(channel);
                        publishReport("click_postChannel", channel.id + "_" + channel.name);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case SELECT_CHANNEL:
                if (RESULT_OK == resultCode) {
                    channel = (ForumModel) intent.getSerializableExtra("channel");
                    if (channel != null) {
                        publishReport("click_postChannel", channel.id + "_" + channel.name);
                        setChannel(channel);
                    }
                }
                break;
            case BIND_PHONE:
                if (RESULT_OK != resultCode) {
                    finish();
                } else {
                    // Content is only loaded once the phone is bound; any other result closes the
                    // screen.
                    initContent();
                }
                break;
            case SELECT_SUBJECT:
                if (RESULT_OK == resultCode) {
                    SubjectModel model = (SubjectModel) intent.getSerializableExtra("model");
                    if (model != null) {
                        // A picked topic is appended as is; the list is not checked for
                        // duplicates.
                        subjectList.add(model);
                        mAdapter.setData(subjectList);
                    }
                }
                break;
        }

        // The base class sees every result after the cases above.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Decodes the image scaled to the current box's inner width (its measured width minus left and
     * right padding) and inserts it on the UI thread, since LoadImagesTask calls this from a
     * worker thread.
     */
    public void addImage(String path) {
        Uri uri = Uri.parse(path);

        int screenWidth = curEditText.getMeasuredWidth() - curEditText.getPaddingLeft() - curEditText.getPaddingRight();
        // The first decode only serves as a check that the file can be read; its bitmap is not
        // used further.
        Bitmap picture = PhotoUtil.decodeFileImage(path, screenWidth, 0);
        if (picture == null) {
            return;
        }
        // The image is decoded again and zoomed so its width equals the box's inner width.
        picture = PhotoUtil.zoomBitmapToFixWidth(PhotoUtil.decodeFileImage(path, screenWidth, 0), screenWidth);
        if (picture == null) {
            return;
        }
        this.runOnUiThread(new InsertImageRunnable(this, uri, picture));
    }

    /**
     * Passes the file path to the media scanner with no MIME type and no completion callback.
     */
    private void notifyMediaAdd(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
    }


    @Override
    public void finish() {
        super.finish();
        // The exit animation has to be set right after super.finish() to take effect for this
        // close.
        if (openType == 1)
            overridePendingTransition(R.anim.anim_activity_stay, R.anim.anim_activity_down);
    }


    /**
     * Loads picked images off the UI thread, showing a progress layer while it runs; it holds the
     * activity through a WeakReference so a pending task does not keep a closed screen alive.
     */
    private final static class LoadImagesTask extends AsyncTask<List<String>, Void, List<String>> {
        private WeakReference<PublishActivity> activityRef;

        public LoadImagesTask(PublishActivity activity) {
            this.activityRef = new WeakReference<PublishActivity>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PublishActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.showProgressLayer("图片加载中...");
        }

        @Override
        protected List<String> doInBackground(List<String>... paths) {
            Logger.log("加载图片", "开始");
            List<String> imgList = paths[0];
            PublishActivity activity = activityRef.get();
            if (activity == null) {
                // If the activity has been collected there is nothing to insert into; the result
                // list is always empty and is not read.
                return new ArrayList<>();
            }

            for (String path : imgList) {

                // addImage decodes on this worker thread and posts only the insertion to the UI
                // thread.
                activity.addImage(path);
            }


            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            Logger.log("加载图片", "结束");
            PublishActivity activity = activityRef.get();
            // The progress layer is only closed while the activity still exists and has not been
            // destroyed.
            if (activity == null || activity.hasDestroyed()) {
                return;
            }

            activity.closeProgressLayer();
        }
    }

    /**
     * Drafts are only offered for new posts; the local name imgSrc holds the full HTML of all
     * boxes, and any HTML, title text or chosen topic makes saving worthwhile.
     */
    final boolean isNeedSaveDraft() {
        String imgSrc = getSrc();
        String title = editTitle.getText().toString();

        if (!(pageContent != null)) {
            return (!TextUtils.isEmpty(imgSrc) || !TextUtils.isEmpty(title) || !subjectList.isEmpty());
        }
        return false;
    }

    final void saveDraftDialog() {
        // DraftDialogListener receives the yes/no choice.
        UiUtils.showUpadateDialog(this, "是否将编辑的内容保存为草稿？", "", "是", "否", new DraftDialogListener(this)).setHiddenDevideLine();
    }


    /**
     * Holds the draft last saved or loaded.
     */
    private ArticleModel article;

    /**
     * Combined with the account by getAccountCacheKey, so each account has its own single draft
     * slot.
     */
    private static String USER_DRAFT_SAVE = "UserDraft";

    /**
     * Stores the channel id when one is set, the per-box triples from getContent, the raw title
     * and the topic list itself, overwriting any earlier draft.
     */
    final void saveDraft() {

        article = new ArticleModel();

        if (channel != null) {
            article.channel = channel.id;
        }
        article.content = getContent();
        article.title = editTitle.getText().toString();
        article.topics = subjectList;

        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE), article);

    }

    /**
     * Removes the current account's draft from the disk cache.
     */
    final void delDraft() {
        CacheDiskUtils.getInstance().remove(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
    }

    /**
     * Loads and renders the cached draft; if reading or casting it throws, the stored entry is
     * removed and the error reported, so the same entry cannot fail again next time.
     */
    private boolean getDraft() {
        try {
            article = (ArticleModel) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
            if (article != null) {
                showDraft(article);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CacheDiskUtils.getInstance().remove(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
            CrashReport.postCatchedException(new DefinedError("publish get draft error:" + e.getMessage()));
        }

        return false;
    }


    /**
     * Renders a draft or edited article; any exception is reported rather than thrown, so a bad
     * entry leaves the editor partly filled instead of crashing.
     */
    private void showDraft(ArticleModel draft) {
        if (draft == null) {
            return;
        }

        try {
            editTitle.setText(draft.title);
            resolveContent(draft.content);

            // A channel already chosen from the intent wins over the draft's channel.
            if (channel == null && !TextUtils.isEmpty(draft.channel)) {
                channel = ForumHandler.getInstance().getForm(draft.channel);
                if (channel != null) {
                    setChannel(channel);
                }
            }
            // Topics are restored only when none are chosen yet and the first element really is a
            // SubjectModel, which guards the raw cast from deserialized or map-built data.
            if (subjectList.isEmpty() && draft.topics != null && !draft.topics.isEmpty()) {
                if (draft.topics.get(0) instanceof SubjectModel) {
                    subjectList.addAll(draft.topics);
                    mAdapter.setData(subjectList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("publish show draft error:" + e.getMessage()));
        }
    }

    /**
     * Rebuilds editLayout from status/HTML/flag triples; nothing happens for no content or for a
     * single triple with empty HTML, so the default empty box stays.
     */
    private void resolveContent(List<List<String>> content) {

        if (content == null || content.isEmpty() || (content.size() == 1 && content.get(0).size() == 3 && TextUtils.isEmpty(content.get(0).get(1)))) {
            return;
        }

        picNums = 0;
        // Existing boxes, including the original first one, are removed before the stored ones are
        // added.
        editLayout.removeAllViews();

        for (int index = 0; index < content.size(); index++) {
            List<String> subContent = content.get(index);
            // Triples with fewer than three fields are skipped.
            if (subContent.size() < 3) {
                continue;
            }
            String status = subContent.get(0);
            String htmlSource = subContent.get(1);
            RichEditText editText = (RichEditText) View.inflate(this, R.layout.publish_edit_text, null);

            editText.setOnFocusChangeListener(new RichEditFocusListener(this));
            editText.setOnKeyClick(new EditorKeyClickForwarder(this));
            // A status that is not a number throws here, and showDraft catches and reports it.
            editText.setEditTextStatus(Integer.parseInt(status));

            editLayout.addView(editText);

            // The HTML is parsed after the box is attached and laid out, so its width is known
            // when images are scaled.
            editText.post(new HtmlLoadRunnable(this, htmlSource, editText, subContent));
        }

        // Once the last box has been laid out, the scroll layout is adjusted to match.
        editLayout.getChildAt(editLayout.getChildCount() - 1).post(new ScrollMatchParentRunnable(this));
    }



    /**
     * Finds the ImageSpans whose source equals originImgSrc, scales the bitmap to screenWidth and
     * swaps each one for a RichImageSpan over the same range, raising picNums once per swap.
     * Example: two spans with the same source are both replaced and picNums grows by 2. A failure
     * on one span is reported and the loop goes on.
     */
    final SpannableStringBuilder replaceImage(SpannableStringBuilder
                                                      spannableStringBuilder, int screenWidth, String originImgSrc, BitmapDrawable bitmapDrawable) {
        ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ImageSpan.class);

        for (int index = 0, j = imageSpans.length; index < j; index++) {
            try {

                if (imageSpans[index].getSource().equals(originImgSrc)) {
                    Bitmap picture = bitmapDrawable.getBitmap();
                    picture = PhotoUtil.zoomBitmapToFixWidth(picture, screenWidth);


                    RichImageSpan floatingImageSpan = new RichImageSpan(this, picture, Uri.parse(imageSpans[index].getSource()));

                    int start = spannableStringBuilder.getSpanStart(imageSpans[index]);
                    int end = spannableStringBuilder.getSpanEnd(imageSpans[index]);

                    spannableStringBuilder.removeSpan(imageSpans[index]);
                    spannableStringBuilder.setSpan(floatingImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    picNums++;

                }


            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(new DefinedError("publish replaceImage error:" + e.getMessage()));
            }
        }

        return spannableStringBuilder;
    }

    /**
     * Swaps every ImageSpan, whatever its source, for a RichImageSpan showing the given bitmap
     * unscaled, keeping each span's source as a Uri.
     */
    final SpannableStringBuilder showPicLoadingImage(SpannableStringBuilder spannableStringBuilder, BitmapDrawable bitmapDrawable) {
        ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ImageSpan.class);

        for (int index = 0, j = imageSpans.length; index < j; index++) {
            try {

                Bitmap picture = bitmapDrawable.getBitmap();

                RichImageSpan floatingImageSpan = new RichImageSpan(this, picture, Uri.parse(imageSpans[index].getSource()));

                int start = spannableStringBuilder.getSpanStart(imageSpans[index]);
                int end = spannableStringBuilder.getSpanEnd(imageSpans[index]);

                spannableStringBuilder.removeSpan(imageSpans[index]);
                spannableStringBuilder.setSpan(floatingImageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(new DefinedError("publish replaceImage error:" + e.getMessage()));
            }
        }

        return spannableStringBuilder;
    }


    /**
     * Replaces each URLSpan with a LinkSpan over the same start and end, leaving the visible text
     * unchanged.
     */
    final SpannableStringBuilder replaceUrl(SpannableStringBuilder spannableStringBuilder) {
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);


        for (int index = 0, j = urlSpans.length; index < j; index++) {
            String url = urlSpans[index].getURL();

            LinkSpan linkSpan = new LinkSpan(url, null, this);
            SpannableString linkSpanable = new SpannableString(" " + url + " ");
            linkSpanable.setSpan(linkSpan, 1, linkSpanable.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            int start = spannableStringBuilder.getSpanStart(urlSpans[index]);
            int end = spannableStringBuilder.getSpanEnd(urlSpans[index]);

            spannableStringBuilder.removeSpan(urlSpans[index]);

            spannableStringBuilder.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannableStringBuilder;
    }


    /**
     * Resets the last box to wrap its content, then lets MeasureHeightRunnable work with its
     * height once layout has run.
     */
    public void setEidtMacthParent() {
        View view = editLayout.getChildAt(editLayout.getChildCount() - 1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);

        view.post(new MeasureHeightRunnable(this, view));
    }

    /**
     * Same reset for the last box, but the height adjustment waits for the scroll view's next
     * layout pass.
     */
    public void setEidtScrollMacthParent() {
        View view = editLayout.getChildAt(editLayout.getChildCount() - 1);
        setEidtWrapContent(view);
        scrollView.post(new AdjustHeightRunnable(this, view));
    }

    /**
     * Sets only the height to WRAP_CONTENT and keeps the other layout params.
     */
    public void setEidtWrapContent(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
    }

    /**
     * INVISIBLE keeps the five buttons' space, so the toolbar does not shift when they are hidden.
     */
    public void hideEditTools() {
        addEnter.setVisibility(View.INVISIBLE);
        addImage.setVisibility(View.INVISIBLE);
        addLink.setVisibility(View.INVISIBLE);
        addSection.setVisibility(View.INVISIBLE);
        addSubject.setVisibility(View.INVISIBLE);
    }

    public void showEditTools() {
        addEnter.setVisibility(View.VISIBLE);
        addImage.setVisibility(View.VISIBLE);
        addLink.setVisibility(View.VISIBLE);
        addSection.setVisibility(View.VISIBLE);
        addSubject.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNeedSaveDraft()) {
                saveDraftDialog();
                return true;
            } else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Splits article HTML into triples using a non-greedy regex that matches blockquote blocks, p
     * blocks (with attributes) and self-closed img tags in document order; text outside these is
     * dropped. Example: "<p><b>Hi</b></p><blockquote>q</blockquote>" gives ["2",
     * "<p><b>Hi</b></p>", "0"] and ["1", "<blockquote>q</blockquote>", "0"].
     */
    private List<List<String>> resolveHtmlCentent(String htmlContent) {
        List<List<String>> contentList = new ArrayList<>();

        Pattern p = Pattern.compile("<blockquote>([\\s\\S]*?)</blockquote>|<p([\\s\\S]*?)>([\\s\\S]*?)</p>|<img([\\s\\S]*?)/>");

        Matcher m = p.matcher(htmlContent);

        while (m.find()) {

            String content = m.group();
            List<String> contentObj = new ArrayList<>();
            if (content.contains("<blockquote>")) {
                contentObj.add("1");
            } else if (content.contains("<b>")) {
                contentObj.add("2");
            } else {
                contentObj.add("0");
            }
            contentObj.add(content);
            // The trailing-newline flag is always "0" for parsed articles.
            contentObj.add("0");

            Logger.log("prasePic", "m.group():" + m.group() + "m.group(1):" + m.group(1) + "m.group(2):" + m.group(2));

            contentList.add(contentObj);

        }
        return contentList;
    }


    /**
     * Edit mode prefixes the event id with "edit_", so creates and edits are reported separately
     * under the same category.
     */
    public void publishReport(String eventName, String eventValue) {
        String id = eventName;
        if (pageContent != null) {
            id = "edit_" + eventName;
        }
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put(id, eventValue);
        ReportHelper.reportToServer("发帖相关", eventMap);
    }

    public void publishBeaconReport(String eventName, HashMap<String, String> param) {
        BeaconHelper.reportUserAction(eventName, param);
    }

    /**
     * Returns true only for a loaded member with isBindPhone equal to 1; with no member the screen
     * closes, and otherwise a bind prompt is shown and false is returned.
     */
    public boolean checkIsBindPhone() {
        MemberModel user = MemberHandler.getInstance().getMemberInfo();

        if (user == null) {
            finish();
            return false;
        }

        if (user.isBindPhone == 1) {
            return true;
        } else {
            UiUtils.showUpadateDialog(
                    this,
                    "对不起，您还没有绑定手机号，请绑定后再操作",
                    "",
                    "去绑定",
                    "取消",
                    new LoginPromptDialogListener(this)
            ).setHiddenDevideLine();
            return false;
        }
    }


    public void reportOperation() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("click_goToSearch", "2");
        ReportHelper.reportToServer("话题搜索", map);
    }

    /**
     * Multi-select of up to 9 images with remembered selection off, cropping on with size
     * arguments 1, 1, 200, 200, no camera entry, and GIFs allowed.
     */
    public void initPicSelector() {
        config = new ISListConfig.Builder()
                .multiSelect(true)
                .rememberSelected(false)
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(false)
                .maxNum(9)
                .needSelectGif(true)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_post;
    }
}
