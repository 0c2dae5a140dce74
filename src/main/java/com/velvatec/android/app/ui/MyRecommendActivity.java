/*
 * Shows a paged list of the users that the logged-in user has referred, with a header showing the
 * user's referral code and the counts of referred merchants and individuals. The first page is
 * requested from initView. Pull-to-refresh, load-more and the filter menu in onClick also send
 * their requests through getRecommendList, which passes callBackListener as the callback. Before
 * each request the caller sets the shared state in currPage, isRefresh and userType. The callback
 * parses the reply, fills the header, replaces or appends rows in the shared dataInfo list, and
 * ends the pull gesture. The adapter is built on that same list instance, so later changes only
 * need notifyDataSetChanged.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridavio.widget.pullableview.PullToRefreshLayout;
import com.pridavio.widget.pullableview.PullableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.MyRecommendData;
import com.velvatec.android.app.model.RecommendItemInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.RequestNetDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐
 */
public class MyRecommendActivity extends V1BaseActivity {

	/**
	 * Holds the last parsed reply, and is replaced by every reply. onLoadMore reads its page info
	 * to decide whether another page exists, so it is null until a reply has been parsed.
	 */
	private MyRecommendData json2Model;
	/**
	 * The one backing list for the ListView. The adapter keeps this same instance, so clearing it
	 * or adding to it here changes the rows once notifyDataSetChanged runs.
	 */
	private List<RecommendItemInfo> dataInfo;
	private LvRecommendAdapter adapter;
	// user_type 用户类型 0：所有 1：个人 2：商家
	private String userType = "0";
	//标记第一次加载
	private boolean isFirstLoad = true;
	/**
	 * Set before a page-1 request whose rows should replace the current ones, and reset only after
	 * a successful reply clears the list. After a failed request it stays true, so the next good
	 * reply still clears the list.
	 */
	private boolean isRefresh = false;
	//当前页,从第一页开始
	private int currPage = 1;
	//一页15条数据
	private String pageSize = "15";
	/**
	 * Pull container whose refresh or load-more state every callback path ends, with 0 on success
	 * and 1 on failure.
	 */
	private PullToRefreshLayout layout;
	TitleLayout titleLayout;
	PullableListView lv_act_recommend_content;
	// 下拉列表
	RelativeLayout rl_title_right_view_show;
	private TextView tv_act_recommend_myrecommendcode_num;
	private TextView tv_act_recommend_recommend_merchant_num;
	private TextView tv_act_recommend_recommend_personal_num;

	// 回调接口
	V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void returnUrl(String url) {
			// Only hides the loading indicator that getRecommendList showed.
			dismissLoading();
		}

