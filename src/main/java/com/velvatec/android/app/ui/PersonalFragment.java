/*
 * The profile ("me") tab. It fills the header from locally stored user info and opens other
 * activities when the user taps its menu rows. It also lets the user edit their personal
 * description through a popup and a server request, and shows the status of a merchant
 * application. In builds where V1Application.isRelease is not 2, it can also rewrite the server
 * address and restart the app. The view is built in three steps: initView binds the views and
 * creates the handler, initData adds the scan button and loads the profile, and setListener wires
 * the clicks. Later refreshes come from four sources: activity results, EventBus string events,
 * the IndexActivity update callback and messages sent to the static handler.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.utils.SPManagement;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.PhotoWallShowAdapter;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.BackWallInfo;
import com.velvatec.android.app.model.OptInfo;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.PictureListInfo;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.model.UserInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CommentPop;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.MerchantInfoDialog;
import com.velvatec.android.app.view.TitleLayout;
import com.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.afinal.simplecache.ACache;

/**
 * 我
 * 
 * @ClassName: PersonalFragment
 * 
 */
public class PersonalFragment extends V1BaseFragment implements IndexActivity.OnUpdateUIListener
{

	/**
	 * Public and static, so code elsewhere can send it message 1 to rerun the merchant-status
	 * check. A new Handler is created in each initView and bound to that thread's looper, so the
	 * field refers to the handler of the most recently built view.
	 */
	public static Handler mHandler = null;
	TitleLayout titleLayout;
	private ImageButton ibtn_fr_person_setup;

	private View v_fr_person_item_my_wallet;
	private View v_fr_person_item_my_order;
	private View v_fr_person_item_my_coupon;
	private View v_fr_person_item_my_release;
	private View v_fr_person_item_general;
	private View v_fr_person_item_about;

	private View v_fr_persona_item_my_address;
	private View v_fr_persona_item_my_recommend;

	GridView gv_fr_personal_wallphone;
	private PhotoWallShowAdapter photoWallAdapter = null;
	RelativeLayout rl_fr_personal_title_bg;

	private RelativeLayout rl_btn_fr_personal_merchant_apply;

	private Context mContext;

	private View v_fr_person_item_my_account;

	private ImageView iv_fr_person_info_icon;
	private TextView tv_fr_person_info_name;
	private TextView tv_fr_person_info_age;
	private TextView tv_fr_person_info_introduct;
	private ImageView iv_fr_personal_title_bg;
	private ImageView iv_fr_person_edit;

	/**
	 * Popup for editing the personal description; its text is read both when the send action fires
	 * and again when the server confirms the update.
	 */
	private CommentPop popAmendPersonalDesc = null;
	private TextView tv_fr_personal_merchant_apply;
	private boolean isApplyMerchant = false;

	/**
	 * Created in initData. It is shown with the scanned QR content when request 1 returns, and
	 * dismissed when request 34 returns OK.
	 */
	private MerchantInfoDialog merchantInfoDialog = null;
	/**
	 * 设置服务器的地址
	 */
	private Button btn_fr_personal_merchant_change_server;
	/**
	 * Reassigned by cantrolView each time the server dialog is built; the dialog's positive button
	 * reads whatever value it holds at click time.
	 */
	private AutoCompleteTextView et_fr_personal_dialog_content;
	private SharedPreferences sp;

