/*
 * Downloads one remote file to a local directory, with retries, resume from a partial file, and a
 * length and MD5 check before the result is published. The constructor runs the whole retry loop
 * on the calling thread. On each pass it calls downloadFile, which returns a small int code, and
 * the switch turns that code into a sleep, a retry, or a final onStatus/onFinished callback. The
 * Bundle passed in maps each URL to the total length the server reported. A URL with a positive
 * entry is resumed with an HTTP Range request. A URL with no entry is fetched from the start into
 * a "<name>.downloading" temp file. The temp file is renamed to the final name only after it
 * passes both checks.
 */
package com.tencent.android.tpush.cloudctr.network;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.android.tpush.cloudctr.util.Md5Util;
import com.tencent.android.tpush.logging.TLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Each instance handles a single DownloadItem, and all of its work is done inside the constructor,
 * so the object is finished by the time it is returned.
 */
public class CloudControlDownloadControl {
    /**
     * Bytes written so far in the current transfer, counted from the start of the file and not
     * from the resume point; updated after every buffer write.
     */
    private long              downloadedBytes   = 0;
    /**
     * Total expected length of the file in the current transfer, copied from the server length or
     * from the recorded length.
     */
    private long              totalBytes        = 0;
    /**
     * Shared per-URL length records taken from the caller. They stay filled while a download is
     * incomplete, so a later attempt or instance resumes instead of starting over. They are
     * cleared on success, on HTTP 416 and on a length mismatch.
     */
    private Bundle            lengthRecords     = null;
    /**
     * Checked after every read in both copy loops; once true, the next read throws
     * DownLoadException and the attempt ends with code -2.
     */
    public boolean            stopped            = false;
    /**
     * Static, so it is shared by every instance; checked at the top of each loop pass before any
     * request is made.
     */
    public static boolean     networkAvailable  = true;

    /**
     * Receives the outcome of the retry loop: onFinished with the final file path after a
     * successful download, or onStatus with a numeric status otherwise.
     */
    public interface DownloadCallback {
        /**
         * noUpdate is true when an existing temp file already matched the server length and MD5,
         * so no body was downloaded.
         */
        void onFinished(String filePath, boolean noUpdate);
        
        /**
         * Statuses sent: 1 when the network is off or the control is already stopped, 2 when
         * retries run out or an attempt hits a hard error, 3 when the server answers 404.
         */
        void onStatus(int status);
    }

