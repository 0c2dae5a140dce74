/*
 * Collects a company name, a registration number and a business-licence photo, then submits them
 * in one request to upgrade the logged-in user's merchant account. Tapping the photo view slides
 * up a popup that offers camera, album or cancel. The camera path uses request code 18 and the
 * album path uses 19. onActivityResult turns either result into a preview and a local path held in
 * fileLisenceName. The submit click sends only when all three values are present and canSubmit is
 * true; canSubmit is cleared while the request runs and set again by every callback of
 * callBackListener.
 */
package com.velvatec.android.app.ui;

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
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.BitmapCache;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.PictureUtil;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级为企业商户
 */
public class BusinessUpgradeEnterpriseMerchantActivity extends V1BaseActivity
{

	private View parentView;
	private LinearLayout ll_pop;
	
	private PopupWindow pop = null;
	
	/**
	 * Set by photo() before the camera opens and read back in onActivityResult to rebuild the same
	 * path, so it must not change between the two calls.
	 */
	private String fileName = "";							//保存的文件名
	/**
	 * Empty until a photo is chosen, and submit is blocked while it is empty. Holds the path that
	 * gets uploaded: the camera file itself, or for album picks the "small_" thumbnail path in the
	 * album directory.
	 */
	private String fileLisenceName = "";					//用于存放照片的名称
	
	/**
	 * Blocks a second submission while one request is still pending.
	 */
	private boolean canSubmit = true;						//当前是否可以提交请求
	
	TitleLayout titleLayout;
	
	private EditText edit_company_name;
	private EditText edit_register_number;
	private ImageView iv_businesslicense_photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept in a field because the popup is shown anchored to this root view.
		parentView=this.getLayoutInflater().inflate(R.layout.act_business_upgrade_enterprise_merchant, null);
		setContentView(parentView);
		
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * function:	initView
	 * description: 初始化界面控件对象
	 */
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		
		edit_company_name = (EditText) findViewById(R.id.edit_act_apply_merchant_title_company_name_content);
		
		edit_register_number = (EditText) findViewById(R.id.edit_act_bus_upgrad_merchant_title_register_number_content);
		
		iv_businesslicense_photo = (ImageView) findViewById(R.id.iv_act_bus_upgrad_merchant_businesslicense_photo);
		
