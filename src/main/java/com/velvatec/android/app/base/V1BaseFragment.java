/*
 * Provides a base fragment that borrows most shared resources from a hosting V1BaseActivity.
 * onAttach keeps the host and its input method manager, and loading, request and cancel calls are
 * forwarded to the host when there is one. When the host is some other activity, the fragment
 * falls back to its own loading dialog and request queue. onActivityCreated builds image options
 * and loads the user info, then runs initView, initData and setListener in that order; the
 * location, cache and network methods call the host directly.
 */
package com.velvatec.android.app.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.velvatec.android.app.R;
import com.velvatec.android.app.interfaces.OnBindServiceResultListener;
import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.LoadingDialog;

import org.afinal.simplecache.ACache;

/**
 * @ClassName: V1BaseFragment
 * @Description: 基本Fragment
 */
public abstract class  V1BaseFragment extends Fragment {

	protected static final boolean D=true;
	/**Fragment上下文*/
    protected V1BaseActivity activity;
    protected LoadingDialog loadingDialog;
    protected RequestQueue mRequestQueue;
    protected InputMethodManager inputMethodManager=null;

    /**加载图片配置(网络图片加载器)*/
    protected DisplayImageOptions options;
	protected Resources res;
	/**用户信息*/
	protected UserInfo mUserInfo=null;
	
	
    public V1BaseFragment()
    {

    }
    
	@Override
	public void onAttach(Activity activity) {
		// activity stays null for any other host, which switches the methods below to their
		// fallback branches.
		if (activity instanceof V1BaseActivity) {
			this.activity= (V1BaseActivity )activity;
			res= getResources();
			inputMethodManager=((V1BaseActivity)activity).getInputMethodManager();
		}
		super.onAttach(activity);
	}
	

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         
        if(activity==null)
        {
        	// Built only when there is no V1BaseActivity host; with a host, showLoading and
        	// dismissLoading use the host's dialog and loadingDialog stays null.
        	loadingDialog = new LoadingDialog(getActivity());
        }
        
        // Unlike the activity's options, these omit resetViewBeforeLoading, so a reused image view
        // keeps its old picture until the new one arrives.
        options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.load_img_bg)//默认显示图片
		.showImageForEmptyUri(R.drawable.load_img_bg)//uri为空时显示图片
		.showImageOnFail(R.drawable.load_img_bg)//加载失败显示图片
		.cacheInMemory(true) // 默认为false
		.cacheOnDisk(true)// 默认为false
		.displayer(new FadeInBitmapDisplayer(200))//显示开始渐变时间动画
		.build();
        // Loaded before the hooks run, so they can read mUserInfo.
        mUserInfo=UserUtils.getUserInfo(getActivity());	 
        initView();
		initData();
		setListener();
    }	

	@Override
	public void onStop() {
		super.onStop();
		// With a V1BaseActivity host this goes to the host's cancelRequest, so it acts on the
		// host's shared queue rather than a queue of its own.
		cancelRequest();
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	protected abstract void initView();
	protected abstract void initData();
	protected abstract void setListener();

	protected RequestQueue getRequestQueue(){
		if (activity != null) {
			return activity.getRequestQueue();
		}else
		{
		  // Without a host, each call builds a new queue and replaces mRequestQueue, so
		  // cancelRequest reaches only the queue from the latest call.
		  mRequestQueue=Volley.newRequestQueue(getActivity());
		return mRequestQueue;
		}
	}

	protected void cancelRequest(){
		if (activity != null) {
			activity.cancelRequest();
		}else if (mRequestQueue != null) {
			mRequestQueue.cancelAll("");
		}
	}

	protected void showLoading() {
		if (activity != null) {
			activity.showLoading();
		}
		else if (null != loadingDialog&&!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void dismissLoading() {
		if (activity != null) {
			activity.dismissLoading();
		}
		else if (null != loadingDialog&&loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	//==============================百度定位服务的使用===========================================

	protected   BDLocationService getServiceBaidu(){
		// This and the following location, cache and network methods call activity without a null
		// check, so they require a V1BaseActivity host.
		return    activity.getServiceBaidu();
	}

	/**开始绑定Ba定位服务*/
	protected	void bindService(BDLocationService.OnLocationResultListener onLocationListener) {
		activity.bindService(onLocationListener);
	}
	/**开始绑定Ba定位服务*/
	protected	void bindService(BDLocationService.OnLocationResultListener onLocationListener,OnBindServiceResultListener onBindResultListener) {
		activity.bindService(onLocationListener, onBindResultListener);
	}
	/**解绑定位服务*/
	protected void unBindService(){
		activity.unBindService();
	}
	
	//====================获取v1baseactivity操作对象=============================================
	protected ACache getACache(){
	    // Reads the host's protected field directly, which works because both classes are in this
	    // package.
	    return activity.mACache;	
	}
	
	//========================判断网络=========================================
	public boolean isNetWork(){
		// Reports the host's last stored state, which is false until its receiver has delivered
		// one.
		return activity.isNetWork();
	}
		
	//============================获取用户信息=================================	
	public UserInfo getUserInfo(){
    	// Unlike the activity version, this reloads on every call instead of reusing mUserInfo; a
    	// null result gives a new empty UserInfo that is not stored.
    	mUserInfo=UserUtils.getUserInfo(activity);
    	if (mUserInfo!=null) {
    		return mUserInfo;
		}
    	return new UserInfo();
    }
    
}
