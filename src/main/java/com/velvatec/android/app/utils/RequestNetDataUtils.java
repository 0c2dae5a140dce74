/*
 * Builds and enqueues Volley HTTP requests for the app's user, order, merchant, coupon, talk,
 * wallet and messaging endpoints. Most request methods follow one path: they fill a fresh
 * V1OTOPostParams with string fields under the KEY_ constants and add a KEY_TOKEN value, which
 * tokenHash computes over a method-specific concatenation of some of those fields. They then wrap
 * params.getParams() in a V1OTORequest, or in a MultipartRequest when files are uploaded, and add
 * it to the caller's RequestQueue. No method keeps state between calls, and every method returns
 * void, so results reach the caller only through the CallBackListener. The public String constants
 * are coded values that callers pass in as field values.
 */
package com.velvatec.android.app.utils;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.model.FormFileInfo;
import com.velvatec.android.app.net.MultipartRequest;
import com.velvatec.android.app.net.NI;
import com.velvatec.android.app.net.V1OTOPostParams;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.net.V1OTORequest.CallBackListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so callers never need an instance. Each method builds its own params
 * object, so concurrent calls share nothing except the RequestQueue they are given.
 */
public class RequestNetDataUtils {
	
	private static final boolean D = true;
	
	public static final int REQUEST_DATA_SUCCESS = 200;    //获取数据成功
    public static final int REQUEST_DATA_FAILED = 201;     //获取数据失败
	
	/**
	 * Field name for latitude, paired with KEY_LNG. Login, the talk posts, the square and merchant
	 * lists, and the merchant setup methods send both. Several of them also append lat and lng
	 * into the token string, where a null value becomes the text null.
	 */
	public static final String KEY_LAT = "lat";
	
	public static final String KEY_LNG = "lng";
	
	private static final String KEY_USER_TYPE = "user_type";
	
	public static final int REQUEST_CODE_ALL = 0;
	
	public static final int REQUEST_CODE_FEMALE = 1;
	
	public static final int REQUEST_CODE_MALE = 2;
	
	public static final int REQUEST_CODE_JOBING = 3;
	
	public static final String REQUEST_USER_TYPE_PERSONAL = "1";
	
	public static final String REQUEST_USER_TYPE_MERCHANT = "2";
	
	/**
	 * Besides the user-type meaning, requestOrderPaid, requestAlipayParamet and
	 * requestQuickPayOrderByWallet compare the coupon publish type against this "0". When it
	 * matches, they leave the coupon code and amount fields out entirely.
	 */
	public static final String REQUEST_USER_TYPE_ALL = "0";
	
	
	public static final String REQUEST_ATTENTION_ADD = "0";    //添加关注
	public static final String REQUEST_ATTENTION_CANCEL = "1";    //取消关注
	
	public static final String REQUEST_REPORT_USER = "1";   //举报用户
	public static final String REQUEST_REPORT_MERCHANT = "2";   //举报商家
	
	public static final String REQUEST_MESSAGE_TYPE_TEXT = "1";  //文字
	public static final String REQUEST_MESSAGE_TYPE_IMAGE = "2";  //图片
	public static final String REQUEST_MESSAGE_TYPE_VOICE = "3";  //语音
	public static final String REQUEST_MESSAGE_TYPE_ANNEX = "4";  //附件
	
	public static final String REQUEST_ORDER_TYPE_DEFAULT = "1";  //常规
	public static final String REQUEST_ORDER_TYPE_QUICK = "2";  //快速买单
	
	public static final String REQUEST_IF_SYNCHRONOUS_OK = "0";  //同步
	public static final String REQUEST_IF_SYNCHRONOUS_NO = "1";  //不同步
	
	public static final String REQUEST_NICKNAME_FLAG_OK = "0";  //展示
	public static final String REQUEST_NICKNAME_FLAG_NO = "1";  //不展示
	
	public static final String REQUEST_USER_TYPE_SQUARE_USER = "0";  //个人用户
	public static final String REQUEST_USER_TYPE_SQUARE_MERCHANT = "1";  //商家用户
	
	public static final String REQUEST_SERVICE_STATUS_OK = "1";  //开启
	public static final String REQUEST_SERVICE_STATUS_NO = "2";  //关闭
	
	public static final String REQUEST_ADDRESS_DEFAULT_OK = "0";  //设为默认
	public static final String REQUEST_ADDRESS_DEFAULT_NO = "1";  //不设为默认
	
	public static final String REQUEST_MSG_TYPE_PERSONAL = "1";  //用户
	public static final String REQUEST_MSG_TYPE_MERCHANT = "2";  //商家
	
	public static final String REQUEST_ORDER_STATUS_ALL = "9";  //全部
	public static final String REQUEST_ORDER_STATUS_WAIT_SURE = "1";  //待确认
	public static final String REQUEST_ORDER_STATUS_WAIT_PAY = "2";  //待支付
	public static final String REQUEST_ORDER_STATUS_WAIT_SERVICE = "3";  //待服务
	public static final String REQUEST_ORDER_STATUS_FINISHED = "4";  //已完成
	
	public static final String REQUEST_PAYMENT_TYPE_MONEY = "0";  //签字支付现金支付
	public static final String REQUEST_PAYMENT_TYPE_PAY = "1";  //支付宝支付
	public static final String REQUEST_PAYMENT_TYPE_CHAT = "2";  //微信支付
	public static final String REQUEST_PAYMENT_TYPE_WALLET = "3";  //钱包
	
	public static final String REQUEST_MOBILE_TYPE_ANDROID = "1";    //安卓
	public static final String REQUEST_MOBILE_TYPE_IOS = "2";    //IOS
	
	public static final String REQUEST_RESON_TYPE_ONE = "1";    //时间未定
	public static final String REQUEST_RESON_TYPE_TWO = "2";    //计划改变
	public static final String REQUEST_RESON_TYPE_THREE = "3";    //商家没联系
	public static final String REQUEST_RESON_TYPE_FOUR = "4";    //其他
	public static final String REQUEST_RESON_TYPE_FIVE = "5";    //选择其他商家
	
	
	public static final String REQUEST_ACCOUNT_TYPE_PAY = "1";    //支付宝
	public static final String REQUEST_ACCOUNT_TYPE_WECHAT = "2";    //微信
	
	private static final String KEY_TELEPHONE = "telephone";
	
	
	/**
	 * These keys name the JSON envelope that requestOrderCreate serializes. Header and body are
	 * its two top-level entries. The JSON text travels under json_param, and files is the
	 * multipart part name used for the optional attachment.
	 */
	private static final String KEY_REQUESTTYPE = "requestType";
	private static final String KEY_USERID = "userId";
	private static final String KEY_MAC = "mac";
	private static final String KEY_HEADER = "header";
	private static final String KEY_BODY = "body";
	private static final String KEY_JSONPARAM = "json_param";
	private static final String KEY_FILES = "files";
	/**
	 * Every request that carries a check value stores the decimal string of tokenHash under this
	 * key. requestGetIndustryList, requestGetCooperationMarketList and requestGetHotSearchInfo
	 * send no token.
	 */
	public static final String KEY_TOKEN = "token";