	/**
	 * Only the IME send action submits the description. Returning true for every action means the
	 * text view also consumes the other editor actions without acting on them.
	 */
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener()
	{

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{
			switch (actionId)
			{
			case EditorInfo.IME_ACTION_SEND:
				String content = popAmendPersonalDesc.getEditContent();
				updateUserBaseInfo(content);
				break;
			default:
				break;
			}
			return true;
		}
	};
	private TextView recomm_code;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Registration here is paired with unregistration in onDestroy, so a view recreated
		// without a new fragment instance finds it already registered and skips it.
		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		return inflater.inflate(R.layout.fr_personal, container, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initView()
	{
		// 页面上update加载页面内容时需要设置监听
		IndexActivity.setOnUpdateUIListener(this);
		// Kept for loadDatas and for clearing the cache before a restart.
		mContext = activity;
		// initData and setListener use the views bound here, so this method must run before either
		// of them.
		titleLayout = (TitleLayout) getView().findViewById(R.id.title);
		((TextView) titleLayout.getTitleNameView()).setText("我");
		ibtn_fr_person_setup = (ImageButton) getView().findViewById(R.id.ibtn_fr_person_setup);
		v_fr_person_item_my_wallet = getView().findViewById(R.id.v_fr_person_item_my_wallet);
		v_fr_person_item_my_order = getView().findViewById(R.id.v_fr_person_item_my_order);
		v_fr_person_item_my_coupon = getView().findViewById(R.id.v_fr_person_item_my_coupon);
		v_fr_person_item_my_release = getView().findViewById(R.id.v_fr_person_item_my_release);
		v_fr_person_item_general = getView().findViewById(R.id.v_fr_person_item_general);
		v_fr_person_item_about = getView().findViewById(R.id.v_fr_person_item_about);
		rl_btn_fr_personal_merchant_apply = (RelativeLayout) getView().findViewById(R.id.rl_btn_fr_personal_merchant_apply);
		v_fr_persona_item_my_address = getView().findViewById(R.id.v_fr_person_item_my_address);
		v_fr_persona_item_my_recommend = getView().findViewById(R.id.v_fr_person_item_my_recommend);
		gv_fr_personal_wallphone = (GridView) getView().findViewById(R.id.gv_fr_personal_wallphone);
		rl_fr_personal_title_bg = (RelativeLayout) getView().findViewById(R.id.rl_fr_personal_title_bg);
		v_fr_person_item_my_account = getView().findViewById(R.id.v_fr_person_item_my_account);

		iv_fr_person_info_icon = (ImageView) getView().findViewById(R.id.iv_fr_person_info_icon);
		tv_fr_person_info_name = (TextView) getView().findViewById(R.id.tv_fr_person_info_name);
		tv_fr_person_info_age = (TextView) getView().findViewById(R.id.tv_fr_person_info_age);
		recomm_code = (TextView) getView().findViewById(R.id.recomm_code);
		tv_fr_person_info_introduct = (TextView) getView().findViewById(R.id.tv_fr_person_info_introduct);
		iv_fr_personal_title_bg = (ImageView) getView().findViewById(R.id.iv_fr_personal_title_bg);
		iv_fr_person_edit = (ImageView) getView().findViewById(R.id.iv_fr_person_edit);
		tv_fr_personal_merchant_apply = (TextView) getView().findViewById(R.id.tv_fr_personal_merchant_apply);
		/**
		 * 设置服务器的地址
		 */
		btn_fr_personal_merchant_change_server = (Button) getView().findViewById(R.id.btn_fr_personal_merchant_change_server);
		// The server-address button is shown only when isRelease is not 2; otherwise it keeps the
		// visibility set in the layout.
		if (V1Application.isRelease != 2)
		{
			btn_fr_personal_merchant_change_server.setVisibility(View.VISIBLE);
		}

		popAmendPersonalDesc = CommentPop.getInstance(activity);
		popAmendPersonalDesc.setButtonText(R.string.str_sure);
		popAmendPersonalDesc.setHint(R.string.str_hint_amend_personal_desc);
		// Message 1 reruns checkToBeMerchant; every other what value is ignored.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 1:
					checkToBeMerchant();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void initData()
	{
		// titleLayout must already be bound by initView before this call.
		addTitleButton();
		merchantInfoDialog = new MerchantInfoDialog(getActivity());
		photoWallAdapter = new PhotoWallShowAdapter(getActivity());
		gv_fr_personal_wallphone.setAdapter(photoWallAdapter);
		// The grid's adapter starts empty; loadDatas fills only the header views.
		loadDatas();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void setListener()
	{
		ibtn_fr_person_setup.setOnClickListener(onClickListener);
		v_fr_person_item_my_wallet.setOnClickListener(onClickListener);
		v_fr_person_item_my_order.setOnClickListener(onClickListener);
		v_fr_person_item_my_coupon.setOnClickListener(onClickListener);
		v_fr_person_item_my_release.setOnClickListener(onClickListener);
		v_fr_person_item_general.setOnClickListener(onClickListener);
		v_fr_person_item_about.setOnClickListener(onClickListener);
		v_fr_persona_item_my_address.setOnClickListener(onClickListener);
		v_fr_persona_item_my_recommend.setOnClickListener(onClickListener);
		rl_btn_fr_personal_merchant_apply.setOnClickListener(onClickListener);
		v_fr_person_item_my_account.setOnClickListener(onClickListener);
		iv_fr_person_edit.setOnClickListener(onClickListener);
		btn_fr_personal_merchant_change_server.setOnClickListener(onClickListener);
		popAmendPersonalDesc.setOnEditorActionListener(onEditorActionListener);
	}

	/**
	 * EventBus delivers String events to this method on the main thread. Only "applying" is acted
	 * on and switches the button to its "checking" text; any other string is ignored.
	 */
	public void onEventMainThread(String msg)
	{
		if ("applying".equals(msg))
		{
			tv_fr_personal_merchant_apply.setText(R.string.str_btn_fr_perconsl_merchant_checking);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Intent intent = null;
			switch (v.getId())
			{
			// 个人设置
			case R.id.ibtn_fr_person_setup:
				intent = new Intent(activity, PersonalDetailsActivity.class);
				// Request code 38 is matched in onActivityResult, where an OK result reloads the
				// profile after the settings screen returns.
				startActivityForResult(intent, 38);
				break;
			// 编辑个人简介
			case R.id.iv_fr_person_edit:
				popAmendPersonalDesc.setOnEditorActionListener(onEditorActionListener);
				popAmendPersonalDesc.setHint(R.string.str_hint_amend_personal_desc);
				popAmendPersonalDesc.showAtLocation(iv_fr_person_edit);
				break;
			// 我的钱包
			case R.id.v_fr_person_item_my_wallet:
				intent = new Intent(activity, MyWalletActivity.class);
				startActivity(intent);
				break;
			// 我的订单
			case R.id.v_fr_person_item_my_order:
				intent = new Intent(activity, MyOrderActivity.class);
				startActivity(intent);
				break;
			// 送货上门地址
			case R.id.v_fr_person_item_my_address:
				intent = new Intent(activity, UpdoorAddressActivity.class);
				startActivity(intent);
				break;
			// 我的优惠券
			case R.id.v_fr_person_item_my_coupon:
				intent = new Intent(activity, MyCouponActivity.class);
				startActivity(intent);
				break;
			// 我的发布
			case R.id.v_fr_person_item_my_release:
				intent = new Intent(activity, MyReleaseActivity.class);
				startActivity(intent);
				break;
			case R.id.v_fr_person_item_my_recommend:
				intent = new Intent(activity, MyRecommendActivity.class);
				startActivity(intent);
				break;
			// 我的账户
			case R.id.v_fr_person_item_my_account:
				intent = new Intent(activity, MyAccountActivity.class);
				startActivity(intent);
				break;
			/**
			 * 设置服务器的地址
			 */
			case R.id.btn_fr_personal_merchant_change_server:
				// This dialog edits the v1 server address NI reads, "do_main". Both buttons restart
				// the app so the new value is used.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				// The inflated view is handed to cantrolView, which binds the shared input field,
				// so the positive button reads the field from this dialog.
				View mView = getActivity().getLayoutInflater().inflate(R.layout.fr_personal_dialog_item, null);
				cantrolView(mView);
				builder.setView(mView).setTitle(R.string.str_fr_personal_my_server);
				builder.setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Empty input does nothing, and the dialog closes without saving or
						// restarting.
						if (!TextUtils.isEmpty(et_fr_personal_dialog_content.getText().toString()))
						{
							SPManagement.SPUtil spUtil = SPManagement.getSPUtilInstance("sp_oto_global");
							spUtil.putString("do_main",
									et_fr_personal_dialog_content.getText().toString());
							restartApplication();
						}
					}
				});
				builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Cancel stores an empty address and still restarts, so it clears the
						// saved server rather than just closing the dialog.
						SPManagement.getSPUtilInstance("sp_oto_global").putString("do_main", "");
						restartApplication();
					}
				});
				builder.show();
				break;

