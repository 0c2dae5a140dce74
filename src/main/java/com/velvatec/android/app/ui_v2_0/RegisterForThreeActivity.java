/*
 * Runs the third quick-registration step, where the user picks an avatar and then submits their
 * nickname, age group and an optional photo. Tapping the avatar opens a popup that offers the
 * camera or the gallery. Either result is sent to the system crop activity, and the bitmap it
 * returns is saved as a JPEG whose path goes into filePath. The submit button becomes clickable
 * only after a photo result arrives, while the title's skip button submits at once. On result code
 * "1000" the returned age group and small icon are written into the stored user, ServeAdActivity
 * opens and this screen finishes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 快速注册页面第三步
 * 
 */
public class RegisterForThreeActivity extends V1BaseActivity {

	TitleLayout titleLayout;
	private TextView btn_act_quick_regis_submit;
	private ImageView second_my_info_headImage;
	/**
	 * Target started by the success callback; both submit paths assign it before completeInfo
	 * runs.
	 */
	private android.content.Intent intent;
	private TextView tv_act_login_jump_right;

	private LinearLayout ll_pop ;
	/**
	 * Built once in initData and reused each time the avatar is tapped.
	 */
	private PopupWindow pop = null;
	
	/**
	 * The whole inflated layout, kept so that the popup can be anchored to its bottom.
	 */
	private View parentView;//popwindow layout
	/* 用来标识请求照相功能的activity */
	private static final int CAMERA_WITH_DATA = 18;
	/* 用来标识请求gallery的activity */
	private static final int PHOTO_PICKED_WITH_DATA = 19;
	/* 从相册裁剪完 */
	private static final int CHOOSE_PICTURE = 20;
	/* 拍照的照片存储位置 */
	private static String fileName;
	/**
	 * Path uploaded as "file1". The camera result sets it from fileName, the gallery result from
	 * the picked item, and saveBitmap then replaces it with the cropped JPEG.
	 */
	private String filePath; //相片所在文件夹
	private String userPhone;
	private String password;
	private String referrerPhone;

