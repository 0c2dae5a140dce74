/*
 * Lets a logged-in merchant edit their shop profile and send it back to the server. onCreate
 * inflates and sets the layout, clears the industry_info preferences and loads the cached login
 * user before calling super.onCreate; the initView, initData and setListener overrides then fill
 * the form from that user and wire its controls. Form choices live in string fields that paramsOk
 * collects and checks and that requestMerchantResetDetails sends as one update, answered through
 * submitListener. Image changes, sex changes and photo-wall deletions go out as separate requests
 * through callBackListener, which reads the shared changeType field to decide how each reply is
 * handled.
 */
package com.velvatec.android.app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.CooperationMarketAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.BackWallInfo;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.CooperationMarketInfo;
import com.velvatec.android.app.model.CooperationMarketList;
import com.velvatec.android.app.model.MerchantMarketInfo;
import com.velvatec.android.app.model.ServicePorjectInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.model.UserInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.PictureUtil;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.PlazaGridView;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: (商家店铺修改) <BR>
 */
public class BusinessPersonalInfoAmendActivity extends V1BaseActivity {

	/** tag <BR> 行业标签 跳转界面请求请求Type */
	public static final int REQUEST_JOB_TYPE = 100;
	/** tag <BR> 服务标签 跳转界面请求请求Type */
	public static final int REQUEST_SERVE_TYPE = 200;

	/**
	 * Bottom sheet offering camera, album or cancel. The avatar, background and photo-wall actions
	 * all share it, so changeType must be set before it is shown; that value later decides what
	 * the chosen image is used for.
	 */
	private PopupWindow pop = null;
	private LinearLayout ll_pop;

	/**
	 * Single-choice sex dialog built by initSexDialog; picking an item sends the change to the
	 * server at once instead of waiting for save.
	 */
	private AlertDialog sexDialog;
	private AlertDialog.Builder sexSelectBuilder;
	private AlertDialog.Builder deleteWallPicBuilder;
	private AlertDialog deleteDialog;
	/**
	 * Adapter for the photo-wall grid, fed with backWallList.
	 */
	private PersonalAdapter wallAdapter;

	TitleLayout titleLayout;

	// 顶部标题背景照片
	private ImageView iv_act_personal_title_bg;
	// 个人信息修改
	// 个人头像照片
	private ImageView iv_personal_icon;
	private TextView tv_click_change_bg;
	// 个人照片墙
	private PlazaGridView gv_personal_phonewall;
	private TextView tv_act_apply_merchant_title_age;
	private EditText edit_act_apply_merchant_content_phone;
	private EditText tv_act_apply_merchant_title_merchant_intro_content;

	/**
	 * Photo-wall entries shown in the grid: the user's stored images followed by one sentinel
	 * entry whose img_id is "upload". New images are inserted just before the sentinel so it stays
	 * last.
	 */
	private ArrayList<BackWallInfo> backWallList;
	/**
	 * Sentinel entry that the grid draws as the add-picture icon; tapping it opens the picker
	 * instead of the delete dialog.
	 */
	private BackWallInfo addInfo;

	// 基础信息
	// 服务上门
	private RadioGroup radgro_act_apply_merchant_service;
	private RadioButton rbtn_act_apply_merchant_center_address;
	private RadioButton rbtn_act_apply_merchant_center_phone;
	private EditText edit_act_apply_merchant_content_address;
	// 服务范围
	private RadioGroup radgro_act_apply_merchant_km;
	private RadioButton rbtn_act_apply_merchant_km_one;
	private RadioButton rbtn_act_apply_merchant_km_three;
	private RadioButton rbtn_act_apply_merchant_km_five;
	private RadioButton rbtn_act_apply_merchant_km_unlimited;
	private TextView tv_service_range;

	// 性别选择
	private RadioGroup radgro_act_apply_merchant_sex;
	private RadioButton rbtn_act_apply_merchant_sex_man;
	private RadioButton rbtn_act_apply_merchant_sex_woman;

	// 支付方式
	private ImageView iv_act_apply_merchant_online_pay;
	private ImageView iv_act_apply_merchant_person_pay;
	// 商家认证信息
	private ImageView iv_merchant_businesslicense_photo;
	private ImageView iv_act_apply_merchant_number_id_photo_front;
	private ImageView iv_act_apply_merchant_number_id_photo_adown;

	// 营业执照编号
	private EditText edit_act_apply_merchant_title_company_name_content;
	private EditText edit_act_apply_merchant_title_register_number_content;
	// 职业
	private TextView tv_act_apply_merchant_content_job_type;
	// 服务项目
	private TextView tv_act_apply_merchant_title_serve;

	// 所属市场
	private PlazaGridView gvCoorMarcket;
	private EditText et_act_apply_merchant_belongs_marcket;

	/**
	 * 身份证号码
	 */
	private EditText edit_id_number;

	private View parentView;

	/**
	 * 用来做行业、服务类型selectType
	 */
	private SharedPreferences sp;

	// ServicePorjectInfo
	private List<ServicePorjectInfo> servicePorjectList;
	private String strSelectSexId;
	private String strSelectSex;
	/**
	 * Grid position picked for deletion; it is set before deleteDialog is shown and read by
	 * deletePicWall.
	 */
	private int deletePosition;

	private int IvSelect;

	// 文件名字
	private String fileName;

	/**
	 * Local path of the last captured, picked or cropped image. onUploadResponse decodes it to
	 * show the new picture once the server accepts the upload.
	 */
	private String filePath;

	/** tag <BR> 修改信息提交时改变标签 2:修改性别 5:修改用户头像 6:修改商家背景 7:修改个人照片墙 */
	private int changeType = 1;

	// 是否为初始状态
	private boolean isSetUp = true;