			case R.id.v_fr_person_item_about:
				intent = new Intent(activity, PersonalAboutActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}

		private void restartApplication()
		{
			// 清除缓存的用户信息后重启应用
			ACache.get(mContext).remove("user_info");
			// The user info is removed from ACache before the launch intent is started and the
			// process ends, so the relaunched app does not find the old cached entry.
			Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			System.exit(0);
		}

		private void cantrolView(View mView)
		{
			et_fr_personal_dialog_content = (AutoCompleteTextView) mView.findViewById(R.id.et_fr_personal_dialog_content);
			// Dropdown suggestions for the address field; the user can still type any value.
			String[] autoString = { "http://portal.example", "http://pay.example/eyueportaltest", "http://192.168.11.100:8080/eyueportal",
					"http://192.168.11.101:8080/eyueportal" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, autoString);
			et_fr_personal_dialog_content.setAdapter(adapter);
			SPManagement.SPUtil spUtil = SPManagement.getSPUtilInstance("sp_oto_global");
			// Pre-fills the field with the saved address, or with an empty string when none is
			// stored.
			et_fr_personal_dialog_content.setText(spUtil.getString("do_main", ""));
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results other than RESULT_OK are ignored. For RESULT_OK, only request codes 38, 40, 1
		// and 34 trigger an action, and super is called in every case.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 38)
			{
				loadDatas();
			} else if (requestCode == 40)
			{
				checkToBeMerchant();
			} else if (requestCode == 1)
			{
				Bundle bundle = data.getExtras();
				// The scanner returns its text under the "qrcode" extra, and the merchant dialog
				// shows that text.
				String scanResult = bundle.getString("qrcode");
				merchantInfoDialog.setCanceledOnTouchOutside(true);
				merchantInfoDialog.show(scanResult);
			} else if (requestCode == 34)
			{
				merchantInfoDialog.dismiss();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private V1OTORequest.CallBackListener updateUserBaseInfoCallBackListener = new V1OTORequest.CallBackListener()
	{

		@Override
		public void onErrorResponse(VolleyError error)
		{
			dismissLoading();
			ToastAlone.show(activity, R.string.str_hint_update_personal_desc_failed);
		}

		@Override
		public void onResponse(String response)
		{

			// A null or empty body counts as a failure: a toast is shown and loading is dismissed
			// before returning.
			if (response == null || response.equals(""))
			{
				ToastAlone.show(activity, R.string.str_hint_update_personal_desc_failed);
				dismissLoading();
				return;
			}
			OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
			// Only ret code "1000" counts as success. Any other code, or a body that cannot be
			// parsed into an OptInfo, shows the failure toast and keeps the popup open.
			if (null != optInfo && null != optInfo.getOptInfo() && optInfo.getOptInfo().getRetCode().equals("1000"))
			{
				// The text is read from the popup again here instead of reusing the string that
				// was sent, so it shows whatever the popup holds when the response arrives.
				String content = popAmendPersonalDesc.getEditContent();
				tv_fr_person_info_introduct.setText(content);
				ToastAlone.show(activity, R.string.str_hint_update_personal_desc_success);
				// 更更新用户信息个人简介
				mUserInfo.setPersonalDesc(content);
				// Saves the updated user info so a later loadDatas, which reads through
				// UserUtils.getUserInfo, shows the new description.
				UserUtils.updateLoginUser(mContext, mUserInfo, null);
				popAmendPersonalDesc.dimiss();
			} else
			{
				ToastAlone.show(activity, R.string.str_hint_update_personal_desc_failed);
			}
			// Reached after both the success and the failure branch, so loading is dismissed once
			// per response.
			dismissLoading();
		}

		@Override
		public void returnUrl(String url)
		{
		}

	};

	/**
	 * 更新用户基本信息
	 * 
	 * @param content
	 */
	private void updateUserBaseInfo(String content)
	{
		showLoading();
		// Only the description is sent; the three nulls leave the other profile fields out of the
		// request.
		RequestNetDataUtils.requestUpdateUserBaseInfo(getRequestQueue(), mUserInfo.getLoginUserId(), null, null, null, content,
				updateUserBaseInfoCallBackListener);
	}

	private void checkToBeMerchant()
	{
		showLoading();
		// The loading indicator shown here is dismissed by either callback of
		// checkToBeMerchantCallBackListener.
		RequestNetDataUtils.requestCheckToBeMerchant(getRequestQueue(), mUserInfo.getLoginUserId(), checkToBeMerchantCallBackListener);
	}

	private V1OTORequest.CallBackListener checkToBeMerchantCallBackListener = new V1OTORequest.CallBackListener()
	{

		@Override
		public void onErrorResponse(VolleyError error)
		{
			dismissLoading();
		}

		@Override
		public void onResponse(String response)
		{
			// Loading is dismissed before parsing, so an empty or unparsable response leaves the
			// button as it was.
			dismissLoading();
			if (!TextUtils.isEmpty(response))
			{
				OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
				if (null != optInfo && null != optInfo.getOptInfo())
				{
					OptInfo opt = optInfo.getOptInfo();
					// Only ret codes 4001 and 4003 change the button; every other code leaves its
					// text and background unchanged.
					if (opt.getRetCode().equals("4001"))// "您不是申请状态"
					{
						tv_fr_personal_merchant_apply.setText(R.string.str_btn_fr_personal_merchant_apply);
						rl_btn_fr_personal_merchant_apply.setBackgroundResource(R.drawable.shape_fr_personal_merchant_apply);
					} else if (opt.getRetCode().equals("4003"))// "提交审核中"
					{
						tv_fr_personal_merchant_apply.setText(R.string.str_btn_fr_perconsl_merchant_checking);
						rl_btn_fr_personal_merchant_apply.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_gray);
					}
				}
			}
		}

		@Override
		public void returnUrl(String url)
		{
		}
	};

	private void loadDatas()
	{
		// Rereads the stored user info on every call, so this method also serves as the refresh
		// path for onActivityResult(38) and onUpdate.
		mUserInfo = UserUtils.getUserInfo(mContext);
		// The avatar image is requested only when a head-icon URL is present; otherwise the view
		// keeps its current image.
		if (!TextUtils.isEmpty(mUserInfo.getHeadIcon()))
		{
			ImageLoader.getInstance().displayImage(mUserInfo.getHeadIcon(), iv_fr_person_info_icon, BitmapUtils.getRoundOptions());
		}
		// The listener is replaced on each load. It reads mUserInfo when clicked, so it opens a
		// one-picture browser at index 0 showing the current icon.
		iv_fr_person_info_icon.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				PictureListInfo pictureListInfo = new PictureListInfo();
				pictureListInfo.setPicture_path(mUserInfo.getHeadIcon());
				List<PictureListInfo> lists = new ArrayList<PictureListInfo>();
				lists.add(pictureListInfo);
				ViewUtils.showImageBrower(getActivity(), 0, lists);

			}
		});
		tv_fr_person_info_name.setText(mUserInfo.getNickName());
		tv_fr_person_info_introduct.setText(mUserInfo.getPersonalDesc());
		// A sex value of "1" selects the male icon; any other value, including an empty one,
		// selects the female icon.
		if (mUserInfo.getSex().equals("1"))
		{
			tv_fr_person_info_age.setBackgroundResource(R.drawable.sex_male_icon);
		} else
		{
			tv_fr_person_info_age.setBackgroundResource(R.drawable.sex_female_icon);
		}
		// The age group is drawn as text on top of the sex icon set as the background just above.
		tv_fr_person_info_age.setText(mUserInfo.getAgeGroup());
	}

	private void addTitleButton()
	{
		// 跳转到扫码支付
		titleLayout.addRightButton(new TitleButtonInfo("", R.drawable.scan_code_icon, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				// Request code 1 comes back to onActivityResult, which passes the scanned text to
				// the merchant dialog.
				startActivityForResult(intent, 1);
			}
		}));
	}

	private void loadPhotoWallView(UserInfo item)
	{
		if (item != null)
		{
			List<BackWallInfo> list_backwall = null;
			if (item.getBackWall_icon() != null)
			{
				list_backwall = item.getBackWall_icon();
			} else
			{
				list_backwall = new ArrayList<BackWallInfo>();
			}
			photoWallAdapter.setDatas((ArrayList<BackWallInfo>) list_backwall);
			final List<PictureListInfo> lists = new ArrayList<PictureListInfo>();
			for (BackWallInfo backWallInfo : list_backwall)
			{
				PictureListInfo pictureListInfo = new PictureListInfo();
				pictureListInfo.setPicture_path(backWallInfo.getImg_path());
				lists.add(pictureListInfo);
			}
			gv_fr_personal_wallphone.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
				{
					ViewUtils.showImageBrower(getActivity(), arg2, lists);
				}
			});
		}
	}

	public boolean isApplyMerchant()
	{
		return isApplyMerchant;
	}

	public void setApplyMerchant(boolean isApplyMerchant)
	{
		this.isApplyMerchant = isApplyMerchant;
	}

	@Override
	public void onUpdate()
	{
		// Called through the listener registered with IndexActivity in initView, so an update
		// there reloads the header from the stored user info.
		loadDatas();
	}
}
