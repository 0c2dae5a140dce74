/*
 * Gathers the app's shared constant values in one class with nested groups: return and result
 * codes, order, message, coupon, service and payment codes, activity request codes, file names,
 * cache keys, SharedPreferences file names and keys, and fragment tags. The static final values
 * are compile-time constants, which Java copies into the code that reads them, so changing one
 * needs every user rebuilt. LAT, LNG and NUM_MAX_IMAGE are plain static fields instead: one copy
 * per process that any code may reassign. Most codes are Strings, so callers must compare them
 * with equals() rather than ==.
 */
package com.velvatec.android.app.model;

public class Constants {

    public static final String TITLE_VIEW_LEFT = "title_view_left";
    public static final String TITLE_VIEW_RIGHT = "title_view_right";

    /**
     * LAT, LNG and NUM_MAX_IMAGE are not final, so they hold defaults that any code can overwrite
     * at run time, and every later reader in the process then sees the new value.
     */
    public static double LAT = 40.012804D; // 纬度
    public static double LNG = 116.490291D;// 经度
    // 附件最大数量
    public static int NUM_MAX_IMAGE = 9;



    /*********************************常用常量*************************************/
    /**
     * 本项目常用类型
     */
    public final class ReturnCode {
        /**
         * ReturnCode holds two unrelated pairs: SUCCESS_CODE and ERROR_CODE use 1 and 0, while the
         * GET_DATA pair uses 10000 and 10001, so a result should be tested against the pair it
         * belongs to. Like the other nested classes here, this is an inner, non-static class, and
         * its static members are kept as compile-time constants, the kind an inner class may
         * declare.
         */
        public final static int SUCCESS_CODE = 1;

        public final static int ERROR_CODE = 0;

        public static final int GET_DATA_SUCCESS = 10000;

        public static final int GET_DATA_ERROR = 10001;
    }

    /**
     * Message types are the strings "1" to "4"; "1" here has no link to ORDER_STATUS_WAIT_SURE,
     * which is also "1", so a type must be compared only with these four constants.
     */
    public static final String MESSAGE_TYPE_ORDER = "1";
    public static final String MESSAGE_TTYPE_CHAT = "2";
    public static final String MESSAGE_TYPE_INVITE = "3";
    public static final String MESSAGE_TYPE_CHANNEL = "4";

    public final class OrderCode
    {
        /**
         * Order statuses and cancel statuses reuse "1" to "4": "3" means wait-updoor as
         * ORDER_STATUS_WAIT_UPDOOR but approved as ORDER_CANCLE_STATUS_APPROVED, so a value only
         * has meaning next to the field it was read from. "31" is its own two-character code, not
         * a number; compared as strings the order is "3" < "31" < "4".
         */
        public static final String ORDER_STATUS_WAIT_SURE = "1";
        public static final String ORDER_STATUS_WAIT_PAY = "2";
        public static final String ORDER_STATUS_WAIT_UPDOOR = "3";
        public static final String ORDER_STATUS_WAIT_UPDOOR_PAIED = "31";
        public static final String ORDER_STATUS_FINISHED = "4";
        public static final String ORDER_CANCEL_STATUS_APPLY = "1";
        public static final String ORDER_CANCEL_STATUS_WAIT_APERATE = "2";
        public static final String ORDER_CANCLE_STATUS_APPROVED = "3";
        public static final String ORDER_CANCEL_STATUS_REFUSED = "4";
        public static final String ORDER_STATUS_EVALUATED = "5";
        public static final String ORDER_STATUS_CANCEL = "0";
    }


    public final class ResultCode {
    	
    	/**
    	 * Result codes are four-digit strings grouped by first digit, 2 for login and 3 for
    	 * registration, with the 999 value closing each group as its general validation code; a
    	 * new login code fits between 2003 and 2999.
    	 */
    	public static final String CODE_1000 = "1000";
    	public static final String CODE_1001 = "1999";//未按要求填写必填项
    	
    	//登录类
    	public static final String CODE_2001 = "2001";//帐号与密码不匹配
    	public static final String CODE_2002 = "2002";//该用户不存在
    	public static final String CODE_2003 = "2003";//该用户已注销
    	public static final String CODE_2999 = "2999";//登录类的校验错误信息
    	
