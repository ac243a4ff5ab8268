/*
 * Downloads an HTML page with HttpURLConnection and returns it with a style block inserted before
 * "</head>" and a script block before "</body>". One getUrlData replays a web view's
 * WebResourceRequest (URL, method, headers); the other sends a plain GET to a URL string; both may
 * add a Cookie header. On any failure getHtml prints the exception and returns whatever text was
 * read, possibly empty, so inject always receives a string. The cssUrl and jsUrl arguments are
 * inlined verbatim as style and script bodies, not fetched.
 */
package com.tencent.sportsgames.util;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class CssUtils {
    /**
     * Mutable shared charset name; the request-based fetch always decodes with it.
     */
    public static String mDefaultEncoding = "UTF-8";

    /**
     * A null or empty css or js argument becomes "", so nothing is inserted for it, though inject
     * still adds a head element when none exists.
     */
    public static String getUrlData(WebResourceRequest request, String cookie, String cssUrl, String jsUrl) {
        String html = getHtml(request, cookie);
        return inject(html, cssUrl != null && !cssUrl.isEmpty() ? buildCss(cssUrl) : "", jsUrl != null && !jsUrl.isEmpty() ? buildJS(jsUrl)
                : "");
    }
    private static String getHtml(WebResourceRequest request, String cookie) {
        StringBuilder result = new StringBuilder();
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(request.getUrl().toString());
            Map<String, String>  mapReq= request.getRequestHeaders();
            connection = (HttpURLConnection) url.openConnection();

            // Copies every header the web view would have sent so the server sees the same request
            // headers.
            for (Object aMapReq : mapReq.entrySet()) {
                Map.Entry me = (Map.Entry) aMapReq;
                System.out.println("Key = " + me.getKey() + ", Value = " + me.getValue());
                String key = (String) me.getKey();
                String value = (String) me.getValue();
                connection.setRequestProperty(key, value);
            }
            // Set after the copied headers, so a non-empty cookie argument replaces any Cookie
            // header taken from the request.
            if (cookie != null && !cookie.isEmpty())
                connection.setRequestProperty("Cookie", cookie);
            connection.setRequestMethod(request.getMethod());

            connection.connect();


             // getInputStream throws on HTTP error statuses, which lands in the catch and yields
             // an empty or partial result.
             inputStream = connection.getInputStream();

            // A gzip Content-Encoding is decompressed here. The body is decoded as UTF-8.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                inputStream = new GZIPInputStream(inputStream);
            }
            String defaultEncoding = mDefaultEncoding;

            BufferedReader inR = new BufferedReader(new InputStreamReader(inputStream, defaultEncoding));
            String line = "";


            // readLine drops line terminators, so a newline is appended after each line.
            while( ((line = inR.readLine()) != null) ){
                result.append(line).append('\n');
            }
            // release in the finally block repeats this close and disconnect so they also happen
            // when an exception skips these lines.
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(inputStream, connection);
        }

        return result.toString();
    }
    /**
     * Accepts nulls from an early failure and swallows close errors so cleanup never throws.
     */
    private static void release(InputStream inputStream, HttpURLConnection connection) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
    public static String getUrlData(String mUrl, String cookie, String cssUrl, String jsUrl) {
        String html = getHtml(mUrl, cookie);
        return inject(html, cssUrl != null && !cssUrl.isEmpty() ? buildCss(cssUrl) : "", jsUrl != null && !jsUrl.isEmpty() ? buildJS(jsUrl)
                : "");
    }
    private static String getHtml(String mUrl, String cookie) {
        StringBuilder result = new StringBuilder();
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {

            URL url = new URL(mUrl);
            connection = (HttpURLConnection) url.openConnection();

            if (cookie != null && !cookie.isEmpty())
                connection.setRequestProperty("Cookie", cookie);
            // This variant always uses GET and copies no headers other than the optional Cookie.
            connection.setRequestMethod("GET");

            connection.connect();


            inputStream = connection.getInputStream();

            String defaultEncoding = connection.getContentEncoding();
            if(defaultEncoding == null) {
                defaultEncoding = mDefaultEncoding;
            }

            BufferedReader inR = new BufferedReader(new InputStreamReader(inputStream, defaultEncoding));
            String line = "";


            while( ((line = inR.readLine()) != null) ){
                result.append(line).append('\n');
            }
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release(inputStream, connection);
        }

        return result.toString();
    }
    /**
     * document.head 位置 添加
     * document.body 位置添加
     */
    private static String buildCss(String   content) {
        // Trimming and stripping newlines joins all lines into one, so the content must not depend
        // on line breaks; in a script, a "//" comment would swallow everything after it.
        return "<style type=\"text/css\">" + content.trim().replace("\n","") + "</style>";
    }

    private static String buildJS(String content) {
        return "<script type=\"text/javascript\">" + content.trim().replace("\n","") + "</script>";
    }


    private static String inject(String html, String css, String js) {
        int index;
        // head
        index = html.indexOf("</head>");
        // The test is index > 0, so a page starting with "</head>" at index 0 falls to the else
        // branch.
        if (index > 0) {
            html = html.substring(0, index) + css + html.substring(index, html.length());
        } else {
            // With no closing head tag, a new head holding the css is prepended to the whole page.
            html = "<head>" + css + "</head>" + html;
        }

        // body
        index = html.indexOf("</body>");
        if (index > 0) {
            html = html.substring(0, index) + js + html.substring(index, html.length());
        }
        return html;
    }
}