	/* 提交信息 */
	// 性别：1-男, 2-女
	private String sex = "1";
	// 个人简介
	private String introduction = null;
	// 生日
	private String birthday = null;
	// 服务项目 （服务id@@@服务名称&&&服务id@@@服务名称）
	private String service_project = null;
	// 所属商圈 @@@商圈
	private String market_info = "";
	// 操作人员ID
	private String user_id = null;
	// 商家收款 0-仅货到付款,1-仅在线支付,2-两者都支持
	private String payment_type = "2";
	// 行业id
	private String industry_id = null;
	// 商家联系电话
	private String telephone = null;
	// 营业执照编号
	private String certificate_no = null;
	// 商家地址
	private String address = null;
	// 1-中心位置;2-具体地址
	private String addr_type = "2";
	// 服务半径 1:1公里 2:3公里 3:5公里 4:不限制
	private String service_radius = "1";
	// 纬度
	private String lat = null;
	// 经度
	private String lng = null;

	/** 商家营业执照图片名字 */
	private String fileLisenceName = "";

	/**
	 * Whether cash on delivery is enabled. Together with onlineSelect it decides payment_type
	 * through updatePaymentType, and paymentCanSelect keeps at least one of the two switched on.
	 */
	private boolean personPaySelect = true;
	/**
	 * Whether online payment is enabled; both flags start true, matching the default payment_type
	 * "2".
	 */
	private boolean onlineSelect = true;

	/**
	 * Hash built in setData from the merchant id, industry id and user phone.
	 */
	int token;

	/**
	 * Request code for the crop activity, kept apart from 18 (camera), 19 (gallery) and the
	 * 100/200 picker codes.
	 */
	public static final int PHOTO_REQUEST_CUT = 30000;

	private String path = "";

	// 合作商圈列表是否已选中
	private boolean isMarcketSelect = false;

	/**
	 * Industry id as an int, or -1 while none is known; the service picker will not open while it
	 * is -1.
	 */
	private int int_industry_id = -1;

	/**
	 * Cached login user. setData reads the form values from it, and successful uploads and saves
	 * write the new values back into it.
	 */
	private UserInfo mUserInfo;

	/**
	 * Cleared when a save request is sent and set again by both submitListener callbacks. While a
	 * save is pending, another tap falls into the else branch and shows the required-fields toast
	 * without sending anything.
	 */
	private boolean canSubmit = true;

