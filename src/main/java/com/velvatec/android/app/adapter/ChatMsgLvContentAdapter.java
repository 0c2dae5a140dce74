/*
 * Renders chat messages in a list, one row per ChatMsgInfo held by the base adapter. getView picks
 * a left or right row layout by whether the message is incoming, then fills the name, send time
 * and content. It loads the avatar through the shared ImageLoader with round display options. New
 * messages arrive one at a time through addItem.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.ChatMsgInfo;
import com.velvatec.android.app.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * listview的Adapter
 * 
 */
public class ChatMsgLvContentAdapter extends V1BaseAdapter<ChatMsgInfo> {

	private DisplayImageOptions options = null;

	public ChatMsgLvContentAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Wraps the single message in a one-element list so the base adapter's addDatas appends it the
	 * same way as a batch.
	 */
	public void addItem(ChatMsgInfo entity) {
		ArrayList<ChatMsgInfo> datas = new ArrayList<ChatMsgInfo>();
		datas.add(entity);
		addDatas(datas);
	}

	/**
	 * Holds one row's views only for the length of a single getView call; it is never stored on
	 * the row view. isComMsg starts true and is then overwritten from the item.
	 */
	class ViewHolder {
		ViewHolder() {
			isComMsg = true;
		}

		ImageView iv_icon;
		TextView tv_username;
		TextView tv_sendtime;
		TextView tv_content;
		TextView tv_time;
		boolean isComMsg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgInfo item = getItem(position);

		View view = null;
		// Incoming and outgoing messages use different layouts, so each row is inflated anew
		if (item.isComMsg()) {
			view = mInflater.inflate(R.layout.item_act_online_content_left,
					null, false);
		} else {
			view = mInflater.inflate(R.layout.item_act_online_content_right,
					null, false);
		}

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.iv_icon = (ImageView) view
				.findViewById(R.id.iv_item_act_online_icon);
		viewHolder.tv_username = (TextView) view
				.findViewById(R.id.tv_item_act_online_name);
		viewHolder.tv_sendtime = (TextView) view
				.findViewById(R.id.tv_item_act_online_sendtime);
		viewHolder.tv_content = (TextView) view
				.findViewById(R.id.tv_item_act_online_content);
		viewHolder.tv_time = (TextView) view
				.findViewById(R.id.tv_item_act_online_time);

		viewHolder.isComMsg = item.isComMsg();

		// The avatar URL goes to the shared ImageLoader, which fills iv_icon using the round
		// display options.
		String sHead_icon = item.getHead_icon();
		ImageLoader.getInstance().displayImage(sHead_icon,
				viewHolder.iv_icon, BitmapUtils.getRoundOptions());
		viewHolder.tv_sendtime.setText(item.getDate());
		viewHolder.tv_username.setText(item.getName());
		viewHolder.tv_content.setText(item.getContent());
		return view;
	}
}
