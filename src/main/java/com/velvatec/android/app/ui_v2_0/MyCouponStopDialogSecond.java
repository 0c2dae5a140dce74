/*
 * Confirmation dialog for pausing one coupon. show(String) stores the coupon id and opens it; the
 * left button sends the pause request with that id and the stored user id, and the right button
 * just closes it. On success it posts "updataCoupons" so subscribers reload, marks the stored user
 * with ifHaveCoupons "1", and closes.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyCouponStopDialogSecond extends V1BaseDialog {

	private Context mContext;
	
	private TextView leftTv;
	private TextView rightTv;
	
	private String couponsId;


	public MyCouponStopDialogSecond(Context context) {
		super(context, R.layout.mycoupon_stop_dialog_second);

		mContext = context;
	}

	@Override
	protected void initView() {

		leftTv = (TextView) findViewById(R.id.myCoupon_stop_dialog_left);

		rightTv = (TextView) findViewById(R.id.myCoupon_stop_dialog_right);

	}

	@Override
	protected void initData() {

	}

	/**
	 * 显示
	 * @param couponsId 优惠券Id
	 */
	public void show(String couponsId) {
		this.couponsId = couponsId;
		show();
	}

	@Override
	protected void setListener() {
		
		leftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// couponsId is read at click time, so the id from the latest show call is the one
				// sent.
				stopCoupons(couponsId, UserUtils.getUserInfoId(mContext));
			}
		});

		rightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 停止优惠券集合
	 * @param couponsId 优惠券Id
	 */
	private void stopCoupons(String couponsId, String loginUserId){

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", loginUserId);
		params.put("couponsId", couponsId);
		new ApiUtils(mContext).sendRequetByResultCallBack(WSConfigs.SERVER_URL_SETCOUPONSSHELVESDOWN, params, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				EventBus.getDefault().post("updataCoupons");
				UserInfo userInfo = UserUtils.getUserInfo(mContext);
				userInfo.setIfHaveCoupons("1");
				UserUtils.saveLoginUser(mContext, userInfo);
				// The dialog closes only on success; otherwise it stays open for another try or
				// for the right button.
				dismiss();
			}
		});
	}
}
