/*
 * Shows the messages of one category in a list. The factory stores the category code in the
 * fragment arguments and onCreate reads it back. onCreateView then inflates the list and requests
 * that category's message page for the logged-in user. On success the returned messages go to
 * MsgListAdapter, which reuses row views through ViewHolder tags and picks each row's icon from
 * the message's own category code.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.MsgInfo;
import com.velvatec.android.app.ui_v2_0.model.MsgPageListInfo;
import com.velvatec.android.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewFragment extends Fragment {
    private String bigType;
    private ListView listView;
    /**
     * The category travels in the arguments Bundle rather than a constructor parameter, so the
     * framework restores it when it recreates the fragment, for example after a rotation.
     */
    public static ListViewFragment newInstance(String bigType) {
        ListViewFragment f = new ListViewFragment();
        Bundle args = new Bundle();
        args.putString("bigType", bigType);
        f.setArguments(args);
        return f;
    }
    /**
     * Expects the fragment to come from newInstance, because getArguments() is dereferenced
     * directly; if the key is absent the category falls back to "1".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取消息大类参数
        this.bigType = getArguments().getString("bigType", "1");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_listview, container, false);
        listView = (ListView) v.findViewById(R.id.listView);
        // Removing the divider leaves the row layout alone to separate the items.
        listView.setDivider(null);
        // The request body carries only the logged-in user's id and the category code read in
        // onCreate.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("loginUserId", UserUtils.getUserInfoId(getActivity()));
        bodyParams.put("bigType", bigType);
        ApiUtils apiUtils = new ApiUtils(getActivity());
        // The adapter is set only inside onSuccess, so the list stays empty until the response
        // arrives; no failure handling is given here.
        apiUtils.sendRequet(WSConfigs.SERVER_URL_GET_MSGLIST, bodyParams, new OnRequestTCallBack<MsgPageListInfo>() {
            @Override
            public void onSuccess(MsgPageListInfo t) {
                listView.setAdapter(new MsgListAdapter(t.getData()));
            }
        });
        return v;
    }
    /**
     * Caches a row's three child views so findViewById runs once per inflated row, not on every
     * bind.
     */
    private class ViewHolder{
        TextView msg_time;
        ImageView msg_icon;
        TextView msg_content;
    }
    /**
     * Keeps the list it is given as is; a null list is allowed and shows as no rows.
     */
    class MsgListAdapter extends BaseAdapter{
        List<MsgInfo> msgInfos;

        public MsgListAdapter(List<MsgInfo> data){
            msgInfos = data;
        }

        @Override
        public int getCount() {
            // Treating null as zero rows lets onSuccess attach the adapter even when the response
            // has no data.
            return msgInfos == null ? 0 : msgInfos.size();
        }

        @Override
        public Object getItem(int arg0) {
            return msgInfos.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position doubles as the id, so ids are not stable if the list contents change.
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            ViewHolder viewHolder;
            // A null convertView means there is no row to reuse; otherwise the holder stored by
            // setTag is taken back, skipping the inflate and the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.msg_list_item, null,
                        false);
                viewHolder.msg_time = (TextView) convertView.findViewById(R.id.msg_time);
                viewHolder.msg_icon = (ImageView) convertView.findViewById(R.id.msg_icon);
                viewHolder.msg_content = (TextView) convertView.findViewById(R.id.msg_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MsgInfo msgInfo = msgInfos.get(arg0);
            viewHolder.msg_time.setText(msgInfo.getUpdateTime());
            // Code "1" gets the system icon, "2" the account icon and "3" the activity icon. Any
            // other value sets no image, so a reused row keeps the icon it showed before.
            if("1".equals(msgInfo.getBigType())){
                viewHolder.msg_icon.setImageResource(R.drawable.list_system_icon);
            }else if("2".equals(msgInfo.getBigType())){
                viewHolder.msg_icon.setImageResource(R.drawable.list_account_icon);
            }else if("3".equals(msgInfo.getBigType())){
                viewHolder.msg_icon.setImageResource(R.drawable.list_activity_icon);
            }
            viewHolder.msg_content.setText(msgInfo.getContent());
            return convertView;
        }

    }
}
