/*
 * Hosts the app's main screen: a bottom tab bar whose selection switches among fragments
 * registered by tag in a FragmentChangeManager. Two tab sets are built, a personal one and a
 * merchant one, and setSwitchover picks which set is shown and which fragment opens first. Tabs
 * that need login call V1Application.isLogin with a request code. The same codes are matched in
 * onActivityResult, which on RESULT_OK notifies registered listeners and opens the matching
 * fragment, and otherwise restores the previous tab highlight. The current instance, the tab view,
 * both tab lists and the listener list are static, so static helpers such as skipOrderFragment act
 * on the most recently created activity.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.VolleyError;
import com.umeng.update.UmengUpdateAgent;
import com.elrono.android.sdk.utils.AppUtil;
import com.elrono.android.sdk.utils.SPManagement;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.IndexTabInfo;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.UpdateInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.ui_v2_0.OrderFragment;
import com.velvatec.android.app.ui_v2_0.PersonalFragmentSecond;
import com.velvatec.android.app.utils.FragmentChangeManager;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.version.DownLoadFileTask;
import com.velvatec.android.app.view.IndexTabView;
import com.velvatec.android.app.utils.RequestNetDataUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends V1BaseActivity {
    private static IndexTabView indexTabView;
    private static ArrayList<IndexTabInfo> tabInfos_personal;
    private static ArrayList<IndexTabInfo> tabInfos_merchants;
    protected static boolean isUpdate = false;
    protected FragmentChangeManager manager = new FragmentChangeManager(this, R.id.fl_content);
    /**
     * Set in onCreate after super.onCreate; getInstance and the upgrade callback read it, so it is
     * null until the first activity has been created.
     */
    private static IndexActivity instance;
    protected static boolean updateMessage = false;
    protected static boolean updateAttention = false;
    protected static boolean updatePersonal = false;
    protected static boolean updateBusOrder = false;
    protected static boolean updateBusAttention = false;
    protected static boolean updateBusPersonal = false;
    protected static boolean updateBusMessage = false;
    /**
     * Static, and no code in this class removes entries: listeners added through
     * setOnUpdateUIListener stay registered, and a listener added twice is notified twice.
     */
    private static List<OnUpdateUIListener> onUpdateUIListeners = new ArrayList<OnUpdateUIListener>();
    /**
     * Index of the last selected vicinity or plaza tab. Only those two tabs update it, so
     * onActivityResult can restore that highlight when a login-gated request comes back without
     * success.
     */
    private int position = 0;

    /**
     * An empty response or a network error shows a failure toast. Otherwise the upgrade URL is
     * saved under "server_apk_url" in the "sp_oto_phone_information" preferences, and the server
     * version code is compared with the installed one.
     */
    private V1OTORequest.CallBackListener getVersionUpgradeInfoCallBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void returnUrl(String url) {

        }

        @Override
        public void onResponse(String response) {

            if (response == null || response.equals("")) {
                ToastAlone.show(instance, R.string.str_hint_getdata_failed);
                return;
            }
            UpdateInfo updateInfo = ParserJsonUtils.json2Model(response, UpdateInfo.class);

            if (updateInfo != null) {
                UpdateInfo.VersionInfo versionInfo = updateInfo.getNewVersionInfoMap();
                // 保存下载链接
                SPManagement.SPUtil sputil = SPManagement.getSPUtilInstance("sp_oto_phone_information");
                sputil.putString("server_apk_url", versionInfo.getUpgrade_url());
                int servierCode = versionInfo.getVersion();
                int currentCode = AppUtil.getAppVersionCode(instance);
                // Example: a server version of 12 against an installed 11 starts DownLoadFileTask
                // with the release remark and the upgrade URL; an equal or lower server code only
                // shows the up-to-date toast.
                if (servierCode > currentCode) {
                    new DownLoadFileTask(instance, versionInfo.getRemark())
                            .execute(versionInfo.getUpgrade_url());
                } else {
                    ToastAlone.show(instance, R.string.str_hint_version_latest);
                }
            }

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastAlone.show(instance, R.string.str_hint_getdata_failed);
        }
    };
    private boolean isCanExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroy; while registered, any
        // String posted on the default EventBus reaches onEventMainThread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_index);
        super.onCreate(savedInstanceState);
        instance = this;
        ViewUtils.initializationDisplayMetrics(getWindowManager());
        // Lets the Umeng update check run on any network type, not only Wi-Fi, before the check is
        // requested with the channel from V1Application.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(mContext, "UMENG_APPKEY_PLACEHOLDER", V1Application.channel);
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the UI thread; only the exact string
     * "destoryIndex" closes this screen, and every other string is ignored.
     */
    public void onEventMainThread(String event) {
        if (event.equals("destoryIndex")) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // If the user is no longer logged in on return, the personal tab set is reset to its first
        // tab and the vicinity fragment is shown, a tab that setListener opens without a login
        // check.
        if (!UserUtils.isLogin(mContext)) {
            indexTabView.setData(tabInfos_personal, 0);
            manager.onFragmentChanged("vicinity");
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any pending back-press, so the first press after returning to this screen only
        // shows the exit hint again.
        isCanExit = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopService();
        System.gc();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        indexTabView = (IndexTabView) findViewById(R.id.tab_indexview);
    }

    @Override
    protected void initData() {
        // Order matters, because setData selects by index. Index 3 of the personal list is the
        // order tab used by skipOrderFragment, and index 4 of each list is the personal tab used
        // by setSwitchover.
        tabInfos_personal = new ArrayList<IndexTabInfo>();
        tabInfos_personal.add(new IndexTabInfo(R.drawable.icon_tab_nearby_off, R.drawable.icon_tab_nearby_on, R.string.str_index_tab_vicinity));
        tabInfos_personal.add(new IndexTabInfo(R.drawable.icon_tab_plaza_off, R.drawable.icon_tab_plaza_on, R.string.str_index_tab_plaza));
        tabInfos_personal.add(new IndexTabInfo(R.drawable.icon_tab_news_off, R.drawable.icon_tab_news_on, R.string.str_index_tab_message));
        tabInfos_personal.add(new IndexTabInfo(R.drawable.icon_tab_order_off, R.drawable.icon_tab_order_on, R.string.str_index_tab_bus_order));
        tabInfos_personal.add(new IndexTabInfo(R.drawable.icon_tab_me_off, R.drawable.icon_tab_me_on, R.string.str_index_tab_personal));
        tabInfos_merchants = new ArrayList<IndexTabInfo>();
        // The merchant list starts with the order tab, so VERSION_MERCHANT selecting index 0 lines
        // up with the "busorder" fragment it opens.
        tabInfos_merchants.add(new IndexTabInfo(R.drawable.icon_tab_order_off, R.drawable.icon_tab_order_on, R.string.str_index_tab_bus_order));
        tabInfos_merchants.add(new IndexTabInfo(R.drawable.icon_tab_plaza_off, R.drawable.icon_tab_plaza_on, R.string.str_index_tab_plaza));
        tabInfos_merchants.add(new IndexTabInfo(R.drawable.icon_tab_news_off, R.drawable.icon_tab_news_on, R.string.str_index_tab_bus_message));
        tabInfos_merchants.add(new IndexTabInfo(R.drawable.icon_tab_news_off, R.drawable.icon_tab_news_on, R.string.str_index_tab_bus_attention));
        tabInfos_merchants.add(new IndexTabInfo(R.drawable.icon_tab_me_off, R.drawable.icon_tab_me_on, R.string.str_index_tab_bus_personal));

        // Each tag below is the key later passed to onFragmentChanged; the tags used in
        // setListener, onActivityResult, setSwitchover and skipOrderFragment must match these
        // exactly.
        manager.addFragment("vicinity", VicinityFragment.class, null);
        manager.addFragment("plaza", PlazaFragment.class, null);
        manager.addFragment("message", com.velvatec.android.app.ui_v2_0.MessageFragment.class, null);
        manager.addFragment("attention", AttentionFragment.class, null);
        manager.addFragment("order",  OrderFragment.class, null);
        manager.addFragment("personal", PersonalFragmentSecond.class, null);
        manager.addFragment("busorder", BusinessOrderFragment.class, null);
        manager.addFragment("busattention", BusinessAttentionFragment.class, null);
        manager.addFragment("buspersonal", BusinessPersonalFragment.class, null);
        manager.addFragment("busmessage", BusinessMessageFragment.class, null);
        // Starts in the personal layout, with tab 0 selected and the vicinity fragment shown.
        setSwitchover(applicationVersion.VERSION_PERSONAL);

    }

    /**
     * Selects index 3 of the personal list, which is the order tab, and shows the "order" fragment
     * through the stored instance; initView and initData must already have run.
     */
    public static void skipOrderFragment() {
        indexTabView.setData(tabInfos_personal, 3);
        IndexActivity.getInstance().manager.onFragmentChanged("order");
    }

    @Override
    protected void setListener() {
        indexTabView.setOnCheckedChangeListener(new IndexTabView.onCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int indexResult) {
                // Any tab change cancels a pending back-press exit.
                isCanExit = false;
                switch (indexResult) {
                    // Tabs are told apart by their title string resource id, not by their index.
                    case R.string.str_index_tab_vicinity:
                        position = 0;
                        manager.onFragmentChanged("vicinity");
                        break;
                    case R.string.str_index_tab_plaza:
                        position = 1;
                        manager.onFragmentChanged("plaza");
                        break;
                    case R.string.str_index_tab_message:
                        // Login-gated tabs switch here only when isLogin returns true. The same
                        // code is matched in onActivityResult; for example, 22 opens the message
                        // fragment once a result comes back with RESULT_OK.
                        if (V1Application.isLogin(mActivity, 22)) {
                            manager.onFragmentChanged("message");
                        }
                        break;
                    case R.string.str_index_tab_attention:
                        if (V1Application.isLogin(mActivity, 23)) {
                            manager.onFragmentChanged("attention");
                        }
                        break;
                    case R.string.str_index_tab_personal:
                        if (V1Application.isLogin(mActivity, 24)) {
                            manager.onFragmentChanged("personal");
                        }
                        break;
                    // Both tab lists use this string for their order tab, so both switch to the
                    // "order" fragment rather than "busorder".
                    case R.string.str_index_tab_bus_order:
                        if (V1Application.isLogin(mActivity, 25)) {
                            manager.onFragmentChanged("order");
                        }
                        break;
                    case R.string.str_index_tab_bus_attention:
                        if (V1Application.isLogin(mActivity, 26)) {
                            manager.onFragmentChanged("busattention");
                        }
                        break;
                    case R.string.str_index_tab_bus_personal:
                        if (V1Application.isLogin(mActivity, 27)) {
                            manager.onFragmentChanged("buspersonal");
                        }
                        break;
                    case R.string.str_index_tab_bus_message:
                        if (V1Application.isLogin(mActivity, 29)) {
                            manager.onFragmentChanged("busmessage");
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success every registered listener runs before the fragment switch, for any request
        // code, including codes this switch does not handle.
        if (resultCode == RESULT_OK) {
            for (OnUpdateUIListener onUpdateUIListener : onUpdateUIListeners) {
                onUpdateUIListener.onUpdate();
            }
            switch (requestCode) {
                case 22:
                    manager.onFragmentChanged("message");
                    break;
                case 23:
                    manager.onFragmentChanged("attention");
                    break;
                case 24:
                    manager.onFragmentChanged("personal");
                    break;
                case 25:
                    manager.onFragmentChanged("order");
                    break;
                case 26:
                    manager.onFragmentChanged("busattention");
                    break;
                case 27:
                    manager.onFragmentChanged("buspersonal");
                    break;
                case 29:
                    manager.onFragmentChanged("busmessage");
                    break;
            }
        } else {
            // On any other result only codes 22 to 24 are handled, by resetting the tab bar to the
            // personal list at position. Example: with plaza shown (position 1), tapping message
            // and backing out of the login screen highlights plaza again.
            switch (requestCode) {
                case 22:
                    indexTabView.setData(tabInfos_personal, position);
                    break;
                case 23:
                    indexTabView.setData(tabInfos_personal, position);
                    break;
                case 24:
                    indexTabView.setData(tabInfos_personal, position);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the second press a logout request is sent, V1Application.exitAPP is called, and
            // the key is passed on to the base class.
            if (isCanExit) {
                // 登出操作
                loginOut();
                // 退出应用
                V1Application.exitAPP();
                return super.onKeyDown(keyCode, event);
            } else {
                /**
                 * 如果用户再按次退出，直接退出App
                 */
                isCanExit = true;
                ToastAlone.show(mActivity,
                        res.getString(R.string.str_toast_click_agen_exit));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Returns the activity last assigned in onCreate, or null before any has been created.
     */
    protected static IndexActivity getInstance() {
        return instance;
    }

    /**
     * Selects which tab set setSwitchover shows and which fragment it opens first.
     */
    public enum applicationVersion {
        VERSION_PERSONAL,
        VERSION_MERCHANT,
        VERSION_MERCHANT_MANAGER,
        VERSION_MERCHANT_INFO
    }

    /**
     * Example: VERSION_MERCHANT_MANAGER shows the merchant list with index 4 (the merchant
     * personal tab) selected and opens "buspersonal", while VERSION_MERCHANT_INFO shows the
     * personal list at index 4 and opens "personal". A null argument matches no branch and changes
     * nothing.
     */
    public void setSwitchover(applicationVersion VERSION_CODE) {
        if (VERSION_CODE == applicationVersion.VERSION_PERSONAL) {
            indexTabView.setData(tabInfos_personal, 0);
            manager.onFragmentChanged("vicinity");
        } else if (VERSION_CODE == applicationVersion.VERSION_MERCHANT) {
            indexTabView.setData(tabInfos_merchants, 0);
            manager.onFragmentChanged("busorder");
        } else if (VERSION_CODE == applicationVersion.VERSION_MERCHANT_MANAGER) {
            indexTabView.setData(tabInfos_merchants, 4);
            manager.onFragmentChanged("buspersonal");
        } else if (VERSION_CODE == applicationVersion.VERSION_MERCHANT_INFO) {
            indexTabView.setData(tabInfos_personal, 4);
            manager.onFragmentChanged("personal");
        }
    }

    /**
     * Both outcomes dismiss the loading indicator. An empty response returns silently, and success
     * requires a parsed OptInfos whose retCode is "1000".
     */
    private V1OTORequest.CallBackListener loginOutCallBackListener = new V1OTORequest.CallBackListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            ToastAlone.show(mContext, R.string.str_hint_loginout_failed);
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            if (TextUtils.isEmpty(response)) {
                return;
            }

            OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
            if (optInfo != null && optInfo.getOptInfo().getRetCode().equals("1000")) {
                ToastAlone.show(mContext, R.string.str_hint_loginout_success);
            } else {
                ToastAlone.show(mContext, R.string.str_hint_loginout_failed);
            }
        }

        @Override
        public void returnUrl(String url) {
        }
    };

    /**
     * 登出
     */
    private void loginOut() {
        // Sends the logout request with the stored user id; the result arrives later through
        // loginOutCallBackListener.
        RequestNetDataUtils.requestLoginOut(getRequestQueue(), UserUtils.getUserInfoId(mContext), loginOutCallBackListener);
    }

    /**
     * The listener is called from onActivityResult each time a result comes back with RESULT_OK.
     */
    public static void setOnUpdateUIListener(OnUpdateUIListener onUpdateUIListener) {
        onUpdateUIListeners.add(onUpdateUIListener);
    }

    public interface OnUpdateUIListener {
        void onUpdate();
    }

}
