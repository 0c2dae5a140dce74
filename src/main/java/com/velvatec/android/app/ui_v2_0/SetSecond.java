/*
 * Runs the settings screen: it shows the size of a cache folder on external storage, the
 * work-status ("听单") switch and the message-reminder state, and has entries for changing the
 * password, reminder settings, clearing the cache and logging out. Turning the switch on opens
 * WorkStatusDialogSecond, which asks for confirmation and sends the update itself. Turning it off
 * sends the update straight away. The String events "updataCacheSize" and "workStatusSecond" tie
 * these parts together: the first re-runs initData to refresh the views, and the second, posted by
 * the dialog's cancel button, turns the switch back off.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.pridavio.widget.switchbutton.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.AmendPasswordDialog;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_set_second)
public class SetSecond extends V1BaseActivity {
    @ViewInject(R.id.second_set_title)
    private TitleLayout titleLayout;

    @ViewInject(R.id.second_set_tv_clean_state)
    private TextView setCleanState;//清除缓存
    @ViewInject(R.id.second_set_tv_remind_state)
    private TextView remindState;//消息提醒状态


    @ViewInject(R.id.second_set_switch_hide_state)
    private SwitchButton hideSwitchButton;//听单开关

    private String workStatus;

    private WorkStatusDialogSecond dialog;

    /**
     * 缓存大小
     */
    private String cache = "0KB";
    /**
     * Root of external storage; together with PATH it gives the folder whose size is shown and
     * which is cleared.
     */
    private String SDPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private String PATH = "DingDang";
    /**
     * Full folder path used by getCache and by the clean action, for example <external
     * root>/DingDang.
     */
    private String file = SDPATH + File.separator + PATH;

    /**
     * These four are set by PkgSizeObserver when the package stats query reports back; totalsize
     * is the sum of cache, data and code bytes.
     */
    private long cachesize;
    private long datasize;
    private long codesize;
    private long totalsize;


    /**
     * User info read once, when this activity object is created. It supplies the switch and
     * reminder state in initData, and getParamsWorkStatus updates and saves it.
     */
    private UserInfo userInfo = UserUtils.getUserInfo(mContext);

    /**
     * After a successful password change, the user is sent to the login screen and this screen
     * closes.
     */
    private AmendPasswordDialog.OnAmendPasswordListener onAmendPasswordListener = new AmendPasswordDialog.OnAmendPasswordListener() {
        @Override
        public void onSuccess() {
            Intent intent = new Intent(SetSecond.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // Views are bound before super.onCreate runs, so the injected fields are set by then.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputes the cache size each time the screen starts; getCache posts "updataCacheSize",
        // which makes initData write the new value to the view.
        getCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 增加标题栏的按钮
     */
    private void addTitleButton() {
        titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        }), TitleLayout.Title_Gravity.LEFT);
    }

    @Override
    protected void initView() {
        addTitleButton();

    }

    @Override
    protected void initData() {


        // Shows whatever text getCache or the clean action last stored in cache.
        setCleanState.setText(cache);

        // A new dialog is created each time initData runs, and initData runs again on every
        // "updataCacheSize" event.
        dialog = new WorkStatusDialogSecond(this);

        /**
         * 听单开关
         */
        if (!TextUtils.isEmpty(userInfo.getWorkStatus())) {
            if ("0".equals(userInfo.getWorkStatus())) {
                hideSwitchButton.setChecked(false);
            } else {
                hideSwitchButton.setChecked(true);
            }
        } else {
            hideSwitchButton.setChecked(false);
        }

        /**
         * 设置消息提醒状态
         */
        if ("1".equals(userInfo.getWarnFlag())){
            remindState.setText("已关闭");
        }else
            remindState.setText("");
    }

    @Override
    protected void setListener() {
        /**
         * 听单开关
         */
        hideSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the switch state, not the isChecked argument. On sets "1" and only opens
                // the confirmation dialog, which sends the request; off sets "0" and sends the
                // request right here.
                if (hideSwitchButton.isChecked()) {
                    workStatus = "1";
                    dialog.show(workStatus);
                }
                if (!hideSwitchButton.isChecked()) {
                    workStatus = "0";
                    getParamsWorkStatus();
                }

            }
        });
    }


    /**
     * Sends the current workStatus to the system-config endpoint with empty warnFlag and warnType,
     * and only when workStatus is non-empty. On resultCode "1000" it keeps the switch off, stores
     * the status in userInfo and saves it; in every case it shows the server's resultDesc.
     */
    protected void getParamsWorkStatus() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(workStatus)) {
            params.put("loginUserId", UserUtils.getUserInfoId(mContext));
            params.put("workStatus", workStatus);
            params.put("warnFlag", "");
            params.put("warnType", "");
            new ApiUtils(mContext).sendRequetByResultCallBack(WSConfigs.SERVER_URL_UPDATESYSCONFIG, params, new OnRequestResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The response must be a JSON object with a "body" object. optString
                        // returns "" for a missing field, so a missing code takes the else branch,
                        // and a parse error is only printed.
                        JSONObject rsult = jsonObject.getJSONObject("body");

                        String resultCode = rsult.optString("resultCode");
                        String resultDesc = rsult.optString("resultDesc");

                        if (resultCode.equals("1000")) {
                            hideSwitchButton.setChecked(false);
                            userInfo.setWorkStatus(workStatus);
                            UserUtils.saveLoginUser(mContext, userInfo);
                            ToastAlone.show(mContext, resultDesc);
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



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.second_set_tv_password: {
                //修改密码
                Intent intent = new Intent(this, ChangeThePasswordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.second_set_tv_remind: {
                Intent intent = new Intent(mContext, MessageRemindSecond.class);
                startActivity(intent);
                break;
            }

            case R.id.second_set_tv_clean:
                // Clears the cache folder, asks the system for package sizes, then resets the text
                // to "0KB" and posts "updataCacheSize" so initData shows it.
                DataCleanManager.cleanCustomCache(file);
                getPacakgeSize("com.velvatec.android.app");
                ToastAlone.show(mContext, "清理缓存成功");
                cache = "0KB";
                EventBus.getDefault().post("updataCacheSize");
                break;

            case R.id.second_set_tv_exit:
                // The stored coordinates are turned into strings by concatenation and sent with
                // the logout request.
                loginout(UserUtils.getUserInfoId(mContext), Constants.LAT + "", Constants.LNG + "");
                break;
            default:
                break;
        }
    }


    /**
     * Logs out on the server. On resultCode "1000" it clears the stored user, posts "logout",
     * opens IsloginActivity, posts "destoryIndex" and closes this screen; otherwise it only shows
     * the server's message.
     */
    private void loginout(String loginUserId, String lat, String lng) {
        showLoading();
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("loginUserId", loginUserId);
        bodyParams.put("lat", lat);
        bodyParams.put("lng", lng);
        new ApiUtils(this).sendRequetByResultCallBack(WSConfigs.SERVER_URL_LOGOUT, bodyParams, new OnRequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject rsult = jsonObject.getJSONObject("body");

                    String resultCode = rsult.optString("resultCode");
                    String resultDesc = rsult.optString("resultDesc");

                    if (resultCode.equals("1000")) {
                        UserUtils.exitLoginUser(mContext);
                        EventBus.getDefault().post("logout");
                        Intent intent = new Intent(SetSecond.this, IsloginActivity.class);
                        startActivity(intent);
                        ToastAlone.show(mContext, R.string.str_hint_loginout_success);
                        EventBus.getDefault().post("destoryIndex");
                        finish();
                    } else {
                        ToastAlone.show(SetSecond.this, resultDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取缓存大小
     */
    private void getCache() {
        try {
            File folder = new File(file);
            // If measuring throws, the post below is skipped, so the shown size keeps its old
            // value.
            cache = DataCleanManager.getCacheSize(folder);
            EventBus.getDefault().post("updataCacheSize");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getPacakgeSize(String pkgName) {
        if (pkgName != null) {
            PackageManager pm = getPackageManager();
            try {
                // getPackageSizeInfo is not part of the public PackageManager API, so it is looked
                // up by reflection on the runtime class. If the lookup or call fails, the error is
                // printed and the size fields keep their old values.
                Method getPackageSizeInfoMethod = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                getPackageSizeInfoMethod.invoke(pm, pkgName, new PkgSizeObserver());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Turns a byte count into readable units with the platform Formatter.
     */
    private String formateFileSize(long size) {
        return Formatter.formatFileSize(mContext, size);
    }

    /**
     * Callback for the reflective size query; it copies the cache, data and code sizes into this
     * activity's fields and sums them into totalsize.
     */
    public class PkgSizeObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            cachesize = pStats.cacheSize;
            datasize = pStats.dataSize;
            codesize = pStats.codeSize;
            totalsize = cachesize + datasize + codesize;
        }
    }


    /**
     * 在这接收全部EventBus传过来的信息
     *
     * @param msg
     */
    public void onEventMainThread(String msg) {
        // "updataCacheSize" re-runs initData, which rewrites the cache text and resets the switch
        // and reminder views from userInfo.
        if ("updataCacheSize".equals(msg)) {
            initData();
        }
        // Posted when the work-status dialog is cancelled, so the switch that was just turned on
        // goes back off.
        if ("workStatusSecond".equals(msg)) {
            hideSwitchButton.setChecked(false);

        }
    }

}
