// Stand-in for xUtils 2.x (com.lidroid.xutils.http.callback.RequestCallBack): request events,
// called on the main looper.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    /** Before the request is made. */
    public void onStart() {
    }

    /** While bytes arrive; total is -1 when the length is not known. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** After HttpHandler.cancel() stopped the request. */
    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
