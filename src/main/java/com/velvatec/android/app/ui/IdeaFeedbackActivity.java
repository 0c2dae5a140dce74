/*
 * Collects a feedback message and an optional contact from two text fields and posts them to the
 * feedback endpoint. The title bar gets a back button that closes the screen. A click on the
 * submit button reaches onClick, which checks the input, builds the request body with the
 * logged-in user id and sends it. The response handler reads a nested "body" object and closes the
 * activity only when its resultCode is "1000".
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
public class IdeaFeedbackActivity extends V1BaseActivity {
    String phoneNumber = "";
    private TitleLayout titleLayout;

    private EditText edit_act_idea_feedback_idea;
    private EditText edit_act_idea_feedback_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_idea_feedback);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.title);

        edit_act_idea_feedback_idea = (EditText) findViewById(R.id.edit_act_idea_feedback_idea);
        edit_act_idea_feedback_contact = (EditText) findViewById(R.id.edit_act_idea_feedback_contact);

    }

    @Override
    protected void initData() {
        addTitleButton();
    }

    private void addTitleButton() {
        // The left button gets an empty first field, the localized return text and the return
        // icon; clicking it only finishes the activity and sets no result.
        titleLayout.addLeftButton(new TitleTextViewInfo("", res
                .getString(R.string.str_title_tv_return),
                R.drawable.return_icon,new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }), TitleLayout.Title_Gravity.LEFT);
    }

    @Override
    protected void setListener() {

    }

    /*
     * (non-Javadoc)
     * @see
     * com.velvatec.android.app.base.V1BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Only the submit button id is handled; clicks from any other view fall through the switch
        // and do nothing.
        switch (view.getId()) {
            case R.id.btn_act_idea_feedback_submit:
                getParams_2();
                break;
        }
    }

    private void getParams_2() {
        // Trimming first means input made only of spaces counts as empty and is rejected by the
        // check below.
        String content = edit_act_idea_feedback_idea.getText().toString()
                .trim();

        if (TextUtils.isEmpty(content)) {
            ToastAlone.show(mContext, "请填写您的宝贵意见与建议！");
            return;
        }

        String contactWay = edit_act_idea_feedback_contact.getText().toString().trim();
        /** 判断是否输入联系方式 */
        if (TextUtils.isEmpty(contactWay)) {
            // A blank contact is sent as an explicit null value rather than an empty string;
            // HashMap accepts null values, so the key is still in the body.
            contactWay = null;
        }

        /** 开始发请求 */
        ApiUtils apiUtils = new ApiUtils(getApplicationContext());
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("loginUserId", UserUtils.getUserInfoId(getApplicationContext()));
        bodyParams.put("content", content);
        bodyParams.put("contactWay", contactWay);
        apiUtils.sendRequetByResultCallBack(
                WSConfigs.SERVER_URL_USERFEEDBACK, bodyParams,
                new OnRequestResultCallBack() {
                    /*
                     * (non-Javadoc)
                     * @see
                     * com.ixnetix.library.callback.OnRequestResultCallBack
                     * #onSuccess(java.lang.String)
                     */
                    @Override
                    public void onSuccess(String result) {

                        try {
                            // getJSONObject throws JSONException when "body" is absent or is not
                            // an object, which lands in the catch below, so that case shows no
                            // toast.
                            JSONObject objbb = new JSONObject(result)
                                    .getJSONObject("body");
                            // optString returns an empty string for a missing key, so the equals
                            // check below cannot throw, and a missing code counts as failure.
                            String resultCode = objbb.optString("resultCode");
                            String resultDesc = objbb.optString("resultDesc");

                            if (resultCode.equals("1000")) {
                                dismissLoading();

                                ToastAlone.show(mContext, "您的宝贵意见我们已收到，非常感谢！");
                                finish();
                            } else {
                                // On failure the server's description is shown and the screen
                                // stays open; the toast text is empty when resultDesc is missing.
                                ToastAlone.show(mContext, resultDesc);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
