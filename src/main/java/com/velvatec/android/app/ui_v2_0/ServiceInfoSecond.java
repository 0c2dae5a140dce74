/*
 * Lets a user edit a skill description, a service radius and a priced industry list, then posts
 * them to the service-info endpoint. initData fills the form from the stored user and shows that
 * user's industries through adapter. Picking industries in ServiceItemSecond returns a list that
 * onActivityResult copies into temList and swaps onto the list view through temAdapter.
 * getParams_2 reads whichever adapter is on screen, requires a price on every item and a 6 to 200
 * character description. On server code 1000 it saves the user, posts a changeServiceInfo event
 * and closes.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.ServiceInfoLvAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.AllIndustry;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.PlazaListView;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务管理技能管理 既有修改操作，也有添加操作
 */
@ContentView(R.layout.activity_service_info_second)
public class ServiceInfoSecond extends V1BaseActivity {

	@ViewInject(R.id.second_serviceinfo_title)
	private TitleLayout titleLayout;
	@ViewInject(R.id.second_service_info_textnum)
	private TextView second_service_info_textnum;// 文本框字数显示
	@ViewInject(R.id.second_service_info_edit)
	private EditText second_service_info_edit;// 文本输入框
	@ViewInject(R.id.second_service_info_rb_unlimited)
	private RadioButton second_service_info_rb_unlimited; // 无限制
	@ViewInject(R.id.second_service_info_rb_one)
	private RadioButton second_service_info_rb_one; // 1km
	@ViewInject(R.id.second_service_info_rb_three)
	private RadioButton second_service_info_rb_three; // 3km
	@ViewInject(R.id.second_service_info_rb_five)
	private RadioButton second_service_info_rb_five; // 5km
	@ViewInject(R.id.second_service_info_lv)
	private PlazaListView listView;// 技能项列表

	/**
	 * Backs the list with the stored user's own industry list until a new pick replaces it on
	 * screen.
	 */
	private ServiceInfoLvAdapter adapter;// 第一个适配器
	/**
	 * Wraps temList, so temList is cleared and refilled in place rather than reassigned, keeping
	 * this adapter pointed at it.
	 */
	private ServiceInfoLvAdapter temAdapter;// 第二个适配器

	private String personalDesc; // 个人描述
	private int maxNum = 200; // 技能简介最大字数显示
	private int minNum = 6;// 技能简介最小字数显示
	/**
	 * Holds the server's radius code as text: "0" unlimited, "1" 1km, "2" 5km, "3" 3km. It is
	 * parsed to int only when the saved user is updated.
	 */
	private String serviceRadius = "0";// 服务半径
	private static final int REQUESTCODE = 1;
	/**
	 * Cached by the text watcher just before it trims input that runs over maxNum.
	 */
	private int selectionStart;
	private int selectionEnd;

