/*
 * Shows the service categories of one industry as tappable tags, lets the user toggle a selection,
 * and returns that selection on save. initView reads "industry_id" from the launching intent and
 * starts the request. The response callback then adds one TextView per category to the flow
 * layout, each tagged "id@@@name". Tapping a tag calls containsObject, which removes a matching
 * entry from cateList; if none matched, a new entry is built from the tag and added. The
 * background switches between white and orange to match. Saving returns cateList as "cate_list"
 * with RESULT_OK, and the return button cancels.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.ServicePorjectInfo;
import com.velvatec.android.app.model.IndustryCategaryInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.view.TitleLayout.Title_Gravity;
import com.velvatec.android.app.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务类型
 */
public class ServiceTypeActivity extends V1BaseActivity {

	/**
	 * The view id, 100, that the click listener ignores.
	 */
	public static final int ADDTEXTVIEW_ID = 100;

	TitleLayout titleLayout;
	private XCFlowLayout fl_industry_service; // 服务类型布局类
	private int industry_id;

	private IndustryCategaryInfo json2Model;

	/**
	 * Selected categories in tap order. The list starts empty on each launch and is created in
	 * initView before the request, so clicks always find it.
	 */
	private ArrayList<ServicePorjectInfo> cateList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_industry_service);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		fl_industry_service = (XCFlowLayout) findViewById(R.id.fl_industry_service);
		cateList = new ArrayList<ServicePorjectInfo>();
		// Without the extra, -1 is used and sent to the server as the string "-1".
		industry_id = getIntent().getIntExtra("industry_id", -1);
		getServiceList();
	}

	/**
	 * 依据选中的Tag判定其对像是否以存在，存在则将其移除
	 * 
	 * @param cate
	 *            选中的Tag
	 */
	private boolean containsObject(String cate) {
		// Only the id before "@@@" is compared: tag "12@@@Repair" matches an entry whose category
		// id is "12". The loop stops after the first removal, so the index shift caused by remove
		// cannot skip entries. It returns true when an entry was removed, which tells the caller
		// to show the tag as deselected.
		boolean flag = false;
		String[] str = cate.split("@@@");
		for (int i = 0; i < cateList.size(); i++) {
			ServicePorjectInfo info = cateList.get(i);
			String id = info.getCategory_id();
			if (id.equals(str[0])) {
				cateList.remove(info);
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 请求项目服务列表
	 */
	private void getServiceList() {
		// The loading indicator is dismissed in each of the three callbacks.
		showLoading();
		RequestNetDataUtils.requestGetServiceProjectList(getRequestQueue(), String.valueOf(industry_id), callBackListener);
	}

	/**
	 * 请求回调
	 */
	V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void returnUrl(String url) {
			dismissLoading();
		}

		@Override
		public void onResponse(String response) {
			dismissLoading();
			json2Model = ParserJsonUtils.json2Model(response, IndustryCategaryInfo.class);
			// Success requires a parsed model, non-null data and a return code of "1000"; anything
			// else shows the failure toast. An empty category list adds no tags and shows no
			// toast.
			if (null != json2Model && null != json2Model.getDataInfo() && json2Model.getOptInfo().getRetCode().equals("1000")) {
				List<ServicePorjectInfo> tagInfos = json2Model.getDataInfo();
				if (tagInfos.size() > 0) {
					ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
							ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
					// Margins are in pixels, 10 left and right and 20 top and bottom, and one
					// params object is used for every tag.
					margin.leftMargin = 10;
					margin.rightMargin = 10;
					margin.topMargin = 20;
					margin.bottomMargin = 20;
					for (int i = 0; i < tagInfos.size(); i++) {
						TextView tv = new TextView(mContext);
						tv.setText(tagInfos.get(i).getCategory_name());
						tv.setTextColor(Color.WHITE);
						// setTextSize with a single value is in scaled pixels.
						tv.setTextSize(18);
						// The id and name are packed into the tag so the click handler can rebuild
						// a ServicePorjectInfo without a lookup.
						tv.setTag(tagInfos.get(i).getCategory_id() + "@@@" + tagInfos.get(i).getCategory_name());
						tv.setBackgroundResource(R.drawable.industry_tv_bg_white);
						tv.setOnClickListener(onClickListener);
						fl_industry_service.addView(tv, margin);
					}
				}
			} else {
				ToastAlone.show(mContext, R.string.str_hint_my_order_list_failed);
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
		}
	};

	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == 100) {
				return;
			}

			final String cate = (String) v.getTag();
			boolean isExist = containsObject(cate);
			if (isExist) { // 对象已存在
				v.setBackgroundResource(R.drawable.industry_tv_bg_white);
			} else { // 对象不存在
				// strArr[0] is the id and strArr[1] the name, in the order they were packed when
				// the tag was created.
				String[] strArr = cate.split("@@@");
				ServicePorjectInfo categoryServiceInfo = new ServicePorjectInfo();
				categoryServiceInfo.setCategory_id(strArr[0]);
				categoryServiceInfo.setCategory_name(strArr[1]);
				v.setBackgroundResource(R.drawable.industry_tv_bg_orange);
				cateList.add(categoryServiceInfo);
			}
		}
	};

	@Override
	protected void initData() {

		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				}), Title_Gravity.LEFT);
		// cateList is sent as a Parcelable list holding only the categories toggled on during this
		// launch.
		titleLayout.addRightButton(new TitleTextViewInfo("", "保存更新", 0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putParcelableArrayListExtra("cate_list", cateList);
				setResult(RESULT_OK, intent);
				finish();
			}
		}), Title_Gravity.DEFAULT);

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
	}
}