		// The header texts are updated whenever parsing succeeds, even when the return code is not
		// 1000. The rows change only when the return code is 1000 and the reply carries a data
		// list.
		@Override
		public void onResponse(String response) {
			dismissLoading();
			json2Model = ParserJsonUtils.json2Model(response, MyRecommendData.class);
			if (json2Model != null) {
				//推荐码
				tv_act_recommend_myrecommendcode_num.setText(json2Model.getMy_referrer_code());
				//商家个数
				tv_act_recommend_recommend_merchant_num.setText(json2Model.getReferral_merchant_num());
				//个人个数
				tv_act_recommend_recommend_personal_num.setText(json2Model.getReferral_personal_num());
			}

			if (json2Model != null && json2Model.getDataInfo() != null) {
				String retCode = json2Model.getOptInfo().getRetCode();
				if (retCode.equals("1000")) {
					List<RecommendItemInfo> list = json2Model.getDataInfo();
					// 如果是刷新则清空原有数据
					if (isRefresh) {
						dataInfo.clear();
						isRefresh = false;
					}
					// 将当前的list添加上新get到的list
					dataInfo.addAll(list);
					// The adapter is created and attached on the first reply that returns code
					// 1000. If earlier replies failed, isFirstLoad stays true and creation simply
					// happens on a later reply.
					if (isFirstLoad) {
						// 设置适配器
						adapter = new LvRecommendAdapter(MyRecommendActivity.this, (ArrayList<RecommendItemInfo>) dataInfo);
						lv_act_recommend_content.setAdapter(adapter);
						isFirstLoad = false;
					} else {
						// 通知更新数据
						adapter.notifyDataSetChanged();
					}
				}
			}
			// The pull or load-more gesture is always ended here, whether or not the list changed;
			// 0 is passed on success, and onErrorResponse passes 1.
			if (currPage > 1) {
				// currPage above 1 means this was a load-more request. Page-1 requests come from
				// initView, refresh or a filter change.
				layout.loadmoreFinish(0);
			} else {
				layout.refreshFinish(0);
			}
		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			dismissLoading();
			// When a load-more fails, currPage is rolled back so the next pull-up asks for the
			// same page again. For example, if page 2 fails, currPage goes from 2 back to 1, and
			// the next onLoadMore requests page 2 again.
			if (currPage > 1) {
				layout.loadmoreFinish(1);
				currPage--;
			} else {
				layout.refreshFinish(1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		// The content view is set before super.onCreate, so any view lookups done during the base
		// class's onCreate find these views.
		setContentView(R.layout.activity_my_recommend);
		super.onCreate(bundle);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		lv_act_recommend_content = (PullableListView) findViewById(R.id.lv_act_recommend_content);
		rl_title_right_view_show = (RelativeLayout) findViewById(R.id.rl_act_recommend_title_right_view_show);

		tv_act_recommend_myrecommendcode_num = (TextView) findViewById(R.id.tv_act_recommend_myrecommendcode_num);
		tv_act_recommend_recommend_merchant_num = (TextView) findViewById(R.id.tv_act_recommend_recommend_merchant_num);
		tv_act_recommend_recommend_personal_num = (TextView) findViewById(R.id.tv_act_recommend_recommend_personal_num);
		//获取刷新视图
		layout = ((PullToRefreshLayout) findViewById(R.id.refresh_view));

		// Created before the first request so the reply handler has a list to add to. It must be
		// an ArrayList, because the adapter constructor call casts it to one.
		dataInfo = new ArrayList<RecommendItemInfo>();
		
		// Initial request: page 1, user type 0 (all), 15 rows per page.
		getRecommendList(this.userType, String.valueOf(currPage), pageSize);

	}

	/**
	 * Every list request goes through here. The loading indicator shown here is dismissed in each
	 * of the three callback methods.
	 */
	private void getRecommendList(String user_type, String page, String pagesize) {

		showLoading();
		// Asks for the referrals of the logged-in user's id, filtered by user_type and paged by
		// page and pagesize.
		RequestNetDataUtils.requestGetMyReferral(getRequestQueue(), mUserInfo.getLoginUserId(), user_type, page, pagesize, callBackListener);

	}

	@Override
	protected void initData() {
		// The left title button closes the screen.
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);

		titleLayout.addRightButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_filtrate), 0, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Calls ViewUtils.viewVisibility on the filter panel, the same call onClick makes
				// after a filter choice.
				ViewUtils.viewVisibility(rl_title_right_view_show);
			}
		}), TitleLayout.Title_Gravity.DEFAULT);
	}

	@Override
	protected void setListener() {
		((PullToRefreshLayout) findViewById(R.id.refresh_view)).setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			// 下拉刷新
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 设置为刷新
				isRefresh = true;
				// 设置为从第一页开始获取
				currPage = 1;
				// A refresh goes back to page 1 with isRefresh set, so the reply replaces all
				// rows.
				getRecommendList(userType, String.valueOf(currPage), pageSize);
			}

			// 上拉加载更多
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// With no parsed reply there is no page count to compare against, so the gesture
				// is ended with failure code 1 and nothing is requested.
				if (json2Model == null) {
					layout.loadmoreFinish(1);
					return;
				}
				// For example, with totalPage 3 and currPage 2, page 3 is requested. With currPage
				// 3, the no-more-data toast is shown and the gesture ends.
				int totalPage = json2Model.getPageInfo().getTotalPage();
				if (currPage < totalPage) {
					// 当前页加一
					currPage++;
					getRecommendList(userType, String.valueOf(currPage), pageSize);
				} else {
					// 已经加载到了最后一页，提示没有更多数据
					ToastAlone.show(mContext, "没有更多数据！");
					layout.loadmoreFinish(1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A filter choice sends a request only when it differs from the current userType. The
		// request starts again at page 1 with isRefresh set, so the new type's rows replace the
		// old ones.
		switch (v.getId()) {
		// 查看全部的推荐
		case R.id.tv_act_recommend_title_right_view_show_look_all:
			if(!"0".equals(userType)) {
				this.userType = "0";
				isRefresh = true;
				currPage = 1;
				getRecommendList(this.userType, String.valueOf(currPage), pageSize);
			}
			break;
		// 查看个人的推荐
		case R.id.tv_act_recommend_title_right_view_show_look_personal:
			if(!"1".equals(userType)) {
				this.userType = "1";
				isRefresh = true;
				currPage = 1;
				getRecommendList(this.userType, String.valueOf(currPage), pageSize);

			}
			break;
		// 查看商户的推荐
		case R.id.tv_act_recommend_title_right_view_show_look_merchant:
			if(!"2".equals(userType)) {
				this.userType = "2";
				isRefresh = true;
				currPage = 1;
				getRecommendList(this.userType, String.valueOf(currPage), pageSize);
			}
			break;
		default:
			break;
		}
		// Runs for every click, including an unchanged choice or an unknown id.
		ViewUtils.viewVisibility(rl_title_right_view_show);
	}

	/**
	 * Reads rows straight from the list instance passed in. The activity changes that list and
	 * then calls notifyDataSetChanged.
	 */
	private class LvRecommendAdapter extends BaseAdapter {
		private ArrayList<RecommendItemInfo> dataInfo;
		private Context context;

		public LvRecommendAdapter(Context mContext, ArrayList<RecommendItemInfo> data) {
			this.context = mContext;
			this.dataInfo = data;
		}

		@Override
		public int getCount() {
			return dataInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return dataInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated with no parent, and its ViewHolder is stored as the tag so
			// recycled rows skip the findViewById lookups.
			if (null == convertView) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_act_recommend_lv, null, false);

				// 图标
				viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_item_act_recommend_icon);
				// 昵称
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_act_recommend_name);
				// 是否是v
				viewHolder.iv_v = (ImageView) convertView.findViewById(R.id.iv_item_act_recommend_lv_content_V);
				// 性别 + 年龄
				viewHolder.tv_age = (TextView) convertView.findViewById(R.id.tv_item_act_recommend_lv_content_age);
				//商家状态
				viewHolder.iv_merchant_state = (ImageView) convertView.findViewById(R.id.iv_item_act_merchant_state);
				//个性签名
				viewHolder.tv_introduction = (TextView) convertView.findViewById(R.id.tv_item_act_introduction);
				// 线
				viewHolder.tv_line = (TextView) convertView.findViewById(R.id.tv_item_act_recommend_line);
				// 职位 行业
				viewHolder.tv_jobtype = (TextView) convertView.findViewById(R.id.tv_item_act_recommend_jobtype);
				// 优惠券
				viewHolder.iv_coupon = (ImageView) convertView.findViewById(R.id.iv_item_act_recommend_lv_content_coupon);
				// 支持支付
				viewHolder.iv_pay = (ImageView) convertView.findViewById(R.id.iv_item_act_recommend_lv_content_pay);

				// 初始化星级评价
				viewHolder.rb_starLevel_heart = (RatingBar) convertView.findViewById(R.id.rb_item_act_recommend_starLevel_heart);
				viewHolder.rb_starLevel_diamond = (RatingBar) convertView.findViewById(R.id.rb_item_act_recommend_starLevel_diamond);
				viewHolder.rb_starLevel_king = (RatingBar) convertView.findViewById(R.id.rb_item_act_recommend_starLevel_king);
				// 设置tag
				convertView.setTag(viewHolder);
			} else {
				// A recycled row reuses the holder cached in its tag. Any field not reset below
				// keeps the value from the row it showed before.
				viewHolder = (ViewHolder) convertView.getTag();
			}

			RecommendItemInfo recommendInfo = dataInfo.get(position);

			viewHolder.tv_name.setText(recommendInfo.getNick_name());

			String in_name = recommendInfo.getIndustry_name();

			// An empty industry name hides both the divider and the job text, so a recycled row
			// does not keep the previous entry's industry.
			if(!"".equals(in_name)) {
				viewHolder.tv_line.setVisibility(View.VISIBLE);
				viewHolder.tv_jobtype.setVisibility(View.VISIBLE);
				viewHolder.tv_jobtype.setText(recommendInfo.getIndustry_name());
			}else {
				viewHolder.tv_line.setVisibility(View.GONE);
				viewHolder.tv_jobtype.setVisibility(View.GONE);
			}
			
			String user_type = recommendInfo.getUser_type();

			// The badge is first made INVISIBLE, so a user type other than 0, 1 or 2 leaves it
			// invisible while keeping its space. Type 0 hides the badge and merchant state. Types
			// 1 and 2 show them with the personal or business badge.
			ViewUtils.viewVisibility(viewHolder.iv_v, View.INVISIBLE);
			if (user_type.equals("0")) {
				ViewUtils.viewVisibility(viewHolder.iv_v, View.GONE);
				ViewUtils.viewVisibility(viewHolder.iv_merchant_state, View.GONE);
			} else if (user_type.equals("1")) {
				ViewUtils.viewVisibility(viewHolder.iv_v, View.VISIBLE);
				ViewUtils.viewVisibility(viewHolder.iv_merchant_state, View.VISIBLE);
				viewHolder.iv_v.setImageResource(R.drawable.vip_personal);
			} else if (user_type.equals("2")) {
				ViewUtils.viewVisibility(viewHolder.iv_v, View.VISIBLE);
				ViewUtils.viewVisibility(viewHolder.iv_merchant_state, View.VISIBLE);
				viewHolder.iv_v.setImageResource(R.drawable.vip_business);
			}
			String sex = recommendInfo.getSex();
			// 性别
			if (sex.equals("0")) {
				viewHolder.tv_age.setBackgroundResource(R.drawable.sex_male_icon);
			} else if (sex.equals("1")){
				viewHolder.tv_age.setBackgroundResource(R.drawable.sex_female_icon);
			}
			// 是否有优惠券
			String if_have_coupons = recommendInfo.getIf_have_coupons();
			// A value of 0 shows the coupon icon. Any other value, including null, hides it.
			if("0".equals(if_have_coupons)) {
				//显示
				viewHolder.iv_coupon.setVisibility(View.VISIBLE);
			}else {
				viewHolder.iv_coupon.setVisibility(View.GONE);
			}
			// 支付图标始终隐藏
			viewHolder.iv_pay.setVisibility(View.GONE);
			// 商家服务状态
			String service_status = recommendInfo.getService_status();

			// A status of 0 shows the closing icon. Anything else, including null, shows the
			// business icon.
			if("0".equals(service_status)) {
				// 商家当前状态
				viewHolder.iv_merchant_state.setImageResource(R.drawable.list_closing_icon);
			}else {
				viewHolder.iv_merchant_state.setImageResource(R.drawable.list_business_icon);
			}
			
			
			// 商家图标
			String head_icon = recommendInfo.getHead_icon();
			// With an empty head_icon the ImageView is reset, so a recycled row shows no earlier
			// avatar.
			if(!"".equals(head_icon)) {
				ImageLoader.getInstance().displayImage(head_icon, viewHolder.iv_icon, BitmapUtils.getRoundOptions());
			} else {
				ImageLoader.getInstance().displayImage(null, viewHolder.iv_icon, BitmapUtils.getRoundOptions());
			}
			
			// 计算星级
			int level = Integer.parseInt(recommendInfo.getMerchant_level());

			if (level <= 5) {
				// 显示心
				viewVisibility(viewHolder.rb_starLevel_heart, viewHolder.rb_starLevel_diamond, viewHolder.rb_starLevel_king);
				viewHolder.rb_starLevel_heart.setRating(level);
			} else if (level >  5 && level <= 10) {
				// 显示钻
				viewVisibility(viewHolder.rb_starLevel_diamond, viewHolder.rb_starLevel_heart, viewHolder.rb_starLevel_king);
				viewHolder.rb_starLevel_diamond.setRating(level - 5);
			} else if (level > 10 && level <=15) {
				// 显示皇冠
				viewVisibility(viewHolder.rb_starLevel_king, viewHolder.rb_starLevel_heart, viewHolder.rb_starLevel_diamond);
				viewHolder.rb_starLevel_king.setRating(level - 10);
			}
			// 年龄
			viewHolder.tv_age.setText(recommendInfo.getAge());
			viewHolder.tv_introduction.setText(recommendInfo.getIntroduction());
			return convertView;
		}

		/**
		 * Shows the first bar and makes the other two INVISIBLE rather than GONE, so the space the
		 * bars take stays the same.
		 */
		private void viewVisibility(View visibi, View invisibi1, View invisibi2) {
			ViewUtils.viewVisibility(visibi, View.VISIBLE);
			ViewUtils.viewVisibility(invisibi1, View.INVISIBLE);
			ViewUtils.viewVisibility(invisibi2, View.INVISIBLE);
		}

		/**
		 * Caches a row's child views, and is kept as the row's tag by getView.
		 */
		class ViewHolder {
			// 图标
			ImageView iv_icon;
			// V
			ImageView iv_v;
			// 优惠券
			ImageView iv_coupon;
			// 支付
			ImageView iv_pay;
			//商家状态
			ImageView iv_merchant_state;
			// 年龄+性别
			TextView tv_age;
			// 昵称
			TextView tv_name;
			// 线
			TextView tv_line;
			// 行业 职业
			TextView tv_jobtype;
			
			TextView tv_introduction;

			RatingBar rb_starLevel_heart;
			RatingBar rb_starLevel_diamond;
			RatingBar rb_starLevel_king;
		}
	}
}
