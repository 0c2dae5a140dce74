/*
 * Lists the parts of a service need, each either a text entry (type 1) or a voice clip (type 3),
 * and plays a voice clip when it is tapped. A tap looks for the clip in a fixed folder under
 * FileUtil.SDPATH, named after the last segment of its voice path. If the file exists it plays at
 * once; if not, FileDownLoadUtils fetches it and it plays when the download handler reports
 * completion. All rows share one PlayerUtil, with this adapter as its listener. The icon of the
 * last tapped row is kept in a field so that onVoicePlayFinished can stop its animation and reset
 * it.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.ServiceNeedInfo;
import com.velvatec.android.app.utils.FileDownLoadUtils;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.PictureUtil;
import com.velvatec.android.app.utils.PlayerUtil;
import com.velvatec.android.app.utils.ViewUtils;

import java.io.File;

public class ServiceNeedAdapter extends V1BaseAdapter<ServiceNeedInfo> implements PlayerUtil.OnVoicePlayerListener {

	/**
	 * The voice icon of the row tapped last; onVoicePlayFinished resets it, so a tap must set it
	 * before any playback ends.
	 */
	private ImageView iv_voice_anim;
	
	private AnimationDrawable animationDrawable;
	/**
	 * One player serves all rows, and each tap stops whatever is playing before starting the new
	 * clip.
	 */
	private PlayerUtil mPlayer = null;
	private int widthScreen;

	public ServiceNeedAdapter(Context context) {
		super(context);
			
		mPlayer = new PlayerUtil();
		mPlayer.setListener(this);
		
		// Screen width in pixels, used as the cap on the width of a voice bubble.
		widthScreen = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public void stopPlayer(){
		if(mPlayer != null)
			mPlayer.stopPlayer();
	}
	
	public void cancelDownLoad(){
		FileDownLoadUtils.getInstance().cancelDownLoad();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_act_quick_order_need, null, false);
			viewHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_item_order_need_content);
			viewHolder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_item_order_need_delete_icon);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_item_order_need_content);
			viewHolder.tv_second = (TextView) convertView.findViewById(R.id.tv_item_order_need_second);
			viewHolder.pro_bar = (ProgressBar) convertView.findViewById(R.id.proBar_item_order_need);
			viewHolder.iv_voice_anim = (ImageView) convertView.findViewById(R.id.iv_voice_anim);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The delete icon is hidden on every bind in this list.
		ViewUtils.viewVisibility(viewHolder.iv_delete, View.GONE);

		final ServiceNeedInfo item = getItem(position);

		if (item.getType().equals("1")) {
			ViewUtils.viewVisibility(viewHolder.iv_content, View.GONE);
			ViewUtils.viewVisibility(viewHolder.tv_second, View.GONE);
			ViewUtils.viewVisibility(viewHolder.iv_voice_anim, View.GONE);
			ViewUtils.viewVisibility(viewHolder.tv_content, View.VISIBLE);
			
			ViewUtils.viewText(viewHolder.tv_content, item.getContent());
			
		} else if (item.getType().equals("3")) {
			
			ViewUtils.viewVisibility(viewHolder.iv_voice_anim, View.VISIBLE);
			ViewUtils.viewVisibility(viewHolder.tv_second, View.VISIBLE);
			
			// The duration is split at the double quote, so 12" gives 12 seconds; an empty value
			// falls back to 5.
			String[] strs = item.getDuration().split("\"");
			int time;
			if(strs == null || strs.length ==0 || strs[0].equals(""))
				time = 5;
			else 
				time = Integer.parseInt(strs[0]);
				
			ViewGroup.LayoutParams lp = viewHolder.iv_content.getLayoutParams();
			// The width grows 5 dp per second from a 50 dp base: 12 seconds gives 50 + 60 = 110
			// dp, converted to pixels and capped at the screen width.
			int width = MeasureUtil.dip2px(mContext, 50) + MeasureUtil.dip2px(mContext, time * 5);
			if(width > widthScreen){
				width = widthScreen;
			}
			lp.width = width;
			viewHolder.iv_content.setLayoutParams(lp);
			
			ViewUtils.viewVisibility(viewHolder.iv_content, View.VISIBLE);
			ViewUtils.viewVisibility(viewHolder.tv_content, View.GONE);
			ViewUtils.viewText(viewHolder.tv_second, item.getDuration());
		}
		
		final ViewHolder holder = viewHolder;
		// The listener is replaced on every bind, so a recycled view always plays the item it
		// currently shows.
		viewHolder.iv_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				iv_voice_anim = holder.iv_voice_anim;
				String[] strs = item.getVoice_path().split("/");
				// The local file name is the last path segment of the voice path, e.g. a/b/c.amr
				// gives c.amr.
				final String fileName = strs[strs.length - 1];
				final String filePath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator;

				// When FileUtil.isAvailable returns false, the tap does nothing.
				if (FileUtil.isAvailable()) {
					PictureUtil.getAlbumDir();
					File file = new File(filePath+fileName);
					if (file.exists()) {
						mPlayer.stopPlayer();
						mPlayer.startPlayer(filePath+fileName);
						holder.iv_voice_anim.setImageResource(R.drawable.anim_voice_left_white);
						animationDrawable = (AnimationDrawable) holder.iv_voice_anim.getDrawable();
						animationDrawable.start();
					} else {

						FileDownLoadUtils.getInstance().downLoad(item.getVoice_path(), filePath+fileName,
								new Handler() {
									@Override
									public void handleMessage(Message msg) {
										// Message 1 shows the row's progress bar. Message 3 means
										// the file is saved, so the clip plays, the bar is hidden
										// and the animation starts. Any other code is ignored.
										switch (msg.what) {
										case 1:
											ViewUtils.viewVisibility(holder.pro_bar, View.VISIBLE);
											break;
										case 3:
											mPlayer.stopPlayer();
											mPlayer.startPlayer(filePath+fileName);
											ViewUtils.viewVisibility(holder.pro_bar, View.GONE);
											holder.iv_voice_anim.setImageResource(R.drawable.anim_voice_left_white);
											animationDrawable = (AnimationDrawable) holder.iv_voice_anim
													.getDrawable();
											animationDrawable.start();
											break;
										}
									};
								});

					}
				}
			}
		});

		return convertView;
	}

	@Override
	public void onVoicePlayFinished() {
		if(animationDrawable !=null){
			animationDrawable.stop();
		}
		// Resets the icon stored by the last tap to a still image, whichever row that was.
		iv_voice_anim.setImageResource(R.drawable.voice_white_left_3);
	}

	private class ViewHolder {
		private ImageView iv_content;
		private ImageView iv_delete;
		private TextView tv_content;
		private TextView tv_second;
		private ImageView iv_voice_anim;
		
		private ProgressBar pro_bar;
	}

}
