/*
 * Holds the server endpoint URLs as string constants, each made by joining one base address with a
 * fixed path. The base comes from the "do_main" key of the "sp_oto_global" preference store and is
 * read once, when the class is first initialized. Every constant is a static final computed from
 * that single read, so all of them share one base for the whole life of the process. Changing the
 * stored base later does not change these URLs.
 */
package com.velvatec.android.app.net;

import com.elrono.android.sdk.utils.SPManagement;

/**
 * 
 * ClassName: NI <br>
 *
 * <p>接口地址: <br>
 * 
 */
public final class NI {

	/**
	 * Static initializers run in textual order, and Java forbids reading a static field by simple
	 * name before its declaration. This field must therefore stay above every constant that uses
	 * it. When the key is missing, the fallback is an empty string, so each URL is just its path,
	 * for example "/user/login".
	 */
	private static final String DO_MAIN = SPManagement.getSPUtilInstance("sp_oto_global").getString("do_main","");;
							
	
	// 用户注册
	 public static final String HTTP_USER_REGISTER = DO_MAIN+ "/user/register"; 
	 //用户易快注册
	 public static final String HTTP_USER_EASYREGISTER = DO_MAIN+ "/user/easyRegister";
	 // 用户登录
	 public static final String HTTP_USER_LOGIN  = DO_MAIN+ "/user/login";
	 
	 // 获取商家列表
     public static final String HTTP_GETMERCHANTLIST   = DO_MAIN+"/merchant/getMerchantList";
     // 获取商家信息
     public static final String HTTP_GETMERCHANTINFO   = DO_MAIN+"/merchant/getMerchantInfo";
     // 获取商家的评论列表
     public static final String HTTP_GETMERCHANTEVALUATELIST   = DO_MAIN+"/merchant/getMerchantEvaluateList";
     // 关注/取消关注商家
     public static final String HTTP_OPTFOCUS   = DO_MAIN+"/merchant/optFocus";
     // 修改商家备注
     public static final String HTTP_MODIFYREMARKS   = DO_MAIN+"/merchant/modifyRemarks";
     // 举报商家
     public static final String HTTP_REPORT   = DO_MAIN+"/merchant/report";
     // 新增地址
     public static final String HTTP_ADDUSERADDRESS   = DO_MAIN+"/user/addUserAddress";
     // 获取地址列表
     public static final String HTTP_GETUSERADDRLIST   = DO_MAIN+"/user/getUserAddrList";
     // 更新我的地址
     public static final String HTTP_UPDATEUSERADDR   = DO_MAIN+"/user/updateUserAddr";
     // 下单
     public static final String HTTP_PLACEORDER   = DO_MAIN+"/order/placeOrder";
     // 确认订单
     public static final String HTTP_CONFIRMORDER  = DO_MAIN+"/order/confirmOrder";
     // 面付
     public static final String HTTP_CONFIRMORDERFACEPAY   = DO_MAIN+"/order/confirmOrderFacePay";
     // 取得用户下单时的优惠券
     public static final String HTTP_ORDER_GETMYCOUPONSLISTFORPAY   = DO_MAIN+"/order/getMyCouponsListForPay";
     // 订单已付款
     public static final String HTTP_ORDER_ORDERPAID   = DO_MAIN+"/order/orderPaid";
     // 支付接单费用
     public static final String HTTP_ORDER_PAIDORDER   = DO_MAIN+"/order/paidOrder";
     // 完成订单
     public static final String HTTP_ORDER_COMPLETEORDER   = DO_MAIN+"/order/completeOrder";
     // 订单评价
     public static final String HTTP_ORDER_ORDEREVALUATION   = DO_MAIN+"/order/orderEvaluation";
     
     // 取消订单
     public static final String HTTP_ORDER_CANCELORDER   = DO_MAIN+"/order/cancelOrder";
     // 订单确认超时
     public static final String HTTP_ORDER_COMFIRMORDERTIMEOUT   = DO_MAIN+"/order/comfirmOrderTimeOut";
     // 订单支付超时
     public static final String HTTP_ORDER_PAYORDERTIMEOUT   = DO_MAIN+"/order/payOrderTimeOut";
     
