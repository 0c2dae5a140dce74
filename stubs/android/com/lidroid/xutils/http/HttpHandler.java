// Stand-in for xUtils 2.x (com.lidroid.xutils.http.HttpHandler): a running request that can be
// cancelled.
package com.lidroid.xutils.http;

/**
 * Returned by HttpUtils.download. cancel() makes the worker stop at its next read; the callback
 * then gets onCancelled instead of onSuccess or onFailure.
 */
public class HttpHandler<T> {

    private volatile boolean cancelled = false;

    public HttpHandler() {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
