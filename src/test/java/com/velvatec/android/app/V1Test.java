/*
 * Exercises screens, dialogs and fragments of the older app by building the intents and calls
 * their callers would make, then checks both the texts on screen and the backend Store records
 * those calls change. setUp creates a fresh customer and a provider for each test, and each test
 * logs in as the one it needs. Results of child screens are relayed by hand with receiveResult,
 * fragments that no tab holds are attached with add, and the merchant tab set is reached through
 * merchantHome. The helpers at the end read title bars, swipe menus and expandable lists the same
 * way for every test.
 */
package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.google.gson.Gson;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.model.MerchantInfo;
import com.velvatec.android.app.model.PersonalMerchantInfo;
import com.velvatec.android.app.ui.AddStaffOrBossSearchActivity;
import com.velvatec.android.app.ui.AttentionFragment;
import com.velvatec.android.app.ui.BusinessAddCouponActivity;
import com.velvatec.android.app.ui.BusinessMessageFragment;
import com.velvatec.android.app.ui.BusinessMyCouponActivity;
import com.velvatec.android.app.ui.BusinessOrderFragment;
import com.velvatec.android.app.ui.BusinessPersonalFragment;
import com.velvatec.android.app.ui.BusinessPersonalInfoAmendActivity;
import com.velvatec.android.app.ui.BusinessSingleOrderActivity;
import com.velvatec.android.app.ui.BusinessStaffManagementActivity;
import com.velvatec.android.app.ui.BusinessUpgradeEnterpriseMerchantActivity;
import com.velvatec.android.app.ui.DetailedInformationActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.IndustryTypeActivity;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui.MessageFragment;
import com.velvatec.android.app.ui.MyAccountActivity;
import com.velvatec.android.app.ui.MyOrderActivity;
import com.velvatec.android.app.ui.MyRecommendActivity;
import com.velvatec.android.app.ui.MyReleaseActivity;
import com.velvatec.android.app.ui.PersonalActivity;
import com.velvatec.android.app.ui.PersonalDetailsActivity;
import com.velvatec.android.app.ui.PersonalFragment;
import com.velvatec.android.app.ui.QuickPaymentActivity;
import com.velvatec.android.app.ui.QuickPlaceOrderActivity;
import com.velvatec.android.app.ui.ReleasePersonalMessageActivity;
import com.velvatec.android.app.ui.ServiceTypeActivity;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.AddAlipayAccountDialog;
import com.velvatec.android.app.view.WithdrawToAlipayDialog;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** The v1 screens that nothing opens, started by their intents as their callers build them, and their live calls. */
@RunWith(RobolectricTestRunner.class)
public class V1Test {

	/**
	 * Static, so it counts across tests; phones are built as prefix + (1000 + users), giving
	 * "13600001001" for the first test and eleven digits while users stays under 9000.
	 */
	private static int users;

	/**
	 * The application, the store, the customer and the provider, all set again in each setUp.
	 */
	private Application app;
	private Store st;
	private Store.User me, merchant;

	@Before
	public void setUp() throws Exception {
		// Only the server's store is kept; tests seed and check data through it.
		BackendServer server = Host.backend();
		app = RuntimeEnvironment.getApplication();
		st = server.store;
		users++;
		// The assertions expect the shown name to carry a suffix from the fourth argument: "1"
		// gives 先生 (Wang先生, Zhao先生) and "2" gives 女士 (Li女士).
		me = st.addUser("1360000" + (1000 + users), "123456", "Wang", "1", "90");
		merchant = st.addUser("1370000" + (1000 + users), "123456", "Li", "2", "80");
		st.makeProvider(merchant.id, 40.0, 116.4, "专业保洁", "101", "80");
	}

	// ------------------------------------------------------------------ PersonalActivity

	/** The v1 profile loads the provider and its posts with their comments and replies; its title "举报" reports it (user/report); the banner flashes. */
	@Test
	public void profileReportsProvider() throws Exception {
		// One post by the provider with a comment by me and the provider's reply to me; the last
		// argument names the user replied to, null for a top-level comment.
		Store.Post post = st.addPost(merchant.id, "周末可预约", 40.0, 116.4);
		st.addComment(post.id, me.id, "几点", null);
		st.addComment(post.id, merchant.id, "九点", me.id);
		Host.login(me.phone, "123456");
		Activity profile = start(PersonalActivity.class, "merchant_id", merchant.id);
		TextView name = (TextView) profile.findViewById(R.id.tv_act_personal_info_name);
		// The name arrives asynchronously, so the test waits for it before reading the posts.
		Host.until(() -> "Li女士".contentEquals(name.getText()));
		ListView posts = (ListView) profile.findViewById(R.id.lv_act_personal_job_range);
		Host.until(() -> posts.getChildCount() == 1);
		// The comments are a list nested in the post's row; their views are built straight from
		// the adapter, whatever the layout has drawn.
		ListView comments = (ListView) posts.getChildAt(0).findViewById(R.id.lv_fr_plaza_item_evaluate);
		// My own comment offers 删除; the reply row shows who it answers.
		assertEquals("Wang先生\n: 几点\n删除\n", Host.texts(comments.getAdapter().getView(0, null, comments)));
		assertEquals("Li女士\n回复\nWang先生\n: 九点\n", Host.texts(comments.getAdapter().getView(1, null, comments)));
		// The title's right button is the report; the store records it as a [reporter, reported]
		// pair.
		right(profile.getWindow().getDecorView()).performClick();
		Host.until(() -> !st.reports().isEmpty());
		assertEquals(me.id + "|" + merchant.id, st.reports().get(0)[0] + "|" + st.reports().get(0)[1]);
		// The banner's "new" marker becoming visible ends the check.
		Host.until(() -> profile.findViewById(R.id.rl_act_personal_title_right_btn_show_new).getVisibility() == View.VISIBLE);
	}

	// ------------------------------------------------------------------ follow lists

