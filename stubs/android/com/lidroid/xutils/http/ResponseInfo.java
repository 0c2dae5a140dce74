// Stand-in for xUtils 2.x (com.lidroid.xutils.http.ResponseInfo): what a request answered.
package com.lidroid.xutils.http;

/**
 * The result of a request: the response text for HttpUtils.send, the written file for
 * HttpUtils.download.
 */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