    /**
     * Of the statuses passed to onStatus, only 2 (gave up) and 3 (resource missing) count as
     * failures; 1 does not.
     */
    public static boolean isFailureCode(int code) {
        return 2 == code || 3 == code;
    }

    
    /**
     * keepAliveSeconds goes straight to Thread.sleep, so it is used as a value in milliseconds.
     */
    CloudControlDownloadControl(Context context, DownloadItem downlaodItem, Bundle bundle, DownloadCallback callback, int keepAliveSeconds) {
        TLogger.v("CloudCtrDownload", "Create downloadControl");
        
        stopped = false;

        // Counts only MD5/length check failures (code 2); the loop gives up once three of them
        // have happened, even if retry budget is left.
        int count = 0;

        this.lengthRecords = bundle;
        
        // Each pass makes at most one downloadFile attempt. The loop ends only through a return,
        // reached on success, on a hard error, or when either retry limit is used up.
        while (true) {
            if (!networkAvailable) {
                TLogger.i("CloudCtrDownload", "network is not available, dont download");
                stopped = true;
                callback.onStatus(1);
                
                return;
            }

            // A control already marked stopped on entry reports status 1 and does no work.
            if (!stopped) {
                // _downloadRetryTimes is the remaining retry budget. downloadFile may reset it
                // from the file size (see computeRetryTimes) before it is decremented here.
                if (downlaodItem._downloadRetryTimes != 0) {
                    if (count < 3) {
                        int flag = downloadFile(context, callback, downlaodItem);
                        // The decrement is clamped at 0, so a budget of 0 reaches the "try to
                        // connect too much" branch on the next pass instead of going negative.
                        downlaodItem._downloadRetryTimes = Math.max(0, downlaodItem._downloadRetryTimes - 1);
                        switch (flag) {
                            // 资源不存在
                            case -3:
                                // A 404 is final: the item is removed from the service's active
                                // set and status 3 is reported, with no retry.
                                stopped = true;
                                CloudControlDownloadService.downloadingItems.remove(downlaodItem);
                                callback.onStatus(3);
                                
                                return;
                            // 需要重新下载
                            case 0:
                                TLogger.i("CloudCtrDownload", "Download again, try rest - " + downlaodItem._downloadRetryTimes);
                                try {
                                    // Codes 0 and -1 both wait keepAliveSeconds before retrying
                                    // and both use up budget. Code 2 retries at once but also
                                    // raises count.
                                    Thread.sleep(keepAliveSeconds);
                                } catch (InterruptedException e) {
                                }
                                continue;
                            // 下载成功
                            case 1:
                                // No callback here, because downloadFile has already called
                                // onFinished before returning 1.
                                TLogger.i("CloudCtrDownload", "Download succeed.");
                                stopped = true;
                                
                                return;
                            // MD5检测不通过
                            case 2:
                                TLogger.i("CloudCtrDownload", "md5 check error, try again - " + downlaodItem._downloadRetryTimes);
                                // The failed temp file was deleted inside downloadFile, so the
                                // next pass starts from zero, or resumes from zero if the length
                                // record is still set.
                                count++;
                                continue;
                            // 网络连接异常
                            case -1:
                                TLogger.i("CloudCtrDownload", "Connect time out, try rest - " + downlaodItem._downloadRetryTimes);
                                long defaultSleep = keepAliveSeconds;
                                try {
                                    Thread.sleep(defaultSleep);
                                } catch (InterruptedException e2) {
                                }
                                continue;
                            default:
                                TLogger.i("CloudCtrDownload", "Other exception!!");
                        }
                        // 终止升级
                        stopped = true;
                        // Reached on code -2 or any other value the switch does not handle. The
                        // attempt is treated as a hard error, and the item is dropped and status 2
                        // is reported.
                        CloudControlDownloadService.downloadingItems.remove(downlaodItem);
                        callback.onStatus(2);
                        
                        return;
                    }
                    // Reached when count hits 3; e.g. three passes returning 2 in a row end here
                    // whatever the retry budget is.
                    TLogger.w("CloudCtrDownload", "check md5 error too much. stop download now.");
                    if (callback != null) {
                        stopped = true;
                        CloudControlDownloadService.downloadingItems.remove(downlaodItem);
                        callback.onStatus(2);
                    }
                    return;
                }
                // Reached when _downloadRetryTimes is 0, either because the budget was used up or
                // because the item arrived with 0.
                TLogger.w("CloudCtrDownload", "try to connect too much. stop download now.");
                if (callback != null) {
                    stopped = true;
                    CloudControlDownloadService.downloadingItems.remove(downlaodItem);
                    callback.onStatus(2);
                }
                return;
            } else {
                // The stopped branch returns on its first pass, so the while loop never sees
                // stopped set by an earlier pass.
                TLogger.i("CloudCtrDownload", "Download is already stopped. Dont start again.");
                callback.onStatus(1);
                
                return;
            }
        }
    }

    /**
     * Any argument may be null and is then skipped. Close failures are swallowed, so cleanup never
     * changes the result code.
     */
    private void closeStreams(InputStream responseStream, BufferedInputStream input, FileOutputStream output, BufferedOutputStream output2, HttpEntity httpEntity) {
        if (output2 != null) {
            try {
                // Closing the buffered output first flushes it into the FileOutputStream before
                // that stream is closed.
                output2.close();
            } catch (IOException e) {
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e2) {
            }
        }
        if (input != null) {
            try {
                input.close();
            } catch (IOException e3) {
            }
        }
        if (responseStream != null) {
            try {
                responseStream.close();
            } catch (IOException e4) {
            }
        }
        if (httpEntity != null) {
            try {
                // Consuming the entity reads any unread body so the connection can be released.
                httpEntity.consumeContent();
            } catch (IOException e5) {
            }
        }
    }

