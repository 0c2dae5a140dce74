/*
 * Searches for a user by keyword and sends a request to add the chosen person as staff or as boss.
 * The "type" extra selects which: 1 means staff and is the default, 2 means boss. Pressing the
 * keyboard search action calls search(), and callBackListener turns the JSON reply into
 * SearchStaffOrBoss, then into a SearchResultAdapter for the list. Each row's add icon calls
 * addRequest with that row's user id. The listener then finishes the screen with result code type
 * once the server returns retCode "1000".
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.RecommendItemInfo;
import com.velvatec.android.app.model.SearchStaffOrBoss;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块名 添加员工 老板搜索
 */
public class AddStaffOrBossSearchActivity extends V1BaseActivity {

	TitleLayout titleLayout;

	private AutoCompleteTextView actv;

	private ListView lvBossOrStaff;

	/**
	 * Read in initView and used by addRequest to pick the request, and by the listener as the
	 * result code.
	 */
	private int type;

	/**
	 * Only IME_ACTION_SEARCH starts a search. An empty or whitespace-only entry shows a toast
	 * instead. The method returns true for every action, so the editor never performs its default
	 * handling.
	 */
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
			if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
				String phone = actv.getText().toString().trim();
				if (!TextUtils.isEmpty(phone)) {
					String key = actv.getText().toString().trim();
					search(key);
				} else {
					ToastAlone.show(mContext,R.string.str_hint_search_not_null);
				}
			}
			return true;
		}
	};

	private SearchResultAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search_add_bossorstaff);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		actv = (AutoCompleteTextView) findViewById(R.id.actv_act_search_search_content);
		lvBossOrStaff = (ListView) findViewById(R.id.lv_staff_or_boss);

		// A missing extra falls back to 1, which means add staff.
		type = getIntent().getIntExtra("type", 1);
	}

	@Override
	protected void initData() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastAlone.show(mActivity, "您点击了\u68e4栏返回按钮！");
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void setListener() {
		actv.setOnEditorActionListener(onEditorActionListener);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 搜索
	 *
	 * @param key
	 */
	private void search(String key) {
		// showLoading is paired with dismissLoading in each of the three callbacks of
		// callBackListener, so the spinner closes on success, redirect and error alike.
		showLoading();
		RequestNetDataUtils.requestSearchUserInfo(getRequestQueue(), key, callBackListener);
	}

	V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {
		@Override
		public void onResponse(String returnUrl) {
			if (returnUrl != null && !returnUrl.equals("")) {
				// A null model from the parser fails the check below and falls into the failure
				// toast. The optInfo object is dereferenced only after the model and its user list
				// are found non-null.
				SearchStaffOrBoss searchStaffOrBoss = ParserJsonUtils.json2Model(returnUrl, SearchStaffOrBoss.class);
				// Success needs a non-null model, a user list, and retCode "1000". An empty list
				// clears the previous results from the screen.
				if (searchStaffOrBoss != null && searchStaffOrBoss.getUserInfo() != null
						&& searchStaffOrBoss.getOptInfo().getRetCode().equals("1000")) {
					List<RecommendItemInfo> data = searchStaffOrBoss.getUserInfo();
					if (data.size() > 0) {
						// The cast requires the parser to return an ArrayList. A new adapter
						// replaces the old one on each search instead of updating it.
						adapter = new SearchResultAdapter(AddStaffOrBossSearchActivity.this, (ArrayList<RecommendItemInfo>) data);
						lvBossOrStaff.setAdapter(adapter);
					} else {
						adapter = null;
						lvBossOrStaff.setAdapter(null);
						ToastAlone.show(AddStaffOrBossSearchActivity.this, R.string.str_toast_search_null);
					}
				} else {
					ToastAlone.show(AddStaffOrBossSearchActivity.this, R.string.str_hint_my_order_list_failed);
				}
			}else{
				// A null or empty body counts as a failure and gets the same toast as a bad
				// retCode.
				ToastAlone.show(AddStaffOrBossSearchActivity.this, R.string.str_hint_my_order_list_failed);
			}
			dismissLoading();
		}

		@Override
		public void returnUrl(String returnUrl) {
			dismissLoading();
		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			dismissLoading();
		}
	};

	/**
	 * 添加
	 *
	 * @param add_user_id 被添加人的ID
	 */
	private void addRequest(String add_user_id) {
		// The logged-in user's id is the other party in both requests.
		String user_id = mUserInfo.getLoginUserId();

        // 1：添加员工，2：添加老板
        if (1 == type) {
            // Argument order differs by type. Adding staff passes the current user first and the
            // chosen user second. Adding a boss passes the chosen user first and the current user
            // second.
            RequestNetDataUtils.requestAddStaff(getRequestQueue(), user_id, add_user_id, listener);
        } else if (2 == type) {
            RequestNetDataUtils.requestAddBoss(getRequestQueue(), add_user_id, user_id, listener);
        }
	}

	/**
	 * Only retCode "1000" has an effect: the result is set and the screen closes. Any other code,
	 * a JSON parse error or a network error leaves the screen open without a message.
	 */
	private V1OTORequest.CallBackListener listener = new V1OTORequest.CallBackListener() {
		@Override
		public void onResponse(String returnUrl) {
            try {
                JSONObject object = new JSONObject(returnUrl);
                JSONObject optInfo = object.getJSONObject("optInfo");
                String retCode = optInfo.getString("retCode");
                if ("1000".equals(retCode)) {
                    // The caller receives 1 or 2 as the result code. That matches the type it
                    // passed in, so it can tell which kind of add was sent.
                    setResult(type);
                    ToastAlone.show(mContext, "添加成功，正在等待对方确认！");
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

		@Override
		public void returnUrl(String returnUrl) {

		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {

		}
	};

	/**
	 * 搜索结果数据适配器
	 */
	class SearchResultAdapter extends V1BaseAdapter<RecommendItemInfo> {

		public SearchResultAdapter(Context context, ArrayList<RecommendItemInfo> lists) {
			super(context, lists);
		}

		public SearchResultAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Built anew on each call and filled either when a row is inflated or in
			// resetViewHolder. In both cases it holds the five star views in order star1 to star5,
			// which the level loops index by 0 to 4.
			List<ImageView> iv_stars = new ArrayList<ImageView>();
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_search_stafforboss, null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.ivAdd = (ImageView) convertView.findViewById(R.id.iv_add);
				viewHolder.tv_divider = (TextView) convertView.findViewById(R.id.tv_divider);
				viewHolder.tv_job = (TextView) convertView.findViewById(R.id.tv_job);
				viewHolder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
				viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
				viewHolder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
				viewHolder.iv_coupon = (ImageView) convertView.findViewById(R.id.iv_coupon);
				viewHolder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
				viewHolder.iv_star1 = (ImageView) convertView.findViewById(R.id.iv_star1);
				viewHolder.iv_star2 = (ImageView) convertView.findViewById(R.id.iv_star2);
				viewHolder.iv_star3 = (ImageView) convertView.findViewById(R.id.iv_star3);
				viewHolder.iv_star4 = (ImageView) convertView.findViewById(R.id.iv_star4);
				viewHolder.iv_star5 = (ImageView) convertView.findViewById(R.id.iv_star5);
				viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
				iv_stars.add(viewHolder.iv_star1);
				iv_stars.add(viewHolder.iv_star2);
				iv_stars.add(viewHolder.iv_star3);
				iv_stars.add(viewHolder.iv_star4);
				iv_stars.add(viewHolder.iv_star5);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
				// Recycled rows keep the previous item's state. The code below only ever shows
				// views or turns icons on, so it depends on this reset to hide the job, divider,
				// coupon and face views and to turn all stars off.
				resetViewHolder(viewHolder, iv_stars);
			}
			RecommendItemInfo myStaffItem = getItem(position);

			viewHolder.tvName.setText(myStaffItem.getUser_name());
			// The divider and job are shown only when the user name and the industry name are both
			// non-empty.
			if (!"".equals(myStaffItem.getUser_name())) {
				String in_name = myStaffItem.getIndustry_name();
				if (!"".equals(in_name)) {
					viewHolder.tv_divider.setVisibility(View.VISIBLE);
					viewHolder.tv_job.setVisibility(View.VISIBLE);
					viewHolder.tv_job.setText(myStaffItem.getIndustry_name());
				}
			}

			String user_type = myStaffItem.getUser_type();
			if (user_type.equals("0")) {//普通用户
				ViewUtils.viewVisibility(viewHolder.iv_vip);
			} else if (user_type.equals("1")) {//个人用户
				// Types 1 and 2 each set a badge image. Other values leave the badge as it is.
				viewHolder.iv_vip.setImageResource(R.drawable.vip_personal);
			} else if (user_type.equals("2")) {//商家
				viewHolder.iv_vip.setImageResource(R.drawable.vip_business);
			}

			String sex = myStaffItem.getSex();
			// The age text sits on a background drawable chosen by sex. A value of 0 or 1 sets the
			// background, and any other value leaves it unchanged.
			viewHolder.tv_sex.setText(myStaffItem.getAge());
			if (sex.equals("0")) {//男
				viewHolder.tv_sex.setBackgroundResource(R.drawable.sex_male_icon);
			} else if (sex.equals("1")) {//女
				viewHolder.tv_sex.setBackgroundResource(R.drawable.sex_female_icon);
			}
			String face_pay = myStaffItem.getIf_face_pay();
			if ("1".equals(face_pay)) {
				viewHolder.iv_face.setVisibility(View.VISIBLE);
			}
			String head_icon = myStaffItem.getHead_icon();
			if (!"".equals(head_icon)) {
				ImageLoader.getInstance().displayImage(head_icon, viewHolder.iv_head);
			}

			// 等级：0-5 心，6-10 钻，11-15 冠
			String level = myStaffItem.getMerchant_level();
			// parseInt throws NumberFormatException for a level that is not a plain integer.
			int mLevel = Integer.parseInt(level);
			// Each band fills the five icons. For example, level 3 turns on hearts 0 to 2, and the
			// rest keep the off hearts from the reset. Level 8 gives 8-5=3 diamonds on and 2 off.
			// Level 13 gives 13-10=3 crowns on and 2 off. A level outside 0 to 15 leaves the icons
			// unchanged.
			if (mLevel >= 0 && mLevel <= 5) {
				for (int i = 0; i < 5; i++) {
					if (i < mLevel) {
						iv_stars.get(i).setImageResource(R.drawable.heart_grade_on);
					}
				}
			} else if (mLevel >= 6 && mLevel <= 10) {
				for (int i = 0; i < 5; i++) {
					if (i < mLevel - 5) {
						iv_stars.get(i).setImageResource(R.drawable.drill_grade_on);
					} else {
						iv_stars.get(i).setImageResource(R.drawable.drill_grade_off);
					}
				}
			} else if (mLevel >= 11 && mLevel <= 15) {
				for (int i = 0; i < 5; i++) {
					if (i < mLevel - 10) {
						iv_stars.get(i).setImageResource(R.drawable.crown_grade_on);
					} else {
						iv_stars.get(i).setImageResource(R.drawable.crown_grade_off);
					}
				}
			}
			// Captured as final so the click listener adds the user of this row, even after the
			// view is recycled and bound again.
			final String user_id = myStaffItem.getUser_id();
			viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addRequest(user_id);
				}
			});
			return convertView;
		}

		/**
		 * Appends to the list passed in, which is empty when getView calls this. After the call it
		 * holds the five stars in the order the level loops expect.
		 */
		private void resetViewHolder(ViewHolder viewHolder, List<ImageView> iv_stars) {
			iv_stars.add(viewHolder.iv_star1);
			iv_stars.add(viewHolder.iv_star2);
			iv_stars.add(viewHolder.iv_star3);
			iv_stars.add(viewHolder.iv_star4);
			iv_stars.add(viewHolder.iv_star5);
			for (int i = 0; i < iv_stars.size(); i++) {
				iv_stars.get(i).setImageResource(R.drawable.heart_grade_off);
			}
			viewHolder.tv_divider.setVisibility(View.GONE);
			viewHolder.iv_coupon.setVisibility(View.GONE);
			viewHolder.iv_face.setVisibility(View.GONE);
			viewHolder.tv_job.setVisibility(View.GONE);
		}

		/**
		 * Stored as the row's tag so recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView tvName;
			ImageView ivAdd;
			TextView tv_divider;
			TextView tv_job;
			TextView tv_sex;
			TextView tv_phone;
			ImageView iv_vip;
			ImageView iv_coupon;
			ImageView iv_face;
			ImageView iv_star1;
			ImageView iv_star2;
			ImageView iv_star3;
			ImageView iv_star4;
			ImageView iv_star5;
			ImageView iv_head;
		}
	}
}
