// Stand-in for the video player SDK's HTTP library (not served): a failed request, with the
// response when there was one.
package com.tencent.qqlive.multimedia.tvkcommon.thirdparties.http;

public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response, Throwable cause) {
        super(cause);
        networkResponse = response;
    }

    public static class NetworkResponse {
        public final int statusCode;

        public NetworkResponse(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
