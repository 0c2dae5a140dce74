// Stand-in for UMeng share (com.umeng.socialize.sso.UMQQSsoHandler): the QQ platform of the share
// service, with its app id and key. The share service is not rebuilt, so adding it does nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

    private final Activity activity;
    private final String appId;
    private final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        this.activity = activity;
        this.appId = appId;
        this.appKey = appKey;
    }

    public void addToSocialSDK() {
    }
}
