/*
 * Application that sets up shared services when the process starts and offers static helpers for
 * login checks and exiting. onCreate readies preferences, the cached user, the image loader, the
 * stored version and the app's storage folder before any activity runs, so activities can use them
 * directly.
 */
package com.velvatec.android.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.elrono.android.sdk.utils.AppUtil;
import com.elrono.android.sdk.utils.SPManagement;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.V1ActivityManager;

/**
 * @ClassName: V1Application
 * @Description: 全局Application，启动时初始化配置、缓存与图片加载器
 */
public class V1Application extends Application {

	/** 渠道（友盟自动更新使用） */
	public static String channel = "official";
	/** 版本标识：0 开发版，1 内测版，2 发布版（隐藏切换服务器按钮） */
	public static int isRelease = 2;

	@Override
	public void onCreate() {
		super.onCreate();
		// SharedPreferences管理
		SPManagement.init(this);
		// 登录用户缓存
		UserUtils.init(this);
		// 网络图片加载器
		initImageLoader(this);
		// 保存当前应用版本号，启动页据此判断是否显示引导页
		SPManagement.getSPUtilInstance("sp_oto_phone_information").putString("app_version", AppUtil.getAppVersionName(this));
		// SD卡上的应用目录（照片、裁剪图、语音），页面直接往里写文件
		FileUtil.isExists("DingDang");
	}

	private void initImageLoader(Context context) {
		// Loads images at a lowered thread priority and keeps one size of each image in memory.
		// Disk files are named by MD5, and the newest request is served first, which suits
		// fast-scrolling lists.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 是否登录（本地保存了登录用户）
	 */
	public static boolean isLogin(Context context) {
		return UserUtils.isLogin(context);
	}

	/**
	 * 是否登录，未登录时打开登录页（登录结果以requestCode返回给activity）
	 */
	public static boolean isLogin(Activity activity, int requestCode) {
		// When the user is not logged in, this opens LoginActivity for a result and returns false.
		// The caller gets the outcome in onActivityResult under the same requestCode.
		if (UserUtils.isLogin(activity)) {
			return true;
		}
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("requestCode", requestCode);
		activity.startActivityForResult(intent, requestCode);
		return false;
	}

	/**
	 * 更新登录状态
	 */
	public static void updateLoginState(boolean login) {
		// Passed straight to UserUtils, which holds the login state.
		UserUtils.updateLoginState(login);
	}

	/**
	 * 退出应用：关闭所有activity
	 */
	public static void exitAPP() {
		V1ActivityManager.getInstance().finishAllActivity();
	}
}
