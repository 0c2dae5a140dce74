/*
 * Collects a company's name, business license number, address and one license photo, then uploads
 * them as a multipart request and, when the server answers with code "1000", marks the stored user
 * as a merchant in review and opens MyCfSecondBusinessIng. The photo comes from the camera
 * (request 18) or the gallery (request 19), is cropped square (request PHOTO_REQUEST_CUT), saved
 * to a file, and then stored as the only entry of the static BitmapUtils.tempSelectLists.
 * Submission reads that list, and onDestroy clears it so the next screen starts with no photo.
 * initView builds the title button and the photo-source popup, and onClick shows that popup or
 * submits.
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
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CreateThumbnailRunnable;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.PictureUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCfSecondBusinessNo extends V1BaseActivity {
    @ViewInject(R.id.second_mycf_businessno_title)
    private TitleLayout titleLayout;
    @ViewInject(R.id.second_mycf_businessno_address)
    private EditText businessAddress;
    @ViewInject(R.id.second_mycf_businessno_name)
    private EditText businessName;
    @ViewInject(R.id.second_mycf_businessno_num)
    private EditText businessNum;
    @ViewInject(R.id.second_mycf_businessno_img)
    private ImageView second_mycf_businessno_img;

    /**
     * Set from the inputs on each submit, and companyName is read again in the success callback to
     * update the stored user.
     */
    private String companyName, licenseNo, address;

    /*die chu chuang ti*/
    private PopupWindow pop = null;
    /**
     * Inner layout of the popup; every dismiss path also clears its animation.
     */
    private LinearLayout ll_pop;
    /**
     * Kept from onCreate because the popup needs a view in the window to anchor itself to.
     */
    private View parentView;
    private String filePath;
    /**
     * Request code for the crop step, alongside 18 for the camera and 19 for the gallery.
     */
    public static final int PHOTO_REQUEST_CUT = 30000;
    /**
     * Timestamp name chosen when the camera is launched and read back in onActivityResult to
     * rebuild the photo's path.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated by hand, rather than by id, so parentView can be kept as the
        // popup anchor.
        parentView = getLayoutInflater().inflate(R.layout.activity_my_cf_second_business_no, null);
        setContentView(parentView);
        // Injection runs before super.onCreate, so the annotated fields are already bound when the
        // base class starts.
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 左边标题
     */
    private void addTitleButton() {
        titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }),
                TitleLayout.Title_Gravity.LEFT);

    }


    @Override
    protected void initView() {
        addTitleButton();
        // The popup is built once here and only shown or dismissed after this.
        initPopupWindow();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.second_mycf_businessno_img:
                // Shows the popup full-width at the bottom of the screen, as its width and height
                // are set in initPopupWindow.
                pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.second_mycf_businessno_submit:
                getParams_2();
                break;

        }
    }

    /**
     * Validates the inputs, then sends the text fields as body parameters and the selected photo
     * as file parameters. The loading indicator is dismissed on each branch that ends the request.
     */
    private void getParams_2() {
        companyName = businessName.getText().toString();
        licenseNo = businessNum.getText().toString();
        address = businessAddress.getText().toString();

        // Name is checked first, then license number, and only the first missing one is reported.
        // Address is sent even when empty.
        if (TextUtils.isEmpty(companyName)) {
            ToastAlone.show(mContext, "企业名称不能为空");
        } else if (TextUtils.isEmpty(licenseNo)) {
            ToastAlone.show(mContext, "营业执照号码不能为空");
        } else {
            showLoading();
            ApiUtils apiUtils = new ApiUtils(mContext);
            Map<String, String> bodyParams = new HashMap<String, String>();
            bodyParams.put("loginUserId", UserUtils.getUserInfoId(mContext));
            bodyParams.put("companyName", companyName);
            bodyParams.put("licenseNo", licenseNo);
            bodyParams.put("address", address);

            Map<String, String> fileParams = new HashMap<String, String>();
            // Static list shared with getPic. It holds at most one photo, because getPic replaces
            // index 0.
            List<ImageItem> imageItems = BitmapUtils.tempSelectLists;
            if (imageItems != null && imageItems.size() > 0) {
                for (int i = 0; i < imageItems.size(); i++) {
                    // Keys are numbered by position, so a single photo is sent as "file0". The
                    // thumbnail path, not the cropped file, is what gets uploaded.
                    fileParams.put("file" + i, imageItems.get(i).getThumbnailPath());
                }
                apiUtils.sendRequetByFileParams(WSConfigs.SERVER_URL_COMPANYCERT, bodyParams, fileParams, new OnRequestResultCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject bodyObject = jsonObject.getJSONObject("body");
                            String resultCode = bodyObject.optString("resultCode");
                            String resultDesc = bodyObject.optString("resultDesc");
                            // "1000" is the only code treated as success. Any other code shows the
                            // server's resultDesc as a toast.
                            if (resultCode.equals("1000")) {
                                dismissLoading();
                                UserInfo userInfo = UserUtils.getUserInfo(mContext);
                                userInfo.setCompanyName(companyName);
                                // Status "4" is saved locally along with the new company name, so
                                // other screens can read it from the stored user without another
                                // request.
                                userInfo.setMerchantStatus("4");
                                UserUtils.saveLoginUser(mContext, userInfo);
                                Intent intent = new Intent(MyCfSecondBusinessNo.this, MyCfSecondBusinessIng.class);
                                startActivity(intent);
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
                // With no photo selected, no request is sent.
                dismissLoading();
                ToastAlone.show(mContext, "营业执照照片不能为空");
            }
        }
    }


    /**
     * 拍照/相册选择弹窗
     */
    private void initPopupWindow() {
        pop = new PopupWindow(mActivity);

        View view = this.getLayoutInflater().inflate(R.layout.pop_plaza_release_message, null);

        //外层加载进来的view
        ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // the popup or the back key dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        //每个控件分别进行响应的点击事件
        //根布局
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent_plaza_release_message);
        //拍照
        TextView tvCamera = (TextView) view.findViewById(R.id.tv_pop_btn_photograph);
        //相册
        TextView tvPhoto = (TextView) view.findViewById(R.id.tv_pop_btn_album);
        //取消
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_pop_btn_cancel);

        /***********************************根布局的click事件********************************************************************/
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The root fills the popup, so tapping outside the inner panel acts like cancel.
                pop.dismiss();
                ll_pop.clearAnimation();
            }
        });
        /****************************************拍照的click事件***************************************************************************/
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photo();
                pop.dismiss();
                ll_pop.clearAnimation();
            }
        });
        /****************************************相册的click事件************************************************************************/
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The gallery result comes back in onActivityResult under request code 19.
                startActivityForResult(intent, 19);
                pop.dismiss();
                ll_pop.clearAnimation();
            }
        });
        /*****************************************取消的click事件***********************************************************************/
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_pop.clearAnimation();
            }
        });
    }

    /**
     * 拍照
     */
    private void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // fileName and EXTRA_OUTPUT are set only when the folder exists. Otherwise the camera gets
        // no output path, and fileName keeps its earlier value.
        if (FileUtil.isExists("DingDang")) {// 判断文件夹是否存在 设置默认文件夹
            fileName = System.currentTimeMillis() + ".jpg";
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(FileUtil.SDPATH + File.separator + "DingDang" + File.separator + fileName)));
        }
        startActivityForResult(openCameraIntent, 18);

    }

    /**
     * Loads a scaled-down bitmap of the cropped file and makes it the single selected photo. A
     * thumbnail is built for it on a background thread, and the image is shown in the preview.
     */
    private void getPic(String cutPath) {
        Bitmap bitmap = PictureUtil.getSmallBitmap(cutPath);
        ImageItem takePhoto = new ImageItem();
        takePhoto.setBitmap(bitmap);
        takePhoto.setImagePath(cutPath);

        // Dropping the old entry before adding keeps the list at one photo. For example, [A]
        // becomes [] and then [B], so the thumbnail runnable gets index 0.
        if (BitmapUtils.tempSelectLists.size() != 0) {
            BitmapUtils.tempSelectLists.remove(0);
        }
        BitmapUtils.tempSelectLists.add(takePhoto);
        new Thread(new CreateThumbnailRunnable(BitmapUtils.tempSelectLists.size() - 1)).start();
        second_mycf_businessno_img.setImageBitmap(BitmapUtils.tempSelectLists.get(0).getBitmap());
        // Closes the loading shown by onActivityResult just before this call.
        dismissLoading();
    }

    /**
     * Routes the three request codes, and each one proceeds only on a usable result. Camera and
     * gallery both lead to a crop, and the crop result leads to saveBitmap and getPic.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 拍摄的时候
         */
        if (requestCode == 18) {//拍摄的时候
            if (resultCode == RESULT_OK) {
                // Same folder and fileName as in photo(), so this points at the file the camera
                // wrote.
                filePath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + fileName;
                // Camera shots are cropped to 300x300.
                startPhotoZoom(Uri.fromFile(new File(filePath)), 300);
            }
        }

        /**
         * 相册选择的时候
         */
        else if ((requestCode == 19)) {//相册选择的时候
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                // Resolves the gallery URI to a file path through the MediaStore DATA column.
                Cursor cursor = cr.query(uri, null, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A missing column (index -1) or an empty cursor gives null, and then no crop
                    // is started.
                    filePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                } else {
                    // Without a cursor, the URI path itself is used as the file path.
                    filePath = uri.getPath();
                }
                if (filePath != null) {
                    // Gallery picks are cropped to 100x100, smaller than camera shots.
                    startPhotoZoom(Uri.fromFile(new File(filePath)), 100);
                }

            }
        }
        /**
         * 裁剪之后的回调
         */
        else if (requestCode == PHOTO_REQUEST_CUT) {
            if (data != null) {
                File file = saveBitmap(data);
                if (file != null) {
                    String cutPath = file.getAbsolutePath();
                    // Loading is shown here and closed at the end of getPic.
                    showLoading();
                    getPic(cutPath);
                }
            }
        }

    }

    /**
     * 裁剪
     */
    public void startPhotoZoom(Uri uri, int size) {
        // Asks the system crop activity for a square crop. outputX and outputY both equal size, so
        // 300 gives 300x300 pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // return-data makes the crop activity put the bitmap in the result extras under "data",
        // which is where saveBitmap reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 保存bitmap
     */
    private File saveBitmap(Intent data) {
        // Writes the cropped bitmap from the crop result to a new file and returns it. It returns
        // null when data is null, when there is no "data" bitmap, or when writing fails.
        File file = null;
        if (data == null) {
            file = null;
        } else {
            // A fresh timestamp name, so each crop writes its own file instead of overwriting the
            // camera shot.
            file = new File(FileUtil.SDPATH + File.separator + "DingDang" + File.separator + System.currentTimeMillis() + ".jpg");
            Bundle extras = data.getExtras();
            if (extras != null) {
                Bitmap photo = extras.getParcelable("data");
                if (photo == null) {
                    return null;
                }
                FileOutputStream outStreamz;
                try {
                    outStreamz = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 50 is ignored by Bitmap.compress.
                    photo.compress(Bitmap.CompressFormat.PNG, 50, outStreamz);
                    outStreamz.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    file = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }

        }

        return file;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared static list so no photo carries over to the next use of it.
        BitmapUtils.tempSelectLists.clear();
    }
}
