/*
 * Robolectric tests for the wallet, referral and coupon screens opened from the Me tab. Each test
 * seeds its own users, providers, orders, accounts and coupons in the backend store under distinct
 * phone numbers. It then drives the UI and checks widget text together with store state. fromMe
 * logs in, opens the home screen's fifth tab and taps a row. started() pops the next start request
 * without launching it; tests that need that screen pass the intent to Host.start, and they
 * deliver its result back to the caller with receiveResult. swipeAndTap drags a list row left with
 * touch events to uncover its menu, and dialog() returns the latest dialog, which must be showing.
 */
package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridavio.widget.wheelview.WheelView;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.MyWalletActivity;
import com.velvatec.android.app.ui.WalletDetailActivity;
import com.velvatec.android.app.ui_v2_0.AddAlipayAccountSecond;
import com.velvatec.android.app.ui_v2_0.ExtractToAlipaySecond;
import com.velvatec.android.app.ui_v2_0.MoreRecommendTaskActivity;
import com.velvatec.android.app.ui_v2_0.MyCouponActivitySecond;
import com.velvatec.android.app.ui_v2_0.PublishCouponsSecond;
import com.velvatec.android.app.ui_v2_0.RecommendSendCashActivity;
import com.velvatec.android.app.ui_v2_0.RecommendSendCashSecondActivity;
import com.velvatec.android.app.ui_v2_0.ServiceItemSecond;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import backend.Store;

