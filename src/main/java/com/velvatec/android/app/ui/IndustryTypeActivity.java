/*
 * Lets the user pick an industry. When the views are set up it fetches a grouped industry list
 * from the server and shows each group as a row with up to four tappable tags. Tapping a tag
 * stores that tag's id and name in the "industry_info" preferences and finishes with RESULT_OK. A
 * row's "more" link opens IndustryTypeContentActivity with the group's full list under request
 * code 44. When that screen returns RESULT_OK, this one also returns RESULT_OK and finishes, so
 * the caller sees one result whichever screen made the choice. The chosen industry travels through
 * shared preferences, not through the result intent.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.IndustryInfo;
import com.velvatec.android.app.model.IndustryList;
import com.velvatec.android.app.model.IndustryListInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class IndustryTypeActivity extends V1BaseActivity {
    TitleLayout titleLayout;
    private ListView lv;
    private SharedPreferences sp;
    private IndustryListInfo json2Model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_industry_type);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.title);
        titleLayout.setTitleName(R.string.str_act_name_industry_type);
        lv = (ListView) findViewById(R.id.lv);
        // The same preferences file and the same "id" and "name" keys are written by
        // IndustryTypeContentActivity, so the caller reads one location whichever screen made the
        // choice.
        sp = getSharedPreferences("industry_info", MODE_PRIVATE);
        // The request starts during view setup, but the adapter is only attached when a successful
        // response arrives, so the list stays empty while loading or after a failure.
        getIndustryList();
    }

    @Override
    protected void initData() {
        // The return button cancels without touching the preferences, so any previously stored
        // choice stays as it was.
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
    public void onClick(View arg0) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 44 is the one the "more" link uses. A RESULT_OK from that screen means it
        // has already committed the choice to preferences, so this screen only passes the result
        // on and closes.
        if (resultCode == RESULT_OK && requestCode == 44) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private  void getIndustryList(){
        // Every callback path below calls dismissLoading, so the indicator shown here is cleared
        // on success, error or redirect.
        showLoading();
        RequestNetDataUtils.requestGetIndustryList(getRequestQueue(), callBackListener);
    }
    /*行业列表请求回调*/
    private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {
        @Override
        public void onResponse(final String response) {
            dismissLoading();
            json2Model = ParserJsonUtils.json2Model(response, IndustryListInfo.class);
            // A response counts as success only when it parses, carries data and has retCode
            // "1000". A success with an empty list attaches no adapter and shows no message.
            if (json2Model != null && json2Model.getDataInfo() != null && json2Model.getOptInfo().getRetCode().equals("1000")) {
                List<IndustryList> dataInfo = json2Model.getDataInfo();
                if (dataInfo.size() > 0) {
                    IndustryListItemAdapter adapter = new IndustryListItemAdapter(mContext);
                    adapter.setDatas((ArrayList<IndustryList>) dataInfo);
                    lv.setAdapter(adapter);
                }
            } else {
                // Any non-success response, including one that fails to parse, shows the generic
                // failure toast.
                ToastAlone.show(mContext, R.string.str_hint_my_order_list_failed);
            }
        }
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network errors only hide the loading indicator and show no message to the user.
            dismissLoading();
        }

        @Override
        public void returnUrl(String url) {
            dismissLoading();
        }
    };

    /**
     * Binds each industry group to a row: the group name, up to four child tags in a flow layout,
     * and a "more" link that opens the full list.
     */
    private class IndustryListItemAdapter extends V1BaseAdapter<IndustryList> {


        public IndustryListItemAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // This uses the view-holder pattern: a new row inflates once and caches its child
            // views in its tag, and a recycled row reuses them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_industry_list, null);
                holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.fl = (XCFlowLayout) convertView.findViewById(R.id.fl_industry);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IndustryList item = getItem(i);
            ArrayList<IndustryInfo> list = (ArrayList<IndustryInfo>) item.getIndustryList();
            holder.tv_type.setText(item.getParent_industry_name());
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            lp.topMargin = 8;
            lp.bottomMargin = 8;
            int size = 0;
            // The number of tags shown is capped at four. For example, a group of 7 industries
            // shows 4 tags and a group of 2 shows 2; the rest are reachable only through "more".
            if (list.size() >= 4) {
                size = 4;
            } else {
                size = list.size();
            }
            // 复用的行先清掉上一条数据的标签
            holder.fl.removeAllViews();
            for (int j = 0; j < size; j++) {
                TextView view = new TextView(mContext);
                view.setText(list.get(j).getIndustry_name());
                view.setTextColor(Color.WHITE);
                // The numeric industry id is stored as the view id so the shared click listener
                // can read it back with getId. A non-numeric id string throws
                // NumberFormatException while the row is being bound.
                view.setId(Integer.parseInt(list.get(j).getIndustry_id()));
                // The industry name rides in the view tag, because the listener has no other
                // access to the row's data.
                view.setTag(list.get(j).getIndustry_name());
                view.setBackgroundResource(R.drawable.industry_tv_bg_white);
                view.setOnClickListener(onClickListener);
                if (holder.fl.getChildCount() < 4) {
                    holder.fl.addView(view, lp);
                }
            }

            // The listener is reattached on every bind so it captures the current row's list, not
            // the list a recycled row showed before.
            holder.tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, IndustryTypeContentActivity.class);
                    intent.putParcelableArrayListExtra("industry_info", list);
                    // The activity is started through mActivity with code 44 so that its result
                    // comes back to this activity's onActivityResult.
                    mActivity.startActivityForResult(intent, 44);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv_more;
            TextView tv_type;
            XCFlowLayout fl;
        }

        /**
         * One listener instance is shared by every tag of every row. It tells tags apart only by
         * the view id and tag set during binding.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor edit = sp.edit();
                int id = view.getId();
                String name = (String) view.getTag();
                edit.putInt("id", id);
                edit.putString("name", name);
                // commit writes synchronously, so the values are stored before the result reaches
                // the caller.
                edit.commit();
                IndustryTypeActivity.this.setResult(RESULT_OK);
                IndustryTypeActivity.this.finish();
            }
        };
    }
}