		// Builds the popup here so pop and ll_pop are non-null before the first tap on the photo
		// view.
		initPopupWindow();
	}

	/**
	 * function:	initData
	 * description: 初始化其他数据
	 */
	@Override
	protected void initData() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return),
						R.drawable.return_icon, 
						new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                      ToastAlone.show(mActivity, "您点击了返回按钮！");
                      finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}

	/**
	 * function:	setListener
	 * description: 设置控件点击事件监听
	 */
	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts the slide-in animation on the inner layout, then shows the popup at the bottom of
		// the root view.
		case R.id.iv_act_bus_upgrad_merchant_businesslicense_photo:
			ll_pop.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.pop_translate_in));
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		
		case R.id.rl_act_bus_upgrad_merchant_btn_submit_apply:
			ToastAlone.show(mActivity, "您点击了提交申请按钮！");
			
			String company_name = edit_company_name.getText().toString().trim();					//获取公司名称
			String company_number = edit_register_number.getText().toString().trim();				//获取注册号/信用号
			
			// All three values must be non-empty; otherwise the click only shows the toast and
			// sends nothing.
			if (!TextUtils.isEmpty(company_name) && !TextUtils.isEmpty(company_number) 
					&& !TextUtils.isEmpty(fileLisenceName) && canSubmit) {
				showLoading();
				// Cleared before the request is queued, so taps made while loading are ignored.
				canSubmit = false;
				RequestNetDataUtils.requestPersonalMerToBeEnterpriseMer(getRequestQueue(), getUserInfo().getLoginUserId(),
						getUserInfo().getLoginUserId(), company_number, company_name, fileLisenceName, callBackListener);
			}
			break;

		default:
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 18 is the request code that photo() uses for the camera.
		if (requestCode == 18) {
			// The camera result is used only when the shared selection list has fewer than nine
			// entries and the camera reported RESULT_OK.
			if ((BitmapUtils.tempSelectLists.size() < 9) && resultCode == RESULT_OK) {
				// Rebuilds the exact output path that photo() passed as EXTRA_OUTPUT, using the
				// same fileName.
				String filePath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + fileName;
				Bitmap bMap = PictureUtil.getSmallBitmap(filePath);
				iv_businesslicense_photo.setImageBitmap(bMap);
				fileLisenceName = filePath;
				
			}
		} else if (requestCode == 19) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column. pickedPath stays null when the cursor is null, has no rows or lacks
					// that column.
					Cursor cursor = cr.query(uri, null, null, null, null);
					String pickedPath = null;
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
							if (column_index >= 0) {
								pickedPath = cursor.getString(column_index);
							}
						}
						// The cursor is closed whether or not a row was read.
						cursor.close();
					}
					// A final copy is needed so the anonymous image callback can capture the path.
					final String path = pickedPath;
					File file = path == null ? null : new File(path);
					if (file != null && file.exists()) {
						ToastAlone.show(mActivity, "文件存在！");
						
						BitmapCache cache = new BitmapCache(mContext);				
											
						BitmapCache.ImageCallback callBack = new BitmapCache.ImageCallback() {
							
							@Override
							public void imageload(ImageView imageView, Bitmap bitmap, Object... params) {
								// Runs once the bitmap has loaded: it shows the preview and writes
								// a thumbnail of the picked file.
								iv_businesslicense_photo.setImageBitmap(bitmap);
								
								PictureUtil.saveThumbnailImage(path);
							}
						};
						
						cache.displayBmp(iv_businesslicense_photo, "", path, callBack);
						
						// Points the upload at the thumbnail name instead of the original. For
						// example, a pick of /x/IMG_1.jpg gives <albumDir>/small_IMG_1.jpg.
						fileLisenceName = PictureUtil.getAlbumDir() + File.separator + "small_" + file.getName();
						
					} else {
						ToastAlone.show(mActivity, "文件不存在！");
					}
					
		        }
			}
		}
		
	}
	
	/**
	 * function:	photo
	 * description: 调用系统照相机
	 */
	private void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// EXTRA_OUTPUT is set only when the folder exists. Otherwise the camera opens without an
		// output target and fileName keeps its previous value.
		if (FileUtil.isExists("DingDang")) {
			// Uses a millisecond-timestamp name, such as <millis>.jpg, so each capture gets a new
			// file.
			fileName = System.currentTimeMillis() + ".jpg";
			Uri uri = Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "DingDang" + File.separator + fileName ));
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			
		}
		startActivityForResult(openCameraIntent, 18);
		
	}
	
	/**
	 * function:	initPopupWindow
	 * description: 初始化popupwindow
	 */
	private void initPopupWindow() {
		pop = new PopupWindow(mContext);
		
		View view = getLayoutInflater().inflate(R.layout.pop_plaza_release_message, null);
		
		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
		
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is needed for outside touches and the back key to dismiss a
		// PopupWindow on older Android versions.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent_plaza_release_message);
		TextView tvCamera = (TextView) view.findViewById(R.id.tv_pop_btn_photograph);
		TextView tvPhoto = (TextView) view.findViewById(R.id.tv_pop_btn_album);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_pop_btn_cancel);
		
		// Tapping the area around the inner layout closes the popup.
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
				
				// Each popup button dismisses the popup and clears the entry animation after doing
				// its own action.
				photo();
				pop.dismiss();
				ll_pop.clearAnimation();
				
			}
		});
		
		tvPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(Intent.ACTION_PICK);
				i.setType("image/*");
				// 19 matches the album branch in onActivityResult.
				startActivityForResult(i, 19);
				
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
	
	/**
	 * All three callbacks hide the loading view and re-enable submit, so the user can retry after
	 * a failure.
	 */
	V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			
			dismissLoading();
			canSubmit = true;
		}

		@Override
		public void onResponse(String response) {
			dismissLoading();
			canSubmit = true;
			
			String retcode = null;
			
			try {
				
				JSONObject obj = new JSONObject(response);
				// If optInfo or retCode is missing, an exception is thrown and retcode stays null.
				// The screen then stays open.
				JSONObject optObj = obj.getJSONObject("optInfo");
				retcode = optObj.getString("retCode");
				optObj.getString("retDesc");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Only "1000" counts as success. Any other code leaves the screen open without a
			// message.
			if ("1000".equals(retcode)) {
				/*
				 * 申请成功，关闭当前界面
				 */
				ToastAlone.show(mActivity, "提交成功，正在申请中。。。");
				finish();
				
				
			}
			
		}

		@Override
		public void returnUrl(String str) {
			dismissLoading();
			canSubmit = true;
		}

	};

}