	/** The attention tab (after its login prompt) groups followed merchants by letter; the A–Z bar and a row open the profile. */
	@Test
	public void followListGroupsByLetter() throws Exception {
		// The same number suffix as the other users, with another prefix, so it does not clash
		// with them.
		Store.User zhao = st.addUser("1350000" + (1000 + users), "123456", "Zhao", "1", "70");
		follow(me, merchant);
		follow(me, zhao);
		Host.login(me.phone, "123456");
		IndexActivity index = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
		// The login prompt is started for result with requestCode 23 and answered with OK, so the
		// home screen goes on as after a successful login.
		Intent login = new Intent(app, LoginActivity.class).putExtra("requestCode", 23);
		index.startActivityForResult(login, 23);
		shadowOf(index).receiveResult(login, Activity.RESULT_OK, null);
		// Found by tag after a step, once the home screen has switched to that tab.
		Fragment attention = fragment(index, "attention");
		ExpandableListView list = (ExpandableListView) attention.getView().findViewById(R.id.elv_fr_attention_list_contacts);
		// Two groups: one letter per followed user.
		Host.until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
		String shown = texts(list);
		// Groups are ordered by letter, L before Z, with each user under its own letter.
		assertTrue(shown, shown.startsWith("L\n") && shown.indexOf("Li女士") < shown.indexOf("Z\n") && shown.contains("Zhao先生"));
		// Flat position 0 is the L header, so position 1 is the first row under it, the provider;
		// the tap starts the profile without a result request.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(merchant.id, next.getStringExtra("merchant_id"));
	}

	/** The merchant tab set: setSwitchover(VERSION_MERCHANT) shows the order dashboard; the attention tab lists both directions, each its own. */
	@Test
	public void merchantTabsShowFollowers() throws Exception {
		follow(me, merchant);
		follow(merchant, st.addUser("1350000" + (1000 + users), "123456", "Zhao", "1", "70"));
		// merchantHome logs in as the provider and switches to the merchant tabs.
		IndexActivity index = merchantHome(merchant);
		assertNotNull(fragment(index, "busorder"));
		// Tab 3 holds the merchant's attention lists.
		tab(index, 3).performClick();
		Fragment tabs = fragment(index, "busattention");
		ExpandableListView mine = (ExpandableListView) tabs.getView().findViewById(R.id.elv_fr_bus_myattention_list_contacts);
		Host.until(() -> mine.getExpandableListAdapter() != null && texts(mine).contains("Zhao先生"));
		ViewGroup bar = (ViewGroup) tabs.getView().findViewById(R.id.tab_attentionview);
		// The bar's last child switches to the users following the provider; its first child
		// switches back.
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		Host.step();
		ExpandableListView me2 = (ExpandableListView) tabs.getView().findViewById(R.id.elv_fr_bus_attentionme_list_contacts);
		Host.until(() -> me2.getExpandableListAdapter() != null && texts(me2).contains("Wang先生"));
		bar.getChildAt(0).performClick();
		Host.step();
		// The message shows the list's text; switching back must not mix the two lists.
		assertTrue(texts(mine), texts(mine).contains("Zhao先生") && !texts(mine).contains("Wang先生"));
	}

	// ------------------------------------------------------------------ scan, merchant card, quick pay

