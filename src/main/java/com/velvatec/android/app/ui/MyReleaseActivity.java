/*
 * Shows the logged-in user's released posts as a paged list with pull-to-refresh and
 * pull-to-load-more. Each page is requested through RequestNetDataUtils with the current page
 * number and a page size of 15. callBackListener parses the reply, appends it to dataInfo and
 * hands the whole accumulated list to the adapter. currPage, isRefresh and the last parsed
 * json2Model are shared by the request path, the pull listeners and the result from the release
 * screen. A pull-to-refresh and a successful return from that screen both set isRefresh and go
 * back to page 1, so the next accepted reply replaces the list instead of extending it.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridavio.widget.pullableview.PullToRefreshLayout;
import com.pridavio.widget.pullableview.PullableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.MyReleaseInfo;
import com.velvatec.android.app.model.MyReleaseItem;
import com.velvatec.android.app.model.PictureListInfo;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.RequestNetDataUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyReleaseActivity extends V1BaseActivity {
	/**
	 * Page the next request asks for; load-more raises it before requesting and a failed load-more
	 * lowers it again.
	 */
	private int currPage = 1;
	private String pageSize = "15";
	/**
	 * Accumulated items across all loaded pages; it is created as an ArrayList in initView, which
	 * the casts in onResponse rely on.
	 */
	private List<MyReleaseItem> dataInfo;
	/**
	 * Last parsed reply, kept even when its return code is not "1000"; onLoadMore reads its total
	 * page count.
	 */
	private MyReleaseInfo json2Model;
	/**
	 * True until the first accepted page creates and attaches the adapter; later pages only swap
	 * the adapter's data.
	 */
	private boolean isFirstLoad = true;
	private MyReleaseAdapter adapter;
	/**
	 * Set by pull-to-refresh and by a successful return from the release screen; the next accepted
	 * reply clears dataInfo first and then resets this flag.
	 */
	private boolean isRefresh = false;
	private PullableListView lv_my_release;
	private PullToRefreshLayout refreshLayout;

	TitleLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is in place before super.onCreate runs, so the views exist before the base
		// class's onCreate does its work.
		setContentView(R.layout.activity_my_release);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		lv_my_release = (PullableListView) findViewById(R.id.lv_act_my_release_content);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		dataInfo = new ArrayList<MyReleaseItem>();
		// The first page is requested as soon as the views and the empty list exist.
		getRecommendList(String.valueOf(currPage), pageSize);
	}

	private void getRecommendList(String page, String pageSize) {
		// Every method of callBackListener dismisses this loading indicator again.
		showLoading();
		RequestNetDataUtils.requestGetTalkList(getRequestQueue(), mUserInfo.getLoginUserId(), page, pageSize, callBackListener);
	}

	V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onResponse(String response) {
			dismissLoading();
			json2Model = ParserJsonUtils.json2Model(response, MyReleaseInfo.class);

			// Only a parsed reply that has data and return code "1000" changes the list; any other
			// reply leaves dataInfo untouched.
			if (json2Model != null) {
				if (json2Model.getDataInfo() != null) {
					if (json2Model.getOptInfo().getRetCode().equals("1000")) {
						List<MyReleaseItem> list = json2Model.getDataInfo();
						// For a refresh after three pages of 15, the 45 old items are dropped
						// before the new 15 are appended.
						if (isRefresh) {
							dataInfo.clear();
							isRefresh = false;
						}

						dataInfo.addAll(list);
						if (isFirstLoad) {
							adapter = new MyReleaseAdapter(mActivity);
							adapter.addDatas((ArrayList<MyReleaseItem>) dataInfo);
							lv_my_release.setAdapter(adapter);
							isFirstLoad = false;
						} else {
							// setDatas receives the full accumulated list, not just the newly
							// loaded page.
							adapter.setDatas((ArrayList<MyReleaseItem>) dataInfo);
						}
					}
				}
			}
			// This runs for every response that reaches this callback, including one that parses
			// to null, so both pull indicators always stop here.
			refreshLayout.refreshFinish(0);
			refreshLayout.loadmoreFinish(0);
		}

		@Override
		public void returnUrl(String requestUrl) {
			dismissLoading();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
			// Only a failed load-more undoes its increment: moving from page 2 to 3 and failing
			// leaves currPage at 2, so the next pull asks for page 3 again. A failed refresh stays
			// on page 1.
			if (!isRefresh && currPage > 1) {
				currPage--;
			}
			// Both indicators stop with state 1 here, where a reply stops them with state 0.
			refreshLayout.refreshFinish(1);
			refreshLayout.loadmoreFinish(1);
		}
	};



	@Override
	protected void initData() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);

		titleLayout.addRightButton(new TitleButtonInfo("", R.drawable.add_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, ReleasePersonalMessageActivity.class);
				// Request code 100 is what onActivityResult matches to reload after a release.
				startActivityForResult(intent, 100);

			}
		}));
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Request code 100 with RESULT_OK from the release screen reloads from page 1 and
		// replaces the list.
		if (arg0 == 100 && arg1 == RESULT_OK) {
			isRefresh = true;
			currPage = 1;
			getRecommendList(String.valueOf(currPage), pageSize);
		}
	}

	@Override
	protected void setListener() {
		PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Going back to page 1 with isRefresh set makes the next accepted reply replace
				// the list instead of extending it.
				isRefresh = true;
				currPage = 1;
				getRecommendList(String.valueOf(currPage), pageSize);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// No reply has been parsed yet, so there is no total page count and the load-more
				// indicator is stopped at once.
				if (json2Model == null) {
					refreshLayout.loadmoreFinish(1);
					return;
				}
				int totalPage = json2Model.getPageInfo().getTotalPage();
				// With currPage 2 and totalPage 3, page 3 is requested; at currPage 3 the toast is
				// shown and nothing is requested.
				if (currPage < totalPage) {
					currPage++;
					getRecommendList(String.valueOf(currPage), pageSize);
				} else {
					ToastAlone.show(mContext, "没有更多数据！");
					refreshLayout.loadmoreFinish(1);
				}
			}
		});
	}
	
	

	@Override
	public void onClick(View v) {

	}

	/**
	 * Binds MyReleaseItem rows with the ViewHolder pattern, so recycled rows skip inflation and
	 * view lookups.
	 */
	class MyReleaseAdapter extends V1BaseAdapter<MyReleaseItem> {

		public MyReleaseAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A null convertView means no recycled row is available, so one is inflated and its
			// holder is stored as the tag.
			if (null == convertView) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_myrelease, null);
				holder = new ViewHolder();
				holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
				holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_photocount = (TextView) convertView.findViewById(R.id.tv_photocount);
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final MyReleaseItem item = getItem(position);
			final List<PictureListInfo> pictureList = item.getPictureList();
			holder.tv_content.setText(item.getContent());
			// analyDateTime returns either "day,month" or a single word such as 今天, and the part
			// count picks the layout.
			String[] split = analyDateTime(item.getRelease_time()).split(",");
			if (split.length == 2) {
				holder.tv_day.setText(split[0]);
				holder.tv_month.setText(split[1]);
			} else {
				holder.tv_day.setText(split[0]);
				holder.tv_month.setText(" ");
			}

			// The count label appears only for two or more pictures: 3 pictures give 共3张, and a
			// single picture shows just the thumbnail.
			if (pictureList != null && pictureList.size() > 1) {
				holder.tv_photocount.setText("共" + pictureList.size() + "张");
			} else {
				holder.tv_photocount.setText("");
			}

			if (pictureList != null && pictureList.size() > 0) {
				String picture_path = pictureList.get(0).getPicture_path();
				ImageLoader.getInstance().displayImage(picture_path, holder.iv_photo);
			} else {
				// For a recycled row without pictures, any pending load is cancelled and the image
				// cleared, so the previous item's picture does not stay on screen.
				ImageLoader.getInstance().cancelDisplayTask(holder.iv_photo);
				holder.iv_photo.setImageDrawable(null);
			}
			
			// The listener is replaced on each bind; it opens the image browser at the first
			// picture and does nothing when there are no pictures.
			holder.iv_photo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (pictureList != null && pictureList.size() > 0) {
						ViewUtils.showImageBrower(mContext, 0, pictureList);
					}
				}
			});

			return convertView;
		}
		
		/**
		 * 解析日期
		 */
		private String analyDateTime(String dateTime) {
			// Expects dateTime to start in yyyy-MM-dd form, read by fixed positions: characters
			// 0-3 give the year, 5-6 the month and 8-9 the day.
			String dateTimeResult = "";
			// A null, too short or non-numeric input throws inside this try and falls back to 今天,
			// as does a month string that formatMonth cannot parse.
			try {
				String year = dateTime.substring(0, 4);
				String month = dateTime.substring(5, 7);
				String day = dateTime.substring(8, 10);
				/** 当前年月日 */
				long currentTimeMillis = System.currentTimeMillis();
				// Today's date comes from the device clock in the default time zone and is cut by
				// the same fixed positions as the input.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String curDate = format.format(new Date(currentTimeMillis));
				String curYear = curDate.substring(0, 4);
				String curMonth = curDate.substring(5, 7);
				String curDay = curDate.substring(8, 10);

				// Same year and month: a difference of 0 days gives 今天, 1 gives 昨天, anything else
				// gives "day,month". Any other month or year also gives "day,month".
				if (Integer.parseInt(curYear) == Integer.parseInt(year) && Integer.parseInt(curMonth) == Integer.parseInt(month)) {
					// Only the day numbers are compared: with today 15 and a release day of 12 the
					// difference is 3, so the result is "12," followed by the month name.
					int difference = Integer.parseInt(curDay) - Integer.parseInt(day);
					switch (difference) {
					case 0:
						dateTimeResult = "今天";
						break;
					case 1:
						dateTimeResult = "昨天";
						break;
					default:
						dateTimeResult = day + "," + formatMonth(month);
						break;
					}

				} else {
					dateTimeResult = day + "," + formatMonth(month);
				}
			} catch (Exception e) {
				e.printStackTrace();
				dateTimeResult = "今天";
			}

			return dateTimeResult;
		}

		/**
		 * 获取月
		 */
		private String formatMonth(String month) {
			String resultMonth = "";
			// Month digits with a leading zero parse normally, so "03" becomes 3 and maps to 三月;
			// values outside 1 to 12 give an empty string.
			switch (Integer.parseInt(month)) {
			case 1:
				resultMonth = "一月";
				break;
			case 2:
				resultMonth = "二月";
				break;
			case 3:
				resultMonth = "三月";
				break;
			case 4:
				resultMonth = "四月";
				break;
			case 5:
				resultMonth = "五月";
				break;
			case 6:
				resultMonth = "六月";
				break;
			case 7:
				resultMonth = "七月";
				break;
			case 8:
				resultMonth = "八月";
				break;
			case 9:
				resultMonth = "九月";
				break;
			case 10:
				resultMonth = "十月";
				break;
			case 11:
				resultMonth = "十一月";
				break;
			case 12:
				resultMonth = "十二月";
				break;
			}
			return resultMonth;
		}

		/**
		 * Caches a row's views so getView looks them up only once per inflated row.
		 */
		class ViewHolder {
			TextView tv_day;
			TextView tv_month;
			TextView tv_content;
			TextView tv_photocount;
			ImageView iv_photo;
		}

	}

}
