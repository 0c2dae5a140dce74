/*
 * Shows every industry of one group as tappable tags in a flow layout. The list comes from the
 * launching intent's "industry_info" extra. Tapping a tag stores its numeric id and name in the
 * "industry_info" preferences, then finishes with RESULT_OK. The return button finishes with
 * RESULT_CANCELED. The Editor is obtained once in initView and reused by the click listener, so
 * initView must run before any tag can be tapped.
 */
package com.velvatec.android.app.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.IndustryInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.view.XCFlowLayout;

import java.util.ArrayList;

public class IndustryTypeContentActivity extends V1BaseActivity {
    TitleLayout titleLayout;
    private XCFlowLayout fl_industry_content;
    private SharedPreferences.Editor edit;
    private  String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_industry_content_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.title);
        fl_industry_content = (XCFlowLayout) findViewById(R.id.fl_industry_content);
        SharedPreferences sp = getSharedPreferences("industry_info", MODE_PRIVATE);
        edit = sp.edit();
        // The list arrives as a Parcelable array under the same key the launching screen used with
        // putParcelableArrayListExtra.
        ArrayList<IndustryInfo> infos = getIntent().getParcelableArrayListExtra("industry_info");
        setData(infos);
    }

    private void setData(ArrayList<IndustryInfo> infos) {
        // All tags share one params object, so each gets 10 px side margins and 20 px vertical
        // margins.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        lp.topMargin = 20;
        lp.bottomMargin = 20;
        for (int i = 0; i < infos.size(); i++) {
            TextView view = new TextView(mContext);
            view.setText(infos.get(i).getIndustry_name());
            view.setTextColor(Color.WHITE);
            view.setTextSize(18);
            // The industry id is parsed into the view id so the listener can recover it. A
            // non-numeric id string throws NumberFormatException here.
            view.setId(Integer.parseInt(infos.get(i).getIndustry_id()));
            view.setTag(infos.get(i).getIndustry_name());
            view.setBackgroundResource(R.drawable.industry_tv_bg_white);
            view.setOnClickListener(onClickListener);
            fl_industry_content.addView(view, lp);
        }
    }

    @Override
    protected void initData() {
        titleLayout.setTitleName(typeName);
        titleLayout.addLeftButton(new TitleTextViewInfo(
                        "", res.getString(R.string.str_title_tv_return),
                        R.drawable.return_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }),
                TitleLayout.Title_Gravity.LEFT);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * This listener writes the same "id" and "name" keys as the group screen, so callers read the
     * choice from one place whichever screen made it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            String name = (String) view.getTag();
            edit.putInt("id", id);
            edit.putString("name", name);
            // commit is synchronous, so the choice is stored before RESULT_OK reaches the group
            // screen, which then finishes in turn.
            edit.commit();
            IndustryTypeContentActivity.this.setResult(RESULT_OK);
            IndustryTypeContentActivity.this.finish();
        }
    };
}
