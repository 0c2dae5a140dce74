/*
 * Builds a spinner-style ProgressDialog with a fixed loading message and returns it unshown, so
 * the caller decides when to show and dismiss it.
 */
package com.ixnetix.library.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {
    /**
     * 创建progressDialog 并且返回
     *
     * @param context
     * @return
     */
    public static ProgressDialog createProgressDialog(Context context) {

        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载中,请稍候...");
        return progressDialog;
    }
}
