/*
 * Shows a paginated feed of posts fetched from the server, where users can like a post, comment on
 * it, reply to a comment, delete their own posts and comments, open pictures, and open share or
 * filter panels. initData creates the list adapter and asks for page 1. addDataToListContent
 * either replaces or extends mList, then re-binds LvContentAdapter. Each row builds its own
 * LvCommentAdapter and GvImageShowAdapter. Taps in the row and comment adapters store the target
 * post, row index, comment and reply user in fragment fields. The comment-send handler and the
 * like callback later read those fields. onActivityResult uses request codes 16 (publish) and 43
 * (like login) to decide whether to reload or clear that state.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.pullableview.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.interfaces.OnBindServiceResultListener;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.OptInfo;
import com.velvatec.android.app.model.PageInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.ui_v2_0.PersonalSecondActivity;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareListInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CommentPop;
import com.velvatec.android.app.utils.DistanceUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场页面
 */
public class PlazaFragment extends V1BaseFragment implements BDLocationService.OnLocationResultListener, OnBindServiceResultListener {
	private List<SquareInfo> mDataInfo = new ArrayList<SquareInfo>();// 广场数据
	/**
	 * Created in initData before the first request, because the request's onSuccess calls it; the
	 * nested adapters also reach this field directly to add, remove or update rows.
	 */
	private LvContentAdapter lvContentAdapter = null;
	/**
	 * 上拉刷新控件
	 */
	private PullToRefreshLayout mPullToRefreshLayout = null;

	/**
	 * 顶部控件
	 */
	TitleLayout titleLayout;
	/**
	 * 顶部列表
	 */
	RelativeLayout rl_fr_plaza_title_left_view_show;
	TextView tv_fr_plaza_title_left_view_show_look_at_all;
	TextView tv_fr_plaza_title_left_view_show_look_at_user;
	TextView tv_fr_plaza_title_left_view_show_look_at_merchant;
	TextView tv_fr_plaza_title_left_view_show_cancel;
	/**
	 * 分享控件
	 */
	RelativeLayout rl_fr_plaza_share;
	TextView tv_fr_plaza_share_cancel;
	RelativeLayout rl_share_sina;
	RelativeLayout rl_share_qq;
	RelativeLayout rl_share_wechat;
	RelativeLayout rl_share_wechat_friend_circle;

	/**
	 * 内容列表
	 */
	ListView lv_fr_plaza_content;

	/**
	 * 点赞tv
	 */
	private TextView tv_square_parise = null;
	/**
	 * 点赞item的position
	 */
	private int iPosition = -1;
	/**
	 *评论相关
	 */
	private CommentPop popComment = null;
	/**
	 * Null for a direct comment on a post; holds the tapped comment when replying, and the send
	 * handler then copies its reply id, user id, sex and nickname into the new comment.
	 */
	private SquareInfo.CommentInfo currentCommentItem = null;// 当前的评论item
	/**
	 * Set by the like, comment-box and reply taps; read by the send handler and the like callback;
	 * cleared when the login started for a like (request 43) returns RESULT_CANCELED.
	 */
	private SquareInfo currentSquareItem = null;// 当前的广场的item
	/**
	 * Index of the feed row whose comment list receives the new comment through
	 * lvContentAdapter.addComment after a successful send.
	 */
	private int currentPosition = -1;// 当前评论的position 方便外层item管理适配器添加数据的位置

	private int page_Code = -1;
	private int page_total = -1;
	/**
	 * Going by the code, true is set when the post's own comment box is tapped and false when an
	 * existing comment is tapped; the send handler fills the reply-target fields only when it is
	 * false.
	 */
	private boolean isReplyedComment = false;// 是回复别人的评论 还是直接评论
	private boolean isPrise = false; // 是否点赞广场
	private double mAccuracy = 9510;
	private OptInfo mOptInfo;
	private PageInfo mPageInfo;

	/**
	 * Called through OnBindServiceResultListener after bindService in onActivityCreated, so
	 * location is only started once the service is bound.
	 */
	@Override
	public void onBindResult() {
		getServiceBaidu().startLocation();
	}

	/**
	 * The body is empty, so results are dropped; feed requests always use Constants.LAT and
	 * Constants.LNG.
	 */
	@Override
	public void onLocationResult(BDLocation location, int resultCode) {
	}

	/**
	 * Holds every loaded post: replaced on page 1 and appended on later pages, then handed to the
	 * adapter as its data list.
	 */
	private List<SquareInfo> mList = new ArrayList<SquareInfo>();
	/**
	 * 1-based page counter: raised by onLoadMore and reset to 1 on pull-down refresh or after a
	 * publish result (request 16).
	 */
	private int currPage = 1;
	/**
	 * Kept as a string because it goes into the request body as-is; it is also parsed as an int to
	 * compute where to scroll after a page loads.
	 */
	private String pageSize = "15";
	private static boolean isLoadMoreData = false;
	private boolean isClick = false;
	private boolean isSupport = false;

