/*
 * Callback that receives the raw response string of a successful request.
 */
package com.ixnetix.library.callback;

public interface OnRequestResultCallBack {

    void onSuccess(String result);
}
