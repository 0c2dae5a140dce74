/*
 * Builds a one-tap order screen. Service items come from the DetailInfo passed under
 * "merchantInfo"; tapping a row stores its IndustryInfo, and the confirm button forwards that
 * item, the DetailInfo and the first listed need to PlaceOrderStepSecondActivity. Needs are added
 * to mOrderNeedLvAdapter either as text typed in the CommentPop or as a voice clip recorded while
 * the voice button is held. Two wheels pick a visit time: the day wheel rebuilds the hour wheel
 * through updateHour, and mCurrentDay and mCurrentHour hold the selection. When the next step
 * returns RESULT_OK, this screen returns RESULT_OK too and closes.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridavio.widget.wheelview.ArrayWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.OrderNeedLvAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.OrderNeedInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.PlaceOrderStepSecondActivity;
import com.velvatec.android.app.ui_v2_0.model.DetailInfo;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.utils.CommentPop;
import com.velvatec.android.app.utils.FileUtil;
import com.velvatec.android.app.utils.RecorderUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.PlazaListView;
import com.velvatec.android.app.view.SingleChoiceView;
import com.velvatec.android.app.view.TitleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 一键下单页面
 * 
 */
public class QuickPlaceOrderActivity extends V1BaseActivity {

	private ScrollView sv_place_order; // 整个界面的父视图
	TitleLayout titleLayout;

	/****************** 下单时间相关 ******************/
	RelativeLayout rl_wheelview_time; // 选择下单时间的父视图
	private WheelView wheelview_time_day; // 时间天
	private WheelView wheelview_time_hour; // 时间小时
	TextView tv_btn_act_quickplaceorder_return;
	private String[] mTimeDay;
	private String[] mTimeHour;
	/**
	 * Maps each day label to its hour labels; the immediate-visit label maps to null, which
	 * updateHour turns into a wheel with one empty entry.
	 */
	private Map<String, String[]> mTimeHourMap = new HashMap<String, String[]>();
	private String mCurrentDay = "";
	private String mCurrentHour = "";

	/********************* 编辑房屋需求相关 ***********************/
	private PlazaListView lv_act_quick_place_order_need; // 房屋需求ListView
	private OrderNeedLvAdapter mOrderNeedLvAdapter = null; // 房屋需求列表适配器
	private ImageView iv_voice; // 语音按钮
	private ImageView iv_keyboard; // 键盘按钮

	/******************** 录音相关 ****************/
	private RecorderUtils mRecorder = null; // 录音
	/**
	 * 1 means idle and 2 means recording; ACTION_DOWN starts a clip only at 1, and ACTION_UP or
	 * ACTION_CANCEL stop one only at 2, so repeated events cannot start or stop a clip twice.
	 */
	private int flag = 1; // 是否开始录音标识符
	private LinearLayout rcChat_popup; // 布局
	private LinearLayout voice_rcd_hint_loading;
	private LinearLayout voice_rcd_hint_rcding;
	private LinearLayout voice_rcd_hint_tooshort;
	/**
	 * Built from the recording start time in milliseconds followed by .amr, so each press gets its
	 * own file name.
	 */
	private String voiceName; // 录音的名字
	private long timeStartVoice; // 开始录音时刻
	private long timeEndVoice; // 结束录音时刻
	private ImageView iv_volume; // 表示录音状态
	/**
	 * Milliseconds between amplitude reads by mPollTask while recording.
	 */
	private static final int POLL_INTERVAL = 300;
	private Handler mHandler = new Handler();
	private ImageView iv_cancel; // 取消录音按钮
	private LinearLayout ll_del_re; // 删除该录音按钮
	private ImageView sc_img1;

	/************** 操作输入框相关 ***********/
	private OrderNeedInfo mOrderNeedInfo = null; // 房屋需求实体类
	private CommentPop popPlaceOrder = null; // 编辑一句话需求的弹出框

	/***************** 服务项目相关 ******************/
	private PlazaListView lv_service_list; // 服务项目ListView
	private LvServiceProjectAdapter adapter = null;