     // 服务超时完成订单
     public static final String HTTP_ORDER_SERVICEORDERTIMEOUT   = DO_MAIN+"/order/serviceOrderTimeOut";
     
     // 我的钱包
     public static final String HTTP_PERSONAL_MYWALLET   = DO_MAIN+"/personal/myWallet";
     // 个人中心--我的订单
     public static final String HTTP_ORDER_GETUSERORDERLIST   = DO_MAIN+"/order/getUserOrderList";
     // 我的优惠券
     public static final String HTTP_COUPONS_GETMYCOUPONSLIST  = DO_MAIN+"/coupons/getMyCouponsList";
     // 获得商家所发布的优惠券列表
     public static final String HTTP_COUPONS_GETMERCHANTCOUPONSPUBLISHLIST  = DO_MAIN+"/coupons/getMerchantCouponsPublishList";
     // 个人中心--个人基本信息
     public static final String HTTP_PERSONAL_GETUSERBASEINFO  = DO_MAIN+"/personal/getUserBaseInfo";
     // 发状态（不带图片）
     public static final String HTTP_TALK_PERSONALTALKNOPHOTO  = DO_MAIN+"/talk/personalTalkNoPhoto";
     // 发状态（带图片）
     public static final String HTTP_TALK_PERSONALTALKWITHPHOTO   = DO_MAIN+"/talk/personalTalkWithPhoto";
     // 发广场信息（不带图片）
     public static final String HTTP_TALK_SQUARETALKNOPHOTO  = DO_MAIN+"/talk/squareTalkNoPhoto";
     // 发广场信息（带图片）
     public static final String HTTP_TALK_SQUARETALKWITHPHOTO  = DO_MAIN+"/talk/squareTalkWithPhoto";
     // 获取个人动态列表
     public static final String HTTP_TALK_GETTALKLIST  = DO_MAIN+"/talk/getTalkList";
     // 我的推荐
     public static final String HTTP_USER_GETMYREFERRAL  = DO_MAIN+"/user/getMyReferral";
     // 广场信息发布列表
     public static final String HTTP_TALK_GETSQUAREPUBLISHLIST  = DO_MAIN+"/talk/getSquarePublishList";
     // 增加广场评论
     public static final String HTTP_TALK_ADDSQUARECOMMENT  = DO_MAIN+"/talk/addSquareComment";
     // 广场点赞
     public static final String HTTP_TALK_SQUAREPRAISE  = DO_MAIN+"/talk/squarePraise";
     // 广场评论列表
     public static final String HTTP_SQUARE_GETSQUARECOMMENTLIST  = DO_MAIN+"/square/getSquareCommentList";
     
     // 我的关注列表
     public static final String HTTP_USER_GETMYFOCUSLIST  = DO_MAIN+"/user/getMyFocusList";
     // 关注我的列表
     public static final String HTTP_USER_GETFOCUSMELIST  = DO_MAIN+"/user/getFocusMeList";
     
