/*
 * Robolectric tests of the order screens from both sides: the buyer's order list and detail, the
 * provider's seller list and order screen, cancelling, paying by wallet or Alipay, evaluating, and
 * reaching the other party. Each setUp creates a new buyer and provider, so orders from one test
 * never appear in another. Tests add orders straight to the store, set fields such as status or
 * cancelStatus on the returned object, and then open screens that load from the backend. They
 * check the results both in the views and in the same store objects. login clears the app's cached
 * user before each login, so switching between buyer and provider in one test takes effect.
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
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.velvatec.android.app.ui.BusinessSingleOrderActivity;
import com.velvatec.android.app.ui.CancelOrderActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.MyCouponActivity;
import com.velvatec.android.app.ui.OrderActivity;
import com.velvatec.android.app.ui.PaymentActivity;
import com.velvatec.android.app.ui_v2_0.ServeAdActivity;
import com.velvatec.android.app.ui_v2_0.model.OrderInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import org.afinal.simplecache.ACache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;

/** Orders after placing, and chat and call from the order screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * A class-wide counter that makes each setUp's phone numbers differ from those of earlier
	 * tests.
	 */
	private static int users;

	private Application app;
	private Store st;
	private Store.User buyer, provider;

	@Before
	public void setUp() throws Exception {
		BackendServer server = Host.backend();
		app = RuntimeEnvironment.getApplication();
		st = server.store;
		// a buyer and a provider (保洁 80元/小时) of their own for each test
		users++;
		// With users at 1, the buyer is "13800001001" and the provider "13900001001". Gender "1"
		// shows as "先生" and "2" as "女士" in the rows asserted below.
		buyer = st.addUser("1380000" + (1000 + users), "123456", "张", "1", "90");
		provider = st.addUser("1390000" + (1000 + users), "123456", "李", "2", "80");
		// Gives the provider a service priced "80"; the buyer's list row shows this as "保洁
		// 80元/小时".
		st.makeProvider(provider.id, 40.0, 116.4, "专业保洁", "101", "80");
	}

	/** The buyer's Order tab lists the order; an item opens its detail; RESULT_OK reloads the list. */
	@Test
	public void buyerListsOrdersAndOpensDetail() throws Exception {
		// Status "1" is the waiting order that the buyer's row labels "待接单".
		Store.Order o = st.addOrder(buyer.id, provider.id, "1");
		Activity index = orderTab(buyer);
		ListView list = (ListView) index.findViewById(R.id.lv_fr_order_buyer);
		Host.until(() -> list.getCount() == 1);
		String row = Host.texts(list.getAdapter().getView(0, null, list));
		assertTrue(row, row.contains("李女士") && row.contains("保洁 80元/小时") && row.contains("待接单"));
		// The "no orders" hint is hidden once the list has a row.
		assertEquals(View.GONE, index.findViewById(R.id.rl_fr_order_hint).getVisibility());

		shadowOf(list).performItemClick(0);
		// The detail is started for a result, which is how the list learns that it must reload.
		Intent detail = shadowOf(index).getNextStartedActivityForResult().intent;
		assertEquals(OrderActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(o.id, detail.getStringExtra("order_id"));

		// The store object is changed directly, so a reload must fetch the new status instead of
		// reusing the old row.
		o.status = "0"; // as the detail screen left it
		shadowOf(index).receiveResult(detail, Activity.RESULT_OK, null);
		// A RESULT_OK from the detail triggers a reload, and row 0 then reports the cancelled
		// status.
		Host.until(() -> "已取消".equals(((OrderInfo) list.getAdapter().getItem(0)).getOrderStatusName()));
	}

	/** Empty lists: "no orders" for the buyer; a seller tab without a service profile links to its setup. */
	@Test
	public void emptyListsShowHints() throws Exception {
		// A new buyer has no orders, so the hint appears with the empty text.
		Activity index = orderTab(buyer);
		TextView hint = (TextView) index.findViewById(R.id.tv_fr_order_hint);
		Host.until(() -> index.findViewById(R.id.rl_fr_order_hint).getVisibility() == View.VISIBLE);
		assertEquals("暂无订单", hint.getText().toString());

		ViewGroup tabs = (ViewGroup) index.findViewById(R.id.tab_orderTabView);
		// The last child of the order tab bar is the seller tab. This buyer has no service
		// profile, so the hint turns into a setup prompt.
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		Host.until(() -> hint.getText().toString().startsWith("您还没有开通服务"));
		// The prompt's link is a ClickableSpan inside the hint text; clicking the first span must
		// start ServeAdActivity.
		ClickableSpan[] link = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
		link[0].onClick(hint);
		assertEquals(ServeAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	/** The provider's seller tab lists the received order; an item opens the provider's order screen; back with RESULT_OK the tabs reset to the buyer's list and its hint. */
	@Test
	public void sellerListsReceivedOrders() throws Exception {
		// For status "3", the seller's row shows the buyer as "张先生" with "待上门".
		Store.Order o = st.addOrder(buyer.id, provider.id, "3");
		Activity index = orderTab(provider);
		ViewGroup tabs = (ViewGroup) index.findViewById(R.id.tab_orderTabView);
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		ListView list = (ListView) index.findViewById(R.id.lv_fr_order_seller);
		// isShown is also required, because the seller list becomes visible only after the tab
		// switch.
		Host.until(() -> list.getCount() == 1 && list.isShown());
		String row = Host.texts(list.getAdapter().getView(0, null, list));
		assertTrue(row, row.contains("张先生") && row.contains("待上门"));

		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(index).getNextStartedActivityForResult().intent;
		assertEquals(BusinessSingleOrderActivity.class.getName(), next.getComponent().getClassName());
		// The "stepbar" extra carries the order status as an int, here 3; sellerDetail copies this
		// convention.
		assertEquals(3, next.getIntExtra("stepbar", -1));
		assertEquals(o.id, next.getStringExtra("order_id"));

		// RESULT_OK sends the tabs back to the buyer's list. The provider has bought nothing, so
		// that list is empty and shows the hint.
		shadowOf(index).receiveResult(next, Activity.RESULT_OK, null);
		Host.until(() -> index.findViewById(R.id.rl_fr_order_hint).isShown());
		TextView buyerTab = (TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab_my_order_item_title);
		// The selected tab is recognised by its title's text color, not by any selection flag.
		assertEquals(app.getResources().getColor(R.color.tab_text_color_selected), buyerTab.getCurrentTextColor());
		assertTrue(index.findViewById(R.id.lv_fr_order_buyer).isShown());
		assertFalse(list.isShown());
		assertEquals("暂无订单", Host.text(index, R.id.tv_fr_order_hint));
	}

	/** Waiting order shows its step and buttons; remind starts the countdown, which a reopened detail shows from the cache; a second remind is refused. */
	@Test
	public void remindProvider() throws Exception {
		Store.Order o = st.addOrder(buyer.id, provider.id, "1");
		login(buyer);
		// Status "1" shows the remind button and hides the countdown until a reminder has been
		// sent.
		Activity detail = buyerDetail(o);
		assertEquals("等待商家确认", title(detail));
		assertTrue(detail.findViewById(R.id.btn_act_order_reminder).isShown());
		assertFalse(detail.findViewById(R.id.rl_timer).isShown());

		detail.findViewById(R.id.btn_act_order_reminder).performClick();
		// Toasts are read from the latest toast, so this polls until the server's answer has been
		// shown.
		Host.until(() -> "催单成功".equals(toast()));
		assertEquals(1, o.reminders);
		// The reminder time is stored in ACache under "time_out_reminder" plus the order id. A
		// detail opened later reads it to restore the countdown.
		assertNotNull(ACache.get(app).getAsString("time_out_reminder" + o.id));
		assertTrue(detail.findViewById(R.id.rl_timer).isShown());

		Activity again = buyerDetail(o);
		assertTrue(again.findViewById(R.id.rl_timer).isShown());
		again.findViewById(R.id.btn_act_order_reminder).performClick();
		// A second remind within the countdown is refused, and the store's reminder count stays at
		// 1.
		Host.until(() -> "催单太频繁，请稍后再试".equals(toast()));
		assertEquals(1, o.reminders);
	}

	/** Cancel a waiting order with "other" and a typed reason; the detail then shows it cancelled. */
	@Test
	public void cancelOrder() throws Exception {
		Store.Order o = st.addOrder(buyer.id, provider.id, "1");
		login(buyer);
		Activity detail = buyerDetail(o);
		detail.findViewById(R.id.btn_act_order_cancel_order).performClick();
		// Cancelling starts a separate screen for a result, with the order id passed in
		// "order_id".
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(o.id, intent.getStringExtra("order_id"));

		Activity cancel = Host.start(intent);
		((android.widget.RadioButton) cancel.findViewById(R.id.rbtn_act_cancel_order_five)).setChecked(true);
		assertTrue(cancel.findViewById(R.id.edit_act_cancel_order_hint).isShown());
		Host.type(cancel, R.id.edit_act_cancel_order_hint, "临时有事");
		cancel.findViewById(R.id.btn_act_cancel_order_sure).performClick();
		// The cancel screen finishes only after the server replies, so its result and the store
		// are checked after that.
		Host.until(() -> cancel.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cancel).getResultCode());
		assertEquals("订单已取消", toast());
		assertEquals("0", o.status);
		// Choosing the fifth radio button is stored as cancelType "5", and the typed text as
		// cancelReason.
		assertEquals("5", o.cancelType);
		assertEquals("临时有事", o.cancelReason);

		// Passing the result back makes the detail reload and show the cancelled title.
		shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
		Host.until(() -> "订单已取消".equals(title(detail)));
	}

	/** Cancelling an accepted order: the cancel from the title is an application; the detail shows it pending. */
	@Test
	public void cancelAcceptedOrderIsApplied() throws Exception {
		// On status "3" the cancel action sits in the title bar's right view, and confirming it
		// only applies for cancellation.
		Store.Order o = st.addOrder(buyer.id, provider.id, "3");
		login(buyer);
		Activity detail = buyerDetail(o);
		TextView titleCancel = ((TitleLayout) detail.findViewById(R.id.title)).getTitleTextView("title_view_right");
		titleCancel.performClick();
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		Activity cancel = Host.start(intent);
		// Confirming without choosing a reason stores cancelType "1".
		cancel.findViewById(R.id.btn_act_cancel_order_sure).performClick();
		Host.until(() -> cancel.isFinishing());
		// The status stays "3" while cancelStatus "2" marks the pending application, the same pair
		// that buyerDetailByStatus shows as "取消申请中".
		assertEquals("3", o.status);
		assertEquals("2", o.cancelStatus);
		assertEquals("1", o.cancelType);

		shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, null);
		Host.until(() -> "取消申请中".equals(title(detail)));
		assertFalse(titleCancel.isShown());
		assertFalse(detail.findViewById(R.id.btn_act_order_finish).isShown());
	}

	/** Paying by wallet with a provider's coupon: amount, coupon chooser, wallet; balance, coupon and order change. */
	@Test
	public void payByWalletWithCoupon() throws Exception {
		Store.Order o = st.addOrder(buyer.id, provider.id, "3");
		// The provider's coupon takes 10 off an amount of at least 50. Claiming it gives the buyer
		// a detail record whose used flag is checked afterwards.
		Store.Coupon c = st.addCoupon(provider.id, "满50减10", "10", "50", 5, 30);
		Store.CouponDetail d = st.claimCoupon(buyer.id, c.id);
		st.setBalance(buyer.id, 200);
		login(buyer);
		Activity detail = buyerDetail(o);
		Activity pay = payment(detail);

		// The coupon count appears only after an amount is typed, because availability depends on
		// the amount.
		Host.type(pay, R.id.edit_act_pay_paymoney_num, "100");
		TextView coupons = (TextView) pay.findViewById(R.id.tv_act_payment_coupons);
		Host.until(() -> "您有1张可用优惠券".equals(coupons.getText().toString()));
		pay.findViewById(R.id.rl_act_pay_coupon).performClick();
		Intent choose = shadowOf(pay).getNextStartedActivityForResult().intent;
		Activity chooser = Host.start(choose);
		ListView list = (ListView) chooser.findViewById(R.id.lv_act_coupons_content);
		shadowOf(list).performItemClick(0);
		assertTrue(chooser.isFinishing());
		// The chooser's result intent is handed to the payment screen by hand, the same way the
		// system would deliver it.
		shadowOf(pay).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		assertEquals("满50减10", coupons.getText().toString());
		// The amount due is 100 minus the coupon's 10, shown as "90.0".
		assertEquals("90.0", ((TextView) pay.findViewById(R.id.tv_act_pay_wait_pay_money_num)).getText().toString());

		pay.findViewById(R.id.include_payment_wallet).performClick();
		pay.findViewById(R.id.btn_act_pay_sure_pay).performClick();
		Host.until(() -> pay.isFinishing());
		assertEquals("支付成功", toast());
		assertEquals("31", o.status);
		assertEquals("3", o.paymentMethod);
		assertEquals("100.00", o.amount);
		assertEquals("90.00", o.shouldAmount);
		// The wallet goes from 200 to 110 after paying 90. The provider receives the discounted
		// 90, while the order keeps 100.00 as amount and 90.00 as shouldAmount.
		assertEquals(110.0, st.balanceOf(buyer.id), 0.001);
		assertEquals(90.0, st.balanceOf(provider.id), 0.001);
		assertTrue(d.used);
		assertEquals(1, c.used);

		// Any intent works for the request here; the detail only needs RESULT_OK to reload and
		// show the paid status.
		shadowOf(detail).receiveResult(new Intent(app, PaymentActivity.class), Activity.RESULT_OK, null);
		Host.until(() -> "已付款，待确认完成".equals(title(detail)));
		String shown = Host.texts(detail.findViewById(R.id.include_coupons));
		// The detail's coupon section names a provider coupon and its value of 10.00.
		assertTrue(shown, shown.contains("商家优惠券") && shown.contains("10.00"));
	}

	/** Paying by Alipay: the billing stand-in answers unpaid (failure shown, order unpaid); once told paid, thirdPaySuccess pays the order. */
	@Test
	public void payByAlipay() throws Exception {
		Store.Order o = st.addOrder(buyer.id, provider.id, "3");
		login(buyer);
		Activity pay = payment(buyerDetail(o));
		Host.type(pay, R.id.edit_act_pay_paymoney_num, "80");
		pay.findViewById(R.id.include_payment_alipay).performClick();
		pay.findViewById(R.id.btn_act_pay_sure_pay).performClick();
		// The first Alipay attempt ends unpaid, so the payment screen stays open and the order
		// keeps status "3".
		Host.until(() -> "支付失败".equals(toast()));
		assertFalse(pay.isFinishing());
		assertEquals("3", o.status);

		// Sets the result status for the next Alipay call, so the second press succeeds.
		PayDemoActivity.setNextResultStatus("9000");
		pay.findViewById(R.id.btn_act_pay_sure_pay).performClick();
		Host.until(() -> pay.isFinishing());
		assertEquals("支付成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// The order is updated only after the app reports the third-party success, so the status
		// is polled.
		Host.until(() -> "31".equals(o.status));
		// Alipay is stored as paymentMethod "1", the wallet as "3". With no coupon, 80 is both the
		// amount due and the provider's credit.
		assertEquals("1", o.paymentMethod);
		assertEquals("80.00", o.shouldAmount);
		assertEquals(80.0, st.balanceOf(provider.id), 0.001);
	}

	/** Payment checks: amount input rules, no coupon, no method, Alipay barred at 0, and the server's refusal of a short wallet. */
	@Test
	public void paymentChecks() throws Exception {
		Store.Order o = st.addOrder(buyer.id, provider.id, "3");
		// A balance of 50 is below the 80 paid later, so the wallet payment must be refused.
		st.setBalance(buyer.id, 50);
		login(buyer);
		Activity pay = payment(buyerDetail(o));
		EditText amount = (EditText) pay.findViewById(R.id.edit_act_pay_paymoney_num);
		View sure = pay.findViewById(R.id.btn_act_pay_sure_pay);

		sure.performClick();
		assertEquals("请您输入订单金额！", toast());
		// Input with three decimals is cut back to two decimals, and a toast is shown.
		amount.setText("12.345");
		assertEquals("只能输入两位小数", toast());
		assertEquals("12.34", amount.getText().toString());
		// A lone "." is completed to "0." rather than rejected.
		amount.setText(".");
		assertEquals("0.", amount.getText().toString());
		// With the amount at zero, Alipay cannot be chosen and the buyer is sent to another
		// method.
		pay.findViewById(R.id.include_payment_alipay).performClick();
		assertEquals("请您选择其它支付方式！", toast());
		// No coupon fits this order, so the label says so and tapping the coupon row only shows a
		// toast.
		Host.until(() -> "无可用优惠券！".equals(((TextView) pay.findViewById(R.id.tv_act_payment_coupons)).getText().toString()));
		pay.findViewById(R.id.rl_act_pay_coupon).performClick();
		assertEquals("此订单无可用优惠券！", toast());

		amount.setText("80");
		sure.performClick();
		assertEquals("请您选择支付方式！", toast());
		pay.findViewById(R.id.include_payment_wallet).performClick();
		sure.performClick();
		// The client sends the wallet payment, and the server refuses it. The screen stays open
		// and neither the status nor the balance changes.
		Host.until(() -> "钱包余额不足".equals(toast()));
		assertFalse(pay.isFinishing());
		assertEquals("3", o.status);
		assertEquals(50.0, st.balanceOf(buyer.id), 0.001);
	}

	/** A finished order shows the evaluation form; empty text and a zero rating are refused; the evaluation is stored. */
	@Test
	public void evaluateFinishedOrder() throws Exception {
		// Status "4" is a finished order, so the finish button reads "评价" and the ratings start at
		// 5.
		Store.Order o = st.addOrder(buyer.id, provider.id, "4");
		login(buyer);
		Activity detail = buyerDetail(o);
		assertEquals("订单已完成", title(detail));
		TextView button = (TextView) detail.findViewById(R.id.btn_act_order_finish);
		assertEquals("评价", button.getText().toString());
		RatingBar speed = (RatingBar) detail.findViewById(R.id.rb_starLevel_up_door_speed);
		assertEquals(5f, speed.getRating(), 0f);

		// Empty text is checked first, before any rating.
		button.performClick();
		assertEquals("亲，请您输入评价内容！", toast());
		Host.type(detail, R.id.edit_evaluate_content, "准时，干净");
		((RatingBar) detail.findViewById(R.id.rb_starLevel_service_manner)).setRating(0);
		button.performClick();
		assertEquals("请您对服务态度进行评价！", toast());
		((RatingBar) detail.findViewById(R.id.rb_starLevel_service_manner)).setRating(4);
		button.performClick();
		Host.until(() -> detail.isFinishing());
		assertEquals("评价成功", toast());
		// A stored evaluation moves the order to status "5". The untouched speed rating is saved
		// at its default of 5.
		assertEquals("5", o.status);
		Store.Eval e = st.evalsOf(provider.id).get(0);
		assertEquals("准时，干净", e.content);
		assertEquals(5.0, e.speed, 0);
		assertEquals(4.0, e.attitude, 0);
	}

	/** The provider accepts a waiting order; the screen reloads to the next step. */
	@Test
	public void acceptOrder() throws Exception {
		// Status "1" on the seller side shows "接单" and the countdown timer.
		Store.Order o = st.addOrder(buyer.id, provider.id, "1");
		login(provider);
		Activity screen = sellerDetail(o);
		assertEquals("等待接单", title(screen));
		assertTrue(screen.findViewById(R.id.rl_timer).isShown());
		TextView button = (TextView) screen.findViewById(R.id.tv_act_single_order_btn);
		assertEquals("接单", button.getText().toString());

		button.performClick();
		// Accepting moves the order to "3". The same button then reads "完成服务" and the timer is
		// hidden.
		Host.until(() -> "待上门服务".equals(title(screen)));
		assertEquals("3", o.status);
		assertEquals("完成服务", button.getText().toString());
		assertFalse(screen.findViewById(R.id.rl_timer).isShown());
	}

	/** The provider completes an accepted order through the confirmation dialog. */
	@Test
	public void completeOrder() throws Exception {
		Store.Order o = st.addOrder(buyer.id, provider.id, "3");
		login(provider);
		Activity screen = sellerDetail(o);
		// On status "3", completing asks for confirmation in a dialog before anything is sent.
		screen.findViewById(R.id.tv_act_single_order_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确认已上门完成服务？", ((TextView) dialog.findViewById(R.id.tv_dia_title)).getText().toString());

		// Confirming sets status "4" and finishes the screen with RESULT_OK, so the seller list
		// can reload.
		dialog.findViewById(R.id.tv_dia_sure).performClick();
		Host.until(() -> screen.isFinishing());
		assertEquals("订单已完成", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("4", o.status);
	}

	/** Chat and call from the order screens: the buyer reaches the provider, the provider the buyer. */
	@Test
	public void chatAndCallTheOtherSide() throws Exception {
		Store.Order o = st.addOrder(buyer.id, provider.id, "3");
		login(buyer);
		Activity detail = buyerDetail(o);
		detail.findViewById(R.id.iv_act_order_chat).performClick();
		// The buyer's chat targets the provider by phone.
		assertChat(provider.phone);
		detail.findViewById(R.id.iv_act_order_phone).performClick();
		assertEquals("tel:" + provider.phone, shadowOf(app).getNextStartedActivity().getData().toString());

		// login clears the cached buyer, so the provider's screen loads as the provider.
		login(provider);
		Activity screen = sellerDetail(o);
		screen.findViewById(R.id.iv_act_single_order_chat).performClick();
		assertChat(buyer.phone);
		screen.findViewById(R.id.iv_act_single_order_phone).performClick();
		// The provider calls the order's contact phone, which is not necessarily the buyer's
		// account phone.
		assertEquals("tel:" + o.orderPhone, shadowOf(app).getNextStartedActivity().getData().toString());
	}

	/** Status branches of the buyer's detail: title, finish button, amounts. */
	@Test
	public void buyerDetailByStatus() throws Exception {
		login(buyer);
		Store.Order o = order("2", "0");
		// The need fields are set on the store object before the detail loads, so the need list
		// shows the content.
		o.needType = "1";
		o.needContent = "请带上工具";
		Activity a = buyerDetail(o);
		assertEquals("待付款", title(a));
		assertEquals("确认付款", finishButton(a));
		assertTrue(a.findViewById(R.id.include_amount_payable).isShown());
		assertTrue(Host.texts(a.findViewById(R.id.lv_act_order_order_need)).contains("请带上工具"));

		// Status "3" still offers "确认付款" and shows the service item, but without need fields the
		// need label stays hidden.
		a = buyerDetail(order("3", "0"));
		assertEquals("等待上门服务", title(a));
		assertEquals("确认付款", finishButton(a));
		assertTrue(a.findViewById(R.id.include_service_item).isShown());
		assertFalse(a.findViewById(R.id.tv_act_order_need).isShown());

		// While cancellation is pending (cancelStatus "2"), the whole button row is hidden.
		a = buyerDetail(order("1", "2"));
		assertEquals("取消申请中", title(a));
		assertFalse(a.findViewById(R.id.rl_act_order_btn).isShown());

		// A rejected application (cancelStatus "4") shows its own title and no finish button.
		a = buyerDetail(order("3", "4"));
		assertEquals("取消申请被拒绝", title(a));
		assertEquals(null, finishButton(a));

		a = buyerDetail(order("31", "0"));
		assertEquals("已付款，待确认完成", title(a));
		// The paid amount is the provider's price of 80, formatted with two decimals.
		assertEquals("80.00", ((TextView) a.findViewById(R.id.include_amount_paid).findViewById(R.id.tv_money_price)).getText().toString());
		assertEquals(null, finishButton(a));

		a = buyerDetail(order("5", "0"));
		assertEquals("已评价", title(a));
		assertFalse(a.findViewById(R.id.rl_act_order_evaluate).isShown());
		assertFalse(a.findViewById(R.id.iv_act_order_chat).isShown());

		a = buyerDetail(order("0", "0"));
		assertEquals("订单已取消", title(a));
		assertEquals(null, finishButton(a));
	}

	/** Status branches of the provider's order screen: title and button. */
	@Test
	public void sellerDetailByStatus() throws Exception {
		login(provider);
		// On the seller side, a pending cancellation on status "3" offers "同意取消".
		Activity a = sellerDetail(order("3", "2"));
		assertEquals("买家申请取消", title(a));
		assertEquals("同意取消", sellerButton(a));

		a = sellerDetail(order("2", "0"));
		assertEquals("等待买家付款", title(a));
		assertEquals(null, sellerButton(a));

		a = sellerDetail(order("31", "0"));
		assertEquals("买家已付款", title(a));
		assertEquals("完成服务", sellerButton(a));
		assertEquals("80.00", ((TextView) a.findViewById(R.id.tv_act_single_order_order_money_num)).getText().toString());
		assertEquals("支付宝", ((TextView) a.findViewById(R.id.include_payment).findViewById(R.id.tv_money_price)).getText().toString());
		a.findViewById(R.id.tv_act_single_order_btn).performClick();
		// For an order that is already paid, the completion dialog asks with different text than
		// in completeOrder.
		assertEquals("买家已付款，确认完成服务？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dia_title)).getText().toString());

		a = sellerDetail(order("4", "0"));
		assertEquals("订单已完成", title(a));
		assertEquals(null, sellerButton(a));

		a = sellerDetail(order("5", "0"));
		assertEquals("买家已评价", title(a));

		a = sellerDetail(order("0", "0"));
		assertEquals("订单已取消", title(a));
		assertEquals(null, sellerButton(a));
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * Logs in through the app's login screen after the app's own logout: UserUtils keeps the user
	 * it first read in a static, which a fresh process starts without and only logout clears.
	 */
	private void login(Store.User user) throws Exception {
		// Clearing the stored user first makes Host.login take effect even when another user is
		// already logged in.
		UserUtils.exitLoginUser(app);
		Host.login(user.phone, "123456");
	}

	/** Logs in and opens the home screen's Order tab. */
	private Activity orderTab(Store.User user) throws Exception {
		login(user);
		Activity index = Host.start(new Intent(app, IndexActivity.class));
		ViewGroup tabs = (ViewGroup) index.findViewById(R.id.tab_indexview);
		// Child 3 of the home tab bar is the Order tab; Host.step() lets its first load start.
		tabs.getChildAt(3).performClick();
		Host.step();
		return index;
	}

	/**
	 * Sets cancelStatus on the store object right after creating it, so the next screen load reads
	 * both values.
	 */
	private Store.Order order(String status, String cancelStatus) {
		Store.Order o = st.addOrder(buyer.id, provider.id, status);
		o.cancelStatus = cancelStatus;
		return o;
	}

	/** The buyer's detail as the Order tab opens it, once loaded. */
	private Activity buyerDetail(Store.Order o) throws Exception {
		Activity a = Host.start(new Intent(app, OrderActivity.class).putExtra("order_id", o.id));
		// The detail is treated as loaded once the order number field shows this order's number.
		Host.until(() -> o.orderNo.equals(((TextView) a.findViewById(R.id.tv_act_order_number_order_content)).getText().toString()));
		return a;
	}

	/** The provider's order screen as the seller tab opens it, once loaded. */
	private Activity sellerDetail(Store.Order o) throws Exception {
		// Matches what the seller list sends: the status parsed to an int in "stepbar", plus the
		// order id.
		Intent intent = new Intent(app, BusinessSingleOrderActivity.class)
				.putExtra("stepbar", Integer.parseInt(o.status)).putExtra("order_id", o.id);
		Activity a = Host.start(intent);
		Host.until(() -> o.orderNo.equals(((TextView) a.findViewById(R.id.tv_act_single_order_order_number_content)).getText().toString()));
		return a;
	}

	/** "Confirm payment" on the detail, and the payment screen it opens. */
	private Activity payment(Activity detail) throws Exception {
		// Fails early unless the detail offers "确认付款", which is the only way to reach the payment
		// screen.
		assertEquals("确认付款", finishButton(detail));
		detail.findViewById(R.id.btn_act_order_finish).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
		return Host.start(intent);
	}

	private void assertChat(String targetPhone) {
		Intent chat = shadowOf(app).getNextStartedActivity();
		// The chat intent carries the phone in its data's targetId query parameter, and some
		// activity's intent filter must resolve it.
		assertEquals(targetPhone, chat.getData().getQueryParameter("targetId"));
		assertNotNull(app.getPackageManager().resolveActivity(chat, 0));
	}

	private static String title(Activity a) {
		return ((TextView) ((TitleLayout) a.findViewById(R.id.title)).getTitleNameView()).getText().toString();
	}

	private static String finishButton(Activity a) {
		TextView b = (TextView) a.findViewById(R.id.btn_act_order_finish);
		// Returns null for a hidden button, so tests can assert that no action is offered with a
		// null comparison.
		return b.isShown() ? b.getText().toString() : null;
	}

	private static String sellerButton(Activity a) {
		TextView b = (TextView) a.findViewById(R.id.tv_act_single_order_btn);
		return b.isShown() ? b.getText().toString() : null;
	}

	/**
	 * Only the latest toast is returned, so earlier toasts are lost and callers poll with
	 * Host.until when the toast follows a server reply.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
