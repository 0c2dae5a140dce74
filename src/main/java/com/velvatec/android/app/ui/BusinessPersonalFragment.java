/*
 * Shows a merchant's own profile screen: it binds the layout's views, sends taps on the settings
 * icon and menu rows to their activities, and lets the user rewrite the personal description
 * through a popup. Views are looked up in initView and findUserInfoView, and setListener then
 * attaches handlers to those same fields, so the lookups must already have run. A send action in
 * the popup's editor calls updateUserBaseInfo. That request's callback copies the popup text into
 * the description field only when the server answers with return code 1000. The handler mHandler
 * changes the shared title view according to the message code it receives.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.PhotoWallShowAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.BackWallInfo;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.PictureListInfo;
import com.velvatec.android.app.model.UserInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CommentPop;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.PlazaGridView;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.RequestNetDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 商家个人中心
 */
public class BusinessPersonalFragment extends V1BaseFragment
        implements IndexActivity.OnUpdateUIListener {

	private ImageView iv_info_icon,iv_content_V,iv_content_coupon
	,iv_content_pay,iv_setting;
	private TextView tv_info_name, tv_info_jobtype, 
	tv_content_age;
	private EditText edit_introduct;
	private RelativeLayout rl_btn_my_wallet, rl_btn_my_order, rl_btn_my_coupon,
			rl_btn_my_release, rl_btn_manager_staff,
			rl_btn_upgrade_enterprise_merchant;
	private View v_staffmanager_line;

	private RelativeLayout rl_photo_wall_bg;
	private PlazaGridView gv__photo_wall;
	private ImageView iv_fr_bus_personal_title_bg;
	private RatingBar rb_starLevel_heart;
	private RatingBar rb_starLevel_diamond;
	private RatingBar rb_starLevel_king;
	TitleLayout titleLayout;
	/**
	 * Held in a static field, so the reference is shared by every instance of this fragment, and
	 * mHandler works on whichever view the most recent initView stored.
	 */
	static TextView tv_title_name;
	/**
	 * Message codes read by mHandler: 0 shows the title text with a switch icon, 1 hides the
	 * title, and 2 removes its icon while leaving the text.
	 */
	public static final int SWITCH_BTN_VISIBLE = 0;
	public static final int SWITCH_BTN_GONE = 1;
	public static final int SWITCH_BTN_REVISE = 2;
	/**
	 * Recreated on each loadPhotoWallView call, which replaces the grid's adapter and drops the
	 * previous data.
	 */
	private PhotoWallShowAdapter photoWallAdapter = null;
	private ImageView iv_amend_personal_desc;
	/**
	 * Popup obtained from CommentPop.getInstance in initView. Its edit content is read when the
	 * send action fires and read again when the update succeeds, so the text shown afterwards is
	 * whatever the popup holds when the response arrives.
	 */
	private CommentPop popAmendPersonalDesc = null;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that constructs the
	 * fragment, so messages are handled on that thread.
	 */
	public Handler mHandler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
            switch(msg.what)  
            {  
	            case SWITCH_BTN_VISIBLE: 
	            	ViewUtils.viewVisibility(tv_title_name, View.VISIBLE);
	            	tv_title_name.setText("商家版");
	            	// Places the switch icon to the right of the title text, sized by the
	            	// drawable's own intrinsic bounds.
	            	tv_title_name.setCompoundDrawablesWithIntrinsicBounds(null, null,res.getDrawable(R.drawable.switching_icon) ,null);
	     			break; 
	            case SWITCH_BTN_GONE: 
	            	// INVISIBLE rather than GONE keeps the title's space in the layout, so the
	            	// other title elements do not shift.
	            	ViewUtils.viewVisibility(tv_title_name, View.INVISIBLE);
	            	break;
	            case SWITCH_BTN_REVISE:
	            	// Clears only the compound drawables; the text and visibility stay as they
	            	// were.
	            	tv_title_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null ,null);
	            	break;  
            }  
        }  
	};

	/**
	 * 获取布局文件
	 * @see com.velvatec.android.app.base.V1BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.act_business_merchant_manager,
				container, false);
	}

	/**
	 * 初始化组件
	 * @see com.velvatec.android.app.base.V1BaseFragment#initView()
	 */
	@Override
	protected void initView() {
		// getView() returns the view from onCreateView, so this lookup needs view creation to have
		// finished.
		titleLayout = (TitleLayout) getView().findViewById(R.id.title);
		tv_title_name = (TextView) titleLayout.getTitleNameView();
		findUserInfoView();
		rl_btn_my_wallet = (RelativeLayout) getView().findViewById(
				R.id.rl_btn_business_merchang_manager_item_my_wallet);
		rl_btn_my_order = (RelativeLayout) getView().findViewById(
				R.id.rl_btn_business_merchang_manager_item_my_order);
		rl_btn_my_coupon = (RelativeLayout) getView().findViewById(
				R.id.rl_btn_business_merchang_manager_item_my_coupon);
		rl_btn_my_release = (RelativeLayout) getView().findViewById(
				R.id.rl_btn_business_merchang_manager_item_my_release);
		rl_btn_manager_staff = (RelativeLayout) getView().findViewById(
				R.id.rl_btn_business_merchang_manager_item_manager_staff);
		rl_btn_upgrade_enterprise_merchant = (RelativeLayout) getView()
				.findViewById(
						R.id.rl_btn_business_merchang_manager_item_upgrade_enterprise_merchant);
		v_staffmanager_line = getView().findViewById(
				R.id.v_fr_bus_personal_staffmanager_line);

		rl_photo_wall_bg = (RelativeLayout) getView().findViewById(
				R.id.rl_fr_business_merchang_manager_photo_wall_bg);
		gv__photo_wall = (PlazaGridView) getView().findViewById(
				R.id.gv_fr_business_merchang_manager_photo_wall);

		iv_fr_bus_personal_title_bg = (ImageView) getView().findViewById(
				R.id.iv_fr_bus_personal_title_bg);

		// The hint set here is set again in the click handler before each showing.
		popAmendPersonalDesc = CommentPop.getInstance(activity);
		popAmendPersonalDesc.setHint(R.string.str_hint_amend_personal_desc);
	}

	private void findUserInfoView() {
		iv_info_icon = (ImageView) getView().findViewById(
				R.id.iv_fr_business_merchang_manager_info_icon);
		iv_content_V = (ImageView) getView().findViewById(
				R.id.iv_fr_business_merchang_manager_info_lv_content_V);
		iv_content_coupon = (ImageView) getView().findViewById(
				R.id.iv_fr_business_merchang_manager_info_lv_content_coupon);
		iv_content_pay = (ImageView) getView().findViewById(
				R.id.iv_fr_business_merchang_manager_info_lv_content_pay);
		iv_setting = (ImageView) getView().findViewById(
				R.id.iv_btn_fr_business_merchang_manager_setting);
		
		rb_starLevel_heart = (RatingBar) getView().findViewById(
				R.id.rb_fr_business_merchang_manager_starLevel_heart);
		rb_starLevel_diamond = (RatingBar) getView().findViewById(
				R.id.rb_fr_business_merchang_manager_starLevel_diamond);
		rb_starLevel_king = (RatingBar) getView().findViewById(
				R.id.rb_fr_business_merchang_manager_starLevel_king);
		tv_info_name = (TextView) getView().findViewById(
				R.id.tv_fr_business_merchang_manager_info_name);
		tv_info_jobtype = (TextView) getView().findViewById(
				R.id.tv_fr_business_merchang_manager_info_jobtype);
		tv_content_age = (TextView) getView().findViewById(
				R.id.tv_fr_business_merchang_manager_info_lv_content_age);
		edit_introduct = (EditText) getView().findViewById(
				R.id.edit_fr_business_merchang_manager_introduct);
		iv_amend_personal_desc = (ImageView) getView().findViewById(
				R.id.iv_fr_bus_personal_amend_personal_desc);
	}

	/**
	 * 初始化数据
	 * @see com.velvatec.android.app.base.V1BaseFragment#initData()
	 */
	@Override
	protected void initData() {
		// Registers this fragment through IndexActivity's static setter so that IndexActivity can
		// call onUpdate on it.
		IndexActivity.setOnUpdateUIListener(this);
		addTitleButton();
	}
	/**
	 * 设置监听事件
	 * @see com.velvatec.android.app.base.V1BaseFragment#setListener()
	 */
	@Override
	protected void setListener() {
		iv_setting.setOnClickListener(onClickListener);
		rl_btn_my_wallet.setOnClickListener(onClickListener);
		rl_btn_my_order.setOnClickListener(onClickListener);
		rl_btn_my_coupon.setOnClickListener(onClickListener);
		rl_btn_my_release.setOnClickListener(onClickListener);
		rl_btn_manager_staff.setOnClickListener(onClickListener);
		rl_btn_upgrade_enterprise_merchant.setOnClickListener(onClickListener);
		iv_amend_personal_desc.setOnClickListener(onClickListener);
		// The same listener is attached again on each tap of the edit icon, so the popup keeps
		// sending actions here.
		popAmendPersonalDesc.setOnEditorActionListener(onEditorActionListener);
		tv_title_name.setOnClickListener(onClickListener);
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	private void addTitleButton() {

	}

	/**
	 * Fills the profile header from a UserInfo. The user type, sex, coupon flag, face-pay flag and
	 * merchant level are compared by calling equals on them, so each getter must return non-null
	 * or a NullPointerException is thrown.
	 */
	private void loadUserInfoViews(UserInfo item) {
		ImageLoader.getInstance().displayImage(item.getHead_icon(), iv_info_icon,BitmapUtils.getRoundOptions());
		tv_info_name.setText(item.getNick_name());
		tv_info_jobtype.setText(item.getIndustry_name());
		int resId;
		// User type "1" gets the personal badge. Any other value gets the business badge and also
		// hides the upgrade row and the divider next to staff management.
		if (item.getUser_type().equals("1")) {
			resId = R.drawable.vip_personal;
		} else {
			resId = R.drawable.vip_business;

			ViewUtils.viewVisibility(rl_btn_upgrade_enterprise_merchant, View.GONE);
			ViewUtils.viewVisibility(v_staffmanager_line, View.GONE);
		}
		iv_content_V.setImageResource(resId);
		// Sex "1" selects the male background; every other value selects the female one.
		if (item.getSex().equals("1")) {
			tv_content_age
					.setBackgroundResource(R.drawable.sex_male_icon);
		} else {
			tv_content_age
					.setBackgroundResource(R.drawable.sex_female_icon);
		}
		tv_content_age.setText(item.getAge());
		// The coupon icon is shown when the flag is "0" and hidden for any other value.
		if (item.getIf_have_coupons().equals("0")) {
			iv_content_coupon.setVisibility(View.VISIBLE);
		} else {
			iv_content_coupon.setVisibility(View.GONE);
		}
		
		if (item.getIf_face_pay().equals("0")) {
			iv_content_pay.setVisibility(View.GONE);
		} else {
			iv_content_pay.setVisibility(View.GONE);
		}
		edit_introduct.setText(item.getPersonal_desc());
		// Made non-focusable so the description cannot be edited in place; changes go through the
		// popup instead.
		edit_introduct.setFocusable(false);
		// 星级：1-5 红心，6-10 钻石，11-15 皇冠
		int starLevel;
		// An empty level counts as 0. A non-numeric string makes parseInt throw
		// NumberFormatException.
		if(item.getMerchant_level().equals("")){
			starLevel = 0;
		}else{
			starLevel = Integer.parseInt(item.getMerchant_level());
		}
		// Example: level 8 fails the first test and passes the second, so only the diamond bar is
		// shown, with rating 8 - 5 = 3. Level 13 shows the crown bar with 13 - 10 = 3. Levels of 0
		// or below take the heart branch. Above 15 no branch runs, so the bars keep their previous
		// visibility and ratings.
		if(starLevel <= 5){
			ViewUtils.viewVisibility(rb_starLevel_diamond, View.INVISIBLE);
			ViewUtils.viewVisibility(rb_starLevel_king, View.INVISIBLE);
			ViewUtils.viewVisibility(rb_starLevel_heart, View.VISIBLE);
			rb_starLevel_heart.setRating(starLevel);
		}else if(starLevel > 5 && starLevel <= 10){
			ViewUtils.viewVisibility(rb_starLevel_diamond, View.VISIBLE);
			ViewUtils.viewVisibility(rb_starLevel_king, View.INVISIBLE);
			ViewUtils.viewVisibility(rb_starLevel_heart, View.INVISIBLE);
			rb_starLevel_diamond.setRating(starLevel - 5);
		}else if(starLevel > 10 && starLevel <= 15){
			ViewUtils.viewVisibility(rb_starLevel_diamond, View.INVISIBLE);
			ViewUtils.viewVisibility(rb_starLevel_king, View.VISIBLE);
			ViewUtils.viewVisibility(rb_starLevel_heart, View.INVISIBLE);
			rb_starLevel_king.setRating(starLevel - 10);
		}
		
	}

	/**
	 * Loads the cover image, then fills the photo wall grid with the user's back-wall images and
	 * sends taps to an image browser.
	 */
	private void loadPhotoWallView(UserInfo item) {
		ImageLoader.getInstance().displayImage(item.getBack_icon(),
				iv_fr_bus_personal_title_bg, options);

		photoWallAdapter = new PhotoWallShowAdapter(getActivity());
		gv__photo_wall.setAdapter(photoWallAdapter);
		if (item != null) {
			List<BackWallInfo> list_backwall;
			// A null list is replaced by an empty one, so the adapter and the loop below always
			// receive a list.
			if(item.getBackWall_icon() != null){
				list_backwall = item.getBackWall_icon();
			}else{
				list_backwall = new ArrayList<BackWallInfo>();
			}
			// The cast needs getBackWall_icon to return an ArrayList; any other List
			// implementation throws ClassCastException here.
			photoWallAdapter.setDatas((ArrayList<BackWallInfo>) list_backwall);

			// Image paths are copied into PictureListInfo objects in grid order, so the tapped
			// grid position indexes the same picture in the browser.
			final List<PictureListInfo> lists = new ArrayList<PictureListInfo>();
			for (BackWallInfo backWallInfo : list_backwall) {
				PictureListInfo pictureListInfo = new PictureListInfo();
				pictureListInfo.setPicture_path(backWallInfo.getImg_path());
				lists.add(pictureListInfo);
			}
			gv__photo_wall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// arg2 is the tapped position in the grid, passed on as the picture to open
					// first.
					ViewUtils.showImageBrower(getActivity(), arg2, lists);
				}
			});

		}
	}
	/**
	 * 点击事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
			// Dispatches on the id of the tapped view. Ids without a case reach default and do
			// nothing.
			switch (v.getId()) {
			//设置介绍
			case R.id.iv_fr_bus_personal_amend_personal_desc:
				// Listener and hint are set again before each showing, and the popup is anchored
				// to the description field.
				popAmendPersonalDesc
						.setOnEditorActionListener(onEditorActionListener);
				popAmendPersonalDesc.setHint(R.string.str_hint_amend_personal_desc);
				popAmendPersonalDesc.showAtLocation(edit_introduct);
				break;
			//进入设置界面
			case R.id.iv_btn_fr_business_merchang_manager_setting:
				Intent itent = new Intent(getActivity(),
						BusinessPersonalInfoAmendActivity.class);
				startActivity(itent);
				break;
			//我的钱包
			case R.id.rl_btn_business_merchang_manager_item_my_wallet:
				Intent my_wallet = new Intent(getActivity(),
						MyWalletActivity.class);
				startActivity(my_wallet);
				break;
			//订单列表
			case R.id.rl_btn_business_merchang_manager_item_my_order:
				Intent itent_order = new Intent(getActivity(),
						MyOrderActivity.class);
				startActivity(itent_order);
				break;
			//我的优惠券
			case R.id.rl_btn_business_merchang_manager_item_my_coupon:
				Intent my_coupon = new Intent(getActivity(),
						BusinessMyCouponActivity.class);
				startActivity(my_coupon);
				break;
			//我的发布
			case R.id.rl_btn_business_merchang_manager_item_my_release:
				Intent my_release = new Intent(getActivity(),
						MyReleaseActivity.class);
				startActivity(my_release);
				break;
			//员工管理：只提示
			case R.id.rl_btn_business_merchang_manager_item_manager_staff:
				// Staff management only shows a hint message and opens no screen.
				ToastAlone.show(getActivity(),
						R.string.str_hint_click_merchant_mager_item);
				break;
			//升级为企业
			case R.id.rl_btn_business_merchang_manager_item_upgrade_enterprise_merchant:
				Intent enterprise_itent = new Intent(getActivity(),
						BusinessUpgradeEnterpriseMerchantActivity.class);
				startActivity(enterprise_itent);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 修改介绍输入框的动作监听
	 */
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the send action starts the update. The method returns true for every action,
			// marking it as handled.
			if (actionId == EditorInfo.IME_ACTION_SEND) {// 发送事件
				String content = popAmendPersonalDesc.getEditContent();
				updateUserBaseInfo(content);
			}
			return true;
		}
	};

	private void updateUserBaseInfo(String content) {
		// Shows the loading indicator, which each of the three callback paths dismisses. Only the
		// description is passed as content, with null for the three arguments between user id and
		// description.
		showLoading();
		RequestNetDataUtils.requestUpdateUserBaseInfo(getRequestQueue(), mUserInfo.getLoginUserId(), null, null, null, content,
				updateUserBaseInfoCallBackListener);
	}

	private V1OTORequest.CallBackListener updateUserBaseInfoCallBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void returnUrl(String url) {
		}

		@Override
		public void onResponse(String result) {
			// A null or empty response counts as failure, and the method returns early after
			// hiding the loader.
			if (result == null || result.equals("")) {
				ToastAlone.show(activity,
						R.string.str_hint_update_personal_desc_failed);
				dismissLoading();
				return;
			}
			OptInfos optInfo = ParserJsonUtils.json2Model(result,
					OptInfos.class);
			// Success needs a parsed body, a non-null inner info and return code "1000". Anything
			// else shows the failure message and leaves the popup open.
			if (optInfo != null && optInfo.getOptInfo() != null
					&& optInfo.getOptInfo().getRetCode().equals("1000")) {
				// The new description is read back from the popup at response time, not taken from
				// the string that was sent.
				String content = popAmendPersonalDesc.getEditContent();
				edit_introduct.setText(content);
				ToastAlone.show(activity, R.string.str_hint_update_personal_desc_success);
				popAmendPersonalDesc.dimiss();
			} else {
				ToastAlone.show(activity, R.string.str_hint_update_personal_desc_failed);
			}
			dismissLoading();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network errors hide the loader and show the same failure message as a bad response.
			dismissLoading();
			ToastAlone.show(activity,
					R.string.str_hint_update_personal_desc_failed);
		}
	};

	@Override
	public void onUpdate() {
	}

}
