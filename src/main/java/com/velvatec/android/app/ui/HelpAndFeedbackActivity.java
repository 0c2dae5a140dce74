/*
 * Shows help content by loading the server's help URL into a WebView that xUtils injects. The
 * title bar gets a back button and a right-hand text button that opens IdeaFeedbackActivity.
 * getDatas and LvAdapter build and render title/content pairs read from two string-array
 * resources.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.model.HelpAndFeedbackkInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈
 *
 */
public class HelpAndFeedbackActivity extends V1BaseActivity {

	private TitleLayout titleLayout;
	/**
	 * Set by ViewUtils.inject from this id, not by findViewById.
	 */
	@ViewInject(R.id.personal_second_about_help)
	public WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_help_and_feedback_second);
		// Injection needs the content view to exist already. Doing it before super.onCreate sets
		// webView before any base class hook uses it.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);

	}

	@Override
	protected void initData() {
		addTitleView();
		// Loads the help page into the injected WebView.
		webView.loadUrl(WSConfigs.SERVER_URL_HELP);
	}

	private void addTitleView() {
		titleLayout.addLeftButton(
				new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}),
				TitleLayout.Title_Gravity.LEFT);
		// Text-only right button (icon 0) that opens the feedback screen without finishing this
		// one.
		titleLayout.addRightButton(
				new TitleTextViewInfo("", res.getString(R.string.personal_second_str_about_back), 0,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getApplicationContext(), IdeaFeedbackActivity.class);
								startActivity(intent);
							}
						}),
				TitleLayout.Title_Gravity.DEFAULT);
				

	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Pairs title[i] with content[i] by index. The content array must be at least as long as the
	 * title array, or an ArrayIndexOutOfBoundsException is thrown; extra content entries are
	 * ignored.
	 */
	private List<HelpAndFeedbackkInfo> getDatas() {
		List<HelpAndFeedbackkInfo> datas = new ArrayList<HelpAndFeedbackkInfo>();
		String[] title = res.getStringArray(R.array.strs_help_and_feedback_title);
		String[] content = res.getStringArray(R.array.strs_help_and_feedback_content);
		for (int i = 0; i < title.length; i++) {
			HelpAndFeedbackkInfo item = new HelpAndFeedbackkInfo(title[i], content[i]);
			datas.add(item);
		}

		return datas;
	}

	private class LvAdapter extends V1BaseAdapter<HelpAndFeedbackkInfo> {

		public LvAdapter(Context context) {
			super(context);
		}

		/**
		 * Each row's title and content views are found once and kept in the tag-held holder for
		 * reuse when the row is recycled.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHloder holder = null;
			if (convertView == null) {
				holder = new ViewHloder();
				convertView = mInflater.inflate(R.layout.item_act_help_and_feedback_list, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHloder) convertView.getTag();
			}
			HelpAndFeedbackkInfo item = getItem(position);
			holder.tv_title.setText(item.getTitle());
			holder.tv_content.setText(item.getContent());

			return convertView;
		}

		private class ViewHloder {
			TextView tv_title;
			TextView tv_content;
		}

	}

}
