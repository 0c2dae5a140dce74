/*
 * Keeps the logged-in user's profile in a static field backed by an ACache entry, and keeps the
 * saved phone, password and login flags in the sp_oto_user preferences. init must run first,
 * because getUserInfo, both saveLoginUser overloads and exitLoginUser use the cache it sets.
 * autoLogin sends the stored credentials to the login endpoint; on success saveLoginUser stores
 * the profile and connects to RongIM with the user's token, and the connect callback registers
 * that profile as the chat identity.
 */
package com.velvatec.android.app.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.ToastUtils;
import com.elrono.android.sdk.utils.SPManagement;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import org.afinal.simplecache.ACache;

public class UserUtils {
	private final static boolean D = true;
	/**
	 * Null means the profile is not loaded yet or the user logged out, so each read retries the
	 * cache until it finds a value.
	 */
	private static UserInfo mUserInfo = null;
	private static ACache mACache = null;

	
	public static void init(Context context){
		mACache = ACache.get(context);
	}
	
	public static void autoLogin(final Context mContext){
		if(null != mContext) {
			//获取登录用户名和密码
			SPManagement.SPUtil mSpUtil = SPManagement.getSPUtilInstance("sp_oto_user");
			final String name = mSpUtil.getString("username", "");
			final String pass = mSpUtil.getString("password", "");
			// Taken from a separate preference file; an empty string is sent when none is stored.
			String deviceId = SPManagement.getSPUtilInstance("sp_oto_push").getString("channelId", "");
			// Both credentials must be non-empty; otherwise no request is made and nothing
			// changes.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
				Map<String, Object> bodyParams = new HashMap<String, Object>();
				bodyParams.put("userPhone", name);
				bodyParams.put("password", pass);
				bodyParams.put("deviceId", deviceId);
				bodyParams.put("lat", String.valueOf(Constants.LAT));
				bodyParams.put("lng", String.valueOf(Constants.LNG));
				new ApiUtils(mContext).sendRequet(WSConfigs.SERVER_URL_LOGIN, bodyParams, new OnRequestTCallBack<UserInfo>() {
					@Override
					public void onSuccess(UserInfo t) {
						// A non-null profile is saved with the same name and password that were
						// sent.
						if (null != t) {
							saveLoginUser(mContext, t, name, pass);
						}
					}
				});
			}
		}
	}
	
	/**
	 * 获取登录用户的信息
	 * 
	 * @param context
	 * @return UserInfo
	 */
	public static UserInfo getUserInfo(Context context) {
		if (mUserInfo == null) {
			// Needs the mACache set by init; a miss leaves mUserInfo null, so the next call reads
			// the cache again.
			mUserInfo = (UserInfo) mACache.getAsObject("user_info_new");
		}
		return mUserInfo;
	}

	/**
	 * 获取当前登录用户的id
	 * 
	 * @param context
	 * @return 用户id，未登录时为空字符串
	 */
	public static String getUserInfoId(Context context) {
		if (mUserInfo == null) {
			// Gets a local cache for the given context, so unlike getUserInfo this does not need
			// init.
			ACache mACache = ACache.get(context);
			mUserInfo = (UserInfo) mACache.getAsObject("user_info_new");
		}

		if (mUserInfo == null) {
			return "";
		} else {
			return mUserInfo.getLoginUserId();
		}
	}
	
	/**
	 * 是否登录（本地是否保存了登录用户信息）
	 * @param context
	 */
	public static boolean isLogin(Context context) {
		// Logged in means a profile is cached; the is_login preference is not read.
		UserInfo mUserInfo = getUserInfo(context);
		if (mUserInfo != null) {
			return true;
		}

		return false;
	}

	/**
	 * 保存登录用户信息到本地以及更新标识</br>
	 */
	public static void saveLoginUser(Context context, UserInfo userAcc, String name, String pass) {
		// This overload also stores the credentials, sets login_type to 0 and opens the chat
		// connection; the profile is cached before connecting because the connect callback reads
		// it back.
		V1Application.updateLoginState(true);
		mACache.put("user_info_new", userAcc);
		mUserInfo = userAcc;
		SPManagement.SPUtil mSpUtil = SPManagement.getSPUtilInstance("sp_oto_user");
		mSpUtil.putString("username", name);
		mSpUtil.putString("password", pass);
		mSpUtil.putBoolean("is_login", true);
		mSpUtil.putInt("login_type", 0);//默认登录方式
		connectRongYunByToken(context, userAcc.getRongYunToken());
	}
	
	/**
	 * 保存登录用户信息到本地以及更新标识</br>
	 */
	public static void saveLoginUser(Context context, UserInfo userAcc) {
		// Updates the profile only; the stored credentials, flags and chat connection stay as they
		// are.
		V1Application.updateLoginState(true);
		mACache.put("user_info_new", userAcc);
		mUserInfo = userAcc;
	}

	/**
	 * 更新登录用户信息到本地</br>
	 */
	public static void updateLoginUser(Context context, UserInfo userAcc, String pass) {
		ACache mACache = ACache.get(context);
		mACache.put("user_info_new", userAcc);
		mUserInfo = userAcc;
		// A null pass keeps the stored password, while an empty string overwrites it.
		if (null != pass){
			SPManagement.SPUtil mSpUtil = SPManagement.getSPUtilInstance("sp_oto_user");
			mSpUtil.putString("password", pass);
		}
	}
	
	/**
	 * 更新登录状态</br>
	 */
	public static void updateLoginState(boolean login){
		SPManagement.SPUtil mSpUtil = SPManagement.getSPUtilInstance("sp_oto_user");
		// Only the flag is written; the cached profile stays, so isLogin still returns true.
		mSpUtil.putBoolean("is_login", login);
	}
	
	/**
	 * 退出登录
	 * @param context
	 */
	public static void exitLoginUser(Context context) {
		// With a null context, logout does nothing; the context is not otherwise used.
		if (null != context) {
			SPManagement.SPUtil mSpUtil = SPManagement.getSPUtilInstance("sp_oto_user");
			mSpUtil.putString("username", "");
			mSpUtil.putString("password", "");
			mSpUtil.putBoolean("is_login", false);
			mSpUtil.putInt("login_type", -1);
			mACache.remove("user_info_new");
			mUserInfo = null;
		}
	}
	
	public static void connectRongYunByToken(final Context context,final String userToken){
		//连接融云
		if (!TextUtils.isEmpty(userToken)) {
        	// The outcome arrives asynchronously in the three callbacks below.
        	RongIM.connect(userToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                	if (D) {
						ToastUtils.showToastContent(context, "融云服务器连接token不正确");
					}
                }

                @Override
                public void onSuccess(String s) {
                	//发送图片与拍照
        			InputProvider.ExtendProvider[] provider = {
        					new ImageInputProvider(RongContext.getInstance()),

	        				new CameraInputProvider(RongContext.getInstance())
        			};
        			// Private chats get only image and camera extensions in their input panel.
        			RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
        			
                	//设置Provider
                	RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
						@Override
						public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
							// For every userId, answers with the logged-in user's profile, using
							// the phone number as the chat id, or null when no profile is cached.
							UserInfo mUserInfo = UserUtils.getUserInfo(context);
							if (mUserInfo == null) {
								return null;
							} else {
								//获取用户信息
								String id = mUserInfo.getUserPhone();
								String name = mUserInfo.getNickName();
								String pic = mUserInfo.getSmallHeadIcon();
								return new io.rong.imlib.model.UserInfo(id, name, Uri.parse(pic));
							}
						}
					},true);
                    
                	// Dereferenced without a null check, so a profile must be cached when the
                	// connection succeeds; messages then carry this same phone-as-id identity.
                	UserInfo mUserInfo = getUserInfo(context);
    				RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(mUserInfo.getUserPhone(), mUserInfo.getNickName(), Uri.parse(mUserInfo.getSmallHeadIcon())));
    				RongIM.getInstance().setMessageAttachedUserInfo(true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                	if (D) {
						ToastUtils.showToastContent(context, "融云服务器连接失败");
					}
                }
            });
        }
	}
	
	
}
