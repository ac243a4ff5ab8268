/*
 * Shows HTML with network images, clickable images and links, and custom quote bars. loadHtml
 * first scans the raw HTML for img tags with regexes and stores each source's declared width and
 * height in imageHolderMap. Html.fromHtml then calls HtmlImageGetter for each image, which returns
 * an empty placeholder UrlDrawable and starts a Glide load. fillBmp takes a loaded bitmap, fits it
 * to the available width through ImageHolder.valid, and lets wrapDrawable resize the placeholder
 * and re-set the text. After parsing, image spans get click spans, and URL and quote spans are
 * swapped for LinkSpan and CustomQuoteSpan.
 */
package com.tencent.sportsgames.widget.richedittext;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextView extends AppCompatTextView implements ViewTreeObserver.OnGlobalLayoutListener {
    // 用于匹配img标签的正则
    private static Pattern PATTERN_IMG_TAG = Pattern.compile("\\<img(.*?)\\>");
    /**
     * Each attribute pattern matches the whole name="value" text; the value is cut out later by
     * substring and getTextBetweenQuotation.
     */
    private static Pattern PATTERN_IMG_WIDTH = Pattern.compile("width=\"(.*?)\"");
    private static Pattern PATTERN_IMG_HEIGHT = Pattern.compile("height=\"(.*?)\"");
    private static Pattern PATTERN_IMG_SRC = Pattern.compile("src=\"(.*?)\"");

    /**
     * 图片与链接点击回调
     */
    Callback callback;

    /**
     * 图片Url与Holder的映射
     */
    private HashMap<String, ImageHolder> imageHolderMap = new HashMap<>();

    /**
     * 解释Html内容的Getter
     */
    private HtmlImageGetter imageGetter;

    /**
     * 构造函数
     *
     * @param context
     */
    public RichTextView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 加载HTML内容
     *
     * @param html HTML内容
     */
    @SuppressWarnings("deprecation")
    public void loadHtml(final String html) {
        // This must run before Html.fromHtml, because HtmlImageGetter only returns a drawable for
        // sources already in imageHolderMap.
        queryImgs(html);

        // The getter is created once and reused across loads. imageHolderMap is only ever added
        // to, so entries from earlier loads stay.
        if (imageGetter == null) {
            imageGetter = new HtmlImageGetter();
        }

        Spanned spanned = Html.fromHtml(html, imageGetter, null);


        SpannableStringBuilder spannableStringBuilder;

        // The span edits below are made on spannableStringBuilder. They reach the displayed
        // spanned only when it is that same object, as in this first branch.
        if (spanned instanceof SpannableStringBuilder) {
            spannableStringBuilder = (SpannableStringBuilder) spanned;
        } else {
            spannableStringBuilder = new SpannableStringBuilder(spanned);
        }


        // 图片点击事件
        ImageSpan[] imageSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ImageSpan.class);
        // One list grows with each image's source and is passed, together with the image's index
        // i, to that image's click span.
        List<String> imgs = new ArrayList<>();
        for (int i = 0, len = imageSpans.length; i < len; i++) {
            ImageSpan imageSpan = imageSpans[i];

            String imgUrl = imageSpan.getSource();
            int start = spannableStringBuilder.getSpanStart(imageSpan);
            int end = spannableStringBuilder.getSpanEnd(imageSpan);
            imgs.add(imgUrl);
            ImageClickSpan clickSpan = new ImageClickSpan(this, imgs, i);

            // Any clickable span already over the image is removed first, so the new click span is
            // the only one on that range.
            ClickableSpan[] oldSpans = spannableStringBuilder.getSpans(start, end,
                    ClickableSpan.class);
            if (oldSpans != null && oldSpans.length != 0) {
                for (ClickableSpan span : oldSpans) {
                    spannableStringBuilder.removeSpan(span);
                }
            }
            spannableStringBuilder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        URLSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
        // Every URLSpan is replaced by a LinkSpan over the same range, so taps go to callback
        // first. callback is read here, so it must be set before loadHtml.
        int length = spans == null ? 0 : spans.length;
        for (int i = 0; i < length; i++) {
            URLSpan span = spans[i];
            int start = spannableStringBuilder.getSpanStart(span);
            int end = spannableStringBuilder.getSpanEnd(span);
            spannableStringBuilder.removeSpan(span);
            spannableStringBuilder.setSpan(new LinkSpan(span.getURL(), callback, getContext()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        QuoteSpan[] quoteSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), QuoteSpan.class);
        length = quoteSpans == null ? 0 : quoteSpans.length;
        for (int i = 0; i < length; i++) {
            QuoteSpan span = quoteSpans[i];
            int start = spannableStringBuilder.getSpanStart(span);
            int end = spannableStringBuilder.getSpanEnd(span);
            spannableStringBuilder.removeSpan(span);
            // The same stripe as RichEditText.addQuoteStyle: 2dp wide in the global_line color
            // with a 5dp gap.
            spannableStringBuilder.setSpan(new CustomQuoteSpan(getContext().getResources().getColor(R.color.global_line)
                    , UiUtils.dp2px(getContext(), 2.0F)
                    , UiUtils.dp2px(getContext(), 5.0F)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 这一句必须有，否则显示不出来
        super.setText(spanned);
        // Without this, the click spans would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 加载Html前查询所有img标签，并储存 地址-》标签 的映射到imageHolderMap中
     */
    private void queryImgs(String html) {
        Matcher imgMatcher = PATTERN_IMG_TAG.matcher(html);
        String imgTag;
        String src;

        int imgCount = 0;

        // 循环遍历每一个图片标签
        while (imgMatcher.find()) {
            // 得到匹配后的每一个img 标签内容
            imgTag = imgMatcher.group().trim();


            // Reset for each tag, so a tag without src is skipped.
            src = null;

            // 获取其中的src
            Matcher srcMatcher = PATTERN_IMG_SRC.matcher(imgTag);
            if (srcMatcher.find()) {
                src = srcMatcher.group().trim();
                // Drops the 4-character "src=" prefix, leaving the quoted value. For example,
                // src="a.png" ends as a.png after getTextBetweenQuotation.
                src = src.substring(4);
                src = getTextBetweenQuotation(src);
            }

            if (!TextUtils.isEmpty(src)) {
                // Html.fromHtml decodes entities such as &amp;, so the map key is the decoded URL.
                // imgCount counts only tags that have a src.
                ImageHolder holder = new ImageHolder(Html.fromHtml(src).toString(), imgCount);

                Matcher widthMatcher = PATTERN_IMG_WIDTH.matcher(imgTag);
                if (widthMatcher.find()) {
                    String w = widthMatcher.group().trim();
                    // Drops "width=" (6 characters). A non-numeric value becomes -1 through
                    // str2Int, the same as a missing width.
                    w = w.substring(6);
                    w = getTextBetweenQuotation(w);
                    holder.setWidth(str2Int(w));
                }

                Matcher heightMatcher = PATTERN_IMG_HEIGHT.matcher(imgTag);
                if (heightMatcher.find()) {
                    String h = heightMatcher.group().trim();
                    // "height=" is 7 characters, so substring(6) leaves the '=' in front;
                    // getTextBetweenQuotation still finds the quoted value.
                    h = h.substring(6);
                    h = getTextBetweenQuotation(h);
                    holder.setHeight(str2Int(h));
                }

                // A repeated src replaces the earlier holder, so the later tag's size and position
                // win.
                imageHolderMap.put(holder.src, holder);

                imgCount++;
            }
        }
    }

    /**
     * 得到双引号内部的字符串
     *
     * @param str
     * @return
     */
    private static String getTextBetweenQuotation(String str) {
        // Returns the text inside the first pair of double quotes, or null when there is none.
        Pattern p = Pattern.compile("\"(.*?)\"");
        Matcher m = p.matcher(str);
        String tmp = null;
        if (m.find()) {
            tmp = m.group(1);
        }
        return tmp;
    }

    /**
     * 字符转数字
     *
     * @param w
     * @return
     */
    private int str2Int(String w) {
        // -1 marks an unknown size for ImageHolder.valid. Parse failures, including null input,
        // end with that value.
        int r = -1;
        try {
            r = Integer.valueOf(w);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * 绑定到window事件中注册监听OnGlobalLayoutListener
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow; onGlobalLayout itself does nothing.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 绘制bitmap
     *
     * @param holder
     * @param bm
     */
    public void fillBmp(final UrlDrawable urlDrawable, ImageHolder holder, Bitmap bm) {
        // Any null argument leaves the placeholder empty.
        if (urlDrawable == null) {
            return;
        }

        if (holder == null) {
            return;
        }

        if (bm == null) {
            return;
        }

        // e.g. a 1080 screen with 24 padding and 16 margin per side gives a max width of 1000.
        int maxWidth = ScreenUtils.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight() - horizontalMargins();
        // valid may shrink the bitmap to maxWidth, and it writes the final size back into the
        // holder.
        bm = holder.valid(bm, maxWidth);
        if (bm == null) {
            return;
        }

        wrapDrawable(urlDrawable, holder, bm);

    }

    /**
     * The left and right margins together, 0 while the view has no parent to give it layout
     * params. The params must be MarginLayoutParams, or the cast fails.
     */
    private int horizontalMargins() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        return params == null ? 0 : params.leftMargin + params.rightMargin;
    }

    /**
     * 包装好drawable
     *
     * @param drawable
     * @param holder
     * @param bm
     */
    private void wrapDrawable(final UrlDrawable drawable, ImageHolder holder, Bitmap bm) {
        // The drawable takes the bitmap's own size, replacing the one-line placeholder bounds set
        // in HtmlImageGetter.
        Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());

        int viewWidth = rect.width();
        int viewHeight = rect.height();

        drawable.setBounds(0, 0, viewWidth, viewHeight);
        drawable.setBitmap(bm, rect);

        invalidate();
        // Re-setting the same text makes the layout measure the image span again with its new
        // bounds; invalidate alone only redraws.
        setText(getText());
    }

    /**
     * 从window中移除该监听
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removeOnGlobalLayoutListener exists from API 16, hence the TargetApi annotation.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    @Override
    public void onGlobalLayout() {
    }

    /**
     * 图片点击回调
     */
    public interface Callback {
        /**
         * 图片点击回调
         *
         * @param urls 图片地址列表
         * @param position 当前点击的图片的地址在 urls 中的index。
         */
        void onImageClick(List<String> urls, int position);

        /**
         * Returns true when the tap is handled, which stops LinkSpan from opening its web page.
         */
        boolean onLinkClick(String url);
    }

    /**
     * 设置回调{@link RichTextView.Callback}
     * @param callback
     * @return
     */
    public RichTextView callback(Callback callback) {
        // LinkSpan copies the callback when loadHtml builds the links, so a callback set
        // afterwards does not reach links that already exist.
        this.callback = callback;
        return this;
    }

    /**
     * 图片加载完成前的占位Drawable，加载完成后填充bitmap
     *
     */
    public static class UrlDrawable extends BitmapDrawable {
        private Bitmap bitmap;
        private Rect rect;
        /**
         * Nothing is drawn until setBitmap is called, so the placeholder only reserves space.
         */
        private Paint paint = new Paint();

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // Draws at the rect's top-left, which wrapDrawable sets to 0,0. The bitmap is not
                // scaled to the bounds here.
                canvas.drawBitmap(bitmap, rect.left, rect.top, paint);
            }
        }

        public void setBitmap(Bitmap bitmap, Rect rect) {
            this.bitmap = bitmap;
            this.rect = rect;
        }
    }

    private static final class BitmapScaler {
        /**
         * 将bitmap缩放到指定宽高
         */
        static Bitmap scale(Bitmap src, int w, int h, boolean filter) {
            // The factors map the source size onto w by h. For example, a width of 2000 scaled to
            // 1000 gives 0.5.
            float sx = (float) w / src.getWidth();//计算x方向缩放率
            float sy = (float) h / src.getHeight();//计算y方向缩放率

            if (src == null) {
                return null;
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale(sx, sy);// 设置缩放比例
                return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                        src.getHeight(), matrix, true);// 建立新的bitmap，其内容是对原bitmap的缩放后的图
            }
        }
    }

    /**
     * 图片位置
     */
    public enum Style {
        /**
         * 左部(居左)
         */
        LEFT,
        /**
         * 中间(居中)
         */
        CENTER,
        /**
         * 右部(居右,预留)
         */
        RIGHT
    }

    /**
     * 标签持有者，存储src地址、宽、高、style等信息
     */
    public static class ImageHolder {
        private String src; // 地址
        private int position;// 图片位于所有图片中的位置
        /**
         * -1 means the tag gave no usable size.
         */
        private int width = -1; // 宽
        private int height = -1;    // 高
        private Style style = Style.CENTER; // 位置

        public ImageHolder(String src, int position) {
            this.src = src;
            this.position = position;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public Style getStyle() {
            return style;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        /**
         * 验证计算后的图片宽、高,超过屏幕，需要处理
         *
         * @param src
         * @param maxWidth
         * @return
         */
        public Bitmap valid(Bitmap src, int maxWidth) {
            if (src == null) {
                return null;
            }
            // The tag's size is used only when both width and height are known; otherwise the
            // bitmap's own size is used.
            int w = width, h = height;
            if (w == -1 || h == -1) {
                w = src.getWidth();
                h = src.getHeight();
            }

            // Fits to maxWidth and keeps the aspect ratio. For example, 2000x1000 with maxWidth
            // 1000 becomes 1000x500, while a narrower image keeps its size.
            if (w >= maxWidth) {
                h = (int) (h * (maxWidth * 1.0f / w));
                w = maxWidth;
            }

            // The fitted size is stored, so a later call on the same holder starts from it.
            width = w;
            height = h;

            return BitmapScaler.scale(src, w, h, false);
        }
    }

    /**
     * Html.fromHtml calls this for each img element, passing its src value.
     */
    final class HtmlImageGetter implements Html.ImageGetter {
        @Override
        public final Drawable getDrawable(String source) {
            UrlDrawable mDrawable = new UrlDrawable();
            // Placeholder bounds: the full available width and one line high until the bitmap
            // arrives.
            mDrawable.setBounds(0, 0, ScreenUtils.getScreenWidth(getContext()) - getPaddingLeft() - getPaddingRight() - horizontalMargins(), getLineHeight());

            final ImageHolder holder = imageHolderMap.get(source);
            // Sources that queryImgs did not collect get no drawable.
            if (holder == null) {
                return null;
            }

            // Glide loads asynchronously. The placeholder is returned at once, and ImageTarget
            // receives it together with the holder.
            Glide.with(getContext()).asBitmap().load(holder.getSrc()).into(new ImageTarget(RichTextView.this, mDrawable, holder));
            return mDrawable;
        }
    }
}