	private DetailInfo mDetailInfo = null; // 接受前一个界面传递的Bean
	private IndustryInfo mIndustryInfo = null; // 选择项目的详情

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before calling super, so the views that initView looks up with
		// findViewById already exist.
		setContentView(R.layout.activity_quick_place_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		sv_place_order = (ScrollView) findViewById(R.id.sv_place_order);
		titleLayout = (TitleLayout) findViewById(R.id.title);
		rl_wheelview_time = (RelativeLayout) findViewById(R.id.rl_act_quick_place_order_wheelview_time);
		wheelview_time_day = (WheelView) findViewById(R.id.wheelview_time_day);
		wheelview_time_hour = (WheelView) findViewById(R.id.wheelview_time_hour);
		iv_voice = (ImageView) findViewById(R.id.iv_act_quick_place_order_voice);
		iv_keyboard = (ImageView) findViewById(R.id.iv_act_quick_place_order_keyboard);
		iv_volume = (ImageView) findViewById(R.id.iv_volume);
		rcChat_popup = (LinearLayout) findViewById(R.id.rcChat_popup);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		sc_img1 = (ImageView) findViewById(R.id.sc_img1);
		ll_del_re = (LinearLayout) findViewById(R.id.ll_del_re);
		voice_rcd_hint_loading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		voice_rcd_hint_rcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		voice_rcd_hint_tooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		lv_act_quick_place_order_need = (PlazaListView) findViewById(R.id.lv_act_quick_place_order_need);
		popPlaceOrder = CommentPop.getInstance(this);
		popPlaceOrder.setHint(R.string.str_hint_order_please_input_need);

		// 一键下单的服务项目
		lv_service_list = (PlazaListView) findViewById(R.id.lv_place_order_service_list);
		adapter = new LvServiceProjectAdapter(this);
		lv_service_list.setAdapter(adapter);

	}

	@Override
	protected void initData() {
		addTitleButton(); // 添加标题栏按钮
		mRecorder = new RecorderUtils();
		// May be null when the extra is absent; setDatas is then skipped, no row can be chosen,
		// and confirming only shows the empty-item hint.
		mDetailInfo = (DetailInfo) getIntent().getSerializableExtra(
				"merchantInfo");
		if(mDetailInfo != null){
			adapter.setDatas((ArrayList<IndustryInfo>) mDetailInfo.getIndustryInfoList());
		}

		// Order matters: the day labels must exist before the day adapter is built, and updateHour
		// reads the day wheel's current item to fill the hour wheel.
		initTimeDatas();
		wheelview_time_day.setViewAdapter(new ArrayWheelAdapter<String>(
				mActivity, mTimeDay));
		wheelview_time_day.setVisibleItems(4);
		wheelview_time_hour.setVisibleItems(3);
		updateHour();

		mOrderNeedLvAdapter = new OrderNeedLvAdapter(this);
		lv_act_quick_place_order_need.setAdapter(mOrderNeedLvAdapter);

	}

