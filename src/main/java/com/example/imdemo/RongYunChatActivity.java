package com.example.imdemo;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

public class RongYunChatActivity extends FragmentActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        String targetId = getIntent().getStringExtra("target");
        String title = getIntent().getStringExtra("name");
        getIntent().setData(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private").appendQueryParameter("targetId",targetId).build());
        setContentView(R.layout.activity_rongyun_chat);

        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.title);
        // The key btn_act_personal_return is also passed to getTitleTextView below, so the two
        // strings must match.
        TitleTextViewInfo btn_act_personal_return = new TitleTextViewInfo("btn_act_personal_return",getResources().getString(R.string.str_title_tv_return),R.drawable.return_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout.addLeftButton(btn_act_personal_return, TitleLayout.Title_Gravity.LEFT);
        TextView tv_btn_act_personal_return = titleLayout.getTitleTextView("btn_act_personal_return");
        tv_btn_act_personal_return.setTextColor(getResources().getColor(R.color.color_tv_color_orange));
        // Shows the "name" extra, which is null when the launcher did not supply it.
        titleLayout.setTitleName(title);

    }
}
