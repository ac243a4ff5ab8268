/*
 * Sends HTTP requests through one shared OkHttpClient, offering blocking and enqueued variants of
 * GET, form or multipart POST, raw-body POST, gzip POST and HEAD. Each request method follows the
 * same path: reject an empty URL, copy the caller's headers, set the URL and body, then derive a
 * per-call client whose cookie jar holds only the cookies passed in, and either execute the call
 * or enqueue it with a callback object. Blocking variants return the response body as a string, or
 * "" on an empty URL or on any exception. Enqueued variants report an empty URL through
 * onFailure(-1, ...) and otherwise call sendStartMessage before enqueueing.
 */
package com.tencent.sportsgames.network;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.module.monitor.DjcCostInfo;
import com.tencent.sportsgames.module.monitor.DjcReportHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyHttpClient {

    /**
     * 20*1000L is 20000 ms, or 20 seconds, and it is the value given for the connect, read and
     * write timeouts on the shared client and on every per-call client.
     */
    private static final long CONNECT_TIMEOUT = 20*1000L;
    private static final int READ_TIMEOUT = 20*1000;
    private static final int WRITE_TIMEOUT = 20*1000;
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a half-built instance.
     */
    public static volatile MyHttpClient mHttpClient;
    /**
     * Built once per MyHttpClient; every request method either uses it directly or derives a
     * client from it with newBuilder(), so its timeouts and the toLocalBackend interceptor reach
     * every call.
     */
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(MyHttpClient::toLocalBackend)
            .build();

    /**
     * The setting sportsgames.backend (a system property, off when unset), e.g.
     * http://127.0.0.1:8080, sends every request to the local backend replacement instead, keeping
     * its path and query; the header X-Backend-Host names the host it was meant for. The clients
     * built from this one with newBuilder() keep the interceptor.
     */
    private static Response toLocalBackend(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // When the property is unset, System.getProperty returns null, String.valueOf turns that
        // into the text "null", and HttpUrl.parse rejects it and returns null, which is what makes
        // the feature off. The property is read on every request, so changing it takes effect
        // without rebuilding any client.
        HttpUrl backend = HttpUrl.parse(String.valueOf(System.getProperty("sportsgames.backend")));
        if (backend == null) {
            return chain.proceed(request);
        }
        // Only the scheme, host and port are taken from the backend URL, while path, query and
        // fragment stay. For example, an https request on the default port 443 against a backend
        // given as http with port 8080 leaves on http to port 8080 with the same path and query.
        HttpUrl url = request.url().newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
        // header() replaces any X-Backend-Host the caller already set instead of adding a second
        // one, and the value is the host from the request as it arrived, before rewriting.
        return chain.proceed(request.newBuilder().url(url).header("X-Backend-Host", request.url().host()).build());
    }

    /**
     * Lazily creates the single shared instance. The first null check skips locking once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static MyHttpClient getInstance() {
        if (mHttpClient == null) {
            synchronized (MyHttpHandler.class) {
                if (mHttpClient == null) {
                    mHttpClient = new MyHttpClient();
                }

            }
        }

        return mHttpClient;
    }

    public static void release() {

    }

    /**
     * Runs on the calling thread and blocks for up to the timeouts. requestParams is dereferenced
     * without a null check, so callers must pass one. HTTP error statuses do not throw here, so
     * their body is returned like any other; only an exception while sending or reading gives "".
     */
    public String get(String url, RequestParams requestParams, Headers headers, List<HttpCookie> cookies) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Request.Builder requestBuilder = new Request.Builder();
        String absUrl = "";
        // The parameter string is joined with "?" when the URL has no query yet and with "&"
        // otherwise. For example, "/list" with "a=1" becomes "/list?a=1", and "/list?p=2" becomes
        // "/list?p=2&a=1".
        if (!url.contains("?")) {
            absUrl = new StringBuilder(url).append("?").append(requestParams.getStringParams()).toString();
        } else {
            absUrl = new StringBuilder(url).append("&").append(requestParams.getStringParams()).toString();
        }

        if (headers != null && headers.size() > 0) {
            // headers() replaces everything on the builder with the caller's set, so it must come
            // before any header() call that should survive.
            requestBuilder.headers(headers);
        }
        requestBuilder.url(absUrl);

        Request request = requestBuilder.build();
        Response response = null;
        String result = "";
        OkHttpClient callClient = client;
        try {
            // A new CookieManager per call means no cookie carries over between calls, including
            // any Set-Cookie the server sends back. Each given cookie is stored under this
            // request's URI so that JavaNetCookieJar offers it for this host.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(),cookie);
                }
            }
            // newBuilder() keeps the connection pool and dispatcher of the current client and only
            // swaps in the new cookie jar. The new client is kept local to this call. If cookie
            // setup throws, the request still goes out on the shared client.
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                      .readTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                      .writeTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                      .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            response = callClient.newCall(request).execute();
            // string() reads the whole body into memory before the response is closed, so the
            // returned text does not depend on the connection staying open.
            result = response.body().string();
            try {
                Logger.log("myhttp","==Get=="+ absUrl +"\n==onSuccess="+result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }finally {
            // Closing in finally returns the connection to the pool even when reading the body or
            // logging throws; a failure while closing is ignored so that it cannot replace the
            // result.
            if (null != response) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Enqueues the GET on OkHttp's dispatcher threads and returns at once. The outcome reaches the
     * handler only through the callback object built at the end.
     */
    public void get(String url, final RequestParams requestParams, Headers headers, List<HttpCookie> cookies, final MyTextHttpResponseHandler responseHandler) {

        Request.Builder requestBuilder = new Request.Builder();

        final DjcCostInfo costInfo = new DjcCostInfo();

        // The cost record is filled inside its own try, so a failure while collecting the request
        // id, parameters or start time never stops the request. start holds the wall-clock time in
        // milliseconds, kept as text.
        try {
            costInfo.eid = DjcReportHandler.getRequestId();
            costInfo.url = url;
            costInfo.param = requestParams.toString();
            costInfo.start = String.valueOf(System.currentTimeMillis());
        }catch (Exception e){
            e.printStackTrace();
        }

        // An empty URL is reported as a failure with status -1 and no headers, and
        // sendStartMessage is never called in this case, so the handler sees a failure without a
        // start.
        if (TextUtils.isEmpty(url)) {
            if (null != responseHandler) {
                responseHandler.onFailure(-1, null, "invalid url", new Throwable("invalid url"));
            }
            return;
        }
        String absUrl = "";
        // Same joining rule as in the blocking get: "?" when the URL has no query yet, "&" when it
        // already has one.
        if (!url.contains("?")) {
            absUrl = new StringBuilder(url).append("?").append(requestParams.getStringParams()).toString();
        } else {
            absUrl = new StringBuilder(url).append("&").append(requestParams.getStringParams()).toString();
        }

        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }

        requestBuilder.url(absUrl);
        Request request = requestBuilder.build();

        OkHttpClient callClient = client;
        try {
            // Same per-call cookie setup as in the blocking get: a fresh store holding only the
            // given cookies, keyed by this request's URI.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(), cookie);
                }
            }
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            // The failure is reported to Bugly and the request still runs on the shared client.
            CrashReport.postCatchedException(new DefinedError("生成请求client失败"+e.getMessage()));
            e.printStackTrace();
        }

        // The start message is sent before enqueueing so that it always comes before any success
        // or failure the callback delivers.
        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }

        // The callback receives this client, the handler, the full URL with its query, the cookies
        // and the cost record, whose start time was taken before the request was built.
        callClient.newCall(request).enqueue(new CostTrackingGetCallback(this,responseHandler,absUrl,cookies,costInfo));

    }

    /**
     * Blocking POST. When requestParams is null, post() is never called and Request.Builder keeps
     * its default method, so the request goes out as a GET with no body.
     */
    public String post(String url, RequestParams requestParams, Headers headers, List<HttpCookie> cookies) {
        Request.Builder requestBuilder = new Request.Builder();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }
        requestBuilder.url(url);
        if (null != requestParams) {
            Map<String, File> fileParamsMap = requestParams.getFileParamsMap();
            // A non-empty file map selects a multipart form carrying both the string fields and
            // the files; otherwise only the string fields are sent as a urlencoded form.
            if (null != fileParamsMap && !fileParamsMap.isEmpty()) {
                //文件上传
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : requestParams.getStringParamsMap().entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                for (Map.Entry<String, File> entry : requestParams.getFileParamsMap().entrySet()) {
                    // File keys take the form "name|mediatype", and the pipe is escaped because
                    // split takes a regular expression. For example, "avatar|image/png" becomes
                    // part name "avatar" with type image/png and the file's own name as filename.
                    // Keys that do not split into exactly two pieces are skipped.
                    String[] arr = entry.getKey().split("\\|");
                    if (arr != null && arr.length == 2) {
                        RequestBody fileBody = RequestBody.create(MediaType.parse(arr[1]), entry.getValue());
                        builder.addFormDataPart(arr[0], entry.getValue().getName(), fileBody);
                    }
                }
                requestBuilder.post(builder.build());
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : requestParams.getStringParamsMap().entrySet()) {
                    // add() percent-encodes both key and value, so callers pass plain text here.
                    builder.add(entry.getKey(), entry.getValue());
                }
                requestBuilder.post(builder.build());
            }

        }
        Request request = requestBuilder.build();
        Response response = null;
        String result = "";
        OkHttpClient callClient = client;
        try {
            // Same per-call cookie setup as in the blocking get.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(), cookie);
                }
            }
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            response = callClient.newCall(request).execute();
            result = response.body().string();
            try {
                // The form parameters appear in the log only when requestParams exists, because
                // getStringParams needs an instance.
                if (requestParams == null) {
                    Logger.log("myhttp", "==Post==" + url + "\n==onSuccess=" + result);
                } else {
                    Logger.log("myhttp", "==Post==" + url + "\n==FormData==" + requestParams.getStringParams() + "\n==onSuccess=" + result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }finally {
            if (null != response) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        return result;

    }

    /**
     * Enqueued POST that builds its body like the blocking post, with two differences: file keys
     * with more than two pipe-separated pieces are accepted, and form values are added as already
     * encoded. A null requestParams again leaves the method as GET.
     */
    public void post(String url, final RequestParams requestParams, Headers headers, List<HttpCookie> cookies, final MyTextHttpResponseHandler responseHandler) {
        Request.Builder requestBuilder = new Request.Builder();
        if (TextUtils.isEmpty(url)) {
            if (null != responseHandler) {
                responseHandler.onFailure(-1, null, "invalid url", new Throwable("invalid url"));
            }
            return;
        }

        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }

        requestBuilder.url(url);
        if (null != requestParams) {
            Map<String, File> fileParamsMap = requestParams.getFileParamsMap();
            if (null != fileParamsMap && !fileParamsMap.isEmpty()) {
                //文件上传
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : requestParams.getStringParamsMap().entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                for (Map.Entry<String, File> entry : requestParams.getFileParamsMap().entrySet()) {
                    String[] arr = entry.getKey().split("\\|");
                    // With ">= 2", a key such as "a|b|c" still gives part name "a" and media type
                    // "b", and the extra piece is ignored.
                    if (arr != null && arr.length >= 2) {
                        RequestBody fileBody = RequestBody.create(MediaType.parse(arr[1]), entry.getValue());
                        // The filename sent in the part header is the result of
                        // StringUtil.encodeStr on the file's name, not the raw name.
                        builder.addFormDataPart(arr[0], StringUtil.encodeStr(entry.getValue().getName()), fileBody);
                    }
                }
                requestBuilder.post(builder.build());
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : requestParams.getStringParamsMap().entrySet()) {
                    // addEncoded treats keys and values as already percent-encoded, so escapes the
                    // caller already applied are kept and not encoded a second time.
                    builder.addEncoded(entry.getKey(), entry.getValue());
                }
                requestBuilder.post(builder.build());

            }

        }
        Request request = requestBuilder.build();
        OkHttpClient callClient = client;
        try {
            // Same per-call cookie setup as in the blocking get.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(),cookie);
                }
            }
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start is signalled before enqueueing, as in the enqueued get.
        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }

        // The callback receives the request parameters and the bare URL, which carries no query,
        // along with the handler.
        callClient.newCall(request).enqueue(new PostParamsCallback(this,responseHandler,requestParams,url));
    }

    /**
     * Sends the given string unchanged as the body, labelled application/x-www-form-urlencoded
     * rather than as JSON. An empty string, or a failure while building the body, leaves no body,
     * so the request goes out as a GET.
     */
    public void postJson(String url, final String json, Headers headers, List<HttpCookie> cookies, final MyTextHttpResponseHandler responseHandler) {


        Request.Builder requestBuilder = new Request.Builder();
        if (TextUtils.isEmpty(url)) {
            if (null != responseHandler) {
                responseHandler.onFailure(-1, null, "invalid url", new Throwable("invalid url"));
            }
            return;
        }
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }

        requestBuilder.url(url);

        if (!TextUtils.isEmpty(json)) {
            try {
                // RequestBody.create with a String encodes it as UTF-8 when the media type names
                // no charset.
                RequestBody formBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), json);
                requestBuilder.post(formBody);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        Request request = requestBuilder.build();
        OkHttpClient callClient = client;
        try {
            // Same per-call cookie setup as in the blocking get.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(), cookie);
                }
            }
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }
        // The callback receives the original uncompressed string and the URL along with the
        // handler.
        callClient.newCall(request).enqueue(new PostFormDataCallback(this,responseHandler,json,url));
    }

    /**
     * Blocking POST whose body is the string's UTF-8 bytes, gzip-compressed and labelled
     * application/json. It returns the response body, or "" on an empty URL or any exception.
     */
    public String postGzip(String url, final String json, Headers headers, List<HttpCookie> cookies) {
        Request.Builder requestBuilder = new Request.Builder();
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }
        // Set after the caller's headers so that it replaces any Content-Encoding they gave. It is
        // set even when json is empty and no body is attached.
        requestBuilder.header("Content-Encoding", "gzip");

        requestBuilder.url(url);
        if (!TextUtils.isEmpty(json)) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");


                byte[] bytedata = json.getBytes("UTF-8");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(baos);
                gzip.write(bytedata);
                // close() writes the final compressed block and the gzip trailer into baos.
                // Reading toByteArray() before it would give a truncated stream the server could
                // not decompress.
                gzip.close();

                RequestBody formBody = RequestBody.create(JSON, baos.toByteArray());
                requestBuilder.post(formBody);
            } catch (Exception e) {
                // If encoding or compression throws, no body is attached and the request goes out
                // as a GET with only the gzip header.
                e.printStackTrace();
            }

        }
        Request request = requestBuilder.build();
        Response response = null;
        String result = "";
        OkHttpClient callClient = client;
        try {
            // Same per-call cookie setup as in the blocking get.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(), cookie);
                }
            }
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            response = callClient.newCall(request).execute();
            result = response.body().string();
            try {
                // The raw, uncompressed json is what gets logged, not the bytes that were sent.
                if (TextUtils.isEmpty(json)) {
                    Logger.log("myhttp", "==Post==" + url + "\n==onSuccess=" + result);
                } else {
                    Logger.log("myhttp", "==Post==" + url + "\n==FormData==" + json + "\n==onSuccess=" + result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }finally {
            if (null != response) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Enqueued form of the gzip POST: it builds the same compressed body and headers, and an empty
     * URL is reported through onFailure(-1, ...) without a start message.
     */
    public void postGzip(String url, final String json, Headers headers, List<HttpCookie> cookies, final MyTextHttpResponseHandler responseHandler) {
        Request.Builder requestBuilder = new Request.Builder();
        if (TextUtils.isEmpty(url)) {
            if (null != responseHandler) {
                responseHandler.onFailure(-1, null, "invalid url", new Throwable("invalid url"));
            }
            return;
        }
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }
        // Applied after the caller's headers, so it wins over any Content-Encoding they set.
        requestBuilder.header("Content-Encoding", "gzip");

        requestBuilder.url(url);
        if (!TextUtils.isEmpty(json)) {
            try {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");

                byte[] bytedata = json.getBytes("UTF-8");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(baos);
                gzip.write(bytedata);
                // Closing the gzip stream here is what completes the compressed data before baos
                // is read.
                gzip.close();

                RequestBody formBody = RequestBody.create(JSON, baos.toByteArray());
                requestBuilder.post(formBody);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        Request request = requestBuilder.build();
        OkHttpClient callClient = client;
        try {
            // Same per-call cookie setup as in the blocking get.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(),cookie);
                }
            }
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECT_TIMEOUT,TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }

        // Only the handler is passed on, so the callback has neither the URL nor the body to
        // report.
        callClient.newCall(request).enqueue(new SimpleResponseCallback(this,responseHandler));
    }

    /**
     * Blocking HEAD with the parameters appended as in get; requestParams must be non-null. A HEAD
     * response has no body, so the result is normally "", and the response headers are not
     * returned to the caller.
     */
    public String head(String url, RequestParams requestParams, Headers headers, List<HttpCookie> cookies) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Request.Builder requestBuilder = new Request.Builder();
        String absUrl = "";
        // Same query joining as in get: "?" for a URL without a query, "&" for one that has a
        // query.
        if (!url.contains("?")) {
            absUrl = new StringBuilder(url).append("?").append(requestParams.getStringParams()).toString();
        } else {
            absUrl = new StringBuilder(url).append("&").append(requestParams.getStringParams()).toString();
        }

        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }
        requestBuilder.url(absUrl);
        requestBuilder.head();
        Request request = requestBuilder.build();
        Response response = null;
        String result = "";
        OkHttpClient callClient = client;
        try {
            // Same per-call cookie setup as in the blocking get.
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
            cookieManager.getCookieStore().removeAll();
            if (cookies != null && cookies.size() > 0) {
                for (HttpCookie cookie : cookies) {
                    cookieManager.getCookieStore().add(request.url().uri(), cookie);
                }
            }
            callClient = client.newBuilder().cookieJar(new JavaNetCookieJar(cookieManager)).connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            response = callClient.newCall(request).execute();
            // The body of a HEAD response reads as empty, so this normally stores "".
            result = response.body().string();
            try {
                Logger.log("myhttp","==Get=="+absUrl+"\n==onSuccess="+result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }finally {
            if (null != response) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * This call sets no headers and no cookie jar of its own, so it runs on the shared client,
     * without cookies.
     */
    public void head(final String url, final MyTextHttpResponseHandler responseHandler) {
        // Neither parameters nor headers are added, so the request carries exactly the given URL.
        Request.Builder requestBuilder = new Request.Builder();
        // An empty URL fails with status -1 before any start message, matching the other enqueued
        // methods.
        if (TextUtils.isEmpty(url)) {
            if (null != responseHandler) {
                responseHandler.onFailure(-1,null, "invalid url", new Throwable("invalid url"));
            }
            return;
        }
        requestBuilder.url(url);
        requestBuilder.head();
        Request request = requestBuilder.build();

        if (responseHandler != null) {
            responseHandler.sendStartMessage();
        }
        // The URL is passed to the callback twice, along with this client and the handler. Because
        // the call runs on the shared client, the toLocalBackend interceptor still applies.
        client.newCall(request).enqueue(new GetCrashReportCallback(this,url,responseHandler,url));
    }

}
