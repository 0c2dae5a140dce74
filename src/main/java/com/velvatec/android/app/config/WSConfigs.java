/*
 * Holds the HTTP endpoint addresses the app calls, as public static strings that are each built by
 * appending a path to one base address. The base address is read once from the "sp_oto_global"
 * store under the key "server_url" when the class is first initialized, with a built-in host
 * passed as the default. Static fields initialize in the order they are written, so every derived
 * address captures the base value present at that moment. Assigning a new value to SERVER_URL
 * later does not rebuild the others; they keep the addresses concatenated during initialization.
 */
package com.velvatec.android.app.config;

import com.elrono.android.sdk.utils.SPManagement;

public class WSConfigs {
    public static String SERVER_URL = SPManagement.getSPUtilInstance("sp_oto_global").getString("server_url", "http://portal.service.example/");

    /**
     * Paths are grouped by their first segment ("user/", "talk/", "order/", "coupons/", "msg/",
     * "referrer/", "pay/", "static/"), which is the server-side prefix each request is sent under.
     */
    public static String SERVER_URL_GET_SERVICERCOUNT = SERVER_URL + "user/getUserCount";
    public static String SERVER_URL_GET_SERVICE_LIST = SERVER_URL + "user/getServiceList";
    /**
     * Builds the same address as SERVER_URL_USER_GETHOTINFO further down, so either field reaches
     * the same endpoint.
     */
    public static String SERVER_URL_GET_ALL_CHANNEL = SERVER_URL + "user/getHotInfo";
    public static String SERVER_URL_GET_SERVICELIST_BYKEYWORD = SERVER_URL + "user/getServiceListByKeyword";
    public static String SERVER_URL_GET_SERVICE_INFO = SERVER_URL + "user/getServiceInfo";
    public static String SERVER_URL_GET_SERVICE_EVA = SERVER_URL + "user/getEvaluateList";
    public static String SERVER_URL_GET_REPORT = SERVER_URL + "user/report";
    public static String SERVER_URL_GET_COUPONS = SERVER_URL + "coupons/userReceiveCoupons";

    //发布
    public static String SERVER_URL_GET_SQUAREPUBLISH_LIST = SERVER_URL + "talk/getSquarePublishList";
    public static String SERVER_URL_PUBLISH_SQUARE = SERVER_URL + "talk/publishSquare";
    public static String SERVER_URL_PUBLISH_SQUARE_CHECK = SERVER_URL + "talk/checkPublishSquare";
    public static String SERVER_URL_PUBLISH_SQUARE_REVIEW = SERVER_URL + "talk/commentSquare";
    public static String SERVER_URL_PRISE = SERVER_URL + "talk/praiseSquare";
    public static String SERVER_URL_DELETE = SERVER_URL + "talk/deleteSquareInfo";
    public static String SERVER_URL_COMMENT_DELETE = SERVER_URL + "talk/deleteSquareReply";
    public static String SERVER_URL_REGESTER = SERVER_URL + "user/register";
    public static String SERVER_URL_REGISTER_PHONEVALIDATOR = SERVER_URL + "user/phoneValidator";
    /**
     * Points to a static HTML page on the same host rather than an API path, so it resolves to a
     * document under "static/help/".
     */
    public static String SERVER_URL_USER_PROMISS = SERVER_URL + "static/help/use_protocol.html";
    public static String SERVER_URL_LOGIN = SERVER_URL + "user/login";
    public static String SERVER_URL_GETCHECKCODE = SERVER_URL + "user/getCheckCode";
    public static String SERVER_URL_CHANGEPSD = SERVER_URL + "user/updatePassword";
    public static String SERVER_URL_RETRIEVE = SERVER_URL + "user/resetPassword";
    public static String SERVER_URL_LOGOUT = SERVER_URL + "user/logout";
    /**
     * Builds the same address as SERVER_URL_UPDATEUSERINFO; both append "user/updateUserInfo" to
     * the base.
     */
    public static String SERVER_URL_COMPLETE = SERVER_URL + "user/updateUserInfo";


    public static String SERVER_URL_ORDER_CREATE = SERVER_URL + "order/createOrder";
    public static String SERVER_URL_ORDER_REMINDER = SERVER_URL + "order/reminderOrder";
    public static String SERVER_URL_ORDER_ACCEPT = SERVER_URL + "order/acceptOrder";
    public static String SERVER_URL_ORDER_PAID_WALLET = SERVER_URL + "order/paidOrderByWallet";
    /**
     * Belongs to the "pay/" group, unlike the other order steps, which sit under "order/".
     */
    public static String SERVER_URL_PAY_ALIPAYPARAMET = SERVER_URL + "pay/alipayParamet";
    public static String SERVER_URL_ORDER_THIRDPAYSUCCESS = SERVER_URL + "order/thirdPaySuccess";
    public static String SERVER_URL_ORDER_COMPLETEORDER = SERVER_URL + "order/completeOrder";
    public static String SERVER_URL_ORDER_EVALUATION = SERVER_URL + "order/orderEvaluation";
    public static String SERVER_URL_ORDER_CANCEL = SERVER_URL + "order/cancelOrder";
    public static String SERVER_URL_ORDER_GETSERVICELIST= SERVER_URL + "order/getUserOrderList";
    public static String SERVER_URL_ORDER_GETSERVICEORDERLIST = SERVER_URL + "order/getServiceOrderList";
    public static String SERVER_URL_ORDER_ORDERINFO = SERVER_URL + "order/getOrderInfo";


