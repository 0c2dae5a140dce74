/*
 * Gives each screen of the app a shared base. In onCreate it sets up analytics, a cache, a Volley
 * request queue, a loading dialog, image display options, screen metrics, a connectivity receiver
 * and the stored user info, then calls the subclass hooks initView, initData and setListener in
 * that order. Later lifecycle callbacks undo this setup: onStop cancels pending requests and
 * clears the image memory cache, and onDestroy unregisters the receiver, stops the queue and
 * removes the activity from the activity manager. It also binds the location service through one
 * ServiceConnection, keeps the network state that the receiver reports, and hides the soft
 * keyboard when a touch lands outside a focused EditText.
 */
package com.velvatec.android.app.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.elrono.android.sdk.utils.LogUtil;
import com.velvatec.android.app.R;
import com.velvatec.android.app.interfaces.OnBindServiceResultListener;
import com.velvatec.android.app.interfaces.OnNetworkStateListener;
import com.velvatec.android.app.receiver.ConnectionChangeReceiver;
import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.ui_v2_0.BaseFragmentActiviy;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.V1ActivityManager;
import com.velvatec.android.app.view.LoadingDialog;

import org.afinal.simplecache.ACache;

/**
 * @ClassName: V1BaseActivity
 * @Description: v1pin activity抽象类
 */
public abstract class V1BaseActivity extends BaseFragmentActiviy implements OnNetworkStateListener {

    protected static final boolean D=true;

    /**上下文对象*/
    protected Context mContext;
    protected Activity mActivity;
    /**全局对象*/
    protected Application mApplication;
    /**向外暴露Resources*/
    protected Resources res;

    /***缓存器*/
    protected ACache mACache;

    /**屏抹宽*/
    public int w=0;
    /**屏抹高*/
    public int h=0;
    /**密度*/
    public float d=0;

    /**滚动载入框*/
    private LoadingDialog loadingDialog;
    /**百度定位服务*/
    private  BDLocationService locBdService;
    /**
     * Set from the return value of bindService, so unBindService calls unbindService only after a
     * bind request was accepted.
     */
    private  boolean isBind;
    /**Listener：定位服务结果返回的监听者*/
    private BDLocationService.OnLocationResultListener onLocationResultListener;
    /**
     * Optional callback that conn runs once the service reference is obtained; the one-argument
     * bindService leaves it as it was, initially null.
     */
    private OnBindServiceResultListener onBindServiceResultListener=null;
    /**网络状态监听*/
    private ConnectionChangeReceiver mNetworkReceiver=null;
    /**
     * Starts false and changes only through onNetworkStateListener, so isNetWork reports false
     * until the receiver delivers a state.
     */
    private boolean isNetWork=false;

    /**网络请求队列*/
    private RequestQueue mRequestQueue;

    /**输入法框*/
    private InputMethodManager inputMethodManager=null;

    /**加载图片配置(网络图片加载器)*/
    protected DisplayImageOptions options;

    /**用户信息*/
    protected UserInfo mUserInfo=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    //开启调试日志
	    MobclickAgent.setDebugMode(true);
	    //启用加密传输
	    AnalyticsConfig.enableEncrypt(true);
	    //获取最新的在线参数
	    MobclickAgent.updateOnlineConfig(this);
	    //开启后MobclickAgent SDK会捕获程序中出现的异常
	    MobclickAgent.setCatchUncaughtExceptions(true);//这个不打开出错不能崩溃统计信息
	    
		mActivity = this;
		mACache=ACache.get(this);
        // The application context, not the activity; the dialog and the request queue below are
        // built with mActivity instead.
        mContext = getApplicationContext();
		mApplication = getApplication();
		res = getResources();
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingDialog = new LoadingDialog(mActivity);
		mRequestQueue= Volley.newRequestQueue(mActivity);
		// Added here and removed in onDestroy, so the manager holds each live instance of this
		// base.
		V1ActivityManager.getInstance().addActivity(mActivity);
		
		// Every image load shows the same placeholder while loading, for an empty URI and on
		// failure, and fades in over 200 ms once decoded.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.load_img_bg)//默认显示图片
		.showImageForEmptyUri(R.drawable.load_img_bg)//uri为空时显示图片
		.showImageOnFail(R.drawable.load_img_bg)//加载失败显示图片
		.cacheInMemory(true) // 默认为false
		.cacheOnDisk(true)// 默认为false
		.resetViewBeforeLoading(true)//在图片加载之前清除上一张图片
		.displayer(new FadeInBitmapDisplayer(200))//显示开始渐变时间动画
		.build();

