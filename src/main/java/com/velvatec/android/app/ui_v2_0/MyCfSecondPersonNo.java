/*
 * Collects a person's name, ID number and front and back ID card photos, then uploads them for
 * personal certification. Tapping either card image opens a bottom popup and sets flag to mark
 * which side is being chosen. The camera or gallery result goes to a square crop, and the cropped
 * bitmap is saved to the DingDang directory and shown in the matching ImageView. A background
 * thread then records a thumbnail path on that photo's ImageItem. On submit the fields are
 * validated and both thumbnail paths are uploaded; a success code saves the new details to the
 * stored user and opens the next screen.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.PictureUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCfSecondPersonNo extends V1BaseActivity {

	@ViewInject(R.id.second_mycf_personno_title)
	private TitleLayout titleLayout;

	@ViewInject(R.id.second_mycf_personno_name)
	private EditText personName;

	@ViewInject(R.id.second_mycf_personno_num)
	private EditText personId;

	private PopupWindow pop = null;

	private LinearLayout ll_pop;

	@ViewInject(R.id.second_mycf_personno_pic_p)
	private ImageView second_mycf_personno_pic_p;

	@ViewInject(R.id.second_mycf_personno_pic_b)
	private ImageView second_mycf_personno_pic_b;

	/**
	 * Static, so the chosen front photo outlives this activity instance. It holds at most one item
	 * because getPicFront clears it before adding, and the return button clears it.
	 */
	private static ArrayList<ImageItem> frontList = new ArrayList<ImageItem>();

	/**
	 * Back-side counterpart of frontList, kept to one item by getPicReverse.
	 */
	private static ArrayList<ImageItem> reverseList = new ArrayList<ImageItem>();

	private View parentView;
	/**
	 * Source image path from the latest camera or gallery result, passed on to the crop step.
	 */
	private String filePath;
	/** 裁剪图片请求码 */
	public static final int PHOTO_REQUEST_CUT = 6 * 5000;
	/** 拍照保存的文件名 */
	private String fileName;
	/**
	 * Copies of the submitted fields, kept so the upload callback can write them into the stored
	 * user info.
	 */
	private String name, id;
	/**
	 * Set when the popup opens and read when the crop result arrives, so it decides which list and
	 * ImageView receive the picture.
	 */
	private int flag; // 0：正面，1：反面标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The root view is kept because onClick anchors the popup to it. Views are injected before
		// super.onCreate runs, so the base class sees them already populated.
		parentView = getLayoutInflater().inflate(R.layout.activity_my_cf_second_person_no, null);
		setContentView(parentView);
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}

	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						// The lists are static, so without this the photos would still be read by
						// the next instance's submit.
						frontList.clear();
						reverseList.clear();
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void initView() {
		addTitleButton();
		// onClick shows pop directly, so it has to be built here first.
		initPopupWindow();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {

		case R.id.second_mycf_personno_pic_p:
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			flag = 0;
			break;
		case R.id.second_mycf_personno_pic_b:
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			flag = 1;
			break;
		case R.id.second_mycf_personno_submit:
			getParams_2();
			break;
		default:
			break;
		}

	}

	private void getParams_2() {
		name = personName.getText().toString();
		id = personId.getText().toString();
		// The anchors plus * also match an empty name, which is why the empty check below runs
		// before this result is used.
		Pattern patternName = Pattern.compile("^[\u4e00-\u9fa5]*$");
		/* 如果字符串全部由中文字符组成，则返回true，否则返回false */
		Matcher matcherName = patternName.matcher(name);
		boolean findName = matcherName.find();
		// Not anchored and checked with find, so any input containing such a run passes. For
		// example, seventeen 1s followed by X passes, while 12345 fails.
		Pattern patternId = Pattern.compile("\\d{17}[0-9a-zA-Z]");
		/* 如果字符串包含17个数字加一个数字或字母，则返回true，否则返回false */
		Matcher matcherId = patternId.matcher(id);
		boolean findId = matcherId.find();
		// The checks run in this order and stop at the first failure, so each tap shows at most
		// one message.
		if (TextUtils.isEmpty(name)) {
			ToastAlone.show(mContext, "姓名不能为空");
		} else if (!findName) {
			ToastAlone.show(mContext, "请输入正确的姓名");
		} else if (TextUtils.isEmpty(id)) {
			ToastAlone.show(mContext, "身份证号不能为空");
		} else if (!findId) {
			ToastAlone.show(mContext, "请输入正确的身份证号");
		} else {

			ApiUtils apiUtils = new ApiUtils(mContext);
			Map<String, String> bodyParams = new HashMap<String, String>();
			bodyParams.put("loginUserId", UserUtils.getUserInfoId(mContext)); // 用户id
			bodyParams.put("userName", name);
			bodyParams.put("certificateNo", id);
			// 上传文件参数
			Map<String, String> fileParams = new HashMap<String, String>();
			List<ImageItem> imageItems = new ArrayList<ImageItem>();
			// Photos are checked only after both text fields pass, and the back photo is looked at
			// only when a front photo exists.
			if (frontList.size() == 0) {
				ToastAlone.show(mContext, "请上传身份证正面照片");
			} else {
				imageItems.add(frontList.get(0));
				if (reverseList.size() == 0) {
					ToastAlone.show(mContext, "请上传身份证反面照片");
				} else {
					imageItems.add(reverseList.get(0));
					if (imageItems != null && imageItems.size() == 2) {// 如果有图片，提交图片
						showLoading();
						for (int i = 0; i < imageItems.size(); i++) {
							// Keys follow list order, so file0 is the front thumbnail and file1
							// the back. These paths are set by the compression threads, not at the
							// moment a photo is picked.
							fileParams.put("file" + i, imageItems.get(i).getThumbnailPath());
						}
						apiUtils.sendRequetByFileParams(WSConfigs.SERVER_URL_PERSONALCERT, bodyParams, fileParams,
								new OnRequestResultCallBack() {

									@Override
									public void onSuccess(String paramString) {
										JSONObject jsonObject;
										try {
											// Only the body object of the response is read. A
											// resultCode of 1000 counts as success; any other code
											// shows resultDesc as a toast.
											jsonObject = new JSONObject(paramString).getJSONObject("body");

											String resultCode = jsonObject.optString("resultCode");
											String resultDesc = jsonObject.optString("resultDesc");
											if (resultCode.equals("1000")) {
												dismissLoading();
												UserInfo us = UserUtils.getUserInfo(mContext);
												us.setUserName(name);
												us.setCertificateNo(id);
												// Sets personalStatus to 1 on the locally saved
												// user, together with the submitted name and ID
												// number.
												us.setPersonalStatus("1");
												UserUtils.saveLoginUser(mContext, us);
												Intent in = new Intent(MyCfSecondPersonNo.this, MyCfSecondPersonIng.class);
												startActivity(in);
												// Finishing here removes the form, so going back
												// from the next screen does not return to it.
												finish();
											} else {
												dismissLoading();
												ToastAlone.show(mContext, resultDesc);
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								});
					} else {
						dismissLoading();
						ToastAlone.show(mContext, "身份证照片不能为空");
						return;
					}
				}
			}
		}

	}

	private void initPopupWindow() {
		pop = new PopupWindow(mActivity);

		View view = this.getLayoutInflater().inflate(R.layout.pop_plaza_release_message, null);

		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable background, together with focusable and outside-touchable, lets
		// a touch outside the popup dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent_plaza_release_message);
		TextView tvCamera = (TextView) view.findViewById(R.id.tv_pop_btn_photograph);
		TextView tvPhoto = (TextView) view.findViewById(R.id.tv_pop_btn_album);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_pop_btn_cancel);
		// Tapping the popup's own backdrop closes it, the same way cancel does.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		// 相机
		tvCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photo();

				pop.dismiss();
				ll_pop.clearAnimation();

			}
		});

		// 相册
		tvPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");

				// Request code 19 routes the picked image to the gallery branch of
				// onActivityResult.
				startActivityForResult(intent, 19);
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		// 取消
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});

	}

	private void photo() {
		// 启动系统相机
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// An output file is named only when the DingDang directory exists. onActivityResult
		// rebuilds the same path, SDPATH/DingDang/<millis>.jpg, from fileName.
		if (FileUtil.isExists("DingDang")) {
			// 目录存在时指定照片输出文件

			fileName = System.currentTimeMillis() + ".jpg";
			openCameraIntent
					.putExtra(
							MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "DingDang" + File.separator
									+ fileName)));

		}
		// Request code 18 routes the result to the camera branch of onActivityResult.
		startActivityForResult(openCameraIntent, 18);

	}

	/**
	 * 添加正面照片的方法
	 * 
	 * @param picturePath
	 */
	private void getPicFront(String picturePath) {
		// Shows a downscaled bitmap, while the ImageItem keeps the cropped file's path for
		// thumbnailing.
		Bitmap bitmap = PictureUtil.getSmallBitmap(picturePath);

		ImageItem takePhoto = new ImageItem();
		takePhoto.setBitmap(bitmap);
		takePhoto.setImagePath(picturePath);
		// Replacing rather than appending keeps one item, so the index size()-1 passed below is
		// always 0.
		if (frontList.size() != 0) {
			frontList.clear();
		}
		frontList.add(takePhoto);
		/** 开启子线程进行照片的压缩 */
		new Thread(new CreateZipFRunnable(frontList.size() - 1)).start();

		second_mycf_personno_pic_p.setImageBitmap(frontList.get(0).getBitmap());

		// Closes the loading indicator that onActivityResult opened before calling this method.
		dismissLoading();
	}

	/**
	 * 添加反面照片的方法
	 * 
	 * @param picturePath
	 */
	private void getPicReverse(String picturePath) {
		// Same steps as getPicFront, applied to reverseList and the back ImageView.
		Bitmap bitmap = PictureUtil.getSmallBitmap(picturePath);

		ImageItem takePhoto = new ImageItem();
		takePhoto.setBitmap(bitmap);
		takePhoto.setImagePath(picturePath);
		if (reverseList.size() != 0) {
			reverseList.clear();
		}
		reverseList.add(takePhoto);
		/** 开启子线程进行照片的压缩 */
		new Thread(new CreateZipRRunnable(reverseList.size() - 1)).start();

		second_mycf_personno_pic_b.setImageBitmap(reverseList.get(0).getBitmap());

		dismissLoading();
	}

	/**
	 * 开启线程，实现照片压缩为缩略图
	 */
	public class CreateZipFRunnable implements Runnable {

		private int position;

		public CreateZipFRunnable(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			ImageItem item = frontList.get(position);
			String filePath = item.getImagePath();
			PictureUtil.saveThumbnailImage(filePath);
			File file = new File(filePath);
			// Built from the source file name with a small_ prefix, so /x/123.jpg gives
			// SDPATH/DingDang/small_123.jpg. It is stored on the item only after
			// saveThumbnailImage returns, and submit reads it from there.
			String thumbnailPath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + "small_"
					+ file.getName();
			item.setThumbnailPath(thumbnailPath);
		}
	}

	/**
	 * 开启线程，实现照片压缩为缩略图
	 */
	public class CreateZipRRunnable implements Runnable {

		private int position;

		public CreateZipRRunnable(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			// Mirror of CreateZipFRunnable for the back photo.
			ImageItem item = reverseList.get(position);
			String filePath = item.getImagePath();
			PictureUtil.saveThumbnailImage(filePath);
			File file = new File(filePath);
			String thumbnailPath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + "small_"
					+ file.getName();
			item.setThumbnailPath(thumbnailPath);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 相机拍摄图片
		if (requestCode == 18) {
			if (resultCode == RESULT_OK) {

				// Rebuilds the path given to the camera in photo(). Camera shots are cropped to
				// 300 pixels square, gallery picks to 100.
				filePath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + fileName;
				startPhotoZoom(Uri.fromFile(new File(filePath)), 300);// 裁剪图片
			}
			return;
		}

		// 相册图片
		if (requestCode == 19) {
			if (data == null) {
				return;
			}
			if (resultCode == RESULT_OK) {
				ContentResolver cr = getContentResolver();
				Uri uri = data.getData();
				// The picked URI is resolved to a file through the MediaStore DATA column. With no
				// cursor the URI's own path is used, and if no path is found handling stops here.
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					filePath = null;
					try {
						if (cursor.moveToFirst()) {
							// 获取图片列名索引
							int i = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							if (i >= 0) {
								filePath = cursor.getString(i);// 图片地址
							}
						}
					} finally {
						cursor.close();// 关闭
					}
				} else {
					filePath = uri.getPath();
				}
				if (filePath == null) {
					return;
				}
				startPhotoZoom(Uri.fromFile(new File(filePath)), 100);// 裁剪图片
			}
			return;
		}

		// 获取裁剪后的图片
		if (requestCode == PHOTO_REQUEST_CUT) {
			// The crop result carries the bitmap in its extras, so with no intent there is nothing
			// to save.
			if (data == null) {
				return;
			}
			/** 将bitmap保存到目录下 **/
			File file = saveBitmap(data);// 保存裁剪后的图片
			String picturePath = file.getAbsolutePath();
			showLoading();
			// flag, set when the popup was opened, decides which side this picture belongs to.
			if (flag == 0) {
				getPicFront(picturePath);// 显示图片并生成缩略图
			} else {
				getPicReverse(picturePath);// 显示图片并生成缩略图
			}

			return;
		}
	}

	/**
	 * 图片缩放的方法
	 */
	public void startPhotoZoom(Uri uri, int size) {
		// Requests a square crop: a 1:1 aspect, size by size pixels of output, and the image
		// returned inline as the data extra that saveBitmap reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁

		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);

		intent.putExtra("return-data", true);

		// The result arrives in the PHOTO_REQUEST_CUT branch of onActivityResult.
		startActivityForResult(intent, PHOTO_REQUEST_CUT);

	}

	/**
	 * 获取bitmap，并保存
	 * 
	 * @param data
	 *            返回来的图片
	 * @return
	 */
	private File saveBitmap(Intent data) {
		File file = null;
		if (data == null) {
			return null;
		} else {
			// Each crop gets a new timestamped file in DingDang, so earlier crops are not
			// overwritten.
			file = new File(FileUtil.SDPATH + File.separator + "DingDang" + File.separator + System.currentTimeMillis()
					+ ".jpg");
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data"); // 拿到裁剪后的图片
				FileOutputStream b = null;
				try {
					b = new FileOutputStream(file);
					// 把图片写入
					photo.compress(Bitmap.CompressFormat.PNG, 50, b);
					try {
						b.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			return file;
		}
	}

}
