/*
 * Static helpers set text, hints, colours, images, sizes and visibility on views, and start SMS
 * and image-viewer screens. Show/hide helpers pair each visibility change with a 500 ms slide
 * animation built by the nested AnimationUtils. Two of them save the last measured top offsets in
 * static fields so that the next show can slide a neighbouring view back by the same distance.
 * Grid sizing reads a shared DisplayMetrics that stays zeroed until initializationDisplayMetrics
 * fills it, so that call has to come first. The View methods used here must run on the UI thread.
 */
package com.velvatec.android.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrono.android.sdk.utils.MeasureUtil;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.PictureListInfo;
import com.velvatec.android.app.ui.imageshow.ImagePagerActivity;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 给View视图设置相关操作
 *
 */

public class ViewUtils {
	
	private static String number = "0123456789.";
	/**
	 * Shared screen metrics, filled in place by initializationDisplayMetrics and read by
	 * resizeImageViewForGridViewDependentOnScreenSize; until then widthPixels is 0.
	 */
	private static DisplayMetrics mDisplayMetrics = new DisplayMetrics();
	
	/**
	 * 设置文本
	 * @param tv
	 */
	public static void viewText(TextView tv,String content){
		tv.setText(content);
	}
	
	/**
	 * 设置文本
	 * @param tv
	 */
	public static void viewText(TextView tv,int resID){
		tv.setText(resID);
	}
	
	/**
	 * 设置文本提示信息
	 * @param tv
	 * @param sHint
	 */
	public static void viewTextHint(TextView tv, String sHint){
		tv.setHint(sHint);
	}
	
	/**
	 * 通过正负值设置文本颜色
	 * @param tv
	 * @param num
	 */
	@SuppressLint({ "NewApi", "NewApi" })
	public static void viewTextAndColor(TextView tv,String num){
       // Null text throws NullPointerException and non-numeric text throws NumberFormatException;
       // "-3.5" takes the else branch and shows 3.5% in green, and 0 also takes the else branch,
       // showing 0.0% in green.
       double level = Double.parseDouble(num);
		
		if(level > 0 ){
			tv.setTextColor(Color.RED);
		    tv.setText("高于同行 "+Math.abs(level)+"%" );
		}else{
			tv.setTextColor(Color.GREEN);
			tv.setText("低于同行 "+Math.abs(level)+"%" );
		}
	}
	
	/**
	 * 发送短信
	 * 
	 */
	public static void sendSMS(Activity act,String content){
		// With no number after "smsto:", the messaging app opens with no recipient, and the
		// "sms_body" extra prefills the message text.
		Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        act.startActivity(intent);  
         

	}
	
	/**
	 * 载入图片
	 * @param iv
	 * @param resId
	 */
	public static void viewResource(ImageView iv, int resId){
        if(iv != null){
        	iv.setImageResource(resId);
        }
	}
	
	/**
	 * 编辑错误文本
	 * @param tv
	 */
	public static void viewTextAndColor(TextView tv, int strId, int colorID){
		tv.setText(strId);
		// colorID goes straight to setTextColor, so it must be a resolved ARGB colour value, not a
		// color resource id.
		tv.setTextColor(colorID);
	}
	
	/**
	 * 控件背景切换
	 * @param iv
	 * @param resid
	 * @param tv
	 * @param color
	 */
	public static void viewSwitchBackground(ImageView iv, int resid, TextView tv, int color){
		iv.setImageResource(resid);
		tv.setTextColor(color);
	}
	
