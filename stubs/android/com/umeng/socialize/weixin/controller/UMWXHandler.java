// Stand-in for UMeng share (com.umeng.socialize.weixin.controller.UMWXHandler): the WeChat (or,
// with setToCircle(true), WeChat moments) platform of the share service, with its app id and
// secret. The share service is not rebuilt, so adding it does nothing.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

public class UMWXHandler {

    private final Activity activity;
    private final String appId;
    private final String appSecret;
    private boolean toCircle = false;

    public UMWXHandler(Activity activity, String appId, String appSecret) {
        this.activity = activity;
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void addToSocialSDK() {
    }
}