	/** The v1 Me page's scan hands the QR result to the merchant card (merchant/getMerchantInfo); follow (optFocus) and the "already" hint. */
	@Test
	public void scanShowsMerchantCardAndFollows() throws Exception {
		Host.login(me.phone, "123456");
		IndexActivity index = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
		// The older Me page is not on any tab, so add attaches it to the home screen.
		Fragment me1 = add(index, new PersonalFragment());
		// The title's right button starts the scanner for result.
		right(me1.getView()).performClick();
		Intent scan = shadowOf(index).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// A scan result carries the provider's id in the qrcode extra, which the card dialog looks
		// up.
		shadowOf(index).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qrcode", merchant.id));
		Dialog card = ShadowDialog.getLatestDialog();
		TextView follow = (TextView) card.findViewById(R.id.tv_dia_attention_merchant);
		// Waits for the card to load before following, so the follow goes to a loaded provider.
		Host.until(() -> "Li女士".contentEquals(((TextView) card.findViewById(R.id.tv_dia_name)).getText()));
		// The first tap follows and changes the label; the second tap only shows the "already"
		// hint.
		follow.performClick();
		Host.until(() -> st.follows(me.id, merchant.id));
		Host.until(() -> "已 关 注".contentEquals(follow.getText()));
		follow.performClick();
		assertEquals("您已关注此商家！", ShadowToast.getTextOfLatestToast());

		// Quick pay gets the card's MerchantInfo as a Serializable extra, and the assertion reads
		// its id back.
		card.findViewById(R.id.tv_dia_quick_payment).performClick();
		Intent pay = shadowOf(index).getNextStartedActivityForResult().intent;
		assertEquals(QuickPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(merchant.id, ((MerchantInfo) pay.getSerializableExtra("merchantInfo")).getMerchant_id());
	}

	/** Quick pay by wallet: the amount lists usable coupons (getMyCouponsList), the chooser hands one back, then addQuickPayOrder and quickPayOrderByWallet. */
	@Test
	public void quickPayByWallet() throws Exception {
		// The assertions below expect this coupon to take 10 off the amount.
		Store.Coupon c = st.addCoupon(merchant.id, "十元券", "10", "50", 5, 30);
		// The claimed copy, whose used flag is checked at the end.
		Store.CouponDetail d = st.claimCoupon(me.id, c.id);
		// Balance 200; a 100 payment less the coupon costs 90, leaving the 110 checked at the end.
		st.setBalance(me.id, 200);
		Host.login(me.phone, "123456");
		Activity pay = start(QuickPaymentActivity.class, "merchantInfo", merchantInfo());
		((EditText) pay.findViewById(R.id.edit_act_quick_pay_paymoney_num)).setText("100");
		TextView coupons = (TextView) pay.findViewById(R.id.tv_act_quick_payment_coupons);
		// The coupon count shows only after an amount has been typed.
		Host.until(() -> "您有1张可用优惠券".contentEquals(coupons.getText()));
		pay.findViewById(R.id.rl_act_quick_pay_coupon).performClick();
		// The chooser is started for result and answers with the tapped coupon.
		Intent choose = shadowOf(pay).getNextStartedActivityForResult().intent;
		Activity chooser = Host.start(choose);
		ListView rows = (ListView) chooser.findViewById(R.id.lv_act_coupons_content);
		assertTrue(Host.texts(rows.getAdapter().getView(0, null, rows)).contains("十元券"));
		shadowOf(rows).performItemClick(0);
		assertTrue(chooser.isFinishing());
		shadowOf(pay).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertEquals("十元券", coupons.getText().toString());
		// 100 − 10 = 90.0, shown with one decimal.
		assertEquals("90.0", ((TextView) pay.findViewById(R.id.tv_act_quick_pay_wait_pay_money_num)).getText().toString());
		// an amount typed after the coupon shows it with the coupon taken off, as the payment takes it
		((EditText) pay.findViewById(R.id.edit_act_quick_pay_paymoney_num)).setText("120");
		// 120 − 10 = 110.0: the coupon stays applied when the amount changes.
		assertEquals("110.0", ((TextView) pay.findViewById(R.id.tv_act_quick_pay_wait_pay_money_num)).getText().toString());
		((EditText) pay.findViewById(R.id.edit_act_quick_pay_paymoney_num)).setText("100");
		// Paying before a method is chosen gives a hint and no request.
		pay.findViewById(R.id.btn_act_quick_pay_sure_pay).performClick();
		assertEquals("请您选择支付方式！", ShadowToast.getTextOfLatestToast());
		// Opening the method wheel and confirming without moving it picks the wallet.
		pay.findViewById(R.id.rl_act_quick_pay_payment).performClick();
		pay.findViewById(R.id.tv_btn_wheel_view_sure).performClick();
		assertEquals("钱包支付", ((TextView) pay.findViewById(R.id.tv_act_quick_payment_type)).getText().toString());
		pay.findViewById(R.id.btn_act_quick_pay_sure_pay).performClick();
		// The screen finishes with OK once the wallet payment succeeds.
		Host.until(pay::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertEquals("钱包支付成功", ShadowToast.getTextOfLatestToast());
		Store.Order o = st.ordersOf(me.id).get(0);
		assertEquals("31", o.status);
		// 200 − 90 = 110 left after paying.
		assertEquals(110.0, st.balanceOf(me.id), 0.001);
		// The coupon detail record is marked as used in place.
		assertTrue(d.used);
	}

	/** Quick pay by Alipay: the order is made, its v1 pay parameters fetched and handed to the billing SDK, which answers unpaid. */
	@Test
	public void quickPayByAlipayUnpaid() throws Exception {
		Host.login(me.phone, "123456");
		Activity pay = start(QuickPaymentActivity.class, "merchantInfo", merchantInfo());
		((EditText) pay.findViewById(R.id.edit_act_quick_pay_paymoney_num)).setText("60");
		pay.findViewById(R.id.rl_act_quick_pay_payment).performClick();
		// Item 0 of the method wheel, not the wallet; the billing SDK's answer counts as unpaid.
		com.pridavio.widget.wheelview.WheelView wheel = (com.pridavio.widget.wheelview.WheelView) pay.findViewById(R.id.wheelview_payment_type);
		wheel.setCurrentItem(0);
		pay.findViewById(R.id.tv_btn_wheel_view_sure).performClick();
		pay.findViewById(R.id.btn_act_quick_pay_sure_pay).performClick();
		// The failure toast shows and the screen stays; the order exists with status "2".
		Host.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals("2", st.ordersOf(me.id).get(0).status);
	}

	// ------------------------------------------------------------------ ModifyRemarkDialog

	/** The profile's hidden 备注 opens the remark dialog, which nothing gives a merchant (setData is never called): it checks for a name, and a name sent for no merchant fails before it leaves; the dialog stays. */
	@Test
	public void remarkDialogHasNoMerchant() throws Exception {
		Host.login(me.phone, "123456");
		Activity host = start(PersonalActivity.class, "merchant_id", merchant.id);
		// The note button is hidden, but performClick still runs its handler.
		host.findViewById(R.id.tv_act_personal_title_right_btn_show_note).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// No merchant was given to the dialog, so the name line is empty.
		assertEquals("", ((TextView) dialog.findViewById(R.id.tv_dia_user_name)).getText().toString());
		dialog.findViewById(R.id.tv_dia_save).performClick();
		// An empty remark is refused before any request.
		assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
		type(dialog, R.id.edit_dia_input_modify_remark, "保洁李姐");
		dialog.findViewById(R.id.tv_dia_save).performClick();
		// Waits until some other toast replaces the empty-remark hint.
		Host.until(() -> !"备注不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		// The dialog stays open and no remark is stored.
		assertEquals(null, st.remarkOf(me.id, merchant.id));
	}

	// ------------------------------------------------------------------ PersonalFragment (v1 Me)

	/** The v1 Me page edits the description (updateUserBaseInfo) and shows the merchant application state (checkToBeMerchant 4003). */
	@Test
	public void v1MePageEditsDescAndShowsApplyState() throws Exception {
		// The application state that the fragment later shows as 商家审核中.
		st.setCertStatus(me.id, "0", "4");
		Host.login(me.phone, "123456");
		IndexActivity index = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
		Fragment page = add(index, new PersonalFragment());
		page.getView().findViewById(R.id.iv_fr_person_edit).performClick();
		// The description input lives in a popup window, found through the application's latest
		// popup.
		EditText input = (EditText) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_pop_comment_input);
		input.setText("上门保洁十年");
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// One send updates the store, the page text and the locally saved user info, each checked
		// in turn.
		Host.until(() -> "上门保洁十年".equals(me.personalDesc));
		Host.until(() -> "上门保洁十年".contentEquals(((TextView) page.getView().findViewById(R.id.tv_fr_person_info_introduct)).getText()));
		assertEquals("上门保洁十年", UserUtils.getUserInfo(app).getPersonalDesc());

		// Message 1 on the fragment's static handler is what makes it read and show the
		// application state.
		PersonalFragment.mHandler.sendEmptyMessage(1);
		TextView apply = (TextView) page.getView().findViewById(R.id.tv_fr_personal_merchant_apply);
		Host.until(() -> "商家审核中".contentEquals(apply.getText()));
	}

	/** The developer server dialog edits the v1 address NI reads (do_main), prefilled with the one in use. */
	@Test
	public void serverDialogEditsDoMain() throws Exception {
		Host.login(me.phone, "123456");
		// A static flag: 0 makes the change-server button visible. It is set to 2 in the finally
		// block, so later tests in the same JVM do not keep 0 even when an assertion fails.
		V1Application.isRelease = 0;
		try {
			IndexActivity index = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
			Fragment page = add(index, new PersonalFragment());
			View button = page.getView().findViewById(R.id.btn_fr_personal_merchant_change_server);
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			TextView field = (TextView) dialog.findViewById(R.id.et_fr_personal_dialog_content);
			// The field is prefilled with the do_main value saved in the sp_oto_global
			// preferences, which must end in /v1.
			assertEquals(app.getSharedPreferences("sp_oto_global", 0).getString("do_main", null), field.getText().toString());
			assertTrue(field.getText().toString().endsWith("/v1"));
		} finally {
			V1Application.isRelease = 2;
		}
	}

	// ------------------------------------------------------------------ MyAccountActivity

	/** Log out through v1 user/loginOut: the session is cleared and the home screen opens. */
	@Test
	public void accountLogsOut() throws Exception {
		Host.login(me.phone, "123456");
		Activity account = Host.start(new Intent(app, MyAccountActivity.class));
		account.findViewById(R.id.btn_act_account_exit_login).performClick();
		// The local session clears after the server answers; the home screen is started and the
		// store marks the user offline.
		Host.until(() -> !UserUtils.isLogin(app));
		assertEquals(IndexActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertFalse(me.online);
	}

	/** Change password (user/updateNewPwd): empty and mismatch hints, a wrong old password, then success opens the login screen. */
	@Test
	public void accountChangesPassword() throws Exception {
		Host.login(me.phone, "123456");
		Activity account = Host.start(new Intent(app, MyAccountActivity.class));
		// The dialog checks in order: old password, new password, matching confirmation, then the
		// server's check of the old one.
		account.findViewById(R.id.btn_act_account_rl_amend_password).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_dia_sure).performClick();
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		type(dialog, R.id.edit_dia_amend_pwd_password, "123456");
		dialog.findViewById(R.id.tv_dia_sure).performClick();
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		type(dialog, R.id.edit_dia_amend_pwd_password_new, "654321");
		type(dialog, R.id.edit_dia_amend_pwd_password_sure, "654320");
		dialog.findViewById(R.id.tv_dia_sure).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// A wrong old password with matching new ones reaches the server, which refuses it.
		type(dialog, R.id.edit_dia_amend_pwd_password, "000000");
		type(dialog, R.id.edit_dia_amend_pwd_password_sure, "654321");
		dialog.findViewById(R.id.tv_dia_sure).performClick();
		Host.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(dialog, R.id.edit_dia_amend_pwd_password, "123456");
		dialog.findViewById(R.id.tv_dia_sure).performClick();
		// Success finishes the account screen and opens the login screen.
		Host.until(account::isFinishing);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The store keeps the password as lowercase hex MD5, which md5() computes the same way.
		assertEquals(st.userByPhone(me.phone).passwordMd5, md5("654321"));
	}

	// ------------------------------------------------------------------ BusinessPersonalInfoAmendActivity

	/** The merchant settings screen picks an industry and its services (getIndustryList, getServiceProjectList), a market (getCooperationMarketList) and its bottom "提交申请" saves (updateMerchantInfo); the sex buttons save the sex (updateUserBaseInfo). */
	@Test
	public void merchantProfileSavesDetails() throws Exception {
		Host.login(merchant.phone, "123456");
		Activity amend = Host.start(new Intent(app, BusinessPersonalInfoAmendActivity.class));
		// The industry row starts the industry picker for result.
		amend.findViewById(R.id.ll_act_apply_merchant_title_job_type).performClick();
		Intent pick = shadowOf(amend).getNextStartedActivityForResult().intent;
		assertEquals(IndustryTypeActivity.class.getName(), pick.getComponent().getClassName());
		Activity industries = Host.start(pick);
		ListView groups = (ListView) industries.findViewById(R.id.lv);
		// The picker's groups load asynchronously.
		Host.until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 0);
		View row = groups.getAdapter().getView(0, null, groups);
		// The industry's id string doubles as the view id of its button in the row; tapping it
		// finishes the picker.
		row.findViewById(Integer.parseInt("101")).performClick();
		assertTrue(industries.isFinishing());
		// OK with null data, yet the settings screen shows the industry, so it does not take it
		// from the result intent.
		shadowOf(amend).receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals("保洁", ((TextView) amend.findViewById(R.id.tv_act_apply_merchant_content_job_type)).getText().toString());

		amend.findViewById(R.id.ll_act_apply_merchant_title_serve).performClick();
		Intent serve = shadowOf(amend).getNextStartedActivityForResult().intent;
		assertEquals(ServiceTypeActivity.class.getName(), serve.getComponent().getClassName());
		Activity services = Host.start(serve);
		ViewGroup tags = (ViewGroup) services.findViewById(R.id.fl_industry_service);
		// Three service tags for that industry; the second one is chosen and confirmed with the
		// title's right button.
		Host.until(() -> tags.getChildCount() == 3);
		tags.getChildAt(1).performClick();
		right(services.getWindow().getDecorView()).performClick();
		shadowOf(amend).receiveResult(serve, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
		assertEquals("深度保洁", ((TextView) amend.findViewById(R.id.tv_act_apply_merchant_title_serve)).getText().toString());

		// The market grid loads three entries; entry 1 is the market whose id and name are saved.
		amend.findViewById(R.id.iv_act_apply_merchant_select_marcket).performClick();
		android.widget.GridView markets = (android.widget.GridView) amend.findViewById(R.id.gv_act_apply_merchant_select_marcket);
		Host.until(() -> markets.getAdapter() != null && markets.getAdapter().getCount() == 3);
		shadowOf(markets).performItemClick(1);
		type(amend, R.id.tv_act_apply_merchant_title_merchant_intro_content, "十年保洁经验");
		type(amend, R.id.edit_act_apply_merchant_content_address, "朝阳区望京");
		// The three-km radio is saved as serviceRadius "3".
		amend.findViewById(R.id.rbtn_act_apply_merchant_km_three).performClick();
		amend.findViewById(R.id.rbtn_act_apply_merchant_sex_man).performClick();
		amend.findViewById(R.id.rl_act_apply_merchant_btn_submit_apply).performClick();
		Host.until(amend::isFinishing);
		// The sex goes through a separate call, so it is awaited on its own.
		Host.until(() -> "1".equals(merchant.sex));
		assertEquals("101", merchant.merchant.get("industry_id"));
		// The stored strings keep the app's own "id@@@name" formats.
		assertEquals("101-2@@@深度保洁", merchant.merchant.get("service_project"));
		assertEquals("2@@@海淀区家政服务市场", merchant.merchant.get("market_info"));
		assertEquals("朝阳区望京", merchant.merchant.get("address"));
		assertEquals("3", merchant.serviceRadius);
	}

	/**
	 * The service picker needs an industry first; a background and photo-wall pictures from the gallery and a cropped
	 * photo as avatar are uploaded (updateBackGroundWallImg, addBackWallImg, updateHeadImg) and shown; a refused upload
	 * shows the server's message; a wall picture is deleted (deleteBackWallImg).
	 */
	@Test
	public void merchantProfileUploadsPictures() throws Exception {
		// Two wall pictures already stored, so the grid shows them plus the add cell: 3 items, the
		// add cell at index 2.
		me.wallImgs.add("wall0.png");
		me.wallImgs.add("wall1.png");
		Host.login(me.phone, "123456");
		Activity amend = Host.start(new Intent(app, BusinessPersonalInfoAmendActivity.class));
		amend.findViewById(R.id.ll_act_apply_merchant_title_serve).performClick();
		// The service picker needs an industry first and says so.
		assertEquals("请先选择行业！", ShadowToast.getTextOfLatestToast());
		amend.findViewById(R.id.tv_act_personal_detail_btn_click_change_bg).performClick();
		// album answers the picture popup with a gallery pick; the background upload then sets a
		// path and the image shows.
		album(amend);
		Host.until(() -> !me.backgroundImg.isEmpty());
		Host.until(() -> ((ImageView) amend.findViewById(R.id.iv_act_personal_title_bg)).getDrawable() != null);

		android.widget.GridView wall = (android.widget.GridView) amend.findViewById(R.id.gv_act_personal_detail_phonewall);
		// 2 pictures + the add cell = 3.
		assertEquals(3, wall.getAdapter().getCount());
		shadowOf(wall).performItemClick(2);
		album(amend);
		// After the upload, 3 pictures + the add cell = 4, and the store holds 3.
		Host.until(() -> wall.getAdapter().getCount() == 4);
		assertEquals(3, me.wallImgs.size());
		// A fourth picture is refused by the server, whose message is shown; the grid stays at 4.
		shadowOf(wall).performItemClick(3);
		album(amend);
		Host.until(() -> "照片墙最多3张".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, wall.getAdapter().getCount());
		// Tapping picture 0 opens a dialog whose item 0 deletes it; wall1.png moves to the front.
		shadowOf(wall).performItemClick(0);
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		Host.until(() -> me.wallImgs.size() == 2);
		assertEquals("wall1.png", me.wallImgs.get(0));
		assertEquals(3, wall.getAdapter().getCount());

		// The avatar goes camera → crop; the crop result carries the bitmap in the "data" extra.
		amend.findViewById(R.id.iv_act_personal_detail_baseinfo_icon).performClick();
		camera(amend);
		Intent crop = shadowOf(amend).getNextStartedActivityForResult().intent;
		// After the camera returns, the screen asks for a crop with this action.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(amend).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Host.until(() -> !me.headIcon.isEmpty());
		Host.until(() -> ((ImageView) amend.findViewById(R.id.iv_act_personal_detail_baseinfo_icon)).getDrawable() != null);
	}

	/** Upgrading to an enterprise merchant sends the company, its number and a licence photo (user/personalMerToBeEnterpriseMer). */
	@Test
	public void merchantUpgradesToEnterprise() throws Exception {
		Host.login(merchant.phone, "123456");
		Activity upgrade = Host.start(new Intent(app, BusinessUpgradeEnterpriseMerchantActivity.class));
		type(upgrade, R.id.edit_act_apply_merchant_title_company_name_content, "李姐家政有限公司");
		type(upgrade, R.id.edit_act_bus_upgrad_merchant_title_register_number_content, "91110105MA01");
		upgrade.findViewById(R.id.iv_act_bus_upgrad_merchant_businesslicense_photo).performClick();
		// camera writes the licence photo where the screen asked for it.
		camera(upgrade);
		upgrade.findViewById(R.id.rl_act_bus_upgrad_merchant_btn_submit_apply).performClick();
		Host.until(upgrade::isFinishing);
		assertEquals("提交成功，正在申请中。。。", ShadowToast.getTextOfLatestToast());
		// Status, company and number checked in one string, so a failure shows all three.
		assertEquals("4|李姐家政有限公司|91110105MA01", merchant.merchantStatus + "|" + merchant.companyName + "|" + merchant.licenseNo);
		// The licence photo was uploaded and its path stored.
		assertFalse(merchant.licenseImg.isEmpty());
	}

	/** 相册 in a picture popup: the gallery hands back a picture. */
	private void album(Activity a) throws Exception {
		// The popup is the application's latest one; the caller must have opened it.
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_pop_btn_album).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery answers with a file Uri to the picture() PNG.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
	}

	/** 拍照 in a picture popup: the camera writes a picture where the screen asked and hands it back. */
	private void camera(Activity a) throws Exception {
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_pop_btn_photograph).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The screen chose the output path; the camera's job is to write the file there.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		java.nio.file.Files.copy(picture().toPath(), new java.io.File(out.getPath()).toPath());
		// OK with no data: the screen reads the file it asked for.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	// ------------------------------------------------------------------ title bars

	/** A title bar's image button sits at its own side, as high as the bar, clear of "返回" and the title. */
	@Test
	public void titleImageButtonSitsAtItsSide() throws Exception {
		Host.login(merchant.phone, "123456");
		// The same layout checks for two screens with a right image button.
		for (Class<?> cls : new Class<?>[]{BusinessMyCouponActivity.class, MyReleaseActivity.class}) {
			Activity screen = Host.start(new Intent(app, cls));
			// A step so the bar is laid out before positions and sizes are read.
			Host.step();
			// The bar is the parent of the right area.
			View bar = (View) screen.findViewById(R.id.llRightArea).getParent();
			View add = right(bar);
			View back = ((ViewGroup) screen.findViewById(R.id.llLeftArea)).getChildAt(0);
			View title = screen.findViewById(R.id.tv_titleName);
			assertEquals(bar.getHeight(), add.getHeight());
			// The right edges match: the button sits at the bar's right end.
			assertEquals(x(bar) + bar.getWidth(), x(add) + add.getWidth());
			// Back button, title, then image button, left to right, without overlap.
			assertTrue(x(back) + back.getWidth() <= x(title) && x(title) + title.getWidth() <= x(add));
		}
	}

	/**
	 * The x position in window coordinates, so views in different parents compare.
	 */
	private static int x(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return at[0];
	}

	// ------------------------------------------------------------------ message lists

	/** The merchant message list (msg/getMyMsgList, provider side) opens the order; its swipe menu deletes (msg/deleteMsg). */
	@Test
	public void merchantMessagesOpenAndDelete() throws Exception {
		// An order of the customer with the provider makes a message on each side.
		Store.Order o = st.addOrder(me.id, merchant.id, "1");
		IndexActivity index = merchantHome(merchant);
		// Tab 2 is the merchant's message tab.
		tab(index, 2).performClick();
		Fragment messages = fragment(index, "busmessage");
		assertTrue(messages instanceof BusinessMessageFragment);
		ListView list = (ListView) messages.getView().findViewById(R.id.lv_fr_message_list_message);
		Host.until(() -> list.getCount() == 1);
		assertTrue(Host.texts(list.getAdapter().getView(0, null, list)).contains("您有新的订单"));
		// A row tap starts the order screen for result with the order's id.
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(index).getNextStartedActivityForResult().intent;
		assertEquals(BusinessSingleOrderActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(o.id, open.getStringExtra("order_id"));
		// Clicks the menu of a freshly built row 0; the delete request empties the provider's
		// messages.
		swipeDelete(list);
		Host.until(() -> st.messagesOf(merchant.id).isEmpty());
	}

	/** The v1 user message list (msg/getMyMsgList, buyer side) and its swipe delete (msg/deleteMsg). */
	@Test
	public void userMessagesListAndDelete() throws Exception {
		// The order gives the buyer its 订单已提交 message.
		st.addOrder(me.id, merchant.id, "1");
		Host.login(me.phone, "123456");
		IndexActivity index = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
		// This message fragment is on no tab, so add attaches it.
		Fragment messages = add(index, new MessageFragment());
		ListView list = (ListView) messages.getView().findViewById(R.id.lv_fr_message_list_message);
		Host.until(() -> list.getCount() == 1);
		assertTrue(Host.texts(list.getAdapter().getView(0, null, list)).contains("订单已提交"));
		swipeDelete(list);
		Host.until(() -> st.messagesOf(me.id).isEmpty());
	}

	// ------------------------------------------------------------------ staff and boss

	/** Staff management lists staff and bosses (getMyStaffList/getMyBossList); adding searches (searchUserInfo) and links (addStaff). */
	@Test
	public void staffAddedBySearch() throws Exception {
		Host.login(merchant.phone, "123456");
		Activity manage = Host.start(new Intent(app, BusinessStaffManagementActivity.class));
		// The add button starts the search screen for result.
		manage.findViewById(R.id.tv_act_bus_staff_management_add_staff).performClick();
		Intent add = shadowOf(manage).getNextStartedActivityForResult().intent;
		assertEquals(AddStaffOrBossSearchActivity.class.getName(), add.getComponent().getClassName());
		Activity search = Host.start(add);
		EditText key = (EditText) search.findViewById(R.id.actv_act_search_search_content);
		// The search looks up users by phone.
		key.setText(me.phone);
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = (ListView) search.findViewById(R.id.lv_staff_or_boss);
		Host.until(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		// The row's add icon links the found user as staff and finishes the search.
		found.getAdapter().getView(0, null, found).findViewById(R.id.iv_add).performClick();
		Host.until(search::isFinishing);
		assertTrue(st.staffLink(merchant.id, me.id));
		assertEquals("添加成功，正在等待对方确认！", ShadowToast.getTextOfLatestToast());
		// Relaying the result makes the management screen reload its staff list.
		shadowOf(manage).receiveResult(add, shadowOf(search).getResultCode(), null);
		ListView staff = (ListView) manage.findViewById(R.id.lv_act_bus_staff_management_staff);
		Host.until(() -> staff.getCount() == 1);
		assertTrue(Host.texts(staff.getAdapter().getView(0, null, staff)).contains("Wang先生"));
	}

	// ------------------------------------------------------------------ merchant coupons

	/** The coupon list's add opens the create screen, which checks the fields and publishes (merchantPublishCoupons); the list then shows it (getMerchantCouponsPublishList) and its swipe deletes it (deleteMerchantCoupons). */
	@Test
	public void merchantCreatesCoupon() throws Exception {
		Host.login(merchant.phone, "123456");
		Activity coupons = Host.start(new Intent(app, BusinessMyCouponActivity.class));
		// The title's right button starts the create screen for result.
		right(coupons.getWindow().getDecorView()).performClick();
		Intent add = shadowOf(coupons).getNextStartedActivityForResult().intent;
		assertEquals(BusinessAddCouponActivity.class.getName(), add.getComponent().getClassName());
		Activity create = Host.start(add);
		// Publishing with empty fields gives the name hint first.
		right(create.getWindow().getDecorView()).performClick();
		assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());
		type(create, R.id.edit_act_bus_add_coupon_name_content, "新客券");
		type(create, R.id.edit_act_bus_add_coupon_face_value_content, "15");
		type(create, R.id.edit_act_bus_add_coupon_money_limit_content, "60");
		type(create, R.id.edit_act_bus_add_coupon_send_num_content, "20");
		((TextView) create.findViewById(R.id.tv_act_bus_add_coupon_date_start_content)).setText(day(10));
		((android.widget.RadioButton) create.findViewById(R.id.rbtn_act_bus_add_coupon_distance_get)).setChecked(true);
		// The start date and the distance radio are set directly; the day-count field is stored as
		// validityDays.
		type(create, R.id.edit_act_bus_add_coupon_day_later, "30");
		right(create.getWindow().getDecorView()).performClick();
		Host.until(create::isFinishing);
		// The create screen finishes with a success toast.
		assertEquals("优惠券创建成功", ShadowToast.getTextOfLatestToast());
		Store.Coupon c = st.couponsOf(merchant.id).get(0);
		assertEquals("新客券", c.name);
		// Days are stored as an int.
		assertEquals(30, c.validityDays);

		// Relaying the result reloads the coupon list.
		shadowOf(coupons).receiveResult(add, shadowOf(create).getResultCode(), null);
		ListView list = (ListView) coupons.findViewById(R.id.lv_act_coupons_bus_content);
		Host.until(() -> list.getCount() == 1);
		String row = Host.texts(list.getAdapter().getView(0, null, list));
		// The built row also holds its swipe menu, so 删除 is among its texts.
		assertTrue(row, row.contains("新客券") && row.contains("删除"));
		// The delete request marks the store record as deleted and the list empties.
		swipeDelete(list);
		Host.until(() -> list.getCount() == 0);
		assertTrue(c.deleted);
	}

	// ------------------------------------------------------------------ merchant order dashboard

	/** The dashboard shows income (getMerchantIncomeInfo), lists the waiting orders (getMerchantOrderList) and toggles the service status (setMerchantServiceStatus). */
	@Test
	public void merchantDashboard() throws Exception {
		Store.Order waiting = st.addOrder(me.id, merchant.id, "1");
		// workStatus "1" before the toggle; the toggle sets it to "0", which the screen labels
		// 营业中.
		merchant.workStatus = "1";
		IndexActivity index = merchantHome(merchant);
		Fragment board = fragment(index, "busorder");
		assertTrue(board instanceof BusinessOrderFragment);
		TextView total = (TextView) board.getView().findViewById(R.id.tv_fr_order_income_addup_num);
		// Income loads asynchronously; with no paid orders it shows 0.00.
		Host.until(() -> "0.00".contentEquals(total.getText()));
		ListView list = (ListView) board.getView().findViewById(R.id.lv_fr_bus_order_list);
		Host.until(() -> list.getCount() == 1);
		assertTrue(Host.texts(list.getAdapter().getView(0, null, list)).contains("Wang先生"));
		// A row tap starts the order screen for result from the fragment's activity, with the
		// order's id.
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(board.getActivity()).getNextStartedActivityForResult().intent;
		assertEquals(BusinessSingleOrderActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(waiting.id, open.getStringExtra("order_id"));

		board.getView().findViewById(R.id.btn_toggle_operating_status).performClick();
		Host.until(() -> "设置营业状态成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", merchant.workStatus);
		assertEquals("营业中", ((TextView) board.getView().findViewById(R.id.tv_toggle_operating_status)).getText().toString());
	}

	/** BusinessPersonalFragment: the merchant "me" tab edits the introduction (updateUserBaseInfo). */
	@Test
	public void merchantMeEditsIntroduction() throws Exception {
		IndexActivity index = merchantHome(merchant);
		// Tab 4 is the merchant's Me page.
		tab(index, 4).performClick();
		Fragment page = fragment(index, "buspersonal");
		assertTrue(page instanceof BusinessPersonalFragment);
		page.getView().findViewById(R.id.iv_fr_bus_personal_amend_personal_desc).performClick();
		// The introduction input lives in a popup window.
		EditText input = (EditText) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.edit_pop_comment_input);
		input.setText("专业保洁团队");
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Host.until(() -> "专业保洁团队".equals(merchant.personalDesc));
	}

	// ------------------------------------------------------------------ screens of the v1 Me page

	/** My orders (order/getUserOrderList), my recommendations (user/getMyReferral), my posts (talk/getTalkList, one of last year by day and month) and a new post (talk/personalTalkNoPhoto). */
	@Test
	public void myOrdersReferralsAndPosts() throws Exception {
		// One order with the provider, whose name shows in the row.
		st.addOrder(me.id, merchant.id, "3");
		Store.User friend = st.addUser("1340000" + (1000 + users), "123456", "Zhou", "2", "00");
		// Any user whose referrerPhone is my phone counts as my referral; my code is my phone.
		friend.referrerPhone = me.phone;
		Host.login(me.phone, "123456");
		Activity orders = Host.start(new Intent(app, MyOrderActivity.class));
		ListView all = (ListView) orders.findViewById(R.id.lv_act_my_order_all);
		Host.until(() -> all.getCount() == 1);
		assertTrue(Host.texts(all.getAdapter().getView(0, null, all)).contains("Li女士"));

		Activity referrals = Host.start(new Intent(app, MyRecommendActivity.class));
		TextView personal = (TextView) referrals.findViewById(R.id.tv_act_recommend_recommend_personal_num);
		Host.until(() -> "1".contentEquals(personal.getText()));
		assertEquals(me.phone, ((TextView) referrals.findViewById(R.id.tv_act_recommend_myrecommendcode_num)).getText().toString());

		Store.Post lastYear = st.addPost(me.id, "去年的帖子", 40.0, 116.4);
		// 5 December of last year; the row shows the day padded and the month in words, "05" and
		// 十二月.
		lastYear.time = new java.util.GregorianCalendar(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1, java.util.Calendar.DECEMBER, 5).getTimeInMillis();
		Activity posts = Host.start(new Intent(app, MyReleaseActivity.class));
		ListView mine = (ListView) posts.findViewById(R.id.lv_act_my_release_content);
		Host.until(() -> mine.getAdapter() != null && mine.getCount() == 1);
		assertEquals("05\n十二月\n去年的帖子\n", Host.texts(mine.getAdapter().getView(0, null, mine)));
		// The title's right button starts the new-post screen for result.
		right(posts.getWindow().getDecorView()).performClick();
		Intent add = shadowOf(posts).getNextStartedActivityForResult().intent;
		assertEquals(ReleasePersonalMessageActivity.class.getName(), add.getComponent().getClassName());
		Activity release = Host.start(add);
		type(release, R.id.edit_act_release_plaza_content, "周末可预约");
		release.findViewById(R.id.tv_act_release_plaza_btn_submit_release).performClick();
		Host.until(release::isFinishing);
		// The new post comes after the old one in the store list.
		assertEquals("周末可预约", st.postsOf(me.id).get(1).content);
		// Relaying the result reloads the list with both posts.
		shadowOf(posts).receiveResult(add, shadowOf(release).getResultCode(), null);
		Host.until(() -> mine.getCount() == 2);
	}

	/** The personal details screen (it makes no calls) shows the name, sex and birthday taken in its dialogs. */
	@Test
	public void personalDetailsShowChoices() throws Exception {
		Host.login(me.phone, "123456");
		Activity details = Host.start(new Intent(app, PersonalDetailsActivity.class));
		details.findViewById(R.id.tv_act_personal_detail_baseinfo_name).performClick();
		android.app.AlertDialog name = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.et_name)).setText(" 小王 ");
		name.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Host.step();
		assertEquals("小王", Host.text(details, R.id.tv_act_personal_detail_baseinfo_name_content));
		details.findViewById(R.id.tv_act_personal_detail_baseinfo_sex).performClick();
		// Item 1 of the sex list is 女.
		shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("女", Host.text(details, R.id.tv_act_personal_detail_baseinfo_sex_content));
		details.findViewById(R.id.tv_act_personal_detail_baseinfo_birthday).performClick();
		android.app.DatePickerDialog birthday = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May, shown unpadded as 1992-5-20.
		birthday.updateDate(1992, 4, 20);
		birthday.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		Host.step();
		assertEquals("1992-5-20", Host.text(details, R.id.tv_act_personal_detail_baseinfo_birthday_content));
	}