	/**
	 * 设置view的宽和高（value == -1表示不设置值）
	 * @param view
	 * @param width  无特殊需求不要设置为0 （考虑性能问题，建议diamens设置值）
	 * @param height
	 */
	public static void viewSetViewWH(View view, int width, int height){		
		// Edits the view's existing LayoutParams, so the view must already have them; because -1
		// means skip, this method cannot set MATCH_PARENT, which is also -1.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if(width != -1){
			params.width = width; 
		}
		if(height != -1){
			params.height = height;
		}
		// Setting the params back is what requests a new layout with the changed size.
		view.setLayoutParams(params);
	}
	
	/**
	 * 控件背景切换
	 * @param iv
	 * @param tv
	 * @param isOpen true:背景切换为橙色 ， false:背景切换为灰色
	 */
	public static void viewSwitchBackground(ImageView iv, TextView tv, boolean isOpen, Resources res){
		if(isOpen){
			iv.setImageResource(R.drawable.step_pressed);
			// Unlike the int overload, this one resolves the colour resources itself through res.
			tv.setTextColor(res.getColor(R.color.color_ui_4_f76d02));
		}else{
			iv.setImageResource(R.drawable.step_normal);
			tv.setTextColor(res.getColor(R.color.color_tv_2_999999));
		}
	}
	
	/**
	 * 控件背景切换
	 * @param v
	 * @param isOpen true:背景切换为橙色 ， false:背景切换为灰色
	 */
	public static void viewSwitchBackground(View v, boolean isOpen){
		if(isOpen){
			v.setBackgroundResource(R.color.color_ui_4_f76d02);
		}else{
			v.setBackgroundResource(R.color.color_tv_2_999999);
		}
	}
	
	
	/**
	 * 显示或隐藏控件
	 * @param v
	 */
	public static void viewVisibility(View v){
		if(v != null){
			// Only GONE counts as hidden, so an INVISIBLE view is switched to GONE, not to
			// VISIBLE.
			if(v.getVisibility()== View.GONE){
				v.setVisibility(View.VISIBLE);
			}else{
				v.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 动态设置控件显示或隐藏
	 * @param v
	 * @param visibility 控件状态
	 */
	public static void viewVisibility(View v, int visibility){
		if(v != null){
			v.setVisibility(visibility);
		}
	}
	
	/**
	 * 动态设置控件显示或隐藏并设置附近控件margins
	 * @param v
	 * @param visibility 控件状态
	 */
	public static void viewVisibilityAndSet(Context context, View v, int visibility, View vv){
		
		v.setVisibility(visibility);
		
		// The cast requires vv to sit in a LinearLayout; when v is GONE the right margin grows
		// from 7 dp to 10 dp, while left 7 dp, top 10 dp and bottom 10 dp stay fixed.
		LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)vv.getLayoutParams();
		int iMargin_10 = MeasureUtil.dip2px(context,10);
		int iMargin_7  = MeasureUtil.dip2px(context,7);
		
		if(visibility == View.GONE){
			params.setMargins(iMargin_7,iMargin_10, iMargin_10, iMargin_10);
		}else{
			params.setMargins(iMargin_7,iMargin_10, iMargin_7, iMargin_10);
		}
		
		vv.setLayoutParams(params);
	}
	
	/**
	 * 显示或隐藏控件
	 * @param v
	 */
	public static void viewVisibility(View v, AnimationType anim){
		// The animation starts before the visibility change; showing slides the view down from one
		// own height above, and hiding slides it up by its own height.
		if (v.getVisibility() == View.GONE) {
			v.startAnimation(AnimationUtils.showAnimation());			
			v.setVisibility(View.VISIBLE);		
		}else{
			v.startAnimation(AnimationUtils.hiddenAnimation());	
			v.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * Top offsets of vv and v, saved on each hide and read on the next show; before any hide both
	 * are 0, so the first show does not shift vv.
	 */
	private static int positionPixel ;
	private static int toPosition;

	/**
	 * 显示或隐藏控件
	 * 控件下移动能够紧邻被显示控件之下(第二个参数是被显示控件,第三个是显示或隐藏后同时移动的控件)
	 * @param v
	 */
	public static void viewVisibility(View v, AnimationType anim,View vv){
		if (v.getVisibility() == View.GONE) {
			
			v.startAnimation(AnimationUtils.showAnimation());			
			v.setVisibility(View.VISIBLE);
		
			// If the last hide saved a vv top of 300 and a v top of 100, vv starts 200 px higher
			// than its new laid-out place and slides down to it.
			TranslateAnimation 	translate	= new TranslateAnimation(0, 0,  -(positionPixel - toPosition), 0);
			translate.setDuration(500);
			vv.startAnimation(translate);
			
			
		}else{
			
			v.startAnimation(AnimationUtils.hiddenAnimation());	
			v.setVisibility(View.GONE);	
			
			
			// The tops are read before the next layout pass, so they still describe the layout
			// with v shown.
			positionPixel	= vv.getTop();
			toPosition		= v.getTop();

			// After v is gone, vv lays out higher; starting it positionPixel - toPosition lower
			// makes it begin where it was and slide up.
			TranslateAnimation 	translate	= new TranslateAnimation(0, 0, positionPixel - toPosition, 0);
			translate.setDuration(500);
			vv.startAnimation(translate);
			
		}
	}
	
	/**
	 * 显示或隐藏控件
	 * 控件下移动能够紧邻被显示控件之下(第二个参数是被显示控件,第三个是显示或隐藏后同时移动的控件)
	 * @param v
	 */
	
	private static int positionPixel2 ;
	private static int toPosition2;
	/**
	 * Same behaviour as viewVisibility(View, AnimationType, View), but with its own pair of saved
	 * offsets, so two toggles on one screen keep separate distances.
	 */
	public static void viewVisibility2(View v, AnimationType anim,View vv){
		if (v.getVisibility() == View.GONE) {
			
			v.startAnimation(AnimationUtils.showAnimation());			
			v.setVisibility(View.VISIBLE);
		
			TranslateAnimation 	translate	= new TranslateAnimation(0, 0,  -(positionPixel2 - toPosition2), 0);
			translate.setDuration(500);
			vv.startAnimation(translate);
			
			
		}else{
			
			v.startAnimation(AnimationUtils.hiddenAnimation());	
			v.setVisibility(View.GONE);	
			
			
			positionPixel2	= vv.getTop();
			toPosition2		= v.getTop();
			
			TranslateAnimation 	translate	= new TranslateAnimation(0, 0, positionPixel2 - toPosition2, 0);
			translate.setDuration(500);
			vv.startAnimation(translate);
			
		}
	}
	
	
	/**
	 * 控件动画
	 * @param v 控件
	 * @param anim 动画
	 * @param dire 方向
	 */
	public static void  viewAnimation(View v, AnimationType anim, AnimationDirection dire){
		// Only TOP (slide up out) and BOTTOM (slide in from above) start an animation; LEFT and
		// RIGHT do nothing, and visibility is never changed here.
		if (dire == AnimationDirection.TOP) {
			v.startAnimation(AnimationUtils.hiddenAnimation());
		
		} else if (dire == AnimationDirection.BOTTOM) {
			v.startAnimation(AnimationUtils.showAnimation());
		
		}
		
	}
	
	/**
	 * 获取tv值
	 * @param v
	 * @return
	 */
	public static String viewGetString(TextView v){
		return v.getText().toString();
	}
	
	/**
	 * 动画种类
	 *
	 */
	public static enum AnimationType{
		TRANSLATE,  //移动
		SCALE, 		//放大
		ROTATION,   //旋转
		ALPHA    	//透明
	}
	
	/**
	 * 动画方向
	 *
	 */
	public static enum AnimationDirection{
		LEFT,
		RIGHT,
		TOP,
		BOTTOM
	}
	
	 /** 
     * 初始化屏幕显示属性 
     */  
	public static void initializationDisplayMetrics(WindowManager manager) {

		if (manager != null) {

			// A null manager leaves the metrics from any earlier call unchanged.
			manager.getDefaultDisplay().getMetrics(mDisplayMetrics);
		}

    }  
	
	
	 /** 
     * 根据每行的列数 自适应ImageView的大小 
     * @param numColumns 一行中的列数 
     */  
    public static void resizeImageViewForGridViewDependentOnScreenSize(View view,int numColumns,int horizontalSpacing,int imageZoomRatio) {  
   	 	if(view != null){
   	 		ViewGroup.LayoutParams layoutParams = view.getLayoutParams(); 
   	 		// For widthPixels 1080, 3 columns and spacing 15, the width is (1080 - 30) / 3 = 350
   	 		// px; with imageZoomRatio 1 the height is also 350, and integer division drops any
   	 		// remainder.
   	 		layoutParams.width = (mDisplayMetrics.widthPixels - (numColumns - 1) * horizontalSpacing) / numColumns;  
   	 		layoutParams.height = layoutParams.width * imageZoomRatio;  
            view.setLayoutParams(layoutParams); 
   	 	}
    }  
	
	
	 public static void showImageBrower(Context mContext,int position,List<PictureListInfo> lists) {   
		  // The whole list is added as a single element, so "image_urls" holds a one-item list
		  // whose item is the list; the index travels separately as "image_index".
		  ArrayList datas = new ArrayList();
		  datas.add(lists);
        Intent intent = new Intent(mContext, ImagePagerActivity.class);   
        Bundle bundle = new Bundle();   
        bundle.putParcelableArrayList("image_urls", datas);
        intent.putExtras(bundle);   
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);   
    }
	 
	 /** 
		 * 显示图片
		 */
		public static void showImageBrowerV2(Context mContext,int position,List<SquareInfo.PictureInfo> lists) {   
			  ArrayList detailsList = new ArrayList();
			  detailsList.add(lists);
		       Intent intent = new Intent(mContext, ImagePagerActivity.class);   
		       Bundle bundle = new Bundle();   
		       bundle.putParcelableArrayList("image_urls", detailsList);
		       intent.putExtras(bundle);
		       intent.putExtra("image_index", position);
		       // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, which the
		       // overload above does not allow.
		       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		       mContext.startActivity(intent);   
		    }
	 /**
	  * 设置CheckBox值
	  * @param cb
	  * @param isCheck
	  */
	public static void viewIsCheck(CheckBox cb, boolean isCheck) {
		 if( cb != null){
			 cb.setChecked(isCheck);
		 }
		
	}
	 
	static class AnimationUtils{
        /**
         * Each call overwrites these fields with a fresh instance, so two views never share one
         * animation object.
         */
        private static Animation showAction;
        private static Animation hiddenAction;
        
        public static TranslateAnimation showAnimation(){
        	 // Y moves from -1.0 to 0 of the view's own height, sliding it down into place.
        	 showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                     0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            showAction.setDuration(500);
            return (TranslateAnimation) showAction;
        }
        
        public static TranslateAnimation hiddenAnimation(){
            // Y moves from 0 to -1.0 of the view's own height, sliding it up out of place.
            hiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            hiddenAction.setDuration(500);
            return (TranslateAnimation) hiddenAction;
        }
    }
	 
	 
	 /**
	  *view转换bitmap
	  * @param view
	  * @return
	  */
	 public static Bitmap viewConvertBitmap(View view){  
	        // UNSPECIFIED specs let the view measure at its own wanted size, and the layout at 0,0
	        // lets it draw even if it was never attached.
	        int w = View.MeasureSpec.makeMeasureSpec(0,  
	                 View.MeasureSpec.UNSPECIFIED);  
	        int h = View.MeasureSpec.makeMeasureSpec(0,  
	                 View.MeasureSpec.UNSPECIFIED);  
	        view.measure(w, h);  
	        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
	        view.buildDrawingCache();  
	        // The returned bitmap is the view's own drawing cache, not a copy.
	        Bitmap bmp = view.getDrawingCache();  
	        return bmp;    
	      }  
}
