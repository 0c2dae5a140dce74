/*
 * Lets the user write a personal post, attach up to nine photos and publish it with anonymity and
 * sync-to-index flags. The selected photos live in the static BitmapUtils.tempSelectLists, which
 * the grid adapter, the camera result handler, the upload code and the album and gallery screens
 * started from here all read. Tapping the grid's trailing add cell opens a bottom popup offering
 * camera or album. Each photo source returns through onActivityResult, which refreshes the grid.
 * Submitting sends either a text-only or a multipart request, and only a success code clears the
 * shared list and finishes with RESULT_OK.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridavio.widget.switchbutton.SwitchButton;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.FormFileInfo;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.model.ResultOptInfo;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CreateThumbnailRunnable;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.PictureUtil;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;
import java.util.ArrayList;

public class ReleasePersonalMessageActivity extends V1BaseActivity {

	private TitleLayout titleLayout;

	private GridView gv_act_release_plaza_add_image;
	private SwitchButton sb_anonymity_release;
	private SwitchButton sb_synchronization_to_index;
	private EditText edit_content;

	/**
	 * Bottom sheet offering camera, album or cancel; it is built once in initView and reused for
	 * every add tap.
	 */
	private PopupWindow pop = null;
	private LinearLayout ll_pop;

	private View parentView;

	private GvAdapter adapter;
	private ArrayList<ImageItem> datasGv;
	/**
	 * Name of the file the camera was asked to write. It is static and saved in instance state so
	 * that the camera result can still find the file if the activity is recreated while the camera
	 * is open.
	 */
	private static String fileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		parentView = getLayoutInflater().inflate(
				R.layout.activity_release_personal_message, null);
		setContentView(parentView);
		// fileName is restored before super.onCreate runs, so it is already set when any later
		// code reads it.
		if (savedInstanceState != null) {
			fileName = savedInstanceState.getString("fileName");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fileName", fileName);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		gv_act_release_plaza_add_image = (GridView) findViewById(R.id.gv_act_release_plaza_add_image);
		sb_anonymity_release = (SwitchButton) findViewById(R.id.sb_act_release_plaza_anonymity_release);
		sb_synchronization_to_index = (SwitchButton) findViewById(R.id.sb_act_release_plaza_synchronization_to_index);
		edit_content = (EditText) findViewById(R.id.edit_act_release_plaza_content);
		initPopupWindow();
	}

	@Override
	protected void initData() {
		addTitleButton();
		sb_anonymity_release.setChecked(false);
		sb_synchronization_to_index.setChecked(true);

		datasGv = new ArrayList<ImageItem>();
		ImageItem item = new ImageItem();
		item.setBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused));
		datasGv.add(item);
		adapter = new GvAdapter(mContext);
		gv_act_release_plaza_add_image.setAdapter(adapter);

	}

	@Override
	protected void setListener() {
		gv_act_release_plaza_add_image
				.setOnItemClickListener(onItemClickListener);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_act_release_plaza_btn_submit_release:
			releaseSquare();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 18 is the camera capture started in photo(); 19 is the album picker and 20
		// is the full-size gallery.
		if (requestCode == 18) {

			// A photo is added only if there is still room (fewer than nine), the camera reported
			// success and photo() managed to choose a file name; otherwise the result is ignored.
			if (BitmapUtils.tempSelectLists.size() < 9
					&& resultCode == RESULT_OK
					&& ReleasePersonalMessageActivity.fileName != null) { // 判断所选照片张数，处理照片
				String fileName = FileUtil.SDPATH + File.separator
						+ "DingDang" + File.separator
						+ ReleasePersonalMessageActivity.fileName;
				// Both the bitmap and the stored path use the same SDPATH/DingDang/fileName
				// location that photo() handed to the camera.
				Bitmap bm = PictureUtil.getSmallBitmap(fileName);

				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(fileName);
				BitmapUtils.tempSelectLists.add(takePhoto);

				// Starts a background job given the new item's index (size - 1). The upload later
				// reads each item's thumbnail path.
				new Thread(new CreateThumbnailRunnable(
						BitmapUtils.tempSelectLists.size() - 1)).start();

				adapter.notifyDataSetChanged();
			}

		} else if (requestCode == 19) {
			// The album and gallery screens are given no list, so refreshing makes the grid
			// re-read the shared list when they report success.
			if (resultCode == RESULT_OK)
				adapter.notifyDataSetChanged();
		} else if (requestCode == 20) {
			if (resultCode == RESULT_OK)
				adapter.notifyDataSetChanged();
		}
	}

	/** GridView-onItemClickListener */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The cell right after the last photo is the add cell; for example, with 3 photos,
			// position 3 opens the popup and positions 0 to 2 open the gallery at that photo.
			if (position == BitmapUtils.tempSelectLists.size()) {// 添加图片
				ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity,
						R.anim.pop_translate_in));
				// The slide-in animation set on ll_pop here is cleared by every popup button when
				// the popup is dismissed.
				pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

			} else {// 浏览图片大图页面
				Intent intent = new Intent(mActivity, GalleryActivity.class);
				intent.putExtra("position", position);
				intent.putExtra(
						"requestCode",
						20);
				startActivityForResult(
						intent,
						20);
			}
		}
	};

	/** GridView-onItemLongClickListener */
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			return false;
		}
	};

	/** 弹出选择框来显示更多选项，如：拍照，本地图片 */
	@SuppressWarnings("deprecation")
	private void initPopupWindow() {
		pop = new PopupWindow(mContext);

		View view = getLayoutInflater().inflate(
				R.layout.pop_plaza_release_message, null);

		ll_pop = (LinearLayout) view
				.findViewById(R.id.ll_pop);

		pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside-touchable so that taps outside the
		// popup dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.pop_parent_plaza_release_message);
		TextView tv_camera = (TextView) view
				.findViewById(R.id.tv_pop_btn_photograph);
		TextView tv_photo = (TextView) view
				.findViewById(R.id.tv_pop_btn_album);
		TextView tv_cancel = (TextView) view
				.findViewById(R.id.tv_pop_btn_cancel);
		// Tapping the popup's backdrop behaves like cancel.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		tv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// photo() is called before the dismiss, so the camera intent is already launched
				// as the popup closes.
				photo();
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		tv_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, AlbumActivity.class);
				startActivityForResult(intent,
						19);
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
	}

	/** GridView适配器 */
	private class GvAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public GvAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Shows one extra cell for adding photos until the limit is reached. For example, 4
			// photos give 5 cells; at 9 photos the add cell is dropped and exactly 9 cells show.
			return (BitmapUtils.tempSelectLists.size() == 9) ? 9
					: BitmapUtils.tempSelectLists.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard view-holder reuse: the ImageView lookup happens only when a new cell is
			// inflated.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_act_release_plaza_gv_iv, null);
				holder = new ViewHolder();
				holder.iv = (ImageView) convertView
						.findViewById(R.id.iv_item_act_release_plaza_gv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell at index size is the add cell. Every other position shows the bitmap of the
			// photo at that index in the shared list.
			if (position == BitmapUtils.tempSelectLists.size()) {
				holder.iv.setImageResource(R.drawable.icon_addpic_unfocused);
				if (position == 9) {
					holder.iv.setVisibility(View.GONE);
				}
			} else {
				holder.iv.setImageBitmap(BitmapUtils.tempSelectLists.get(
						position).getBitmap());
			}

			return convertView;
		}

		private class ViewHolder {
			ImageView iv;
		}
	}

	/** 添加标题栏关闭按钮 */
	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleButtonInfo("",
				R.drawable.close_icon, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The shared list is static, so it is cleared on close to keep these
						// photos out of the next post.
						BitmapUtils.tempSelectLists.clear();
						setResult(RESULT_CANCELED);
						finish();
					}
				}));
	}

	/** 发布内容 */
	private void releaseSquare() {
		// If the user is not logged in, the method returns quietly; the content is not checked and
		// nothing is sent.
		if (!V1Application.isLogin(this))// 判断是否已经登录
			return;

		String content = edit_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastAlone.show(mActivity, "请输入发布内容");
		} else {
			showLoading();
			// The defaults describe a named post that is not synced to the index. Each checked
			// switch flips its flag to the opposite value.
			String nicknameFlag = RequestNetDataUtils.REQUEST_NICKNAME_FLAG_OK;
			String ifSynchronous = RequestNetDataUtils.REQUEST_IF_SYNCHRONOUS_NO;
			String userId = mUserInfo.getLoginUserId();
			if (sb_anonymity_release.isChecked()) {// 匿名发布
				nicknameFlag = RequestNetDataUtils.REQUEST_NICKNAME_FLAG_NO;
			}
			if (sb_synchronization_to_index.isChecked()) {// 同步到首页
				ifSynchronous = RequestNetDataUtils.REQUEST_IF_SYNCHRONOUS_OK;
			}
			// With no photos the text-only endpoint is used; otherwise a multipart request carries
			// one file part per photo.
			if (BitmapUtils.tempSelectLists.size() == 0) {
				RequestNetDataUtils.requestPersonalTalkNoPhoto(getRequestQueue(), userId, content, nicknameFlag, ifSynchronous,
						Constants.LAT + "", Constants.LNG + "", callBackListener);
			} else {// 含有图片时
				FormFileInfo[] files = new FormFileInfo[BitmapUtils.tempSelectLists
						.size()];
				for (int i = 0; i < files.length; i++) {
					// Parts are numbered from 1 and each uses its field name as the file name too,
					// so three photos become file1, file2 and file3. Each part uploads the item's
					// thumbnail path, not the original image.
					FormFileInfo formFileInfo = new FormFileInfo(
							"file" + (i + 1),
							BitmapUtils.tempSelectLists
									.get(i)
									.getThumbnailPath(),
							"file" + (i + 1));
					files[i] = formFileInfo;
				}
				RequestNetDataUtils.requestPersonalTalkWithPhoto(getRequestQueue(), userId, content, nicknameFlag, ifSynchronous,
						Constants.LAT + "", Constants.LNG + "", files, callBackListener);
			}
		}
	}

	/** 发布请求回调 */
	private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onResponse(String response) {
			dismissLoading();
			// An empty or null body is treated as a failed send. A parsed reply with any code
			// other than "1000" shows the separate could-not-release hint.
			if (response != null && !response.equals("")) {
				ResultOptInfo optInfo = ParserJsonUtils.json2Model(response,
						ResultOptInfo.class);
				if (optInfo != null
						&& optInfo.getOptInfo() != null
						&& optInfo.getOptInfo().getRetCode()
								.equals("1000")) {
					// Only on success is the shared photo list cleared and RESULT_OK returned to
					// the caller; on failure the photos stay so the user can retry.
					BitmapUtils.tempSelectLists.clear();
					setResult(RESULT_OK);
					finish();
				} else {
					ToastAlone.show(mActivity,
							R.string.str_hint_release_square_no_more);
				}
			} else {
				ToastAlone.show(mActivity,
						R.string.str_hint_release_square_no);
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
			// Network errors show the same hint as an empty response, and the loading indicator is
			// always dismissed first.
			ToastAlone.show(mActivity, R.string.str_hint_release_square_no);
		}

		@Override
		public void returnUrl(String url) {
		}
	};

	/** 拍照 */
	private void photo() {
		Intent openCameraIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// If the DingDang folder check fails, no output file is given to the camera and fileName
		// is set to null, so onActivityResult skips adding the photo.
		if (FileUtil.isExists("DingDang")) {
			// The current time in milliseconds names the JPEG, giving a separate file for each
			// capture.
			fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
			Uri uri = Uri.fromFile(new File(FileUtil.SDPATH + File.separator
					+ "DingDang" + File.separator + fileName));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			fileName = null;
		}
		startActivityForResult(openCameraIntent,
				18);
	}

}
