// Stand-in for the video player SDK (not served): the report code of a request's failure.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorUtils {
    public static int getErrorCode(Throwable throwable) {
        if (throwable == null) {
            return 0;
        }
        if (throwable instanceof SocketTimeoutException) {
            return 1;
        }
        if (throwable instanceof UnknownHostException) {
            return 2;
        }
        if (throwable instanceof IOException) {
            return 3;
        }
        return 4;
    }
}