    	//注册类
    	public static final String CODE_3001 = "3001";//该账号已存在
    	public static final String CODE_3002 = "3002";//验证码已失效或者验证失败
    	public static final String CODE_3003 = "3003";//输入的验证码与手机号验证码不一致
    	public static final String CODE_3004 = "3004";//该手机号已经注册账号
    	public static final String CODE_3999 = "3999";//注册类校验信息
    	
    }
    
    /**
     * Activity Request Code
     */
    public final class RequestCode {
        /**
         * Each request code is distinct, 1 and then 11 through 49 with no gaps, so a result
         * handler can tell which launch returned from the number alone; a new code should take an
         * unused value such as 50, because a reused one would send two results down the same
         * branch.
         */
        public static final int REQUEST_SCAN_QRCODE = 1;// 二维码扫描

        public static final int REQUEST_CODE_ATTENTION = 11;// 关注模块activity requestcode

        public static final int REQUEST_CODE_MODIFY_REMARD = 12;// 关注模块 修改备注 requestcod

        public static final int REQUEST_CODE_ADD_ADDRESS = 13;// 地址模块 新增地址

        public static final int REQUEST_CODE_AMEND_ADDRESS = 14;// 地址模块 修改地址

        public static final int REQUEST_CODE_ADDRESS = 15;// 地址模块 地址列表

        public static final int REQUEST_CODE_RELEASE_SQUARE = 16;// 广场发布页面的requestcode

        public static final int REQUEST_CODE_SEARCH = 17;// 搜索界面的requestcode

        public static final int REQUEST_CODE_CAMERA = 18;//评论拍照

        public static final int REQUEST_CODE_ALBUM = 19;// 评论选择相册

        public static final int REQUEST_CODE_GALLERY = 20;// 评论选择文件

        public static final int REQUEST_CODE_PLACEORDER_SUCCESS = 21;

        public static final int REQUEST_CODE_FRA_MESSAGE = 22;

        public static final int REQUEST_CODE_FRA_ATTENTION = 23;

        public static final int REQUEST_CODE_FRA_PERSONAL = 24;

        public static final int REQUEST_CODE_BUS_ORDER = 25;

        public static final int REQUEST_CODE_BUS_ATTENTION = 26;

        public static final int REQUEST_CODE_BUS_PERSONAL = 27;

        public static final int REQUEST_MERCHANT_ORDER_LIST = 28;

        public static final int REQUEST_CODE_BUS_MESSAGE = 29;

        public static final int REQUEST_COUPONS_CREATE = 30;

        public static final int REQUEST_CODE_USER_GET_COUPONS = 31;

        public static final int REQUEST_CODE_PERSONAL_INFO = 32;

        public static final int REQUEST_CODE_ORDER_CHOOSE_COUPONS = 33;

        public static final int REQUEST_CODE_ORDER_PAIED = 34;

        public static final int REQUEST_CODE_ORDER_CANCEL = 35;

        public static final int REQUEST_CODE_CHAT_ORDER = 36;

        public static final int REQUEST_CODE_CHAT_PERSONAL = 37;

        public static final int REQUEST_CODE_SET_USER_PERSONAL = 38;
        public static final int REQUEST_CODE_EXIT_LOGIN = 39;

        public static final int REQUEST_CODE_APPLY_MERCHANT = 40;

        public static final int REQUEST_CODE_MAP_CHOOSE_LOC = 41;

        public static final int REQUEST_CODE_PERSONAL_DETAIL = 42;

        public static final int REQUEST_CODE_PLAZA_PRAISE = 43;

        public static final int REQUEST_CODE_INDUSTRY_TYPE = 44;

        public static final int REQUEST_CODE_ORDER_RESULT = 45;

        public static final int REQUEST_CODE_LOCATION_POINT = 46;

        public static final int REQUEST_CODE_ORDER_BUYER = 47;

        public static final int REQUEST_CODE_ORDER_SELLER = 48;

        public static final int REQUEST_CODE_SERVICE_ITEM = 49;


    }

