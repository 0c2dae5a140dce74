/*
 * Shows the requirement entered for an order as list rows, each either a text message or a
 * recorded voice clip, with a delete button. addItem feeds the list, and getView sizes a voice
 * bubble by its duration and wires the clicks. Tapping a voice bubble stops any clip in progress
 * and plays this row's URL on the one shared PlayerUtil. It also starts a frame animation whose
 * drawable and view are kept in fields. That lets onVoicePlayFinished, called through the listener
 * registered in the constructor, stop the animation and restore the still image.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.OrderNeedInfo;
import com.velvatec.android.app.utils.PlayerUtil;
import com.velvatec.android.app.utils.ViewUtils;

import java.io.File;

/*********************************************
 * <p>
 * File：OrderNeedLvAdapter.java
 * </p>
 *********************************************/
public class OrderNeedLvAdapter extends V1BaseAdapter<OrderNeedInfo> implements
		PlayerUtil.OnVoicePlayerListener {

	private PlayerUtil mPlayer = null;

	/**
	 * Screen width in pixels, read once at construction; it caps the voice bubble width.
	 */
	private int widthScreen;

	// 声明动画Drawable及ImageView
	private AnimationDrawable animationDrawable;
	private ImageView iv_voice_anim;

	public OrderNeedLvAdapter(Context context) {
		super(context);
		mPlayer = new PlayerUtil();
		widthScreen = context.getResources().getDisplayMetrics().widthPixels;
		mPlayer.setListener(this);
	}

	/**
	 * Keeps only the newest item: any existing entries are cleared before adding, so the list
	 * holds at most one row.
	 */
	public void addItem(OrderNeedInfo item) {
		if (datas.size() > 0) {
			datas.clear();
		}
		datas.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 添加项
	 * 
	 * @param item
	 * @param maxIndex
	 */
	public void addItem(OrderNeedInfo item, int maxIndex) {
		// Drops the oldest entry only when the size already exceeds maxIndex, so the list settles
		// at maxIndex + 1 items: with maxIndex 2, a list of 3 loses its first entry and grows back
		// to 3.
		if (datas.size() > maxIndex) {
			datas.remove(0);
		}
		datas.add(item);
		notifyDataSetChanged();
	}

	/**
	 * 停止播放
	 */
	public void stopPlayer() {
		if (mPlayer != null) {
			mPlayer.stopPlayer();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_act_quick_order_need,
					null, false);
			viewHolder.iv_content = (ImageView) convertView
					.findViewById(R.id.iv_item_order_need_content);
			viewHolder.iv_delete = (ImageView) convertView
					.findViewById(R.id.iv_item_order_need_delete_icon);
			viewHolder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_item_order_need_content);
			viewHolder.tv_second = (TextView) convertView
					.findViewById(R.id.tv_item_order_need_second);

			viewHolder.iv_voice_anim = (ImageView) convertView
					.findViewById(R.id.iv_voice_anim);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final OrderNeedInfo info = getItem(position);
		if (info.getMsgType().equals("1")) {// 文字消息不显示时长并缩短气泡框，只显示文字内容。
			ViewUtils.viewVisibility(viewHolder.iv_content, View.GONE);
			ViewUtils.viewVisibility(viewHolder.tv_second, View.GONE);

			ViewUtils.viewVisibility(viewHolder.tv_content, View.VISIBLE);
			ViewUtils.viewText(viewHolder.tv_content, info.getContent());
			ViewUtils.viewVisibility(viewHolder.iv_voice_anim, View.GONE);
		} else if (info.getMsgType().equals("3")) {// 语音消息显示气泡框并加上时长
			ViewUtils.viewVisibility(viewHolder.iv_voice_anim, View.VISIBLE);

			// 控制显示长度
			int time = Integer.parseInt(info.getTime().split("\"")[0]);
			ViewGroup.LayoutParams lp = viewHolder.iv_content.getLayoutParams();
			int width = MeasureUtil.dip2px(mContext, 50)
					+ MeasureUtil.dip2px(mContext, (time * 5));
			width = width > widthScreen ? widthScreen : width;
			lp.width = width;
			// 显示音频时长
			viewHolder.iv_content.setLayoutParams(lp);
			ViewUtils.viewVisibility(viewHolder.tv_content, View.GONE);
			ViewUtils.viewVisibility(viewHolder.iv_content, View.VISIBLE);
			ViewUtils.viewVisibility(viewHolder.tv_second, View.VISIBLE);
			ViewUtils.viewText(viewHolder.tv_second, info.getTime());
		}

		final ViewHolder holder = viewHolder;
		viewHolder.iv_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Remembers this row's animation view in the shared field, so the finish callback
				// resets the bubble that was started last; stopping first means only one clip
				// plays at a time.
				iv_voice_anim = holder.iv_voice_anim;

				mPlayer.stopPlayer();
				
				mPlayer.startPlayer(getItem(position).getUrl());

				// 设置播放动画
				holder.iv_voice_anim
						.setImageResource(R.drawable.anim_voice_left_white);
				// 得到当前图片的AnimationDrawable实例
				animationDrawable = (AnimationDrawable) holder.iv_voice_anim
						.getDrawable();
				animationDrawable.start();
			}
		});

		// A new listener is made on each bind so that it captures the item at this position at
		// bind time.
		viewHolder.iv_delete.setOnClickListener(new OnMyClickListener(position));

		return convertView;
	}

	private class OnMyClickListener implements View.OnClickListener {
		private OrderNeedInfo item = null;

		public OnMyClickListener(int position) {
			item = getItem(position);
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.iv_item_order_need_delete_icon: // 删除
				// For voice items the URL is treated as a local file path, and that recording is
				// removed from storage before the data is cleared; every entry is cleared, not
				// only this one.
				if (item.getMsgType().equals("3")) {
					File file = new File(item.getUrl());
					if (file.exists()) {
						file.delete();
					}
				}
				datas.clear();
				notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onVoicePlayFinished() {
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		// Resets the view recorded by the most recent bubble tap to its still frame.
		iv_voice_anim.setImageResource(R.drawable.voice_white_left_3);
	}

	private class ViewHolder {
		private ImageView iv_content;
		private ImageView iv_delete;
		private TextView tv_content;
		private TextView tv_second;
		private ImageView iv_voice_anim;
	}
}