	/**
	 * The layout is set and the preferences cleared before super.onCreate. onActivityResult reads
	 * the chosen industry's id and name from these preferences, so clearing them here keeps a pick
	 * from an earlier visit from being read as new.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		parentView = getLayoutInflater().inflate(
				R.layout.act_business_personalinfoamend, null);
		setContentView(parentView);
		sp = getSharedPreferences("industry_info", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
		// Parses the stored login data into the user model that every later step reads.
		mUserInfo = UserInfo.fromLogin(UserUtils.getUserInfo(this));
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds the views, builds the three dialogs and then fills the form. initSexDialog runs before
	 * setData, so its preselected item comes from the field default sex "1" and not from the
	 * loaded user.
	 */
	@Override
	protected void initView() {

		titleLayout = (TitleLayout) findViewById(R.id.title);
		// 获取个人照片墙
		gv_personal_phonewall = (PlazaGridView) findViewById(R.id.gv_act_personal_detail_phonewall);

		initDeleteDialog();

		initPopupWindow();

		initSexDialog();

		iv_personal_icon = (ImageView) findViewById(R.id.iv_act_personal_detail_baseinfo_icon);
		tv_click_change_bg = (TextView) findViewById(R.id.tv_act_personal_detail_btn_click_change_bg);

		// 基础信息服务上门
		radgro_act_apply_merchant_service = (RadioGroup) findViewById(R.id.radgro_act_apply_merchant_service);
		rbtn_act_apply_merchant_center_address = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_center_address);
		rbtn_act_apply_merchant_center_phone = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_center_phone);

		radgro_act_apply_merchant_km = (RadioGroup) findViewById(R.id.radgro_act_apply_merchant_km);
		rbtn_act_apply_merchant_km_one = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_km_one);
		rbtn_act_apply_merchant_km_three = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_km_three);
		rbtn_act_apply_merchant_km_five = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_km_five);
		rbtn_act_apply_merchant_km_unlimited = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_km_unlimited);

		radgro_act_apply_merchant_sex = (RadioGroup) findViewById(R.id.rGro_act_apply_sex);
		rbtn_act_apply_merchant_sex_man = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_sex_man);
		rbtn_act_apply_merchant_sex_woman = (RadioButton) findViewById(R.id.rbtn_act_apply_merchant_sex_woman);

		iv_act_apply_merchant_online_pay = (ImageView) findViewById(R.id.iv_act_apply_merchant_online_pay);
		iv_act_apply_merchant_person_pay = (ImageView) findViewById(R.id.iv_act_apply_merchant_person_pay);

		iv_merchant_businesslicense_photo = (ImageView) findViewById(R.id.iv_act_apply_merchant_businesslicense_photo);
		iv_act_apply_merchant_number_id_photo_adown = (ImageView) findViewById(R.id.iv_act_apply_merchant_number_id_photo_adown);
		iv_act_apply_merchant_number_id_photo_front = (ImageView) findViewById(R.id.iv_act_apply_merchant_number_id_photo_front);

		et_act_apply_merchant_belongs_marcket = (EditText) findViewById(R.id.et_act_apply_merchant_belongs_marcket);

		edit_act_apply_merchant_content_phone = (EditText) findViewById(R.id.edit_act_apply_merchant_content_phone);
		edit_act_apply_merchant_title_company_name_content = (EditText) findViewById(R.id.edit_act_apply_merchant_title_company_name_content);
		edit_act_apply_merchant_title_register_number_content = (EditText) findViewById(R.id.edit_act_apply_merchant_title_register_number_content);

		tv_act_apply_merchant_title_merchant_intro_content = (EditText) findViewById(R.id.tv_act_apply_merchant_title_merchant_intro_content);
		edit_act_apply_merchant_content_address = (EditText) findViewById(R.id.edit_act_apply_merchant_content_address);
		edit_id_number = (EditText) findViewById(R.id.edit_act_apply_merchant_content_id_number);
		tv_act_apply_merchant_content_job_type = (TextView) findViewById(R.id.tv_act_apply_merchant_content_job_type);
		tv_act_apply_merchant_title_serve = (TextView) findViewById(R.id.tv_act_apply_merchant_title_serve);

		tv_act_apply_merchant_title_age = (TextView) findViewById(R.id.tv_act_apply_merchant_title_age);

		// 所属市场
		gvCoorMarcket = (PlazaGridView) findViewById(R.id.gv_act_apply_merchant_select_marcket);
		gvCoorMarcket.setOnItemClickListener(onItemClickListener);

		tv_service_range = (TextView) findViewById(R.id.edit_act_apply_merchant_content_service_range);
		iv_act_personal_title_bg = (ImageView) findViewById(R.id.iv_act_personal_title_bg);
		servicePorjectList = new ArrayList<ServicePorjectInfo>();

		// user_id must be set here because every image, sex and wall-delete request sends it.
		user_id = mUserInfo.getUser_id();

		getImage();

		setData();
	}

	/**
	 * tag <BR> 设置数据
	 */
	@SuppressWarnings("deprecation")
	private void setData() {
		// Merchant id, used below as part of the token hash.
		mId = mUserInfo.getMerchant_id();

		tv_act_apply_merchant_title_age.setText(mUserInfo.getAge());

		edit_act_apply_merchant_content_phone.setText(mUserInfo
				.getMerchant_phone());

		tv_act_apply_merchant_title_age.setText(mUserInfo.getBirthday());

		edit_act_apply_merchant_content_phone.setText(mUserInfo
				.getMerchant_phone());

		tv_act_apply_merchant_title_merchant_intro_content.setText(mUserInfo
				.getIntroduction());

		// Only value "2" checks the woman button; any other value leaves the layout's default
		// choice in place.
		sex = mUserInfo.getSex();
		if ("2".equals(sex)) {
			rbtn_act_apply_merchant_sex_woman.setChecked(true);
		}

		addr_type = mUserInfo.getAddr_type();
		if ("2".equals(addr_type)) {
			rbtn_act_apply_merchant_center_phone.setChecked(true);
		}

		// service_status holds the radius code: 2, 3 and 4 check the 3 km, 5 km and unlimited
		// buttons, and 1 keeps the layout default. Integer.parseInt throws NumberFormatException
		// on a null or non-numeric value.
		service_radius = mUserInfo.getService_status();
		switch (Integer.parseInt(service_radius)) {
		case 2:
			rbtn_act_apply_merchant_km_three.setChecked(true);
			break;
		case 3:
			rbtn_act_apply_merchant_km_five.setChecked(true);
			break;
		case 4:
			rbtn_act_apply_merchant_km_unlimited.setChecked(true);
			break;
		}

		String merchant_addr = mUserInfo.getMerchant_addr();
		if (!TextUtils.isEmpty(merchant_addr)) {
			edit_act_apply_merchant_content_address.setText(merchant_addr);
		}

		// Turns off the payment icon and flag that the stored type excludes.
		payment_type = mUserInfo.getPayment_type();
		setPaymentType(payment_type);

		industry_id = mUserInfo.getIndustry_id();
		// Keeps an int copy of the industry id for the service picker; a non-numeric id throws
		// here.
		int_industry_id = Integer.parseInt(industry_id);
		tv_act_apply_merchant_content_job_type.setText(mUserInfo
				.getIndustry_name());

		MerchantMarketInfo merchant_market_info = mUserInfo
				.getMerchant_market_info();
		String market_id = merchant_market_info.getMerchant_market_id();
		String market_name = merchant_market_info.getMerchant_market_name();

		et_act_apply_merchant_belongs_marcket.setText(market_name);

		// Builds market_info as "id@@@name", for example "12@@@North", or "@@@North" when the
		// stored market has no id. The submit handler splits it back apart.
		if (TextUtils.isEmpty(market_id)) {
			market_info = "@@@" + market_name;
		} else {
			market_info = market_id + "@@@" + market_name;
		}

		servicePorjectList.addAll(mUserInfo
				.getServicePorjectList());
		// Builds two strings at once: the display text joined by "、" and the submit value joined
		// by "&&&". For services (3, "A") and (7, "B") the label reads "A、B" and service_project
		// becomes "3@@@A&&&7@@@B".
		StringBuffer buffer = new StringBuffer();
		StringBuffer spBuffer = new StringBuffer();
		for (int j = 0; j < servicePorjectList.size(); j++) {
			ServicePorjectInfo info = servicePorjectList.get(j);
			String category_id = info.getCategory_id();
			String category_name = info.getCategory_name();
			buffer.append(category_name);
			spBuffer.append(category_id + "@@@" + category_name);
			if (j < servicePorjectList.size() - 1) {
				buffer.append("、");
				spBuffer.append("&&&");
			}
		}

		tv_act_apply_merchant_title_serve.setText(buffer.toString());
		service_project = spBuffer.toString();

		// The hash covers the merchant id, the industry id as loaded here and the user phone.
		token = RequestNetDataUtils.tokenHash(mId + industry_id
				+ mUserInfo.getUser_phone());
	}

	/**
	 * tag <BR> 获取背景图片
	 */
	private void getImage() {
		// Loads the stored background image into the header only when a URL exists; options comes
		// from the base activity.
		if (!TextUtils.isEmpty(mUserInfo.getBack_icon())) {
			ImageLoader.getInstance().displayImage(mUserInfo.getBack_icon(),
					iv_act_personal_title_bg, options);
		}
	}

	/**
	 * tag <BR> 初始化删除个人照片墙图片Dialog
	 */
	private void initDeleteDialog() {
		// One-item single-choice list with "删除" preselected; tapping it closes the dialog and
		// calls deletePicWall for the position saved by the grid click.
		deleteWallPicBuilder = new AlertDialog.Builder(mActivity);
		deleteWallPicBuilder.setSingleChoiceItems(new String[] { "删除" }, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sexDialog.dismiss();
						switch (which) {
						case 0:
							deleteDialog.dismiss();
							deletePicWall();
							break;
						}

					}
				});
		deleteDialog = deleteWallPicBuilder.create();
	}

	/**
	 * tag <BR> 初始化更改性别Dialog
	 */
	private void initSexDialog() {
		// The preselected item index is sex minus one, so "1" selects item 0 (男) and "2" selects
		// item 1 (女).
		int sexItem = Integer.parseInt(sex);
		sexSelectBuilder = new AlertDialog.Builder(mActivity);
		sexSelectBuilder.setTitle("请选择性别");
		sexSelectBuilder.setSingleChoiceItems(new String[] { "男", "女" },
				sexItem - 1, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sexDialog.dismiss();
						switch (which) {
						case 0:
							requestSetSex("1");
							strSelectSexId = "1";
							strSelectSex = "男";
							break;
						case 1:
							requestSetSex("2");
							strSelectSexId = "2";
							strSelectSex = "女";
							break;
						}
					}
				});
		sexDialog = sexSelectBuilder.create();
	}

	/**
	 * tag <BR> 请求修改个人信息中的性别
	 * 
	 * @param sex
	 */
	private void requestSetSex(String sex) {
		// changeType 2 routes the reply to onUploadResponse. Only the sex argument is filled and
		// the other profile fields are sent as null; an empty value sends nothing.
		if (!TextUtils.isEmpty(sex)) {
			showLoading();
			changeType = 2;
			RequestNetDataUtils.requestUpdateUserBaseInfo(getRequestQueue(),
					user_id, null, sex, null, null, callBackListener);
		}

	}

	/**
	 * Starts the camera with request code 18. The full-size image is written to
	 * SDPATH/DingDang/<millis>.jpg only when FileUtil reports that folder exists.
	 */
	private void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (FileUtil.isExists("DingDang")) {
			fileName = System.currentTimeMillis() + ".jpg";
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(new File(FileUtil.SDPATH + File.separator
							+ "DingDang" + File.separator + fileName)));
		}
		startActivityForResult(openCameraIntent, 18);
	}

	/**
	 * tag <BR> 设置服务上门支付方式
	 * 
	 * @param paytype
	 */
	private void setPaymentType(String paytype) {
		// "0" switches online payment off (cash only), "1" switches cash off (online only), and
		// "2" leaves both on. Because both flags start true, only the excluded option needs
		// changing.
		switch (Integer.parseInt(paytype)) {
		case 0:
			iv_act_apply_merchant_online_pay
					.setBackgroundResource(R.drawable.orange_online_payment_off);
			onlineSelect = false;
			break;
		case 1:
			iv_act_apply_merchant_person_pay
					.setBackgroundResource(R.drawable.orange_person_payment_off);
			personPaySelect = false;
			break;
		}
	}

	@Override
	protected void initData() {
		// Copies the user's wall images into a new list and appends the upload sentinel, so the
		// grid always ends with the add button.
		addTitleButton();

		backWallList = new ArrayList<BackWallInfo>();
		// The stored list is cast to ArrayList; the copy keeps the sentinel out of the user
		// model's own list.
		backWallList.addAll((ArrayList<BackWallInfo>) mUserInfo
				.getBackWall_icon());
		addInfo = new BackWallInfo();
		addInfo.setImg_id("upload");
		backWallList.add(addInfo);
		wallAdapter = new PersonalAdapter(getApplicationContext());
		gv_personal_phonewall.setAdapter(wallAdapter);
		wallAdapter.setDatas(backWallList);

	}

	/**
	 * tag <BR> 设置商家信息标题栏
	 */
	private void addTitleButton() {
		titleLayout.addLeftButton(
				new TitleTextViewInfo("", res
						.getString(R.string.str_title_tv_return),
						R.drawable.return_icon, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}), TitleLayout.Title_Gravity.LEFT);
		// The title-bar save button runs the same check and submit steps as the bottom submit
		// button in onClick.
		titleLayout.addRightButton(new TitleTextViewInfo("", res
				.getString(R.string.str_title_tv_save), 0,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (paramsOk() && canSubmit) {
							canSubmit = false;
							showLoading();
							requestMerchantResetDetails();
						} else {
							ToastAlone.show(mActivity, "所有带*为必填项！");
						}
					}

				}), TitleLayout.Title_Gravity.DEFAULT);
	}

	/**
	 * tag <BR> 提交商家信息（标题“保存”与底部“提交申请”）
	 */
	private void requestMerchantResetDetails() {
		// Sends the values last written by paramsOk (introduction, address, telephone, lat, lng)
		// and by the listeners, so paramsOk must run first. The reply goes to submitListener, so
		// it does not depend on changeType.
		RequestNetDataUtils.requestMerchantResetDetails(
				getRequestQueue(),
				mUserInfo.getMerchant_id(), industry_id,
				telephone, service_project, introduction,
				market_info, address, lat, lng, addr_type,
				service_radius, payment_type,
				submitListener);
	}

	/**
	 * tag <BR> 获取商圈列表数据
	 */
	private void requestCooperationMarketList() {
		// changeType 1 makes callBackListener parse the reply as a cooperation market list.
		changeType = 1;
		showLoading();
		RequestNetDataUtils.requestGetCooperationMarketList(getRequestQueue(),
				callBackListener);
	}

	/**
	 * Plain accessor pair for the isSetUp flag.
	 */
	public boolean isSetUp() {
		return isSetUp;
	}

	public void setSetUp(boolean isSetUp) {
		this.isSetUp = isSetUp;
	}

	/**
	 * 
	 * @Description: (请求回议回调) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 */
	private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {
		// Unused field of the anonymous listener.
		private JSONObject jsonObject;

		@Override
		public void onResponse(String response) {
			// The reply is routed by changeType as it stands when the reply arrives: 2 and 5 to 8
			// are status replies for sex, image and delete requests, and 1 is parsed as the market
			// list.
			if (changeType == 2 || changeType >= 5) {
				onUploadResponse(response);
				return;
			}
			if (response == null || "".equals(response)) {
				ToastAlone.show(mContext, R.string.str_hint_my_order_list_failed);
			} else {
				CooperationMarketList json2Model = ParserJsonUtils.json2Model(
						response, CooperationMarketList.class);
				// Success needs a parsed model, a data list and retCode "1000"; any other case
				// shows the load-failed toast.
				if (json2Model == null || json2Model.getDataInfo() == null
						|| !json2Model.getOptInfo().getRetCode().equals("1000")) {
					ToastAlone.show(mContext,
							R.string.str_hint_my_order_list_failed);
				} else {
					// Kept in a field so the market grid's item clicks can look up the tapped
					// entry; an empty list leaves the grid's old adapter in place.
					dataInfo = json2Model.getDataInfo();
					if (dataInfo.size() > 0) {
						CooperationMarketAdapter adapter = new CooperationMarketAdapter(
								mContext, dataInfo);
						gvCoorMarcket.setAdapter(adapter);
					}
				}
			}
			dismissLoading();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network or server errors only hide the spinner and show the failure toast; the form
			// keeps its values.
			dismissLoading();
			ToastAlone.show(mContext, R.string.str_hint_amend_failed);
		}

		@Override
		public void returnUrl(String urlList) {
		}

	};

	/**
	 * tag <BR> 修改性别（2）、上传图片（5:头像 6:背景 7:照片墙）与删除照片墙图片（8）的回复：成功显示新图片，失败提示服务器的信息
	 */
	private void onUploadResponse(String response) {
		// If the JSON cannot be parsed, retCode stays null and the failure branch shows retDesc.
		dismissLoading();
		String retCode = null;
		String retDesc = null;
		try {
			JSONObject optInfo = new JSONObject(response).getJSONObject("optInfo");
			retCode = optInfo.getString("retCode");
			retDesc = optInfo.getString("retDesc");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!"1000".equals(retCode)) {
			ToastAlone.show(mContext, retDesc);
			return;
		}
		// Types 2 and 8 need nothing more on success. Types 5 and 6 show the local file scaled
		// down by PictureUtil, and type 7 adds the new image to the wall.
		switch (changeType) {
		case 5:
			iv_personal_icon.setImageBitmap(PictureUtil.getSmallBitmap(filePath));
			break;
		case 6:
			iv_act_personal_title_bg.setImageBitmap(PictureUtil.getSmallBitmap(filePath));
			break;
		case 7:
			// Inserts before the sentinel: [a, b, upload] has size 3, so the new entry goes to
			// index 2, giving [a, b, new, upload].
			BackWallInfo wall = new BackWallInfo();
			wall.setImg_path("file://" + filePath);
			backWallList.add(backWallList.size() - 1, wall);
			// Also appended to the user's list so both lists keep the same order; deletePicWall
			// relies on this when it removes by position.
			mUserInfo.getBackWall_icon().add(wall);
			wallAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Market list from the last successful market request; null until one arrives.
	 */
	private List<CooperationMarketInfo> dataInfo;

	/**
	 * 合作商圈点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Ignores taps until a market list has loaded.
			if (dataInfo == null || dataInfo.size() <= 0) {
				return;
			}
			CooperationMarketInfo info = dataInfo.get(position);
			et_act_apply_merchant_belongs_marcket.setText(info.getMarket_name());
			// A tapped market replaces both the shown name and the submit value, for example
			// "12@@@North".
			market_info = info.getMarket_id() + "@@@" + info.getMarket_name();
		}
	};

	@Override
	protected void setListener() {

		// One listener serves all three radio groups and tells them apart by the checked button's
		// id.
		radgro_act_apply_merchant_service
				.setOnCheckedChangeListener(onCheckedChangeListener);

		radgro_act_apply_merchant_km
				.setOnCheckedChangeListener(onCheckedChangeListener);

		radgro_act_apply_merchant_sex
				.setOnCheckedChangeListener(onCheckedChangeListener);

		gv_personal_phonewall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the sentinel sets changeType 7 and opens the image picker; tapping a
				// real image stores its position and asks to delete it.
				if ("upload".equals(((BackWallInfo) (parent
						.getItemAtPosition(position))).getImg_id())) {
					changeType = 7;
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					if (deleteDialog != null) {
						deletePosition = position;
						deleteDialog.show();
					}
				}
			}
		});
	}

	/**
	 * 
	 * @Description: (初始化选择图片的popup) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 * @void
	 */
	private void initPopupWindow() {
		// Builds the image-source sheet. A background drawable combined with focusable and
		// outside-touchable lets a touch outside the sheet dismiss it.
		pop = new PopupWindow(mActivity);
		View view = getLayoutInflater().inflate(
				R.layout.pop_plaza_release_message, null);
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.pop_parent_plaza_release_message);
		TextView tvCamera = (TextView) view
				.findViewById(R.id.tv_pop_btn_photograph);
		TextView tvPhoto = (TextView) view.findViewById(R.id.tv_pop_btn_album);
		TextView tvCancel = (TextView) view
				.findViewById(R.id.tv_pop_btn_cancel);
		// Tapping the sheet's outer area closes it the same way as cancel.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		tvCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Camera path; the result arrives with request code 18.
				photo();
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});

		tvPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 相册图片
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// Gallery path; the result arrives with request code 19 and carries a content Uri.
				startActivityForResult(intent, 19);
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Dispatches clicks on the header, picker rows, payment icons, submit button and avatar by
		// view id.
		switch (view.getId()) {
		case R.id.tv_act_personal_detail_btn_click_change_bg:
			// 更换商家的背景图片信息
			changeType = 6;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_act_apply_merchant_title_job_type:
			Intent intent = new Intent(mActivity, IndustryTypeActivity.class);
			startActivityForResult(intent, REQUEST_JOB_TYPE);
			break;
		case R.id.ll_act_apply_merchant_title_serve:
			// Services belong to an industry, so the picker gets the int industry id and refuses
			// to open while it is -1.
			if (int_industry_id != -1) {
				Intent intent2 = new Intent(this, ServiceTypeActivity.class);
				intent2.putExtra("industry_id", int_industry_id);
				startActivityForResult(intent2, REQUEST_SERVE_TYPE);
			} else {
				ToastAlone.show(mActivity, "请先选择行业！");
			}
			break;
		case R.id.iv_act_apply_merchant_select_marcket:
			// 合作商圈
			if (isMarcketSelect) {
				isMarcketSelect = false;
			} else {
				isMarcketSelect = true;
				requestCooperationMarketList();
			}
			break;
		case R.id.iv_act_apply_merchant_online_pay:
			// 选择在线支付
			if (paymentCanSelect(1)) {
				if (onlineSelect) {
					onlineSelect = false;
					iv_act_apply_merchant_online_pay
							.setBackgroundResource(R.drawable.orange_online_payment_off);
				} else {
					onlineSelect = true;
					iv_act_apply_merchant_online_pay
							.setBackgroundResource(R.drawable.orange_online_payment_on);
				}
				updatePaymentType();
			}

			break;
		case R.id.iv_act_apply_merchant_person_pay:
			// 选择货到付款
			if (paymentCanSelect(2)) {
				if (personPaySelect) {
					personPaySelect = false;
					iv_act_apply_merchant_person_pay
							.setBackgroundResource(R.drawable.orange_person_payment_off);
				} else {
					personPaySelect = true;
					iv_act_apply_merchant_person_pay
							.setBackgroundResource(R.drawable.orange_person_payment_on);
				}

				updatePaymentType();
			}
			break;
		case R.id.rl_act_apply_merchant_btn_submit_apply:
			// 提交申请
			if (paramsOk() && canSubmit) {
				canSubmit = false;
				showLoading();
				requestMerchantResetDetails();
			} else {
				ToastAlone.show(mActivity, "所有带*为必填项！");
			}
			break;
		case R.id.iv_act_personal_detail_baseinfo_icon:
			// 更换用户的头像信息
			changeType = 5;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		}
	}

	/**
	 * 
	 * @Description: (获取图片返回) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only on RESULT_OK; super.onActivityResult is called in every case.
		if (resultCode == RESULT_OK) {
			// 回调服务项目和服务上门
			if (requestCode == REQUEST_JOB_TYPE) {
				// The industry picker's choice is read from the preferences, not from the Intent.
				// A new industry clears the chosen services, because they belong to the previous
				// industry.
				int_industry_id = sp.getInt("id", -1);
				if (int_industry_id != -1) {
					String name = sp.getString("name", "");
					this.tv_act_apply_merchant_content_job_type.setText(name);
					industry_id = String.valueOf(int_industry_id);

					// 清空服务项目信息
					service_project = "";
					tv_act_apply_merchant_title_serve.setText("");
					servicePorjectList.clear();
				}
			} else if (requestCode == REQUEST_SERVE_TYPE) {
				if (data != null) {
					// Each returned category is copied into a new ServicePorjectInfo and added to
					// servicePorjectList, which the save handler stores in the user model; the
					// label and service_project are rebuilt with the same separators as in
					// setData.
					ArrayList<ServicePorjectInfo> cateList = data
							.getParcelableArrayListExtra("cate_list");
					StringBuffer buffer = new StringBuffer();
					StringBuffer spBuffer = new StringBuffer();
					for (int i = 0; i < cateList.size(); i++) {
						ServicePorjectInfo info = cateList.get(i);
						ServicePorjectInfo info2 = new ServicePorjectInfo();
						info2.setCategory_id(info.getCategory_id());
						info2.setCategory_name(info.getCategory_name());

						buffer.append(info.getCategory_name());
						spBuffer.append(info.getCategory_id() + "@@@"
								+ info.getCategory_name());

						if (i < cateList.size() - 1) {
							buffer.append("、");
							spBuffer.append("&&&");
						}

						servicePorjectList.add(info2);
					}

					this.tv_act_apply_merchant_title_serve.setText(buffer
							.toString());
					this.service_project = spBuffer.toString();
				}
			} else if (requestCode == 18) {
				// Proceeds only while BitmapUtils.tempSelectLists holds fewer than nine entries.
				if (BitmapUtils.tempSelectLists.size() < 9
						&& resultCode == RESULT_OK) {
					// Rebuilds the path the camera wrote to from fileName. The avatar goes through
					// a 300×300 crop first, while background and wall images are uploaded as they
					// are.
					filePath = FileUtil.SDPATH + File.separator
							+ "DingDang" + File.separator + fileName;
					switch (changeType) {
					case 5:
						// 修改个人头像
						startPhotoZoom(Uri.fromFile(new File(filePath)),
								300);
						break;
					case 6:
						// 修改商家背景
						setBgDrawable(filePath);
						break;
					case 7:
						// 添加图片到照片墙里面
						setPicWall(filePath);
						break;
					}

				}
			} else if (requestCode == 19) {
				if (resultCode == RESULT_OK && data != null) {
					Uri uri = data.getData();
					// Resolves the gallery Uri to a file path through the MediaStore DATA column,
					// or uses the Uri's own path when the query returns no cursor. The avatar crop
					// is given the original Uri instead.
					Cursor cursor = getContentResolver().query(uri,
							null, null, null, null);
					if (cursor != null) {
						cursor.moveToFirst();
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						filePath = cursor.getString(columnIndex);
						cursor.close();
					} else {
						filePath = uri.getPath();
					}
					switch (changeType) {
					case 5:
						// 修改个人头像信息
						startPhotoZoom(uri, 300);
						break;
					case 6:
						// 修改背景图片
						setBgDrawable(filePath);
						break;
					case 7:
						// 添加图片到照片墙里面
						setPicWall(filePath);
						break;
					}
				}
			} else if (requestCode == PHOTO_REQUEST_CUT) {
				// The cropped bitmap is saved to a file and uploaded as the avatar. changeType is
				// still 5, so the reply shows the file kept in filePath.
				showLoading();
				File file = saveBitmap(data);
				filePath = file == null ? null : file.getPath();
				RequestNetDataUtils.requestUpdateHeadImg(
						getRequestQueue(), user_id, file,
						callBackListener);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 
	 * @Description: (保存剪切后的头像) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 * @param data
	 * @return File
	 */
	private File saveBitmap(Intent data) {
		// Returns the target File whenever data is not null, even when the extras lack a bitmap or
		// the write fails; it returns null only when data is null.
		File sdCard = null;
		if (data != null) {
			sdCard = new File(FileUtil.SDPATH + File.separator + "DingDang"
					+ File.separator + System.currentTimeMillis() + ".jpg");
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				try {
					FileOutputStream outStreamz;
					outStreamz = new FileOutputStream(sdCard);
					// Writes the "data" bitmap returned by the crop activity because return-data
					// was requested in startPhotoZoom.
					photo.compress(Bitmap.CompressFormat.PNG, 50, outStreamz);
					outStreamz.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sdCard;
	}

	/**
	 * 
	 * @Description: (照片截取) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 * @param uri
	 * @param size
	 * @void
	 */
	public void startPhotoZoom(Uri uri, int size) {
		// Asks a crop activity for a square crop scaled to size×size (300×300 from the callers)
		// and has the bitmap returned in the result's "data" extra; the result comes back with
		// PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例，这里设置正方形
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX ,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 
	 * @Description: (顶部标题背景图片修改) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 * @param imgPath
	 * @void
	 */
	private void setBgDrawable(String imgPath) {
		// Uploads the image as the shop background; an empty path sends nothing and shows no
		// spinner. The reply is shown through onUploadResponse under changeType 6.
		if (!TextUtils.isEmpty(imgPath)) {
			showLoading();
			File file = new File(imgPath);
			RequestNetDataUtils.requestUpdateBackGroundWallImg(getRequestQueue(), user_id,
					file, callBackListener);
		}
	}

	/**
	 * 
	 * @Description: (个人照片墙) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 * @param imgPath
	 * @void
	 */
	private void setPicWall(String imgPath) {
		// Uploads the image to the photo wall; an empty path sends nothing. On success
		// onUploadResponse inserts it before the sentinel.
		if (!TextUtils.isEmpty(imgPath)) {
			showLoading();
			File file = new File(imgPath);
			RequestNetDataUtils.requestAddBackWallImg(getRequestQueue(), user_id, file,
					callBackListener);
		}
	}

	/**
	 * 
	 * @Description: (删除照片墙) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 * @void
	 */
	private void deletePicWall() {
		// The image id is read before the local removal. Both lists are updated at once, without
		// waiting for the server, and changeType 8 means a successful reply changes nothing
		// further.
		showLoading();
		changeType = 8;
		RequestNetDataUtils.requestdeleteBackWallImg(getRequestQueue(), user_id,
				backWallList.get(deletePosition).getImg_id(), callBackListener);
		// backWallList holds the user's images in the same order plus the sentinel at the end, so
		// one position indexes both lists; for example, position 1 removes the second image from
		// each.
		backWallList.remove(deletePosition);
		wallAdapter.notifyDataSetChanged();
		mUserInfo.getBackWall_icon().remove(deletePosition);
	}

	/**
	 * Returns true when both methods are on. Otherwise only the method that is currently off may
	 * be toggled: with online on and cash off, type 1 returns false and type 2 returns true. Any
	 * other type is refused.
	 */
	private boolean paymentCanSelect(int type) {
		boolean result = true;
		if (personPaySelect && onlineSelect) {
			return result;
		}

		switch (type) {
		case 1:
			if (onlineSelect)
				result = false;
			break;
		case 2:
			if (personPaySelect)
				result = false;
			break;
		default:
			result = false;
			break;
		}

		return result;
	}

	/**
	 * Maps the two flags to the server code: both on gives "2", only online gives "1", and every
	 * other case gives "0" (cash only).
	 */
	private void updatePaymentType() {
		if (onlineSelect && personPaySelect) {
			payment_type = "2";
		} else if (onlineSelect && !personPaySelect) {
			payment_type = "1";
		} else {
			payment_type = "0";
		}
	}

	/**
	 * Merchant id loaded in setData and used only for the token hash.
	 */
	private String mId;

	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Radius buttons set both the label and the code: 1 km "1", 3 km "2", 5 km "3",
			// unlimited "4". These and the address type are only stored until save.
			if (checkedId == rbtn_act_apply_merchant_km_one.getId()) {
				tv_service_range.setText(R.string.str_act_apply_merchant_km_one);
				service_radius = "1";
			} else if (checkedId == rbtn_act_apply_merchant_km_three.getId()) {
				tv_service_range
						.setText(R.string.str_act_apply_merchant_km_three);
				service_radius = "2";
			} else if (checkedId == rbtn_act_apply_merchant_km_five.getId()) {
				tv_service_range
						.setText(R.string.str_act_apply_merchant_km_five);
				service_radius = "3";
			} else if (checkedId == rbtn_act_apply_merchant_km_unlimited.getId()) {
				tv_service_range
						.setText(R.string.str_act_apply_merchant_km_unlimited);
				service_radius = "4";
			} else if (checkedId == rbtn_act_apply_merchant_sex_man.getId()) {
				sex = "1";
				requestSetSex(sex);
			} else if (checkedId == rbtn_act_apply_merchant_sex_woman.getId()) {
				sex = "2";
				requestSetSex(sex);
			} else if (checkedId == rbtn_act_apply_merchant_center_address
					.getId()) {
				addr_type = "1";
			} else if (checkedId == rbtn_act_apply_merchant_center_phone.getId()) {
				addr_type = "2";
			}
		}
	};

	/**
	 * tag <BR>
	 * 参数判断
	 * 
	 * @return boolean
	 */
	private boolean paramsOk() {
		// Has side effects: it copies the intro, address and phone text into the submit fields and
		// takes lat and lng from Constants. It must therefore run before
		// requestMerchantResetDetails, and it returns true only when every listed value is
		// non-empty.
		boolean result = false;

		if (TextUtils.isEmpty(market_info)) {
			// With no market chosen, the typed market name is sent without an id, for example
			// "@@@North".
			market_info = "@@@"
					+ et_act_apply_merchant_belongs_marcket.getText()
							.toString().trim();
		}

		introduction = tv_act_apply_merchant_title_merchant_intro_content
				.getText().toString().trim();
		// 具体地址
		address = edit_act_apply_merchant_content_address.getText().toString()
				.trim();
		telephone = edit_act_apply_merchant_content_phone.getText().toString()
				.trim();

		// Latitude and longitude come from the static Constants values, turned into strings by
		// concatenation.
		lat = Constants.LAT + "";
		lng = Constants.LNG + "";

		boolean textIsEmppty = TextUtils.isEmpty(String.valueOf(token))
				|| TextUtils.isEmpty(user_id)
				|| TextUtils.isEmpty(introduction)
				|| TextUtils.isEmpty(service_project)
				|| TextUtils.isEmpty(market_info)
				|| TextUtils.isEmpty(payment_type)
				|| TextUtils.isEmpty(industry_id)
				|| TextUtils.isEmpty(telephone) || TextUtils.isEmpty(address)
				|| TextUtils.isEmpty(addr_type)
				|| TextUtils.isEmpty(service_radius) || TextUtils.isEmpty(lat)
				|| TextUtils.isEmpty(lng);

		result = !textIsEmppty;

		return result;
	}

	private V1OTORequest.CallBackListener submitListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onResponse(String response) {
			// Hides the spinner and allows another submit before parsing, so even a failed reply
			// frees the button.
			dismissLoading();
			canSubmit = true;
			JSONObject jsonobject;
			String retCode = null;
			String retDesc = null;
			try {
				jsonobject = new JSONObject(response);
				JSONObject optInfo = jsonobject.getJSONObject("optInfo");
				retCode = optInfo.getString("retCode");
				retDesc = optInfo.getString("retDesc");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// On retCode "1000", the submitted values are copied into the cached user so later
			// screens see them, and the activity closes.
			if ("1000".equals(retCode)) {
				// 保存行业id
				mUserInfo.setIndustry_id(industry_id);
				// 保存服务项目
				mUserInfo.setServicePorjectList(servicePorjectList);
				// 保存商家联系方式
				mUserInfo.setMerchant_phone(telephone);
				// 保存商家介绍
				mUserInfo.setIntroduction(introduction);

				MerchantMarketInfo merchant_market_info = new MerchantMarketInfo();
				// The -1 limit keeps trailing empty parts: "5@@@Name" gives id "5" and name
				// "Name", and "@@@" gives two empty strings, so index 1 exists for any value
				// containing the separator.
				String[] split = market_info.split("@@@", -1);
				if (split != null && split.length != 0) {
					merchant_market_info.setMerchant_market_id(split[0]);
					merchant_market_info.setMerchant_market_name(split[1]);
					// 保存商家所属市场
					mUserInfo.setMerchant_market_info(merchant_market_info);
				}
				
				// 保存商家地址
				mUserInfo.setMerchant_addr(address);
				// 保存纬度
				mUserInfo.setMerchant_latitude(lat);
				// 保存经度
				mUserInfo.setMerchant_longitude(lng);
				// 保存商家地址类型
				mUserInfo.setAddr_type(addr_type);
				// 保存服务范围
				mUserInfo.setService_status(service_radius);
				// 保存支付方式
				mUserInfo.setPayment_type(payment_type);

				ToastAlone.show(mContext, R.string.str_hint_amend_success);
				finish();
			} else if (!TextUtils.isEmpty(retDesc)) {
				ToastAlone.show(mContext, retDesc);
			} else {
				ToastAlone.show(mContext, R.string.str_hint_amend_failed);
			}

		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// A network error frees the submit button and keeps the form so the user can retry.
			dismissLoading();
			canSubmit = true;
			ToastAlone.show(mContext, R.string.str_hint_amend_failed);
		}

		@Override
		public void returnUrl(String urlList) {		}
	};

	/**
	 * 
	 * @Description: (字符串按UTF-8重新编码) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 * @param text
	 * @return
	 */
	public static String toUtf8(String text) {
		// Encodes the text to UTF-8 bytes and decodes them with the same charset, so for ordinary
		// text the result equals the input. It returns "" if the exception is thrown, and a null
		// text throws NullPointerException.
		String te = "";
		try {
			te = new String(text.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return te;
	}

	/**
	 * 
	 * @Description: (个人信息修改-照片墙适配器) <BR>
	 * @Package com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity
	 */
	class PersonalAdapter extends V1BaseAdapter<BackWallInfo> {
		/**
		 * Grid adapter for the photo wall that draws the sentinel as the add-picture icon and
		 * every other entry from its image path.
		 */
		public PersonalAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			// Shows at most eight cells. With eight images plus the sentinel (nine entries), the
			// sentinel is the ninth and is not shown.
			return this.datas.size() < 8 ? this.datas.size() : 8;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Reuses recycled cells through the ViewHolder tag so that findViewById runs only when
			// a cell is inflated.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_fr_personal_plaza_gv_image_show, null,
						false);
				viewHolder.iv_show = (ImageView) convertView
						.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			BackWallInfo item = getItem(position);

			// The sentinel is recognised by its "upload" id, the same test the grid click listener
			// uses.
			if ("upload".equals(item.getImg_id())) {
				viewHolder.iv_show
						.setImageResource(R.drawable.icon_addpic_unfocused);
			} else {
				ImageLoader.getInstance().displayImage(item.getImg_path(),
						viewHolder.iv_show, BitmapUtils.getRoundOptions());
			}
			// Sizes each image cell from the screen size through ViewUtils so the grid columns
			// stay even.
			ViewUtils.resizeImageViewForGridViewDependentOnScreenSize(
					viewHolder.iv_show, 4, 5, 1);
			return convertView;
		}

		/**
		 * Caches the cell's image view for reuse.
		 */
		private class ViewHolder {
			ImageView iv_show;
		}
	}

}