	public static final String KEY_USER_PHONE = "user_phone";
	/**
	 * Under this key only the value returned by EncoderUtils.md5Encod is put, never the raw
	 * password. requestRegister, requestLogin and requestUpdatePwd each encode the password before
	 * putting it.
	 */
	public static final String KEY_PASSWORD = "password";
	private static final String KEY_CHECK_CODE = "check_code";
	private static final String KEY_REFERRER_CODE = "referrer_code";
	private static final String KEY_NICK_NAME = "nick_name";
	private static final String KEY_BIRTHDAY = "birthday";
	private static final String KEY_SEX = "sex";
	private static final String KEY_HEAD_ICON = "head_icon";
	private static final String KEY_AREA_DESC = "area_desc";
	private static final String KEY_ADDR_DESC = "addr_desc";
	private static final String KEY_ADDR_ID = "addr_id";
	private static final String KEY_ADDR_TYPE = "addr_type";
	private static final String KEY_DEFAULT_FLAG = "default_flag";
	private static final String KEY_ORDER_MESSAGE_CONTENT = "order_message_content";
	private static final String KEY_ORDER_MESSAGE_TYPE = "order_message_type";
	private static final String KEY_DURATION = "duration";
	private static final String KEY_DOOR_TIME = "door_time";
	private static final String KEY_PAYMENT_TYPE = "payment_type";
	private static final String KEY_AMOUNT = "amount";
	private static final String KEY_TOTAL_AMOUNT = "total_amount";
	private static final String KEY_SHOULD_AMOUNT = "should_amount";
	private static final String KEY_SERIAL_NO = "serial_no";
	private static final String KEY_PAYMENT_METHOD = "payment_method";
	private static final String KEY_COUPONS_PUBLISH_TYPE = "coupons_publish_type";
	private static final String KEY_COUPONS_CODE = "coupons_code";
	private static final String KEY_COUPONS_AMOUNT = "coupons_amount";
	private static final String KEY_SPEED_LEVEL = "speed_level";
	private static final String KEY_ATTITUDE_LEVEL = "attitude_level";
	private static final String KEY_QUALITY_LEVEL = "quality_level";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_PROJECT_ID = "project_id";
	private static final String KEY_ANONYMOUS_FLAG = "anonymous_flag";
	private static final String KEY_REASON_TYPE = "reason_type";
	private static final String KEY_REASON = "reason";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_SEND_AMOUNT = "send_amount";
	private static final String KEY_COUPONS_NAME = "coupons_name";
	private static final String KEY_COUPONS_PAR = "coupons_par";
	private static final String KEY_AMOUNT_LIMIT = "amount_limit";
	private static final String KEY_COUPONS_NUM = "coupons_num";
	private static final String KEY_SEND_TIME_END = "send_time_end";
	private static final String KEY_VALIDITY_TIME_START = "validity_time_start";
	private static final String KEY_VALIDITY_TIME_END = "validity_time_end";
	private static final String KEY_VALIDITY_LIMIT = "validity_limit";
	/**
	 * Two paging key names are in use. requestGetTalkList and requestGetMyReferral send currPage,
	 * while the square, merchant and message lists send pageCode (KEY_PAGE_CODE). Both kinds pair
	 * with pageSize.
	 */
	private static final String KEY_CURR_PAGE = "currPage";
	private static final String KEY_PAGE_SIZE = "pageSize";
	private static final String KEY_REPLYED_USER_ID = "replyed_user_id";
	private static final String KEY_PARENT_ID = "parent_id";
	private static final String KEY_OTHER_USER_ID = "other_user_id";
	private static final String kEY_MY_USER_ID = "my_user_id";
	private static final String KEY_SENDER = "sernder";
	private static final String KEY_RECEIVER = "receiver";
	private static final String KEY_TYPE = "type";
	private static final String KEY_SEND_TIME = "send_time";
	private static final String KEY_INDUSTRY_ID = "industry_id";
	private static final String KEY_KEYWORD = "keyword";
	private static final String KEY_MERCHANT_ID = "merchant_id";
	private static final String KEY_MERCHANT_USER_ID = "merchant_user_id";
	private static final String KEY_INFORMATION_ID = "information_id";
	private static final String KEY_CERTIFICATE_NO = "certificate_no";
	private static final String KEY_SERVICE_PROJECT = "service_project";
	private static final String KEY_INTORDUCTION = "introduction";
	private static final String KEY_MARKET_INFO = "market_info";
	private static final String KEY_ADDRESS = "address";
	private static final String KEY_ACCOUNT_TYPE = "account_type";
	private static final String KEY_ACCOUNT_CODE = "account_code";
	private static final String KEY_ACCOUNT_NAME = "account_name";
	private static final String KEY_ACCOUNT_NO = "account_no";
	private static final String KEY_PERSONAL_DESC = "personal_desc";
	private static final String KEY_PAGE_CODE = "pageCode";
	private static final String KEY_OPT_TYPE = "opt_type";
	public static final String KEY_CONTACT_WAY = "contact_way";
	private static final String KEY_REPORT_TYPE = "report_type";
	private static final String KEY_SERVICE_STATUS = "service_status";
	private static final String KEY_BOSS_USER_ID = "boss_user_id";
	private static final String KEY_STAFF_USER_ID = "staff_user_id";
	private static final String KEY_SHOW_MSG_TYPE = "show_msg_type";
	private static final String KEY_MSG_ID = "msg_id";
	private static final String KEY_ORDER_STATUS = "order_status";
	private static final String KEY_TRADE_TYPE = "trade_type";
	private static final String KEY_VERSION = "version";
	private static final String KEY_PLATFORM_TYPE = "platform_type";
	private static final String KEY_OLD_PWD = "old_pwd";
	private static final String KEY_NEW_PWD = "new_pwd";
	private static final String KEY_IF_SYNCHRONOUS = "if_synchronous";
	private static final String KEY_NICKNAME_FLAG = "nickname_flag";
	private static final String KEY_ORDER_ID = "order_id";
	private static final String KEY_SERVICE_RADIUS = "service_radius";
	private static final String KEY_LICENSE_NO = "license_no";
	private static final String KEY_CERT_FRONT_IMG = "cert_front_img";
	private static final String KEY_CERT_BACK_IMG = "cert_back_img";
	private static final String KEY_LICENSE_NAME = "license_name";
	private static final String KEY_LICENSE_IMG = "license_img";
	private static final String KEY_MERCHANT_COUPONS_ID = "merchant_coupons_id";
	private static final String KEY_RELATION_ID = "relation_id";
	private static final String KEY_ACCOUNT_ID = "account_id";
	private static final String KEY_SEARCH_CONTENT = "search_content";
	private static final String KEY_WALLET_ID = "wallet_id";
	private static final String KEY_RECEIVER_NAME = "receiver_name";
	private static final String KEY_IMG = "img";
	public static final String KEY_MSG_PUSH_ID = "msg_push_id";
	public static final String KEY_MSG_PUSH_TYPE = "msg_push_type";	
	private static final String KEY_USER_NAME = "user_name";
	
	
	/**
	 * 创建订单（json参数，可带附件）
	 */
	public static void requestOrderCreate(RequestQueue requestQueue, Map<String, String> bodyParams, String filePath,
			CallBackListener onCallBackListener) {
		
		// Unlike the other methods, this one wraps the caller's bodyParams in an envelope of the
		// form {header:{...}, body:{...}} and sends it as a single json_param field. The caller's
		// map keys therefore go out unchanged inside the body object, not as separate form fields.
		V1OTOPostParams params = new V1OTOPostParams();
		Map<String, Map<String, String>> jsonMap = new HashMap<String, Map<String, String>>();
		Map<String, String> header = new HashMap<String, String>();
		// The header entries are fixed literals that do not depend on the call. Because they are
		// serialized together with the body, they are part of the text the token is computed from.
		header.put(KEY_REQUESTTYPE, "getRegisterCheckCode");
		header.put(KEY_USERID, "111111111111");
		header.put(KEY_MAC, "dddd");
		jsonMap.put(KEY_HEADER, header);
		jsonMap.put(KEY_BODY, bodyParams);
		// Gson serializes the nested maps into one string. The token hashes this exact text, so
		// any change to the header values, to the body entries, or to how they serialize produces
		// a different token.
		String jsonParam = new Gson().toJson(jsonMap);
		params.put(KEY_TOKEN, tokenHash(jsonParam) + "");
		params.put(KEY_JSONPARAM, jsonParam);
		// TextUtils.isEmpty treats null and "" alike, so both leave file null and the multipart
		// request is built with no file. A non-empty path is wrapped in a File as given; nothing
		// here checks that the file exists.
		File file = null;
		if (!TextUtils.isEmpty(filePath)) {
			file = new File(filePath);
		}
		// This method posts to WSConfigs.SERVER_URL_ORDER_CREATE rather than to an NI constant.
		// The token and json_param go as plain form fields beside the optional file part.
		MultipartRequest multipartRequest = new MultipartRequest(WSConfigs.SERVER_URL_ORDER_CREATE,onCallBackListener, KEY_FILES, file, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	/**
	 * 获取注册码
	 */
	public static void requestGetRegisterCheckCode(RequestQueue requestQueue, String phone,
			CallBackListener onCallBackListener) {
		
		// The token hashes only the phone string. A null phone throws NullPointerException inside
		// tokenHash at s.length(), so nothing is queued in that case.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_PHONE, phone);
		params.put(KEY_TOKEN, tokenHash(phone) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETREGISTERCHECKCODE, params.getParams(), onCallBackListener);

		requestQueue.add(v1otoRequest);
	}

	/**
	 * 注册
	 */
	public static void requestRegister(RequestQueue requestQueue, String phone, String password, String checkCode,
			String referrerCode, String nickname, String birthday,String sex,File icon,CallBackListener onCallBackListener) {
		
		// The password is encoded first so that the same encoded value goes into both the password
		// field and the token input. The raw password never reaches params.
		V1OTOPostParams params = new V1OTOPostParams();
		String pas = EncoderUtils.md5Encod(password);
		params.put(KEY_USER_PHONE, phone);
		params.put(KEY_PASSWORD, pas);
		// Each optional field is sent only when it is non-null. An empty string still counts as
		// present and goes out as an empty value.
		if (checkCode != null) {
			params.put(KEY_CHECK_CODE, checkCode);
		}
		
		if (referrerCode != null) {
			params.put(KEY_REFERRER_CODE, referrerCode);
		}
		
		if (nickname != null) {
			params.put(KEY_NICK_NAME, nickname);
		}
		
		if (birthday != null) {
			params.put(KEY_BIRTHDAY, birthday);
		}
		
		if (sex != null) {
			params.put(KEY_SEX, sex);
		}
		
		// String concatenation turns a null checkCode into the text null, so the token is still
		// computed. For example, phone "p", encoded password "d" and checkCode null hash the
		// string "pdnull". The empty string in the middle adds nothing. referrer, nickname,
		// birthday and sex are not hashed.
		params.put(KEY_TOKEN, tokenHash(phone+pas+""+checkCode) + "");
		
		//icon 图片使用文件上传的形式
		MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_USER_REGISTER,onCallBackListener, KEY_HEAD_ICON, icon, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	/**
	 * 登录
	 */
	public static void requestLogin(RequestQueue requestQueue, String phone,String password,
			String lat, String lng,String id,CallBackListener onCallBackListener) {
		// The password is encoded once and the result is reused for both the password field and
		// the token, so the two always agree.
		String pas = EncoderUtils.md5Encod(password);
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_PHONE, phone);
		params.put(KEY_PASSWORD, pas);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_MSG_PUSH_ID, id);
		// msg_push_type is fixed at "1", the same text as REQUEST_MOBILE_TYPE_ANDROID. The
		// caller's id travels beside it as msg_push_id and is not part of the token.
		params.put(KEY_MSG_PUSH_TYPE, "1");
		// The token covers phone, encoded password, lat and lng, concatenated with no separator. A
		// null lat or lng is hashed as the text null rather than failing.
		params.put(KEY_TOKEN, tokenHash(phone+pas+lat+lng) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_LOGIN, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 新增用户地址
	 */
	public static void requestAddUserAddress(RequestQueue requestQueue, String userId,
			String areaDesc, String addrDesc,CallBackListener onCallBackListener) {
		
		// Only userId enters the token; the area and address texts are sent but not hashed. A null
		// userId fails in tokenHash before the request is built.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_AREA_DESC, areaDesc);
		params.put(KEY_ADDR_DESC, addrDesc);
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ADDUSERADDRESS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 获取用户地址列表
	 */
	public static void requestGetUserAddrList(RequestQueue requestQueue, String userId,CallBackListener onCallBackListener) {
		
		// The request carries only the user id and its hash, so the list returned depends on that
		// one value.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_GETUSERADDRLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 更新用户地址
	 */
	public static void requestUpdateUserAddr(RequestQueue requestQueue, String addrId,
			String areaDesc, String addrDesc,CallBackListener onCallBackListener) {
		
		// addrId alone identifies the record and feeds the token. No user id is sent here, unlike
		// requestDeleteUserAddr.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ADDR_ID, addrId);
		params.put(KEY_AREA_DESC, areaDesc);
		params.put(KEY_ADDR_DESC, addrDesc);
		params.put(KEY_TOKEN, tokenHash(addrId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_UPDATEUSERADDR, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}

	
	/**
	 * 下单
	 */
	public static void requestPlaceOrder(RequestQueue requestQueue, String user_id,String merchant_id,
			String address,String door_time,String payment_type,String voiceDuration,String content,String type,
			CallBackListener onCallBackListener) {
		
		// order_message_content starts null and becomes a File only for non-text messages. A text
		// order therefore still goes out as a multipart request, just with no file part.
		V1OTOPostParams params = new V1OTOPostParams();
		File order_message_content = null;
		params.put(KEY_USER_ID, user_id);
		params.put(KEY_MERCHANT_ID, merchant_id);
		params.put(KEY_ADDRESS, address);
		params.put(KEY_DOOR_TIME, door_time);     // 服务时间
		params.put(KEY_PAYMENT_TYPE, payment_type);
		
		params.put(KEY_ORDER_MESSAGE_TYPE, type);
		// The duration field is added only when voiceDuration is non-null. Otherwise the key is
		// left out rather than sent empty.
		if (voiceDuration != null) {
			params.put(KEY_DURATION, voiceDuration);
	    }
		
		// type must be non-null, because equals is called on it. For type "1"
		// (REQUEST_MESSAGE_TYPE_TEXT), content is the message text and is sent as a field. For any
		// other value, such as "2", "3" or "4", content is taken as a file path and uploaded under
		// the same order_message_content key.
		if (type.equals(REQUEST_MESSAGE_TYPE_TEXT)) {
			params.put(KEY_ORDER_MESSAGE_CONTENT, content);
		} else {
			order_message_content = new File(content);
		}
		// The token hashes user_id, merchant_id, payment_type and type in that order; address,
		// door time, duration and content are excluded. For example, ids "7" and "9" with payment
		// "1" and type "1" hash the string "7911".
		params.put(KEY_TOKEN, tokenHash(user_id+merchant_id+payment_type+type) + "");
		MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_PLACEORDER,onCallBackListener, KEY_ORDER_MESSAGE_CONTENT, order_message_content, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	/**
	 * 用户确认订单
	 */
	public static void requestConfirmOrder(RequestQueue requestQueue, String orderId,String amount,
			String sendAmount,CallBackListener onCallBackListener) {
		
		// Only orderId is hashed. amount and sendAmount travel beside it as plain fields that do
		// not affect the token.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_AMOUNT, amount);
		params.put(KEY_SEND_AMOUNT, sendAmount);
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_CONFIRMORDER, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 确认订单当面支付
	 */
	public static void requestConfirmOrderFacePay(RequestQueue requestQueue, String orderId,CallBackListener onCallBackListener) {
		
		// Sends just the order id and its hash, with the same token rule as the other single-order
		// calls.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_CONFIRMORDERFACEPAY, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 根据订单获取用户的优惠券列表
	 */
	public static void requestGetMyCouponsListForPay(RequestQueue requestQueue, String user_id,
			String merchant_id,String orderId,CallBackListener onCallBackListener) {
		
		// The token is user_id + merchant_id + orderId. The trailing empty string changes nothing,
		// and any null among the three is hashed as the text null.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, user_id);
		params.put(KEY_MERCHANT_ID, merchant_id);
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOKEN, tokenHash(user_id+merchant_id+orderId+"") + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_GETMYCOUPONSLISTFORPAY, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 订单支付
	 */
	public static void requestOrderPaid(RequestQueue requestQueue, String orderId,String totalAmount,
			String shouldAmount,String serialNo,String paymentMethod,String couponsPublishType,
			String couponsCode,String couponsAmount,CallBackListener onCallBackListener) {
		
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOTAL_AMOUNT, totalAmount);
		params.put(KEY_SHOULD_AMOUNT, shouldAmount);
		params.put(KEY_SERIAL_NO, serialNo);
		params.put(KEY_PAYMENT_METHOD, paymentMethod);
		params.put(KEY_COUPONS_PUBLISH_TYPE, couponsPublishType);
		// couponsPublishType must be non-null, because equals is called on it. When it is "0"
		// (REQUEST_USER_TYPE_ALL), the coupon code and amount are left out. Any other value sends
		// both exactly as passed.
		if (!couponsPublishType.equals(REQUEST_USER_TYPE_ALL)) {
			params.put(KEY_COUPONS_CODE, couponsCode);
			params.put(KEY_COUPONS_AMOUNT, couponsAmount);
	    }
		// Only orderId feeds the token, so the amounts, serial number and payment method are not
		// part of the check value.
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_ORDERPAID, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	// ***************************待支付界面*********************************
	
	
	/**
	 * 已付款立即支付
	 */
	public static void requestPaidOrder(RequestQueue requestQueue, String orderId,String couponsPublicType,
			String couponsCode,String couponsAmount,String shouldAmount,String seraiaoNo,String payMentMethod,CallBackListener onCallBackListener) {
		
		// Unlike requestOrderPaid, the coupon code and amount here are each skipped when null,
		// rather than being decided by the publish type. No total amount is sent.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_COUPONS_PUBLISH_TYPE, couponsPublicType);
		if (couponsCode != null) {
			params.put(KEY_COUPONS_CODE, couponsCode);
		}
		
		if (couponsAmount != null) {
			params.put(KEY_COUPONS_AMOUNT, couponsAmount);
		}
		
		params.put(KEY_SHOULD_AMOUNT, shouldAmount);
		params.put(KEY_SERIAL_NO, seraiaoNo);
		params.put(KEY_PAYMENT_METHOD, payMentMethod);
		// The token order is orderId, serial number, payment method. For example, "12" + "SN1" +
		// "2" hashes "12SN12", and swapping any two of them hashes a different string.
		params.put(KEY_TOKEN, tokenHash(orderId+seraiaoNo+payMentMethod) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_PAIDORDER, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	// ***************************订单评价中心*********************************
	
	/**
	 * 订单完成
	 */
	public static void requestCompleteOrder(RequestQueue requestQueue, String orderId,String userId,CallBackListener onCallBackListener) {
		
		// userId is optional and is never part of the token. A completion sent without it
		// therefore carries the same token as one sent with it.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		if (userId != null) {
			params.put(KEY_USER_ID, userId);
		}
		
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_COMPLETEORDER, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 订单评价
	 */
	public static void requestOrderEvaluation(RequestQueue requestQueue, String orderId,
			String userId,String merchantId,String content,String speedLevel,
			String attitudeLevel,String qualityLevel,String projectId,String anonymousFlag,CallBackListener onCallBackListener) {
		
		// The content and the three level fields are sent as given. projectId and anonymousFlag
		// are added only when non-null.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_CONTENT, content);
		params.put(KEY_SPEED_LEVEL, speedLevel);
		params.put(KEY_ATTITUDE_LEVEL, attitudeLevel);
		params.put(KEY_QUALITY_LEVEL, qualityLevel);
		if (projectId != null) {
			params.put(KEY_PROJECT_ID, projectId);
		}
		
		if (anonymousFlag != null) {
			params.put(KEY_ANONYMOUS_FLAG, anonymousFlag);
		}
		
		// The token covers the order, user and merchant ids only, so editing the content or the
		// levels leaves it unchanged.
		params.put(KEY_TOKEN, tokenHash(orderId+userId+merchantId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_ORDEREVALUATION, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	// ***************************发起取消订单*********************************
	
	
	/**
	 * 发起取消
	 */
	public static void requestCancelOrder(RequestQueue requestQueue, String orderId,String reasonType,
			String reason,CallBackListener onCallBackListener) {
		
		// REQUEST_RESON_TYPE_ "1" to "5" are the codes defined for reasonType. It is hashed after
		// the order id, e.g. "12" + "4" gives "124". The free-text reason is not hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_REASON_TYPE, reasonType);
		params.put(KEY_REASON, reason);
		params.put(KEY_TOKEN, tokenHash(orderId+reasonType) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_CANCELORDER, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	// ***************************订单未在规定时间内操作*********************************
	
	
	
	/**
	 * 订单未在规定时间内操作(确认)
	 */
	public static void requestComfirmOrderTimeOut(RequestQueue requestQueue, String orderId,CallBackListener onCallBackListener) {
		
		// The three timeout methods send identical params (order id plus its hash) and differ only
		// in the NI endpoint they post to.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_COMFIRMORDERTIMEOUT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 订单未在规定时间内操作(支付)
	 */
	public static void requestPayOrderTimeOut(RequestQueue requestQueue, String orderId,CallBackListener onCallBackListener) {
		
		// Same fields and token as requestComfirmOrderTimeOut; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_PAYORDERTIMEOUT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 订单未在规定时间内操作(服务)
	 */
	public static void requestServiceOrderTimeOut(RequestQueue requestQueue, String orderId,CallBackListener onCallBackListener) {
		
		// Same fields and token as the other two timeout calls; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_SERVICEORDERTIMEOUT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 我的钱包
	 */
	public static void requestMyWallet(RequestQueue requestQueue, String userId,CallBackListener onCallBackListener) {
		
		// The token is put before user_id here, but it is still computed from userId alone, the
		// same value the field carries.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		params.put(KEY_USER_ID, userId);
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_PERSONAL_MYWALLET, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	// ***************************获取订单列表*********************************
	
	
	
	/**
	 * 获取用户订单列表
	 */
	public static void requestGetUserOrderList(RequestQueue requestQueue, String userId,String orderStatus,CallBackListener onCallBackListener) {
		
		// REQUEST_ORDER_STATUS_ are the codes defined for orderStatus. It is appended to userId
		// for the token; for example, user "5" with status "9" hashes "59".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_ORDER_STATUS, orderStatus);
		params.put(KEY_TOKEN, tokenHash(userId+orderStatus) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_GETUSERORDERLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	// ***************************获取用户优惠券惠列表*********************************
	
	
	
	/**
	 * 获取用户优惠券列表
	 */
	public static void requestGetMyCouponsList(RequestQueue requestQueue, String userId,
			String merchantId,String amount,CallBackListener onCallBackListener) {
		
		// The token is put before the optional filters and hashes userId only, so the filters
		// never change it.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		// Unlike the null-only checks elsewhere, amount and merchantId are dropped when they are
		// null or empty. Passing "" therefore omits the filter instead of sending an empty value.
		if (amount != null && !amount.equals("")) {
			params.put(KEY_AMOUNT, amount);
		}
		
		if (merchantId != null && !merchantId.equals("")) {
			params.put(KEY_MERCHANT_ID, merchantId);
		}
		
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COUPONS_GETMYCOUPONSLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	// ***************************获取商家优惠券*********************************
	/**
	 * 获取商家优惠券列表
	 */
	public static void requestGetMerchantCouponsPublishList(RequestQueue requestQueue, String merchantId,CallBackListener onCallBackListener) {
		
		// Only the merchant id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_TOKEN, tokenHash(merchantId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COUPONS_GETMERCHANTCOUPONSPUBLISHLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 获取用户基本信息
	 */
	public static void requestGetUserBaseInfo(RequestQueue requestQueue, String userId,CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_PERSONAL_GETUSERBASEINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
/***************************************个人发起说说*********************************/
	
	
	
	/**
	 * 个人说说（无图）
	 */
	public static void requestPersonalTalkNoPhoto(RequestQueue requestQueue, String userId,
			String content,String nicknameFlag,String ifSynchronous, String lat,String lng,CallBackListener onCallBackListener) {
		
		// The four talk-post methods build the same fields and the same token, userId + lat + lng.
		// They differ only in endpoint and in whether a FormFileInfo array is attached. The
		// "0"/"1" codes REQUEST_NICKNAME_FLAG_ and REQUEST_IF_SYNCHRONOUS_ are defined for
		// nicknameFlag and ifSynchronous.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_CONTENT, content);
		params.put(KEY_NICKNAME_FLAG, nicknameFlag);
		params.put(KEY_IF_SYNCHRONOUS, ifSynchronous);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		// For example, user "3" at lat "30.5", lng "114.3" hashes the string "330.5114.3". The
		// content and both flags do not enter the token.
		params.put(KEY_TOKEN, tokenHash(userId+lat+lng) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_TALK_PERSONALTALKNOPHOTO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	

	
	
	/**
	 * 个人说说（有图）
	 */
	public static void requestPersonalTalkWithPhoto(RequestQueue requestQueue, String userId,
			String content,String nicknameFlag,String ifSynchronous, String lat,String lng,FormFileInfo[] files,CallBackListener onCallBackListener) {
		
		// Same fields and token as requestPersonalTalkNoPhoto. The files array is passed to
		// MultipartRequest as given, through the constructor that takes an array rather than a
		// single part name and File.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_CONTENT, content);
		params.put(KEY_NICKNAME_FLAG, nicknameFlag);
		params.put(KEY_IF_SYNCHRONOUS, ifSynchronous);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_TOKEN, tokenHash(userId+lat+lng) + "");
		MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_TALK_PERSONALTALKWITHPHOTO,onCallBackListener,files,params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	
	/**
	 * 商家说说（无图）
	 */
	public static void requestSquareTalkNoPhoto(RequestQueue requestQueue, String userId,
			String content,String nicknameFlag,String ifSynchronous, String lat,String lng,CallBackListener onCallBackListener) {
		
		// Same fields and token as the personal no-photo post; only the NI endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_CONTENT, content);
		params.put(KEY_NICKNAME_FLAG, nicknameFlag);
		params.put(KEY_IF_SYNCHRONOUS, ifSynchronous);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_TOKEN, tokenHash(userId+lat+lng) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_TALK_SQUARETALKNOPHOTO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 商家说说（有图）
	 */
	public static void requestSquareTalkWithPhoto(RequestQueue requestQueue, String userId,
			String content,String nicknameFlag,String ifSynchronous, String lat,String lng,FormFileInfo[] files,CallBackListener onCallBackListener) {
		
		// Same fields and token as the personal photo post, with the files array passed through
		// unchanged; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_CONTENT, content);
		params.put(KEY_NICKNAME_FLAG, nicknameFlag);
		params.put(KEY_IF_SYNCHRONOUS, ifSynchronous);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_TOKEN, tokenHash(userId+lat+lng) + "");
		MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_TALK_SQUARETALKWITHPHOTO,onCallBackListener,files,params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	/***************************************个人获取说说列表*********************************/
	
	
	/**
	 * 个人获取说说列表
	 */
	public static void requestGetTalkList(RequestQueue requestQueue, String userId,
			String currPage,String pageSize,CallBackListener onCallBackListener) {
		
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, userId);
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		// Paging is all-or-nothing. currPage and pageSize go out together only when both are
		// non-empty, and if either is null or "" neither is sent.
		if (!TextUtils.isEmpty(currPage) && !TextUtils.isEmpty(pageSize)) {
			params.put(KEY_CURR_PAGE, currPage);
			params.put(KEY_PAGE_SIZE, pageSize);
		}
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_TALK_GETTALKLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 个人获取我的推荐
	 */
	public static void requestGetMyReferral(RequestQueue requestQueue, String userId,
			String userType,String currPage,String pageSize,CallBackListener onCallBackListener) {
		
		// userType is sent as passed and appended to userId for the token; for example, "5" + "1"
		// hashes "51".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_USER_TYPE, userType);
		// Same all-or-nothing paging rule as requestGetTalkList: both values must be non-empty or
		// neither is sent.
		if (!TextUtils.isEmpty(currPage) && !TextUtils.isEmpty(pageSize)) {
			params.put(KEY_CURR_PAGE, currPage);
			params.put(KEY_PAGE_SIZE, pageSize);
		}
		params.put(KEY_TOKEN, tokenHash(userId+userType) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETMYREFERRAL, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	
	/***************************************获取广场发布列表*********************************/
	
	/**
	 * 广场信息发布列表
	 * pageCode,pageSize为"-1"时不传
	 */
	public static void requestGetSquarePublishList(RequestQueue requestQueue, String lat,String lng,String userType,String pageCode,String pageSize,CallBackListener onCallBackListener) {
		
		// Only position is required. The user type and both paging values are optional, each with
		// its own rule below.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		// A null userType omits the field, while an empty string is still sent.
		if (userType != null) {
			 params.put(KEY_USER_TYPE, userType);
		}
		
		// pageCode and pageSize are checked separately, so one can be sent while the other is left
		// out. Both must be non-null, because equals is called on them; null does not act like
		// "-1".
		if (!pageCode.equals("-1")) {
			params.put(KEY_PAGE_CODE, pageCode);
	    }
		
		if (!pageSize.equals("-1")) {
			params.put(KEY_PAGE_SIZE, pageSize);
	    }
		
		// The token depends on position alone, not on the user type or paging. For example, lat
		// "30.5" and lng "114.3" hash "30.5114.3".
		params.put(KEY_TOKEN, tokenHash(lat+lng) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_TALK_GETSQUAREPUBLISHLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/***************************************评论，点赞*********************************/
	
	
	/**
	 * 评论
	 */
	public static void requestAddSquareComment(RequestQueue requestQueue, String informationId,
			String userId,String content,String replyedUserId,String parentId,CallBackListener onCallBackListener) {
		
		// replyedUserId and parentId are each sent only when non-null. Neither enters the token,
		// which is informationId + userId.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_INFORMATION_ID, informationId);
		params.put(KEY_USER_ID, userId);
		params.put(KEY_CONTENT, content);
		
		if (replyedUserId != null) {
			params.put(KEY_REPLYED_USER_ID, replyedUserId);
		}
		
		if (parentId != null) {
			params.put(KEY_PARENT_ID, parentId);
		}
		
		params.put(KEY_TOKEN, tokenHash(informationId+userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_TALK_ADDSQUARECOMMENT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 点赞
	 */
	public static void requestSquarePraise(RequestQueue requestQueue, String informationId, String userId ,CallBackListener onCallBackListener) {
		
		// Uses the same token input as a comment on the same item, informationId followed by
		// userId. The two requests differ only in endpoint and in the comment fields.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_INFORMATION_ID, informationId);
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(informationId+userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_TALK_SQUAREPRAISE, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 获取广场评论列表
	 */
	public static void requestGetSquareCommentList(RequestQueue requestQueue, String informationId, CallBackListener onCallBackListener) {
		
		// Only the information id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_INFORMATION_ID, informationId);
		params.put(KEY_TOKEN, tokenHash(informationId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_SQUARE_GETSQUARECOMMENTLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 获取服务商家列表
	 */
	public static void requestGetMerchantList(RequestQueue requestQueue, String lat,String lng,
			String serviceStatus,String industryId,String sexType,String pageCode,String pageSize,CallBackListener onCallBackListener) {
		
		// Every filter after lat and lng is independent and sent only when non-null. sexType goes
		// out under the same sex key that the profile methods use.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		if (serviceStatus != null) {
			params.put(KEY_SERVICE_STATUS, serviceStatus);
		}
		
		if (industryId != null) {
			params.put(KEY_INDUSTRY_ID, industryId);
		}
		
		if (sexType != null) {
			params.put(KEY_SEX, sexType);
		}
		
		if (pageCode != null) {
			params.put(KEY_PAGE_CODE, pageCode);
		}
		
		if (pageSize != null) {
			params.put(KEY_PAGE_SIZE, pageSize);
		}
		// The +"" inside the call adds nothing; the token is lat + lng, as in
		// requestGetSquarePublishList.
		params.put(KEY_TOKEN, tokenHash(lat+lng +"")+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_GETMERCHANTLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 获取商家信息
	 */
	public static void requestGetMerchantInfo(RequestQueue requestQueue, String merchantId,
			String userId,CallBackListener onCallBackListener) {
		
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);	
        // A null userId is sent as an empty string rather than omitted, so the user_id field is
        // always present. It is not part of the token, which hashes merchantId only.
        if (userId == null) {
        	params.put(KEY_USER_ID, "");
        }else{
        	params.put(KEY_USER_ID, userId);
		}		
		params.put(KEY_TOKEN, tokenHash(merchantId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_GETMERCHANTINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 获取商家评价列表
	 */
	public static void requestGetMerchantEvaluateList(RequestQueue requestQueue, String merchantId,CallBackListener onCallBackListener) {
		
		// Only the merchant id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_TOKEN, tokenHash(merchantId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_GETMERCHANTEVALUATELIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 关注(取消关注)
	 */
	public static void requestOptFocus(RequestQueue requestQueue, String userId,String merchantId,
			String optType,CallBackListener onCallBackListener) {
		
		// REQUEST_ATTENTION_ADD "0" and REQUEST_ATTENTION_CANCEL "1" are the codes defined for
		// optType. It is hashed last; for example, user "5", merchant "8" and "0" hash "580".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_OPT_TYPE, optType);
		params.put(KEY_TOKEN, tokenHash(userId+merchantId+optType +"")+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_OPTFOCUS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	

	/**
	 * 修改商家备注
	 */
	public static void requestModifyRemarks(RequestQueue requestQueue, String userId,String merchantId,
			String nickName,CallBackListener onCallBackListener) {
		
		// The nickname here goes under nick_name but is not hashed. The two "" in the token
		// expression add nothing, leaving userId + merchantId.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_NICK_NAME, nickName);
		params.put(KEY_TOKEN, tokenHash(userId+merchantId+""+"")+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MODIFYREMARKS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 举报
	 */
	public static void requestReport(RequestQueue requestQueue, String userId,String merchantId,
			String content,String type,CallBackListener onCallBackListener) {
		
		// content is optional and sent only when non-null. The report type is always sent and is
		// one of the hashed values.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_ID, merchantId);
		if (content != null) {
			params.put(KEY_CONTENT, content);
	    }
		
		params.put(KEY_REPORT_TYPE, type);
		// The token is userId + merchantId + type, e.g. "5" + "8" + "2" gives "582". The "" adds
		// nothing.
		params.put(KEY_TOKEN, tokenHash(userId+merchantId+""+type)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_REPORT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 获取我的关注列表
	 */
	public static void requestGetMyFocusList(RequestQueue requestQueue, String userId,String lat,
			String lng,CallBackListener onCallBackListener) {
		
		// The position is sent with the request, but only userId is hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_TOKEN, tokenHash(userId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETMYFOCUSLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 获取关注我的列表
	 */
	public static void requestGetFocusMeList(RequestQueue requestQueue, String merchantId,
			CallBackListener onCallBackListener) {
		
		// Only the merchant id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_TOKEN, tokenHash(merchantId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETFOCUSMELIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 订单催单
	 */
	public static void requestOrderReminder(RequestQueue requestQueue, String orderId,
			CallBackListener onCallBackListener) {
		
		// Only the order id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOKEN, tokenHash(orderId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_ORDERREMINDER, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 检查用户能否成为商家
	 */
	public static void requestCheckToBeMerchant(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(userId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_CHECKTOBOMERCHANT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 用户成为个人商家
	 */
	public static void requestUserToBePersonalMerchant(RequestQueue requestQueue, String nickName, String userId,
			String userName, String industryId, String telephone, String certificateNo, String certFrontImg,
			String certBackImg, String serviceProject, String sex, String birthday, String introduction,
			String marketInfo, String address, String lat, String lng, String addrType, String serviceRadius,
			String paymentType, CallBackListener onCallBackListener) {
		
		// The nickname and market info are optional and are skipped when null or empty. Every
		// other field is put as passed, and only userId is hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		if (!TextUtils.isEmpty(nickName)) {
			params.put(KEY_NICK_NAME, nickName);
		}
		params.put(KEY_TOKEN, tokenHash(userId)+ "");
		params.put(KEY_USER_ID, userId);
		params.put(KEY_INDUSTRY_ID, industryId);
		params.put(KEY_USER_NAME, userName);
		params.put(KEY_TELEPHONE, telephone);
		params.put(KEY_CERTIFICATE_NO, certificateNo);
		params.put(KEY_SERVICE_PROJECT, serviceProject);
		params.put(KEY_SEX, sex);
		params.put(KEY_BIRTHDAY, birthday);
		params.put(KEY_INTORDUCTION, introduction);
		if (!TextUtils.isEmpty(marketInfo)) {
			params.put(KEY_MARKET_INFO, marketInfo);
		}
		params.put(KEY_ADDRESS, address);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_ADDR_TYPE, addrType);
		params.put(KEY_SERVICE_RADIUS, serviceRadius);
		params.put(KEY_PAYMENT_TYPE, paymentType);
		// Both certificate images are required paths. new File throws NullPointerException on a
		// null path, so a missing image stops the method before anything is queued.
		FormFileInfo frontFile = new FormFileInfo(KEY_CERT_FRONT_IMG, new File(certFrontImg), KEY_CERT_FRONT_IMG);
		FormFileInfo backFile = new FormFileInfo(KEY_CERT_BACK_IMG, new File(certBackImg), KEY_CERT_BACK_IMG);
		// The parts are handed to MultipartRequest in this order, front then back.
		FormFileInfo[] files = {frontFile, backFile};
		MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_USER_USERTOBEPERSONALMERCHANT,
				onCallBackListener, files, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	/**
	 * 用户成为企业商家
	 */
	public static void requestUserToBeCompanyMerchant(RequestQueue requestQueue, String nickName, String userId,
			String userName, String industryId, String telephone, String certificateNo, String licenseNo,
			String licenseName, String licenseImg, String certFrontImg, String certBackImg,
			String serviceProject, String sex, String birthday, String introduction, String marketInfo,
			String address, String lat, String lng, String addrType, String serviceRadius, String paymentType,
			CallBackListener onCallBackListener) {
		
		// Builds the same fields as requestUserToBePersonalMerchant, plus the license number, name
		// and image, and posts to the enterprise endpoint. Only userId is hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		if (!TextUtils.isEmpty(nickName)) {
			params.put(KEY_NICK_NAME, nickName);
		}
		params.put(KEY_TOKEN, tokenHash(userId)+ "");
		params.put(KEY_USER_ID, userId);
		params.put(KEY_INDUSTRY_ID, industryId);
		params.put(KEY_USER_NAME, userName);
		params.put(KEY_TELEPHONE, telephone);
		params.put(KEY_CERTIFICATE_NO, certificateNo);
		params.put(KEY_SERVICE_PROJECT, serviceProject);
		params.put(KEY_SEX, sex);
		params.put(KEY_BIRTHDAY, birthday);
		params.put(KEY_INTORDUCTION, introduction);
		if (!TextUtils.isEmpty(marketInfo)) {
			params.put(KEY_MARKET_INFO, marketInfo);
		}
		params.put(KEY_ADDRESS, address);
		params.put(KEY_LICENSE_NO, licenseNo);
		params.put(KEY_LICENSE_NAME, licenseName);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_ADDR_TYPE, addrType);
		params.put(KEY_SERVICE_RADIUS, serviceRadius);
		params.put(KEY_PAYMENT_TYPE, paymentType);
		FormFileInfo frontFile = new FormFileInfo(KEY_CERT_FRONT_IMG, new File(certFrontImg), KEY_CERT_FRONT_IMG);
		FormFileInfo backFile = new FormFileInfo(KEY_CERT_BACK_IMG, new File(certBackImg), KEY_CERT_BACK_IMG);
		// The license image is a third required part. As with the certificate images, a null path
		// throws before the request is built.
		FormFileInfo licenseFile = new FormFileInfo(KEY_LICENSE_IMG, new File(licenseImg), KEY_LICENSE_IMG);
		FormFileInfo[] files = {frontFile, backFile, licenseFile};
		MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_USER_USERTOBEENTERPRISEMERCHANT,
				onCallBackListener, files, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	/**
	 * 检查个人商家能否成为企业商家
	 */
	public static void requestCheckPerMerchantToBeEntMerchant(RequestQueue requestQueus, String userId,
			CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(userId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MERCHANT_CHECKPERMERCHANTTOBEENTMERCHANT, params.getParams(), onCallBackListener);
		requestQueus.add(v1otoRequest);
	}
	
	
	
	/**
	 * 个人商家成为企业商家
	 */
	public static void requestPersonalMerToBeEnterpriseMer(RequestQueue requestQueus, String userId,
			String merchantId, String licenseNo, String licenseName, String licenseImg,
			CallBackListener onCallBackListener) {
		
		// Single-file upload: the license image goes under license_img. merchantId and the license
		// fields are sent but only userId is hashed, and a null licenseImg path throws in new
		// File.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_LICENSE_NO, licenseNo);
		params.put(KEY_LICENSE_NAME, licenseName);
		params.put(KEY_TOKEN, tokenHash(userId)+ "");
		MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_USER_PERSONALMERTOBEENTERPRISEMER,
				onCallBackListener, KEY_LICENSE_IMG, new File(licenseImg), params.getParams());
		requestQueus.add(multipartRequest);
	}
	
	
	
	/**
	 * 设置商家服务状态
	 */
	public static void requestSetMerchantServiceStatus(RequestQueue requestQueue, String merchantId,String serviceStatus,CallBackListener onCallBackListener) {
		
		// REQUEST_SERVICE_STATUS_ are the codes defined for serviceStatus. It is appended to
		// merchantId for the token; for example, "8" + "2" hashes "82".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_SERVICE_STATUS, serviceStatus);
		params.put(KEY_TOKEN, tokenHash(merchantId+serviceStatus+"")+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MERCHANT_SETMERCHANTSERVICESTATUS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 商家发布优惠券
	 */
	public static void requestMerchantPublishCoupons(RequestQueue requestQueue, String merchantId,
			String counponsName,String counponsPar,String amountLimit,String counponsNum,String endTime,
			String stratTime,String validityTime,String validityLimit,CallBackListener onCallBackListener) {
		
		// The name, par value, amount limit, count and send end time are always sent. Only
		// merchantId is hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_COUPONS_NAME, counponsName);
		params.put(KEY_COUPONS_PAR, counponsPar);
		params.put(KEY_AMOUNT_LIMIT, amountLimit);
		params.put(KEY_COUPONS_NUM, counponsNum);
		params.put(KEY_SEND_TIME_END, endTime);
		
		// stratTime fills validity_time_start and validityTime fills validity_time_end, while
		// endTime went to send_time_end above. Each of the three validity fields is skipped when
		// null or empty, so any subset of them can be sent.
		if (stratTime != null && !stratTime.equals("")) {
			params.put(KEY_VALIDITY_TIME_START, stratTime);
		}
		
		if (validityTime != null && !validityTime.equals("")) {
			params.put(KEY_VALIDITY_TIME_END, validityTime);
		}
		
		if (validityLimit != null && !validityLimit.equals("")) {
			params.put(KEY_VALIDITY_LIMIT, validityLimit);
		}
		
		params.put(KEY_TOKEN, tokenHash(merchantId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COUPONS_MERCHANTPUBLISHCOUPONS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	/**
	 * 删除商家优惠券
	 */
	public static void requestDeleteMerchantCoupons(RequestQueue requestQueue, String merchantCouponsId,
			CallBackListener onCallBackListener) {
		
		// Only the coupon id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_COUPONS_ID, merchantCouponsId);
		params.put(KEY_TOKEN, tokenHash(merchantCouponsId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COUPONS_DELETEMERCHANTCOUPONS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 优惠券设为上架
	 */
	
	public static void requestSetCouponsShelves(RequestQueue requestQueue, String merchantId,String merchantCouponsId,
			CallBackListener onCallBackListener) {
		
		// The token is merchantId + merchantCouponsId, e.g. "8" + "31" hashes "831".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_MERCHANT_COUPONS_ID, merchantCouponsId);
		params.put(KEY_TOKEN, tokenHash(merchantId+merchantCouponsId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COUPONS_SETCOUPONSSHELVES, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 领取优惠券
	 */
	public static void requestUserReceiveMerchantCoupons(RequestQueue requestQueue, String userId,
			String merchantId,String merchantCouponsId,CallBackListener onCallBackListener) {
		
		// The token hashes user, merchant and coupon ids in that order, e.g. "5" + "8" + "31"
		// gives "5831".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_MERCHANT_COUPONS_ID, merchantCouponsId);
		params.put(KEY_TOKEN, tokenHash(userId+merchantId+merchantCouponsId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COUPONS_USERRECEIVEMERCHANTCOUPONS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 商家获取订单列表
	 */
	public static void requestGetMerchantOrderList(RequestQueue requestQueue, String merchantId,String order_status,
			CallBackListener onCallBackListener) {
		
		// The token is merchantId + order_status.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_ORDER_STATUS, order_status);
		params.put(KEY_TOKEN, tokenHash(merchantId+order_status)+ "");
		// pageSize is fixed at "2147483647", the text of Integer.MAX_VALUE. This method takes no
		// paging input from the caller.
		params.put(KEY_PAGE_SIZE, "2147483647");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETMERCHANTORDERLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	/**
	 * 行业类别列表
	 */
	public static void requestGetIndustryList(RequestQueue requestQueue, CallBackListener onCallBackListener) {
		// The only call that passes null instead of a params map, so no fields and no token are
		// sent.
		V1OTORequest v1otoRequest = new V1OTORequest(NI.HTTP_COMMON_GETINDUSTRYLIST, null,onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 忘记密码之忘记密码
	 */
	public static void requestUpdatePwd(RequestQueue requestQueue, String userPhone,
			String pwd,String checkCode,CallBackListener onCallBackListener) {
		
		// Follows the same encode-then-hash pattern as requestRegister: the token hashes phone,
		// encoded password and check code. Here checkCode is put unconditionally, and a null one
		// is hashed as the text null.
		String password = EncoderUtils.md5Encod(pwd);
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_PHONE, userPhone);
		params.put(KEY_PASSWORD, password);
		params.put(KEY_CHECK_CODE, checkCode);
		params.put(KEY_TOKEN, tokenHash(userPhone+password+checkCode) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_UPDATEPWD, params.getParams(), onCallBackListener);

		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 删除用户地址
	 */
	public static void requestDeleteUserAddr(RequestQueue requestQueue, String addrId,
			String userId,CallBackListener onCallBackListener) {
		
		// Unlike requestUpdateUserAddr, this sends the user id as well and hashes addrId followed
		// by userId.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ADDR_ID, addrId);
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(addrId+userId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_DELETEUSERADDR, params.getParams(), onCallBackListener);

		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 获取行业下的服务项目列表
	 */
	public static void requestGetServiceProjectList(RequestQueue requestQueue, String industryId,
			CallBackListener onCallBackListener) {
		// Only the industry id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_INDUSTRY_ID, industryId);
		params.put(KEY_TOKEN, tokenHash(industryId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COMMON_GETSERVICEPROJECTLIST, params.getParams(), onCallBackListener);

		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 上传力pin间沟通记录
	 */
	public static void requestUploadCommunicationRecord(RequestQueue requestQueus, String sernder,String receiver,
			String type,String content,String sendTime, CallBackListener onCallBackListener) {
		
		// The token is sender + receiver + type. content and sendTime travel unhashed, so the
		// message body does not affect the token.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_SENDER, sernder);
		params.put(KEY_RECEIVER, receiver);
		params.put(KEY_TYPE, type);
		params.put(KEY_CONTENT, content);
		params.put(KEY_SEND_TIME, sendTime);
		params.put(KEY_TOKEN, tokenHash(sernder+receiver+type) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_UPLOADCOMMUNICATIONRECORD, params.getParams(), onCallBackListener);
		requestQueus.add(v1otoRequest);
	}
	
	
	
	/**
	 * 获取力pin间沟通记录
	 */
	public static void requestGetCommunicationRecordList(RequestQueue requestQueus, String myUserId,String otherUserId, 
			CallBackListener onCallBackListener) {
		
		// The order of the ids matters: myUserId "1" with otherUserId "2" hashes "12", while the
		// same pair reversed hashes "21".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(kEY_MY_USER_ID, myUserId);
		params.put(KEY_OTHER_USER_ID, otherUserId);
		params.put(KEY_TOKEN, tokenHash(myUserId+otherUserId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_GETCOMMUNICATIONRECORDLIST, params.getParams(), onCallBackListener);
		requestQueus.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 合作市场列表
	 */
	public static void requestGetCooperationMarketList(RequestQueue requestQueue,  
			CallBackListener onCallBackListener) {
		
		// Sends an empty params map with no token, unlike requestGetIndustryList, which passes
		// null.
		V1OTOPostParams params = new V1OTOPostParams();
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COMMON_GETCOOPERATIONMARKETLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	/**
	 * 搜索用户信息
	 */
	public static void requestSearchUserInfo(RequestQueue requestQueue, String keyword,
			CallBackListener onCallBackListener) {
		
		V1OTOPostParams params = new V1OTOPostParams();
		// The keyword goes under search_content rather than the keyword key. It is hashed as it
		// stands, so a null keyword throws in tokenHash.
		params.put(KEY_SEARCH_CONTENT, keyword);
		params.put(KEY_TOKEN, tokenHash(keyword) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_COMMON_SEARCHUSERINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	/**
	 * 添加下属
	 */
	public static void requestAddStaff(RequestQueue requestQueue, String bossUserId,String staffUserId,
		CallBackListener onCallBackListener) {
		
		// The token is bossUserId + staffUserId; which id is the boss is decided by the caller's
		// argument order.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_BOSS_USER_ID, bossUserId);
		params.put(KEY_STAFF_USER_ID, staffUserId);
		params.put(KEY_TOKEN, tokenHash(bossUserId+staffUserId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_ADDSTAFF, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 添加老板
	 */
	public static void requestAddBoss(RequestQueue requestQueue, String bossUserId,String staffUserId,
			CallBackListener onCallBackListener) {
		
		// Same fields and token as requestAddStaff; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_BOSS_USER_ID, bossUserId);
		params.put(KEY_STAFF_USER_ID, staffUserId);
		params.put(KEY_TOKEN, tokenHash(bossUserId+staffUserId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_ADDBOSS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 获取消息列表
	 */
	public static void requestGetMyMsgList(RequestQueue requestQueue, String userId,String showMsgType,
			String pageCode,String pageSize,CallBackListener onCallBackListener) {
		
		// showMsgType is always sent. pageCode and pageSize are independent and are dropped only
		// when null, so an empty string is still sent, unlike the all-or-nothing paging in
		// requestGetTalkList.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_SHOW_MSG_TYPE, showMsgType);
		
		if (pageCode != null) {
			params.put(KEY_PAGE_CODE, pageCode);
		}
		
		if (pageSize != null) {
			params.put(KEY_PAGE_SIZE, pageSize);
		}
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MSG_GETMYMSGLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 删除消息
	 */
	public static void requestDeleteMsg(RequestQueue requestQueue, String msgId,
			CallBackListener onCallBackListener) {
		
		// Only the message id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MSG_ID, msgId);
		params.put(KEY_TOKEN, tokenHash(msgId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MSG_DELETEMSG, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 操作消息
	 */
	public static void requestOptMsg(RequestQueue requestQueue, String msgId,String optType,
			CallBackListener onCallBackListener) {
		
		// The token is msgId + optType, e.g. "40" + "1" hashes "401".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_MSG_ID, msgId);
		params.put(KEY_OPT_TYPE, optType);
		params.put(KEY_TOKEN, tokenHash(msgId + optType) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MSG_OPTMSG, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	
	/**
	 * 老板列表
	 */
	public static void requestGetMyBossList(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
	
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETMYBOSSLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	/**
	 * 下属列表
	 */
	public static void requestGetMyStaffList(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// Same fields and token as requestGetMyBossList; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETMYSTAFFLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	/**
	 * 删除上下级关系
	 */
	public static void requestDeleteBSRelation(RequestQueue requestQueue, String relationId,
			CallBackListener onCallBackListener) {
		
		// Only the relation id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_RELATION_ID, relationId);
		
		
		params.put(KEY_TOKEN, tokenHash(relationId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_DELETEBSRELATION, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 上传通讯录
	 */
	public static void requestUploadAddressBooks(RequestQueue requestQueue, String userId,
			String content,CallBackListener onCallBackListener) {
		
		// The whole content goes as one string field and is not hashed, so its size or text never
		// changes the token.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_CONTENT, content);
		
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_UPLOADADDRESSBOOKS, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 获取通讯录列表
	 */
	public static void requestGetMyAddressBooksList(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETMYADDRESSBOOKSLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 添加绑定账户
	 */
	public static void requestAddBoundAccount(RequestQueue requestQueue, String userId,
			String accountType,String accountCode,String accountName,CallBackListener onCallBackListener) {
		
		// REQUEST_ACCOUNT_TYPE_ are the codes defined for accountType. The code, type and name are
		// sent as passed, and only userId is hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_ACCOUNT_CODE, accountCode);
		params.put(KEY_ACCOUNT_TYPE, accountType);
        params.put(KEY_ACCOUNT_NAME, accountName);
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_ADDBOUNDACCOUNT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}

	
	
	
	
	
	/**
	 * 删除绑定账户
	 */
	public static void requestDeleteBoundAccount(RequestQueue requestQueue, String accountId,
			CallBackListener onCallBackListener) {
		
		// Only the account id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ACCOUNT_ID, accountId);	
		
		params.put(KEY_TOKEN, tokenHash(accountId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_DELETEBOUNDACCOUNT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 根据关键字获取商家列表
	 */
	public static void requestGetMerchantListByKeyword(RequestQueue requestQueue, String lat,
			String lng,String keyWord,String userId,CallBackListener onCallBackListener) {
		
		// userId is optional and sent only when non-null. The token is lat + lng, so the keyword
		// and user do not change it.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_LAT, lat);	
		params.put(KEY_LNG, lng);	
		params.put(KEY_KEYWORD, keyWord);	
		if (userId != null) {
			params.put(KEY_USER_ID, userId);	
		}
		
		
		params.put(KEY_TOKEN, tokenHash(lat+lng) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MERCHANT_GETMERCHANTLISTBYKEYWORD, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 获取热门搜索信息
	 */
	public static void requestGetHotSearchInfo(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// No token is sent, and the params map stays empty when userId is null.
		V1OTOPostParams params = new V1OTOPostParams();
		if (userId != null) {
			params.put(KEY_USER_ID, userId);	
		}
		
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MERCHANT_GETHOTSEARCHINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	
	/**
	 * 根据订单ID获取订单信息
	 */
	public static void requestGetOrderInfo(RequestQueue requestQueue, String orderId,
			CallBackListener onCallBackListener) {
		
		// Only the order id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);	
		
		params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_GETORDERINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 获取钱包信息
	 */
	public static void requestGetWalletInfo(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETWALLETINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 申请提现
	 */
	public static void requestApplyCash(RequestQueue requestQueue, String userId,
			String type,String price,String receiverName,String receiverNo,CallBackListener onCallBackListener) {
		
		// Parameter names map to different keys: type goes to account_type, price to amount, and
		// receiverNo to account_no. Only userId is hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		params.put(KEY_ACCOUNT_TYPE, type);	
		params.put(KEY_AMOUNT, price);	
		params.put(KEY_RECEIVER_NAME, receiverName);	
		params.put(KEY_ACCOUNT_NO, receiverNo);	
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_APPLYCASH, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	
	/**
	 * 钱包交易账单
	 */
	public static void requestGetMyWalletBillList(RequestQueue requestQueue, String userId,
			String walletId,CallBackListener onCallBackListener) {
		
		// The token is userId + walletId; the trailing "" adds nothing.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		params.put(KEY_WALLET_ID, walletId);	
		
		params.put(KEY_TOKEN, tokenHash(userId+walletId+ "") + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETMYWALLETBILLLIST, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	
	/**
	 * 获取版本升级信息
	 */
	public static void requestGetVersionUpgradeInfo(RequestQueue requestQueue, String platformType,
			String version,CallBackListener onCallBackListener) {
		
		// REQUEST_MOBILE_TYPE_ are the codes defined for platformType. The token is platformType +
		// version, e.g. "1" + "3" hashes "13".
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_PLATFORM_TYPE, platformType);	
		params.put(KEY_VERSION, version);	
		
		params.put(KEY_TOKEN, tokenHash(platformType+version+"") + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_GETVERSIONUPGRADEINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 修改密码
	 */
	public static void requestUpdateNewPwd(RequestQueue requestQueue, String userPhone,
			String oldPwd,String newPwd,CallBackListener onCallBackListener) {
		
		// Both passwords are encoded by separate md5Encod calls before sending, but only the phone
		// is hashed into the token.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_PHONE, userPhone);	
		params.put(KEY_OLD_PWD, EncoderUtils.md5Encod(oldPwd));	
		params.put(KEY_NEW_PWD, EncoderUtils.md5Encod(newPwd));
		params.put(KEY_TOKEN, tokenHash(userPhone) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_UPDATENEWPWD, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 修改头像
	 */
	public static void requestUpdateHeadImg(RequestQueue requestQueue, String userId,
			File img,CallBackListener onCallBackListener) {
		
		// The three image upload methods send the same user id field and token, with the file
		// under the img part; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		 MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_UPDATEUSER_UPDATEHEADIMG,
				 onCallBackListener, KEY_IMG, img, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	
	
	/**
	 * 修改背景墙图片
	 */
	public static void requestUpdateBackGroundWallImg(RequestQueue requestQueue, String userId,
			File img,CallBackListener onCallBackListener) {
		
		// Same shape as requestUpdateHeadImg; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		 MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_UPDATEUSER_UPDATEBACKGROUNDWALLIMG,
				 onCallBackListener, KEY_IMG, img, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	
	
	/**
	 * 新增照片墙图片
	 */
	public static void requestAddBackWallImg(RequestQueue requestQueue, String userId,
			File img,CallBackListener onCallBackListener) {
		
		// Same shape as requestUpdateHeadImg; only the endpoint differs.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		 MultipartRequest multipartRequest = new MultipartRequest(NI.HTTP_UPDATEUSER_ADDBACKWALLIMG,
				 onCallBackListener, KEY_IMG, img, params.getParams());
		requestQueue.add(multipartRequest);
	}
	
	
	
	
	
	/**
	 * 删除照片墙图片
	 */
	public static void requestdeleteBackWallImg(RequestQueue requestQueue, String userId,
			String imgId,CallBackListener onCallBackListener) {
		
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		// img_id is written as a literal key with no KEY_ constant. Only userId is hashed.
		params.put("img_id", imgId);	
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_UPDATEUSER_DELETEBACKWALLIMG, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	
	/**
	 * 修改用户基本信息
	 */
	public static void requestUpdateUserBaseInfo(RequestQueue requestQueue, String userId,
			String nickName,String sex,String birthday,String personalDesc,CallBackListener onCallBackListener) {
		
		// Every profile field is optional and skipped when null, so the request carries only the
		// fields the caller passed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);	
		if (nickName != null) {
			params.put(KEY_NICK_NAME, nickName);
	    }
		
		if (sex != null) {
			params.put(KEY_SEX, sex);
	    }
		
		if (birthday != null) {
			params.put(KEY_BIRTHDAY, birthday);
	    }
		
		if (personalDesc != null) {
			params.put(KEY_PERSONAL_DESC, personalDesc);
	    }
		
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_UPDATEUSER_updateUserBaseInfo, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 修改商户信息
	 */
	public static void requestMerchantResetDetails(RequestQueue requestQueue, String merchantId,
			String industryId,String telephone,String serviceProject,String introduction,String marketInfo,
			String address,String lat,String lng,String addrType,String serviceRadius,String paymentType,CallBackListener onCallBackListener) {
		
	    V1OTOPostParams params = new V1OTOPostParams();
	    // The token is merchantId + industryId + telephone. Every field is put as passed,
	    // including marketInfo, which the merchant-creation methods skip when it is empty.
	    params.put(KEY_TOKEN, tokenHash(merchantId+industryId+telephone+"") + "");
		params.put(KEY_MERCHANT_ID, merchantId);
		params.put(KEY_INDUSTRY_ID, industryId);
		params.put(KEY_TELEPHONE, telephone);
		params.put(KEY_SERVICE_PROJECT, serviceProject);
		params.put(KEY_INTORDUCTION, introduction);
		params.put(KEY_MARKET_INFO, marketInfo);
		params.put(KEY_ADDRESS, address);
		params.put(KEY_LAT, lat);
		params.put(KEY_LNG, lng);
		params.put(KEY_ADDR_TYPE, addrType);
		params.put(KEY_SERVICE_RADIUS, serviceRadius);
		params.put(KEY_PAYMENT_TYPE, paymentType);
		V1OTORequest v1otoRequest = new V1OTORequest(  
				NI.HTTP_UPDATEUSER_updateMerchantInfo, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	
	/**
	 * 商户查看收益
	 */
	public static void requestGetMerchantIncomeInfo(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		 params.put(KEY_USER_ID, userId);
		 params.put(KEY_TOKEN, tokenHash(userId)+ "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_MERCHANT_GETMERCHANTINCOMEINFO, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 获取支付宝支付参数
	 */
	public static void requestAlipayParamet(RequestQueue requestQueue, String userId,String merchantUserId,
			String orderId,String totalAmount,String shouldAmount,String paymentMethod,String trade,
			String couponsPublishType,String couponsCode,String couponsAmount,CallBackListener onCallBackListener) {
		
		// Follows the same coupon rule as requestOrderPaid: couponsPublishType must be non-null,
		// and "0" drops the code and amount. The token hashes only userId and merchantUserId.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_USER_ID, merchantUserId);
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOTAL_AMOUNT, totalAmount);
		params.put(KEY_SHOULD_AMOUNT, shouldAmount);
		params.put(KEY_PAYMENT_METHOD, paymentMethod);
		params.put(KEY_TRADE_TYPE, trade);
		params.put(KEY_COUPONS_PUBLISH_TYPE, couponsPublishType);
		
		if (!couponsPublishType.equals(REQUEST_USER_TYPE_ALL)) {
			params.put(KEY_COUPONS_CODE, couponsCode);
			params.put(KEY_COUPONS_AMOUNT, couponsAmount);
	    }
		params.put(KEY_TOKEN, tokenHash(userId+merchantUserId+"") + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_PAY_ALIPAYPARAMET, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 添加快速买单订单
	 */
	public static void requestAddQuickPayOrder(RequestQueue requestQueue, String userId,String merchantUserId,
			String merchantId,CallBackListener onCallBackListener) {
	
		// The token is userId + merchantUserId; merchantId is sent but not hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_MERCHANT_USER_ID, merchantUserId);
		params.put(KEY_MERCHANT_ID, merchantId);
	
		params.put(KEY_TOKEN, tokenHash(userId+merchantUserId+"") + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_ADDQUICKPAYORDER, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	/**
	 * 钱包支付
	 */
	public static void requestQuickPayOrderByWallet(RequestQueue requestQueue, String orderId,
			String totalAmount,String shouldAmount,String paymentMethod,String couponsPublishType,
			String couponsCode,String couponsAmount,CallBackListener onCallBackListener) {
		
		// Follows the same coupon rule as requestOrderPaid, with "0" leaving the coupon fields
		// out. Only orderId is hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_TOTAL_AMOUNT, totalAmount);
		params.put(KEY_SHOULD_AMOUNT, shouldAmount);
		params.put(KEY_PAYMENT_METHOD, paymentMethod);
		
		params.put(KEY_COUPONS_PUBLISH_TYPE, couponsPublishType);
		
		if (!couponsPublishType.equals(REQUEST_USER_TYPE_ALL)) {
			params.put(KEY_COUPONS_CODE, couponsCode);
			params.put(KEY_COUPONS_AMOUNT, couponsAmount);
	    }
		
        params.put(KEY_TOKEN, tokenHash(orderId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_QUICKPAYORDERBYWALLET, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 退出登陆
	 */
	public static void requestLoginOut(RequestQueue requestQueue, String userId,
			CallBackListener onCallBackListener) {
		
		// Only the user id is sent and hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_LOGINOUT, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
		
	}
	
	
	
	
	
	
	/**
	 * 商家订单撤销 
	 */
	public static void requestOptCancelOrder(RequestQueue requestQueue, String orderId,String optType,
			CallBackListener onCallBackListener) {
		
		// The token is orderId + optType; the trailing "" adds nothing.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_ORDER_ID, orderId);
		params.put(KEY_OPT_TYPE, optType);
		
        params.put(KEY_TOKEN, tokenHash(orderId+optType+ "") + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_ORDER_OPTCANCELORDER, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
		
	}
	
	
	
	
	
	
	
	/**
	 * 用户意见反馈
	 */
	public static void requestUserFeedback(RequestQueue requestQueue, String userId,String content,
			String contractWay,CallBackListener onCallBackListener) {
		
		// The contact way is optional and is sent only when non-null. The feedback content is not
		// hashed.
		V1OTOPostParams params = new V1OTOPostParams();
		params.put(KEY_USER_ID, userId);
		params.put(KEY_CONTENT, content);
		if (contractWay != null) {
			params.put(KEY_CONTACT_WAY, contractWay);
			
	    }
        params.put(KEY_TOKEN, tokenHash(userId) + "");
		V1OTORequest v1otoRequest = new V1OTORequest(
				NI.HTTP_USER_USERFEEDBACK, params.getParams(), onCallBackListener);
		requestQueue.add(v1otoRequest);
	}
	
	
	
	
	
	/**
	 * 计算请求参数的校验值
	 */
	public static int tokenHash(String s) {
		// Every hash starts from this fixed value. An empty string skips the loop and returns it
		// unchanged, because it is positive and the final mask keeps it.
		int hash = 20150615;
		int i = 0;
		// Walks the characters in order, so the result depends on their order, not just on which
		// characters appear. A null s throws NullPointerException here.
		while (i < s.length()) {
			// hash << 5 multiplies by 32, and hash >> 2 is an arithmetic shift that keeps the
			// sign. The sum wraps silently on int overflow before it is XORed into hash. For "a",
			// the first step adds 644819680 + 97 + 5037653 = 649857430 and XORs that into the
			// seed.
			hash ^= (hash << 5) + s.charAt(i) + (hash >> 2);
			i++;
		}
		// Clearing the sign bit keeps the result between 0 and 2147483647, so a caller's + ""
		// always yields digits with no minus sign. For example, an intermediate of -5 becomes
		// 2147483643.
		return (hash & 0x7FFFFFFF);
	}
}
