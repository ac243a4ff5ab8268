/*
 * Danmaku parser that reads an XML source with a SAX reader and builds one item per d element.
 * startElement creates the item and takes its start time from the p attribute. characters fills in
 * the text and, for special items whose text is a JSON array, decodes position, alpha, lifetime,
 * rotation, motion and path fields. endElement adds finished items to the result list. The
 * handler's item field carries state across these three callbacks in SAX order. The display scale
 * factors are set only by setDisplayer and are zero before it runs.
 */
package com.tencent.sportsgames.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

import master.flame.danmaku.danmaku.model.AlphaValue;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.SpecialDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuFactory;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * xml弹幕解析
 */
public class XmlDanmukuParserUtil extends BaseDanmakuParser {

    static {
        // 指定SAX解析驱动
        System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
    }

    /**
     * Display width and height divided by 682 and 438, set in setDisplayer; they scale the motion
     * and path coordinates of special items.
     */
    protected float mDispScaleX;
    protected float mDispScaleY;

    /**
     * Returns the handler's list, or null when no data source is set or when reading or parsing
     * throws SAXException or IOException. The source must be an AndroidFileSource, since the
     * cast's ClassCastException is not caught.
     */
    @Override
    public Danmakus parse() {
        if (mDataSource != null) {
            AndroidFileSource source = (AndroidFileSource) mDataSource;
            XMLReader xmlReader;
            try {
                // The reader implementation comes from the org.xml.sax.driver property set in the
                // static initializer.
                xmlReader = XMLReaderFactory.createXMLReader();
                XmlContentHandler contentHandler = new XmlContentHandler();
                xmlReader.setContentHandler(contentHandler);
                xmlReader.parse(new InputSource(source.data()));
                return contentHandler.getResult();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * SAX handler for one parse. item is the danmaku being built for the current d element, and
     * index numbers items in the order their text arrives across the whole document.
     */
    public class XmlContentHandler extends DefaultHandler {

        public BaseDanmaku item = null;
        public boolean completed = false;
        public int index = 0;
        public Danmakus result;
        private final static String TRUE_STRING = "true";

        public Danmakus getResult() {
            return result;
        }

        @Override
        public void startDocument() throws SAXException {
            // Each document starts a fresh, empty list ordered by the context's base comparator,
            // so getResult returns null before startDocument runs.
            result = new Danmakus(0, false, mContext.getBaseComparator());
        }

        @Override
        public void endDocument() throws SAXException {
            completed = true;
        }

        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
            // Only an element named d (case-insensitive, trimmed) starts an item; localName is
            // used when the reader supplies one, else qName.
            if ((localName.length() != 0 ? localName : qName).toLowerCase(Locale.getDefault()).trim().equals("d")) {
                String pValue = atts.getValue("p");
                // A d element without a p attribute leaves pValue null, and split then throws
                // NullPointerException, which parse does not catch.
                String[] values = pValue.split(",");
                if (values.length > 0) {
                    // 解析开始时间
                    long time = (long) (parseFloat(values[0]) * 1000); // 出现时间

                    // values[0] is read as seconds, so "12.5" gives 12500 ms and a non-number
                    // gives 0; no other field of p is used here.
                    item = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mContext);
                    if (item != null) {
                        item.setTime(time);
                        // Text size follows display density: at density 3.0 it is 12 * 2.4 = 28.8.
                        item.textSize = 12 * (mDispDensity - 0.6f);
                        item.textColor = Color.WHITE;
                        item.textShadowColor = Color.BLACK;
                    }

                }
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // Returns early, leaving item in place, while it still has no text. An item with text
            // is added only if it has a duration and the closing tag is d, and it is cleared
            // either way.
            if (item == null || item.text == null)
                return;
            if (item.duration != null) {
                String name = localName.length() != 0 ? localName : qName;
                if (name.equalsIgnoreCase("d")) {
                    // Each added item gets the parser's timer and the context's global flags, and
                    // the add holds the list's synchronizer object so it cannot interleave with
                    // other code that locks the same object.
                    item.setTimer(mTimer);
                    item.flags = mContext.mGlobalFlagValues;
                    synchronized (result.obtainSynchronizer()) {
                        result.addItem(item);
                    }
                }
            }
            item = null;
        }

        /**
         * SAX may split one element's text over several calls. Each call runs fillText with its
         * own chunk and takes a new index, and nothing happens when no d element has started an
         * item.
         */
        @Override
        public void characters(char[] ch, int start, int length) {
            if (item == null)
                return;
            String text = new String(ch, start, length);

            // A SAX reader already resolves standard entities, so this step only changes text that
            // was escaped twice in the source.
            text = decodeXmlString(text);

            DanmakuUtils.fillText(item, text);
            item.index = index++;
            // String.valueOf turns a null text into "null", so the bracket check below never sees
            // null.
            String textCache = String.valueOf(item.text).trim();
            // 弹幕转换
            if (item.getType() == BaseDanmaku.TYPE_SPECIAL && textCache.startsWith("[") && textCache.endsWith("]")) {
                // Special items with bracketed text carry their layout as a JSON array; when it
                // fails to parse, textArr stays null and the item is dropped below.
                JSONArray jsonArray = null;
                String[] textArr = null;

                try {
                    jsonArray = new JSONArray(textCache);
                    textArr = new String[jsonArray.length()];
                    for (int i = 0; i < textArr.length; i++) {
                        textArr[i] = jsonArray.getString(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 格式: [起点x, 起点y, "透明度起-止", 持续秒数, 文本, 旋转Z, 旋转Y, 终点x, 终点y, 移动时长, 移动延迟, 去阴影, ?, 缓动, 路径]
                if (textArr == null || textArr.length < 5) {
                    item = null;
                    return;
                }
                // At least five fields are present here. An empty text field at index 4 drops the
                // item, just as a short array does; otherwise that field becomes the displayed
                // text.
                String content = textArr[4];
                if (TextUtils.isEmpty(content)) {
                    item = null;
                    return;
                }
                DanmakuUtils.fillText(item, content);

                float beginX = 0;
                float beginY = 0;
                float endX = 0;
                float endY = 0;
                float rotateZ = 0;
                float rotateY = 0;
                int alphaBegin = 0;
                int alphaEnd = 0;
                long alphaDuration = 0;
                long translationDuration = 0;
                long translationStartDelay = 0;

                beginX = parseFloat(textArr[0]);
                beginY = parseFloat(textArr[1]);

                // Field 2 holds "from-to" fractions of AlphaValue.MAX: "1-0" fades from MAX to 0,
                // and a single value such as "0.8" keeps the alpha constant.
                String[] alphaArr = textArr[2].split("-");

                alphaBegin = (int) (AlphaValue.MAX * parseFloat(alphaArr[0]));

                if (alphaArr.length > 1) {
                    alphaEnd = (int) (AlphaValue.MAX * parseFloat(alphaArr[1]));
                } else {
                    alphaEnd = alphaBegin;
                }

                //弹幕生命周期(毫秒)
                alphaDuration = (long) (parseFloat(textArr[3]) * 1000);
                // The lifetime comes from field 3 in seconds ("4.5" gives 4500 ms). It drives the
                // alpha change and is also the motion time unless field 9 overrides it.
                translationDuration = alphaDuration;

                // Rotation is read only when both fields 5 and 6 exist; otherwise both stay 0.
                if (textArr.length >= 7) {
                    rotateZ = parseFloat(textArr[5]);
                    rotateY = parseFloat(textArr[6]);
                }

                // Motion fields 7 to 10 are used only when at least eleven fields exist; otherwise
                // the end point copies the start point. Fields 9 and 10 are taken directly as
                // milliseconds. An empty field keeps its default, and a non-integer in field 9
                // such as "500.5" becomes 0.
                if (textArr.length >= 11) {
                    endX = parseFloat(textArr[7]);
                    endY = parseFloat(textArr[8]);
                    if (!"".equals(textArr[9])) {
                        translationDuration = parseInteger(textArr[9]);
                    }
                    if (!"".equals(textArr[10])) {
                        translationStartDelay = (long) parseFloat(textArr[10]);
                    }
                } else {
                    endX = beginX;
                    endY = beginY;
                }

                // A coordinate written with a decimal point is taken as a fraction of 682 wide by
                // 438 high, so "0.5" becomes 341 for x and 219 for y; integers stay as given.
                if (isPercentageNumber(textArr[0])) {
                    beginX = beginX * 682;
                }
                if (isPercentageNumber(textArr[1])) {
                    beginY = beginY * 438;
                }

                // The length checks keep these lookups inside the array when the end-point fields
                // are absent.
                if (textArr.length >= 8 && isPercentageNumber(textArr[7])) {
                    endX = endX * 682;
                }
                if (textArr.length >= 9 && isPercentageNumber(textArr[8])) {
                    endY = endY * 438;
                }

                // fillTranslationData multiplies the coordinates by mDispScaleX and mDispScaleY,
                // mapping the 682 by 438 values onto the actual display.
                item.duration = new Duration(alphaDuration);
                item.rotationZ = rotateZ;
                item.rotationY = rotateY;
                mContext.mDanmakuFactory.fillTranslationData(item, beginX, beginY, endX, endY, translationDuration,
                        translationStartDelay, mDispScaleX, mDispScaleY);
                mContext.mDanmakuFactory.fillAlphaData(item, alphaBegin, alphaEnd, alphaDuration);

                // Field 11 equal to "true" in any case removes the text shadow by making it
                // transparent.
                if (textArr.length >= 12 && !TextUtils.isEmpty(textArr[11])) {
                    if (TRUE_STRING.equalsIgnoreCase(textArr[11])) {
                        item.textShadowColor = Color.TRANSPARENT;
                    }
                }

                // Field 13 equal to "0" turns on quadratic ease-out; the cast requires the item to
                // be a SpecialDanmaku.
                if (textArr.length >= 14) {
                   ((SpecialDanmaku) item).isQuadraticEaseOut = "0".equals(textArr[13]);
                }
                // 路径数据
                if (textArr.length >= 15 && !"".equals(textArr[14])) {
                    // Field 14 drops its first character, and the rest is split on L into x,y
                    // pairs, so "M10,20L30,40" gives points {10,20} and {30,40}.
                    String linePathData = textArr[14].substring(1);
                    if (!TextUtils.isEmpty(linePathData)) {
                        String[] pointStrArr = linePathData.split("L");
                        if (pointStrArr.length > 0) {
                            float[][] points = new float[pointStrArr.length][2];
                            for (int i = 0; i < pointStrArr.length; i++) {
                                String pointStr = pointStrArr[i];
                                String[] pointArr = pointStr.split(",");
                                // A segment with fewer than two numbers leaves its point at 0,0.
                                if (pointArr.length >= 2) {
                                    points[i][0] = parseFloat(pointArr[0]);
                                    points[i][1] = parseFloat(pointArr[1]);
                                }
                            }
                            // Path points are scaled by the same display factors as the motion.
                            DanmakuFactory.fillLinePathData(item, points, mDispScaleX, mDispScaleY);
                        }
                    }
                }
            }
        }
        /**
         * Decodes only these four entities. &amp; goes first, so "&amp;lt;" ends up as "<".
         */
        private String decodeXmlString(String title) {
            if (title.contains("&amp;")) {
                title = title.replace("&amp;", "&");
            }
            if (title.contains("&quot;")) {
                title = title.replace("&quot;", "\"");
            }
            if (title.contains("&gt;")) {
                title = title.replace("&gt;", ">");
            }
            if (title.contains("&lt;")) {
                title = title.replace("&lt;", "<");
            }
            return title;
        }

    }
    /**
     * 是否是百分比数字
     */
    private boolean isPercentageNumber(String content) {
        // Any string containing a dot counts, so "12.0" is also treated as a fraction and scaled
        // to 12 * 682 = 8184.
        return content != null && content.contains(".");
    }

    /**
     * Unparsable text yields 0 instead of an exception, so a bad field silently becomes 0; a null
     * argument still throws NullPointerException from Float.parseFloat.
     */
    private float parseFloat(String num) {
        try {
            return Float.parseFloat(num);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    private int parseInteger(String integer) {
        try {
            return Integer.parseInt(integer);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    private long parseLong(String num) {
        try {
            return Long.parseLong(num);
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    @Override
    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        super.setDisplayer(disp);
        // super.setDisplayer runs first and leaves the display size in mDispWidth and mDispHeight;
        // a display 1364 pixels wide gives mDispScaleX 2.0.
        mDispScaleX = mDispWidth / 682.0F;
        mDispScaleY = mDispHeight / 438.0F;
        return this;
    }
}
