/*
 * Shows the logged-in user's profile and lets the user edit it. Nickname, sex and birthday are
 * changed through dialogs built once in initView. The avatar, the page background and a photo-wall
 * grid share one bottom popup that starts the camera or the gallery, and changeType records which
 * target opened it (5, 6 or 7). A crop started by startPhotoZoom returns to onActivityResult,
 * which writes the returned bitmap to a timestamped file. Leaving by back reports RESULT_OK or
 * RESULT_CANCELED from isSetUp, and onPause saves mUserInfo through UserUtils.
 */
package com.velvatec.android.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.BackWallInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.PlazaGridView;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PersonalDetailsActivity extends V1BaseActivity {

	/**
	 * Request code passed by startPhotoZoom and matched in onActivityResult to handle the cropped
	 * image.
	 */
	public static final int PHOTO_REQUEST_CUT = 30000;
	private AlertDialog nameDialog;
	private AlertDialog.Builder sexSelectBuilder;
	private AlertDialog.Builder builder;
	private AlertDialog.Builder deleteWallPicBuilder;
	private AlertDialog deleteDialog;
	private EditText etName;
	TitleLayout titleLayout;
	private TextView tv_act_personal_detail_baseinfo_name_content;
	private TextView tv_personal_sex;
	private TextView tv_click_change_bg;
	private TextView tv_personal_birthday;
	private TextView tv_personal_phone;
	private ImageView iv_personal_icon;
	private ImageView iv_act_personal_title_bg;
	private String strName;
	private String strSelectSex;
	private String strSelectSexId;
	private String user_id;
	private PlazaGridView gv_personal_phonewall;
	private ArrayList<BackWallInfo> backWallList;
	private int deletePosition;
	private BackWallInfo addInfo;
	private PopupWindow pop = null;
	private LinearLayout ll_pop;
	private View parentView;
	/**
	 * Starts at 1; the popup-opening clicks overwrite it with 5 (avatar), 6 (background) or 7
	 * (photo-wall upload) before showing the popup.
	 */
	private int changeType = 1;
	/**
	 * Seeds the date picker and must hold "year-month-day" with a 1-based month, because
	 * initSexAndBirthdayDialog splits it on "-" and subtracts one from the month; "1990-1-1" opens
	 * on January 1, 1990 (month index 0).
	 */
	private String strYear = "1990-1-1"; 
	private String filePath;
	private DatePickerDialog datePickerDialog;
	

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The inflated root is kept in parentView because every pop.showAtLocation call anchors
		// the source popup to it.
		parentView = getLayoutInflater().inflate(R.layout.activity_personal_details, null);
		setContentView(parentView);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		// The user id and the initial name and phone values all come from mUserInfo.
		user_id = mUserInfo.getLoginUserId();
		tv_act_personal_detail_baseinfo_name_content = (TextView) findViewById(R.id.tv_act_personal_detail_baseinfo_name_content);
		tv_personal_sex = (TextView) findViewById(R.id.tv_act_personal_detail_baseinfo_sex_content);
		tv_personal_birthday = (TextView) findViewById(R.id.tv_act_personal_detail_baseinfo_birthday_content);
		iv_personal_icon = (ImageView) findViewById(R.id.iv_act_personal_detail_baseinfo_icon);
		tv_click_change_bg = (TextView) findViewById(R.id.tv_act_personal_detail_btn_click_change_bg);
		tv_personal_phone = (TextView) findViewById(R.id.tv_act_personal_detail_baseinfo_phone_content);
		gv_personal_phonewall = (PlazaGridView) findViewById(R.id.gv_act_personal_detail_phonewall);

		tv_act_personal_detail_baseinfo_name_content.setText(mUserInfo.getNickName());
		String mobile = mUserInfo.getUserPhone();
		tv_personal_phone.setText(mobile);

		iv_act_personal_title_bg=(ImageView) findViewById(R.id.iv_act_personal_title_bg);
		
		// 初始化修改姓名的对话框
		initEditNameDialog();
		// 初始化删除电子墙图片的单选框
		initDeleteDialog();
		// 初始化选择性别与生日的对话框
		initSexAndBirthdayDialog();
		// 选择图片的来源
		initPopupWindow();
	}

	@Override
	protected void initData() {
		// The return button sets the same result as onBackPressed, so both exits report isSetUp
		// the same way.
		titleLayout.addLeftButton(
				new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isSetUp()) {
							setResult(RESULT_OK);
						} else {
							setResult(RESULT_CANCELED);
						}
						finish();
					}

				}), TitleLayout.Title_Gravity.LEFT);
		// The wall list always begins with one placeholder whose image id is "upload". The grid
		// click listener and the adapter both recognise it by that id rather than by its position.
		backWallList = new ArrayList<BackWallInfo>();
		addInfo = new BackWallInfo();
		addInfo.setImg_id("upload");

		backWallList.add(addInfo);
		wallAdapter = new PersonalAdapter(mContext);
		gv_personal_phonewall.setAdapter(wallAdapter);
		wallAdapter.setDatas(backWallList);

	}
	/*按系统返回键的时候处理事情*/
	@Override
	public void onBackPressed() {
		if (isSetUp()) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	protected void setListener() {
		gv_personal_phonewall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on the "upload" placeholder opens the source popup for the photo wall. Any
				// other tap remembers the position in deletePosition and shows the delete dialog.
				if ("upload".equals(((BackWallInfo) parent.getItemAtPosition(position)).getImg_id())) {
					changeType = 7;
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					if (deleteDialog != null) {
						deletePosition = position;
						deleteDialog.show();
					}
				}
			}

		});
	}

	@Override
	public void onClick(View view) {

		// The birthday case is last, so it needs no break. An id not listed here does nothing.
		switch (view.getId()) {

		case R.id.tv_act_personal_detail_btn_click_change_bg:
			// 6 marks the page background as the target of the picture that is chosen next.
			changeType = 6;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_act_personal_detail_baseinfo_icon:
			// 5 marks the avatar as the target.
			changeType = 5;
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			
			break;
		case R.id.tv_act_personal_detail_baseinfo_name:
			if (nameDialog != null) {
				nameDialog.show();
			}
			break;
		case R.id.tv_act_personal_detail_baseinfo_sex:
			if (sexDialog != null) {
				sexDialog.show();
			}
			break;
		case R.id.tv_act_personal_detail_baseinfo_birthday:
			if (datePickerDialog != null) {
				datePickerDialog.show();
			}
		}

	}

	private AlertDialog sexDialog;

	private void initEditNameDialog() {

		// The dialog's EditText is looked up once and kept in etName, so the positive button reads
		// whatever was typed last.
		builder = new AlertDialog.Builder(mActivity);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_personalset_name, null);
		etName = (EditText) view.findViewById(R.id.et_name);

		builder.setTitle("请输入姓名");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The input is trimmed before it is stored and shown. An empty or all-blank entry
				// therefore shows an empty name.
				strName = etName.getText().toString().trim();
				tv_act_personal_detail_baseinfo_name_content.setText(strName);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				nameDialog.dismiss();
			}
		});
		builder.setView(view);
		nameDialog = builder.create();
	}

	private void initSexAndBirthdayDialog() {
		sexSelectBuilder = new AlertDialog.Builder(mActivity);
		sexSelectBuilder.setTitle("请选择性别");
		// Only a stored sex of "2" preselects the second choice. Any other value, null included,
		// preselects index 0, because "2".equals(null) is false.
		sexSelectBuilder.setSingleChoiceItems(new String[] { "男", "女" }, "2".equals(mUserInfo.getSex()) ? 1 : 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A choice closes the dialog at once. Index 0 maps to the first label and
						// any other index to the second.
						sexDialog.dismiss();
						strSelectSex = which == 0 ? "男" : "女";
						tv_personal_sex.setText(strSelectSex);
					}
				});
		sexDialog = sexSelectBuilder.create();

		// The three parts of strYear become the picker's start date; a value that is not three
		// numbers joined by "-" would throw here.
		String[] date = strYear.split("-");
		datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is 0-based, so one is added. Picking March 5, 2000 gives monthOfYear
				// 2 and stores "2000-3-5", the same shape the constructor parses.
				strYear = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
				tv_personal_birthday.setText(strYear);
			}
		}, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
	}

	private void initDeleteDialog() {
		deleteWallPicBuilder = new AlertDialog.Builder(mActivity);
		String[] deleteItems = { "删除" };

		// A one-item single-choice list with that item preselected. Choosing it closes
		// deleteDialog, and also sexDialog when one has been built.
		deleteWallPicBuilder.setSingleChoiceItems(deleteItems, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (sexDialog != null) {
					sexDialog.dismiss();
				}
				switch (which) {
				case 0:
					deleteDialog.dismiss();
					break;
				default:
					break;
				}

			}
		});
		deleteDialog = deleteWallPicBuilder.create();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Camera (18) and gallery (19) results fall through without work; only the crop result
		// below is processed.
		switch (requestCode) {			
		case 18:
		case 19:
			break;

		default:
			break;
		
		}
		
		switch (requestCode) {
		case PHOTO_REQUEST_CUT:	
		
			// The save runs synchronously on this thread between showing and dismissing the
			// loading indicator. A null data intent makes saveBitmap return null at once.
			showLoading();
			saveBitmap(data);
			dismissLoading();
			break;
		}
		
	}

	private String fileName;
	/**
	 * Builds a target file named from the current time in milliseconds, e.g. "<millis>.jpg" in a
	 * fixed subfolder of FileUtil.SDPATH.
	 */
	private File saveBitmap(Intent data) {
		if(data==null)return null;
		String path = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + System.currentTimeMillis() + ".jpg";
		File mFile = new File(path);

		Bundle extras = data.getExtras();
		Bitmap photo = null;
		if (extras != null) {
			// "data" is where the crop activity puts the bitmap when startPhotoZoom sets
			// return-data. It is compressed as PNG, for which the quality argument of 50 has no
			// effect.
			photo = extras.getParcelable("data");
			try {
				FileOutputStream stream1 = new FileOutputStream(mFile);
				photo.compress(Bitmap.CompressFormat.PNG, 50, stream1);
				stream1.close();
			} catch (FileNotFoundException e) {
				// Stream errors are only printed; the File object is returned either way, as it is
				// when extras is null and nothing is written.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mFile;
	}

	/**
	 * Asks a crop activity for a square (1:1) crop scaled to outputSize by outputSize pixels.
	 * Because return-data is true, the bitmap comes back inside the result intent under
	 * PHOTO_REQUEST_CUT.
	 */
	public void startPhotoZoom(Uri uri, int outputSize) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	/**
	 * 选择图片来源（拍照/相册）的弹窗
	 */
	private void initPopupWindow() {
		// A background drawable together with focusable and outside-touchable settings lets a
		// touch outside the popup close it.
		pop = new PopupWindow(mActivity);

		View view = this.getLayoutInflater().inflate(R.layout.pop_plaza_release_message, null);

		ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent_plaza_release_message);
		TextView tvCamera = (TextView) view.findViewById(R.id.tv_pop_btn_photograph);
		TextView tvPhoto = (TextView) view.findViewById(R.id.tv_pop_btn_album);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_pop_btn_cancel);
		// A tap on the parent area, on Cancel, or on either source button dismisses the popup and
		// clears any animation on ll_pop.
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
				// The gallery pick uses request code 19, matching the camera's 18 in
				// onActivityResult.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");// 相片类型

				startActivityForResult(intent, 19);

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
	private void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// An output file is requested only when FileUtil.isExists reports the folder; its
		// timestamped name is kept in fileName. Otherwise the camera intent carries no
		// EXTRA_OUTPUT.
		if (FileUtil.isExists("DingDang")) {
			fileName = System.currentTimeMillis() + ".jpg";
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "DingDang" + File.separator + fileName)));
		}
		startActivityForResult(openCameraIntent, 18);
	}
	/**
	 * isSetUp defaults to true, so both exits report RESULT_OK unless setSetUp(false) was called
	 * first.
	 */
	public boolean isSetUp() {
		return isSetUp;
	}

	public void setSetUp(boolean isSetUp) {
		this.isSetUp = isSetUp;
	}

	private PersonalAdapter wallAdapter;
	private boolean isSetUp = true;
	/**
	 * Grid adapter for the photo wall: the "upload" placeholder shows the add icon, and every
	 * other entry loads img_path through ImageLoader with round options.
	 */
	class PersonalAdapter extends V1BaseAdapter<BackWallInfo> {

		public PersonalAdapter(Context context) {
			super(context);
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// New item views are inflated once and tagged with a ViewHolder. Recycled views reuse
			// the holder instead of calling findViewById again.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_fr_personal_plaza_gv_image_show, null, false);
				viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BackWallInfo item = getItem(position);
			Log.i("zhc", datas.size()+ " position " + position + " item.getImg_id() "+item.getImg_id());
			if ("upload".equals(item.getImg_id())) {
				viewHolder.iv_show.setImageResource(R.drawable.icon_addpic_unfocused);				
			} else {
				ImageLoader.getInstance().displayImage(item.getImg_path(), viewHolder.iv_show, BitmapUtils.getRoundOptions());
			}
			// 根据屏幕尺寸调整图片控件的大小
			ViewUtils.resizeImageViewForGridViewDependentOnScreenSize(viewHolder.iv_show, 4, 5, 1);

			return convertView;
		}

		@Override
		public int getCount() {
			// Caps the grid at eight cells: with ten entries in datas, only positions 0 to 7 are
			// shown.
			return datas.size()<8?datas.size():8;
		}

		private class ViewHolder {
			ImageView iv_show;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Redraws the grid each time the activity becomes visible, using whatever backWallList
		// currently holds.
		wallAdapter.notifyDataSetChanged();
	}

	/**
	 * 离开页面时保存当前登录用户信息
	 */
	@Override
	protected void onPause() {
		// mUserInfo is saved every time the activity pauses, before the base class handles
		// onPause.
		UserUtils.updateLoginUser(mContext, mUserInfo, null);
		super.onPause();
	}
}
