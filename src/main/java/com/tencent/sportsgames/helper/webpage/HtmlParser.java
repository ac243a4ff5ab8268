/*
 * Fetches a web page on a background thread and extracts a short description and one image URL,
 * handing each to registered listeners. start checks the URL, interrupts any earlier worker and
 * launches a new one. The worker parses the page with Jsoup and picks the description from meta
 * tags or body text. It then reports the first img source with a png or jpg extension. Listeners
 * run on the worker thread, and stop clears them along with the URL.
 */
package com.tencent.sportsgames.helper.webpage;

import android.text.TextUtils;

import com.tencent.sportsgames.util.CheckUtils;
import com.tencent.sportsgames.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlParser {
    private String mUrl;
    /**
     * volatile so the worker sees the latest reference, and copy-on-write so it can iterate while
     * listeners are added or removed; stop sets it to null.
     */
    private volatile List<OnHtmlParserListener> mOnHtmlParserListenerList;
    private Thread mParseThread;

    public interface OnHtmlParserListener {
        void onHtmlDescParsed(String desc);
        void onHtmlImageParsed(String imageUrl);
    }

    public HtmlParser(String url) {
        mUrl = url;
        mOnHtmlParserListenerList = new CopyOnWriteArrayList<OnHtmlParserListener>();
        mParseThread = null;
    }

    public void start() {
        if (TextUtils.isEmpty(mUrl) || !CheckUtils.isValidUrl(mUrl)) {
            return;
        }

        try {
            // The interrupt is only a signal: run never checks the flag.
            if (mParseThread != null) {
                mParseThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mParseThread = null;
        }

        // Each call starts a fresh worker, which reads mUrl only when it runs.
        mParseThread = new Thread(new ParseWorker());
        mParseThread.start();
    }

    /**
     * After stop, mUrl is null, so a later start returns at its first check.
     * addOnHtmlParserListener does recreate the list.
     */
    public void stop() {
        try {
            if (mOnHtmlParserListenerList != null) {
                mOnHtmlParserListenerList.clear();
                mOnHtmlParserListenerList = null;
            }

            if (mParseThread != null) {
                mParseThread.interrupt();
                mParseThread = null;
            }

            mUrl = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ParseWorker implements Runnable {
        @Override
        public void run() {
            try {
                Document doc = Jsoup.connect(mUrl).get();
                String desc;
                // Description is the first non-empty of the meta Description content, the meta
                // Keywords content, the first 30 characters of body text, or the URL itself. For
                // example, 100 characters of body text and no meta tags yield its first 30.
                if (!TextUtils.isEmpty(doc.select("meta[name=Description]").attr("content"))) {
                    desc = doc.select("meta[name=Description]").attr("content");
                } else if (!TextUtils.isEmpty(doc.select("meta[name=Keywords]").attr("content"))) {
                    desc = doc.select("meta[name=Keywords]").attr("content");
                } else if (!TextUtils.isEmpty(doc.body().text())) {
                    String bodyText = doc.body().text();
                    desc = bodyText.substring(0, Math.min(30, bodyText.length()));
                } else {
                    desc = mUrl;
                }

                callOnHtmlDesParsed(desc);

                // Elements with a src attribute are scanned in document order, and non-img tags
                // are skipped.
                Elements src = doc.select("[src]");
                for (Element ele: src) {
                    if (!ele.tagName().equals("img")) {
                        continue;
                    }

                    // The attribute value is resolved against the page URL.
                    String imageUrl = ele.absUrl("src");
                    // Only URLs ending in png, jpg or jpeg, all lowercase or all uppercase, pass;
                    // mixed case such as .Jpg or a query string after the extension is rejected.
                    if (TextUtils.isEmpty(imageUrl) ||
                            !(imageUrl.endsWith(".png") || imageUrl.endsWith(".jpg") || imageUrl.endsWith(".jpeg") || imageUrl.endsWith(".PNG") || imageUrl.endsWith(".JPG") || imageUrl.endsWith(".JPEG"))) {
                        continue;
                    }

                    callOnHtmlImageParsed(imageUrl);
                    // Stops at the first match, so at most one image is reported; a page with no
                    // match reports no image.
                    break;
                }
            } catch (Exception e) {
                Logger.log("html", e.toString());
            }
        }
    }

    private void callOnHtmlDesParsed(String desc) {
        try {
            // The field is read once into a local, so a concurrent stop that nulls it cannot break
            // the loop. A listener that throws ends delivery to the remaining ones.
            List<OnHtmlParserListener> listeners = mOnHtmlParserListenerList;
            if (listeners != null && listeners.size() > 0) {
                for (OnHtmlParserListener listener : listeners) {
                    listener.onHtmlDescParsed(desc);
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void callOnHtmlImageParsed(String imageUrl) {
        try {
            // Same snapshot-and-deliver pattern as callOnHtmlDesParsed, for the image URL.
            List<OnHtmlParserListener> listeners = mOnHtmlParserListenerList;
            if (listeners != null && listeners.size() > 0) {
                for (OnHtmlParserListener listener : listeners) {
                    listener.onHtmlImageParsed(imageUrl);
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void addOnHtmlParserListener(OnHtmlParserListener onHtmlParserListener) {
        if (mOnHtmlParserListenerList == null) {
            mOnHtmlParserListenerList = new CopyOnWriteArrayList<>();
        }
        mOnHtmlParserListenerList.add(onHtmlParserListener);
    }

    public void removeOnHtmlParserListener(OnHtmlParserListener onHtmlParserListener) {
        if (mOnHtmlParserListenerList != null && mOnHtmlParserListenerList.size() > 0) {
            mOnHtmlParserListenerList.remove(onHtmlParserListener);
        }
    }




    /**
     * Returns the whole body only on HTTP 200 and null otherwise; only the connect timeout, 6
     * seconds, is set.
     */
    public static byte[] testGetHtml(String path) throws Exception {
        URL url = new URL(path);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(6 * 1000);
        con.setRequestMethod("GET");
        if (con.getResponseCode() == 200) {
            InputStream inputStream = con.getInputStream();
            byte[] data = readStream(inputStream);
            return data;
        }
        return null;
    }

    /**
     * Copies in 1 KB chunks until end of stream, then closes the stream it was given.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        inStream.close();
        outputStream.close();
        return outputStream.toByteArray();
    }
}
