/*
 * Shows a long-duration toast with the given text in the given context.
 */
package com.ixnetix.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {


    public static void showToastContent(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }


}
