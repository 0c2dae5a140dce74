/*
 * Shows the user's referral reward: a fixed award banner and hint built from string templates,
 * plus the earned amount fetched from the server and shown as a whole number. initData wires the
 * back button, requests the amount, sizes the banner and buttons to three fifths of w, and loads
 * share content for five platforms into the SharePopUtils singleton. Taps open the cash screen
 * with the last amount, send an SMS invite, show the share popup or open more tasks.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.umeng.socialize.media.UMImage;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.ReferrerAmountInfo;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ShareUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.SharePopUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

public class RecommendSendCashActivity extends V1BaseActivity {

	private TitleLayout titleLayout;
	private TextView tv_get_money;
	private TextView tv_hint;
	private TextView tv_award_money_num;
	private ImageView iv_money_num_bg;
	private Button btn_recommend_to_friend;
	private Button btn_share_to_platform;
	private Button btn_more_recommend_task;

	/**
	 * Integer part of the last amount shown. It stays "0" until the request fills it, and it is
	 * what a tap on tv_get_money passes as the "money" extra.
	 */
	private String sMoney = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_recommend_send_cash);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		tv_get_money = (TextView) findViewById(R.id.tv_get_money);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_award_money_num = (TextView) findViewById(R.id.tv_award_money_num);
		iv_money_num_bg = (ImageView) findViewById(R.id.iv_money_num_bg);
		btn_recommend_to_friend = (Button) findViewById(R.id.btn_recommend_to_friend);
		btn_share_to_platform = (Button) findViewById(R.id.btn_share_to_platform);
		btn_more_recommend_task = (Button) findViewById(R.id.btn_more_recommend_task);
	}

	@Override
	protected void initData() {
		addTitleButton();

		getUserReferrerAmount();
		setTvHint();

		// The division runs first and is integer, so the remainder is dropped before multiplying:
		// for w = 1082, 1082 / 5 = 216 and 216 * 3 = 648.
		int width = w / 5 * 3;
		ViewUtils.viewSetViewWH(iv_money_num_bg, width, width);
		ViewUtils.viewSetViewWH(tv_award_money_num, width, width);
		// The three buttons take the banner's width. Their height argument is -1 rather than a
		// pixel size.
		ViewUtils.viewSetViewWH(btn_more_recommend_task, width, -1);
		ViewUtils.viewSetViewWH(btn_recommend_to_friend, width, -1);
		ViewUtils.viewSetViewWH(btn_share_to_platform, width, -1);

		setTvAwardMoneyNum();
		
		// The popup is initialised with this activity, and every platform gets the same referrer
		// link and icon. QQ, Qzone and Sina pass an empty first text, while the two WeChat entries
		// each set both a title and content.
		SharePopUtils.getInstance().initPop(this);
		String targetUrl = WSConfigs.SERVER_URL_REFERRER;
		SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ, "", res.getString(R.string.str_share_qq_title), targetUrl,
				new UMImage(mContext, R.drawable.icon_share), null);
		SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, "", res.getString(R.string.str_share_qzone_title), targetUrl,
				new UMImage(mContext, R.drawable.icon_share), null);
		//微信好友和朋友圈单独设置各自的标题和内容
		SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, res.getString(R.string.str_share_wechat_title),
				res.getString(R.string.str_share_wechat_content), targetUrl, new UMImage(mContext, R.drawable.icon_share), null);
		SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, res.getString(R.string.str_share_circle_title),
				res.getString(R.string.str_share_circle_content), targetUrl, new UMImage(mContext, R.drawable.icon_share), null);
		SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, "", res.getString(R.string.str_share_sina_content), targetUrl,
				new UMImage(mActivity, R.drawable.icon_share), null);
		
	}

	private void setTvAwardMoneyNum() {
		String sStrMoney = res.getString(R.string.str_money_3);
		String sMoneyHint = String.format(res.getString(R.string.str_tv_award_money_num), sStrMoney);
		// indexOf finds the first occurrence of the money text, and both spans start there. The
		// formatted template must contain that text, because -1 is not a valid span start.
		int startIndex = sMoneyHint.indexOf(sStrMoney);
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(sMoneyHint);
		ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + sStrMoney.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssBuilder.setSpan(new RelativeSizeSpan(2.875f), startIndex, startIndex + sStrMoney.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_award_money_num.setText(ssBuilder);
	}

	private void setTvHint() {
		String sStrMoney = res.getString(R.string.str_money_3);
		String sMoneyHint = String.format(res.getString(R.string.str_tv_recommend_fr_get_cash), sStrMoney);
		int startIndex = sMoneyHint.indexOf(sStrMoney);
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(sMoneyHint);
		// Uses the same lookup as setTvAwardMoneyNum, but here the money text is recoloured with
		// color_ui_4_f76d02 and bolded instead of enlarged.
		ssBuilder.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_ui_4_f76d02)), startIndex, startIndex + sStrMoney.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + sStrMoney.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_hint.setText(ssBuilder);
	}

	private void setTvGetMoney(String money) {
		// The dot is escaped because split takes a regex. Only the part before the first dot is
		// kept, so "12.50" gives "12" and "7" stays "7".
		String[] result = money.split("\\.");
		String amount = result[0];
		sMoney = amount;
		String sStrMoney = String.format(res.getString(R.string.str_tv_get_money), amount);
		// Holds the first match of the amount and the first ">" in the formatted text. The amount
		// gets the highlight colour; the single ">" is greyed and drawn 1.1 times larger. Because
		// the first match is used, any earlier matching digits in the template would be coloured
		// instead.
		int[] startIndex = { sStrMoney.indexOf(amount), sStrMoney.indexOf(">") };
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder(sStrMoney);
		ssBuilder.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_ui_4_f76d02)), startIndex[0], startIndex[0] + amount.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssBuilder.setSpan(new ForegroundColorSpan(res.getColor(R.color.color_tv_2_999999)), startIndex[1], startIndex[1] + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ssBuilder.setSpan(new RelativeSizeSpan(1.1f), startIndex[1], startIndex[1] + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_get_money.setText(ssBuilder);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_money:
			Intent intent = new Intent(mContext, RecommendSendCashSecondActivity.class);
			// Sends sMoney, which is the truncated amount, or "0" if no reply has set it yet.
			intent.putExtra("money", sMoney);
			startActivity(intent);
			break;

		case R.id.btn_recommend_to_friend:

			// The referrer URL is appended directly to the share text, with no separator between
			// them.
			ViewUtils.sendSMS(mActivity, res.getString(R.string.str_share_sms) + WSConfigs.SERVER_URL_REFERRER);

			break;
		case R.id.btn_share_to_platform:

			SharePopUtils.getInstance().showPop(v);

			break;
		case R.id.btn_more_recommend_task:

			Intent intent1 = new Intent(mContext, MoreRecommendTaskActivity.class);
			startActivity(intent1);

			break;
		default:
			break;
		}
	}

	private void addTitleButton() {
		// 左边的按钮返回
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);

	}

	/**
	 * Sends the logged-in user id and fills tv_get_money from the reply. A result code of "1000"
	 * shows the returned amount. Any other code, an unparsable reply or an empty reply shows 0,
	 * and a parsed reply with another code also toasts its description.
	 */
	private void getUserReferrerAmount() {

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("loginUserId", UserUtils.getUserInfoId(mContext));

		new ApiUtils(mContext).sendRequetByResultCallBack(WSConfigs.SERVER_URL_REFERRER_GETREFERRERAMOUNT, paramsMap, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {

				if (!TextUtils.isEmpty(result)) {
					ReferrerAmountInfo model = ParserJsonUtils.json2Model(result, ReferrerAmountInfo.class);
					if (model!=null && model.getBody().getResultCode().equals("1000")) {
						setTvGetMoney(model.getBody().getData().getAmount());
					} else {
						setTvGetMoney("0");
						if (model != null) {
							ToastAlone.show(mContext, model.getBody().getResultDesc());
						}
					}
				} else {
					setTvGetMoney("0");
				}
			}
		});
	}
}
