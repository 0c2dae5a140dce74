/*
 * Shows the stored user's name and a masked certificate number on a read-only page with only a
 * back button. Both values are read in onStart, so the page reloads them from the locally saved
 * user each time it becomes visible.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

@ContentView(R.layout.activity_my_cf_second_person_ing)
public class MyCfSecondPersonIng extends V1BaseActivity {
    @ViewInject(R.id.second_mycf_personing_title)
    private TitleLayout titleLayout;
    @ViewInject(R.id.second_mycf_personing_name)
    private TextView personName;
    @ViewInject(R.id.second_mycf_personing_num)
    private TextView personId;

    private String id, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the layout from @ContentView and the annotated views before super.onCreate runs.
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 左边标题
     */
    private void addTitleButton() {
        titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }),
                TitleLayout.Title_Gravity.LEFT);

    }

    @Override
    protected void initView() {
        addTitleButton();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each call to getUserInfo reads the saved user again, so a change stored while this page
        // was hidden shows up on return.
        name = UserUtils.getUserInfo(mContext).getUserName();
        id = UserUtils.getUserInfo(mContext).getCertificateNo();
        // The same rule applies: only numbers longer than 15 characters are shown. The first 3
        // characters are kept, the middle becomes 8 stars, and the text from index 15 on is kept,
        // so 18 characters become 14.
        if (!TextUtils.isEmpty(id) && id.length() > 15) {
            id = id.substring(0, 3) + "********" + id.substring(15, id.length());
            personId.setText(id);
        }
        if (!TextUtils.isEmpty(name)){
            personName.setText(name);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {

    }
}