	private String checkCode;
	private String agelevel;
	private  String userInfoId;
	private String sex;
	private String nickName;
	/**
	 * Request code for the crop activity started by startPhotoZoom.
	 */
	public static final int PHOTO_REQUEST_CUT = 30000;// 结果
	/**
	 * Loaded in initData; the success callback updates it and saves it back.
	 */
	UserInfo userInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated by hand so that parentView can later anchor the popup.
		parentView = getLayoutInflater().inflate(R.layout.activity_register_for_three, null);
		setContentView(parentView);
		agelevel = getIntent().getStringExtra("agelevel");
		userInfoId = getIntent().getStringExtra("userInfoId");
		sex = getIntent().getStringExtra("sex");
        // Requires the "nickName" extra to be present and at least two characters long; its last
        // two characters are removed.
        nickName = getIntent().getStringExtra("nickName").substring(0, getIntent().getStringExtra("nickName").length()-2);
		// The layout and the extras are ready before super.onCreate, and initView needs the layout
		// for its findViewById calls.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		second_my_info_headImage = (ImageView) findViewById(R.id.second_my_info_headImage);
		btn_act_quick_regis_submit = (TextView) findViewById(R.id.btn_act_quick_regis_submit);
		// Stays unclickable until onActivityResult receives a photo.
		btn_act_quick_regis_submit.setClickable(false);
	}

	@Override
	protected void initData() {
		userInfo = UserUtils.getUserInfo(mContext);
		// The placeholder avatar is chosen by sex: "1" picks the man image and any other value the
		// woman image.
		second_my_info_headImage.setImageResource(sex.equals("1")?R.drawable.user_img_man:R.drawable.user_img_woman);
		titleLayout.addRightButton(new TitleTextViewInfo("str_title_tv_jump",
				getResources().getString(R.string.str_title_tv_jump),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The skip button submits at once, so filePath may still be empty and then
						// no file is sent.
						intent = new android.content.Intent(RegisterForThreeActivity.this, ServeAdActivity.class);
						setResult(RESULT_OK);
						//跳转完善用户信息
						completeInfo();
					}
				}), TitleLayout.Title_Gravity.RIGHT);
		// The title view is found by the same key string given to TitleTextViewInfo above.
		tv_act_login_jump_right = titleLayout.getTitleTextView("str_title_tv_jump");
		tv_act_login_jump_right.setTextColor(res.getColor(R.color.white));
		initPopupWindow();

		
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// setResult can follow completeInfo because finish only happens later, inside the
		// callback.
		case R.id.btn_act_quick_regis_submit: // 肯定
			intent = new android.content.Intent(this, ServeAdActivity.class);
			//跳转完善用户信息
			completeInfo();
			setResult(RESULT_OK);
			break;
		case R.id.second_my_info_headImage: // 选择头像
			// Opens the camera, album and cancel popup along the bottom edge.
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 完善用户信息
	 */
	private void completeInfo(){
		
			//显示加载框提示
			showLoading();
			//设置请求参数
			Map<String, String> bodyParams = new HashMap<String, String>();
			bodyParams.put("loginUserId", userInfoId);
			bodyParams.put("nickName", nickName);
			// Only the first two characters are sent, so an age level such as "80s" becomes "80".
			// An empty or null value sends "".
			bodyParams.put("ageGroup", (TextUtils.isEmpty(agelevel) ? "" :agelevel.substring(0, 2)));

			/** 文件 */
			Map<String, String> fileParams = new HashMap<String, String>();
			ArrayList<ImageItem> tempSelectLists = BitmapUtils.tempSelectLists;
			// The photo is uploaded only once a path exists; otherwise only the text fields are
			// sent.
			if (!TextUtils.isEmpty(filePath)) {
				fileParams.put("file1", filePath);
			}
			//请求网络
			new ApiUtils(mContext).sendRequetByFileParams(WSConfigs.SERVER_URL_COMPLETE, bodyParams,fileParams,  
					new OnRequestResultCallBack() {
						@Override
						public void onSuccess(String result) {
							dismissLoading();
							//解析响应字段
							try {
								// Reads resultCode and resultDesc from the "body" object; the
								// loading view is dismissed before parsing, so an error here does
								// not leave it showing.
								JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
								String resultCode = jsonObject.optString("resultCode");
								String resultDesc = jsonObject.optString("resultDesc");
								//验证返回的数据
								if(resultCode.equals("1000")){
									// On success, the server's age group and small head icon
									// overwrite the stored user's values before it is saved.
									String ageGroup = jsonObject.optJSONObject("data").optString("ageGroup");
									userInfo.setAgeGroup(ageGroup);
									String icon = jsonObject.optJSONObject("data").optString("smallHeadIcon");
									userInfo.setSmallHeadIcon(icon);
									UserUtils.saveLoginUser(mContext, userInfo);
									// Starts whichever activity the calling path put into intent.
									startActivity(intent);
									finish();
									
								}else{
									//请求解析错误，做出错误提示
									ToastAlone.show(mContext, resultDesc);
								}
							} catch (JSONException e) {
								// A malformed response is only logged, and the screen stays open
								// without any message.
								e.printStackTrace();
							}
						}
					});
	}

	/**
	 * Asks the system crop activity for a square size × size image. Camera photos are cropped to
	 * 300 and gallery picks to 150.
	 */
	public void startPhotoZoom(Uri uri, int size) {

        android.content.Intent intent = new android.content.Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// With return-data set, the cropped bitmap comes back in the "data" extra, which
		// saveBitmap reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		if (requestCode == CAMERA_WITH_DATA) {
			if (resultCode == RESULT_OK) {
				// Rebuilds the path the camera was told to write to, using the fileName value that
				// photo() set.
				filePath = FileUtil.SDPATH + File.separator + "DingDang"
						+ File.separator + fileName;
				 // 将保存在本地的图片取出并缩小后显示在界面上
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
                // A photo now exists, so the submit button is restyled and made clickable.
                btn_act_quick_regis_submit.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_orange);
				btn_act_quick_regis_submit.setClickable(true);
			}
		} else if (requestCode == PHOTO_PICKED_WITH_DATA) {
			// Runs only when an image was actually picked.
			if (resultCode == RESULT_OK&& data != null) {
				// 获得图片的uri
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				if (cursor != null) {
					// The "_data" column gives the file system path of a media-store row; if there
					// is no such column or no row, the Uri path is used instead.
					int column_index = cursor.getColumnIndex("_data"); 
					if (cursor.moveToFirst() && column_index >= 0) {
						filePath = cursor.getString(column_index);
					} else {
						filePath = uri.getPath();
					}
					cursor.close();
				} else {
					filePath = uri.getPath();
				}
				 // 将保存在本地的图片取出并缩小后显示在界面上
				 startPhotoZoom(Uri.fromFile(new File(filePath)), 150);
				btn_act_quick_regis_submit.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_orange);
				btn_act_quick_regis_submit.setClickable(true);
			}
		} else if (requestCode == CHOOSE_PICTURE) {
			if (resultCode == RESULT_OK) {
				// Shows the first item's bitmap from the shared selection list, which must hold at
				// least one entry.
				second_my_info_headImage.setImageBitmap(BitmapUtils.tempSelectLists.get(0).getBitmap());
				btn_act_quick_regis_submit.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_orange);
				btn_act_quick_regis_submit.setClickable(true);
			}
		} else if (requestCode == PHOTO_REQUEST_CUT) { // 设置切割
			if (resultCode == RESULT_OK) {
				// Only a confirmed crop is saved; a cancelled one leaves filePath unchanged.
				saveBitmap(data);
			}
		}
	}
	
	
	/**
	 * Writes the cropped bitmap to a new file named by the current time in milliseconds. It shows
	 * the bitmap in the avatar view and points filePath at the file, and returns null when data is
	 * null.
	 */
	private File saveBitmap(android.content.Intent data) {
		File file = null;
		if (data == null) {
			file = null;
		} else {
			file = new File(FileUtil.SDPATH + File.separator + "DingDang"
					+ File.separator + System.currentTimeMillis() + ".jpg");
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				second_my_info_headImage.setImageBitmap(photo);
				FileOutputStream outStreamz =null;
				try {
					outStreamz = new FileOutputStream(file);
					// JPEG quality 50 keeps the upload small.
					photo.compress(Bitmap.CompressFormat.JPEG, 50, outStreamz);
					outStreamz.close();
					// filePath changes only after the stream has closed without an exception.
					filePath = file.getAbsolutePath();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	
	private void initPopupWindow(){
		// Full width and wrap-content height, so the popup sits as a sheet at the bottom.
		pop = new PopupWindow(mActivity);
		View view = getLayoutInflater().inflate(R.layout.pop_plaza_release_message, null);
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        pop.setWidth(LayoutParams.FILL_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // The empty background drawable, together with focusable and outside-touchable, lets taps
        // outside the content close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent_plaza_release_message);
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_pop_btn_photograph); //照相
        TextView tvPhoto = (TextView) view.findViewById(R.id.tv_pop_btn_album);  //相册
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_pop_btn_cancel);  //取消
        // A tap on the dimmed parent area closes the popup just as cancel does.
        parent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
        tvCamera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
        tvPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Asks any image picker for one image; the result arrives under
				// PHOTO_PICKED_WITH_DATA.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
        tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_pop.clearAnimation();
			}
		});
        
        
	}
	
	/*
	 * 使用系统当前日期加以调整作为照片的名称
	 */
	private void photo() {

        // Starts the camera capture, whose result arrives under CAMERA_WITH_DATA.
        android.content.Intent openCameraIntent = new android.content.Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Only when the folder exists does the camera get a target file, and the static fileName
		// is kept so that onActivityResult can rebuild the same path.
		if (FileUtil.isExists("DingDang")==true) {
			fileName = System.currentTimeMillis() + ".jpg";
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(new File(FileUtil.SDPATH + File.separator
							+ "DingDang" + File.separator + fileName)));
		}
		startActivityForResult(openCameraIntent, CAMERA_WITH_DATA);

	}


}