    /**
     * 返回值: 1 成功, 0 重新下载, 2 文件校验失败, -1 网络异常, -2 其它错误, -3 资源不存在
     */
    private int downloadFile(Context context, DownloadCallback callback, DownloadItem item) {
        // Takes one of two paths. With no positive length recorded for the URL it does a fresh
        // download, or reuses an existing temp file. With a recorded length it resumes from the
        // temp file's current size. Both paths write to "<name>.downloading" and rename it to the
        // final name only after the length and MD5 checks pass.
        String url = item.getDownloadUrl();
        String md5 = item.getMd5();
        String filePath = item.getDownloadSavedDir();
        String fileName = item.getFileName();
        // The temp name keeps a partial download apart from a finished file of the same name, so
        // the final file only ever holds a checked copy.
        String suffixFileName = fileName + ".downloading";
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            TLogger.e("CloudCtrDownload", "Param error !! url:" + url + " savefilePath:" + filePath + " fileName:" + fileName);
            return -2;
        }
        TLogger.i("CloudCtrDownload", "action:download - url:" + url + ", saveFilePath:" + filePath + ", fileName:" + fileName);
        // Creates the save directory if needed, so the FileOutputStream and createNewFile calls
        // below do not fail on a missing path.
        ensureDirectory(filePath);
        // -1 means no record. getContentLength never returns 0 or less, so any stored value is
        // positive.
        long lastFileTotalLength = this.lengthRecords.getLong(url, -1);
        TLogger.v("CloudCtrDownload", "lastFileTotalLength " + lastFileTotalLength);
        long startPosition = 0;
        // Fresh path: no length has been recorded, so there is no known total to resume against.
        if (lastFileTotalLength <= 0) { // 下载新文件
            File file = new File(filePath, suffixFileName);
            File rename = new File(filePath, fileName);
            // A leftover temp file with no length record can only be used if it already equals the
            // whole remote file.
            if (file.exists() && file.length() > 0) { // 已有临时文件, 校验通过则直接使用
                if (file.length() > 0) {
                    try {
                        DefaultHttpClient lengthClient = createHttpClient();
                        long totalLength;
                        try {
                            // Only the response headers are used here. The connection manager is
                            // shut down right after, without reading the body.
                            totalLength = getContentLength(lengthClient.execute(createGetRequest(url, -1)));
                        } finally {
                            lengthClient.getConnectionManager().shutdown();
                        }
                        // Both checks must pass. A mismatch on either one deletes the temp file
                        // and returns 2, which counts toward the three-strike MD5 limit in the
                        // constructor.
                        if (file.length() == totalLength && Md5Util.checkMd5(md5, file)) {
                            TLogger.i("CloudCtrDownload", "Existed file size is same with target. Use it directly.");
                            if (rename.exists()) {
                                rename.delete();
                            }
                            if (!file.renameTo(rename)) {
                                TLogger.w("CloudCtrDownload", "rename file error");
                                return -2;
                            }
                            if (callback != null) {
                                // noUpdate is true because the file was taken from disk rather
                                // than downloaded.
                                callback.onFinished(rename.getAbsolutePath(), true);
                            }
                            return 1;
                        }
                        TLogger.i("CloudCtrDownload", "Exsit file length:" + file.length() + ", fileTotalLength:" + totalLength);
                        if (!file.delete()) {
                            TLogger.e("CloudCtrDownload", "delete file fail !!!");
                            return -2;
                        }
                        return 2;
                    } catch (ClientProtocolException e) {
                        TLogger.e("CloudCtrDownload", "ClientProtocolException", e);
                        return -2;
                    } catch (IOException e) {
                        TLogger.i("CloudCtrDownload", "IOException", e);
                        return -1;
                    } catch (DownLoadException e) {
                        TLogger.w("CloudCtrDownload", "Downloadexception", e);
                        return -2;
                    }
                }
                TLogger.e("CloudCtrDownload", "unexpected !!");
                return -2;
            }
            TLogger.v("CloudCtrDownload", "Download file: " + fileName);
            // startPosition -1 means no Range header, so the whole file is requested.
            HttpGet get = createGetRequest(url, -1);
            DefaultHttpClient client = createHttpClient();
            InputStream responseStream = null;
            BufferedInputStream input = null;
            FileOutputStream output = null;
            BufferedOutputStream output2 = null;
            HttpEntity httpEntity = null;
            try {
                HttpResponse response = client.execute(get);
                if (response == null) {
                    TLogger.w("CloudCtrDownload", "NULL response");
                    closeStreams(null, null, null, null, null);
                    return 0;
                }
                int statusCode = response.getStatusLine().getStatusCode();
                // A fresh request must get 200. A 206 here is reported as an unexpected status
                // code and returns -2.
                if (statusCode != 200) {
                    if (statusCode == 404) {
                        TLogger.i("CloudCtrDownload", "The resource does not exist - " + url);
                        closeStreams(null, null, null, null, response.getEntity());
                        client.getConnectionManager().shutdown();
                        return -3;
                    }
                    TLogger.w("CloudCtrDownload", "network connect status code unexpected - " + statusCode);
                    closeStreams(null, null, null, null, response.getEntity());
                    client.getConnectionManager().shutdown();
                    return -2;
                }
                httpEntity = response.getEntity();
                // A non-streaming entity is rejected with -2 before any file is touched.
                if (!httpEntity.isStreaming()) {
                    TLogger.e("CloudCtrDownload", "data mode from server is not stream.");
                    closeStreams(null, null, null, null, httpEntity);
                    return -2;
                }
                // Throws DownLoadException (caught, -2) if Content-Length is missing or not
                // positive, and NumberFormatException (caught, -2) if it is not numeric.
                long fileTotalLength = getContentLength(response);
                // Recorded before the body is read. If the copy later fails with an IOException
                // (-1), the next pass finds this record and resumes from the partial temp file.
                this.lengthRecords.putLong(url, fileTotalLength);
                // The retry budget is reset from the file size on every fresh attempt; e.g. 30000
                // bytes gives 22, which the constructor then lowers to 21.
                item._downloadRetryTimes = computeRetryTimes(fileTotalLength);
                responseStream = httpEntity.getContent();
                if (responseStream == null) {
                    TLogger.w("CloudCtrDownload", "NULL response stream.");
                    closeStreams(responseStream, null, null, null, httpEntity);
                    return 0;
                }
                input = new BufferedInputStream(responseStream);
                // Any earlier temp file is discarded so the body is written from byte 0.
                file.delete();
                file.createNewFile();
                output = new FileOutputStream(file);
                output2 = new BufferedOutputStream(output);
                byte[] buf = new byte[1024];
                while (true) {
                    int len = input.read(buf);
                    if (len == -1) {
                        break;
                    } else if (this.stopped) {
                        TLogger.w("CloudCtrDownload", "stop download by user, throw Exception.");
                        throw new DownLoadException("stop download by user.");
                    } else {
                        output2.write(buf, 0, len);
                        // startPosition is 0 on this path, so downloadedBytes ends up equal to the
                        // number of bytes written.
                        startPosition = downloadedBytes = startPosition + len;
                        totalBytes = fileTotalLength;
                    }
                }
                output2.flush();
                // The file must match both the server's Content-Length and the item MD5. On a
                // mismatch the length record is kept, so the next pass takes the resume path with
                // a missing temp file and starts from 0.
                if (file.length() != fileTotalLength || !Md5Util.checkMd5(md5, file)) {
                    TLogger.w("CloudCtrDownload", "The download file is not valid, download again");
                    if (!file.delete()) {
                        TLogger.e("CloudCtrDownload", "delete file fail !!!");
                        closeStreams(responseStream, input, output, output2, httpEntity);
                        return -2;
                    }
                    closeStreams(responseStream, input, output, output2, httpEntity);
                    return 2;
                }
                if (rename.exists()) {
                    rename.delete();
                }
                if (file.renameTo(rename)) {
                    // The record is removed only after a successful rename, so a failed rename
                    // leaves the URL in resume mode.
                    this.lengthRecords.remove(url);
                    if (callback != null) {
                        callback.onFinished(rename.getAbsolutePath(), false);
                    }
                    closeStreams(responseStream, input, output, output2, httpEntity);
                    return 1;
                } else {
                    TLogger.w("CloudCtrDownload", "rename file error");
                    closeStreams(responseStream, input, output, output2, httpEntity);
                    return -2;
                }
            } catch (NumberFormatException e) {
                TLogger.e("CloudCtrDownload", "NumberFormatException, get content length from http fail.", e);
                closeStreams(responseStream, input, output, output2, httpEntity);
                return -2;
            } catch (ClientProtocolException e) {
                TLogger.e("CloudCtrDownload", "", e);
                closeStreams(responseStream, input, output, output2, httpEntity);
                return -2;
            } catch (IllegalStateException e) {
                TLogger.e("CloudCtrDownload", "", e);
                closeStreams(responseStream, input, output, output2, httpEntity);
                return -2;
            } catch (FileNotFoundException e) {
                TLogger.e("CloudCtrDownload", "", e);
                closeStreams(responseStream, input, output, output2, httpEntity);
                return -2;
            } catch (IOException e) {
                TLogger.i("CloudCtrDownload", "", e);
                closeStreams(responseStream, input, output, output2, httpEntity);
                // Only IOException maps to -1, which the constructor retries after a sleep. Other
                // caught exceptions map to -2 and end the download.
                return -1;
            } catch (DownLoadException e) {
                TLogger.w("CloudCtrDownload", "Download exception", e);
                closeStreams(responseStream, input, output, output2, httpEntity);
                return -2;
            } catch (Throwable th) {
                // Anything not caught above is rethrown after cleanup, so it ends the
                // constructor's loop too.
                closeStreams(responseStream, input, output, output2, httpEntity);
                throw th;
            }
        }
        // 断点续传
        TLogger.i("CloudCtrDownload", "Had record, keep download.");
        // Resume path: the temp file's size is the number of bytes already saved.
        File file2 = new File(filePath, suffixFileName);
        if (file2.exists()) {
            TLogger.v("CloudCtrDownload", "File exsit, getting the file length.");
            // E.g. recorded total 50000 and temp file of 20000 bytes gives a Range of
            // "bytes=20000-".
            startPosition = file2.length();
        } else {
            TLogger.v("CloudCtrDownload", "File had been delete, start from 0.");
            try {
                file2.createNewFile();
            } catch (IOException e) {
                TLogger.e("CloudCtrDownload", "createNewFile fail.", e);
                return -2;
            }
        }
        TLogger.i("CloudCtrDownload", "startPostion: " + startPosition);
        // A budget of -1 is replaced with one computed from the recorded length.
        if (item._downloadRetryTimes == -1) {
            TLogger.i("CloudCtrDownload", "Reset download retry times because it ever failed.");
            item._downloadRetryTimes = computeRetryTimes(lastFileTotalLength);
        }
        // A startPosition of 0 still sends "bytes=0-", so the status and length checks below also
        // work when the temp file was empty.
        HttpGet get = createGetRequest(url, startPosition);
        DefaultHttpClient client = createHttpClient();
        InputStream responseStream = null;
        BufferedInputStream input = null;
        FileOutputStream output = null;
        BufferedOutputStream output2 = null;
        HttpEntity httpEntity = null;
        try {
            HttpResponse response = client.execute(get);
            if (response == null) {
                TLogger.w("CloudCtrDownload", "NULL response");
                closeStreams(null, null, null, null, null);
                return 0;
            }
            int statusCode = response.getStatusLine().getStatusCode();
            // 206 is the normal answer to a Range request. 200 is also accepted here, but it must
            // then pass the length check below.
            if (statusCode != 200 && statusCode != 206) {
                // A server following HTTP answers 416 when the range start is not inside the file,
                // e.g. when the temp file is already as long as the remote file. The record and
                // temp file are dropped and code 0 makes the next pass start fresh.
                if (statusCode == 416) {
                    TLogger.e("CloudCtrDownload", "server file length change at the same url, delete all info and download again at 0.");
                    this.lengthRecords.remove(url);
                    if (!file2.delete()) {
                        TLogger.e("CloudCtrDownload", "delete file fail !!!");
                    }
                    closeStreams(null, null, null, null, response.getEntity());
                    client.getConnectionManager().shutdown();
                    return 0;
                }
                if (statusCode == 404) {
                    TLogger.i("CloudCtrDownload", "The resource does not exist - " + url);
                    closeStreams(null, null, null, null, response.getEntity());
                    client.getConnectionManager().shutdown();
                    return -3;
                }
                TLogger.w("CloudCtrDownload", "network connect status code unexpected - " + statusCode);
                closeStreams(null, null, null, null, response.getEntity());
                client.getConnectionManager().shutdown();
                return -2;
            }
            httpEntity = response.getEntity();
            if (!httpEntity.isStreaming()) {
                TLogger.e("CloudCtrDownload", "data mode from server is not stream.");
                closeStreams(null, null, null, null, httpEntity);
                return -2;
            }
            // The remaining length plus the bytes already saved must equal the recorded total.
            // E.g. 20000 saved plus a 206 with Content-Length 30000 gives 50000 and passes. If the
            // server ignores Range and sends 200 with all 50000 bytes, the sum is 70000, so the
            // record and temp file are dropped and code 0 restarts from scratch.
            if (getContentLength(response) + startPosition != lastFileTotalLength) {
                TLogger.e("CloudCtrDownload", "File length between last and now were different.");
                this.lengthRecords.remove(url);
                if (!file2.delete()) {
                    TLogger.e("CloudCtrDownload", "delete file fail !!!");
                }
                closeStreams(null, null, null, null, httpEntity);
                return 0;
            }
            responseStream = httpEntity.getContent();
            if (responseStream == null) {
                TLogger.w("CloudCtrDownload", "NULL response stream");
                closeStreams(responseStream, null, null, null, httpEntity);
                return 0;
            }
            input = new BufferedInputStream(responseStream);
            // Opened in append mode so the new bytes follow the ones already in the temp file.
            output = new FileOutputStream(file2, true);
            output2 = new BufferedOutputStream(output);
            byte[] buf2 = new byte[1024];
            while (true) {
                int len2 = input.read(buf2);
                if (len2 == -1) {
                    break;
                } else if (this.stopped) {
                    TLogger.w("CloudCtrDownload", "stop download by user, throw JPushException.");
                    throw new DownLoadException("stop download by user.");
                } else {
                    output2.write(buf2, 0, len2);
                    startPosition = this.downloadedBytes = startPosition + len2;
                    this.totalBytes = lastFileTotalLength;
                }
            }
            output2.flush();
            TLogger.i("CloudCtrDownload", "Download finished");
            // The whole file, old bytes and new, is checked against the recorded total and the
            // item MD5.
            if (file2.length() != lastFileTotalLength || !Md5Util.checkMd5(md5, file2)) {
                TLogger.w("CloudCtrDownload", "The download file is not valid, download again");
                if (!file2.delete()) {
                    TLogger.e("CloudCtrDownload", "delete file fail !!!");
                    closeStreams(responseStream, input, output, output2, httpEntity);
                    return -2;
                }
                closeStreams(responseStream, input, output, output2, httpEntity);
                return 2;
            }
            File rename2 = new File(filePath, fileName);
            if (rename2.exists()) {
                rename2.delete();
            }
            if (!file2.renameTo(rename2)) {
                TLogger.w("CloudCtrDownload", "rename file error");
                closeStreams(responseStream, input, output, output2, httpEntity);
                return -2;
            }
            // Clearing the record means a later request for this URL starts on the fresh path
            // again.
            this.lengthRecords.remove(url);
            if (callback != null) {
                callback.onFinished(rename2.getAbsolutePath(), false);
            }
            closeStreams(responseStream, input, output, output2, httpEntity);
            return 1;
        } catch (NumberFormatException e) {
            TLogger.e("CloudCtrDownload", "NumberFormatException, get content length from http fail.", e);
            closeStreams(responseStream, input, output, output2, httpEntity);
            return -2;
        } catch (ClientProtocolException e) {
            TLogger.e("CloudCtrDownload", "ClientProtocolException", e);
            closeStreams(responseStream, input, output, output2, httpEntity);
            return -2;
        } catch (IllegalStateException e) {
            TLogger.e("CloudCtrDownload", "ClientProtocolException", e);
            closeStreams(responseStream, input, output, output2, httpEntity);
            return -2;
        } catch (FileNotFoundException e) {
            TLogger.e("CloudCtrDownload", "FileNotFoundException", e);
            closeStreams(responseStream, input, output, output2, httpEntity);
            return -2;
        } catch (IOException e) {
            TLogger.i("CloudCtrDownload", "IOException", e);
            closeStreams(responseStream, input, output, output2, httpEntity);
            return -1;
        } catch (DownLoadException e) {
            TLogger.w("CloudCtrDownload", "Downloadexception", e);
            closeStreams(responseStream, input, output, output2, httpEntity);
            return -2;
        } catch (Throwable th) {
            closeStreams(responseStream, input, output, output2, httpEntity);
            throw th;
        }
    }

    /**
     * A new client is built for every request, so no connection is reused between attempts.
     */
    private DefaultHttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpConnectionParams.setTcpNoDelay(params, true);
        // Both the connect timeout and the socket read timeout are 30000 ms. A stalled read ends
        // in an IOException, which maps to code -1.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        return new DefaultHttpClient(params);
    }

    private HttpGet createGetRequest(String url, long startPosition) {
        HttpGet get = new HttpGet(url);
        // Asks the server to close the connection after each response.
        get.addHeader("Connection", "Close");
        // A negative start omits the Range header. 0 or more asks for the bytes from that offset
        // to the end of the file.
        if (startPosition >= 0) {
            get.addHeader("Range", "bytes=" + startPosition + "-");
        }
        return get;
    }

    /**
     * Nothing is done when the path is already a directory. Otherwise any missing parent
     * directories are created too.
     */
    private void ensureDirectory(String path) {
        File f = new File(path);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Reads the first Content-Length header. A value of 0 or less is treated like a missing header
     * and raises DownLoadException.
     */
    private long getContentLength(HttpResponse response) throws DownLoadException {
        Header lengthHeader = response.getFirstHeader("Content-Length");
        if (lengthHeader == null) {
            throw new DownLoadException("no content length from http.");
        }
        // Long.valueOf throws NumberFormatException on text that is not a number. Callers on the
        // fresh and resume download paths catch it and return -2.
        long fileTotalLength = Long.valueOf(lengthHeader.getValue()).longValue();
        if (fileTotalLength > 0) {
            return fileTotalLength;
        }
        throw new DownLoadException("get the file total length from http is 0.");
    }

    /**
     * Gives a retry budget that grows with the file size in steps of 10240 bytes and lies between
     * 11 and 55 attempts.
     */
    private int computeRetryTimes(long length) {
        // Integer division: e.g. 30000 / 10240 = 2. Files under 10240 bytes give 0 and get 10.
        // Files of 61440 bytes or more give at least 6 and get 50.
        long temp = length / 10240;
        int count;
        if (temp < 1) {
            count = 10;
        } else if (temp > 5) {
            count = 50;
        } else {
            count = (int) (10 * temp);
        }
        // The 10% margin is truncated: 10 gives 11, 20 gives 22, 50 gives 55.
        return (int) (((double) count) * 1.1d);
    }

    /**
     * Thrown for a missing or non-positive Content-Length and when stopped is set during a copy.
     * Each catch in downloadFile turns it into code -2.
     */
    public class DownLoadException extends Exception {
        public DownLoadException(String message) {
            super(message);
        }
    }
}