	/**
	 * SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the comment keyboard opens.
	 * STATE_HIDDEN keeps the keyboard closed on entry. The layout is inflated with attachToRoot
	 * false because the fragment's host attaches it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		View view = inflater.inflate(R.layout.fr_plaza, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This fragment implements both listener interfaces, so it is passed as both the
		// location-result and the bind-result listener.
		bindService(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Every lookup goes through getView(), so this must run after onCreateView has returned the
	 * layout; popComment is the shared CommentPop for the hosting activity.
	 */
	@Override
	protected void initView() {
		mPullToRefreshLayout = (PullToRefreshLayout) getView().findViewById(
				R.id.refresh_view);
		titleLayout = (TitleLayout) getView().findViewById(R.id.title);

		rl_fr_plaza_title_left_view_show = (RelativeLayout) getView()
				.findViewById(R.id.rl_fr_plaza_title_left_view_show);

		tv_fr_plaza_title_left_view_show_look_at_all = (TextView) getView()
				.findViewById(R.id.tv_fr_plaza_title_left_view_show_look_at_all);
		tv_fr_plaza_title_left_view_show_look_at_user = (TextView) getView()
				.findViewById(R.id.tv_fr_plaza_title_left_view_show_look_at_user);
		tv_fr_plaza_title_left_view_show_look_at_merchant = (TextView) getView()
				.findViewById(R.id.tv_fr_plaza_title_left_view_show_look_at_merchant);
		tv_fr_plaza_title_left_view_show_cancel = (TextView) getView()
				.findViewById(R.id.tv_fr_plaza_title_left_view_show_cancel);
		rl_fr_plaza_share = (RelativeLayout) getView().findViewById(
				R.id.rl_fr_plaza_share);
		tv_fr_plaza_share_cancel = (TextView) getView().findViewById(
				R.id.tv_fr_plaza_share_cancel);
		rl_share_sina = (RelativeLayout) getView().findViewById(
				R.id.rl_share_sina);
		rl_share_qq = (RelativeLayout) getView()
				.findViewById(R.id.rl_share_qq);
		rl_share_wechat = (RelativeLayout) getView().findViewById(
				R.id.rl_share_wechat);
		rl_share_wechat_friend_circle = (RelativeLayout) getView()
				.findViewById(R.id.rl_share_wechat_friend_circle);
		lv_fr_plaza_content = (ListView) getView().findViewById(
				R.id.lv_fr_plaza_content);
		rl_fr_plaza_comment_text_input = (RelativeLayout) getView().findViewById(
				R.id.rl_fr_plaza_comment_text_input);
		edit_fr_plaza_comment_input = (EditText) getView().findViewById(
				R.id.edit_fr_plaza_comment_input);
		popComment = CommentPop.getInstance(activity);
		// Touching the feed closes the comment popup and the keyboard. onTouch returns
		// hideSoftInputFromWindow's result, so a touch that actually hid the keyboard is consumed
		// and does not scroll or click the list.
		lv_fr_plaza_content.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				CommentPop.dismiss();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				return imm.hideSoftInputFromWindow(getActivity()
						.getWindow().peekDecorView()
						.getWindowToken(), 0);
			}
		});
	}

	/**
	 * addTitleButton needs titleLayout from initView. The adapter must exist before the request is
	 * sent, because its success callback uses it.
	 */
	@Override
	protected void initData() {
		addTitleButton();
		lvContentAdapter = new LvContentAdapter(activity);
		// currPage is still 1 here, so the first load replaces the feed.
		addDataToListContent(String.valueOf(Constants.LAT),
				String.valueOf(Constants.LNG), String.valueOf(currPage),
				pageSize);
	}

	/**
	 * 从服务器中获取所有广场数据
	 *
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param page
	 * @param limit
	 */

	private void addDataToListContent(String lat, String lng,
			String page, String limit) {
		// The loading indicator is dismissed only inside onSuccess.
		showLoading();
		ApiUtils apiUtils = new ApiUtils(activity);
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("lat", lat);
		bodyParams.put("lng", lng);
		// loginUserId is added only when a user with a non-empty login id is present, so anonymous
		// users get the feed without it.
		if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getLoginUserId())) {
			bodyParams.put("loginUserId", UserUtils.getUserInfoId(getActivity()));
		}
		bodyParams.put("currPage", page);
		// The field pageSize ("15") is the value sent.
		bodyParams.put("pageSize", pageSize);
		apiUtils.sendRequet(
				WSConfigs.SERVER_URL_GET_SQUAREPUBLISH_LIST,
				bodyParams, new OnRequestTCallBack<SquareListInfo>() {

					@Override
					public void onSuccess(SquareListInfo t) {
						// Pages after the first are appended, while page 1 replaces the list, so a
						// refresh drops every page loaded before. Example: after pages 1 to 3 (45
						// rows), a refresh leaves only the 15 rows returned.
						if (Integer.parseInt(page) > 1) {
							mList.addAll(t.getData());
						} else {
							mList = t.getData();
						}
						lvContentAdapter.setDatas((ArrayList<SquareInfo>) mList);
						// The adapter is set again on every success, which puts the list back at
						// the top; the setSelection below then moves to the new page.
						lv_fr_plaza_content.setAdapter(lvContentAdapter);
						// Scrolls to the first row of the page just loaded: pageSize × (page − 1).
						// Example: page 3 gives 15 × 2 = 30; page 1 gives 0, the top.
						lv_fr_plaza_content.setSelection(Integer
								.parseInt(pageSize)
								* (Integer.parseInt(page) - 1));
						lvContentAdapter.notifyDataSetChanged();
						dismissLoading();
					}
				});
	}

	/**
	 * Listview 的item点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			view.getId();
		}
	};

	/**
	 * 上下拉刷新事件
	 */
	private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
		// Pull-down path: go back to page 1 and reload. refreshSuccess is called right after the
		// request is sent, not when data arrives, so the pull indicator closes before the list
		// updates.
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新操作
			if (isNetWork()) {
				currPage = 1;
				addDataToListContent(String.valueOf(Constants.LAT),
						String.valueOf(Constants.LNG),
						String.valueOf(currPage), pageSize);
				refreshSuccess();
			} else {
				ToastAlone.show(activity, R.string.str_hint_netword_not_support);
				refreshFailed();
				dismissLoading();
			}
		}

		// Pull-up path: the page number is raised before the request is sent. Example: currPage 2
		// asks for page 3. Without a network, currPage stays unchanged, so the next try asks for
		// the same page.
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// 加载操作
			if (isNetWork()) {
				currPage = currPage + 1;
				addDataToListContent(String.valueOf(Constants.LAT),
						String.valueOf(Constants.LNG),
						String.valueOf(currPage), pageSize);
				loadMoreSuccess();
			} else {
				ToastAlone.show(activity, R.string.str_hint_netword_not_support);
				loadMoreFailed();
			}
		}
	};

	/**
	 * 获取广场列表请求回调
	 */
	private V1OTORequest.CallBackListener getSquareListCallBackListener = new V1OTORequest.CallBackListener() {
		@Override
		public void onResponse(String response) {
			dismissLoading();
			refreshFailed();
			loadMoreFailed();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
			refreshFailed();
			loadMoreFailed();
			ToastAlone.show(activity, R.string.str_hint_getdata_failed);
		}

		@Override
		public void returnUrl(String url) {

		}
	};

	/**
	 * One shared onClickListener handles the share panel and the filter panel by view id. The
	 * comment popup's send key is wired here and again on each comment tap.
	 */
	@Override
	protected void setListener() {
		mPullToRefreshLayout.setOnRefreshListener(onRefreshListener);

		rl_fr_plaza_title_left_view_show.setOnClickListener(onClickListener);

		tv_fr_plaza_title_left_view_show_look_at_all
				.setOnClickListener(onClickListener);
		tv_fr_plaza_title_left_view_show_look_at_user
				.setOnClickListener(onClickListener);
		tv_fr_plaza_title_left_view_show_look_at_merchant
				.setOnClickListener(onClickListener);
		tv_fr_plaza_title_left_view_show_cancel
				.setOnClickListener(onClickListener);
		rl_fr_plaza_share.setOnClickListener(onClickListener);
		tv_fr_plaza_share_cancel.setOnClickListener(onClickListener);
		rl_share_qq.setOnClickListener(onClickListener);
		rl_share_sina.setOnClickListener(onClickListener);
		rl_share_wechat.setOnClickListener(onClickListener);
		rl_share_wechat_friend_circle.setOnClickListener(onClickListener);
		popComment.setOnEditorActionListener(onEditorActionListener);
	}

	/**
	 * Request code 16 comes from the publish button, and 43 from the login started by a like.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// After a successful like login, nothing is reloaded; the user taps like again.
			if (requestCode == 43) {

			} else if (requestCode == 16) {
				// A successful publish returns to page 1, so the new post appears at the top of a
				// fresh feed.
				currPage = 1;
				addDataToListContent(String.valueOf(Constants.LAT),
						String.valueOf(Constants.LNG), "1", pageSize);
			} else {
				// 从广场列表中进来的 需要更新相关数据
				addDataToListContent(String.valueOf(Constants.LAT),
						String.valueOf(Constants.LNG), "1", pageSize);
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// Dropping the stored post after a cancelled like login means a later callback cannot
			// act on a post the user gave up on.
			if (requestCode == 43) {// 点赞 登陆
				currentSquareItem=null;
			}
		}
	}
	
	// 点击事件
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		// Each branch first passes the panel it belongs to into ViewUtils.viewVisibility. The four
		// share targets do nothing more than show a toast naming the target.
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.rl_fr_plaza_share:// 以下是分享的点击事件

				ViewUtils.viewVisibility(rl_fr_plaza_share);
				break;
			case R.id.tv_fr_plaza_share_cancel:
				ViewUtils.viewVisibility(rl_fr_plaza_share);
				break;
			case R.id.rl_share_qq:
				ViewUtils.viewVisibility(rl_fr_plaza_share);
				ToastAlone.show(activity, "您点击了QQ/空间分享按钮！");
				break;
			case R.id.rl_share_sina:
				ViewUtils.viewVisibility(rl_fr_plaza_share);
				ToastAlone.show(activity, "您点击了新浪微博分享按钮！");
				break;
			case R.id.rl_share_wechat:
				ViewUtils.viewVisibility(rl_fr_plaza_share);
				ToastAlone.show(activity, "您点击了微信分享按钮！");
				break;
			case R.id.rl_share_wechat_friend_circle:
				ViewUtils.viewVisibility(rl_fr_plaza_share);
				ToastAlone.show(activity, "您点击了微信朋友圈分享按钮！");
				break;
			// The filter entries pass the user type (null, "0" or "1", per the comments) and "-1"
			// for both paging arguments to getSquarePublishList.
			case R.id.rl_fr_plaza_title_left_view_show:// 以下是选择广场展示的界面
				ViewUtils.viewVisibility(rl_fr_plaza_title_left_view_show);
				break;
			case R.id.tv_fr_plaza_title_left_view_show_look_at_all:
				ViewUtils.viewVisibility(rl_fr_plaza_title_left_view_show);
				// 这为空 为全部
				getSquarePublishList(null,"-1","-1");
				break;
			case R.id.tv_fr_plaza_title_left_view_show_look_at_user:
				ViewUtils.viewVisibility(rl_fr_plaza_title_left_view_show);
				// 这为0 为个人的
				getSquarePublishList("0","-1","-1");

				
				break;
			case R.id.tv_fr_plaza_title_left_view_show_look_at_merchant:
				ViewUtils.viewVisibility(rl_fr_plaza_title_left_view_show);
				// 这为1 为商家的
				getSquarePublishList("1","-1","-1");
			
				break;

			case R.id.tv_fr_plaza_title_left_view_show_cancel:
				ViewUtils.viewVisibility(rl_fr_plaza_title_left_view_show);
				break;
			}
		}
	};

	/**
	 * Only the IME send action is handled. The method returns true in every case, so other editor
	 * actions are consumed too. Before the popup is shown, a tap has already set
	 * currentSquareItem, currentPosition and replayuserid.
	 */
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				final String content = popComment.getEditContent();
				// An empty string is refused with a toast, and no request is sent.
				if (!content.equals("")) {
					Map<String,Object> bodyParams = new HashMap<>();
					bodyParams.put("informationId",currentSquareItem.getInformationId());
					bodyParams.put("loginUserId",UserUtils.getUserInfoId(getActivity()));
					bodyParams.put("content",content);
					// replayuserid is null for a direct comment and holds the comment author's id
					// for a reply.
					bodyParams.put("replyedUserId",replayuserid);
					new ApiUtils(getActivity()).sendRequetByResultCallBack(WSConfigs.SERVER_URL_PUBLISH_SQUARE_REVIEW, bodyParams, new OnRequestResultCallBack() {

						@Override
						public void onSuccess(String response) {
							dismissLoading();
							JSONObject jsonObject = null;
							try {
								// If the response is not valid JSON, the method returns early, and
								// the popup stays open with the text intact.
								jsonObject = new JSONObject(response).optJSONObject("body");
							} catch (JSONException e) {
								e.printStackTrace();
								return;
							}
							String resultCode = jsonObject.optString("resultCode");
							String resultDesc = jsonObject.optString("resultDesc");
							// 失败的响应可能不带data
							JSONObject dataObject = jsonObject.optJSONObject("data");
							// A failed response may have no data object, so replyId falls back to
							// "" instead of throwing.
							String replyId = dataObject != null ? dataObject.optString("replyId") : "";
							if(resultCode.equals("1000")){
								// The new comment is built locally with the server's replyId, so
								// the feed does not need a reload. For a direct comment, the
								// reply-target arguments are empty strings, because
								// currentCommentItem is null then.
								SquareInfo.CommentInfo item = currentSquareItem.new CommentInfo(replyId, isReplyedComment ? "" : currentCommentItem.getReplyId(), UserUtils.getUserInfoId(getActivity()), UserUtils.getUserInfo(getActivity()).getSex(), UserUtils.getUserInfo(activity).getNickName(), popComment.getEditContent(), "", isReplyedComment ? "" : currentCommentItem.getUserId(), isReplyedComment ? "" : currentCommentItem
										.getUserSex(), isReplyedComment ? "" : currentCommentItem.getUserNickName());
								// Appends to the comment list of row currentPosition and redraws;
								// the comment may land beyond the five shown until "show all" is
								// used.
								lvContentAdapter.addComment(currentPosition, item);
								ToastAlone.show(activity, R.string.str_hint_square_comment_ok);
							} else {
								ToastAlone.show(activity, resultDesc);
							}

							// The popup closes after any parsed response, whether the result code
							// was success or failure.
							popComment.dimiss();
						}
					});
				} else {
					ToastAlone.show(activity, R.string.str_hint_comment_not_null);
				}

			}
			return true;
		}
	};

	/**
	 * Null when commenting on a post directly; set to the replied-to comment's user id in
	 * onCommentitemclick.
	 */
	private String replayuserid;// 被评论人的id
	/**
	 * Built by the publish button's click handler and read later in isRelease's callback, which
	 * starts it with request code 16.
	 */
	private Intent intent;
	private TextView tv_fr_plaza_release_right;
	private RelativeLayout rl_fr_plaza_comment_text_input;
	private EditText edit_fr_plaza_comment_input;
	
	/**
	 * Adds a right-hand title button keyed "btn_fr_plaza_release". The intent is built, and the
	 * server permission check started, only when V1Application.isLogin(getActivity(), 16) returns
	 * true.
	 */
	private void addTitleButton() {
		titleLayout.addRightButton(new TitleTextViewInfo("btn_fr_plaza_release",getResources().getString(R.string.str_btn_palza_release), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入发布广场消息Activity
				if(V1Application.isLogin(getActivity(),16)){
					intent = new Intent(activity,ReleasePlazaMessageActivity.class);
					isRelease();
				}
			}
		}), TitleLayout.Title_Gravity.RIGHT);  
		// The lookup key must match the one given to TitleTextViewInfo above, or no TextView is
		// returned.
		tv_fr_plaza_release_right = titleLayout.getTitleTextView("btn_fr_plaza_release");
		tv_fr_plaza_release_right.setTextColor(res.getColor(R.color.white));
	}
	/**
	 * Asks the server whether this user may publish. Only resultCode "1000" opens the publish
	 * screen; otherwise the server's resultDesc is shown. A response without a body object throws
	 * JSONException, which is only logged.
	 */
	private void isRelease(){
		Map<String,Object> bodyParams = new HashMap<>();
		bodyParams.put("loginUserId",UserUtils.getUserInfoId(getActivity()));
		new ApiUtils(getActivity()).sendRequetByResultCallBack(
				WSConfigs.SERVER_URL_PUBLISH_SQUARE_CHECK, bodyParams, new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
							String resultCode = jsonObject.optString("resultCode");
							String resultDesc = jsonObject.optString("resultDesc");
							if(resultCode.equals("1000")){
								startActivityForResult(intent, 16);
							} else {
								ToastAlone.show(getActivity(), resultDesc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	private void getSquarePublishList(String userType,String pageCode,String pageSize){
		
	}
	/**
	 * 帖子点赞
	 * 
	 * @param informationId
	 * @param loginUserId
	 * @param imageView
	 */
	private void squarePraise(String informationId, String loginUserId, final ImageView imageView) {
		// Does nothing unless a user is logged in. On resultCode "1000" it updates the icon, the
		// count text, currentSquareItem and the adapter row; on any other code it shows
		// resultDesc.
		if (V1Application.isLogin(activity)) {
			Map<String, Object> bodyparam = new HashMap<String, Object>();
			bodyparam.put("informationId", informationId);
			bodyparam.put("loginUserId", loginUserId);
			new ApiUtils(getActivity()).sendRequetByResultCallBack(WSConfigs.SERVER_URL_PRISE, bodyparam, new OnRequestResultCallBack() {

				@Override
				public void onSuccess(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
						String resultCode = jsonObject.optString("resultCode");
						String resultDesc = jsonObject.optString("resultDesc");
						if (resultCode.equals("1000")) {
							isSupport = true;
							imageView.setImageResource(R.drawable.square_like_icon);
							// The new count is the row's displayed count plus one. Example: "7"
							// becomes 8. getView writes "0" when the count is empty, so the text
							// normally parses.
							int praise = Integer.parseInt(tv_square_parise.getText().toString().trim()) + 1;
							currentSquareItem.setPraisesNum(String.valueOf(praise));
							tv_square_parise.setText(String.valueOf(praise));
							ToastAlone.show(activity, R.string.str_hint_square_praise_ok);
							// updatePraise does not redraw; the visible TextView was already
							// changed directly above.
							lvContentAdapter.updatePraise(iPosition, praise);
						} else {
							ToastAlone.show(getActivity(), resultDesc);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * PullToRefreshLayout receives 0 for success and 1 for failure in both refreshFinish and
	 * loadmoreFinish.
	 */
	private void refreshSuccess() {
		mPullToRefreshLayout.refreshFinish(0);
	}

	private void refreshFailed() {
		mPullToRefreshLayout.refreshFinish(1);
	}

	private void loadMoreSuccess() {
		mPullToRefreshLayout.loadmoreFinish(0);
	}

	private void loadMoreFailed() {
		mPullToRefreshLayout.loadmoreFinish(1);
	}

	// -----------------------------------广场列表适配器
	/**
	 * 广场内容adapter
	 */
	public class LvContentAdapter extends V1BaseAdapter<SquareInfo> {// 广场列表的adapter

		public LvContentAdapter(Context ctx) {
			super(ctx);
		}

		public LvContentAdapter(Context ctx,
				ArrayList<SquareInfo> squareInfoList) {
			super(ctx, squareInfoList);
		}

		@Override
		public int getCount() {
			// Reports zero rows when no data list is set or it is empty.
			return (datas == null || datas.size() == 0) ? 0 : 
				datas.size();
		}
		
	
		/**
		 * 广场上添加评论适配
		 * 
		 * @param position
		 * @param commentInfo
		 */
		public void addComment(int position, SquareInfo.CommentInfo commentInfo) {
			// Mutates the post's own comment list in place, so the change also shows in mList,
			// then redraws every row.
			datas.get(position).getCommentList().add(commentInfo);
			notifyDataSetChanged();
		}

		/**
		 * 广场上删除评论适配
		 * 
		 * @param position
		 */
		public void deleteComment(int parentposition, int position) {
			// parentposition picks the post and position picks the comment inside its list.
			datas.get(parentposition).getCommentList().remove(position);
			notifyDataSetChanged();
		}

		/**
		 * 广场上主题删除适配
		 * 
		 * @param position
		 */
		public void deletePosition(int position) {
			// Rows after the removed one shift up by one; the redraw rebinds their click handlers
			// to the new indices.
			datas.remove(position);
			notifyDataSetChanged();
		}

		/**
		 * 广场上点赞适配
		 * 
		 * @param position
		 * @param praiseNum
		 */
		public void updatePraise(int position, int praiseNum) {
			// The count is stored as a string, matching getPraisesNum's type.
			datas.get(position).setPraisesNum(String.valueOf(praiseNum));
		}
		/**
		 * 广场列表评论修改
		 */
		
		public void updateComment(int position,int location,
				SquareInfo.CommentInfo commentInfo) {
			// Replaces the comment at location in the post's list without redrawing.
			datas.get(position).getCommentList().set(location, commentInfo);

		}

		/**
		 * 适配更新数据 从外面调用 初始化适配器一次，刷新时候更新数据适配器
		 * 
		 * @param datas
		 */
		public void updataAdapter(ArrayList<SquareInfo> datas) {
			// Sets data on the fragment's lvContentAdapter field rather than on this; both refer
			// to the same object when this is the adapter created in initData.
			lvContentAdapter.setDatas(datas);
			notifyDataSetChanged();
		}

		/**
		 * convertView is ignored, so each call inflates and binds a new row. position, item,
		 * viewHolder and the two comment lists are captured as finals for the click handlers.
		 * lists_comment holds all of the post's comments, and lists_cache holds at most the first
		 * five.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final List<SquareInfo.CommentInfo> lists_comment = new ArrayList<SquareInfo.CommentInfo>();// 用于存放评论消息
			final ArrayList<SquareInfo.CommentInfo> lists_cache = new ArrayList<SquareInfo.CommentInfo>();// 缓存数据
			final LvCommentAdapter adapterComment = new LvCommentAdapter(
					activity, getItem(position), position);
			final ViewHolder viewHolder = new ViewHolder();
			// Inflating with a null root means the layout params of the item's root element are
			// not applied by the inflater.
			final View view2= activity.getLayoutInflater().inflate(
					R.layout.item_fr_plaza_lv_content, null,false);
			final View view=view2;
			viewHolder.iv_user_icon = (ImageView) view
					.findViewById(R.id.iv_fr_plaza_item_user_icon);
			viewHolder.tv_user_name = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_user_name);
			viewHolder.tv_user_distance = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_user_distance);
			viewHolder.tv_user_describe = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_user_describe);
			viewHolder.tv_user_line = (TextView) view
					.findViewById(R.id.tv_item_fr_plaza_line);
			viewHolder.tv_user_time = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_user_time);
			viewHolder.tv_user_support_num = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_user_support_num);
			viewHolder.tv_user_jobtype = (TextView) view
					.findViewById(R.id.tv_item_fr_plaza_jobtype);
			viewHolder.iv_v_type = (ImageView) view
					.findViewById(R.id.iv_item_fr_plaza_lv_content_V);
			viewHolder.tv_user_age = (TextView) view
					.findViewById(R.id.tv_item_fr_plaza_lv_content_age);

			viewHolder.iv_is_coupons = (ImageView) view
					.findViewById(R.id.iv_item_fr_plaza_lv_content_coupon);
			viewHolder.iv_is_pay = (ImageView) view
					.findViewById(R.id.iv_item_fr_plaza_lv_content_pay);

			viewHolder.iv_user_support = (ImageView) view
					.findViewById(R.id.iv_fr_plaza_item_user_support);
			viewHolder.iv_user_evaluate = (ImageView) view
					.findViewById(R.id.iv_fr_plaza_item_user_evaluate);
			viewHolder.iv_user_transpond = (ImageView) view
					.findViewById(R.id.iv_fr_plaza_item_user_transpond);
			viewHolder.rl_image_show = (RelativeLayout) view
					.findViewById(R.id.rl_fr_plaza_item_image_show);
			viewHolder.rl_evaluate = (RelativeLayout) view
					.findViewById(R.id.rl_fr_plaza_item_evaluate);
			viewHolder.lv_evaluate = (ListView) view
					.findViewById(R.id.lv_fr_plaza_item_evaluate);
			viewHolder.gv_image_show = (GridView) view
					.findViewById(R.id.gv_fr_plaza_item_image_show);
			viewHolder.tv_item_show_all = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_show_all);
			// setFlags replaces the paint's whole flag set, so anti-aliasing is kept only because
			// it is listed here.
			viewHolder.tv_item_show_all.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			viewHolder.tv_fr_plaza_item_user_delete = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_user_delete);
			viewHolder.tv_fr_plaza_item_user_delete.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.et_fr_plaza_item_evaluate = (TextView) view
					.findViewById(R.id.et_fr_plaza_item_evaluate);
			viewHolder.lv_fr_plaza_image_show = (ImageView) view
					.findViewById(R.id.lv_fr_plaza_image_show);
			viewHolder.tv_item_fr_plaza_price = (TextView) view
					.findViewById(R.id.tv_item_fr_plaza_price);
			final SquareInfo item = getItem(position);
			//---------------------拼接
			String jobtypeString="";
			// Joins industry names with "/" and then drops the final slash. Example: ["A", "B"]
			// gives "A/B/" and then "A/B". An empty list leaves the label "".
			if(item.getIndustryInfo().size() != 0){
				for(int i = 0;i < item.getIndustryInfo().size();i++){
					String jobtype = item.getIndustryInfo().get(i).getIndustryName() + "/";
					jobtypeString = jobtypeString + jobtype;
				}
				jobtypeString = jobtypeString.substring(0, jobtypeString.length() - 1);
			}
			viewHolder.tv_user_jobtype.setText(jobtypeString);
			//------------------------
			if (item.getCertLevel().equals("0")) {// 0 普通 1 个人vip 2 商家vip
				ViewUtils.viewVisibility(viewHolder.iv_v_type, View.GONE);
			} else if (item.getCertLevel().equals("1")) {
				viewHolder.iv_v_type
						.setImageResource(R.drawable.user_vip_personal);
			} else if (item.getCertLevel().equals("2")) {
				viewHolder.iv_v_type
						.setImageResource(R.drawable.user_vip_enterprise);
			}
			// A single picture is shown in one ImageView sized from the screen; with more pictures
			// this branch is skipped and the grid shows them.
			if (item.getPictureList().size() == 1) {// 隐藏gridview
				viewHolder.gv_image_show.setVisibility(View.GONE);// 隐藏GridView
				viewHolder.lv_fr_plaza_image_show.setVisibility(View.VISIBLE);// 设置LvImageShow
																				// 可视化
				DisplayMetrics metric = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay()
						.getMetrics(metric);
				// 屏幕宽度（像素）
				int wwidth = metric.widthPixels;
				// 屏幕高度（像素）
				int wheight = metric.heightPixels;
				Glide.with(getActivity()).load(item.getPictureList().get(0).getBigPicturePath()).crossFade()
						.placeholder(R.drawable.load_img_bg)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(viewHolder.lv_fr_plaza_image_show);
				ViewGroup.LayoutParams params = viewHolder.lv_fr_plaza_image_show
						.getLayoutParams();
				// Sizes depend on the image's stored height and width, parsed from strings.
				// Example on a 1080×1920 screen: a tall or square image gets 960 high × 648 wide
				// (1080/5×3); a wide image gets 540 high × 1080 wide.
				if(Integer.parseInt(item.getPictureList().get(0).getHeight()) >= Integer.parseInt(item.getPictureList().get(0).getWidth())){
					params.height = wheight / 2;
					params.width = (wwidth/ 5 * 3);
				} else {
					params.height = wwidth/2;
					params.width = wwidth;
				}
				viewHolder.lv_fr_plaza_image_show.setLayoutParams(params);
				viewHolder.lv_fr_plaza_image_show
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								List<SquareInfo.PictureInfo> lists = item
										.getPictureList();
								ViewUtils.showImageBrowerV2(mContext, 0, lists);
							}
						});
			}
			// 显示 用户Icon
			ImageLoader.getInstance().displayImage(item.getSmallHeadIcon(), viewHolder.iv_user_icon,
					BitmapUtils.getRoundOptions());
			// A non-empty head icon is loaded round; an empty one falls back to the man icon when
			// sex is "1" and the woman icon otherwise.
			if(!TextUtils.isEmpty(item.getSmallHeadIcon())){
				ImageLoader.getInstance().displayImage(item.getSmallHeadIcon(), viewHolder.iv_user_icon,
						BitmapUtils.getRoundOptions());
			} else {
				viewHolder.iv_user_icon
						.setImageResource(item.getSex().equals("1") ?R.drawable.man:R.drawable.woman);
			}
			// 显示 用户点赞
			viewHolder.iv_user_support.setImageResource(item
					.getIfHavePraised().equals("0") ? R.drawable.square_like_icon
					: R.drawable.square_like_on_icon);

			viewHolder.tv_user_age.setText(item.getAgeGroup() + "后");
			viewHolder.tv_user_age
					.setTextColor(item.getSex().equals("1") ? res.getColor(R.color.age_man) : res.getColor(R.color.age_woman));
			viewHolder.tv_user_name.setText(item.getNickName());
			// The coupon icon appears only for certified posters (certLevel not "0") whose
			// getIfHaveCoupons is "0".
			if (!item.getCertLevel().equals("0")) {
				// 是否有优惠券
				if (item.getIfHaveCoupons().equals("0")) {
					viewHolder.iv_is_coupons.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_is_coupons.setVisibility(View.GONE);
				}
			} else {
				viewHolder.iv_is_coupons.setVisibility(View.GONE);
			}
			final String distance = item.getDistance();
			viewHolder.tv_user_distance.setText(DistanceUtils
					.convertDistance(distance));
			viewHolder.tv_user_describe.setText(item.getContent());
			// An empty post text hides the text view instead of leaving a blank line.
			if (TextUtils.isEmpty(item.getContent())) {// 如果是""
															// 则不显示文本框
				viewHolder.tv_user_describe.setVisibility(View.GONE);
			}
			viewHolder.tv_user_time.setText(item.getReleaseTime());
			final String praise = item.getPraisesNum();
			// An empty count is shown as "0", which keeps squarePraise's integer parse of this
			// text working.
			if (TextUtils.isEmpty(praise)) {
				viewHolder.tv_user_support_num.setText("0");
			} else {
				viewHolder.tv_user_support_num.setText(praise);
			}
			// 以下是点击事件 ---点赞/评论/转发/点击头像
			viewHolder.iv_user_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.getUserType().equals("1")) {// usertype 0普通用户 1商家
						Intent intent = new Intent(getActivity(), PersonalSecondActivity.class);
						intent.putExtra("merchant_id", item.getUserId());
						startActivity(intent);
					} else {
						List<SquareInfo.PictureInfo> lists = new ArrayList<SquareInfo.PictureInfo>();
						SquareInfo.PictureInfo pictureInfo = new SquareInfo().new PictureInfo();
						pictureInfo.setBigPicturePath(item.getBigHeadIcon());
						lists.add(pictureInfo);
						ViewUtils.showImageBrowerV2(activity, 0, lists);
					}
				}
			});
			// Only merchant names react; tapping other users' names does nothing.
			viewHolder.tv_user_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (item.getUserType().equals("1")) {// usertype 0普通用户 1商家
						Intent intent = new Intent(getActivity(), PersonalSecondActivity.class);
						intent.putExtra("merchant_id", item.getUserId());
						startActivity(intent);
					}

				}
			});
			// The row's count view, position and post are stored before the login check, so the
			// async like callback, and the cancel path for request 43, can find them.
			viewHolder.iv_user_support
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							tv_square_parise = viewHolder.tv_user_support_num;
							iPosition = position;
							currentSquareItem = item;
							if (V1Application.isLogin(getActivity(), 43)) {
								squarePraise(item.getInformationId(),
										UserUtils.getUserInfoId(getActivity()),
										viewHolder.iv_user_support);
							}

						}
					});
			// Sets up a direct comment on this post: no reply user, no target comment,
			// isReplyedComment true. The popup is anchored at this row.
			viewHolder.et_fr_plaza_item_evaluate
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(V1Application.isLogin(activity)){
							replayuserid = null;
							isReplyedComment = true;
							popComment
									.setOnEditorActionListener(onEditorActionListener);
							currentPosition = position;
							currentSquareItem = item;
							currentCommentItem = null;
							popComment.setHint("我也来说一句...");
							popComment.showAtLocation(view);
							}
						}
					});
			// Only opens the share panel; the panel's own buttons close it.
			viewHolder.iv_user_transpond
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (rl_fr_plaza_share.getVisibility() == View.GONE) {
								rl_fr_plaza_share.setVisibility(View.VISIBLE);
							}
						}
					});
			// The toggle compares the current text with the literal "显示更多...". After it writes the
			// show-all string resource, the next tap expands only if that resource's text equals
			// the same literal.
			viewHolder.tv_item_show_all
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (viewHolder.tv_item_show_all.getText().equals(
									"显示更多...")) {
								adapterComment.setDatas((ArrayList<SquareInfo.CommentInfo>) lists_comment);
								viewHolder.tv_item_show_all
										.setText(R.string.str_fr_plaza_btn_pack_up);
							} else {
								adapterComment.setDatas(lists_cache);
								viewHolder.tv_item_show_all
										.setText(R.string.str_fr_plaza_btn_show_all);
							}

						}
					});

			// 获取gridImage的数量，然后增加adapter到fr_plaza适配器中
			GvImageShowAdapter adapterImageShow = new GvImageShowAdapter(
					activity);
			// The grid always gets all pictures, even when the single-picture view above hides it.
			// A tapped cell opens the browser at that index in the full list.
			List<SquareInfo.PictureInfo> lists = item.getPictureList();
			adapterImageShow.setDatas((ArrayList<SquareInfo.PictureInfo>) lists);
			viewHolder.gv_image_show.setAdapter(adapterImageShow);
			viewHolder.gv_image_show
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							ViewUtils.showImageBrowerV2(mContext, position,
									lists);
						}
					});
			// 获取评论数量 插入到评论list中
			for (SquareInfo.CommentInfo info : item.getCommentList()) {
				lists_comment.add(info);
			}
			int size = lists_comment.size();
			if (size <= 5) {
				for (SquareInfo.CommentInfo info : item.getCommentList()) {
					lists_cache.add(info);
				}
			} else if (size >= 5) {
				for (int i = 0; i < 5; i++) {
					lists_cache.add(lists_comment.get(i));
				}
			}
			if (lists_cache.size() != 0 && size > 5) {
				viewHolder.tv_item_show_all.setVisibility(View.VISIBLE);
			}
			adapterComment.setDatas(lists_cache);
			viewHolder.lv_evaluate.setAdapter(adapterComment);
			// The delete link appears only on the logged-in user's own posts.
			if(UserUtils.isLogin(getActivity())){
				if(item.getUserId().equals(UserUtils.getUserInfoId(getActivity()))){
					viewHolder.tv_fr_plaza_item_user_delete.setVisibility(View.VISIBLE);
					viewHolder.tv_fr_plaza_item_user_delete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							deletePlaza(item.getInformationId(), item.getUserId(),position);
						}
					});
				}
			}
			
			return view;
		}
		/**
		 * The row at position is removed on any onSuccess callback, without reading the response
		 * body.
		 */
		private void deletePlaza(String informationId,String userId,final int position){
			Map<String,Object> bodyParams = new HashMap<>();
			bodyParams.put("informationId",informationId);
			bodyParams.put("userId",userId);
			new ApiUtils(getActivity()).sendRequetByResultCallBack(WSConfigs.SERVER_URL_DELETE, bodyParams, new OnRequestResultCallBack() {
				
				@Override
				public void onSuccess(String result) {
					lvContentAdapter.deletePosition(position);
					ToastAlone.show(getActivity(), "删除成功");
				}
			});
		}
		/**
		 * ImageShow adapter
		 * 
		 */
		private class GvImageShowAdapter extends V1BaseAdapter<SquareInfo.PictureInfo> {

			public GvImageShowAdapter(Context ctx) {
				super(ctx);
			}
			private class ViewHolder{
				ImageView iv_show;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder = null;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = mInflater.inflate(
							R.layout.item_fr_plaza_gv_image_show, parent, false);
					viewHolder.iv_show = (ImageView) convertView
							.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				final SquareInfo.PictureInfo item = getItem(position);
				Glide.with(getActivity()).load(item.getSmallPicturePath()).crossFade()
						.placeholder(R.drawable.load_img_bg)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(viewHolder.iv_show);
				return convertView;
			}
		}

		/**
		 * 广场上留评专用适配器
		 */
		private class LvCommentAdapter extends V1BaseAdapter<SquareInfo.CommentInfo> {
			private int parentposision;// 所在position

			private SquareInfo lsquareInfo;

			public LvCommentAdapter(Context ctx, SquareInfo lSquareInfo,
					int parentposision) {
				super(ctx);
				this.lsquareInfo = lSquareInfo;
				this.parentposision = parentposision;
			}

			/**
			 * Called with parentposision, so currentPosition becomes the feed row, not the comment
			 * index. Replies to one's own comment are refused with a toast, but the state fields
			 * are still overwritten.
			 */
			private void onCommentitemclick(int position,
					SquareInfo.CommentInfo lcommentInfo, View v) {
				isReplyedComment = false;
				popComment.setOnEditorActionListener(onEditorActionListener);
				currentPosition = position;
				currentSquareItem = lsquareInfo;
				currentCommentItem = lcommentInfo;
				if(!currentCommentItem.getUserId().equals(UserUtils.getUserInfoId(getActivity()))){
					popComment.setHint("回复" + currentCommentItem.getUserNickName()
							+ ":");
					popComment.showAtLocation(v);
					replayuserid = currentCommentItem.getUserId();
				} else {
					ToastAlone.show(getActivity(), "不能评论自己哟");
				}
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Inflates a new view on each call; the tag set below is not read back in the code
				// shown.
				final ViewHolder viewHolder = new ViewHolder();
				final View view= activity.getLayoutInflater().inflate(
						R.layout.item_fr_plaza_lv_evaluate, null,false);
				viewHolder.tv_evaluate_content = (TextView) view
						.findViewById(R.id.tv_fr_plaza_item_evaluate_content);
				viewHolder.tv_fr_plaza_item_user_delete_comment=(TextView) view.findViewById(R.id.tv_fr_plaza_item_user_delete_comment);
				viewHolder.tv_fr_plaza_item_user_delete_comment.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				viewHolder.layout_fr_plaza_item_evaluate = (LinearLayout) view.findViewById(R.id.layout_fr_plaza_item_evaluate);
				view.setTag(viewHolder);
				final SquareInfo.CommentInfo item = getItem(position);
				SpannableString ss ;
				String replayString = "回复";
				// An empty replied-user id means a plain comment, "nick：content": the nick is
				// orange and bold, and the one-character colon is grey. Example: nick "Li" gives
				// [0,2) orange and [2,3) grey.
				if (item.getReplyedUserId().equals("")) {
					 ss = new SpannableString(item.getUserNickName()
							+ "："
							+  item.getContent());
					int af = item.getUserNickName().length();//用于判断长度
					setColorAndType(ss, 0, af, "#ff6f4a");
					int bf = af;
					af = af + 1;
					setColorAndType(ss, bf, af, "#999999");
				} else {
					// A reply reads "nick回复target : content". Example: nick "Li", target "Wang"
					// gives [0,2) orange, [2,4) grey for "回复", [4,8) orange and [8,11) grey for "
					// : "; the content stays unstyled.
					ss = new SpannableString(item.getUserNickName()
							+  replayString
							+ item.getReplyedNickName()
							+ " : "
							+  item.getContent());
					int af = item.getUserNickName().length();
					setColorAndType(ss, 0, af, "#ff6f4a");
					int bf=af;
					af=af+replayString.length();
					setColorAndType(ss, bf, af, "#999999");
					 bf =af;
					af=af+item.getReplyedNickName().length();
					setColorAndType(ss, bf, af, "#ff6f4a");
					 bf =af;
					af=af+3;
					setColorAndType(ss, bf, af, "#999999");
				}
				// The delete link is shown only for the logged-in user's comments; its listener is
				// attached to every row, but the link stays hidden on others' comments.
				if(item.getUserId().equals(UserUtils.getUserInfoId(getActivity()))){
					viewHolder.tv_fr_plaza_item_user_delete_comment.setVisibility(View.VISIBLE);
				}
				viewHolder.tv_fr_plaza_item_user_delete_comment.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						deleteComment(item.getReplyId(), item.getUserId(), position);
					}
				});
				viewHolder.tv_evaluate_content.setText(ss);
				viewHolder.layout_fr_plaza_item_evaluate
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// A login is required before a reply popup can open.
								if(V1Application.isLogin(getActivity())){
									onCommentitemclick(parentposision, item,view);
								}
							}
						});

				return view;
			}

			/**
			 * Applies a color and bold over [bf, af). The EXCLUSIVE_EXCLUSIVE spans do not stretch
			 * to text inserted at either end.
			 */
			private void setColorAndType(SpannableString ss, int bf, int af,
					String color) {
				ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), bf, af,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new StyleSpan(Typeface.BOLD), bf, af,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			/**
			 * 删除评论
			 * @param replyId
			 * @param userId
			 * @param position
			 */
			private void deleteComment(String replyId,String userId,final int position){
				Map<String,Object> bodyParams = new HashMap<>();
				bodyParams.put("replyId",replyId);
				bodyParams.put("userId",userId);
				new ApiUtils(getActivity()).sendRequetByResultCallBack(WSConfigs.SERVER_URL_COMMENT_DELETE, bodyParams, new OnRequestResultCallBack() {
					
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
							String resultCode = jsonObject.optString("resultCode");
							String resultDesc = jsonObject.optString("resultDesc");
							if(resultCode.equals("1000")){
							lvContentAdapter.deleteComment(parentposision, position);
								ToastAlone.show(getActivity(), "删除");
							} else {
								ToastAlone.show(getActivity(), resultDesc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
			}
			// 半角转全角
			private SpannableString ToSBC(SpannableString input) {
				char[] c = input.toString().toCharArray();
				for (int i = 0; i < c.length; i++) {
					if (c[i] == ' ') {
						c[i] = '\u3000';
					} else if (c[i] < '\177') {
						c[i] = (char) (c[i] + 65248);

					}
				}
				return new SpannableString(new String(c));
			}

			private class ViewHolder {
				TextView tv_evaluate_content;// 评论内容
				private TextView tv_fr_plaza_item_user_delete_comment;//删除评论
				LinearLayout layout_fr_plaza_item_evaluate;// 所在的布局

			}
		}

		/**
		 * Filled fresh in each LvContentAdapter.getView call and kept only as a local, never set
		 * as a view tag.
		 */
		private class ViewHolder {
			ImageView iv_user_icon, iv_is_pay, iv_is_coupons, iv_v_type;
			TextView tv_user_name, tv_user_distance, tv_user_describe,
					tv_user_line, tv_user_time, tv_user_support_num,
					tv_user_jobtype, tv_user_age, tv_fr_plaza_item_user_delete,
					tv_item_show_all, tv_item_fr_plaza_price;// 内容模块
			ImageView iv_user_support, iv_user_evaluate, iv_user_transpond,
					lv_fr_plaza_image_show;
			RelativeLayout rl_image_show, rl_evaluate;// rl_image_show中显示image
			ListView lv_evaluate;
			GridView gv_image_show;
			TextView et_fr_plaza_item_evaluate;
		}

	}

}
