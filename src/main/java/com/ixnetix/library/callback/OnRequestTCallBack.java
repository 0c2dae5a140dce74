/*
 * Generic callback that receives a typed result once a request succeeds.
 */
package com.ixnetix.library.callback;

public interface OnRequestTCallBack<T> {

    void onSuccess(T result);
}
