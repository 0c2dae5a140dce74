/*
 * Shows and edits the signed-in user's profile: masked phone number, nickname, age group and head
 * image. Profile data comes from UserUtils when the screen is created and again in onStart. The
 * age group is chosen on a wheel and sent to the update-user-info endpoint. A new head image is
 * taken with the camera or picked from the gallery, cropped square, saved to a file and uploaded
 * to the same endpoint. After each successful server reply the stored user is updated and saved.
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
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.pridavio.widget.wheelview.ArrayWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CreateThumbnailRunnable;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.PictureUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class MyInfoSecond extends V1BaseActivity implements OnClickListener{
	/**
	 * Root of the inflated layout, used as the anchor when the photo popup is shown.
	 */
	private View parentView;	
	
	private ImageView second_my_info_headImage;
	private TextView second_my_info_age;
	private TextView second_my_info_name;
	private TextView second_my_info_phone;
	
	private RelativeLayout rl_wheelview_payment_type;
	private WheelView wheelview_payment_type;
	private LinearLayout ll_pop;
	/**
	 * Entries of the age wheel, indexed by the wheel position passed to onWheelChangedListener.
	 */
	private String[] level;
	/**
	 * Timestamped name of the camera output file, set in photo() and read back when the camera
	 * returns.
	 */
	private String fileName;
	//图片的路径
	private String filePath;
	/**
	 * Request code for the crop activity. The camera and gallery results use the codes 18 and 19
	 * instead.
	 */
	public static final int PHOTO_REQUEST_CUT = 30000;
	private PopupWindow pop = null;	
	/**
	 * Copy of the user updated and saved after a successful age or head-icon upload. onStart reads
	 * its own local copy.
	 */
	UserInfo userInfo;

	/**
	 * Filled only by the wheel's changing listener. While it is empty, the confirm button just
	 * hides the wheel.
	 */
	private String sSelected = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated and set before super.onCreate, and parentView is kept for the
		// popup anchor.
		parentView = getLayoutInflater().inflate( R.layout.activity_my_info_second, null );
		setContentView(parentView);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		initPopupWindow();
		rl_wheelview_payment_type = (RelativeLayout)findViewById(R.id.second_my_info_wheelview_layout);
		wheelview_payment_type = (WheelView)findViewById(R.id.second_myinfo_wheel_wheelview);
		second_my_info_age = (TextView)findViewById(R.id.second_my_info_age);
		second_my_info_phone = (TextView)findViewById(R.id.second_my_info_phone);
		second_my_info_name = (TextView)findViewById(R.id.second_my_info_name);
		second_my_info_headImage = (ImageView)findViewById(R.id.second_my_info_headImg);
	}

	@Override
	protected void initData() {
		level = getResources().getStringArray(R.array.register_age_level);
		wheelview_payment_type.setViewAdapter(new ArrayWheelAdapter<String>(this, level));
		wheelview_payment_type.setVisibleItems(level.length);
		wheelview_payment_type.setCurrentItem(1);
		
		userInfo = UserUtils.getUserInfo(mContext);
		String phoneNum = userInfo.getUserPhone();
		// Keeps the first three and the characters from index 7 onward, so "12345678901" becomes
		// "123****8901". This needs at least seven characters, or substring throws.
		phoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length());
		second_my_info_phone.setText(phoneNum);
		// The stored age group is shown with "后" appended. getParams_2 strips the last character
		// of a wheel entry to get back the value it sends.
		second_my_info_age.setText(userInfo.getAgeGroup()+"后");
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The user is re-read on every start, so changes saved by other screens, such as the
		// nickname, show on return.
		UserInfo userInfo = UserUtils.getUserInfo(mContext);
		second_my_info_name.setText(userInfo.getNickName());
		
		String smallHeadIcon = userInfo.getSmallHeadIcon();
		// With no icon URL, the default image is chosen by sex: "1" and "2" pick the two gendered
		// drawables, and empty picks a placeholder. Any other value leaves the background as it
		// was.
		if (TextUtils.isEmpty(userInfo.getSmallHeadIcon())) {
			if (TextUtils.isEmpty(userInfo.getSex())) {
				second_my_info_headImage.setBackgroundResource(R.drawable.load_img_bg);
			}
			if ("1".equals(userInfo.getSex())) {
				second_my_info_headImage.setBackgroundResource(R.drawable.user_img_man);
			}
			if ("2".equals(userInfo.getSex())) {
				second_my_info_headImage.setBackgroundResource(R.drawable.user_img_woman);
			}
		} else {
			ImageLoader.getInstance().displayImage(smallHeadIcon, second_my_info_headImage, BitmapUtils.getRoundOptions());
		}
	}

	@Override
	protected void setListener() {
		wheelview_payment_type.addChangingListener(onWheelChangedListener);		
	}
	
	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			sSelected = level[newValue];
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.second_my_info_return:
			finish();
			break;
		case R.id.second_my_info_headImg:
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.second_myInfo_name:
			Intent intent = new Intent(mContext, MyInfoNameSecond.class);
			startActivity(intent);
			break;
		case R.id.second_myInfo_age:
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		case R.id.second_my_info_wheelview_layout:
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break ;
			// Cancel only toggles the wheel panel. The selection in sSelected is kept but not
			// sent.
			case R.id.second_myinfo_wheel_cancel: {
				ViewUtils.viewVisibility(rl_wheelview_payment_type);
			}
			break;
			case R.id.second_myinfo_wheel_sure: {
				ViewUtils.viewVisibility(rl_wheelview_payment_type);
				// The age update is sent only if the wheel has been moved at least once.
				if (!TextUtils.isEmpty(sSelected)) {
					getParams_2();
				}
			}
			break;
		default:
			break;
		}
	}
	private void getParams_2() {
		// Drops the last character of the entry, so an entry such as "90后" sends "90".
		String ageParam = sSelected.substring(0, sSelected.length()-1);
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(mActivity));
		bodyParams.put("ageGroup", ageParam);
		/*!基本信息修改*/
		new ApiUtils(MyInfoSecond.this).sendRequetByFileParams(WSConfigs.SERVER_URL_UPDATEUSERINFO, bodyParams, null, new OnRequestResultCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject body = jsonObject.getJSONObject("body");
					String resultCode = body.optString("resultCode");
					String resultDesc = body.optString("resultDesc");
					// Result code "1000" is treated as success. The label shows the wheel text,
					// but the stored value is the ageGroup returned by the server.
					if (resultCode.equals("1000")) {
						second_my_info_age.setText(sSelected);
						JSONObject data = body.optJSONObject("data");
						String ageGroup = data.optString("ageGroup");
						userInfo.setAgeGroup(ageGroup);
						UserUtils.saveLoginUser(mContext, userInfo);
					}else {
						ToastAlone.show(mContext, resultDesc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}
	/**
	 * Uploads the cropped image file under the "file" key to the same update endpoint used for the
	 * age group. On success, the returned smallHeadIcon is saved and the local file is shown
	 * through getPic.
	 */
	private void getHeadIcon(final String fileSec){
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(mActivity));
		Map<String, String> fileParams = new HashMap<String, String>();
		fileParams.put("file", fileSec);
		/*!基本信息修改*/
		new ApiUtils(MyInfoSecond.this).sendRequetByFileParams(WSConfigs.SERVER_URL_UPDATEUSERINFO, bodyParams, fileParams, new OnRequestResultCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject body = jsonObject.getJSONObject("body");
					String resultCode = body.optString("resultCode");
					String resultDesc = body.optString("resultDesc");
					if (resultCode.equals("1000")) {
						JSONObject data = body.optJSONObject("data");
						String icon = data.optString("smallHeadIcon");
						userInfo.setSmallHeadIcon(icon);
						
						UserUtils.saveLoginUser(mContext, userInfo);
						getPic(fileSec);
					}else {
						// Every failure path dismisses the loading indicator, because getPic,
						// which dismisses it on success, is not reached.
						dismissLoading();
						ToastAlone.show(mContext, resultDesc);
					}
				} catch (JSONException e) {
					dismissLoading();
					e.printStackTrace();
				}
			};
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清空拍照等照片集合
		BitmapUtils.tempSelectLists.clear();
	}
	private void initPopupWindow() {
		pop = new PopupWindow(mActivity);
		View view = getLayoutInflater().inflate(R.layout.pop_plaza_release_message, null);
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable, together with focusable and outside-touchable, lets the popup
		// close on outside touches and the back key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent_plaza_release_message);
		TextView tvCamera = (TextView) view.findViewById(R.id.tv_pop_btn_photograph);
		TextView tvPhoto = (TextView) view.findViewById(R.id.tv_pop_btn_album);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_pop_btn_cancel);
		// Tapping the dim area outside the button panel closes the popup the same way Cancel does.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		tvCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		tvPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// Opens the gallery picker. Its result comes back to onActivityResult under code
				// 19.
				startActivityForResult(intent, 19);
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
		
	}
	private void photo(){
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The output path is passed to the camera only when the folder exists. onActivityResult
		// rebuilds the same path from fileName.
		if (FileUtil.isExists("DingDang")){
			fileName = System.currentTimeMillis()+".jpg";
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(FileUtil.SDPATH + File.separator+"DingDang" + File.separator + fileName)));
		}
		startActivityForResult(openCameraIntent, 18);
	}

	/**
	 * The image is shrunk with PictureUtil and kept as the only entry of the shared list,
	 * replacing any earlier one. A thumbnail is then built on a background thread.
	 */
	private void getPic(String path) {
		//将图像进行压缩
		Bitmap bitmap = PictureUtil.getSmallBitmap(path);
		ImageItem takePhoto = new ImageItem();
		takePhoto.setBitmap(bitmap);   //此为缩略图
		takePhoto.setImagePath(path); //此为绝对路径
		/*! 单选所以，这里限制为只能添加一张图片 */
		if (BitmapUtils.tempSelectLists.size() != 0) {
			BitmapUtils.tempSelectLists.remove(0);
		}
		BitmapUtils.tempSelectLists.add(takePhoto);
		//长时间运行的事情放在线程里面执行
		new Thread(new CreateThumbnailRunnable(BitmapUtils.tempSelectLists.size()- 1)).start();	
		second_my_info_headImage.setImageBitmap(BitmapUtils.tempSelectLists.get(0).getBitmap());
		dismissLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 18) {  //原图片路径
			if (resultCode == RESULT_OK) {
				filePath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + fileName;
				// The camera file is cropped to a 300-pixel square.
				startPhotoZoom(Uri.fromFile(new File(filePath)),300);
			}
		} else if (requestCode == 19) {  //原图片路径
			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);

				if (cursor != null) {
					// Reads the file path from the first row. If there is no row or no path
					// column, the path of the uri is used instead.
					int idx = cursor.moveToFirst() ? cursor.getColumnIndex(ImageColumns.DATA) : -1;
					filePath = (idx != -1) ? cursor.getString(idx) : null;
					if (filePath == null) {
						filePath = uri.getPath();
					}

					cursor.close();
				} else {
					filePath = uri.getPath();
				}
				// Gallery images are cropped to a 150-pixel square.
				startPhotoZoom(Uri.fromFile(new File(filePath)),150);				
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) {
			if (data != null) {
				// The crop result carries the bitmap itself, and saveBitmap writes it to a new
				// file so that it can be uploaded by path.
				File file = saveBitmap(data);
				String cutPath = file.getAbsolutePath();
				getHeadIcon(cutPath);
				// The loading indicator shown here is dismissed in getPic when the upload succeeds,
				// or in getHeadIcon when it does not.
				showLoading();
			}
		}
	}

	public void startPhotoZoom(Uri uri,int size) {
		// Asks a crop activity for a square image of size by size pixels. Because return-data is
		// true, the bitmap comes back in the "data" extra read by saveBitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 裁剪图片的宽高
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private File saveBitmap(Intent data) {
		// Each save gets a new millisecond-timestamped name in the same folder as the camera
		// output. The result is null when there is no result intent.
		File sdCard = (data == null) ? null : new File(FileUtil.SDPATH+ File.separator+ "DingDang"+ File.separator+ System.currentTimeMillis()+ ".jpg");
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				try {
					FileOutputStream outStreamz = new FileOutputStream(sdCard);
					// PNG is lossless, so the quality value 50 has no effect on the output.
					photo.compress(Bitmap.CompressFormat.PNG, 50, outStreamz);
					outStreamz.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The file object is returned even if the extras were absent or writing failed, so the
		// path may point to a file that was never written.
		return sdCard;
	}

}