    public static String SERVER_URL_GET_ALLINDUSTRY = SERVER_URL + "user/getAllIndustry";
    public static String SERVER_URL_ADD_BACKWALL_IMG = SERVER_URL + "user/addBackWallImg";
    public static String SERVER_URL_DELETE_BACKWALL_IMG = SERVER_URL + "user/deleteBackWallImg";

    public static String SERVER_URL_GET_USERINFO_BYID = SERVER_URL + "user/getUserInfoById";


    public static String SERVER_URL_GET_ADDRLIST = SERVER_URL + "user/getUserAddrList";
    public static String SERVER_URL_USER_ADDADDRESS = SERVER_URL + "user/addUserAddress";
    public static String SERVER_URL_SERVICEINFO = SERVER_URL +"user/updateUserServiceInfo";
    public static String SERVER_URL_USER_EDITADDRESS = SERVER_URL + "user/updateUserAddr";
    public static String SERVER_URL_USER_DELETEADDRESS = SERVER_URL + "user/deleteUserAddr";

    public static String SERVER_URL_GETCERTINFO = SERVER_URL + "user/getCertInfo";
    public static String SERVER_URL_PERSONALCERT = SERVER_URL + "user/personalCert";
    public static String SERVER_URL_COMPANYCERT = SERVER_URL + "user/companyCert";

    /**
     * Builds the same address as SERVER_URL_GETMYCOUPONSLIST in the coupon block below.
     */
    public static String SERVER_URL_COUPONS_MYCOUPONSLIST = SERVER_URL + "coupons/getMyCouponsList";
    public static String SERVER_URL_UPDATEUSERINFO =SERVER_URL + "user/updateUserInfo";

    public static String SERVER_URL_GETWALLETINFO = SERVER_URL +"user/getWalletInfo";
    public static String SERVER_URL_ADDBOUNDACCOUNT = SERVER_URL +"user/addBoundAccount";
    public static String SERVER_URL_DELETEBOUNDACCOUNT = SERVER_URL +"user/deleteBoundAccount";
    public static String SERVER_URL_APPLYCASH = SERVER_URL +"user/applyCash";
    public static String SERVER_URL_GETMYWALLETBILLLIST= SERVER_URL +"user/getMyWalletBillList";
    public static String SERVER_URL_USER_UPLOADUSERLATANDLNG = SERVER_URL +"user/uploadUserLatAndLng";

    public static String SERVER_URL_USER_GETHOTINFO = SERVER_URL +"user/getHotInfo";

    public static String SERVER_URL_PUBLISHCOUPONS = SERVER_URL + "coupons/publishCoupons";
    public static String SERVER_URL_GETSERVICECOUPONSLIST = SERVER_URL + "coupons/getServiceCouponsList";
    public static String SERVER_URL_GETMYCOUPONSLIST = SERVER_URL + "coupons/getMyCouponsList";
    public static String SERVER_URL_DELETEDETAILCOUPONS = SERVER_URL + "coupons/deleteDetailCoupons";
    public static String SERVER_URL_DELETECOUPONS = SERVER_URL + "coupons/deleteCoupons";
    public static String SERVER_URL_SETCOUPONSSHELVES = SERVER_URL + "coupons/setCouponsShelves";
    public static String SERVER_URL_SETCOUPONSSHELVESDOWN = SERVER_URL + "coupons/setCouponsShelvesDown";

    public static String SERVER_URL_USERFEEDBACK =  SERVER_URL + "user/userFeedback";

    /**
     * Like the protocol page above, this is a static HTML resource on the configured host.
     */
    public static String SERVER_URL_HELP = SERVER_URL + "static/help/help.html";

    public static String SERVER_URL_UPDATESYSCONFIG =  SERVER_URL +"user/updateSysConfig";


    public static String SERVER_URL_REFERRER_GETREFERRERAMOUNT = SERVER_URL + "referrer/getUserReferrerAmount";

    public static String SERVER_URL_GET_NEWMSG_INFO = SERVER_URL + "msg/getNewMsgInfo";
    public static String SERVER_URL_GET_USERINFO_BYPHONE = SERVER_URL + "user/getUserInfoByPhone";

    public static String SERVER_URL_GET_MSGLIST = SERVER_URL + "msg/getMsgList";

    public static String SERVER_URL_DELETE_MSG = SERVER_URL + "msg/deleteMsg";




    public static String SERVER_URL_REFERRER_GETREFERRERLIST = SERVER_URL + "referrer/getReferrerList";


     /**
      * An absolute address that is not built from SERVER_URL, so changing the stored base leaves
      * this share link unchanged.
      */
     public static String SERVER_URL_REFERRER= "http://pay.app.example/waptest/download.html"; // 分享的链接
     /**
      * Built from the base, unlike the share link above, so the QR image is fetched from whichever
      * host the stored "server_url" names.
      */
     public static String SERVER_URL_QRCODE= SERVER_URL + "static/images/download.png"; // 二维码

    /**
     * Initialized after every other field, but it still reads SERVER_URL as set in the first line,
     * because the base is assigned before any derived string.
     */
    public static String SERVER_URL_SETDEFAULTADDR = SERVER_URL + "user/setDefaultAddr";

}