	private List<IndustryInfo> industryList = new ArrayList<IndustryInfo>();// 用于保存产品线列表
	private List<IndustryInfo> temList = new ArrayList<IndustryInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}

	/** 添加标题 */
	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res
				.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void initView() {
		addTitleButton(); // 初始化标题栏
	}

	@Override
	protected void initData() {
		// 初始化产品线列表
		UserInfo userInfo = UserUtils.getUserInfo(mContext);
		// Takes the stored user's list directly. The adapter shows it, and the save reads it until
		// items are chosen again.
		industryList = userInfo.getIndustryList(); // 获取当前用户的产品线列表，准备用于更新List<IndustryInfo>列表
		adapter = new ServiceInfoLvAdapter(getApplicationContext(),
				industryList);
		listView.setAdapter(adapter);

		// 技能描述
		second_service_info_edit.setText(userInfo.getPersonalDesc());
		// With an empty description the counter keeps its layout default. Otherwise it shows the
		// trimmed length, so "  abc " shows 3.
		if (userInfo.getPersonalDesc().length() > 0) {
			second_service_info_textnum.setText(""
					+ userInfo.getPersonalDesc().trim().length());
		}
		// Created empty up front so onActivityResult only has to fill temList and switch adapters.
		temAdapter = new ServiceInfoLvAdapter(getApplicationContext(), temList);

		// 服务半径
		serviceRadius = String.valueOf(userInfo.getServiceRadius());
		// Note the codes 2 and 3 map to the 5km and 3km buttons respectively. Any other value
		// checks no button, while serviceRadius still keeps that number.
		switch (userInfo.getServiceRadius()) {
		case 0: // 无限制
			second_service_info_rb_unlimited.setChecked(true);
			break;
		case 1: // 1km
			second_service_info_rb_one.setChecked(true);
			break;
		case 2: // 5km
			second_service_info_rb_five.setChecked(true);
			break;
		case 3: // 3km
			second_service_info_rb_three.setChecked(true);
			break;
		}
	}

	@Override
	protected void setListener() {
		// 输入文本框字数限制
		second_service_info_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				selectionStart = second_service_info_edit
						.getSelectionStart();
				selectionEnd = second_service_info_edit.getSelectionEnd();
				// On overflow it deletes from one before the cursor up to the selection end. That
				// edit fires this watcher again, and the nested call sees 200 characters and only
				// refreshes the counter.
				if (s.length() > maxNum) {
					ToastAlone.show(mContext, "技能简介字数不能大于200");
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart;
					second_service_info_edit.setSelection(tempSelection);
				}
				// The counter shows the trimmed length, while the limit above and the save checks
				// use the untrimmed length.
				second_service_info_textnum
						.setText("" + s.toString().trim().length());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.second_service_item: // 服务分类
			Intent intent = new Intent(this, ServiceItemSecond.class);
			// 保存好产品线列表
			int size = industryList.size(); // 表示产品线数组大小
			if (size != 0) { // 如果产品线列表不为空,将原产品线列表传递给二级页面
				intent.putExtra("size", size);
				for (int i = 0; i < size; i++) {
					intent.putExtra("item" + i, industryList.get(i));
				}
			}
			// The answer arrives in onActivityResult, which does not check REQUESTCODE.
			startActivityForResult(intent, REQUESTCODE);
			break;
		case R.id.second_service_info_rb_unlimited: // 无限制
			serviceRadius = "0";
			break;
		case R.id.second_service_info_rb_one: // 1km
			serviceRadius = "1";
			break;
		case R.id.second_service_info_rb_three: // 3km
			serviceRadius = "3";
			break;
		case R.id.second_service_info_rb_five: // 5km
			// The 5km button stores code "2", matching the server's numbering noted at the save
			// step.
			serviceRadius = "2";
			break;
		case R.id.second_service_info_save: // 确定
			getParams_2();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK changes anything. Any other result leaves the list and adapter as they
		// were.
		switch (resultCode) {
		case RESULT_OK:
			temList.clear(); // 每次操作前，清空临时链表
			// Each returned child becomes an IndustryInfo with id, name and unit but no price, so
			// prices must be typed on the new rows before saving.
			List<AllIndustry.Child> list = (List<AllIndustry.Child>) data.getExtras().getSerializable(
					"listObj");
			for (AllIndustry.Child child : list) {
				IndustryInfo industryInfo = new IndustryInfo();
				industryInfo.setIndustryId(child.getIndustryId());
				industryInfo.setIndustryName(child.getIndustryName());
				industryInfo.setUnit(child.getUnit());
				temList.add(industryInfo);
			}
			// After a pick, the list shows temList, and the save reads the prices typed on it.
			listView.setAdapter(temAdapter);
			temAdapter.notifyDataSetChanged(); // 通知适配器更改
			break;
		}
	}

	private void getParams_2() {
		ApiUtils apiUtils = new ApiUtils(this.getApplicationContext());
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		personalDesc = second_service_info_edit.getText().toString();
		// Before any pick this is adapter, which is over the stored list. After a pick it is
		// temAdapter.
		final List<IndustryInfo> industryInfos = (listView.getAdapter() == temAdapter ? temAdapter : adapter).getIndustryList();
		List<Map<String, Object>> industryListMap = new ArrayList<Map<String, Object>>();
		// The first item without a price shows a toast and returns before any request. An empty
		// list skips the loop, and the industryList key is then left out of the body.
		if (industryInfos != null && industryInfos.size() > 0) {
			for (IndustryInfo industryInfo : industryInfos) {
				Map<String, Object> industryInfoMap = new HashMap<String, Object>();
				industryInfoMap.put("industryId",
						industryInfo.getIndustryId());
				if(!TextUtils.isEmpty(industryInfo.getPrice())){
					industryInfoMap.put("price", industryInfo.getPrice());
					industryListMap.add(industryInfoMap);
				}else{
					ToastAlone.show(mContext, "价格不能为空");
					return;
				}
			}
		}
		if (industryListMap != null && industryListMap.size() > 0) {
			bodyParams.put("industryList", industryListMap); // 表示可接单分类
		}
		// The checks run in order on the untrimmed text. For example, "abcde" has 5 characters,
		// fails the minimum of 6 and is not sent. Only text passing all three checks sends the
		// request.
		if (TextUtils.isEmpty(personalDesc)) {
			ToastAlone.show(mContext, "技能简介不能为空");
		} else if (personalDesc.length() < minNum) {
			ToastAlone.show(mContext, "请至少输入6个字");
		} else if (personalDesc.length() > maxNum) {
			ToastAlone.show(mContext, "技能简介字数不能大于200");
		} else {
			bodyParams.put("personalDesc", personalDesc); // 表示技能简介
			bodyParams.put("loginUserId", UserUtils.getUserInfoId(mContext)); // 表示用户ID
			bodyParams.put("serviceRadius", serviceRadius); // 表示服务半径（0表示无限制
															// 1表示1km 2表示5km
															// 3表示3km）
			apiUtils.sendRequetByResultCallBack(
					WSConfigs.SERVER_URL_SERVICEINFO, bodyParams,
					new OnRequestResultCallBack() {

						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result)
										.getJSONObject("body");
								String resultCode = jsonObject
										.optString("resultCode");
								String resultDesc = jsonObject
										.optString("resultDesc");
								// Code "1000" is success. Any other code shows the server's
								// resultDesc, and optString yields "" when a key is absent.
								if (resultCode.equals("1000")) {
									UserInfo userInfo = UserUtils
											.getUserInfo(mActivity);
									if (industryInfos != null
											&& industryInfos.size() > 0) {
										// A save with no items keeps whatever list the stored user
										// already had.
										userInfo.setIndustryList(industryInfos);
									}
									userInfo.setPersonalDesc(personalDesc);
									userInfo.setUserType("1");
									userInfo.setServiceRadius(Integer
											.parseInt(serviceRadius));
									UserUtils
											.saveLoginUser(mContext, userInfo);
									// Subscribers listening for the string "changeServiceInfo" are
									// notified only after the updated user has been saved.
									EventBus.getDefault().post("changeServiceInfo");
									finish();
								} else {
									ToastAlone.show(mContext, resultDesc);
								}
							} catch (JSONException e) {
								// A malformed response is only printed, and the screen stays open
								// with no message.
								e.printStackTrace();
							}
						}
					});
		}
	}
}
