/*
 * Shows the referral cash-back screen from the "money" intent extra, which is drawn bold and
 * coloured inside the header sentence and then picks one of two layouts. An amount of "0" sizes
 * and reveals the hint panel and the bottom invite area. Any other amount reveals the list and
 * requests the first page of referred users, which the inner adapter appends and binds row by row.
 * initView has to run before initData, because initData uses every view that initView looks up. A
 * click on the invite button opens an SMS holding the share text and the referral URL.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.ReferrerUserListInfo;
import com.velvatec.android.app.ui_v2_0.model.ReferrerUserListInfo.ReferrerUserInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.DistanceUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 推荐返现二级页面
 *
 */
public class RecommendSendCashSecondActivity extends V1BaseActivity{
	private TitleLayout titleLayout;				//titleLayout
	private TextView tv_get_money_num;    //领取补贴文本视图
	private LinearLayout ll_center_hint; 			//提示信息
	private RelativeLayout rl_center_lv;  			//推荐用户中间视图
	private ListView lv_recommend; 					//用户列表
	private ImageView iv_hint_prompt;  				//提示图标
	private Button btn_to_recommend_friend;  		//提示按钮
	private RelativeLayout rl_bottom;  				//底部
	
	/**
	 * Replaced by the "money" extra in initData; exactly "0" selects the hint layout, and any
	 * other string selects the list layout.
	 */
	private String sMoney="0";				//补贴金额
	/**
	 * Only page 1 is requested, because this value is never changed after it is set.
	 */
	private int currPage=1;					//当前页
	/**
	 * Rows asked for per request, sent to the server as the string "15".
	 */
	private int pageSize = 15;				//页面大小
	/**
	 * Created in initData before any request is sent, so the network callback always has an
	 * adapter to append to.
	 */
	private LvReferrerAdapter adapter=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because the findViewById calls in initView need
		// it in place.
		setContentView(R.layout.act_recommend_send_cash_second);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		tv_get_money_num = (TextView) findViewById(R.id.tv_get_money_num);
		ll_center_hint = (LinearLayout) findViewById(R.id.ll_center_hint);
		rl_center_lv = (RelativeLayout) findViewById(R.id.rl_center_lv);
		lv_recommend = (ListView) findViewById(R.id.lv_recommend);
		iv_hint_prompt = (ImageView) findViewById(R.id.iv_hint_prompt);
		btn_to_recommend_friend = (Button) findViewById(R.id.btn_to_recommend_friend);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
	}

	

	@Override
	protected void initData() {
		addTitleButton();
		sMoney = getIntent().getStringExtra("money");
		//设置金额
		setTvMoneyNum();
		// The adapter is attached in both branches; in the hint branch it simply stays empty.
		adapter = new LvReferrerAdapter(mContext);
		lv_recommend.setAdapter(adapter);
		// The caller must supply the "money" extra, since this comparison and setTvMoneyNum both
		// read it.
		if(sMoney.equals("0")){
			//设置拍在屏幕的宽度的中间1/4比例大小
			int width = w/4;
			ViewUtils.viewSetViewWH(iv_hint_prompt, width , width);
			// The division happens before the multiplication, so w = 1080 gives 216 * 3 = 648 for
			// the button width.
			ViewUtils.viewSetViewWH(btn_to_recommend_friend, w/5*3 , -1);
			ViewUtils.viewVisibility(ll_center_hint,View.VISIBLE);
			ViewUtils.viewVisibility(rl_bottom, View.VISIBLE);
		}else{
			ViewUtils.viewVisibility(rl_center_lv,View.VISIBLE);
			// Passes the field value 1, which the parameter of the same name then shadows.
			getReferrerList(currPage);
		}
		
	}

	/**
	 * 设置金额
	 */
	private void setTvMoneyNum() {
		
		// The amount is put into the string template first, and the spans are then placed over its
		// characters. For example, "25" inside "You got 25" gives num = 8 and a span from 8 to 10.
		String s = String.format(res.getString(R.string.str_tv_get_money_num), sMoney);
		// indexOf finds the first match, so the template must not contain the amount's digits
		// earlier in its text.
		int num = s.indexOf(sMoney);
		SpannableStringBuilder style = new SpannableStringBuilder(s);
		// EXCLUSIVE_INCLUSIVE lets text typed at the span's end take the colour, but not text
		// typed at its start.
		style.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_ui_4_f76d02)),num,num+sMoney.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);		
		style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),num,num+sMoney.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_get_money_num.setText(style);
		
	}

	@Override
	protected void setListener() {
		
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_to_recommend_friend:
			// The share text and the referrer URL are joined with no separator and passed to the
			// SMS helper.
			ViewUtils.sendSMS(mActivity, res.getString(R.string.str_share_sms)+WSConfigs.SERVER_URL_REFERRER);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化左侧按钮
	 */
	private void addTitleButton(){
		// Puts a back button on the left that closes this screen.
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return),R.drawable.return_icon, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);
	}
	
	/**
	 * 获取推荐用户列表
	 * @param currPage
	 */
	private void getReferrerList(int currPage) {
		// The user id and the stored coordinates go into the request, so the server can work out
		// each row's distance; paging values are sent as strings.
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", UserUtils.getUserInfoId(mContext));
		params.put("lat", Constants.LAT);
		params.put("lng", Constants.LNG);
		params.put("currPage", currPage+"");
		params.put("pageSize", pageSize+"");
		new ApiUtils(mContext).sendRequet(WSConfigs.SERVER_URL_REFERRER_GETREFERRERLIST, params, 
				new OnRequestTCallBack<ReferrerUserListInfo>() {

					@Override
					public void onSuccess(ReferrerUserListInfo t) {
						// A null result is ignored. Otherwise the page's users are appended to the
						// rows already in the adapter, not used in place of them.
						if(t != null){
							adapter.addDatas((ArrayList<ReferrerUserInfo>)(t.getData()));
						}
					}
					
				});
	}

	
	/**
	 * 推荐用户列表适配器
	 *
	 */
	private class LvReferrerAdapter extends V1BaseAdapter<ReferrerUserInfo>{

		public LvReferrerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated once and its child views are cached in the row's tag, so recycled
			// rows skip the lookups.
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_act_referrer_user_list, null);
				holder.ivIcon = (ImageView)convertView.findViewById(R.id.iv_user_icon);
				holder.tvName = (TextView)convertView.findViewById(R.id.tv_user_name);
				holder.tv_introduct = (TextView) convertView.findViewById(R.id.tv_user_introduct);
				holder.tv_distance = (TextView)convertView.findViewById(R.id.tv_userinfo_distance);
				holder.tv_age = (TextView)convertView.findViewById(R.id.tv_user_age);
				holder.tv_jobtype = (TextView)convertView.findViewById(R.id.tv_user_service_item);
				holder.iv_V = (ImageView)convertView.findViewById(R.id.iv_user_v);
				holder.iv_coupon = (ImageView)convertView.findViewById(R.id.iv_user_is_coupons);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			ReferrerUserInfo item = getItem(position);
			
			//距离
			ViewUtils.viewVisibility(holder.tv_distance, View.VISIBLE);
			//用户头像
			if(!TextUtils.isEmpty(item.getBigHeadIcon())){
				// A non-empty big-icon URL is loaded asynchronously with the round display
				// options.
				ImageLoader.getInstance().displayImage(item.getBigHeadIcon(), holder.ivIcon, BitmapUtils.getRoundOptions());
			}else {
				// When there is no icon, sex "1" picks the man drawable and any other value picks
				// the woman drawable.
				holder.ivIcon.setImageResource(item.getSex().equals("1") ? R.drawable.man : R.drawable.woman);
			}
			
			
			String name = item.getNickName(); 
			holder.tvName.setText(name);
			//设置v认证
			String user_type = item.getCertLevel();
			// Cert level "1" maps to the personal badge and "2" to the enterprise badge.
			int resId=-1;
			if(user_type.equals("1")){
				resId = R.drawable.user_vip_personal;
			}else if(user_type.equals("2")){
				resId = R.drawable.user_vip_enterprise;
			}
			
			holder.iv_V.setImageResource(resId);
			
			//年龄
			holder.tv_age.setText(String.valueOf(item.getAgeGroup())+"后");
			//是否有返现券
			if(item.getIfHaveCoupons().equals("0")){
				// The coupon icon shows only when the flag equals "0" and is hidden for every
				// other value, which also resets recycled rows.
				holder.iv_coupon.setVisibility(View.VISIBLE);
			}else{
				holder.iv_coupon.setVisibility(View.GONE);
			}
			//简介
			holder.tv_introduct.setText(item.getPersonalDesc());
			//距离
			holder.tv_distance.setText(DistanceUtils.convertDistance(item.getDistance()));
			// Every branch above sets each visible field, so a recycled row keeps nothing from its
			// previous item.
			return convertView;
		}
		
		/**
		 * Holds the looked-up child views of one row and is stored as that row's tag.
		 */
		private class ViewHolder {
			ImageView ivIcon; //用户头像
			TextView tvName;//用户姓名
			TextView tv_introduct,tv_distance,tv_age,tv_jobtype;
			ImageView iv_V,iv_coupon;
		}
		
	}



}