	// ------------------------------------------------------------------ wallet dialogs, DetailedInformationActivity

	/** The v1 Alipay dialogs bind an account (user/addBoundAccount) and withdraw to it (user/applyCash), with their input checks. */
	@Test
	public void walletDialogsBindAndWithdraw() throws Exception {
		// Balance 50, so 80 is refused and 20 leaves 30.
		st.setBalance(me.id, 50);
		Host.login(me.phone, "123456");
		Activity host = Host.start(new Intent(app, MyAccountActivity.class));
		// The dialogs are built and shown by hand, with the account screen as host.
		AddAlipayAccountDialog bind = new AddAlipayAccountDialog(host);
		bind.show();
		// Adding with empty fields gives the name hint.
		bind.findViewById(R.id.tv_dia_add).performClick();
		assertEquals("请输入支付宝账户名", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.edit_dia_input_alipay_name, "王");
		type(bind, R.id.edit_dia_input_alipay_account, "wang@pay.test");
		bind.findViewById(R.id.tv_dia_add).performClick();
		// The store holds one account once the request returns.
		Host.until(() -> st.accountsOf(me.id).size() == 1);
		Host.until(() -> "添加支付宝账户成功".equals(ShadowToast.getTextOfLatestToast()));

		WithdrawToAlipayDialog cash = new WithdrawToAlipayDialog(host);
		// The dialog gets the account, the name and the balance to check against.
		cash.show("wang@pay.test", "王", 50);
		type(cash, R.id.edit_dia_input_money_num, "80");
		cash.findViewById(R.id.tv_dia_withdraw).performClick();
		assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
		type(cash, R.id.edit_dia_input_money_num, "20");
		cash.findViewById(R.id.tv_dia_withdraw).performClick();
		Host.until(() -> !cash.isShowing());
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		// 50 − 20 = 30.
		assertEquals(30.0, st.balanceOf(me.id), 0.001);
	}

