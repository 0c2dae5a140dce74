/*
 * Reuses the personal-message posting screen and replaces only its submit action. It checks the
 * text, gathers one file path per picked picture, and posts them with the user id and location. On
 * success it clears the shared picture list and returns RESULT_OK.
 */
package com.velvatec.android.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布广场消息（v2）：页面、拍照/相册选图与缩略图都沿用 ReleasePersonalMessageActivity，
 * 只把"发布"改为 talk/publishSquare 提交（文字 + 图片 files）。成功后 RESULT_OK，调用方刷新第一页。
 */
public class ReleasePlazaMessageActivity extends ReleasePersonalMessageActivity {

	@Override
	protected void initView() {
		// The parent screen builds the views first; hiding each switch's parent removes the whole
		// row, not just the switch.
		super.initView();
		// talk/publishSquare 不带匿名、同步参数：这两个开关不显示
		((View) findViewById(R.id.sb_act_release_plaza_anonymity_release).getParent()).setVisibility(View.GONE);
		((View) findViewById(R.id.sb_act_release_plaza_synchronization_to_index).getParent()).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is taken over; every other click keeps the parent's handling.
		if (v.getId() == R.id.tv_act_release_plaza_btn_submit_release) {
			publishSquare();
		} else {
			super.onClick(v);
		}
	}

	private void publishSquare() {
		String content = ((EditText) findViewById(R.id.edit_act_release_plaza_content)).getText().toString().trim();
		// Content is trimmed first, so text made only of spaces is rejected too.
		if (TextUtils.isEmpty(content)) {
			ToastAlone.show(mActivity, "请输入发布内容");
			return;
		}
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(mContext));
		bodyParams.put("content", content);
		bodyParams.put("lat", Constants.LAT + "");
		bodyParams.put("lng", Constants.LNG + "");

		// 每张图一个 files 部分；缩略图线程未完成时用原图
		Map<String, String> fileParams = new HashMap<String, String>();
		for (int i = 0; i < BitmapUtils.tempSelectLists.size(); i++) {
			ImageItem item = BitmapUtils.tempSelectLists.get(i);
			// For example, an item whose thumbnail path is empty uploads its original image path
			// instead.
			String path = TextUtils.isEmpty(item.getThumbnailPath()) ? item.getImagePath() : item.getThumbnailPath();
			// The keys file0, file1 and so on keep each picture's key unique within the map.
			fileParams.put("file" + i, path);
		}

		showLoading();
		new ApiUtils(this).sendRequetByFileParams(WSConfigs.SERVER_URL_PUBLISH_SQUARE, bodyParams, fileParams,
				new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String result) {
						dismissLoading();
						try {
							JSONObject body = new JSONObject(result).getJSONObject("body");
							// Only resultCode "1000" inside the body object counts as success;
							// otherwise the server's resultDesc is shown.
							if ("1000".equals(body.optString("resultCode"))) {
								// Clearing the shared selection before finishing lets the next
								// post start with no pictures.
								BitmapUtils.tempSelectLists.clear();
								setResult(RESULT_OK);
								finish();
							} else {
								ToastAlone.show(mActivity, body.optString("resultDesc"));
							}
						} catch (JSONException e) {
							// A reply that has no body object, or is not valid JSON, ends here.
							ToastAlone.show(mActivity, R.string.str_hint_release_square_no_more);
						}
					}
				});
	}
}
