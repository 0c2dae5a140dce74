/*
 * Shares content to QQ, QZone, WeChat, WeChat Moments and Sina Weibo through the Umeng social SDK.
 * A lazily created singleton holds the static Activity and one shared UMSocialService controller.
 * configDefaultPlatforms registers the platform handlers with that controller. ShareContentFactory
 * then builds a platform-specific content object, and share posts it. The SDK's start and
 * completion callbacks arrive on the singleton and are passed to an optional OnShareListener. Call
 * getInstance(Activity) before setup, building or sharing, because image wrapping, handler
 * registration and postShare all read the stored Activity.
 */
package com.velvatec.android.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

/**
 * 分享控件
 */

public class ShareUtils implements SocializeListeners.SnsPostListener{
    //分享平台相关id
    private static String APPID_QQ = "YOUR_QQ_APP_ID";
    private static String APPKEY_QQ = "YOUR_QQ_APP_KEY";
    private static String APPID_WECHAT = "YOUR_WECHAT_APP_ID";
    private static String APP_SECRET_WECHAT = "YOUR_WECHAT_APP_SECRET";

    /**
     * Static Activity used for image wrapping, handler construction and postShare. Only
     * getInstance(Activity) sets it, and each such call replaces it, so the most recent Activity
     * wins.
     */
    private static Activity mActivity = null;

    private static final String UMENG_SERVICE = "com.umeng.share";
    /**
     * Created once when the class initialises and shared by every caller. Handler registration,
     * content setting and posting all go through this one controller.
     */
    private static final UMSocialService mController = UMServiceFactory.getUMSocialService(UMENG_SERVICE);

    /**
     * Created on the first getInstance call and reused afterwards; share passes it to the SDK as
     * the post listener.
     */
    private static ShareUtils instance = null;
    /**
     * Only one listener is held at a time; setOnShareListener replaces it, and null turns
     * forwarding off.
     */
    private OnShareListener listener = null;

    /**
     * Unlike the Activity overload, this leaves mActivity as it is, so it relies on an earlier
     * getInstance(Activity) call.
     */
    public static ShareUtils getInstance(){
        if(instance == null)
            instance = new ShareUtils();

        return instance;
    }