    /**
     * 服务的状态
     */
    public static final String SERVICE_STATUS_DOING = "1";
    public static final String SERVICE_STATUS_FINISH = "2";

    /**
     * 支付类型
     */
    public static final String PAYMENT_TYPE_FACETOFACE = "0";
    /**
     * PAYMENT_TYPE_FACETOFACE is "0" and this online type is "1"; any other string matches
     * neither, so code branching on payment type needs its own default case.
     */
    public static final String PAYMENT_TYPE_ONLINE = "1";

    /*********************************常量*************************************/

    /**
     * 文件名称
     */
    public final class FileName {

        /**
         * Json格式的个人信息
         */
        public static final String USER_INFO = "user_info.json";

        /**
         * Both entries are bare file names with a .json suffix and no directory; where the file
         * lives is decided by the code that opens it.
         */
        public static final String REGION_LIST = "region_list.json";
    }

    /**
     * 本地缓存对象的存储KEY
     */
    public final class ACacheKey {

        /**
         * All ten cache keys differ, so each names one entry; KEY_USER_INFO_V2 uses
         * "user_info_new" rather than "user_info", so the old and new user records can both be
         * cached and reading one never returns the other.
         */
        public static final String KEY_MERCHANT_INFO = "merchant_info";

        /**
         * 缓存个人信息
         */
        public static final String KEY_USER_INFO = "user_info";

        public static final String KEY_USER_INFO_V2 = "user_info_new";

        /**
         * 融云Token的本地缓存KEY
         */
        public static final String KEY_RONGYUN_TOKEN = "rongyun_token";
        /**
         * 商户信息
         */
        public static final String KEY_MERCHANT_LIST = "merchant_list";

        public static final String KEY_MERCHANT_EVALUATE_LIST = "merchant_evaluate_list";

        public static final String KEY_TIME_OUT_ORDER = "time_out_order";

        public static final String KEY_SEARCH_HISTORY = "search_history";

        public static final String KEY_PLACE_ORDER_DEF_ADDR = "place_order_default_address";

        public static final String KEY_TIME_OUT_REMINDER = "time_out_reminder";


    }

    /**
     * 优惠券 状态
     */
    public final class CouponsCode {
        /**
         * Coupon status codes are four-digit strings like the ResultCode ones, and "1000" appears
         * in both groups, so a code has to be read against the response it came from.
         */
        public static final String COUPONS_CODE_1000 = "1000";    //发布中

        public static final String COUPONS_CODE_1001 = "1001";    //叫停中

        public static final String COUPONS_CODE_1002 = "1002";    //草稿箱

        public static final String COUPONS_CODE_1003 = "1003";    //已过期

        public static final String COUPONS_CODE_1999 = "1999";  //未按要求填写必填项


    }


    /********************************* SharedPreferences KEY常量 ************************/

    /**
     * 个人全局配置参数
     */
    public final class SP_Global {

        /**
         * SP_NAME names the preferences file for this group and the other constants are keys
         * inside it; a key written through a different file name will not be found here.
         */
        public static final String SP_NAME = "sp_oto_global";

        public static final String IS_FIRST_PERSION_LOGIN = "is_first_persion_login"; // 是否是第一次点击个人

        public static final String IS_SHOW_GUIDE = "is_show_guide";// 是否显示首页的引导页

        public static final String IS_SHOW_EVENT_GUIDE = "is_show_event_guide";// 是否显示详情页的引导页

        public static final String IS_SHOW_PERSION_GUIDE = "is_show_persion_guide";// 是否显示个人页的引导页

        public static final String DO_MAIN = "do_main";// 网关地址

    }

    /**
     * 手机的电话信息 SP NAME ：sp_oto_phone_information
     */
    public final class SP_PhoneInformation {

        /**
         * Each SP_* group has its own SP_NAME, so the same key string in two groups, such as
         * "device_id" here and in SP_User, lands in separate files and neither write overwrites
         * the other.
         */
        public static final String SP_NAME = "sp_oto_phone_information";

        public static final String OS_TYPE = "type";// 手机类型

        public static final String DEVICE_TYPE = "type"; // 设备类型

        public static final String OS_VERSION = "os_version";// 手机操作系统版本号

