// Stand-in for the Alipay SDK demo class com.alipay.sdk.pay.demo.PayDemoActivity (billing): no
// payment is made. pay() answers on the caller's handler (what = 1, obj = the result string that
// PayResult reads) with status 6001, not paid. Only a test may make the next pay() answer another
// status, through setNextResultStatus; nothing in the app calls it.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Handler;

public class PayDemoActivity {

    /** The message what the callers' handlers take as a pay result. */
    private static final int SDK_PAY_FLAG = 1;
    private static final String UNPAID = "6001";

    private static String nextResultStatus = null;

    private final Activity activity;
    private final Handler handler;

    public PayDemoActivity(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** For tests only: the status the next pay() answers (e.g. "9000" = paid); once. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : UNPAID;
        nextResultStatus = null;
        return status;
    }

    public void pay(String subject, String body, String total_fee, String notify_url, String partner,
                    String seller_id, String private_key, String public_key, String out_trade_no) {
        String status = takeResultStatus();
        String memo = "9000".equals(status) ? "支付成功" : "支付未完成";
        String result = "resultStatus={" + status + "};memo={" + memo + "};result={out_trade_no=\""
                + out_trade_no + "\"&total_fee=\"" + total_fee + "\"}";
        handler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
    }
}