    public static ShareUtils  getInstance(Activity context){
        if(instance == null){
            instance = new ShareUtils();
        }
        mActivity = context;
        return instance;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    /**
     * 分享
     * @param mPlatform 分享的平台 枚举
     * @param mediaObject 通过 ShareContentFactory.Builder 生成的分享内容
     */
    public void share(SHARE_PLATFORM mPlatform,UMediaObject mediaObject){

        // The content must be on the controller before postShare, since the post sends whatever
        // media the controller currently holds.
        mController.setShareMedia(mediaObject);

        // Maps the local enum one-to-one onto SDK platforms, for example SHARE_CIRCLE to
        // WEIXIN_CIRCLE. Only a null mPlatform leaves media_platform null, because all five
        // constants are covered.
        SHARE_MEDIA media_platform = null;
        if(mPlatform == SHARE_PLATFORM.SHARE_QQ){
            media_platform = SHARE_MEDIA.QQ;
        }else if(mPlatform == SHARE_PLATFORM.SHARE_QZONE){
            media_platform = SHARE_MEDIA.QZONE;
        }else if(mPlatform == SHARE_PLATFORM.SHARE_WECHAT){
            media_platform = SHARE_MEDIA.WEIXIN;
        }else if(mPlatform == SHARE_PLATFORM.SHARE_CIRCLE){
            media_platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if(mPlatform == SHARE_PLATFORM.SHARE_SINA){
            media_platform = SHARE_MEDIA.SINA;
        }

        // The singleton is the SnsPostListener, so SDK progress comes back through onStart and
        // onComplete.
        mController.postShare(mActivity, media_platform, instance);
    }

    /**
     * 设置默认的分享方式
     * 默认的分享平台：QQ,QQ空间 Wx,Wx Circle,Sina微博
     */
    public void configDefaultPlatforms() {
        // Registers all five platforms: QQ and QZone, then WeChat and Moments, then Sina. Each
        // uses mActivity, so this must follow getInstance(Activity).
        addQQQzonePlatform(APPID_QQ, APPKEY_QQ);
        addWxPlatform(APPID_WECHAT, APP_SECRET_WECHAT);
        //设置新浪微博SSO handler
        addSinaPlatform();
    }

    /**
     * The app's own platform choices; share and ShareContentFactory.Builder each translate them to
     * SHARE_MEDIA in the same way.
     */
    public enum SHARE_PLATFORM{
        SHARE_QQ,
        SHARE_QZONE,
        SHARE_CIRCLE,
        SHARE_WECHAT,
        SHARE_SINA
    }

    /**
     * Builds one platform's share content through chained setters, then build() returns the object
     * to pass to share.
     */
    public static class ShareContentFactory{

        /**
         * Both fields are static, so each Builder call replaces the factory and platform for every
         * caller. Finish a chain with build() before starting another.
         */
        private static ShareContentFactory builder;
        private static SHARE_MEDIA mPlatform;

        /**
         * Per-platform content holders, created lazily by getShareContent. Only the one matching
         * mPlatform is filled during a chain.
         */
        private QQShareContent qqContent = null;
        private QZoneShareContent qZoneContent = null;
        private WeiXinShareContent weChatContent = null;
        private CircleShareContent circleContent = null;
        private SinaShareContent sinaContent = null;

        /**
         * Makes a fresh factory, so all five content fields start null, and records the target
         * platform. Setters return this stored builder, not a separate instance.
         */
        public static ShareContentFactory Builder(SHARE_PLATFORM _platform){
            builder = new ShareContentFactory();

            if(_platform == SHARE_PLATFORM.SHARE_QQ){
                mPlatform = SHARE_MEDIA.QQ;
            }else if(_platform == SHARE_PLATFORM.SHARE_QZONE){
                mPlatform = SHARE_MEDIA.QZONE;
            }else if(_platform == SHARE_PLATFORM.SHARE_WECHAT){
                mPlatform = SHARE_MEDIA.WEIXIN;
            }else if(_platform == SHARE_PLATFORM.SHARE_CIRCLE){
                mPlatform = SHARE_MEDIA.WEIXIN_CIRCLE;
            }else if(_platform == SHARE_PLATFORM.SHARE_SINA){
                mPlatform = SHARE_MEDIA.SINA;
            }

            return builder;
        }

        public UMediaObject build(){

            // If no setter ran, getShareContent creates and returns an empty content object for
            // the platform.
            UMediaObject mediaObject = getShareContent(mPlatform);

            return mediaObject;
        }

        /**
         * 分享title
         * @param _title 标题，为空时不设置
         */
        public ShareContentFactory setTitle(String _title){
            // Empty or null titles are skipped, so any earlier title on the cached object stays.
            if(TextUtils.isEmpty(_title))
                return builder;

            // Each branch casts to the class getShareContent creates for that platform, so the
            // cast always matches the object.
            if(mPlatform == SHARE_MEDIA.QQ){
                ((QQShareContent) getShareContent(mPlatform)).setTitle(_title);
            }else if(mPlatform == SHARE_MEDIA.QZONE){
                ((QZoneShareContent) getShareContent(mPlatform)).setTitle(_title);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN){
                ((WeiXinShareContent) getShareContent(mPlatform)).setTitle(_title);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ((CircleShareContent) getShareContent(mPlatform)).setTitle(_title);
            }else if(mPlatform == SHARE_MEDIA.SINA){
                ((SinaShareContent) getShareContent(mPlatform)).setTitle(_title);
            }
            return builder;
        }

        public ShareContentFactory setShareImage(Bitmap bm){
            // The Bitmap, byte[], String, File and resource-id overloads all wrap their source in
            // a UMImage with mActivity, then share one dispatch path.
            UMImage umImage = new UMImage(mActivity,bm);
            setShareImg(umImage);
            return builder;
        }

        public ShareContentFactory setShareImage(byte[] imgByte){
            UMImage umImage = new UMImage(mActivity,imgByte);
            setShareImg(umImage);
            return builder;
        }

        public ShareContentFactory setShareImage(String imgUrl){
            UMImage umImage = new UMImage(mActivity,imgUrl);
            setShareImg(umImage);
            return builder;
        }

        public ShareContentFactory setShareImage(File imgFile){
            UMImage umImage = new UMImage(mActivity,imgFile);
            setShareImg(umImage);
            return builder;
        }

        public ShareContentFactory setShareImage(int imgResId){
            UMImage umImage = new UMImage(mActivity,imgResId);
            setShareImg(umImage);
            return builder;
        }

        public ShareContentFactory setShareImage(UMImage umImage){
            // A null image is ignored and the chain continues unchanged.
            if(umImage == null)
                return builder;

            if(mPlatform == SHARE_MEDIA.QQ){
                ((QQShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.QZONE){
                ((QZoneShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN){
                ((WeiXinShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ((CircleShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.SINA){
                ((SinaShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }
            return builder;
        }

        /**
         * Applies the image to the current platform's content object. It uses the same
         * per-platform dispatch as setShareImage(UMImage) and is called by the source-specific
         * overloads.
         */
        private void setShareImg(UMImage umImage) {
            if(umImage == null)
                return;
            if(mPlatform == SHARE_MEDIA.QQ){
                ((QQShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.QZONE){
                ((QZoneShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN){
                ((WeiXinShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ((CircleShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }else if(mPlatform == SHARE_MEDIA.SINA){
                ((SinaShareContent) getShareContent(mPlatform)).setShareImage(umImage);
            }
        }

        /**
         * 点击分享内容跳转到的目标url
         * @param targetUrl 目标地址
         */
        public ShareContentFactory setShareTargetUrl(String targetUrl){
            // Unlike title and content, there is no empty check here, so the given value, even
            // null or empty, is passed straight to the content object.
            if(mPlatform == SHARE_MEDIA.QQ){
                ((QQShareContent) getShareContent(mPlatform)).setTargetUrl(targetUrl);
            }else if(mPlatform == SHARE_MEDIA.QZONE){
                ((QZoneShareContent) getShareContent(mPlatform)).setTargetUrl(targetUrl);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN){
                ((WeiXinShareContent) getShareContent(mPlatform)).setTargetUrl(targetUrl);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ((CircleShareContent) getShareContent(mPlatform)).setTargetUrl(targetUrl);
            }else if(mPlatform == SHARE_MEDIA.SINA){
                ((SinaShareContent) getShareContent(mPlatform)).setTargetUrl(targetUrl);
            }
            return builder;
        }

        /**
         * 分享内容
         * @param content 分享文字，为空时不设置
         */
        public ShareContentFactory setShareContent(String content){
            // Empty text is skipped rather than clearing any text already set.
            if(TextUtils.isEmpty(content))
                return builder;

            if(mPlatform == SHARE_MEDIA.QQ){
                ((QQShareContent) getShareContent(mPlatform)).setShareContent(content);
            }else if(mPlatform == SHARE_MEDIA.QZONE){
                ((QZoneShareContent) getShareContent(mPlatform)).setShareContent(content);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN){
                ((WeiXinShareContent) getShareContent(mPlatform)).setShareContent(content);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ((CircleShareContent) getShareContent(mPlatform)).setShareContent(content);
            }else if(mPlatform == SHARE_MEDIA.SINA){
                ((SinaShareContent) getShareContent(mPlatform)).setShareContent(content);
            }
            return builder;
        }

        /**
         * 分享视频
         * @param video 视频，为null时不设置
         */
        public ShareContentFactory setShareVideo(UMVideo video){
            // A null video leaves the content unchanged.
            if(video == null)
                return builder;

            if(mPlatform == SHARE_MEDIA.QQ){
                ((QQShareContent) getShareContent(mPlatform)).setShareVideo(video);
            }else if(mPlatform == SHARE_MEDIA.QZONE){
                ((QZoneShareContent) getShareContent(mPlatform)).setShareVideo(video);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN){
                ((WeiXinShareContent) getShareContent(mPlatform)).setShareVideo(video);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ((CircleShareContent) getShareContent(mPlatform)).setShareVideo(video);
            }else if(mPlatform == SHARE_MEDIA.SINA){
                ((SinaShareContent) getShareContent(mPlatform)).setShareVideo(video);
            }

            return builder;
        }

        /**
         * 分享视频/音乐
         * @param mediaObject 媒体对象，为null时不设置
         */
        public ShareContentFactory setShareMediaObject(UMediaObject mediaObject){
            // Any UMediaObject, such as video or music, is attached as the share media; null is
            // skipped.
            if(mediaObject == null)
                return builder;

            if(mPlatform == SHARE_MEDIA.QQ){
                ((QQShareContent) getShareContent(mPlatform)).setShareMedia(mediaObject);
            }else if(mPlatform == SHARE_MEDIA.QZONE){
                ((QZoneShareContent) getShareContent(mPlatform)).setShareMedia(mediaObject);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN){
                ((WeiXinShareContent) getShareContent(mPlatform)).setShareMedia(mediaObject);
            }else if(mPlatform == SHARE_MEDIA.WEIXIN_CIRCLE){
                ((CircleShareContent) getShareContent(mPlatform)).setShareMedia(mediaObject);
            }else if(mPlatform == SHARE_MEDIA.SINA){
                ((SinaShareContent) getShareContent(mPlatform)).setShareMedia(mediaObject);
            }
            return builder;
        }

        /**
         * Returns the cached content for the platform, creating it on first use. Repeated setter
         * calls in one chain therefore change the same object, and build() returns it. A platform
         * outside the five yields null.
         */
        private UMediaObject getShareContent(SHARE_MEDIA _platform){

            UMediaObject mediaObject = null;

            if(_platform == SHARE_MEDIA.QQ){
                if(qqContent == null){
                    qqContent = new QQShareContent();
                }
                mediaObject = qqContent;
            }else if(_platform == SHARE_MEDIA.QZONE){
                if(qZoneContent == null){
                    qZoneContent = new QZoneShareContent();
                }
                mediaObject = qZoneContent;
            }else if(_platform == SHARE_MEDIA.WEIXIN){
                if(weChatContent == null){
                    weChatContent = new WeiXinShareContent();
                }
                mediaObject = weChatContent;
            }else if(_platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                if(circleContent == null){
                    circleContent = new CircleShareContent();
                }
                mediaObject = circleContent;
            }else if(_platform == SHARE_MEDIA.SINA){
                if(sinaContent == null){
                    sinaContent = new SinaShareContent();
                }
                mediaObject = sinaContent;
            }

            return mediaObject;
        }

    }

    /**
     * 添加微信分享和朋友圈分享
     * @param wxAppId 微信开放平台申请到的AppID
     * @param wxAppSecret 微信开放平台申请到的AppSecret
     */
    private void addWxPlatform(String wxAppId, String wxAppSecret) {

        // The first handler registers plain WeChat sharing.
        UMWXHandler wxHandler = new UMWXHandler(mActivity,wxAppId,wxAppSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mActivity,wxAppId,wxAppSecret);
        // A second handler with the same credentials, switched to Moments, registers WEIXIN_CIRCLE
        // as a separate platform.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 添加新浪微博
     */
    private void addSinaPlatform(){
        // Sina is enabled by putting an SSO handler on the shared controller's config rather than
        // by calling addToSocialSDK.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     * 添加QQ和QQ空间平台支持
     * @param appId
     *            QQ开放平台申请的appid
     * @param appKey
     *            QQ开放平台申请的appkey
     */
    private void addQQQzonePlatform(String appId, String appKey) {

        // QQ and QZone each need their own handler, built with the same appId and appKey.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity,appId, appKey);
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity,appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // The SDK's result is forwarded unchanged, including platform, code and entity; with no
        // listener it is dropped.
        if(listener != null){
            listener.onComlete(platform, eCode, entity);
        }
    }

    @Override
    public void onStart() {
        // Fires when the SDK starts the post, before onComplete.
        if(listener != null){
            listener.onStart();
        }
    }

    /**
     * 分享监听器
     */
    public interface OnShareListener{
        void onStart();
        /**
         * Receives the SDK's platform, status code and entity exactly as onComplete got them.
         */
        void onComlete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }

}