        public static final String APP_VERSION = "app_version";// 系统应用程序版本号

        public static final String DEVICE_ID = "device_id";// 手机唯一标识码

        public static final String SCREEN_WIDTH = "screen_w";// 手机屏幕宽度

        public static final String SCREEN_HEIGHT = "screen_h";// 手机高度

        public static final String SCREEN_DENSITY = "screen_d";// 手机屏幕分辨率

        public static final String CHANNEL = "channel";

        public static final String SEARCH_IMAGE_WIDTH = "search_image_width"; // 搜索时候图片的宽度

        public static final String UPDATE_APP_VERSION = "update_app_version";// 是否获取跟新数据的大版本号
        public static final String VERSION_SERVER_APK_URL = "server_apk_url";
        public static final String LAUNCH_NUM = "launch_num";// 记录启动app的次数
    }

    /**
     * 用户基本信息的配置参数
     */
    public final class SP_User {
        public static final String SP_NAME = "sp_oto_user";

        public static final String IS_LOGIN = "is_login";// 是否处于登录状态

        public static final String USERNAME = "username";

        public static final String PASSWORD = "password";

        public static final String DEVICE_ID = "device_id";

        public static final String LOGIN_TYPE = "login_type";

        public static final String UPDATE_TIME = "update_time";
    }

    /**
     * 推送信息
     */
    public final class SP_Push {
        /**
         * Preference keys are case-sensitive, so the camelCase "userId" and "channelId" must be
         * used exactly as written; "userid" would address a different entry.
         */
        public static final String SP_NAME = "sp_oto_push";

        public static final String USER_ID = "userId"; // 推送的userId

        public static final String CHANNEL_ID = "channelId"; // 推送的channelId

        public static final String APP_ID = "app_id";
    }

    /*********************************End SharedPreferences KEY常量 ************************/

    /**
     * Fragment的Tag
     */
    public final class FragmentTag {

        /**
         * All tag strings in this class differ; the staff order tags append "staff" to the buyer
         * ones, e.g. "waitsure" and "waitsurestaff", which keeps the two sets apart.
         */
        public static final String FRG_MESSAGE = "message";

        public static final String FRG_ATTENTION = "attention";

        public static final String FRG_PERSONAL = "personal";

        public static final String FRG_VICINITY = "vicinity";

        public static final String FRG_ORDER = "order";
        public static final String FRG_PLAZA = "plaza";
        /**
         * 商户
         */
        public static final String FRG_BUS_ATTENTION = "busattention";
        public static final String FRG_BUS_PERSONAL = "buspersonal";
        public static final String FRG_BUS_MESSAGE = "busmessage";
        public static final String FRG_BUS_ORDER = "busorder";

        /**
         * 通迅录 - 关注
         */
        public static final String FRG_BUS_MYATTENTION = "myattention";// 通迅录 我关注的人
        public static final String FRG_BUS_ATTENTIONME = "attentionme";// 通迅录 关注我的人
        public static final String FRG_ADDFRIEND = "addfriend";// 添加好友

        /***
         * 群组管理
         */
        public static final String FRG_BUS_STAFF_MANAGEMENT_IS_STAFF = "iamstaff";//我是员工
        public static final String FRG_BUS_STAFF_MANAGEMENT_IS_BOSS = "iamboss";//我是老板

        /**
         * 购券者
         */
        public static final String FRG_BUS_ORDER_WAIT_SURE = "waitsure";
        public static final String FRG_BUS_ORDER_WAIT_PAY = "waitpay";
        public static final String FRG_BUS_ORDER_WAIT_UPDOOR = "waitupdoor";
        public static final String FRG_BUS_ORDER_WAIT_FINISHED = "waitfinished";

        /**
         * 接单员
         */
        public static final String FRG_BUS_STAFF_ORDER_WAIT_SURE = "waitsurestaff";
        public static final String FRG_BUS_STAFF_ORDER_WAIT_PAY = "waitpaystaff";
        public static final String FRG_BUS_STAFF_ORDER_WAIT_UPDOOR = "waitupdoorstaff";
        public static final String FRG_BUS_STAFF_ORDER_WAIT_FINISHED = "waitfinishedstaff";


    }
}
