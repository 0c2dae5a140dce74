// Stand-in for UMeng auto-update (com.umeng.update.UmengUpdateAgent): the update service is not
// rebuilt. Each update check answers "no update" (status 1, no response) to the listener set at
// the time of the answer, on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static boolean updateOnlyWifi = true;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * This value is kept but never read. UMeng would answer status 2 off Wi-Fi when it is true.
     */
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener listener = updateListener;
                if (listener != null) {
                    listener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }

    public static void update(Context context, String appkey, String channel) {
        update(context);
    }

    /** No update is ever found, so there is no dialog to show. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
