/*
 * Shows the ratings of one service provider: summary scores come from the DetailInfo passed in the
 * intent, and individual reviews are fetched from the server into a list. initView looks up the
 * widgets and must run before initData, because setViewData writes to the summary fields that
 * findView fills. initData reads the intent, sends the review request, fills the summary and then
 * attaches the adapter. When the request succeeds, the callback replaces mList with the response
 * list and hands it to the adapter, which renders each review with a masked name, a date, the text
 * and a star rating.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.OptInfo;
import com.velvatec.android.app.model.PageInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.DetailInfo;
import com.velvatec.android.app.ui_v2_0.model.EvaluateBean;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends V1BaseActivity {
	private static final String TAG = EvaluateActivity.class.getSimpleName()+"：";// 输出日志标记
	private PageInfo mPageInfo = null;
	private OptInfo mOptInfo = null;

	/**
	 * Source of both the summary numbers shown by setViewData and the user id that keys the review
	 * request.
	 */
	private DetailInfo mDetailInfo = null;
	private EvaluateBean evaluateBean = null;
	LvEvaluateAdapter adapter = null;
	private String serviceUserId = "";
	/**
	 * Replaced wholesale by the response list on a successful request, not appended to.
	 */
	private List<EvaluateBean.EvaluateInfo> mList = new ArrayList<EvaluateBean.EvaluateInfo>();
	// 标题栏
	TitleLayout titleLayout;
	TextView tv_btn_act_evaluate_return;
	// 订单反馈
	ListView lv_act_evaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup triggered from the base
		// class already finds the inflated views.
		setContentView(R.layout.activity_evaluate);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		lv_act_evaluate = (ListView) findViewById(R.id.lv_act_evaluate);
		// Fills the summary widget fields that setViewData writes in initData; skipping it leaves
		// them null.
		findView();
	}

	@Override
	protected void initData() {
		titleAddView();

		// The whole DetailInfo travels under the key "serviceUserId". The extra is required:
		// without it, the next line throws NullPointerException.
		mDetailInfo = (DetailInfo) getIntent().getSerializableExtra("serviceUserId");
		serviceUserId = mDetailInfo.getUserId();
		// 得到评价列表信息
		getData(serviceUserId, "1", "15");

		setViewData(mDetailInfo);

		// The adapter starts empty; rows appear only once the request callback calls setDatas.
		adapter = new LvEvaluateAdapter(this);
		lv_act_evaluate.setAdapter(adapter);

	}

	/**
	 * Builds a body map from the three string parameters and posts it through ApiUtils to the
	 * service-evaluation URL. On success the callback stores the whole bean, keeps its data list
	 * and pushes that list to the adapter. Only page "1" with size "15" is ever requested here, so
	 * at most that first page is shown.
	 */
	private void getData(String serviceUserId, String currentPage, String pageSize) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("serviceUserId", serviceUserId);
		bodyParams.put("currentPage", currentPage);
		bodyParams.put("pageSize", pageSize);
		new ApiUtils(this).sendRequet(WSConfigs.SERVER_URL_GET_SERVICE_EVA, bodyParams, new OnRequestTCallBack<EvaluateBean>() {
			@Override
			public void onSuccess(EvaluateBean t) {
				evaluateBean = t;
				mList = evaluateBean.getData();
				// The cast requires getData to return an ArrayList; any other List implementation
				// throws ClassCastException here.
				adapter.setDatas((ArrayList<EvaluateBean.EvaluateInfo>) mList);
			}
		});
	}

	@Override
	protected void setListener() {
		lv_act_evaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	private void titleAddView() {
		// Left title button with the return text and icon; clicking it simply closes this screen.
		titleLayout.addLeftButton(new TitleTextViewInfo("btn_act_evaluate_return", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);
	}

	// 订单反馈
	private TextView tv_act_evaluate_feedback_rate_num;
	private TextView tv_act_evaluate_order_num_num;
	// 上门速度
	private TextView tv_act_evaluate_up_door_speed_num;
	private RatingBar rb_act_evaluate_starLevel_up_door_speed;
	private TextView tv_act_evaluate_up_door_speed_score;
	// 服务态度
	private TextView tv_act_evaluate_service_manner_num;
	private RatingBar rb_act_evaluate_starLevel_service_manner;
	private TextView tv_act_evaluate_service_manner_score;
	// 服务质量
	private TextView tv_act_evaluate_service_quality_num;
	private RatingBar rb_act_evaluate_starLevel_service_quality;
	private TextView tv_act_evaluate_service_quality_score;



	private void findView() {
		// 订单反馈
		tv_act_evaluate_feedback_rate_num = (TextView) findViewById(R.id.tv_act_evaluate_feedback_rate_num);
		tv_act_evaluate_order_num_num = (TextView) findViewById(R.id.tv_act_evaluate_order_num_num);
		// 上门速度
		tv_act_evaluate_up_door_speed_num = (TextView) findViewById(R.id.tv_act_evaluate_up_door_speed_num);
		rb_act_evaluate_starLevel_up_door_speed = (RatingBar) findViewById(R.id.rb_act_evaluate_starLevel_up_door_speed);
		tv_act_evaluate_up_door_speed_score = (TextView) findViewById(R.id.tv_act_evaluate_up_door_speed_score);
		// 服务态度
		tv_act_evaluate_service_manner_num = (TextView) findViewById(R.id.tv_act_evaluate_service_manner_num);
		rb_act_evaluate_starLevel_service_manner = (RatingBar) findViewById(R.id.rb_act_evaluate_starLevel_service_manner);
		tv_act_evaluate_service_manner_score = (TextView) findViewById(R.id.tv_act_evaluate_service_manner_score);
		// 服务质量
		tv_act_evaluate_service_quality_num = (TextView) findViewById(R.id.tv_act_evaluate_service_quality_num);
		rb_act_evaluate_starLevel_service_quality = (RatingBar) findViewById(R.id.rb_act_evaluate_starLevel_service_quality);
		tv_act_evaluate_service_quality_score = (TextView) findViewById(R.id.tv_act_evaluate_service_quality_score);
	}

	/**
	 * For each of the three rating dimensions, the level string is shown as text and is also
	 * parsed into the star bar. The contrast string goes to ViewUtils.viewTextAndColor, and an
	 * empty contrast is sent as "0". A non-empty level that is not a number makes Float.parseFloat
	 * throw.
	 */
	private void setViewData(DetailInfo detailInfo) {
		// 订单反馈
		tv_act_evaluate_feedback_rate_num.setText(detailInfo.getPraiseRate());
		tv_act_evaluate_order_num_num.setText(detailInfo.getOrderNum());
		// 上门速度
		tv_act_evaluate_up_door_speed_num.setText(detailInfo.getSpeedLevel());
		// An empty level gives 0 stars; "4.5" shows as the text "4.5" and as 4.5 stars.
		rb_act_evaluate_starLevel_up_door_speed.setRating(detailInfo.getSpeedLevel().equals("")? 0: Float.parseFloat(detailInfo.getSpeedLevel()));
		ViewUtils.viewTextAndColor(tv_act_evaluate_up_door_speed_score, detailInfo.getSpeedContrast().equals("")?"0":detailInfo.getSpeedContrast());
		// 服务态度
		tv_act_evaluate_service_manner_num.setText(detailInfo.getAttitudeLevel());
		rb_act_evaluate_starLevel_service_manner.setRating(detailInfo.getAttitudeLevel().equals("") ?0: Float.parseFloat(detailInfo.getAttitudeLevel()));
		ViewUtils.viewTextAndColor(tv_act_evaluate_service_manner_score, detailInfo.getAttitudeContrast().equals("")?"0":detailInfo.getAttitudeContrast());
		// 服务质量
		tv_act_evaluate_service_quality_num.setText(detailInfo.getQualityLevel());
		rb_act_evaluate_starLevel_service_quality.setRating(detailInfo.getQualityLevel().equals("") ? 0 : Float.parseFloat(detailInfo.getQualityLevel()));
		ViewUtils.viewTextAndColor(tv_act_evaluate_service_quality_score, detailInfo.getQualityContrast().equals("") ? "0" : detailInfo.getQualityContrast());

	}

	/**
	 * Renders one review per row from the list given to setDatas, recycling row views through a
	 * tag-held ViewHolder.
	 */
	private class LvEvaluateAdapter extends V1BaseAdapter<EvaluateBean.EvaluateInfo> {
		public LvEvaluateAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A new row is inflated and its child views are looked up once; recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_act_evaluate_lv, null, false);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_act_evaluate_info_name);
				viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_act_evaluate_info_time);
				viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_act_evaluate_info_content);
				viewHolder.rb_starLevel = (RatingBar) convertView.findViewById(R.id.rb_act_evaluate_info_starLevel);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The local name shadows the activity's evaluateBean field; it is the single review
			// for this row.
			EvaluateBean.EvaluateInfo evaluateBean = getItem(position);
			// Only the first character of the nickname is kept, followed by "**": "Alice" shows as
			// "A**". An empty nickname shows as "**".
			String nickName = evaluateBean.getEvalUserNickName();
			viewHolder.tvName.setText((nickName.isEmpty() ? "" : nickName.subSequence(0, 1)) + "**");
			try {
				// Keeps the text before the first space, so "D T" shows as "D". Any exception,
				// such as a null time, shows "未知" instead.
				viewHolder.tv_time.setText(evaluateBean.getEvalTime().split(" ")[0]);
			} catch (Exception e) {
				viewHolder.tv_time.setText("未知");
			}
			viewHolder.tv_content.setText(evaluateBean.getContent());
			// A score that is empty or not a number falls back to 0.
			float compScore = 0;
			try {
				compScore = Float.parseFloat(evaluateBean.getCompScore());
			} catch (NumberFormatException e) {
				compScore = 0;
			}
			viewHolder.rb_starLevel.setRating(compScore);
			return convertView;
		}

		private class ViewHolder {
			//展位图片
			ImageView iv_icon;
			//用户名字
			TextView tvName;
			//评论内容
			TextView tv_content;
			//ratingBar
			RatingBar rb_starLevel;
			//时间
			TextView tv_time;
		}
	}

}