     // 订单提醒
     public static final String HTTP_ORDER_ORDERREMINDER  = DO_MAIN+"/order/orderReminder";
     // 判断是否想成为商家
     public static final String HTTP_USER_CHECKTOBOMERCHANT  = DO_MAIN+"/merchant/checkToBeMerchant";
     // 个人用户申请成为个人商家
     public static final String HTTP_USER_USERTOBEPERSONALMERCHANT  = DO_MAIN+"/user/userToBePersonalMerchant";
     // 用户想成为企业商家
     public static final String HTTP_USER_USERTOBEENTERPRISEMERCHANT  = DO_MAIN+"/user/userToBeEnterpriseMerchant";
     // 用户判断个人商家是否想成为企业商家
     public static final String HTTP_MERCHANT_CHECKPERMERCHANTTOBEENTMERCHANT  = DO_MAIN+"/merchant/checkPerMerchantToBeEntMerchant";
     // 个人商家转为企业商家
     public static final String HTTP_USER_PERSONALMERTOBEENTERPRISEMER  = DO_MAIN+"/user/personalMerToBeEnterpriseMer";
     // 商家修改服务状态
     public static final String HTTP_MERCHANT_SETMERCHANTSERVICESTATUS  = DO_MAIN+"/merchant/setMerchantServiceStatus";
     // 商家发布优惠券
     public static final String HTTP_COUPONS_MERCHANTPUBLISHCOUPONS  = DO_MAIN+"/coupons/merchantPublishCoupons";
     // 设置商家发布的优惠券上下架
     public static final String HTTP_COUPONS_SETCOUPONSSHELVES  = DO_MAIN+"/coupons/setCouponsShelves";
     // 商家删除优惠券
     public static final String HTTP_COUPONS_DELETEMERCHANTCOUPONS  = DO_MAIN+"/coupons/deleteMerchantCoupons";
     // 商家取得订单列表
     public static final String HTTP_USER_GETMERCHANTORDERLIST  = DO_MAIN+"/order/getMerchantOrderList";
     // 获得行业列表
     public static final String HTTP_COMMON_GETINDUSTRYLIST  = DO_MAIN+"/common/getIndustryList";
     
     
     // 用户领取商家优惠券
     public static final String HTTP_COUPONS_USERRECEIVEMERCHANTCOUPONS  = DO_MAIN+"/coupons/userReceiveMerchantCoupons";
     
     
     // 获取手机验证码
     public static final String HTTP_USER_GETREGISTERCHECKCODE  = DO_MAIN+"/user/getRegisterCheckCode";
     //忘记密码
     public static final String HTTP_USER_UPDATEPWD  = DO_MAIN+"/user/updatePwd";
     //删除地址
     public static final String HTTP_USER_DELETEUSERADDR  = DO_MAIN+"/user/deleteUserAddr";
     //商家操作优惠券上下架
     public static final String HTTP_SET_COUPONSHELVES  = DO_MAIN+"/coupons/setCouponsShelves";
     //获得商家服务项目列表
     public static final String HTTP_COMMON_GETSERVICEPROJECTLIST  = DO_MAIN+"/common/getServiceProjectList";
     //上传聊天记录
     public static final String HTTP_ORDER_UPLOADCOMMUNICATIONRECORD  = DO_MAIN+"/order/uploadCommunicationRecord";
     //获取聊天记录
     public static final String HTTP_ORDER_GETCOMMUNICATIONRECORDLIST  = DO_MAIN+"/order/getCommunicationRecordList";
     // 获取合作行列表
     public static final String HTTP_COMMON_GETCOOPERATIONMARKETLIST  = DO_MAIN+"/common/getCooperationMarketList";
     // 搜索用户信息
     public static final String HTTP_COMMON_SEARCHUSERINFO  = DO_MAIN+"/common/searchUserInfo";
     // 增加员工
     public static final String HTTP_USER_ADDSTAFF  = DO_MAIN+"/user/addStaff";
     // 增加老板
     public static final String HTTP_USER_ADDBOSS = DO_MAIN+"/user/addBoss"; 
     //我的消息列表
     public static final String HTTP_MSG_GETMYMSGLIST = DO_MAIN+"/msg/getMyMsgList"; 
     //删除消息
     public static final String HTTP_MSG_DELETEMSG = DO_MAIN+"/msg/deleteMsg";
     //"评论"或 "点赞"(消息)
     public static final String HTTP_MSG_OPTMSG = DO_MAIN+"/msg/optMsg";
     //获得我的老板列表
     public static final String HTTP_USER_GETMYBOSSLIST = DO_MAIN+"/user/getMyBossList";
     //获得我的员工列表
     public static final String HTTP_USER_GETMYSTAFFLIST = DO_MAIN+"/user/getMyStaffList";
     // 删除老板/员工
     public static final String HTTP_USER_DELETEBSRELATION = DO_MAIN+"/user/deleteBSRelation"; 
     // 上传用户通讯录
     public static final String HTTP_USER_UPLOADADDRESSBOOKS = DO_MAIN+"/user/uploadAddressBooks";
     // 获取用户通讯录列表
     public static final String HTTP_USER_GETMYADDRESSBOOKSLIST = DO_MAIN+"/user/getMyAddressBooksList"; 
     // 增加绑定账户
     public static final String HTTP_USER_ADDBOUNDACCOUNT = DO_MAIN+"/user/addBoundAccount";
     // 删除绑定账户
     public static final String HTTP_USER_DELETEBOUNDACCOUNT = DO_MAIN+"/user/deleteBoundAccount";
     // 通过关键字查找商家列表
     public static final String HTTP_MERCHANT_GETMERCHANTLISTBYKEYWORD = DO_MAIN+"/merchant/getMerchantListByKeyword";
    //获得热门搜索
     public static final String HTTP_MERCHANT_GETHOTSEARCHINFO = DO_MAIN+"/merchant/getHotSearchInfo";
     //查询订单信息
     public static final String HTTP_ORDER_GETORDERINFO = DO_MAIN+"/order/getOrderInfo";
     //获得用户钱包信息
     public static final String HTTP_USER_GETWALLETINFO = DO_MAIN+"/user/getWalletInfo"; 
     //用户申请提现
     public static final String HTTP_USER_APPLYCASH = DO_MAIN+"/user/applyCash";
     //钱包流水详单
     public static final String HTTP_USER_GETMYWALLETBILLLIST = DO_MAIN+"/user/getMyWalletBillList";
     //获取版本升级信息
     public static final String HTTP_USER_GETVERSIONUPGRADEINFO = DO_MAIN+"/user/getVersionUpgradeInfo";
     //修改密码（已登录时修改）
     public static final String HTTP_USER_UPDATENEWPWD = DO_MAIN+"/user/updateNewPwd";
     //修改用户头像
     public static final String HTTP_UPDATEUSER_UPDATEHEADIMG = DO_MAIN+"/updateUser/updateHeadImg";
     //修改用户背景墙
     public static final String HTTP_UPDATEUSER_UPDATEBACKGROUNDWALLIMG = DO_MAIN+"/updateUser/updateBackGroundWallImg";
     //添加背景墙图片
     public static final String HTTP_UPDATEUSER_ADDBACKWALLIMG = DO_MAIN+"/updateUser/addBackWallImg";
     //删除背景墙图片
     public static final String HTTP_UPDATEUSER_DELETEBACKWALLIMG = DO_MAIN+"/updateUser/deleteBackWallImg";
     //编辑个人信息
     public static final String HTTP_UPDATEUSER_updateUserBaseInfo = DO_MAIN+"/updateUser/updateUserBaseInfo";
     //商家修改信息
     public static final String HTTP_UPDATEUSER_updateMerchantInfo = DO_MAIN+"/updateUser/updateMerchantInfo";
     //获取商家收益信息
     public static final String HTTP_MERCHANT_GETMERCHANTINCOMEINFO = DO_MAIN+"/merchant/getMerchantIncomeInfo";
     //服务端提供支付宝签名参数
     public static final String HTTP_PAY_ALIPAYPARAMET = DO_MAIN+"/pay/alipayParamet";
     //商家添加快捷结算订单
     public static final String HTTP_ORDER_ADDQUICKPAYORDER = DO_MAIN+"/order/addQuickPayOrder";
     //钱包支付快捷结算订单
     public static final String HTTP_ORDER_QUICKPAYORDERBYWALLET = DO_MAIN+"/order/quickPayOrderByWallet";
     //账号登出接口
     public static final String HTTP_USER_LOGINOUT = DO_MAIN+"/user/loginOut";
     //下单后取消订单
     public static final String HTTP_ORDER_OPTCANCELORDER = DO_MAIN+"/order/optCancelOrder";
     //用户反馈
     public static final String HTTP_USER_USERFEEDBACK = DO_MAIN+"/user/userFeedback";
	 
    /**
     * The private constructor means instances cannot be created, so the class serves only as a
     * holder for constants.
     */
    private NI(){}
}
