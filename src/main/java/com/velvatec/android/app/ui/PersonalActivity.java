/*
 * Shows one service provider's profile, taking the provider id from the "merchant_id" intent
 * extra. It sends two requests: one for the provider's details and one for the first page of their
 * posts. When the details arrive, getServiceInfo stores them in mDetailInfo and picks the
 * title-bar button by comparing the viewer with the provider. It then calls
 * loadingJobTypeAndPrice, loadingData and loadingCouponsData in that order. Posts are drawn by
 * LvPersonalReleaseAdapter, which nests a comment list and an image grid per row. Like and comment
 * taps first record their target in activity fields, and the network callbacks read those fields
 * to patch the adapter's data in place.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.PhotoWallShowPersonalAdapterSecond;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.CouponsInfo;
import com.velvatec.android.app.model.PublishInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.DetailInfo;
import com.velvatec.android.app.ui_v2_0.model.ImageInfo;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.ui_v2_0.model.DetailInfo.ShelvesCouponInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo.CommentInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo.PictureInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareListInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CommentPop;
import com.velvatec.android.app.utils.StrUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.ListeningScrollView;
import com.velvatec.android.app.view.ModifyRemarkDialog;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.view.TitleLayout.Title_Gravity;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends V1BaseActivity {

    /**
     * Container for the booking button; it is hidden when the logged-in viewer is the provider
     * being shown.
     */
    private LinearLayout ll_act_personal_date;

    TextView btn_act_personal_attention, btn_act_personal_date, btn_act_personal_on_line_communication, tv_act_personal_title_right_btn_show_attention;

    private ListView lv_act_personal_job;

    RelativeLayout rl_act_personal_title_right_btn_show, rl_act_personal_title_right_btn_show_new;

    FrameLayout fl_act_personal_wallphone_bottom_content;

    RelativeLayout rl_act_personal_title_bg, rl_act_personal_evaluate_and_coupon, rl_act_personal_job_range;

    /**
     * Adapter for the photo wall grid; it is created at the end of initData and filled by
     * loadingData from the image-wall list of the details response.
     */
    private PhotoWallShowPersonalAdapterSecond photoAdapterSecond = null;

    /**
     * Adapter for the provider's post list; praise, comment and delete callbacks patch its data by
     * list position instead of reloading.
     */
    LvPersonalReleaseAdapter lvContentAdapter;

    private RelativeLayout rl_act_personal_coupons_content;

    TitleLayout titleLayout;

    TextView tv_btn_act_personal_more, tv_btn_act_personal_return;

    ListView lv_act_personal_job_range;

    private ImageView iv_act_personal_info_icon, iv_item_fr_vicinity_lv_content_pay, iv_item_fr_vicinity_service_type, iv_act_personal_info_V, iv_act_personal_coupons_lv_user;

    private ImageView iv_act_personal_back;

    private TextView tv_act_personal_info_name, tv_act_personal_detail_describe, tv_act_personal_ll_order_num_num, tv_act_personal_ll_updoow_speed_num, tv_act_personal_ll_service_manner_num, tv_act_personal_ll_service_quality_num,
            tv_act_personal_service_type, tv_act_personal_info_age, tv_act_personal_info_jobtype, tv_act_personal_coupons_lv_money_tag, tv_act_personal_coupons_lv_content, tv_act_personal_coupons_lv_name, tv_act_personal_coupons_lv_money,
            tv_act_personal_coupons_lv_limit_time, tv_act_personal_coupons_get, tv_act_personal_coupons_uselinebefore, tv_act_personal_coupons_uselineafter, tv_act_personal_coupons_usetimelimit, tv_act_personal_coupons_lv_limit_time_second,
            tv_act_personal_coupons_already_get_num, tv_act_personal_coupons_already_used_num, tv_act_personal_title_right_btn_show_note;

    private RatingBar rb_info_starLevel_diamond, rb_info_starLevel_king, rb_info_starLevel_heart;

    private GridView gv_act_personal_wallphone;

    private LinearLayout ll_act_personal_coupons_lv_limit_money, ll_act_personal_coupon_myself_saw;

    /**
     * Application context set in onCreate; requests, toasts, login checks and user-id lookups
     * throughout the screen use it.
     */
    private Context activity;

    /**
     * Id of the provider being viewed. It is the serviceUserId and searchUserId of both requests,
     * and it is compared with the logged-in user id to switch on the provider-only controls.
     */
    private String merchant_id = null;

    private RelativeLayout rl_act_personal_service_type, ll_act_personal_job_add_detail;

    private CouponsInfo mCouponsInfo = null; // 优惠劵

    private DetailInfo detailInfo = null; // 详细信息

    /**
     * Posts from the last getReleasePlaza response, handed to lvContentAdapter.
     */
    private List<SquareInfo> mList = new ArrayList<SquareInfo>();

    /**
     * Remark dialog opened by the note button in the title menu.
     */
    private ModifyRemarkDialog modifRemarkDialog = null;

    /**
     * Praise-count TextView of the row whose like icon was tapped last; squarePraise's callback
     * parses its text and writes back the incremented count.
     */
    private TextView tv_square_parise = null;

    /**
     * List position of the post that was liked last; it is -1 until the first like tap and is
     * passed to lvContentAdapter.updatePraise.
     */
    private int iPosition = -1;

    /**
     * The single comment input popup used for both top-level comments and replies on this screen.
     */
    private CommentPop popComment = null;

    /**
     * Post targeted by the latest like or comment action; the comment callback creates the new
     * CommentInfo as an inner instance of this post.
     */
    private SquareInfo currentSquareItem = null;

    /**
     * True when the comment being written is a top-level comment on a post, false when it replies
     * to an existing comment. It decides whether the new comment's reply fields are blank or are
     * copied from currentCommentItem.
     */
    private boolean isReplyedComment = false;

    /**
     * Scroll view holding the profile; on the provider's own profile its margins are set to zero.
     */
    private ListeningScrollView myScrollView;

    /**
     * Comment being replied to; it is null for a top-level comment.
     */
    private CommentInfo currentCommentItem = null;

    /**
     * List position of the post that a newly sent comment is appended to.
     */
    private int currentPosition = -1;

    /**
     * 当前登录用户ID
     */
    private String mUser_id = null;

    private int clickNum = 0;

    /**
     * Details from the last getServiceInfo response, null until that response arrives. The
     * booking, chat, evaluation and coupon actions all read it.
     */
    private DetailInfo mDetailInfo = null;

    /**
     * 用户电话
     */
    private String userPhone = "";

    /**
     * Copy of the personal description, set in loadingData.
     */
    private String desString;
    /**
     * Sent as replyedUserId with a new comment. It is null for a top-level comment and the replied
     * comment's author otherwise; a delete tap also overwrites it.
     */
    private String replayuserid;

    /**
     * 评论输入框点击发送时提交评论
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        // Only the IME send action submits. The method returns true for every action id, so all
        // editor actions from the popup are consumed here.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                String content = popComment.getEditContent();
                // Empty text is refused with a toast; the text is not trimmed, so text made only
                // of spaces is sent.
                if (!content.equals("")) {
                    // The request carries the post id, the current user id, the text and the reply
                    // target, which is null for a top-level comment.
                    Map<String, Object> bodyParams = new HashMap<String, Object>();
                    bodyParams.put("informationId", currentSquareItem.getInformationId());
                    bodyParams.put("loginUserId", UserUtils.getUserInfoId(activity));
                    bodyParams.put("content", content);
                    bodyParams.put("replyedUserId", replayuserid);

                    new ApiUtils(activity).sendRequetByResultCallBack(WSConfigs.SERVER_URL_PUBLISH_SQUARE_REVIEW, bodyParams, new OnRequestResultCallBack() {

                        @Override
                        public void onSuccess(String response) {
                            dismissLoading();
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response).optJSONObject("body");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String resultCode = jsonObject.optString("resultCode");
                            String resultDesc = jsonObject.optString("resultDesc");
                            // The new comment's id comes from body.data.replyId, or is "" when
                            // data is absent; the local copy needs this id for a later delete
                            // request.
                            String replyId = jsonObject.optJSONObject("data") == null ? "" : jsonObject.optJSONObject("data").optString("replyId");
                            // Result code "1000" is the success case. A local CommentInfo is
                            // appended to the post at currentPosition so the row updates without
                            // refetching the list. For a top-level comment (isReplyedComment
                            // true), the replied-to id, sex and nickname are left blank; for a
                            // reply they are copied from currentCommentItem.
                            if (resultCode.equals("1000")) {
                                CommentInfo item = currentSquareItem.new CommentInfo(replyId,
                                        isReplyedComment ? "" : currentCommentItem.getReplyId(),
                                        UserUtils.getUserInfoId(activity),
                                        UserUtils.getUserInfo(activity).getSex(),
                                        UserUtils.getUserInfo(activity).getNickName(),
                                        popComment.getEditContent(), "",
                                        isReplyedComment ? "" : currentCommentItem.getUserId(),
                                        isReplyedComment ? "" : currentCommentItem.getUserSex(),
                                        isReplyedComment ? "" : currentCommentItem.getUserNickName());
                                lvContentAdapter.addComment(currentPosition, item);
                                ToastAlone.show(activity, R.string.str_hint_square_comment_ok);
                            } else {
                                ToastAlone.show(activity, resultDesc);
                            }
                            // The popup is closed after every server reply, whether the result
                            // code means success or not.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
        super.onCreate(savedInstanceState);
        // Context stored for the listeners and network callbacks that run after creation.
        activity = getApplicationContext();
    }

    @SuppressWarnings("static-access")
    @Override
    protected void initView() {

        titleLayout = (TitleLayout) findViewById(R.id.title);

        ll_act_personal_date = (LinearLayout) findViewById(R.id.ll_act_personal_date);

        lv_act_personal_job_range = (ListView) findViewById(R.id.lv_act_personal_job_range);
        btn_act_personal_date = (TextView) findViewById(R.id.btn_act_personal_date);

        btn_act_personal_on_line_communication = (TextView) findViewById(R.id.btn_act_personal_on_line_communication);
        rl_act_personal_title_right_btn_show = (RelativeLayout) findViewById(R.id.rl_act_personal_title_right_btn_show);
        rl_act_personal_title_right_btn_show_new = (RelativeLayout) findViewById(R.id.rl_act_personal_title_right_btn_show_new);
        tv_act_personal_title_right_btn_show_attention = (TextView) findViewById(R.id.tv_act_personal_title_right_btn_show_attention);
        gv_act_personal_wallphone = (GridView) findViewById(R.id.gv_act_personal_wallphone);

        rl_act_personal_title_bg = (RelativeLayout) findViewById(R.id.rl_act_personal_title_bg);
        rl_act_personal_evaluate_and_coupon = (RelativeLayout) findViewById(R.id.rl_act_personal_evaluate_and_coupon);
        rl_act_personal_job_range = (RelativeLayout) findViewById(R.id.rl_act_personal_job_range);

        // coupon
        tv_act_personal_coupons_lv_money_tag = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_money_tag);
        rl_act_personal_coupons_content = (RelativeLayout) findViewById(R.id.rl_act_personal_coupons_content);
        tv_act_personal_coupons_lv_content = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_content);
        tv_act_personal_coupons_lv_name = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_name);
        tv_act_personal_coupons_lv_money = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_money);
        tv_act_personal_coupons_lv_limit_time = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_limit_time);
        tv_act_personal_coupons_get = (TextView) findViewById(R.id.tv_act_personal_coupons_get);
        iv_act_personal_coupons_lv_user = (ImageView) findViewById(R.id.iv_act_personal_coupons_lv_user);
        ll_act_personal_coupons_lv_limit_money = (LinearLayout) findViewById(R.id.ll_act_personal_coupons_lv_limit_money);

        tv_act_personal_coupons_uselinebefore = (TextView) findViewById(R.id.tv_act_personal_coupons_uselinebefore);
        tv_act_personal_coupons_uselineafter = (TextView) findViewById(R.id.tv_act_personal_coupons_uselineafter);
        tv_act_personal_coupons_usetimelimit = (TextView) findViewById(R.id.tv_act_personal_coupons_usetimelimit);
        iv_act_personal_back = (ImageView) findViewById(R.id.iv_act_personal_back);
        tv_act_personal_coupons_lv_limit_time_second = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_limit_time_second);
        tv_act_personal_coupons_already_get_num = (TextView) findViewById(R.id.tv_act_personal_coupons_already_get_num);
        tv_act_personal_coupons_already_used_num = (TextView) findViewById(R.id.tv_act_personal_coupons_already_used_num);

        ll_act_personal_coupon_myself_saw = (LinearLayout) findViewById(R.id.ll_act_personal_coupon_myself_saw);
        // Skills list, filled by loadingJobTypeAndPrice with LvPersonalForJobAdapter.
        lv_act_personal_job = (ListView) findViewById(R.id.lv_act_personal_job_detail); // 显示技能

        findView();

        LinearLayout vLayout = (LinearLayout) findViewById(R.id.vLayout);

        findViewById(R.id.rl_act_personal_wallphone_bottom_content);

        LinearLayout layout = (LinearLayout) findViewById(R.id.aa);

        myScrollView = (ListeningScrollView) findViewById(R.id.scrollview);

        myScrollView.initView(vLayout);

        // Every post row's comment field and every comment row's reply tap reuse this popup.
        popComment = CommentPop.getInstance(this);

    }

    // find view:
    private void findView() {
        // 基本信息
        tv_act_personal_title_right_btn_show_note = (TextView) findViewById(R.id.tv_act_personal_title_right_btn_show_note);
        // The note button starts hidden.
        tv_act_personal_title_right_btn_show_note.setVisibility(View.GONE);
        iv_act_personal_info_icon = (ImageView) findViewById(R.id.iv_act_personal_info_icon);
        tv_act_personal_info_name = (TextView) findViewById(R.id.tv_act_personal_info_name);
        tv_act_personal_info_age = (TextView) findViewById(R.id.tv_act_personal_info_age);

        // Three rating bars, one per level band; loadingData makes at most one of them visible.
        rb_info_starLevel_heart = (RatingBar) findViewById(R.id.rb_act_personal_info_starLevel_heart);
        rb_info_starLevel_diamond = (RatingBar) findViewById(R.id.rb_act_personal_info_starLevel_diamond);
        rb_info_starLevel_king = (RatingBar) findViewById(R.id.rb_act_personal_info_starLevel_king);

        tv_act_personal_detail_describe = (TextView) findViewById(R.id.tv_act_personal_detail_describe);
        tv_act_personal_ll_order_num_num = (TextView) findViewById(R.id.tv_act_personal_ll_order_num_num);
        tv_act_personal_ll_updoow_speed_num = (TextView) findViewById(R.id.tv_act_personal_ll_updoow_speed_num);
        tv_act_personal_ll_service_manner_num = (TextView) findViewById(R.id.tv_act_personal_ll_service_manner_num);
        tv_act_personal_ll_service_quality_num = (TextView) findViewById(R.id.tv_act_personal_ll_service_quality_num);

        // Block holding the skills and description; loadingJobTypeAndPrice hides it when both are
        // empty.
        ll_act_personal_job_add_detail = (RelativeLayout) findViewById(R.id.ll_act_personal_job_add_detail);

    }

    @Override
    protected void initData() {

        // Only the left return button is added here. The right button depends on whether the
        // viewer is the provider, which is known only once the details response arrives.
        titleAddView();

        // The post adapter must exist before getReleasePlaza, because that request's callback
        // writes into it.
        lvContentAdapter = new LvPersonalReleaseAdapter(this);
        modifRemarkDialog = new ModifyRemarkDialog(this);

        // getStringExtra returns null when the extra is missing.
        merchant_id = getIntent().getStringExtra("merchant_id");

        // mUser_id stays null when there is no logged-in user, and getServiceInfo then leaves
        // loginUserId out of the request.
        if (null != mUserInfo) {
            mUser_id = getUserInfo().getLoginUserId();
        }

        // 获取个人详细信息
        getServiceInfo(Constants.LAT + "", Constants.LNG + "", merchant_id, mUser_id);
        // 获取服务动态信息
        getReleasePlaza();

        // loadingData binds this adapter to the photo wall grid.
        photoAdapterSecond = new PhotoWallShowPersonalAdapterSecond(this);

    }

    /* click listener ----------------------------------------------------- */
    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // 日程
            case R.id.btn_act_personal_date:
                // Booking needs a logged-in user. The whole DetailInfo goes to
                // QuickPlaceOrderActivity as "merchantInfo", under request code 21; an OK result
                // for that code also closes this screen with RESULT_OK.
                if (V1Application.isLogin(mActivity)) {
                    Intent intent1 = new Intent(mActivity, QuickPlaceOrderActivity.class);
                    intent1.putExtra("merchantInfo", mDetailInfo);
                    startActivityForResult(intent1, 21);
                }
                break;

            // 在线沟通
            case R.id.btn_act_personal_on_line_communication:

                if (V1Application.isLogin(mActivity)) {

                    // Chat is skipped silently until the details response has arrived.
                    if (mDetailInfo == null) {
                        return;
                    }
                    // The chat target id is the provider's phone number from the details, and the
                    // chat title is their nickname.
                    userPhone = mDetailInfo.getUserPhone();

                    String token = UserUtils.getUserInfo(activity).getRongYunToken();

                    // Without a RongIM token for the current user, a toast is shown and no chat is
                    // opened.
                    if (TextUtils.isEmpty(token)) {
                        ToastUtils.showToastContent(mActivity, "融云token为空，无法进行聊天");
                        return;
                    }
                    RongIM.getInstance().startPrivateChat(this, userPhone, mDetailInfo.getNickName());

                }
                break;
            // 评价
            case R.id.rl_act_personal_btn_evaluate:
            case R.id.iv_act_personal_evaluate_arrow:

                // The full DetailInfo is passed under the key "serviceUserId".
                Intent intentEva = new Intent(mActivity, EvaluateActivity.class);
                intentEva.putExtra("serviceUserId", mDetailInfo);
                startActivity(intentEva);
                break;
            // 获取优惠劵
            case R.id.rl_act_personal_coupons_content:
                // Coupon taps do nothing on the provider's own profile. Per the comment in
                // getUserCoupons, ifReceiveCoupon "1" means not yet claimed, so only "1" sends a
                // claim request; any other value shows the already-claimed toast.
                if (!merchant_id.equals(UserUtils.getUserInfoId(activity))) {// 判断是否为自己
                    if (mDetailInfo.getIfReceiveCoupon().equals("1")) {
                        // 获取优惠劵
                        getUserCoupons(mDetailInfo.getShelvesCouponInfo().getCouponsId());
                    } else {
                        ToastAlone.show(mContext, R.string.str_hint_coupons_geted);
                    }
                }
                break;

            // Tapping the menu panel itself, its inform item or its cancel item hides the panel.
            case R.id.rl_act_personal_title_right_btn_show:
                ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show, View.GONE);
                break;

            case R.id.tv_act_personal_title_right_btn_show_note:
                modifRemarkDialog.show();
                break;

            // The recommend item only shows a toast.
            case R.id.tv_act_personal_title_right_btn_show_recommend_to_friend:
                ToastAlone.show(mActivity, "您点击了推荐给朋友按钮！");
                break;

            case R.id.tv_act_personal_title_right_btn_show_inform:
                ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show, View.GONE);
                break;

            case R.id.tv_act_personal_title_right_btn_show_cancel:
                ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show, View.GONE);
                break;
            // The notice panel shown after a report hides when tapped, and informMerchant also
            // hides it after 500 ms.
            case R.id.rl_act_personal_title_right_btn_show_new:
                ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show_new, View.GONE);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 31) {
                getUserCoupons(mDetailInfo.getShelvesCouponInfo().getCouponsId());
            } else if (requestCode == 32) {

            } else if (requestCode == 21) {
                setResult(RESULT_OK);
                finish();
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 42) {
                String if_focus = data.getStringExtra("if_focus");
                isAttention(if_focus);
            }
        }
    }

    /**
     * 添加标题View
     */
    private void titleAddView() {

        // The return button is registered under the key "btn_act_personal_return", and that key is
        // used right away to fetch its TextView and recolour it.
        titleLayout.addLeftButton(new TitleTextViewInfo("btn_act_personal_return", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), Title_Gravity.LEFT);

        tv_btn_act_personal_return = titleLayout.getTitleTextView("btn_act_personal_return");
        tv_btn_act_personal_return.setTextColor(res.getColor(R.color.color_tv_3_ffffff));

    }

    /**
     * Right button used when the viewer is not the provider or is not logged in: a report action,
     * which is sent only for a logged-in user.
     */
    private void addTitleRightView() {

        // 举报
        titleLayout.addRightButton(new TitleTextViewInfo("btn_act_personal_more", getResources().getString(R.string.str_act_personal_inform), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (V1Application.isLogin(activity)) {
                    informMerchant();
                }
            }
        }), Title_Gravity.RIGHT);

        // Both right-button variants use the key "btn_act_personal_more". The details callback
        // adds one of them each time a response arrives.
        tv_btn_act_personal_more = titleLayout.getTitleTextView("btn_act_personal_more");
        tv_btn_act_personal_more.setTextColor(res.getColor(R.color.white));

    }

    /**
     * Right button used on the provider's own profile: it opens ReleasePlazaMessageActivity to
     * publish a new post, for a logged-in user only.
     */
    private void addTitleRightviewForSelf() {

        // 发布动态
        titleLayout.addRightButton(new TitleTextViewInfo("btn_act_personal_more", getResources().getString(R.string.personal_second_str_release), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (V1Application.isLogin(activity)) {

                    Intent intentEditInfo = new Intent(activity, ReleasePlazaMessageActivity.class);
                    startActivity(intentEditInfo);

                }
            }
        }), Title_Gravity.RIGHT);

        tv_btn_act_personal_more = titleLayout.getTitleTextView("btn_act_personal_more");
        tv_btn_act_personal_more.setTextColor(res.getColor(R.color.white));

    }

    // 举报商家
    private void informMerchant() {
        // The report sends the current user, the provider id and an empty "conent" field.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("loginUserId", UserUtils.getUserInfoId(activity));
        bodyParams.put("serviceUserId", merchant_id);
        bodyParams.put("conent", "");

        new ApiUtils(activity).sendRequetByResultCallBack(WSConfigs.SERVER_URL_GET_REPORT, bodyParams, new OnRequestResultCallBack() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
                    String resultCode = jsonObject.optString("resultCode");
                    String resultDesc = jsonObject.optString("resultDesc");
                    // On "1000", the notice panel is shown and then hidden again 500 ms later by a
                    // delayed Runnable on a new Handler; other codes show the server's
                    // description.
                    if (resultCode.equals("1000")) {
                        rl_act_personal_title_right_btn_show_new.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                rl_act_personal_title_right_btn_show_new.setVisibility(View.GONE);
                            }
                        }, 500);
                    } else {
                        ToastAlone.show(activity, resultDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 加载不同的type和对应的price
     * 
     * @param detaillistInfo
     */
    protected void loadingJobTypeAndPrice(DetailInfo detaillistInfo) {

        // The post adapter is bound here as well as in getReleasePlaza, so the post list has its
        // adapter whichever response arrives first.
        lv_act_personal_job_range.setAdapter(lvContentAdapter);

        ArrayList<IndustryInfo> list = new ArrayList<IndustryInfo>();

        // 获取技能的lvadapater
        LvPersonalForJobAdapter adapterForJob = new LvPersonalForJobAdapter(getApplicationContext(), list);

        list.addAll(detaillistInfo.getIndustryInfoList());
        // The skills block is hidden only when there are no skills and no personal description.
        // The description is read from detaillistInfo, since desString is set later in loadingData.
        if (list.size() == 0 && TextUtils.isEmpty(detaillistInfo.getPersonalDesc())) {

            ll_act_personal_job_add_detail.setVisibility(View.GONE);
        }
        adapterForJob.setDatas(list);
        lv_act_personal_job.setAdapter(adapterForJob);

    }

    /**
     * 加载优惠劵
     */
    private void loadingCouponsData(DetailInfo detailUserInfo) {
        // Shows, styles or hides the coupon card from the details response; getUserCoupons calls
        // it again after a successful claim.
        ShelvesCouponInfo shelvesCouponInfo = detailUserInfo.getShelvesCouponInfo();

        // The card is hidden when there is no coupon object or its id is empty.
        if (shelvesCouponInfo == null || TextUtils.isEmpty(shelvesCouponInfo.getCouponsId())) {
            // 若为空不显示优惠劵Layout
            ViewUtils.viewVisibility(rl_act_personal_coupons_content, View.GONE);
        } else {
            ViewUtils.viewVisibility(rl_act_personal_coupons_content, View.VISIBLE);

            // 是否领取
            if (detailUserInfo.getIfReceiveCoupon().equals("0")) {
                rl_act_personal_coupons_content.setBackgroundResource(R.drawable.user_coupon_on);
                tv_act_personal_coupons_lv_money_tag.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_get.setText("已领取");
                tv_act_personal_coupons_lv_content.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_lv_name.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_lv_money.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_lv_limit_time.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_uselinebefore.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_uselineafter.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_usetimelimit.setTextColor(res.getColor(R.color.color_tv_color_999999));
                tv_act_personal_coupons_lv_limit_time_second.setTextColor(res.getColor(R.color.color_tv_color_999999));
            }

            // Only the part before the first dot is shown, so a face value of "50.00" displays as
            // "50", and a value with no dot is shown whole.
            tv_act_personal_coupons_lv_content.setText(shelvesCouponInfo.getCouponsPar().split("\\.")[0]);
            tv_act_personal_coupons_lv_name.setText(shelvesCouponInfo.getCouponsName());

            String amount_limit = shelvesCouponInfo.getAmountLimit();
            // An empty or "0" spending threshold hides the threshold row with INVISIBLE, which
            // keeps its space in the layout.
            if (amount_limit.equals("") || amount_limit.equals("0")) {
                ViewUtils.viewVisibility(ll_act_personal_coupons_lv_limit_money, View.INVISIBLE);
            } else {
                tv_act_personal_coupons_lv_money.setText(shelvesCouponInfo.getAmountLimit());
            }

            shelvesCouponInfo.getValidityLimit();

            tv_act_personal_coupons_lv_limit_time.setText(shelvesCouponInfo.getValidityLimit());

            // The claimed and used counters are shown only to the provider, and the button text
            // then becomes "发放中", replacing "已领取" if it was set above.
            if (!merchant_id.equals(UserUtils.getUserInfoId(activity))) {
                ll_act_personal_coupon_myself_saw.setVisibility(View.GONE);
            } else {

                ll_act_personal_coupon_myself_saw.setVisibility(View.VISIBLE);
                tv_act_personal_coupons_get.setText("发放中");
            }

            // Counts of coupons claimed and used, shown as strings from the response.
            tv_act_personal_coupons_already_get_num.setText(shelvesCouponInfo.getCouponsNum());
            tv_act_personal_coupons_already_used_num.setText(shelvesCouponInfo.getUseNum());

        }

    }

    /**
     * 加载个人资料和照片墙
     * 
     * @param info
     */
    private void loadingData(DetailInfo info) {

        // item1:显示数据:约我按钮优惠劵布局 //判断是否登录！
        if (UserUtils.isLogin(PersonalActivity.this)) {
            // On the viewer's own profile the booking area and chat button are hidden, and the
            // scroll view's margins are set to 0.
            if (UserUtils.getUserInfoId(PersonalActivity.this).equals(info.getUserId())) {
                ll_act_personal_date.setVisibility(View.GONE);
                btn_act_personal_on_line_communication.setVisibility(View.GONE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myScrollView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                myScrollView.setLayoutParams(params);
            }
        }

        // item2:Gv(显示照片墙) //所有图片放到list里进行传递
        ArrayList<ImageInfo> datas = (ArrayList<ImageInfo>) info.getImgWallList();

        // 获取图片的list
        List<SquareInfo.PictureInfo> lists = new ArrayList<SquareInfo.PictureInfo>();
        // Builds a separate PictureInfo list that holds only the big picture paths, for the image
        // browser; the grid adapter itself receives the ImageInfo list.
        for (int i = 0; i < datas.size(); i++) {
            SquareInfo lSquareInfo = new SquareInfo();
            PictureInfo pictureInfo = lSquareInfo.new PictureInfo();
            pictureInfo.setBigPicturePath(datas.get(i).getImgPath());
            lists.add(pictureInfo);
        }

        photoAdapterSecond.setDatas(datas);
        gv_act_personal_wallphone.setAdapter(photoAdapterSecond);
        // Tapping a photo opens the browser at the tapped index in that path list.
        gv_act_personal_wallphone.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewUtils.showImageBrowerV2(mContext, position, lists);

            }
        });

        // item3:基本资料信息
        final String bigHeadString = info.getBigHeadIcon();
        // With a head-image URL the image is loaded rounded through ImageLoader; without one, sex
        // "1" gets the man drawable and any other value the woman drawable.
        if (!TextUtils.isEmpty(bigHeadString)) {
            ImageLoader.getInstance().displayImage(info.getBigHeadIcon(), iv_act_personal_info_icon, BitmapUtils.getRoundOptions());
        } else {
            iv_act_personal_info_icon.setImageResource(info.getSex().equals("1") ? R.drawable.man : R.drawable.woman);
        }
        // Tapping the head opens the browser on a one-item list holding the big head-image path.
        iv_act_personal_info_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<SquareInfo.PictureInfo> lists = new ArrayList<SquareInfo.PictureInfo>();

                SquareInfo lSquareInfo = new SquareInfo();
                PictureInfo pictureInfo = lSquareInfo.new PictureInfo();
                pictureInfo.setBigPicturePath(bigHeadString);
                lists.add(pictureInfo);

                ViewUtils.showImageBrowerV2(activity, 0, lists);
            }
        });

        tv_act_personal_info_name.setText(info.getNickName());
        // The age group is shown with "后" appended, so "90" displays as "90后".
        tv_act_personal_info_age.setText(info.getAgeGroup() + "后");

        int starLevel = 0;

        // Levels 5 and below use the heart bar with the level as rating, 6 to 10 use the diamond
        // bar with level minus 5, and 11 to 15 use the king bar with level minus 10. Level 7, for
        // example, shows the diamond bar at 2. A level above 15 shows no bar, and an empty level
        // leaves all bars as the layout set them.
        if (!TextUtils.isEmpty(info.getUserLevel())) {

            starLevel = Integer.parseInt(info.getUserLevel());

            if (starLevel <= 5) {

                ViewUtils.viewVisibility(rb_info_starLevel_heart, View.VISIBLE);

                rb_info_starLevel_heart.setRating(starLevel);

            } else if (starLevel <= 10) {

                ViewUtils.viewVisibility(rb_info_starLevel_diamond, View.VISIBLE);

                rb_info_starLevel_diamond.setRating(starLevel - 5);

            } else if (starLevel <= 15) {

                ViewUtils.viewVisibility(rb_info_starLevel_king, View.VISIBLE);

                rb_info_starLevel_king.setRating(starLevel - 10);

            }

        }

         tv_act_personal_detail_describe.setText(info.getPersonalDesc());
        desString = info.getPersonalDesc();

        // Order count and the speed, attitude and quality scores, shown as the strings the server
        // returned.
        tv_act_personal_ll_order_num_num.setText(info.getOrderNum());
        tv_act_personal_ll_updoow_speed_num.setText(info.getSpeedLevel());
        tv_act_personal_ll_service_manner_num.setText(info.getAttitudeLevel());
        tv_act_personal_ll_service_quality_num.setText(info.getQualityLevel());

    }

    private void isAttention(String isFocus) {
    }

    /**
     * 在服务器中设置领取优惠劵
     * 
     * @param couponsId
     */
    private void getUserCoupons(String couponsId) {
        // Claims the coupon for the current user. On "1000", ifReceiveCoupon is set to "0" locally
        // and the coupon card is redrawn, so it shows as claimed without fetching the details
        // again.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("loginUserId", UserUtils.getUserInfoId(activity));
        bodyParams.put("couponsId", couponsId);

        new ApiUtils(activity).sendRequetByResultCallBack(WSConfigs.SERVER_URL_GET_COUPONS, bodyParams, new OnRequestResultCallBack() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
                    String resultCode = jsonObject.optString("resultCode");
                    String resultDesc = jsonObject.optString("resultDesc");
                    if (resultCode.equals("1000")) {
                        ToastAlone.show(mContext, R.string.str_hint_coupons_get_success);
                        mDetailInfo.setIfReceiveCoupon("0");// 设置为0 "0是已领取，1是未领取"

                        loadingCouponsData(mDetailInfo);
                    } else {
                        ToastAlone.show(activity, resultDesc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void squarePraise(String informationId, String loginUserId) {
        // Sends a like only for a logged-in user. On "1000", the count is read back from the
        // tapped row's TextView and incremented: "12" becomes 13. The new count is then written to
        // the post object, the TextView and the adapter entry at iPosition.
        if (V1Application.isLogin(activity)) {
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            bodyParams.put("informationId", informationId);
            bodyParams.put("loginUserId", loginUserId);

            new ApiUtils(activity).sendRequetByResultCallBack(WSConfigs.SERVER_URL_PRISE, bodyParams, new OnRequestResultCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
                        String resultCode = jsonObject.optString("resultCode");
                        String resultDesc = jsonObject.optString("resultDesc");
                        if (resultCode.equals("1000")) {

                            int praise = Integer.parseInt(tv_square_parise.getText().toString().trim());
                            praise++;
                            currentSquareItem.setPraisesNum("" + praise);
                            tv_square_parise.setText("" + praise);
                            ToastAlone.show(activity, R.string.str_hint_square_praise_ok);
                            lvContentAdapter.updatePraise(iPosition, praise);
                        } else {
                            ToastAlone.show(activity, resultDesc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取动态信息
     */
    private void getReleasePlaza() {
        // Requests page 1 with 5 posts by the shown provider, sending the stored location.
        // deletePlaza also calls this to reload the list after a post is deleted.
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("lat", Constants.LAT);
        bodyParams.put("lng", Constants.LNG);

        bodyParams.put("searchUserId", merchant_id);
        bodyParams.put("currPage", "1");
        bodyParams.put("pageSize", "5");

        showLoading();
        new ApiUtils(this).sendRequet(WSConfigs.SERVER_URL_GET_SQUAREPUBLISH_LIST, bodyParams, new OnRequestTCallBack<SquareListInfo>() {

            @Override
            public void onSuccess(SquareListInfo t) {

                // The response replaces mList and the adapter's data, and the adapter is bound
                // again before the loading indicator is dismissed.
                mList = t.getData();

                lvContentAdapter.setDatas((ArrayList<SquareInfo>) mList);
                lv_act_personal_job_range.setAdapter(lvContentAdapter);

                dismissLoading();
            }
        });

    }

    /**
     * 获取服务商详细信息
     * 
     * @param lat
     * @param lng
     * @param serviceUserId
     * @param loginUserId
     */
    private void getServiceInfo(String lat, String lng, String serviceUserId, String loginUserId) {

        // Requests the provider's details. loginUserId is sent only when it is non-empty, so a
        // viewer who is not logged in sends only the location and the provider id.
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("lat", lat);
        params.put("lng", lng);
        if (!TextUtils.isEmpty(loginUserId)) {
            params.put("loginUserId", loginUserId);

        }
        params.put("serviceUserId", serviceUserId);

        showLoading();

        new ApiUtils(this).sendRequet(WSConfigs.SERVER_URL_GET_SERVICE_INFO, params, new OnRequestTCallBack<DetailInfo>() {

            @Override
            public void onSuccess(final DetailInfo t) {
                dismissLoading();
                // Stored before anything is drawn, because the click handlers, onActivityResult
                // and getUserCoupons read mDetailInfo.
                mDetailInfo = t;
                loadingJobTypeAndPrice(t);
                // A logged-in viewer who is the provider gets the publish button and a hidden
                // booking area. Anyone else, including a viewer who is not logged in, gets the
                // report button and a visible booking area.
                if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getLoginUserId())) {

                    if (StrUtil.isEquals(mUserInfo.getLoginUserId(), t.getUserId())) {
                        ViewUtils.viewVisibility(ll_act_personal_date, View.GONE);
                        addTitleRightviewForSelf();
                    } else {
                        ViewUtils.viewVisibility(ll_act_personal_date, View.VISIBLE);
                        addTitleRightView();
                    }

                } else {
                    ViewUtils.viewVisibility(ll_act_personal_date, View.VISIBLE);
                    addTitleRightView();
                }
                // loadingData runs after the visibility choice above, and on the viewer's own
                // profile it hides the chat button too.
                loadingData(t);
                loadingCouponsData(t);

            }
        });

    }

    /**
     * Grid adapter for a post's thumbnails. It reuses convertView through its ViewHolder and loads
     * each small picture path with ImageLoader.
     */
    private class GvImageShowAdapter extends V1BaseAdapter<PictureInfo> {

        public GvImageShowAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_fr_plaza_gv_image_show, parent, false);
                viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PictureInfo item = getItem(position);
            ImageLoader.getInstance().displayImage(item.getSmallPicturePath(), viewHolder.iv_show, options);
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_show;
        }
    }

    /**
     * Adapter for the comments of one post. It keeps that post and its row position so that
     * replies and deletes are applied to the right entry in lvContentAdapter.
     */
    private class LvCommentAdapter extends V1BaseAdapter<CommentInfo> {

        private SquareInfo lsquareInfo;
        private int parentposision;

        public LvCommentAdapter(Context context, SquareInfo lSquareInfo, int parentposision) {
            super(context);
            this.lsquareInfo = lSquareInfo;
            this.parentposision = parentposision;
        }

        /**
         * Prepares a reply to an existing comment: isReplyedComment false, the target post,
         * position and comment are recorded, and replayuserid is set to the comment's author.
         * Replying to one's own comment is refused with a toast; otherwise the popup opens with
         * the hint "回复<nickname>:".
         */
        private void onCommentitemclick(int position, CommentInfo lcommentInfo, View view) {
            isReplyedComment = false;
            popComment.setOnEditorActionListener(onEditorActionListener);
            // 新评论要加到所属动态下，这里记录动态的位置
            currentPosition = parentposision;
            currentSquareItem = lsquareInfo;
            currentCommentItem = lcommentInfo;

            if (!currentCommentItem.getUserId().equals(UserUtils.getUserInfoId(activity))) {
                popComment.setHint("回复" + currentCommentItem.getUserNickName() + ":");
                popComment.showAtLocation(view);
                replayuserid = currentCommentItem.getUserId();
            } else {
                ToastAlone.show(activity, "不能评论自己哟");
            }

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a new row and does not reuse convertView. Only the views it sets
            // explicitly change from their layout defaults.
            final ViewHolder viewHolder = new ViewHolder();
            final View view = convertView;
            final View view1 = PersonalActivity.this.getLayoutInflater().inflate(R.layout.item_act_personal_lv_evaluate, null, false);
            viewHolder.tv_evaluate_userName = (TextView) view1.findViewById(R.id.tv_act_personal_item_evaluate_user_name);
            viewHolder.tv_evaluate_reply = (TextView) view1.findViewById(R.id.tv_act_personal_item_evaluate_reply);
            viewHolder.tv_evaluate_guestName = (TextView) view1.findViewById(R.id.tv_act_personal_item_evaluate_guest_name);
            viewHolder.tv_evaluate_content = (TextView) view1.findViewById(R.id.tv_fr_plaza_item_evaluate_content);
            viewHolder.tv_fr_plaza_item_user_delete_comment = (TextView) view1.findViewById(R.id.tv_fr_plaza_item_user_delete_comment);
            viewHolder.layout_fr_plaza_item_evaluate = (LinearLayout) view1.findViewById(R.id.layout_fr_plaza_item_evaluate);
            view1.setTag(viewHolder);

            final CommentInfo item = getItem(position);
            // An empty replied-to user id marks a top-level comment, so the "reply" label and the
            // target name are hidden.
            if (item.getReplyedUserId().equals("")) {
                viewHolder.tv_evaluate_guestName.setVisibility(View.GONE);
                viewHolder.tv_evaluate_reply.setVisibility(View.GONE);
            } else {
                viewHolder.tv_evaluate_guestName.setText(item.getReplyedNickName());
            }
            viewHolder.tv_evaluate_userName.setText(item.getUserNickName());
            viewHolder.tv_evaluate_content.setText(": " + item.getContent());
            // The delete button becomes visible only on the viewer's own comments.
            if (item.getUserId().equals(UserUtils.getUserInfoId(activity))) {
                viewHolder.tv_fr_plaza_item_user_delete_comment.setVisibility(View.VISIBLE);

            }
            viewHolder.tv_fr_plaza_item_user_delete_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The comment's author is recorded in replayuserid and sent as the userId of
                    // the delete request.
                    replayuserid = item.getUserId();
                    deleteComment(item.getReplyId(), replayuserid, position);
                }
            });

            viewHolder.layout_fr_plaza_item_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommentitemclick(position, item, view);
                }
            });
            return view1;
        }

        /**
         * Deletes one comment on the server, then removes it from the parent post in
         * lvContentAdapter. The row index equals the index in the post's full comment list,
         * because the shown list is either the whole list or its first five in the same order.
         */
        private void deleteComment(String replyId, String userId, final int position) {
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            bodyParams.put("replyId", replyId);
            bodyParams.put("userId", userId);

            new ApiUtils(activity).sendRequetByResultCallBack(WSConfigs.SERVER_URL_COMMENT_DELETE, bodyParams, new OnRequestResultCallBack() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
                        String resultCode = jsonObject.optString("resultCode");
                        String resultDesc = jsonObject.optString("resultDesc");
                        if (resultCode.equals("1000")) {
                            lvContentAdapter.deleteComment(parentposision, position);
                            ToastAlone.show(activity, "删除");

                        } else {
                            ToastAlone.show(activity, resultDesc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        private class ViewHolder {
            TextView tv_evaluate_content;
            TextView tv_evaluate_guestName;
            TextView tv_evaluate_reply;
            TextView tv_evaluate_userName;
            TextView tv_fr_plaza_item_user_delete_comment;// 删除自己的评论
            LinearLayout layout_fr_plaza_item_evaluate;

        }

    }

    /*
     * 服务类型和价格！
     */
    public class LvPersonalForJobAdapter extends V1BaseAdapter<IndustryInfo> {

        /**
         * Lists the provider's skills with their prices, reusing rows through the ViewHolder.
         */
        public LvPersonalForJobAdapter(Context context, ArrayList<IndustryInfo> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_act_personal_lv_job, null, false);
                holder.item_act_personal_lv_job_price = (TextView) convertView.findViewById(R.id.item_act_personal_lv_job_price);
                holder.item_act_personal_lv_job_price_num = (TextView) convertView.findViewById(R.id.item_act_personal_lv_job_price_num);
                holder.item_act_personal_lv_job_type = (TextView) convertView.findViewById(R.id.item_act_personal_lv_job_type);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            IndustryInfo item = getItem(position);
            // 获取技能内容
            holder.item_act_personal_lv_job_type.setText(item.getIndustryName());

            // 带金额和单位
            holder.item_act_personal_lv_job_price_num.setText(item.getPrice().split("\\.")[0] + "" + item.getUnit());

            return convertView;
        }

        class ViewHolder {
            private TextView item_act_personal_lv_job_price;
            private TextView item_act_personal_lv_job_price_num;
            private TextView item_act_personal_lv_job_type;

        }
    }

    public class LvPersonalReleaseAdapterNew extends V1BaseAdapter<PublishInfo> {

        public LvPersonalReleaseAdapterNew(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        class ViewHolderNew {
            ImageView iv_support;

            TextView tv_support_num;

            EditText iv_evaluate;
            TextView tv_describe;
            GridView gv_image_show;
            TextView tv_time;
            RelativeLayout rl_image_show;
        }

    }

    /**
     * Adapter for the provider's posts, which LvCommentAdapter and the activity's request
     * callbacks change by list position.
     */
    public class LvPersonalReleaseAdapter extends V1BaseAdapter<SquareInfo> {

        public LvPersonalReleaseAdapter(Context context) {
            super(context);
        }

        /**
         * Last row inflated by getView; the top-level comment action uses it as the popup anchor.
         */
        private View view;

        /**
         * Updates only the stored count and does not refresh the list; the caller has already
         * changed the visible TextView.
         */
        public void updatePraise(int position, int praise) {
            datas.get(position).setPraisesNum(new StringBuilder(String.valueOf(praise)).toString());
        }

        /**
         * Appends to the post's comment list and redraws. getView copies comments into new lists
         * on every call, so the new comment appears after the refresh.
         */
        public void addComment(int position, CommentInfo item) {
            datas.get(position).getCommentList().add(item);
            notifyDataSetChanged();
        }

        /**
         * parentposition selects the post and position selects the comment within it.
         */
        public void deleteComment(int parentposition, int position) {

            datas.get(parentposition).getCommentList().remove(position);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Fresh lists on every call: the full comment copy and the at-most-five preview. The
            // "show all" listener of this row captures both.
            final List<CommentInfo> lists_comment = new ArrayList<CommentInfo>();
            final ArrayList<CommentInfo> lists_cache = new ArrayList<CommentInfo>();
            // A new comment adapter is built on every call, tied to this row's post and position.
            final LvCommentAdapter adapterComment = new LvCommentAdapter(activity, getItem(position), position);

            final ViewHolder viewHolder;
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_act_personal_lv_content, null, false);
                view = convertView;

                viewHolder.tv_describe = (TextView) convertView.findViewById(R.id.tv_fr_plaza_item_user_describe);
                viewHolder.gv_image_show = (GridView) convertView.findViewById(R.id.gv_fr_plaza_item_image_show);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_fr_plaza_item_user_time);
                viewHolder.iv_evaluate = (ImageView) convertView.findViewById(R.id.iv_fr_plaza_item_user_evaluate);
                viewHolder.iv_transpond = (ImageView) convertView.findViewById(R.id.iv_fr_plaza_item_user_transpond);
                viewHolder.tv_fr_plaza_item_user_delete = (TextView) convertView.findViewById(R.id.tv_fr_plaza_item_user_delete);
                viewHolder.tv_fr_plaza_item_user_delete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                viewHolder.tv_user_support_num = (TextView) convertView.findViewById(R.id.tv_fr_plaza_item_user_support_num);
                viewHolder.iv_user_support = (ImageView) convertView.findViewById(R.id.iv_fr_plaza_item_user_support);
                viewHolder.et_fr_plaza_item_evaluate = (TextView) convertView.findViewById(R.id.et_fr_plaza_item_evaluate);
                viewHolder.lv_fr_plaza_image_show = (ImageView) convertView.findViewById(R.id.lv_fr_plaza_image_show);
                viewHolder.tv_item_show_all = (TextView) convertView.findViewById(R.id.tv_fr_plaza_item_show_all);
                // The "show all" link starts hidden; it is shown later only when the post has more
                // than five comments.
                viewHolder.tv_item_show_all.setVisibility(View.GONE);
                viewHolder.tv_item_show_all.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.lv_evaluate = (ListView) convertView.findViewById(R.id.lv_fr_plaza_item_evaluate);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SquareInfo item = getItem(position);
            viewHolder.tv_describe.setText(item.getContent());
            viewHolder.tv_time.setText(item.getReleaseTime());

            // The delete link for a post is shown only when the logged-in viewer is the provider.
            if (UserUtils.isLogin(activity) && UserUtils.getUserInfoId(activity).equals(merchant_id)) {
                viewHolder.tv_fr_plaza_item_user_delete.setVisibility(View.VISIBLE);

            }
            viewHolder.tv_fr_plaza_item_user_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deletePlaza(item.getInformationId(), merchant_id);                   
                }
            });

            // 获取对应的赞的个数
            final String praise = item.getPraisesNum();
            // A null or empty count is shown as "0".
            if (null != praise && !praise.equals("")) {
                viewHolder.tv_user_support_num.setText(praise);
            } else {
                viewHolder.tv_user_support_num.setText("0");
            }

            final GvImageShowAdapter adapter = new GvImageShowAdapter(mContext);

            final List<PictureInfo> datas = item.getPictureList();

            // A post with exactly one picture shows it in a single ImageView sized from the
            // screen, instead of using the grid.
            if (datas.size() == 1) {

                viewHolder.gv_image_show.setVisibility(View.GONE);
                viewHolder.lv_fr_plaza_image_show.setVisibility(View.VISIBLE);

                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int wwidth = metric.widthPixels; // 屏幕宽度（像素）

                int wheight = metric.heightPixels; // 屏幕高度（像素）

                ImageLoader.getInstance().displayImage(item.getPictureList().get(0).getBigPicturePath(), viewHolder.lv_fr_plaza_image_show, options);

                ViewGroup.LayoutParams params = viewHolder.lv_fr_plaza_image_show.getLayoutParams();

                // The width and height strings are parsed as integers. A portrait picture gets
                // half the screen height and 3/5 of the screen width; otherwise only the height is
                // set, to half the screen width. On a 1080x1920 screen, portrait gives 960 high by
                // 648 wide (1080/5*3), and landscape gives 540 high.
                if (Integer.parseInt(item.getPictureList().get(0).getHeight()) > Integer.parseInt(item.getPictureList().get(0).getWidth())) {
                    params.height = wheight / 2;
                    params.width = wwidth / 5 * 3;
                } else {
                    params.height = wwidth / 2;
                }
                viewHolder.lv_fr_plaza_image_show.setLayoutParams(params);

                viewHolder.lv_fr_plaza_image_show.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping opens the browser on the post's picture list at index 0.
                        List<PictureInfo> lists = item.getPictureList();

                        ViewUtils.showImageBrowerV2(mContext, 0, lists);
                    }
                });

            } else {

                viewHolder.gv_image_show.setVisibility(View.VISIBLE);
                viewHolder.lv_fr_plaza_image_show.setVisibility(View.GONE);
                // Several pictures (or none) go into the grid, and tapping one opens the browser
                // at that index.
                adapter.setDatas((ArrayList<PictureInfo>) datas);
                viewHolder.gv_image_show.setAdapter(adapter);

                viewHolder.gv_image_show.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ViewUtils.showImageBrowerV2(mContext, position, datas);
                    }
                });

                // 原始集合
                for (CommentInfo info : item.getCommentList()) {
                    lists_comment.add(info);
                }

                final int size = lists_comment.size();

                // 加载评论的list
                if (size <= 5) {
                    for (CommentInfo info : item.getCommentList()) {
                        lists_cache.add(info);
                    }

                } else if (size >= 5) {
                    for (int i = 0; i < 5; i++) {
                        lists_cache.add(lists_comment.get(i));
                    }
                }

                if (lists_cache.size() != 0) {
                    if (size > 5) {
                        viewHolder.tv_item_show_all.setVisibility(View.VISIBLE);
                    }
                }

                adapterComment.setDatas(lists_cache);
                viewHolder.lv_evaluate.setAdapter(adapterComment);
            }

            // ifHavePraised "0" shows the outline like icon; any other value shows the filled
            // icon.
            if (item.getIfHavePraised().equals("0")) {
                viewHolder.iv_user_support.setImageResource(R.drawable.square_like_icon);

            } else {
                viewHolder.iv_user_support.setImageResource(R.drawable.square_like_on_icon);
            }

            final ViewHolder holder = viewHolder;
            viewHolder.iv_user_support.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The row's count view, position and post are recorded before the login check,
                    // because squarePraise's callback reads them back to apply the new count.
                    tv_square_parise = holder.tv_user_support_num;
                    iPosition = position;
                    currentSquareItem = item;
                    if (V1Application.isLogin(PersonalActivity.this, 43)) {
                        squarePraise(item.getInformationId(), UserUtils.getUserInfoId(mContext));
                    }
                }
            });

            viewHolder.et_fr_plaza_item_evaluate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Prepares a top-level comment: isReplyedComment true, no reply target and no
                    // current comment, anchored on the last inflated row.
                    isReplyedComment = true;
                    replayuserid = null;
                    popComment.setOnEditorActionListener(onEditorActionListener);
                    currentPosition = position;
                    currentSquareItem = item;
                    currentCommentItem = null;
                    popComment.setHint("我也来说一句...");
                    popComment.showAtLocation(view);
                }
            });

            viewHolder.tv_item_show_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The label text decides the direction: "显示更多..." expands to the full list and
                    // sets the collapse label; any other text goes back to the five-item preview.
                    if (holder.tv_item_show_all.getText().equals("显示更多...")) {
                        adapterComment.setDatas((ArrayList<CommentInfo>) lists_comment);
                        holder.tv_item_show_all.setText(R.string.str_fr_plaza_btn_pack_up);
                    } else {
                        adapterComment.setDatas(lists_cache);
                        holder.tv_item_show_all.setText(R.string.str_fr_plaza_btn_show_all);
                    }
                }
            });

            viewHolder.iv_transpond.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sharing only shows a toast with the row position.
                    ToastAlone.show(mActivity, "您点击了分享按钮！  " + position);
                }
            });

            return convertView;
        }

        /**
         * 删除动态
         * 
         * @param informationId
         * @param userId
         */
        private void deletePlaza(String informationId, String userId) {
            // Deletes the post for merchant_id. The callback does not read the result code: it
            // shows the success toast and reloads the first page of posts.
            showLoading();
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            bodyParams.put("informationId", informationId);
            bodyParams.put("userId", userId);

            new ApiUtils(activity).sendRequetByResultCallBack(WSConfigs.SERVER_URL_DELETE, bodyParams, new OnRequestResultCallBack() {

                @Override
                public void onSuccess(String result) {

                    ToastAlone.show(activity, "删除成功");
                    getReleasePlaza();
                    dismissLoading();

                }
            });

        }

        private class ViewHolder {
            TextView tv_describe;
            TextView tv_user_support_num;
            TextView et_fr_plaza_item_evaluate;
            GridView gv_image_show;
            TextView tv_time;
            ImageView iv_evaluate;
            ImageView iv_transpond;
            ListView lv_evaluate;
            ImageView iv_user_support;
            ImageView lv_fr_plaza_image_show;
            TextView tv_item_show_all;

            TextView tv_fr_plaza_item_user_delete;
        }
    }

}
