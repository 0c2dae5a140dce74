/*
 * Splash screen that starts push work, starts and binds the location service, tries an automatic
 * login, and one second later opens the guide, home or login screen. Once the service is bound,
 * location starts; a successful result is stored in the shared static coordinates on Constants for
 * other screens to read.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.elrono.android.sdk.utils.SPManagement;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.interfaces.OnBindServiceResultListener;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.ui_v2_0.IsloginActivity;
import com.velvatec.android.app.utils.UserUtils;

public class LaunchActivity extends V1BaseActivity implements BDLocationService.OnLocationResultListener, OnBindServiceResultListener {
    private static final String TAG = "  ** LaunchActivity **  ";
    private ImageView iv_act_launch_show;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_launch);
        super.onCreate(savedInstanceState);
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        // 尝试绑定服务
        startService();
        // This activity is the bind listener, so onBindResult runs once the bind succeeds and
        // starts locating.
        bindService(LaunchActivity.this, LaunchActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑服务
        unBindService();
        // 一秒内离开启动页时不再打开下一页
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        iv_act_launch_show = (ImageView) findViewById(R.id.iv_act_launch_show);

    }

    @Override
    protected void initData() {
        /*自动登录*/
        UserUtils.autoLogin(mContext);
        handler = new Handler();
        // The runnable runs on this thread's looper after 1000 ms; the guide takes priority,
        // otherwise the current login state picks the home or login screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowGuide()) {
                    startActivity(new Intent(LaunchActivity.this, GuideActivity.class));
                } else {
                    if(UserUtils.isLogin(mContext)) {
                        startActivity(new Intent(LaunchActivity.this, IndexActivity.class));
                    } else {
                        startActivity(new Intent(LaunchActivity.this, IsloginActivity.class));
                    }
                }
            }
        }, 1000);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Returns true when the saved version differs from the app version. For example, saved "" and
     * app "1.2" gives true and stores "1.2", so the next launch returns false.
     */
    private boolean isShowGuide() {
        boolean falg = false;
        SPManagement.SPUtil sputil = SPManagement.getSPUtilInstance("sp_oto_phone_information");
        String Saved_version = sputil.getString("update_app_version", "");
        String Apk_version = sputil.getString("app_version", "");

        if (!Saved_version.equals(Apk_version)) {
            falg = true;
            // Writing the version back means the guide shows only once per version change.
            sputil.putString("update_app_version", Apk_version);
        } else {
            falg = false;
        }
        return falg;
    }

    /*绑定服务回调*/
    @Override
    public void onBindResult() {
        getServiceBaidu().startLocation();
    }


    /*获取位置回调*/
    @Override
    public void onLocationResult(BDLocation locationResult, int errorCode) {
        // Only code 200 counts as success; any other code keeps the previous coordinates.
        if (errorCode == 200) {
            Constants.LAT = locationResult.getLatitude();
            Constants.LNG = locationResult.getLongitude();
        }
    }
}
