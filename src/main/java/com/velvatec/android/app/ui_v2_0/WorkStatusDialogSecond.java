/*
 * Confirmation dialog for turning work status on. show(String) stores the requested status, then
 * opens the dialog. The left button closes it and sends the status to the system-config endpoint;
 * on resultCode "1000" it writes the status into the saved user info. The right button closes it
 * and posts "workStatusSecond" so the settings screen turns its switch back off.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkStatusDialogSecond extends V1BaseDialog {

    /**
     * Context used for the API call, for reading and saving user info and for toasts.
     */
    private Context mContext;
    private TextView second_dialog_left;
    private TextView second_dialog_right;
    /**
     * Status to send, set by show(String); when it is null or empty, getParams sends nothing.
     */
    private String workStatus;


    public WorkStatusDialogSecond(Context context) {
        super(context, R.layout.work_status_dialog_second);
        mContext = context;
    }

    @Override
    protected void initView() {
        second_dialog_left = (TextView) findViewById(R.id.second_workStatus_dialog_left);
        second_dialog_right = (TextView) findViewById(R.id.second_workStatus_dialog_right);
    }

    @Override
    protected void initData() {

    }

    /**
     * Use this rather than plain show(), so workStatus is set before either button can be tapped.
     */
    public void show(String workStatus) {
        this.workStatus = workStatus;
        show();
    }

    @Override
    protected void setListener() {
        second_dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getParams();
            }
        });
        second_dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post("workStatusSecond");
            }
        });
    }

    /**
     * Builds the same request as SetSecond.getParamsWorkStatus: user id, status, and empty
     * warnFlag and warnType.
     */
    protected void getParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(workStatus)) {
            params.put("loginUserId", UserUtils.getUserInfoId(mContext));
            params.put("workStatus", workStatus);
            params.put("warnFlag", "");
            params.put("warnType", "");
            new ApiUtils(mContext).sendRequetByResultCallBack(WSConfigs.SERVER_URL_UPDATESYSCONFIG, params, new OnRequestResultCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject rsult = jsonObject.getJSONObject("body");

                        String resultCode = rsult.optString("resultCode");
                        String resultDesc = rsult.optString("resultDesc");

                        if (resultCode.equals("1000")) {
                            // Reads the stored user info when the response arrives, updates its
                            // status and saves it again.
                            UserInfo userInfo = UserUtils.getUserInfo(mContext);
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

}
