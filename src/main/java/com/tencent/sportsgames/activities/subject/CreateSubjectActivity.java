/*
 * Screen for creating a topic, or editing one passed in the intent, with a title, a stack of
 * rich-text intro editors and an optional cover image. initData reads the intent, checks that the
 * member has a bound phone, and either loads a draft or fills the form from the topic map and
 * locks the title. A cover comes back from the cropping selector in onActivityResult, is decoded
 * to the selector view's size and handed to picUp, whose task and picUpRequest post the file;
 * successPicUpModel then carries the uploaded uuid. topicPost validates the fields, then either
 * asks whether to upload a cover or calls publish, which sends a create or edit request. Listener,
 * handler and task objects are built with this activity and work through its package-private
 * fields and final methods.
 */
package com.tencent.sportsgames.activities.subject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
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
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.article.ArticleModel;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.model.topic.PicUpModel;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;
import com.tencent.sportsgames.widget.UpdateDialog;
import com.tencent.sportsgames.widget.richedittext.LinkSpan;
import com.tencent.sportsgames.widget.richedittext.RichEditText;
import com.tencent.sportsgames.widget.richedittext.RichImageSpan;
import com.tencent.sportsgames.widget.richedittext.RichScrollView;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateSubjectActivity extends BaseActivity {

    private RelativeLayout publishRl;
    private EditText editTitle;
    LinearLayout editLayout;
    private RichEditText editContent;
    ImageView immImage;
    private RichScrollView scrollView;
    /**
     * Set to the main content editor in initUI.
     */
    RichEditText curEditText;
    private TextView publishBtn;

    /**
     * Built with this activity when the field is initialised, and attached to editContent in
     * initListener.
     */
    private TextWatcher watcher = new CreateSubjectTextWatcher(this);
    /**
     * Passed through CacheHelper.getAccountCacheKey, so each account has its own draft key;
     * saveDraft writes under it and delDraft removes it.
     */
    private static String USER_DRAFT_SAVE = "UserDraft";



    /**
     * Path of the cropped cover returned by the selector; picUp refuses an empty path.
     */
    private String imgPath;
    /**
     * Decoded to the selector view's width and height when a cover is picked.
     */
    Bitmap subjectBitmap;
    /**
     * Result of the cover upload; a non-empty uuid makes topicPost build the background URL from
     * it and publish without asking. showDraft presets it when editing.
     */
    PicUpModel successPicUpModel;

    private ArticleModel article;


    private static final int SELECT_SUBJECT = 10003;
    /**
     * A result other than RESULT_OK for this code finishes the screen.
     */
    private static final int BIND_PHONE = 10002;

    /**
     * Read from the OPEN_TYPE intent extra in initData, defaulting to 0.
     */
    int openType = 0;
    public static final String OPEN_TYPE = "open_type";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_post;
    }

    /**
     * Views are looked up before PhotoHeightAdjuster is queued. Because it is queued with post, it
     * runs after the current message and not during initUI.
     */
    @Override
    protected void initUI() {
        super.initUI();
        UiHackUtil.setStatusBarDarkMode(true, this);

        loadNavBar(R.id.navigation_bar);
        mNavBar.getText().setTextColor(getResources().getColor(R.color.text_dark_black_color));

        publishRl = (RelativeLayout) findViewById(R.id.publish_layout);
        scrollView = (RichScrollView) findViewById(R.id.scrollview);
        editTitle = (EditText) findViewById(R.id.publish_title);
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        editContent = (RichEditText) findViewById(R.id.publish_content);
        curEditText = editContent;
        immImage = (ImageView) findViewById(R.id.publish_imm);
        selectPhotoView = (RelativeLayout) findViewById(R.id.select_photo);
        selectBackground = findViewById(R.id.select_bg);
        selectIcon = (ImageView) findViewById(R.id.select_icon);
        selectText = (TextView) findViewById(R.id.select_text);
        publishBtn = (TextView) findViewById(R.id.publish_publish);
        selectPhotoView.post(new PhotoHeightAdjuster(this));

        // From KitKat on, the publish layout gets a top margin equal to the status bar height so
        // its content starts below the status bar.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            ViewGroup.MarginLayoutParams publishRlParams = (ViewGroup.MarginLayoutParams) publishRl.getLayoutParams();
            publishRlParams.topMargin = ScreenUtils.getStatusHeight();
            publishRl.setLayoutParams(publishRlParams);
        }

        // The selector configuration is built once here and kept in config.
        initPicSelector();
    }



    /**
     * Each editor, the scroll view and the three buttons get a listener object that holds this
     * activity.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mNavBar.setOnLeftButtonClickListener(new BackButtonListener(this));
        editTitle.setOnFocusChangeListener(new EditTextFocusListener(this));
        editContent.setOnFocusChangeListener(new BlankFocusListener(this));
        editContent.setOnKeyClick(new EditorKeyClickHandler(this));
        editContent.addTextChangedListener(watcher);
        // The detector is created here and passed to the scroll view's touch listener, which feeds
        // it the touch events.
        GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(this,new EditorGestureListener(this));
        scrollView.setOnTouchListener(new GestureTouchListener(this,gestureDetectorCompat));
        //监听软键盘状态的改变
        scrollView.addOnLayoutChangeListener(new SoftKeyboardLayoutListener(this));
        immImage.setOnClickListener(new CreateSubjectImmClickListener(this));
        selectPhotoView.setOnClickListener(new CreateSubjectCropClickListener(this));
        publishBtn.setOnClickListener(new CreateSubjectPostClickListener(this));
    }

    /**
     * Each child of editLayout is saved as a three-item list: [status, HTML, trailing-newline
     * flag]. For a child holding "abc\n" the flag is "1". A child holding only "\n" gets "0",
     * because only texts longer than one character are checked. resolveContent reads back lists of
     * this shape. Every child must be a RichEditText or the cast throws.
     */
    private List<List<String>> getContent(){
        List<List<String>> ret = new ArrayList<>();
        int count = editLayout.getChildCount();
        for(int i=0;i<count;++i){
            List<String> item = new ArrayList<>();
            RichEditText editText = (RichEditText)editLayout.getChildAt(i);
            item.add(""+editText.getEditTextStatus());
            item.add(editText.toHtml());
            String lastLineNew = "0";
            Editable ev = editText.getText();
            if (ev.length() > 1){
                String lastCharacter = ev.subSequence(ev.length()-1, ev.length()).toString();
                if (lastCharacter.equals("\n")){
                    lastLineNew = "1";
                }
            }
            item.add(lastLineNew);
            ret.add(item);
        }
        return ret;
    }

    /**
     * Joins the plain text of every child with "\n" between them. Children "a", "b" and "c" give
     * "a\nb\nc"; no children give "".
     */
    private String getText(){
        StringBuilder sb = new StringBuilder();
        int count = editLayout.getChildCount();
        for(int i=0;i<count;++i) {
            if(i == 0){
                RichEditText editText = (RichEditText)editLayout.getChildAt(i);
                sb.append(editText.toText());
            }else{
                sb.append("\n");
                RichEditText editText = (RichEditText)editLayout.getChildAt(i);
                sb.append(editText.toText());
            }
        }
        return sb.toString();
    }

    /**
     * Total character count over all child editors, e.g. lengths 3 and 7 give 10.
     */
    final int getCount(){
        int count = editLayout.getChildCount();
        int total = 0;
        for(int i=0;i<count;++i) {
            RichEditText editText = (RichEditText)editLayout.getChildAt(i);
            total += editText.length();
        }
        return total;
    }

    /**
     * Handles the delete key on key-down, with the cursor at offset 0 and nothing selected.
     * Pressed in an empty first editor, it removes that editor and moves focus to the start of the
     * next one. Pressed in a later editor, it appends that editor's text to the previous one and
     * removes it. It always returns false, so the key event still gets its default handling.
     */
    final boolean editTextKeyClick(final View v, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN){
            // With a single editor there is no neighbour to merge into, so the last editor is
            // never removed.
            if (editLayout.getChildCount() <= 1) return false;
            RichEditText editText = (RichEditText)v;
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            if (start == 0 && end == 0){
                //When cursor is in first character of an editText, combine text with pervious EditText.
                int index = editLayout.indexOfChild(v);
                if (index == 0){
                    //first EditText
                    if(editText.getText().length() == 0){
                        // There is a next child here because the count is above one.
                        RichEditText nextEdit = (RichEditText)editLayout.getChildAt(index+1);
                        editLayout.removeView(v);
                        nextEdit.requestFocus();
                        nextEdit.setSelection(0);
                    }
                }else{
                    RichEditText preEdit = (RichEditText)editLayout.getChildAt(index-1);
                    // The length is taken before the insert so the cursor lands at the join. With
                    // previous "ab" and current "cd", the result is "abcd" with the cursor at 2.
                    int len = preEdit.length();
                    Editable thisEt = editText.getText();
                    editLayout.removeView(editText);
                    preEdit.getText().insert(len, thisEt);
                    preEdit.requestFocus();
                    preEdit.setSelection(len);
                }
            }
            // Refreshed after every delete-key press, because a removal may leave only one editor.
            setEditTextHint();
        }
        return false;
    }

    /**
     * A single editor shows the intro hint, whose 5–200 limit matches topicPost's checks. With
     * several editors every hint is cleared. With none it does nothing.
     */
    private void setEditTextHint(){
        if(editLayout.getChildCount() == 0){
            return;
        }
        if(editLayout.getChildCount() == 1){
            ((RichEditText)editLayout.getChildAt(0)).setHint("导语（字数在5-200字）");
        }else{
            for(int i=0;i<editLayout.getChildCount();++i){
                ((RichEditText)editLayout.getChildAt(i)).setHint("");
            }
        }
    }




    private int srollHeight = 0;
    private int srollResizeHeight = 0;
    private int lastSrollHeight = 0;
    private int currentSrollHeight = 0;
    private int lastEditViewHeight = 0;
    private View selectBackground;
    private ImageView selectIcon;
    private TextView selectText;
    /**
     * Set to true just before publish; while true, topicPost returns at once, so a second tap
     * sends no second request.
     */
    boolean isArticlePost = false;


    /**
     * The order matters. The intent extras are read first, then the phone check can end setup
     * early. The form is filled and reportParam is set only for a member with a bound phone.
     */
    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            openType = getIntent().getIntExtra(OPEN_TYPE, 0);
        }

        if (getIntent() != null){
            try {
                // If the extra is not a HashMap the cast throws; it is caught and topicContent
                // stays null, so the screen acts as create.
                topicContent = (HashMap<String, String>)getIntent().getSerializableExtra(EDIT_TOPIC);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Returns before the form is filled and before reportParam is set.
        if(!checkIsBindPhone()){
            return;
        }

        if(topicContent == null){
            getDraft();
        }else{
            SubjectModel subject = new SubjectModel();
            // instanceof also rejects null values, so missing or null keys leave the model field
            // untouched.
            if(topicContent.containsKey("id") && topicContent.get("id") instanceof String ){
                subject.id = topicContent.get("id");
            }
            if(topicContent.containsKey("name") && topicContent.get("name") instanceof String ){
                subject.name = topicContent.get("name");
            }
            if(topicContent.containsKey("introduction") && topicContent.get("introduction") instanceof String ){
                subject.introduction = topicContent.get("introduction");
            }
            if(topicContent.containsKey("background") && topicContent.get("background") instanceof String ){
                subject.background = topicContent.get("background");
            }
            this.subject = subject;
            mNavBar.setText("编辑话题");
            showDraft(subject);
            // The title is locked because an edit request sends topic_id and not name.
            editTitle.setEnabled(false);
        }

        // "u" marks the edit flow and "v" the create flow.
        if (topicContent != null){
            this.reportParam = "u";
        }else{
            this.reportParam = "v";
        }
    }

    private void getDraft(){
    }

    Boolean judgechange;

    final boolean isNeedSaveDraft(){
        return false;
    }

    /**
     * An empty path closes the progress layer and shows a damaged-image toast instead of starting
     * the task.
     */
    private void picUp(){
        if(TextUtils.isEmpty(imgPath)){
            closeProgressLayer();
            UiUtils.makeToast(this, "检测到您的上传的图片有损坏，请重新上传图片");
            return;
        }
        CreateSubjectUploadTask task = new CreateSubjectUploadTask(this);
        task.execute(new String[]{imgPath});
    }

    /**
     * Sends the file as the multipart field "pic" with type image/jpeg to the picture endpoint;
     * the handler receives both this activity and the file.
     */
    final void picUpRequest(File file){
        RequestParams params = new RequestParams();
        params.add("pic", file, "image/jpeg");
        MyHttpHandler.getInstance().post(UrlConstants.PIC_UP, params , new PicUploadHandler(this, file));
    }

    //发布话题
    final void topicPost(){
        if(isArticlePost){
            return;
        }
        String content = ToolUtil.removeBlank(getText().trim());
        String title = ToolUtil.removeSubjectIcon(editTitle.getText().toString());
        String background = "";
        if(successPicUpModel != null && !TextUtils.isEmpty(successPicUpModel.uuid)){
            background = UrlUtil.picUrl(successPicUpModel.uuid);
        }
        if (title.length() <= 0){
            UiUtils.makeToast(this, "标题不能为空哦～");
            return;
        }
        if (title.length() > 20){
            UiUtils.makeToast(this, "标题长度超过上限哦～");
            return;
        }

        if(!title.matches("^[a-zA-Z0-9\u4e00-\u9fa5]+$")){
            UiUtils.makeToast(this, "话题名仅支持1-20个中英文或数字的组合");
            return;
        }

        if (content.length() < 5){
            UiUtils.makeToast(this, "导语不能少于5个字哦～");
            return;
        }

        if (content.length() > 200){
            UiUtils.makeToast(this, "导语不能超过200个字哦～");
            return;
        }



        // With no uploaded cover the user is asked first; otherwise the guard flag is set and
        // publish starts.
        if (TextUtils.isEmpty(background)){
            askUploadDialog(content, title, background);
        }else{
            isArticlePost = true;
            publish(content, title, background);
        }
    }

    /**
     * The query string carries m as [["Topic","CreateTopic"]], or [["Topic","EditTopic"]] when
     * editing, plus d as [[""]]; both are joined by HttpHelper.toParams with the s1/s2 dividers.
     * The JSON body carries name (create) or topic_id (edit), plus introduction and background.
     * The handler gets background and content for later use.
     */
    final void publish(String content, String title, String background){
        ArrayList<ArrayList<String>> realM = new ArrayList<>();
        ArrayList<ArrayList<String>> realD = new ArrayList<>();
        ArrayList<String> m = new ArrayList<>(Arrays.asList(new String[]{"Topic","CreateTopic"}));
        ArrayList<String> d = new ArrayList<>(Arrays.asList(new String[]{""}));
        RequestParams requestParams = new RequestParams();
        // Edit mode needs both topicContent and subject; initData sets them together.
        if(topicContent != null && subject != null){
            m = new ArrayList<>(Arrays.asList(new String[]{"Topic","EditTopic"}));
            requestParams.add("topic_id",subject.id);
        }else{
            requestParams.add("name",title);
        }
        realM.add(m);
        realD.add(d);
        RequestParams subParams = new RequestParams();
        subParams.add("m", HttpHelper.toParams(realM));
        subParams.add("d", HttpHelper.toParams(realD));
        subParams.add("s1", HttpHelper.S1_DIVIDER);
        subParams.add("s2", HttpHelper.S2_DIVIDER);
        subParams.add("game", "tiyue");

        requestParams.add("introduction",content);
        requestParams.add("background",background);
        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL,subParams),
                requestParams,
                new SubjectPostHandler(this,background,content));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Code 1 moves the fixed camera file to a timestamped name, so a later capture does not
     * overwrite it, and has the media scanner index it. Code 2 takes the selector's "result" path
     * and starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 1:
                if(Activity.RESULT_OK == resultCode){
                    String fromPath = AppConstants.CAMERA_DIR + "/status.jpg";
                    File from = new File(fromPath);
                    String toPath = AppConstants.CAMERA_DIR + "/" + System.currentTimeMillis() + "status.jpg";
                    File to = new File(toPath);
                    from.renameTo(to);
                    notifyMediaAdd(to);
                    final String imgPath = to.getPath();
                }
                break;
            case 2:
                if(Activity.RESULT_OK == resultCode){
                    imgPath = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(imgPath)){
                        // Decoded to the selector view's size, so the bitmap matches the area that
                        // shows it.
                        subjectBitmap = PhotoUtil.decodeFileImage(imgPath,selectPhotoView.getWidth(),selectPhotoView.getHeight());
                        picUp();
                    }
                }
                break;
            case BIND_PHONE:
                if(Activity.RESULT_OK != resultCode){
                    finish();
                }
                break;
            default:
                break;
        }
        // Super runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * If an upload finished in the meantime, topicPost runs again and now publishes directly.
     * Otherwise a two-button dialog offers to upload a cover or continue, handled by
     * PublishDialogListener with the validated content, title and the empty background.
     */
    private void askUploadDialog(String content, String title, String background){
        if(successPicUpModel != null && !TextUtils.isEmpty(successPicUpModel.uuid)){
            topicPost();
            return;
        }
        final UpdateDialog dialog = UiUtils.showUpadateDialog(this, "", "", "上传封面", "继续发布",
                new PublishDialogListener(this, content,title,background));
        SpannableStringBuilder messageBuilder = new SpannableStringBuilder("\n" + "上传话题封面图" + "\n" + "可以获得更多人的关注哦");
        SpannableStringBuilder positiveStringBuilder = new SpannableStringBuilder("上传封面");
        SpannableStringBuilder negativeStringBuilder = new SpannableStringBuilder("继续发布");
        // Size 13, bold and the middle font colour are applied across the whole message; the
        // buttons get only the size.
        messageBuilder = SpannableStringUtil.getSizeSpan(messageBuilder, 13, 0, messageBuilder.length());
        messageBuilder = SpannableStringUtil.getStyleSpan(messageBuilder, Typeface.BOLD,0, messageBuilder.length());
        messageBuilder = SpannableStringUtil.getColorSpan(messageBuilder, getResources().getColor(R.color.style_font_middle_color), 0, messageBuilder.length());
        dialog.setMessage(new SpannableStringBuilder(messageBuilder));
        dialog.setButtonNegativeText(new SpannableStringBuilder(SpannableStringUtil.getSizeSpan(negativeStringBuilder, 13, 0, negativeStringBuilder.length())));
        dialog.setButtonPositiveText(new SpannableStringBuilder(SpannableStringUtil.getSizeSpan(positiveStringBuilder, 13, 0, positiveStringBuilder.length())));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setHiddenDevideLine();
        dialog.setAgreeMentButtonStyle();
    }

    /**
     * Scans the single path with no MIME type and no completion callback.
     */
    private void notifyMediaAdd(File to) {
        MediaScannerConnection.scanFile(this, new String[]{to.getPath()}, null, null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    SubjectModel subject;

    HashMap<String, String> topicContent;
    public static final String EDIT_TOPIC = "edit_topic";

    /**
     * The yes/no answer is handled by DraftDialogListener.
     */
    final void saveDraftDialog(){
        final UpdateDialog dialog = UiUtils.showUpadateDialog(this, "是否将编辑的内容保存为草稿？", "", "是", "否",
                new DraftDialogListener(this));
        dialog.setHiddenDevideLine();
    }

    /**
     * Stores an ArticleModel holding getContent's triples and the raw title text, without
     * removeSubjectIcon, in the account cache.
     */
    final void saveDraft(){
        article = new ArticleModel();
        article.content = getContent();
        article.title = editTitle.getText().toString();
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE), article);
    }

    /**
     * Removes the entry under the same account key that saveDraft writes.
     */
    final void delDraft(){
        CacheDiskUtils.getInstance().remove(CacheHelper.getAccountCacheKey(USER_DRAFT_SAVE));
    }

    /**
     * Fills the title and intro from the model and loads the background asynchronously into
     * PhotoLoadCallback. It then marks the cover as uploaded, with uuid set to the background
     * value, so topicPost skips the upload dialog. A null model does nothing. Exceptions are
     * printed and sent to the crash reporter.
     */
    private void showDraft(SubjectModel draft){
        if(draft == null){
            return;
        }
        try {
            editTitle.setText(draft.name);
            editContent.setText(draft.introduction);
            ImageLoader.loadImageDrawable(this, draft.background, new PhotoLoadCallback(this));
            successPicUpModel = new PicUpModel();
            successPicUpModel.ret = 0;
            successPicUpModel.uuid = draft.background;
        }catch (Exception e){
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("publish show draft error:"+e.getMessage()));
        }

    }

    /**
     * Rebuilds the editor stack from [status, HTML, flag] lists and skips entries with fewer than
     * three items. Each editor is added to the layout before its HTML loader is posted. A
     * non-numeric status makes Integer.parseInt throw, which this method does not catch.
     */
    private void resolveContent(List<List<String>> content){
        editLayout.removeAllViews();
        for(int i=0;i<content.size();++i) {
            List<String> item = content.get(i);
            if(item.size() < 3){
                continue;
            }
            String status = item.get(0);
            String str = item.get(1);
            RichEditText editText = (RichEditText)View.inflate(this, R.layout.publish_edit_text, null);
            editText.setOnFocusChangeListener(new EmptyFocusListener(this));
            editText.setOnKeyClick(new EditorKeyClickListener(this));
            editText.setEditTextStatus(Integer.parseInt(status));
            editLayout.addView(editText);
            editText.post(new HtmlContentLoader(this, str, editText, item));
        }
    }

    /**
     * Each ImageSpan whose source equals path is replaced over the same range by a RichImageSpan.
     * Its bitmap is the drawable's bitmap scaled by zoomBitmapToFixWidth with pos as the width.
     * Each span is wrapped in its own try, so one failure, such as a null source, is reported
     * without stopping the rest.
     */
    final SpannableStringBuilder replaceImage(SpannableStringBuilder content,int pos,String path,BitmapDrawable drawable) {
        ImageSpan[] imgSpans = content.getSpans(0, content.length(), ImageSpan.class);
        for(int i=0;i<imgSpans.length;++i) {
            try {
                if (imgSpans[i].getSource().equals(path)){
                    Bitmap bitmap = drawable.getBitmap();
                    bitmap = PhotoUtil.zoomBitmapToFixWidth(bitmap, pos);
                    RichImageSpan richImageSpan = new RichImageSpan(this, bitmap, Uri.parse(imgSpans[i].getSource()));
                    int start = content.getSpanStart(imgSpans[i]);
                    int end = content.getSpanEnd(imgSpans[i]);
                    content.removeSpan(imgSpans[i]);
                    content.setSpan(richImageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(new DefinedError("publish replaceImage error:"+e.getMessage()));
            }

        }
        return content;
    }

    /**
     * Every ImageSpan, whatever its source, is swapped for a RichImageSpan that shows the same
     * given bitmap and keeps the span's source URI and range.
     */
    final SpannableStringBuilder showPicLoadingImage(SpannableStringBuilder content ,BitmapDrawable drawable) {
        ImageSpan[] imgSpans = content.getSpans(0, content.length(), ImageSpan.class);
        for(int i=0;i<imgSpans.length;++i) {
            try {
                Bitmap bitmap = drawable.getBitmap();
                RichImageSpan richImageSpan = new RichImageSpan(this, bitmap, Uri.parse(imgSpans[i].getSource()));
                int start = content.getSpanStart(imgSpans[i]);
                int end = content.getSpanEnd(imgSpans[i]);
                content.removeSpan(imgSpans[i]);
                content.setSpan(richImageSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(new DefinedError("publish replaceImage error:"+e.getMessage()));
            }

        }
        return content;
    }

    /**
     * Each URLSpan is replaced over the same range by a LinkSpan with the same URL.
     */
    final SpannableStringBuilder replaceUrl(SpannableStringBuilder content) {
        URLSpan[] imgSpans = content.getSpans(0, content.length(), URLSpan.class);
        for (int i = 0; i < imgSpans.length; ++i) {
            String url = imgSpans[i].getURL();
            LinkSpan urlSpan = new LinkSpan(url, null, this);
            SpannableString spanString = new SpannableString(" "+url+" ");
            spanString.setSpan(urlSpan, 1, spanString.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int start = content.getSpanStart(imgSpans[i]);
            int end = content.getSpanEnd(imgSpans[i]);
            content.removeSpan(imgSpans[i]);
            content.setSpan(urlSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return content;
    }


    /**
     * Image getter for HTML parsing that starts an asynchronous Glide load for each image source.
     */
    public class MyImageGetter implements Html.ImageGetter {
        final CreateSubjectActivity activity = CreateSubjectActivity.this;
        BitmapDrawable bitmapDrawable = null;
        RichEditText textView = null;
        private Context context;

        public MyImageGetter(Context context,RichEditText richEditText) {
            super();
            this.textView = richEditText;
            this.context = context;
        }

        @Override
        public Drawable getDrawable(final String source) {
            Glide.with(context)
                    .asBitmap()
                    .load(source)
                    .apply(new RequestOptions().fitCenter().dontAnimate())
                    .into(new ImageSpanTarget(this,source));
            return bitmapDrawable;
        }
    }


    /**
     * Back is always consumed. When isNeedSaveDraft is true a save dialog is shown; otherwise
     * onBackPressed runs. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isNeedSaveDraft()){
                saveDraftDialog();
            }else{
                onBackPressed();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Splits HTML into blockquote, paragraph and self-closing img blocks, using lazy matching so
     * each block ends at its first closing tag. Text outside those blocks is dropped. The status
     * is "1" for a blockquote, "2" if the block contains <b>, otherwise "0", and the flag is
     * always "0". Example: "<p>hi</p><blockquote>q</blockquote>" gives
     * [["0","<p>hi</p>","0"],["1","<blockquote>q</blockquote>","0"]].
     */
    private List<List<String>> resolveHtmlCentent(String content){
        List<List<String>> ret = new ArrayList<>();
        String reg = "<blockquote>([\\s\\S]*?)</blockquote>|<p([\\s\\S]*?)>([\\s\\S]*?)</p>|<img([\\s\\S]*?)/>";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(content);
        while (m.find()){
            String text = m.group();
            List<String> item = new ArrayList<>();
            if(text.contains("<blockquote>")){
                item.add("1");
            }else if(text.contains("<b>")){
                item.add("2");
            }else{
                item.add("0");
            }
            item.add(text);
            item.add("0");
            Logger.log("prasePic","m.group():"+m.group()+"m.group(1):"+m.group(1)+"m.group(2):"+m.group(2));
            ret.add(item);
        }
        return ret;
    }

    /**
     * In edit mode the tag gets an "edit_" prefix. Each call reports one key/value pair under the
     * same event name.
     */
    public void publishReport(String tag,String value){
        if (this.topicContent != null ){
            tag = "edit_"+tag;
        }
        HashMap<String,String> data = new HashMap<>();
        data.put(tag,value);
        ReportHelper.reportToServer("话题发布相关",data);
    }


    /**
     * With no member info the screen finishes. A member whose isBindPhone is 1 passes. Anyone else
     * gets a bind dialog handled by PhoneBindDialogListener, and the method returns false.
     */
    public boolean checkIsBindPhone(){
        MemberModel memberModel = MemberHandler.getInstance().getMemberInfo();
        if(memberModel == null){
            finish();
            return false;
        }
        if(memberModel.isBindPhone == 1){
            return true;
        }else{
            final UpdateDialog dialog = UiUtils.showUpadateDialog(this, "对不起，您还没有绑定手机号，请绑定后再操作", "", "去绑定", "取消",
                    new PhoneBindDialogListener(this));
            dialog.setHiddenDevideLine();
            return false;
        }

    }

    RelativeLayout selectPhotoView;

    ISListConfig config;

    /**
     * A single picture, cropped 1:1 to 200 by 200, with no camera entry and no memory of earlier
     * picks.
     */
    public void initPicSelector(){
        config = new ISListConfig.Builder()
                // 单选
                .multiSelect(false)
                .rememberSelected(false)
                // 裁剪大小
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                // 不显示相机
                .needCamera(false)
                .build();
    }

    /**
     * Shows the picked cover as the selector's background, reveals the overlay, and turns the icon
     * and text white so they stay readable over the image.
     */
    public void setPhotoSelected(Drawable drawable){
        selectPhotoView.setBackground(drawable);
        selectBackground.setVisibility(View.VISIBLE);
        selectIcon.setColorFilter(getResources().getColor(R.color.white));
        selectText.setTextColor(getResources().getColor(R.color.white));
        selectText.setText("修改话题封面图");
    }
}
