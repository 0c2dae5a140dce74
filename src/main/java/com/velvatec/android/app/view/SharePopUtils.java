/*
 * Shows a share sheet at the bottom of a full-screen popup, with a six-cell grid of five social
 * platforms plus a QR code entry. Callers store one media object per platform through
 * setShareDefaultContent or setSharePlatformContent; these are built by
 * ShareUtils.ShareContentFactory. Tapping a platform cell passes its object to ShareUtils, or
 * shows a prompt if none was set. initPop must run first: it builds the popup, sets up ShareUtils'
 * platforms and share listener, and prepares the shared QrCodePopUtils popup with the server QR
 * code URL. showPop records the anchor view so the QR cell can open its popup on the same window.
 */
package com.velvatec.android.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.utils.ShareUtils;
import com.velvatec.android.app.utils.ShareUtils.SHARE_PLATFORM;

public class SharePopUtils {
	/**
	 * The activity used for inflation, toasts and ShareUtils; it is set by initPop.
	 */
	private Activity mContext;

	private static SharePopUtils instance = null;

	private PopupWindow popShare = null;
	private View v_share;
	private RelativeLayout rl_share;
	private Button btn_share_cancel;
	private GridView gv_share;

	/**
	 * One prepared media object per platform. Each stays null until set, and a tap on a platform
	 * with null content produces a toast instead of a share.
	 */
	private UMediaObject shareContent_qq = null;
	private UMediaObject shareContent_qzone = null;
	private UMediaObject shareContent_sina = null;
	private UMediaObject shareContent_wechat = null;
	private UMediaObject shareContent_circle = null;

	public SharePopUtils() {
	}

	public static SharePopUtils getInstance() {
		if (instance == null) {
			instance = new SharePopUtils();
		}
		return instance;
	}