/** Wallet, recommending friends, coupons, from the Me page. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * Set again before every test by setUp.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.backend();
	}

	// ---------------------------------------------------------------- helpers

	private Store.User user(String phone, String nick) {
		// Every user from this helper gets the password "123456", which fromMe signs in with.
		return server.store.addUser(phone, "123456", nick, "1", "90");
	}

	/** Logs in and opens a row of the Me page from the home screen's last tab; returns the screen it starts. */
	private Activity fromMe(String phone, int row) throws Exception {
		Host.login(phone, "123456");
		Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
		((ViewGroup) index.findViewById(R.id.tab_indexview)).getChildAt(4).performClick();
		// The Me tab's rows can appear after the tap, so the row must exist and be shown before it
		// is clicked.
		Host.until(() -> index.findViewById(row) != null && index.findViewById(row).isShown());
		index.findViewById(row).performClick();
		return Host.next();
	}

	private static String shown(Activity a) {
		// Tests match on newline-separated pieces of this text, for example "周一\n".
		return Host.texts(a.getWindow().getDecorView());
	}

	/** The intent of the next activity the app asked to start. */
	private static Intent started() {
		// Robolectric removes the intent from its queue, so each call sees the next request, and
		// it returns null when nothing was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until a list of the screen (a fragment's, perhaps not yet made) shows the given number of rows. */
	private static ListView rows(Activity a, int id, int count) throws Exception {
		// The list may belong to a fragment whose view is not built yet, so the id lookup is
		// null-checked before the cast and the row count.
		Host.until(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getChildCount() == count);
		return (ListView) a.findViewById(id);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Swipes a list row left with touch events, as a finger does, and taps the menu button it uncovers. */
	private static void swipeAndTap(ListView list, int position) throws Exception {
		// getChildAt counts only the rows on screen, so the adapter position is shifted by the
		// first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The touch runs along the row's vertical middle and starts 10 px inside the list's right
		// edge.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, 40 px further left and 10 ms later each, reach 400 px left of the start at
		// t+100.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
		}
		// The finger lifts at the full 400 px offset 20 ms after the last move, which completes
		// the swipe.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
		// The row's second child holds the menu; its first child is the button to tap.
		View button = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
		// Requires the content (child 0) to be pushed left of the row's edge and the button shown,
		// since performClick alone would work even with the menu still hidden.
		assertTrue("menu uncovered", button.isShown() && row.getWidth() > 0
				&& ((ViewGroup) row).getChildAt(0).getLeft() < 0);
		button.performClick();
	}

	private static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	// ---------------------------------------------------------------- wallet

	/** The wallet sums the user's paid orders (sold and bought) and offers the add-account row; the detail button hands on the wallet id. */
	@Test
	public void viewWallet() throws Exception {
		Store.User me = user("13800000501", "李");
		Store.User other = user("13800000502", "赵");
		// Income 120.00 and consumption 80.00 below match the last arguments given here to each
		// provider: "120" for me, "80" for the other.
		server.store.makeProvider(me.id, 40.0, 116.4, "家电维修十年经验", "302", "120");
		server.store.makeProvider(other.id, 40.0, 116.4, "保洁认真负责", "101", "80");
		server.store.addOrder(other.id, me.id, "31");
		server.store.addOrder(me.id, other.id, "4");
		Activity wallet = fromMe(me.phone, R.id.personal_second_tv_wallet);
		assertTrue(wallet instanceof MyWalletActivity);
		// The balance is awaited first; the other totals are then read once without waiting.
		Host.until(() -> "120.00".equals(Host.text(wallet, R.id.tv_act_wallet_account_balance_num)));
		assertEquals("120.00", Host.text(wallet, R.id.tv_act_wallet_accumulated_income_num));
		assertEquals("80.00", Host.text(wallet, R.id.tv_act_wallet_accumulated_consume_num));
		assertEquals("0.00", Host.text(wallet, R.id.tv_act_wallet_accumulated_withdrawal_num));
		assertTrue(wallet.findViewById(R.id.rl_act_wallet_add_bank_card).isShown());

		wallet.findViewById(R.id.btn_act_wallet_detail).performClick();
		Intent detail = started();
		assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the wallet id as "W" followed by the user id.
		assertEquals("W" + me.id, detail.getStringExtra("wallet_id"));
	}

	/** The add row opens the form; a wrong login password is refused by the server; the right one binds the account and the wallet lists it. */
	@Test
	public void bindAlipayAccount() throws Exception {
		Store.User me = user("13800000511", "钱");
		Activity wallet = fromMe(me.phone, R.id.personal_second_tv_wallet);
		Host.until(() -> wallet.findViewById(R.id.rl_act_wallet_add_bank_card).isShown());
		wallet.findViewById(R.id.rl_act_wallet_add_bank_card).performClick();
		// Robolectric only records the start, so the screen is launched by hand, and the intent is
		// kept for returning the result.
		Intent intent = started();
		Activity add = Host.start(intent);
		assertTrue(add instanceof AddAlipayAccountSecond);

		// Fields are checked in order: name first, then account, each with its own toast.
		add.findViewById(R.id.second_wallet_add_submit).performClick();
		assertEquals("姓名不能为空", toast());
		Host.type(add, R.id.second_wallet_add_name, "钱多多");
		add.findViewById(R.id.second_wallet_add_submit).performClick();
		assertEquals("账号不能为空", toast());
		Host.type(add, R.id.second_wallet_add_account, "qian@example.com");
		// The password differs from the "123456" set by user(), so the server refuses it and no
		// account is stored.
		Host.type(add, R.id.second_wallet_add_password, "654321");
		add.findViewById(R.id.second_wallet_add_submit).performClick();
		Host.until(() -> "登录密码错误".equals(toast()));
		assertTrue(server.store.accountsOf(me.id).isEmpty());

		Host.type(add, R.id.second_wallet_add_password, "123456");
		add.findViewById(R.id.second_wallet_add_submit).performClick();
		Host.until(add::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("qian@example.com", server.store.accountsOf(me.id).get(0).code);

		// The result must be fed back by hand; the wallet then reloads and lists the account.
		shadowOf(wallet).receiveResult(intent, Activity.RESULT_OK, null);
		ListView list = (ListView) wallet.findViewById(R.id.lv_act_wallet_alipay_and_bankcard);
		Host.until(() -> list.getChildCount() == 1);
		assertTrue(Host.texts(list).contains("钱多多\nqian@example.com"));
		// Once an account is bound, the add row is hidden.
		assertFalse(wallet.findViewById(R.id.rl_act_wallet_add_bank_card).isShown());
	}

	/** Swiping the bound account uncovers "删 除"; confirming unbinds it on the server and the wallet shows the add row again. */
	@Test
	public void unbindAlipayAccount() throws Exception {
		Store.User me = user("13800000521", "孙");
		server.store.addAccount(me.id, "孙小明", "sun@example.com");
		Activity wallet = fromMe(me.phone, R.id.personal_second_tv_wallet);
		ListView list = (ListView) wallet.findViewById(R.id.lv_act_wallet_alipay_and_bankcard);
		Host.until(() -> list.getChildCount() == 1);
		// The delete label is already in the row's view tree; swipeAndTap then proves that it is
		// actually uncovered.
		assertTrue(Host.texts(list).contains("删 除"));
		swipeAndTap(list, 0);
		Dialog confirm = dialog();
		// The left button confirms the unbinding.
		confirm.findViewById(R.id.del_alipay_dialog_left).performClick();
		Host.until(() -> wallet.findViewById(R.id.rl_act_wallet_add_bank_card).isShown());
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(server.store.accountsOf(me.id).isEmpty());
	}

	/** Withdrawing part of the balance to the bound account: the server books it and the wallet shows it withdrawn. */
	@Test
	public void withdrawToAlipay() throws Exception {
		Store.User me = user("13800000531", "周");
		server.store.addAccount(me.id, "周一", "zhou@example.com");
		server.store.setBalance(me.id, 50);
		Activity wallet = fromMe(me.phone, R.id.personal_second_tv_wallet);
		Host.until(() -> "50.00".equals(Host.text(wallet, R.id.tv_act_wallet_account_balance_num)));
		wallet.findViewById(R.id.btn_act_wallet_withdrawal).performClick();
		Intent intent = started();
		Activity extract = Host.start(intent);
		assertTrue(extract instanceof ExtractToAlipaySecond);
		assertTrue(shown(extract).contains("周一\n"));
		assertTrue(shown(extract).contains("zhou@example.com"));
		// The hint prints the balance as a plain double, "50.0", while the wallet uses two
		// decimals.
		assertEquals("当前可提现金额为50.0元", ((EditText) extract.findViewById(R.id.second_wallet_extract_money)).getHint().toString());

		Host.type(extract, R.id.second_wallet_extract_money, "20");
		extract.findViewById(R.id.second_wallet_extract).performClick();
		Dialog confirm = dialog();
		// The dialog echoes the typed amount unchanged.
		assertEquals("20", ((TextView) confirm.findViewById(R.id.second_dialog_money)).getText().toString());
		confirm.findViewById(R.id.second_dialog_left).performClick();
		Host.until(extract::isFinishing);
		// The withdrawal screen closes with result code 2, which is passed back to the wallet
		// below.
		assertEquals(2, shadowOf(extract).getResultCode());
		assertEquals("提现申请已提交", toast());
		// The store deducts the amount: 50 - 20 = 30.
		assertEquals(30.0, server.store.balanceOf(me.id), 0.001);

		shadowOf(wallet).receiveResult(intent, 2, null);
		Host.until(() -> "30.00".equals(Host.text(wallet, R.id.tv_act_wallet_account_balance_num)));
		assertEquals("20.00", Host.text(wallet, R.id.tv_act_wallet_accumulated_withdrawal_num));
	}

	/** Wallet branches: withdrawing without an account, an empty bill history; withdrawal amount rules: empty, two decimals at most, zero, over the balance. */
	@Test
	public void walletBranches() throws Exception {
		Store.User me = user("13800000532", "吴");
		server.store.setBalance(me.id, 10);
		Activity wallet = fromMe(me.phone, R.id.personal_second_tv_wallet);
		Host.until(() -> "10.00".equals(Host.text(wallet, R.id.tv_act_wallet_account_balance_num)));
		wallet.findViewById(R.id.btn_act_wallet_withdrawal).performClick();
		// With no bound account, the button only shows a toast and starts nothing.
		assertEquals("请您先添加支付宝帐号！", toast());
		assertEquals(null, started());
		wallet.findViewById(R.id.btn_act_wallet_detail).performClick();
		Activity detail = Host.next();
		Host.until(() -> detail.findViewById(R.id.second_wallet_detail_nullLayout).isShown());

		server.store.addAccount(me.id, "吴二", "wu@example.com");
		// Starts the withdrawal screen directly, with the name, the account and an amount of 10.0
		// matching the seeded balance.
		Activity extract = Host.start(new Intent(wallet, ExtractToAlipaySecond.class).putExtra("name", "吴二")
				.putExtra("account", "wu@example.com").putExtra("amount", 10.0));
		EditText money = (EditText) extract.findViewById(R.id.second_wallet_extract_money);
		extract.findViewById(R.id.second_wallet_extract).performClick();
		assertEquals("请输入提现金额", toast());
		// The input filter cuts "1.234" to "1.23" and explains why in a toast.
		money.setText("1.234");
		assertEquals("1.23", money.getText().toString());
		assertEquals("最多只能输入两位小数", toast());
		// A bare decimal point becomes "0.".
		money.setText(".");
		assertEquals("0.", money.getText().toString());
		// Zero, and 10.01 (one cent over the balance of 10), both pass input but are refused only
		// after the dialog is confirmed.
		String[][] cases = {{"0", "提现金额必须大于0"}, {"10.01", "提现金额不能大于余额"}};
		for (String[] c : cases) {
			money.setText(c[0]);
			extract.findViewById(R.id.second_wallet_extract).performClick();
			dialog().findViewById(R.id.second_dialog_left).performClick();
			Host.step();
			assertEquals(c[0], c[1], toast());
		}
		// After both refusals the screen stays open and the store balance is unchanged.
		assertFalse(extract.isFinishing());
		assertEquals(10.0, server.store.balanceOf(me.id), 0.001);
	}

	/** The bill history groups the wallet's bills by month: the sale names its payer, the purchase its receiver and service. */
	@Test
	public void billHistoryByMonth() throws Exception {
		Store.User me = user("13800000541", "郑");
		Store.User other = user("13800000542", "冯");
		server.store.makeProvider(me.id, 40.0, 116.4, "家电维修十年经验", "302", "120");
		server.store.makeProvider(other.id, 40.0, 116.4, "保洁认真负责", "101", "80");
		server.store.addOrder(other.id, me.id, "31");
		server.store.addOrder(me.id, other.id, "31");
		Activity wallet = fromMe(me.phone, R.id.personal_second_tv_wallet);
		Host.until(() -> "120.00".equals(Host.text(wallet, R.id.tv_act_wallet_account_balance_num)));
		wallet.findViewById(R.id.btn_act_wallet_detail).performClick();
		Activity detail = Host.next();
		assertTrue(detail instanceof WalletDetailActivity);
		ListView list = (ListView) detail.findViewById(R.id.lv_act_wallet_detail);
		// Three rows: the month header plus one bill for each order.
		Host.until(() -> list.getChildCount() == 3);
		// Locale.US keeps the digits ASCII; the header is the year and two-digit month of the
		// current date.
		String month = new SimpleDateFormat("yyyy年MM月", Locale.US).format(new Date());
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		// The purchase comes first and shows the service name, with -80.00; the sale shows no
		// service line, with +120.00; both name 冯先生 as the other party.
		assertEquals(month + "\n"
				+ "冯先生\n保洁\n-80.00\n支付方式-支付宝\n" + today + "\n"
				+ "冯先生\n+120.00\n支付方式-支付宝\n" + today + "\n", Host.texts(list));
		assertFalse(detail.findViewById(R.id.second_wallet_detail_nullLayout).isShown());
	}

	// ---------------------------------------------------------------- recommending friends

	/** The amount earned from two referred registrations, the SMS invitation, the share sheet and the task page. */
	@Test
	public void inviteFriendsForCash() throws Exception {
		Store.User me = user("13800000551", "陈");
		// The sixth argument is the referrer's phone, so both users count as this user's
		// referrals: 2 × 3 yuan = 6.
		server.store.addUser("13800000552", "123456", "褚", "2", "95", me.phone);
		server.store.addUser("13800000553", "123456", "卫", "1", "85", me.phone);
		Activity recommend = fromMe(me.phone, R.id.personal_second_tv_recommend);
		assertTrue(recommend instanceof RecommendSendCashActivity);
		// Waits for the digit to appear, then checks the exact label.
		Host.until(() -> Host.text(recommend, R.id.tv_get_money).contains("6"));
		assertEquals("已获得奖励 6 元 >", Host.text(recommend, R.id.tv_get_money));
		assertTrue(shown(recommend).contains("每成功推荐一位好友注册，奖励3元"));

		recommend.findViewById(R.id.btn_recommend_to_friend).performClick();
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS intent targets "smsto:" with no recipient, so the user picks one.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("我在用服务通，身边的上门服务一键预约，注册就送现金：" + WSConfigs.SERVER_URL_REFERRER, sms.getStringExtra("sms_body"));

		recommend.findViewById(R.id.btn_share_to_platform).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		// Closed so the popup does not stay showing while the next button is tested.
		share.dismiss();

		recommend.findViewById(R.id.btn_more_recommend_task).performClick();
		assertEquals(MoreRecommendTaskActivity.class.getName(),
				started().getComponent().getClassName());
	}

	/** The earned amount opens the referred users' list; with nothing earned the screen offers the invitation instead. */
	@Test
	public void referredUsers() throws Exception {
		Store.User me = user("13800000561", "蒋");
		// With the arguments "2" and "95" the referral list shows "沈女士" and "95后".
		server.store.addUser("13800000562", "123456", "沈", "2", "95", me.phone);
		Activity recommend = fromMe(me.phone, R.id.personal_second_tv_recommend);
		Host.until(() -> Host.text(recommend, R.id.tv_get_money).contains("3"));
		recommend.findViewById(R.id.tv_get_money).performClick();
		Activity referred = Host.next();
		assertTrue(referred instanceof RecommendSendCashSecondActivity);
		assertEquals("累计获得奖励 3 元", Host.text(referred, R.id.tv_get_money_num));
		ListView list = (ListView) referred.findViewById(R.id.lv_recommend);
		Host.until(() -> list.getChildCount() == 1);
		assertTrue(Host.texts(list).startsWith("沈女士\n95后\n"));
		// The invite button is hidden while the list has referrals.
		assertFalse(referred.findViewById(R.id.btn_to_recommend_friend).isShown());

		// Started directly with money "0" to reach the empty state, whose button also opens the
		// SMS invitation.
		Activity none = Host.start(new Intent(recommend, RecommendSendCashSecondActivity.class).putExtra("money", "0"));
		assertTrue(none.findViewById(R.id.ll_center_hint).isShown());
		none.findViewById(R.id.btn_to_recommend_friend).performClick();
		assertEquals(Intent.ACTION_SENDTO, started().getAction());
	}

	// ---------------------------------------------------------------- coupons

	/** The coupons the user claimed; swiping one away deletes it on the server. */
	@Test
	public void receivedCoupons() throws Exception {
		Store.User me = user("13800000571", "韩");
		Store.User p = user("13800000572", "杨");
		server.store.makeProvider(p.id, 40.0, 116.4, "保洁认真负责", "101", "80");
		// Each coupon is claimed right after it is made; the list shows the newer claim first, so
		// position 0 is "周末特惠".
		Store.Coupon first = server.store.addCoupon(p.id, "新客立减", "10", "50", 5, 30);
		server.store.claimCoupon(me.id, first.id);
		Store.Coupon second = server.store.addCoupon(p.id, "周末特惠", "20", "100", 5, 30);
		server.store.claimCoupon(me.id, second.id);
		Activity coupons = fromMe(me.phone, R.id.personal_second_tv_coupon);
		assertTrue(coupons instanceof MyCouponActivitySecond);
		ListView list = rows(coupons, R.id.second_fragment_coupons, 2);
		assertTrue(Host.texts(list).contains("周末特惠"));
		assertTrue(Host.texts(list).contains("杨先生"));
		swipeAndTap(list, 0);
		Host.until(() -> server.store.claimedBy(me.id).size() == 1);
		// The remaining claim is the earlier coupon.
		assertEquals(first.id, server.store.claimedBy(me.id).get(0).couponId);
		Host.until(() -> list.getChildCount() == 1);
		assertFalse(Host.texts(list).contains("周末特惠"));
	}

	/** The provider's coupons by state; swipes start a stopped one, stop an issuing one (after its dialog) and delete one handed out. */
	@Test
	public void publishedCoupons() throws Exception {
		Store.User me = user("13800000581", "朱");
		Store.User buyer = user("13800000582", "秦");
		server.store.makeProvider(me.id, 40.0, 116.4, "保洁认真负责", "101", "80");
		Store.Coupon gone = server.store.addCoupon(me.id, "限量一张", "5", "0", 1, 30);
		// The first coupon allows one claim, and this claim uses it up, so it shows as "已领完".
		server.store.claimCoupon(buyer.id, gone.id);
		Store.Coupon stopped = server.store.addCoupon(me.id, "老客回馈", "10", "50", 5, 30);
		Store.Coupon issuing = server.store.addCoupon(me.id, "周末特惠", "20", "100", 5, 30);
		Activity coupons = fromMe(me.phone, R.id.personal_second_tv_coupon);
		coupons.findViewById(R.id.second_my_coupon_all).performClick();
		ListView list = rows(coupons, R.id.second_fragment_coupons_all, 3);
		// The expected rows come newest first: issuing "周末特惠", stopped "老客回馈", used-up "限量一张".
		assertTrue(Host.texts(list).matches("(?s)20\n元\n发放中\n周末特惠.*10\n元\n已停止\n老客回馈.*5\n元\n已领完\n限量一张.*"));

		// Position 1 is the stopped coupon; starting it needs no dialog, and the other coupon then
		// shows as stopped, so only one issues.
		swipeAndTap(list, 1);
		Host.until(() -> Host.texts(list).matches("(?s).*已停止\n周末特惠.*发放中\n老客回馈.*"));
		// In this store an issuing coupon has shelved true, as publishCoupon also shows, and the
		// cached user flag becomes "0".
		assertTrue(server.store.couponsOf(me.id).stream().anyMatch(c -> c.id.equals(stopped.id) && c.shelved));
		assertEquals("0", UserUtils.getUserInfo(coupons).getIfHaveCoupons());

		// Position 1 now holds the issuing "老客回馈"; stopping it needs the dialog's left button.
		swipeAndTap(list, 1);
		Dialog confirm = dialog();
		confirm.findViewById(R.id.myCoupon_stop_dialog_left).performClick();
		Host.until(() -> !confirm.isShowing());
		Host.until(() -> Host.texts(list).matches("(?s).*已停止\n周末特惠.*已停止\n老客回馈.*"));
		// The flags are read straight off the objects addCoupon returned.
		assertFalse(stopped.shelved);
		assertEquals("1", UserUtils.getUserInfo(coupons).getIfHaveCoupons());

		// Position 2 is the used-up coupon; it is deleted without a dialog, which leaves two rows.
		swipeAndTap(list, 2);
		Host.until(() -> gone.deleted);
		assertEquals(2, list.getAdapter().getCount());
		assertFalse(issuing.deleted);
	}

	/** Opens the "published" tab of the coupons page as a provider and its "add" button's form. */
	private Activity publishForm(Store.User provider) throws Exception {
		Activity coupons = fromMe(provider.phone, R.id.personal_second_tv_coupon);
		coupons.findViewById(R.id.second_my_coupon_all).performClick();
		((TitleLayout) coupons.findViewById(R.id.second_my_coupon_title)).getTitleTextView("mycoupon_add").performClick();
		Activity publish = Host.next();
		assertTrue(publish instanceof PublishCouponsSecond);
		return publish;
	}

	/** The form of the published tab's "add" button, the send-end date turned to next year in the popup; the coupon is published and issuing. */
	@Test
	public void publishCoupon() throws Exception {
		Store.User me = user("13800000591", "尤");
		server.store.makeProvider(me.id, 40.0, 116.4, "保洁认真负责", "101", "80");
		Activity publish = publishForm(me);
		Host.type(publish, R.id.second_publishCoupons_couponsName, "开业大酬宾");
		Host.type(publish, R.id.second_publishCoupons_couponsPar, "15");
		Host.type(publish, R.id.second_publishCoupons_couponsNum, "20");
		Host.type(publish, R.id.second_publishCoupons_validityLimit, "30");
		publish.findViewById(R.id.second_publishCoupons_time).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		((WheelView) pop.getContentView().findViewById(R.id.wheelview_time_year)).setCurrentItem(1);
		pop.getContentView().findViewById(R.id.tv_btn_wheel_view_sure).performClick();
		String[] d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).split("-");
		String year = String.valueOf(Integer.parseInt(d[0]) + 1);
		assertEquals(year + "年" + d[1] + "月" + d[2] + "日", Host.text(publish, R.id.second_publishCoupons_sendTimeEnd));

		publish.findViewById(R.id.second_publishCoupons_create).performClick();
		Host.until(publish::isFinishing);
		Store.Coupon c = server.store.couponsOf(me.id).get(0);
		assertEquals("开业大酬宾", c.name);
		assertEquals(15.0, c.par, 0.001);
		// No limit field is filled, so the stored minimum amount is 0.
		assertEquals(0.0, c.amountLimit, 0.001);
		assertEquals(20, c.num);
		assertEquals(30, c.validityDays);
		assertEquals(year + "-" + d[1] + "-" + d[2], c.sendTimeEnd);
		// A new coupon is issuing at once: shelved is true and the cached flag is "0", as in the
		// started case above.
		assertTrue(c.shelved);
		assertEquals("0", UserUtils.getUserInfo(publish).getIfHaveCoupons());
	}

	/** Provider coupons without a service: an empty state that leads to becoming a provider, no "add"; the coupon form's rules: each field's message in order, nothing published. */
	@Test
	public void couponFormRules() throws Exception {
		// No makeProvider call, so this user has no service.
		Store.User plain = user("13800000592", "许");
		Activity coupons = fromMe(plain.phone, R.id.personal_second_tv_coupon);
		coupons.findViewById(R.id.second_my_coupon_all).performClick();
		Host.until(() -> coupons.findViewById(R.id.second_fragment_coupons_all_null) != null
				&& coupons.findViewById(R.id.second_fragment_coupons_all_null).isShown());
		assertFalse(coupons.findViewById(R.id.second_fragment_coupons_all).isShown());
		// Without a service, the title has no add item at all.
		assertEquals(null, ((TitleLayout) coupons.findViewById(R.id.second_my_coupon_title)).getTitleTextView("mycoupon_add"));
		coupons.findViewById(R.id.second_fragment_coupons_click).performClick();
		assertEquals(ServiceItemSecond.class.getName(), started().getComponent().getClassName());

		Store.User me = user("13800000593", "何");
		server.store.makeProvider(me.id, 40.0, 116.4, "保洁认真负责", "101", "80");
		Activity publish = publishForm(me);
		// Each row fills name, par and number; each click reports the first unmet rule in field
		// order.
		String[][] steps = {
				{"", "", "", "", "优惠券名称不能为空！"},
				{"开业大酬宾", "", "", "", "优惠券面值不能为空！"},
				{"开业大酬宾", "0", "", "", "优惠券面值必须大于 0 元！"},
				{"开业大酬宾", "15", "", "", "优惠券发送数量不能为空！"},
				{"开业大酬宾", "15", "0", "", "优惠券发送数量必须大于 0 张！"},
				{"开业大酬宾", "15", "20", "", "优惠券发送截止日期不能为空！"},
		};
		for (String[] s : steps) {
			Host.type(publish, R.id.second_publishCoupons_couponsName, s[0]);
			Host.type(publish, R.id.second_publishCoupons_couponsPar, s[1]);
			Host.type(publish, R.id.second_publishCoupons_couponsNum, s[2]);
			publish.findViewById(R.id.second_publishCoupons_create).performClick();
			assertEquals(s[4], toast());
		}
		// Confirming the wheel with its default selection sets the send-end date, so the checks
		// can move on to the validity days.
		publish.findViewById(R.id.second_publishCoupons_time).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_btn_wheel_view_sure).performClick();
		// Empty, 0, and 366 (one day over the 365-day maximum) each give their own message.
		String[][] days = {{"", "优惠券失效天数不能为空！"}, {"0", "优惠券失效天数必须大于 0 天！"}, {"366", "优惠券有效期不能超过365天！"}};
		for (String[] s : days) {
			Host.type(publish, R.id.second_publishCoupons_validityLimit, s[0]);
			publish.findViewById(R.id.second_publishCoupons_create).performClick();
			assertEquals(s[1], toast());
		}
		// After a wait, the form is still open and the store has no coupon for this provider.
		Host.run(500);
		assertFalse(publish.isFinishing());
		assertTrue(server.store.couponsOf(me.id).isEmpty());
	}
}