		//获取屏幕的宽和高
		w=res.getDisplayMetrics().widthPixels;
		h=res.getDisplayMetrics().heightPixels;
		// densityDpi is divided by a float, so the fraction is kept:
		// 240 dpi gives 1.5, 480 dpi gives 3.0.
		d=res.getDisplayMetrics().densityDpi/160f;//dpi(160)=d(1)  dpi(320)=d(2)-->XHDPI
		LogUtil.e(D,"w="+w+" h="+h+" d="+d);
		//注册网络监听服务
    	registerReceiver();
    	//获取用户信息
    	mUserInfo=UserUtils.getUserInfo(mContext);

		// These hooks must stay last, because subclasses rely on every field above, including
		// mUserInfo and the registered receiver, already being set.
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with MobclickAgent.onPause in onPause, so the analytics session covers only the
		// time this screen is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		//获取用户信息
		if (mUserInfo==null) {
			// Reloaded only while still null, so a value already loaded in onCreate is kept.
			mUserInfo=UserUtils.getUserInfo(mContext);
		}
	}

	@Override
	protected void onRestart() {

		//获取用户信息
		if (mUserInfo==null) {
			// Runs before super.onRestart, so the field is filled before the following onStart and
			// onResume reach subclasses.
			mUserInfo=UserUtils.getUserInfo(mContext);
		}
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pending requests are cancelled each time the screen leaves view, not only on destroy;
		// the queue itself keeps running until onDestroy stops it.
		cancelRequest();
		// Clears the image loader's shared memory cache, which every screen uses; only the memory
		// cache is cleared, so disk-cached images stay.
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws, so the two calls must stay balanced.
		unRegisterReceiver();
		// After stop the queue's dispatchers no longer run, so requests added through
		// getRequestQueue after onDestroy are not sent.
		mRequestQueue.stop();
		V1ActivityManager.getInstance().removeActivity(this);
	}

	protected abstract void initView();
	protected abstract void initData();
	protected abstract void setListener();

	protected RequestQueue getRequestQueue(){
		return mRequestQueue;
	}

	protected void cancelRequest(){
		mRequestQueue.cancelAll("");
	}

	protected void showLoading() {
		try {
			// The isShowing check avoids a second show, and any exception from show is caught and
			// printed so the caller never crashes.
			if (null != loadingDialog&&!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void dismissLoading() {
		try {
			// Mirrors showLoading: dismisses only a showing dialog and swallows any exception from
			// dismiss.
			if (null != loadingDialog&&loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Abstract, so every subclass must supply a click handler; this base registers no views for
	 * it.
	 */
	public abstract void onClick(View v);

	protected LoadingDialog getLoadinDialog(){
		return loadingDialog;
	}

	//==============================百度定位服务的使用===========================================


   //ServiceConnection
   private ServiceConnection conn=new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		//IBider 服务对象
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder returns the service and is given the current onLocationResultListener, so
			// the listener must be set before binding, as both bindService overloads do.
			locBdService=((BDLocationService.BdBinder) service).getService(onLocationResultListener);
			if (locBdService!=null) {
				if (onBindServiceResultListener!=null) {
					// Called only when the service was obtained; onServiceDisconnected does
					// nothing, so locBdService keeps its last reference after a disconnect.
					onBindServiceResultListener.onBindResult();
				}
			}
		 }
   };

	/**获得定位服务对象*/
	protected BDLocationService getServiceBaidu(){
		return locBdService==null?null:locBdService;
	}

    /**开始定位服务*/
	protected void startService(){
    	Intent intent=new Intent(mActivity, BDLocationService.class);
    	// Calls the Context overload that takes an Intent; this no-argument method only builds the
    	// intent for the location service.
    	startService(intent);
    }
    /**结束定位服务*/
	protected void stopService(){
    	Intent intent=new Intent(mActivity, BDLocationService.class);
    	// Same pattern as startService: delegates to the Context overload with an intent for the
    	// location service.
    	stopService(intent);
    }
    /**开始绑定Ba定位服务*/
	protected void bindService(BDLocationService.OnLocationResultListener onLocationListener) {
		this.onLocationResultListener=onLocationListener;
		Intent intent=new Intent(mActivity, BDLocationService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; isBind records whether the
		// bind request was accepted.
		isBind=bindService(intent, conn,BIND_AUTO_CREATE);
	}
    /**开始绑定Ba定位服务*/
	protected void bindService(BDLocationService.OnLocationResultListener onLocationListener,OnBindServiceResultListener onBindResultListener) {
		this.onLocationResultListener=onLocationListener;
		this.onBindServiceResultListener=onBindResultListener;
		Intent intent=new Intent(mActivity, BDLocationService.class);
		isBind=bindService(intent, conn,BIND_AUTO_CREATE);
	}
    /**解绑定位服务*/
	protected void unBindService(){
		// The listener is dropped even when nothing is bound; the isBind check keeps unbindService
		// from running for a connection that is not bound, which would throw.
		this.onLocationResultListener=null;
		if (isBind) {
			unbindService(conn);
			isBind=false;
		}
	}

	//======================网络状态监听===========================================
   private void registerReceiver(){
	   IntentFilter filter=new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
	   mNetworkReceiver=new ConnectionChangeReceiver(this);
	   // A new receiver is created on each onCreate and reports back to this activity through
	   // onNetworkStateListener.
	   registerReceiver(mNetworkReceiver, filter);
   }
   private void unRegisterReceiver(){
	   unregisterReceiver(mNetworkReceiver);
   }

   protected void hideSoftInputMethod(IBinder windowToken){
	   // Passes no flags, unlike HideSoftInput below, which passes HIDE_NOT_ALWAYS.
	   inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
   }

   protected InputMethodManager getInputMethodManager(){
       return inputMethodManager;
   }

    //======================OnNetworkStateListener网络状态监听===========================================
	@Override
	public void onNetworkStateListener(boolean NetWork) {

		// Only a change is stored: reports of true then true write the field once, and repeated
		// false reports leave it untouched.
		if (NetWork) {
			if (!isNetWork()) {
				setNetWork(NetWork);
			}
		}else{
			if (isNetWork()) {
				setNetWork(NetWork);
			}
		}
	}


	 public boolean isNetWork() {
			return isNetWork;
		}

		private void setNetWork(boolean isNetWork) {
			this.isNetWork = isNetWork;
		}

 //=======================点击空白处隐藏遮盖====================================//

		@Override
	    public boolean dispatchTouchEvent(MotionEvent ev) { 
			 // Only ACTION_DOWN is checked, so the test runs once per gesture; the event always
			 // goes on to super, so views still receive it.
			 if (ev.getAction() == MotionEvent.ACTION_DOWN) { 
		            View v = getCurrentFocus(); 
		            if (isHideInput(v, ev)) { 
		                HideSoftInput(v.getWindowToken()); 
		            } 
		        } 
		        return super.dispatchTouchEvent(ev); 
		    } 
	 
	private  boolean isHideInput(View v, MotionEvent ev) { 
	    if (v != null && (v instanceof EditText)) { 
	        int[] l = { 0, 0 }; 
	        v.getLocationInWindow(l); 
	        int left = l[0], 
	            top = l[1], 
	            bottom = top + v.getHeight(), 
	            right = left + v.getWidth(); 
	        // The focused field's window position is compared with the touch point; a field at
	        // left 20, top 100, 300 wide and 50 tall keeps the keyboard for a touch at (150, 120)
	        // but hides it for (150, 160). The comparisons are strict, so a touch exactly on an
	        // edge counts as outside.
	        if (ev.getX() > left && ev.getX() < right 
	                && ev.getY() > top && ev.getY() < bottom) { 
	            return false; 
	        } else { 
	            return true; 
	        } 
	    } 
	    // When nothing is focused or the focused view is not an EditText, the keyboard is left
	    // alone.
	    return false; 
	} 
	 
	private  void HideSoftInput(IBinder token) { 
	    // A null token gives no window to address, so nothing is hidden; the input method manager
	    // is fetched again instead of using the field.
	    if (token != null) { 
	        InputMethodManager im = (InputMethodManager) 
	                getSystemService(INPUT_METHOD_SERVICE); 
	        im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	    } 
	} 
	//============================获取用户信息=================================

    public UserInfo getUserInfo(){
    	// Loads lazily while the field is null; if loading also gives null, a new empty UserInfo
    	// is returned without being stored, so later calls try loading again.
    	if (mUserInfo==null) {
    		mUserInfo=UserUtils.getUserInfo(mContext);
    	}
    	if (mUserInfo!=null) {
    		return mUserInfo;
		}
    	return new UserInfo();
    }

}