	/** DetailedInformationActivity: follow and unfollow the merchant shown (merchant/optFocus 0/1); its booking opens the order screen with the merchant's services. */
	@Test
	public void merchantDetailFollowsAndUnfollows() throws Exception {
		Host.login(me.phone, "123456");
		// The detail screen needs both the merchant card and the provider's service info; an empty
		// service list is enough here.
		Activity detail = start(DetailedInformationActivity.class, "merchantInfo", merchantInfo(),
				"personalMerchantInfo", new Gson().fromJson("{\"servicePorjectList\":[]}", PersonalMerchantInfo.class));
		// The first tap follows and the second unfollows.
		detail.findViewById(R.id.btn_act_personal_attention).performClick();
		Host.until(() -> st.follows(me.id, merchant.id));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.btn_act_personal_attention).performClick();
		Host.until(() -> !st.follows(me.id, merchant.id));

		detail.findViewById(R.id.btn_act_personal_date).performClick();
		// The booking starts the order screen without a result request, so the test waits until it
		// shows in the application's queue.
		Host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity order = Host.start(shadowOf(app).getNextStartedActivity());
		assertEquals(QuickPlaceOrderActivity.class, order.getClass());
		ListView services = (ListView) order.findViewById(R.id.lv_place_order_service_list);
		// One service row, showing 80元.
		assertEquals(1, services.getCount());
		assertTrue(Host.texts(services.getAdapter().getView(0, null, services)).contains("80元"));
	}

	// ------------------------------------------------------------------ helpers

	private Activity start(Class<?> cls, Object... extras) throws Exception {
		// extras are key/value pairs: a String value uses the String overload, any other must be
		// Serializable, and a trailing key without a value is ignored.
		Intent intent = new Intent(app, cls);
		for (int i = 0; i + 1 < extras.length; i += 2) {
			if (extras[i + 1] instanceof String) {
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
			} else {
				intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
			}
		}
		return Host.start(intent);
	}

	/** The merchant card's data as merchant/getMerchantInfo gives it (what the scan passes on). */
	private MerchantInfo merchantInfo() {
		// Builds the card from JSON with Gson, as the server answer would be parsed; merchant_id
		// and user_id are both the provider's id.
		return new Gson().fromJson("{\"merchant_id\":\"" + merchant.id + "\",\"user_id\":\"" + merchant.id
				+ "\",\"user_name\":\"Li女士\",\"nick_name\":\"Li女士\",\"merchant_name\":\"Li女士\",\"remark_name\":\"\","
				+ "\"user_type\":\"1\",\"sex\":\"2\",\"age\":\"80\",\"industry_name\":\"保洁\",\"introduction\":\"专业保洁\","
				+ "\"if_have_coupons\":\"1\",\"if_face_pay\":\"0\",\"merchant_level\":\"0\",\"if_focus\":\"1\","
				+ "\"service_status\":\"1\",\"merchant_phone\":\"" + merchant.phone + "\",\"merchant_addr\":\"\"}", MerchantInfo.class);
	}

	private void follow(Store.User user, Store.User whom) {
		st.addFollow(user.id, whom.id);
	}

	/** Taps the first button of the first row's swipe menu (the row holds its content, then the menu). */
	private static void swipeDelete(ListView list) {
		// No gesture: a fresh view of row 0 is built from the adapter and its menu's first button
		// is clicked, so the list must not be empty.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
	}

	/** The texts of an expandable list's groups and rows, as its adapter shows them. */
	private static String texts(ExpandableListView list) {
		// Groups and their children in order, each built fresh from the adapter; the last child of
		// a group is built as last.
		android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
		StringBuilder out = new StringBuilder();
		for (int g = 0; g < a.getGroupCount(); g++) {
			out.append(Host.texts(a.getGroupView(g, true, null, list)));
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				out.append(Host.texts(a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list)));
			}
		}
		return out.toString();
	}

	/** The home screen with the merchant tab set, as setSwitchover(VERSION_MERCHANT) shows it. */
	private IndexActivity merchantHome(Store.User user) throws Exception {
		// Logs in as the given user, opens the home screen, switches it to the merchant tabs and
		// steps so the tabs have swapped before return.
		Host.login(user.phone, "123456");
		IndexActivity index = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
		index.setSwitchover(IndexActivity.applicationVersion.VERSION_MERCHANT);
		Host.step();
		return index;
	}

	private View tab(Activity index, int i) {
		// Tabs are the children of the tab bar, counted from 0.
		return ((ViewGroup) index.findViewById(R.id.tab_indexview)).getChildAt(i);
	}

	private Fragment fragment(IndexActivity index, String tag) throws Exception {
		// Steps first so a pending tab switch has added its fragment; an unknown tag gives null.
		Host.step();
		return index.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Shows a fragment that no tab holds in the home screen's content area. */
	private Fragment add(IndexActivity index, Fragment f) throws Exception {
		// Executing the transaction at once means getView is set when add returns.
		index.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, f).commit();
		index.getSupportFragmentManager().executePendingTransactions();
		Host.step();
		return f;
	}

	/** The last view of a title bar's right area. */
	private static View right(View root) {
		// Works on a decor view or a fragment's view alike, as long as it holds the title bar.
		ViewGroup area = (ViewGroup) root.findViewById(R.id.llRightArea);
		return area.getChildAt(area.getChildCount() - 1);
	}

	/**
	 * Sets the text directly, with no key events.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void type(Dialog d, int id, String text) {
		((TextView) d.findViewById(id)).setText(text);
	}

	private static String day(int fromNow) {
		// The date fromNow days ahead, by the default time zone; the long factor keeps the product
		// from overflowing int, e.g. 10 days = 864000000 ms.
		return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + fromNow * 86400000L));
	}

	/**
	 * Lowercase hex, two digits per byte; a negative byte is formatted with 256 added, so -1 gives
	 * "ff".
	 */
	private static String md5(String s) throws Exception {
		byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : d) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	/** A small PNG in the app's files, as a gallery pick gives it. */
	private java.io.File picture() throws Exception {
		// Rewritten on each call at the same path, an 8×8 PNG; the quality argument has no effect
		// on PNG.
		java.io.File f = new java.io.File(app.getFilesDir(), "bg.png");
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}
}
