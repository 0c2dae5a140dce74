/*
 * Shows the logged-in user's staff and bosses in two lists, each filled by its own request into
 * its own adapter. The type value 1 or 2 picks the list to load. It goes to the add screen as the
 * extra and the request code, and comes back as the result code, which decides which list
 * onActivityResult reloads.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.BusinessStaffBoss;
import com.velvatec.android.app.model.RecommendItemInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;

/**
 * 员工管理（商家管理进入）：我的员工、我的老板两个列表，各可添加（AddStaffOrBossSearchActivity，
 * type 1 员工 / 2 老板，添加成功时以 type 作为 resultCode 返回）；点击员工进入 BusinessSingleStaffActivity。
 */
public class BusinessStaffManagementActivity extends V1BaseActivity {

	/**
	 * These values are also compared with resultCode, so they must stay distinct from RESULT_OK
	 * (-1) and RESULT_CANCELED (0).
	 */
	private static final int TYPE_STAFF = 1;
	private static final int TYPE_BOSS = 2;

	private TitleLayout titleLayout;
	private ListView lv_staff;
	private ListView lv_boss;

	private StaffBossAdapter staffAdapter;
	private StaffBossAdapter bossAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout goes in before the base onCreate, so the views exist by the time it runs.
		setContentView(R.layout.act_business_staff_management);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		lv_staff = (ListView) findViewById(R.id.lv_act_bus_staff_management_staff);
		lv_boss = (ListView) findViewById(R.id.lv_act_bus_staff_management_boss);
	}

	@Override
	protected void initData() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);

		// Each list gets its own adapter, and each ListCallBack is bound to one of them, so a
		// response cannot land in the wrong list.
		staffAdapter = new StaffBossAdapter(mActivity);
		lv_staff.setAdapter(staffAdapter);
		bossAdapter = new StaffBossAdapter(mActivity);
		lv_boss.setAdapter(bossAdapter);

		// These are two independent requests. They may finish in either order, and a failure in
		// one leaves the other list intact.
		loadList(TYPE_STAFF);
		loadList(TYPE_BOSS);
	}

	@Override
	protected void setListener() {
		// Only the staff list opens a detail screen, passing the clicked row's user name.
		lv_staff.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, BusinessSingleStaffActivity.class);
				intent.putExtra("username", staffAdapter.getItem(position).getUser_name());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_act_bus_staff_management_add_staff:
				openAdd(TYPE_STAFF);
				break;
			case R.id.tv_act_bus_staff_management_add_boss:
				openAdd(TYPE_BOSS);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 1 and 2 reload, and only the matching list; a cancelled return (0)
		// changes nothing.
		if (resultCode == TYPE_STAFF || resultCode == TYPE_BOSS) {
			loadList(resultCode);
		}
	}

	private void openAdd(int type) {
		Intent intent = new Intent(mActivity, AddStaffOrBossSearchActivity.class);
		intent.putExtra("type", type);
		// The request code repeats the type, but onActivityResult decides by resultCode alone.
		startActivityForResult(intent, type);
	}

	private void loadList(int type) {
		// Both lists are keyed by the current login user id.
		String userId = getUserInfo().getLoginUserId();
		if (type == TYPE_STAFF) {
			RequestNetDataUtils.requestGetMyStaffList(getRequestQueue(), userId, new ListCallBack(staffAdapter));
		} else {
			RequestNetDataUtils.requestGetMyBossList(getRequestQueue(), userId, new ListCallBack(bossAdapter));
		}
	}

	/** 列表请求回调：成功时整表替换 */
	private class ListCallBack implements V1OTORequest.CallBackListener {
		private final StaffBossAdapter adapter;

		ListCallBack(StaffBossAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onResponse(String response) {
			BusinessStaffBoss staffBoss = ParserJsonUtils.json2Model(response, BusinessStaffBoss.class);
			// Success needs a parsed object, a result block and retCode "1000". Any other case,
			// including unparseable JSON, shows the failure toast.
			if (staffBoss != null && staffBoss.getOptInfo() != null && "1000".equals(staffBoss.getOptInfo().getRetCode())) {
				// Replaces the whole list with a copy; a null data list clears it rather than
				// leaving old rows.
				adapter.setDatas(staffBoss.getDataInfo() == null ? new ArrayList<RecommendItemInfo>()
						: new ArrayList<RecommendItemInfo>(staffBoss.getDataInfo()));
			} else {
				ToastAlone.show(mActivity, R.string.str_hint_my_order_list_failed);
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network errors show the same failure message as a bad response.
			ToastAlone.show(mActivity, R.string.str_hint_my_order_list_failed);
		}

		/**
		 * The signed url is not needed here.
		 */
		@Override
		public void returnUrl(String url) {
		}
	}

	/** 员工/老板一行：姓名、行业、手机号 */
	private class StaffBossAdapter extends V1BaseAdapter<RecommendItemInfo> {

		StaffBossAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered, and the three text views
			// are looked up on every call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_act_bus_staff_management, parent, false);
			}
			RecommendItemInfo item = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_item_bus_staff_management_name)).setText(item.getUser_name());
			((TextView) convertView.findViewById(R.id.tv_item_bus_staff_management_job)).setText(item.getIndustry_name());
			((TextView) convertView.findViewById(R.id.tv_item_bus_staff_management_phone)).setText(item.getUser_phone());
			return convertView;
		}
	}
}
