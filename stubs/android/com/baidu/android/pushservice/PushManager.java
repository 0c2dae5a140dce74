// Stand-in for Baidu Push (com.baidu.android.pushservice.PushManager): the push service is not
// rebuilt, so starting it does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