	/**
	 * Calling this again replaces the popup and binds every listener to the new activity.
	 */
	public void initPop(Activity context) {
		this.mContext = context;

		v_share = LayoutInflater.from(mContext).inflate(R.layout.pop_share,
				null);
		rl_share = (RelativeLayout) v_share.findViewById(R.id.rl_share);
		btn_share_cancel = (Button) v_share.findViewById(R.id.btn_share_cancel);
		gv_share = (GridView) v_share.findViewById(R.id.gv_share);
		gv_share.setAdapter(new GvShareAdapter());

		btn_share_cancel.setOnClickListener(onClickListener);
		rl_share.setOnClickListener(onClickListener);
		gv_share.setOnItemClickListener(onItemClickListener);

		popShare = new PopupWindow(v_share, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// 以下两句必须，点击外部才可以关闭popupwindow
		popShare.setBackgroundDrawable(new ColorDrawable(0));
		popShare.setFocusable(true);
		popShare.setOutsideTouchable(true);
		// 设置平台支持
		ShareUtils.getInstance(mContext).configDefaultPlatforms();
		ShareUtils.getInstance().setOnShareListener(onShareListener);

		// Prepares the QR popup here, so grid cell 5 can show it without any further setup.
		QrCodePopUtils.getInstance().initPop(context);
		QrCodePopUtils.getInstance().setQrCode(WSConfigs.SERVER_URL_QRCODE);
	}

	public void showPop(View view) {
		if (popShare != null) {
			popShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			// The anchor is kept because item clicks only receive the grid cell's view, and the QR
			// popup needs a view from the window.
			this.view = view;
		}
	}

	private View view = null;
	/**
	 * Only toasts when sharing starts and completes; the platform, state and entity passed to
	 * onComlete are not inspected.
	 */
	private ShareUtils.OnShareListener onShareListener = new ShareUtils.OnShareListener() {
		@Override
		public void onStart() {
			ToastAlone.show(mContext, "开始分享");
		}

		@Override
		public void onComlete(SHARE_MEDIA shareMedia, int state,
				SocializeEntity socializeEntity) {
			ToastAlone.show(mContext, "完成分享");
		}
	};

	/**
	 * 分享框的监听事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (popShare != null) {
				popShare.dismiss();
			}
		}
	};

	/**
	 * 分享项的监听事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Positions must match the row order of GvShareAdapter.shareData: 0 circle, 1 wechat,
			// 2 sina, 3 qq, 4 qzone, 5 QR code.
			switch (position) {
			case 0:
				shareToPlatform(SHARE_PLATFORM.SHARE_CIRCLE,
						shareContent_circle);
				break;
			case 1:
				shareToPlatform(SHARE_PLATFORM.SHARE_WECHAT, shareContent_wechat);
				break;
			case 2:
				shareToPlatform(SHARE_PLATFORM.SHARE_SINA, shareContent_sina);
				break;
			case 3:
				shareToPlatform(SHARE_PLATFORM.SHARE_QQ, shareContent_qq);
				break;
			case 4:
				shareToPlatform(SHARE_PLATFORM.SHARE_QZONE, shareContent_qzone);
				break;
			case 5:
				// Uses the anchor stored by showPop on the shared instance.
				QrCodePopUtils.getInstance().showPop(instance.view);
				break;
			default:
				break;
			}

			// The sheet closes after any cell is tapped, including the QR cell, whose own popup
			// then stays up by itself.
			popShare.dismiss();
		}
	};

	public void shareToPlatform(SHARE_PLATFORM sharePlatform,
			UMediaObject shareContent) {
		if (shareContent == null) {
			ToastAlone.show(mContext, R.string.str_toast_please_set_share_content);
		} else {
			ShareUtils.getInstance().share(sharePlatform, shareContent);
		}
	}

	/**
	 * Builds a separate object for each platform from the same title, text, link, image and video,
	 * because the factory is given a different platform each time.
	 */
	public void setShareDefaultContent(String title, String content, String targetUrl, UMImage image, UMVideo video) {
		shareContent_qq = setShareContent(SHARE_PLATFORM.SHARE_QQ, title, content, targetUrl, image, video);
		shareContent_qzone = setShareContent(SHARE_PLATFORM.SHARE_QZONE, title, content, targetUrl, image, video);
		shareContent_wechat = setShareContent(SHARE_PLATFORM.SHARE_WECHAT, title, content, targetUrl, image, video);
		shareContent_circle = setShareContent(SHARE_PLATFORM.SHARE_CIRCLE, title, content, targetUrl, image, video);
		shareContent_sina = setShareContent(SHARE_PLATFORM.SHARE_SINA, title, content, targetUrl, image, video);
	}

	/**
	 * Replaces only the chosen platform's object. Any other platform value leaves every stored
	 * object unchanged.
	 */
	public void setSharePlatformContent(SHARE_PLATFORM sharePlatform, String title, String content, String targetUrl, UMImage image, UMVideo video) {
		if (sharePlatform == SHARE_PLATFORM.SHARE_QQ) {
			shareContent_qq = setShareContent(SHARE_PLATFORM.SHARE_QQ, title, content, targetUrl, image, video);
		} else if (sharePlatform == SHARE_PLATFORM.SHARE_QZONE) {
			shareContent_qzone = setShareContent(SHARE_PLATFORM.SHARE_QZONE, title, content, targetUrl, image, video);
		} else if (sharePlatform == SHARE_PLATFORM.SHARE_WECHAT) {
			shareContent_wechat = setShareContent(SHARE_PLATFORM.SHARE_WECHAT, title, content, targetUrl, image, video);
		} else if (sharePlatform == SHARE_PLATFORM.SHARE_CIRCLE) {
			shareContent_circle = setShareContent(SHARE_PLATFORM.SHARE_CIRCLE, title, content, targetUrl, image, video);
		} else if (sharePlatform == SHARE_PLATFORM.SHARE_SINA) {
			shareContent_sina = setShareContent(SHARE_PLATFORM.SHARE_SINA, title, content, targetUrl, image, video);
		}
		
	}

	/**
	 * Sets no field itself; it returns a newly built object, which the callers store in the
	 * matching field.
	 */
	private UMediaObject setShareContent(SHARE_PLATFORM sharePlatform, String title, String content, String targetUrl, UMImage image, UMVideo video) {
		return ShareUtils.ShareContentFactory.Builder(sharePlatform)
				.setTitle(title)
				.setShareContent(content)
				.setShareTargetUrl(targetUrl)
				.setShareImage(image)
				.setShareVideo(video)
				.build();
	}

	/**
	 * 自定义适配器
	 */
	private class GvShareAdapter extends BaseAdapter {
		/**
		 * Each row is {icon drawable, label string}. The row order must stay in step with the
		 * switch in onItemClickListener.
		 */
		private int[][] shareData = {
				{ R.drawable.icon_share_circle, R.string.str_share_circle },
				{ R.drawable.icon_share_wechat, R.string.str_share_wechat },
				{ R.drawable.icon_share_sina, R.string.str_share_sina },
				{ R.drawable.icon_share_qq, R.string.str_share_qq },
				{ R.drawable.icon_share_qzone, R.string.str_share_qzone },
				{ R.drawable.icon_share_qrcode, R.string.str_share_qrcode } };

		@Override
		public int getCount() {
			return shareData.length;
		}

		@Override
		public Object getItem(int position) {
			return shareData[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Views are inflated and looked up only for new cells. Recycled cells reuse the holder
			// saved in their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(SharePopUtils.this.mContext)
						.inflate(R.layout.item_share_gv, null);
				holder.iv_share = (ImageView) convertView
						.findViewById(R.id.iv_share);
				holder.tv_share = (TextView) convertView
						.findViewById(R.id.tv_share);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.iv_share.setImageResource(shareData[position][0]);
			holder.tv_share.setText(shareData[position][1]);

			return convertView;
		}

		/**
		 * 自定义布局的控件
		 */
		private class ViewHolder {
			ImageView iv_share;
			TextView tv_share;
		}

	}

}
