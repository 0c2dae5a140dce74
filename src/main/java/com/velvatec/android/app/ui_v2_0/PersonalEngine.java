/*
 * Wraps several server requests for the current user (claiming a coupon, reporting a merchant,
 * deleting a square post, loading a user's square list and praising a post) around one ApiUtils
 * instance built from the hosting activity. Each method builds a body map and sends it. For the
 * string-result requests it then reads the reply's "body" object. A resultCode of "1000" counts as
 * success and calls the caller's callback; any other code only shows resultDesc as a toast and
 * never calls back. A JSON parse failure is printed and also leaves the callback uncalled, so
 * callers must not wait on it for cleanup.
 */
package com.velvatec.android.app.ui_v2_0;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.ui_v2_0.model.SquareListInfo;
import com.velvatec.android.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalEngine {

	private V1BaseActivity mContext;
	private ApiUtils apiUtils;

	/**
	 * The same activity serves as the context for user lookups and toasts and is passed to
	 * ApiUtils.
	 */
	public PersonalEngine(V1BaseActivity mContext) {
		this.mContext = mContext;
		apiUtils = new ApiUtils(mContext);
	}

	/**
	 * The string passed to finish differs per method: "0" after a coupon claim, the server's
	 * resultDesc after a report, and "" after a delete or praise.
	 */
	public interface CallBack {
		public void finish(String data);
	}

	/**
	 * Receives the list already parsed by ApiUtils, so callers get no raw JSON.
	 */
	public interface CallBackForSquare {
		public void finish(SquareListInfo data);
	}
	/**
	 * 领取优惠劵
	 * 
	 * @param couponsId
	 * @param callBack
	 */
	public void getUserCoupons(String couponsId, final CallBack callBack) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		// The logged-in user's id is read at call time rather than being cached in the engine.
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(mContext));
		bodyParams.put("couponsId", couponsId);
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_GET_COUPONS,
				bodyParams, new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result)
									.getJSONObject("body");
							String resultCode = jsonObject
									.optString("resultCode");
							String resultDesc = jsonObject
									.optString("resultDesc");
							// optString returns "" when resultCode is missing, so a reply without
							// it falls into the else branch and shows whatever resultDesc holds,
							// possibly an empty toast.
							if (resultCode.equals("1000")) {
								ToastAlone
										.show(mContext, R.string.str_hint_coupons_get_success);
								callBack.finish("0");
							} else {
								ToastAlone.show(mContext, resultDesc);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * 举报
	 * 
	 * @param merchant_id
	 * @param callBack
	 */
	public void informMerchant(String merchant_id, final CallBack callBack) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(mContext));
		bodyParams.put("serviceUserId", merchant_id);
		// The "conent" key is always sent as an empty string; callers have no way to supply text.
		bodyParams.put("conent", "");
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_GET_REPORT,
				bodyParams, new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result)
									.getJSONObject("body");
							String resultCode = jsonObject
									.optString("resultCode");
							String resultDesc = jsonObject
									.optString("resultDesc");
							if (resultCode.equals("1000")) {
								// On success the caller receives the server's description instead
								// of a fixed marker.
								callBack.finish(resultDesc);
							} else {
								ToastAlone.show(mContext, resultDesc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 删除广场信息
	 * 
	 * @param informationId
	 * @param userId
	 * @param callBack
	 */
	public void deletePlaza(String informationId, final String userId,
			final CallBack callBack) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("informationId", informationId);
		// The user id comes from the caller, not from the stored login, so the caller decides
		// whose post is deleted.
		bodyParams.put("userId", userId);
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_DELETE,
				bodyParams, new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result)
									.getJSONObject("body");
							String resultCode = jsonObject
									.optString("resultCode");
							String resultDesc = jsonObject
									.optString("resultDesc");
							if (resultCode.equals("1000")) {
								ToastAlone.show(mContext, "删除成功");
								callBack.finish("");
							} else {
								ToastAlone.show(mContext, resultDesc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取广场列表
	 * 
	 * @param merchant_id
	 * @param callBack
	 */
	public void getReleasePlaza(String merchant_id, final CallBackForSquare callBack) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		// Coordinates are read from Constants when the request is built, so they reflect whatever
		// location was last stored there.
		bodyParams.put("lat", Constants.LAT);
		bodyParams.put("lng", Constants.LNG);
		bodyParams.put("searchUserId", merchant_id);
		// Only page 1 with a page size of 10 is requested; there is no parameter for further
		// pages.
		bodyParams.put("currPage", "1");
		bodyParams.put("pageSize", "10");
		// This uses the typed sendRequet variant, so there is no resultCode check here; finish is
		// called only when ApiUtils reports success with a parsed SquareListInfo.
		apiUtils.sendRequet(WSConfigs.SERVER_URL_GET_SQUAREPUBLISH_LIST,
				bodyParams, new OnRequestTCallBack<SquareListInfo>() {
					@Override
					public void onSuccess(SquareListInfo t) {
						callBack.finish(t);
					}
				});
	}

	/**
	 * 广场点赞
	 * @param informationId
	 * @param loginUserId
	 * @param callBack
	 */
	public void squarePraise(String informationId, String loginUserId,
			final CallBack callBack) {
		// When the user is not logged in, nothing is sent and the callback is never called.
		if (V1Application.isLogin(mContext)) {
			Map<String, Object> bodyParams = new HashMap<String, Object>();
			bodyParams.put("informationId", informationId);
			bodyParams.put("loginUserId", loginUserId);
			apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_PRISE,
					bodyParams, new OnRequestResultCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result)
										.getJSONObject("body");
								String resultCode = jsonObject
										.optString("resultCode");
								String resultDesc = jsonObject
										.optString("resultDesc");
								if (resultCode.equals("1000")) {
									callBack.finish("");
								} else {
									ToastAlone.show(mContext, resultDesc);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		}
	}

}
