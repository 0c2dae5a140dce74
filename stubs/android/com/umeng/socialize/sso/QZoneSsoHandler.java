// Stand-in for UMeng share (com.umeng.socialize.sso.QZoneSsoHandler): the QZone platform of the share
// service, with its app id and key. The share service is not rebuilt, so adding it does nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

    private final Activity activity;
    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
    }
}