	@Override
	protected void setListener() {
		wheelview_time_day.addChangingListener(onWheelChangedListener);
		wheelview_time_hour.addChangingListener(onWheelChangedListener);
		popPlaceOrder.setOnEditorActionListener(onEditorActionListener);
		lv_service_list.setOnItemClickListener(onItemClickListener);
		iv_voice.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Without external storage, nothing is recorded and the rest of the gesture
				// handling is skipped for this event.
				if (!FileUtil.isSupportSDCard()) { // 判断SDCard是否存在
					ToastAlone.show(mActivity,
							R.string.str_hint_sdcard_not_support);
				} else {
					int _x = (int) event.getX(); // 点击位置X坐标
					int _y = (int) event.getY(); // 点击位置Y坐标
					int[] coordinates = new int[2];
					iv_voice.getLocationOnScreen(coordinates); // 获取录音按钮的绝对坐标
					final int voice_y = coordinates[1];
					final int voice_x = coordinates[0];
					int[] de_coor = new int[2];
					ll_del_re.getLocationOnScreen(de_coor); // 获取取消按钮的绝对坐标
					final int del_y = de_coor[1];
					final int del_x = de_coor[0];
					// Event coordinates are relative to iv_voice, so adding its screen position
					// makes them comparable with the ll_del_re bounds; a touch at (10, 20) on a
					// button at (300, 1500) becomes (310, 1520).
					int x = _x + voice_x; // 点击位置绝对X坐标
					int y = _y + voice_y; // 点击位置绝对Y坐标
					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& flag == 1) { // 录音按钮被按下
						ViewUtils.viewResource(iv_voice,
								R.drawable.icon_voice_order_pressed);
						// Since _x and _y are relative to the button, this holds for any press
						// whose local coordinates are both above zero.
						if (y > voice_y && x > voice_x) { // 判断触摸点是否在录音按钮里
							ViewUtils.viewVisibility(rcChat_popup,
									View.VISIBLE); // 显示录音弹窗
							ViewUtils.viewVisibility(voice_rcd_hint_loading,
									View.VISIBLE);
							ViewUtils.viewVisibility(voice_rcd_hint_rcding,
									View.GONE);
							ViewUtils.viewVisibility(voice_rcd_hint_tooshort,
									View.GONE);
							// After 100 ms the loading hint is replaced by the recording hint.
							mHandler.postDelayed(new Runnable() {
								public void run() {
									ViewUtils.viewVisibility(
											voice_rcd_hint_loading, View.GONE);
									ViewUtils.viewVisibility(
											voice_rcd_hint_rcding, View.VISIBLE);
								}
							}, 100);
							ViewUtils.viewVisibility(iv_cancel, View.VISIBLE);
							ViewUtils.viewVisibility(ll_del_re, View.GONE);
							timeStartVoice = System.currentTimeMillis();
							voiceName = timeStartVoice + ".amr";
							startRecord(voiceName);
							flag = 2;
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP
							&& flag == 2) { // 松开手势长按事件结束
						ViewUtils.viewResource(iv_voice,
								R.drawable.icon_voice_order_normal);
						// Releasing inside the delete area throws the clip away: recording stops,
						// flag returns to 1 and the file is deleted, so nothing is added to the
						// list.
						if (y >= del_y
								&& y <= del_y + ll_del_re.getHeight()
								&& x >= del_x
								&& x <= del_x + ll_del_re.getWidth()) { // 在删除按钮范围内松开
							ViewUtils.viewVisibility(rcChat_popup, View.GONE); // 隐藏录音弹窗
							ViewUtils.viewVisibility(iv_cancel,  View.VISIBLE);
							ViewUtils.viewVisibility(ll_del_re, View.GONE);
							stopRecord();
							flag = 1;
							File file = new File(FileUtil.SDPATH + File.separator
									+ "DingDang" + File.separator + voiceName);
							if (file.exists())
								file.delete();
						} else {
							ViewUtils.viewVisibility(voice_rcd_hint_rcding, View.GONE); // 隐藏
																				// voice_rcd_hint_rcding
							stopRecord();
							timeEndVoice = System.currentTimeMillis();
							flag = 1;
							// Whole seconds, truncated: a 900 ms hold gives 0 and counts as too
							// short, and 1999 ms gives 1.
							int time = (int) ((timeEndVoice - timeStartVoice) / 1000);
							ToastAlone.show(mActivity, "录间时间：" + time);
							if (time < 1) { // 录音时间过短，则提示录音时间过短的图片
								ViewUtils.viewVisibility(
										voice_rcd_hint_loading, View.GONE);
								ViewUtils.viewVisibility(
										voice_rcd_hint_rcding, View.GONE);
								ViewUtils.viewVisibility(
										voice_rcd_hint_tooshort,
										View.VISIBLE);
								// The too-short hint stays for 200 ms, then the whole recording
								// popup is hidden.
								mHandler.postDelayed(new Runnable() {
									public void run() {
										ViewUtils.viewVisibility(
												voice_rcd_hint_tooshort,
												View.GONE);
										ViewUtils.viewVisibility(rcChat_popup,
												View.GONE);
									}
								}, 200);
								return false;
							} else {
								String filePath = FileUtil.SDPATH + File.separator + "DingDang" + File.separator + voiceName;
								// Type "3" marks a voice need that holds the file path and the
								// duration in seconds as a string; typed needs use "1" with the
								// text instead.
								mOrderNeedInfo = new OrderNeedInfo("3", filePath,
										"", time + "");
								mOrderNeedLvAdapter.addItem(mOrderNeedInfo);
								// Posted so the scroll runs after the new row has been laid out,
								// which leaves the page at its bottom.
								new Handler().post(new Runnable() {
									public void run() {
										sv_place_order.fullScroll(sv_place_order.FOCUS_DOWN);
									}
								});

							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_CANCEL
							&& flag == 2) { // 手势被取消
						ViewUtils.viewResource(iv_voice,
								R.drawable.icon_voice_order_normal);
						ViewUtils.viewVisibility(rcChat_popup, View.GONE);
						stopRecord();
						flag = 1;
					}
					// Runs for every event, moves included: dragging above the voice button swaps
					// the cancel icon for the delete area, which is highlighted and animated while
					// the finger is inside it.
					if (y < voice_y) { // 手指移到录音按钮上方时显示删除
										// 按钮，否则显示取消按钮
						final Animation mBigAnimation = AnimationUtils
								.loadAnimation(mActivity,
										R.anim.anim_cancel_btn_scale_big);
						final Animation mLittleAnimation = AnimationUtils
								.loadAnimation(mActivity,
										R.anim.anim_cancel_btn_scale_little);
						ViewUtils.viewVisibility(iv_cancel, View.GONE);
						ViewUtils.viewVisibility(ll_del_re, View.VISIBLE);
						ll_del_re
								.setBackgroundResource(R.drawable.voice_rcd_cancel_bg);
						if (y >= del_y
								&& y <= del_y + ll_del_re.getHeight()
								&& x >= del_x
								&& x <= del_x + ll_del_re.getWidth()) {
							ll_del_re
									.setBackgroundResource(R.drawable.voice_rcd_cancel_bg_focused);
							sc_img1.startAnimation(mLittleAnimation);
							sc_img1.startAnimation(mBigAnimation);
						}
					} else {
						ViewUtils.viewVisibility(iv_cancel, View.VISIBLE);
						ViewUtils.viewVisibility(ll_del_re, View.GONE);
						ll_del_re.setBackgroundResource(0);
					}
				}
				// Returning false passes each event on to the view's own onTouchEvent.
				return false;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	private void addTitleButton() {
		titleLayout.addLeftButton(
				new TitleTextViewInfo(
						"btn_act_quickplaceorder_return",
						res.getString(R.string.str_title_tv_return),
						R.drawable.return_icon, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						}),
				TitleLayout.Title_Gravity.LEFT);
	}

	/********************** 服务项目相关 ********************/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_act_quick_place_order_sureplaceorder: // 确认下单
			// A service item must be chosen from the list first; the need list may be empty.
			if(mIndustryInfo == null){
				ToastAlone.show(mContext, R.string.str_hint_service_item_null);
				return;
			}
			
			Intent intent = new Intent(mActivity,
					PlaceOrderStepSecondActivity.class);
			intent.putExtra("detailInfo", mDetailInfo);
			intent.putExtra("industryInfoItem", mIndustryInfo);
			// Only the first need in the list is forwarded, and only when at least one exists.
			if (mOrderNeedLvAdapter.getDatas().size() != 0) {
				intent.putExtra("orderNeedInfoItem",
						mOrderNeedLvAdapter.getItem(0));
			}
			// Code 21 is matched in onActivityResult to close this screen after a successful next
			// step.
			startActivityForResult(intent, 21);
			break;
		case R.id.iv_act_quick_place_order_keyboard:// 显示键盘按钮
			// Opens the text popup; its send action is handled by onEditorActionListener.
			popPlaceOrder.showAtLocation(sv_place_order);
			break;
		case R.id.tv_btn_wheel_view_cancel: // 取消选择下单时间
			ViewUtils.viewVisibility(rl_wheelview_time);
			break;
		case R.id.tv_btn_wheel_view_sure: // 确认选择时间
			ViewUtils.viewVisibility(rl_wheelview_time);
			String date = mCurrentDay + " " + mCurrentHour;
			break;
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Only stores the choice; nothing is submitted until the confirm button is pressed.
			mIndustryInfo = adapter.getItem(position);
		}
	};

	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
	};

	/*********************** 选择下单时间相关 **********************/
	/**
	 * 
	 * WheelView时间改变监听
	 * 
	 */
	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(final WheelView wheel, int oldValue, int newValue) {
			if (wheel == wheelview_time_day) { // 时间（天）有改变
				updateHour();
			} else if (wheel == wheelview_time_hour) { // 时间（小时）发生改变
				// The hour index is read from mTimeHour, the one array that initTimeDatas shares
				// among all calendar days.
				mCurrentHour = mTimeHour[newValue];
			}
		}

	};

	/**
	 * Reads the selected day, rebuilds the hour wheel from that day's entry, moves it to the first
	 * row and sets mCurrentHour to match; a calendar day gives 上午, while the immediate-visit entry
	 * gives a single empty row and mCurrentHour "", since that array's length is 1.
	 */
	private void updateHour() {
		int pCurrent = wheelview_time_day.getCurrentItem();
		mCurrentDay = mTimeDay[pCurrent];
		String[] areas = mTimeHourMap.get(mCurrentDay);
		if (areas == null) {
			areas = new String[] { "" };
		}
		wheelview_time_hour.setViewAdapter(new ArrayWheelAdapter<String>(this,
				areas));
		wheelview_time_hour.setCurrentItem(0);
		if (areas != null && areas.length > 1) {
			mCurrentHour = areas[0];
		} else {
			mCurrentHour = "";
		}
	}

	/**
	 * 
	 * 初始化时间数据
	 * 
	 */
	private void initTimeDatas() {
		// Fills four day labels: index 0 is immediate visit, then today and the next two days as
		// month + 月 + day + 日, each mapped to the three hour labels. The day rolls over at the
		// current month's actual maximum, and the month wraps from 12 to 1; with today 30 in a
		// 31-day month 12, the labels are 12月30日, 12月31日 and 1月1日.
		Calendar calendar = Calendar.getInstance();
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		int currentDay = calendar.get(Calendar.DATE);
		int currentMaximumDay = calendar.getActualMaximum(Calendar.DATE);
		mTimeDay = new String[4];
		mTimeHour = new String[3];
		mTimeDay[0] = "即时上门";
		mTimeHour[0] = "上午";
		mTimeHour[1] = "下午";
		mTimeHour[2] = "晚上";
		mTimeHourMap.put(mTimeDay[0], null);
		for (int i = 1; i <= 3; i++) {
			// The i != 1 test keeps today's date for the first label; only later labels advance
			// the day.
			if ((i != 1) && (++currentDay > currentMaximumDay)) {
				currentDay = 1;
				++currentMonth;
				if (currentMonth > 12) { // 跨年
					currentMonth = 1;
				}
			}
			mTimeDay[i] = currentMonth + "月" + currentDay + "日";
			mTimeHourMap.put(mTimeDay[i], mTimeHour);
		}
	}

	/*********************** 服务项目适配器 **********************/
	private class LvServiceProjectAdapter extends
			V1BaseAdapter<IndustryInfo> {

		public LvServiceProjectAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final IndustryInfo item = getItem(position);
			// A new SingleChoiceView is built for every row, and convertView is never reused.
			SingleChoiceView singleView = new SingleChoiceView(mActivity);
			singleView.setTitle(item.getIndustryName());
			// Only the part before the first dot is kept, followed by the unit: price "120.50"
			// with unit "元" shows as "120元".
			singleView.setPrice(item.getPrice().split("\\.")[0] + item.getUnit());
			return singleView;
		}

		private class ViewHolder {
			RadioButton rbtn_service_name;
			TextView tv_service_price;
		}
	}

	/********************* 编辑房屋需求相关 ***************************/
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the send action adds a need, but returning true consumes every editor action.
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				String content = popPlaceOrder.getEditContent();
				// Blank text adds nothing, and the popup stays open with a hint.
				if (!content.equals("")) {
					mOrderNeedInfo = new OrderNeedInfo("1", "", content, "");
					mOrderNeedLvAdapter.addItem(mOrderNeedInfo);
					popPlaceOrder.dimiss();
					new Handler().post(new Runnable() {
						public void run() {
							sv_place_order.fullScroll(sv_place_order.FOCUS_DOWN);
						}
					});
				} else {
					ToastAlone.show(mContext,
							R.string.str_hint_order_need_not_null);
				}

			}
			return true;
		}
	};

	/***************************** 录音相关 ****************************/
	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stopRecord();
		}
	};

	/**
	 * Reads the recorder amplitude, updates the level image and schedules itself again, repeating
	 * every POLL_INTERVAL until stopRecord removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mRecorder.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	/**
	 * The first poll runs POLL_INTERVAL ms after recording starts.
	 */
	private void startRecord(String name) {
		mRecorder.startRecord(name);
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	/**
	 * Both callbacks are removed before the recorder stops, so no later poll reads the amplitude,
	 * and the level image is reset to its lowest step.
	 */
	private void stopRecord() {
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mRecorder.stopRecord();
		iv_volume.setImageResource(R.drawable.amp1);
	}

	/**
	 * The amplitude is truncated to an int, and each pair of values shares an image: 5.8 becomes 5
	 * and shows amp3, and 12 or more (or any negative value) falls to amp7.
	 */
	private void updateDisplay(double singleEMA) {
		switch ((int) singleEMA) {
		case 0:
		case 1:
			iv_volume.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			iv_volume.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			iv_volume.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			iv_volume.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			iv_volume.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			iv_volume.setImageResource(R.drawable.amp6);
			break;
		default:
			iv_volume.setImageResource(R.drawable.amp7);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// If the screen is destroyed while a button is held, the recording is stopped so the
		// recorder and poll task do not outlive it.
		if (flag == 2) {
			stopRecord();
			flag = 1;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is acted on; for code 21 the success is passed on to this screen's caller
		// before closing.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 15:
				
				break;
			case 21:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

}
