/*
 * Drives the order and address screens under Robolectric against the backend that Host.backend()
 * returns, and checks both what the screens show and what the backend store holds afterwards.
 * setUp gives each test a fresh buyer and provider, a fixed set of known places, a last GPS fix
 * near the first two places and a mounted SD card, and then logs in as the buyer. Each screen that
 * another one starts for result is launched by hand with Host.start from the captured intent, and
 * its result is fed back with receiveResult, so the chain profile → step 1 → step 2 → address list
 * or map pick is walked one hop at a time. The two nested shadows replace the platform geocoder
 * and media recorder, so place lookups and voice recordings behave the same on every run.
 */
package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavio.widget.wheelview.WheelView;
import com.velvatec.android.app.ui.MapChooseLocActivity;
import com.velvatec.android.app.ui.QuickPlaceOrderActivity;
import com.velvatec.android.app.ui.UpdoorAddressActivity;
import com.velvatec.android.app.ui_v2_0.AddAddressSecond;
import com.velvatec.android.app.ui_v2_0.EditAddressSecond;
import com.velvatec.android.app.ui_v2_0.PersonalSecondActivity;
import com.velvatec.android.app.ui_v2_0.PlaceOrderStepSecondActivity;
import com.velvatec.android.app.utils.FileUtil;

import org.afinal.simplecache.ACache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.Store;

/** Place an order, manage addresses, add an address with the map pick, edit an address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlaceOrderTest.Places.class, PlaceOrderTest.Microphone.class})
public class PlaceOrderTest {

	// Static, so it keeps counting across tests in the same JVM; setUp bumps it before use, so the
	// third test run gets the phones 13800000003 and 13900000003 and no two tests share a number.
	private static int phones;
	// Set in each setUp; tests seed data and read back results through its store directly, without
	// going through the app.
	private BackendServer server;
	// The logged-in customer, whose orders and addresses the tests check.
	private Store.User buyer;
	// Made a service provider in setUp; the profile screen that opens the order chain shows this
	// user.
	private Store.User provider;

	// The order matters: the store and shadows are prepared first and the login comes last, so
	// whatever the login triggers already sees the seeded data.
	@Before
	public void setUp() throws Exception {
		server = Host.backend();
		// Incremented before the users are created, so the first test already uses suffix
		// 00000001.
		phones++;
		buyer = server.store.addUser(String.format("138%08d", phones), "123456", "王", "1", "80");
		provider = server.store.addUser(String.format("139%08d", phones), "123456", "李", "2", "85");
		server.store.makeProvider(provider.id, 39.9965, 116.4812, "十年保洁经验，认真负责", "101", "80", "201", "300");
		// PLACES is static and shared by every Geocoder instance, so without this clear each test
		// would add another copy of the four places and the list sizes asserted later would grow.
		Places.PLACES.clear();
		// With the fix set below at 39.9970, 116.4800, this place is 0.0005 + 0.0012 = 0.0017 away
		// by Places.far and 望京花园 is 0.002 + 0.010 = 0.012 away. Both are under 0.03, so they are
		// the "places around me"; 国贸大厦 (0.0883 + 0.0195) and 建外SOHO fall outside, which is why the
		// map list first shows exactly two rows.
		Places.add("望京SOHO", "朝阳区望京街10号", 39.9965, 116.4812);
		Places.add("望京花园", "朝阳区广顺北大街33号", 39.9990, 116.4700);
		Places.add("国贸大厦", "朝阳区建国门外大街1号", 39.9087, 116.4605);
		Places.add("建外SOHO", "东三环中路39号", 39.9050, 116.4590);
		// The last known GPS fix is set on the shadow LocationManager, so a screen asking for the
		// current position gets this point at once.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9970);
		here.setLongitude(116.4800);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Voice recording first checks this state; j19StepChecks switches it to removed and back
		// to test the refusal.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host.login(buyer.phone, "123456");
	}

	/** Profile → appointment → item, text need → step 2: address picked, door time from the wheels → order placed, chain closes. */
	@Test
	public void j19PlacesOrderFromProfile() throws Exception {
		// The only address, so row 0 of the picker is this one; its area and detail appear joined
		// as one line on step 2 and in the order.
		Store.Addr home = server.store.addAddress(buyer.id, "北京市朝阳区", "望京街10号2单元", buyer.phone, 39.9965, 116.4812);
		Activity step1 = openStep1();
		ListView items = (ListView) step1.findViewById(R.id.lv_place_order_service_list);
		// Checked before the click, while row 1 still shows its list price.
		assertEquals("300元/次", ((TextView) items.getChildAt(1).findViewById(R.id.tv_order_service_price)).getText().toString());
		shadowOf(items).performItemClick(1);
		EditText need = openNeedInput(step1);
		// setText followed by onEditorAction(SEND) plays the keyboard's send key; Host.step then
		// lets the need list take the new row.
		need.setText("两室一厅，周末上午");
		need.onEditorAction(EditorInfo.IME_ACTION_SEND);
		Host.step();
		assertTrue(Host.texts(step1.findViewById(R.id.lv_act_quick_place_order_need)).contains("两室一厅，周末上午"));
		// Also stores the intent in toStep2, which the result chain and the last assertion reuse.
		Activity step2 = confirmStep1(step1);

		pickAddress(step2, 0);
		assertEquals("北京市朝阳区望京街10号2单元", Host.text(step2, R.id.tv_act_quick_place_order_updoor_address));
		// Tapping the time row shows the wheel panel; the assertion checks it is on screen before
		// the wheels are set.
		step2.findViewById(R.id.rl_act_quick_place_order_updoor_time).performClick();
		assertTrue(step2.findViewById(R.id.rl_act_quick_place_order_wheelview_time).isShown());
		((WheelView) step2.findViewById(R.id.wheelview_time_day)).setCurrentItem(2);
		((WheelView) step2.findViewById(R.id.wheelview_time_hour)).setCurrentItem(9);
		((WheelView) step2.findViewById(R.id.wheelview_time_minute)).setCurrentItem(3);
		// With the day wheel at item 2, the hour wheel at 9 and the minute wheel at 3, the
		// assertions expect tomorrow at 09:30.
		step2.findViewById(R.id.tv_btn_wheel_view_sure).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Calendar months are zero-based, hence the + 1, and neither month nor day is padded.
		// add() rolls over month ends, so a run on 31 January expects "2月1日 09:30".
		String door = (tomorrow.get(Calendar.MONTH) + 1) + "月" + tomorrow.get(Calendar.DATE) + "日 09:30";
		assertEquals(door, Host.text(step2, R.id.tv_act_quick_place_order_updoor_time));
		step2.findViewById(R.id.btn_act_place_order_affirm).performClick();
		// The order request finishes asynchronously; step 2 only starts finishing once the server
		// has answered.
		Host.until(step2::isFinishing);

		// One order for the buyer, and the provider's list holds the same order, so the record
		// links both users.
		List<Store.Order> orders = server.store.ordersOf(buyer.id);
		assertEquals(1, orders.size());
		Store.Order o = orders.get(0);
		assertEquals(o, server.store.ordersOf(provider.id).get(0));
		assertEquals("1", o.status);
		assertEquals("搬家", o.industryName);
		assertEquals(door, o.doorTime);
		// "1" marks a text need here; the voice test expects "3" for a recorded one.
		assertEquals("1", o.needType);
		assertEquals("两室一厅，周末上午", o.needContent);
		assertEquals(home.id, o.addressId);
		assertEquals("北京市朝阳区望京街10号2单元", o.address);

		// step 2 OK → step 1 closes OK → the profile closes OK (its caller then shows the order tab)
		assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
		// Replays the chain by hand: step 2's OK makes step 1 finish, and step 1's own result
		// code, not an assumed one, is then handed to the profile.
		shadowOf(step1).receiveResult(toStep2, Activity.RESULT_OK, null);
		assertTrue(step1.isFinishing());
		shadowOf(profile).receiveResult(toStep1, shadowOf(step1).getResultCode(), null);
		assertTrue(profile.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		// the address is the default of the next order
		assertEquals("北京市朝阳区望京街10号2单元", Host.text(Host.start(toStep2), R.id.tv_act_quick_place_order_updoor_address));
	}

	/** Placing an order by voice: hold to talk records an .amr file that goes up as the order's files part. */
	@Test
	public void j19VoiceNeedGoesUpAsFile() throws Exception {
		// Seeded so that step 2 can pick row 0; the address itself is not checked here.
		server.store.addAddress(buyer.id, "北京市朝阳区", "望京街10号2单元", buyer.phone, 39.9965, 116.4812);
		Activity step1 = openStep1();
		// Item 0 is the one whose industry the order later reports as 保洁.
		shadowOf((ListView) step1.findViewById(R.id.lv_place_order_service_list)).performItemClick(0);
		View mic = step1.findViewById(R.id.iv_act_quick_place_order_voice);
		// Counted first, so the check below holds even when files from earlier tests are still in
		// the folder.
		int before = voices().length;
		// (5, 5) lies inside the mic view, so ACTION_DOWN starts a recording and shows the popup.
		touch(mic, MotionEvent.ACTION_DOWN, 5, 5);
		assertTrue(step1.findViewById(R.id.rcChat_popup).isShown());
		// Waits on real time, not on the looper clock, so the recorder has run at least 1.1 s
		// before the release.
		long down = System.currentTimeMillis();
		Host.until(() -> System.currentTimeMillis() - down >= 1100); // held for a second
		touch(mic, MotionEvent.ACTION_UP, 5, 5);
		// Kept so it can be compared with the uploaded duration below: the toast and the order
		// must agree on the seconds.
		String held = ShadowToast.getTextOfLatestToast();
		// The Microphone shadow writes the file as soon as the recording starts, so exactly one
		// new file means one recording.
		assertEquals(before + 1, voices().length);
		Activity step2 = confirmStep1(step1);
		pickAddress(step2, 0);
		step2.findViewById(R.id.btn_act_place_order_affirm).performClick();
		Host.until(step2::isFinishing);

		Store.Order o = server.store.ordersOf(buyer.id).get(0);
		assertEquals("保洁", o.industryName);
		// No door time was picked, so the order carries this default text.
		assertEquals("即时上门", o.doorTime);
		assertEquals("3", o.needType);
		assertEquals(held, "录间时间：" + o.needDuration);
		assertTrue(Integer.parseInt(o.needDuration) >= 1);
		// The message argument prints the actual URL if the upload path or extension differs.
		assertTrue(o.needContent, o.needContent.startsWith(server.v2Url() + "upload/") && o.needContent.endsWith(".amr"));
		// Reads the first six bytes back over HTTP and compares them with the header that
		// Microphone.start writes, so the file on the server is the recorded one.
		byte[] head = new byte[6];
		try (DataInputStream in = new DataInputStream(new URL(o.needContent).openStream())) {
			in.readFully(head);
		}
		assertEquals("#!AMR\n", new String(head, "US-ASCII"));
	}

	/** Placing an order, rules: step 1 (item, text, voice: no SD card, too short, slid onto cancel) and step 2 (address, a refused order placed again, double tap). */
	@Test
	public void j19StepChecks() throws Exception {
		server.store.addAddress(buyer.id, "北京市朝阳区", "望京街10号2单元", buyer.phone, 39.9965, 116.4812);
		Activity step1 = openStep1();
		// Confirm without a chosen item: a toast, and the assertion below checks that no screen
		// was started for result.
		step1.findViewById(R.id.btn_act_quick_place_order_sureplaceorder).performClick();
		assertEquals(step1.getString(R.string.str_hint_service_item_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step1).getNextStartedActivityForResult());
		// Sending an empty need gives its own hint.
		openNeedInput(step1).onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(step1.getString(R.string.str_hint_order_need_not_null), ShadowToast.getTextOfLatestToast());

		View mic = step1.findViewById(R.id.iv_act_quick_place_order_voice);
		// With the card removed, pressing the mic shows a hint instead of recording; the state is
		// restored before the next press.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		touch(mic, MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(step1.getString(R.string.str_hint_sdcard_not_support), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		touch(mic, MotionEvent.ACTION_DOWN, 5, 5);
		// 500 ms is under a second, so the release reports a duration of 0 and shows the too-short
		// hint.
		Host.run(500);
		touch(mic, MotionEvent.ACTION_UP, 5, 5);
		assertEquals("录间时间：0", ShadowToast.getTextOfLatestToast());
		assertTrue(step1.findViewById(R.id.voice_rcd_hint_tooshort).isShown());
		// The too-short popup is gone after another 300 ms.
		Host.run(300);
		assertFalse(step1.findViewById(R.id.rcChat_popup).isShown());
		// A cancelled recording must leave no file behind, so the count is taken before the press.
		int kept = voices().length;
		touch(mic, MotionEvent.ACTION_DOWN, 5, 5);
		// Held 1.5 s, long enough not to count as too short, so only the cancel gesture can
		// explain a missing row.
		Host.run(1500);
		View cancel = step1.findViewById(R.id.ll_del_re);
		int[] at = new int[2];
		int[] micAt = new int[2];
		// touch() takes coordinates relative to the mic, so the cancel area's screen position is
		// turned into an offset from the mic: with the mic at (80, 600) and the cancel area at
		// (100, 40), the release lands at (22, -558).
		mic.getLocationOnScreen(micAt);
		// Moving the finger above the mic uncovers the cancel area.
		touch(mic, MotionEvent.ACTION_MOVE, 5, -10);
		assertTrue(cancel.isShown());
		// Lets the cancel area lay out, so its screen position is real before it is read.
		Host.step();
		cancel.getLocationOnScreen(at);
		// The + 2 puts the release just inside the cancel area's top-left corner rather than on
		// its edge.
		touch(mic, MotionEvent.ACTION_UP, at[0] - micAt[0] + 2, at[1] - micAt[1] + 2);
		assertFalse(step1.findViewById(R.id.rcChat_popup).isShown());
		assertEquals(kept, voices().length);
		// Neither the short nor the cancelled recording became a need row.
		assertEquals(0, ((ListView) step1.findViewById(R.id.lv_act_quick_place_order_need)).getAdapter().getCount());

		// Only an item is chosen; step 1 still proceeds, so the need is not required.
		shadowOf((ListView) step1.findViewById(R.id.lv_place_order_service_list)).performItemClick(0);
		Activity step2 = confirmStep1(step1);
		// Confirm before an address is picked gives the address hint.
		step2.findViewById(R.id.btn_act_place_order_affirm).performClick();
		assertEquals(step2.getString(R.string.str_hint_address_null), ShadowToast.getTextOfLatestToast());
		pickAddress(step2, 0);
		// The provider's workStatus is changed in the store; the server then refuses the order,
		// and step 2 stays open.
		provider.workStatus = "1";
		step2.findViewById(R.id.btn_act_place_order_affirm).performClick();
		Host.until(() -> "该服务者暂不接单".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(step2.isFinishing());
		// Two taps in a row: the second one, made while the first request is pending, only shows
		// the duplicate hint, and the store ends up with one order.
		provider.workStatus = "0";
		step2.findViewById(R.id.btn_act_place_order_affirm).performClick();
		step2.findViewById(R.id.btn_act_place_order_affirm).performClick();
		assertEquals("亲，不能重复下单哦！", ShadowToast.getTextOfLatestToast());
		Host.until(step2::isFinishing);
		assertEquals(1, server.store.ordersOf(buyer.id).size());
	}

	/** The address list (as the Me page opens it): rows, set default by the radio, delete by the swipe menu, empty layout. */
	@Test
	public void j20ManagesAddresses() throws Exception {
		// Added first; the assertions expect it at row 0 with the checked picture, i.e. as the
		// default.
		Store.Addr home = server.store.addAddress(buyer.id, "北京市朝阳区", "望京街10号2单元", buyer.phone, 39.9965, 116.4812);
		Store.Addr work = server.store.addAddress(buyer.id, "北京市海淀区", "中关村大街1号", "13700000000", 39.98, 116.31);
		Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), UpdoorAddressActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.lv_act_updoor_address);
		// Rows load asynchronously; waiting for two child views also makes getChildAt safe below.
		Host.until(() -> rows.getChildCount() == 2);
		// Host.texts joins the row's texts, each followed by a line break.
		assertEquals("北京市海淀区\n中关村大街1号\n13700000000\n", Host.texts(rows.getChildAt(1)));
		assertEquals(R.drawable.steps_hover_icon, radio(rows, 0));
		assertEquals(R.drawable.unchecked_off, radio(rows, 1));

		// Tapping row 1's radio makes it the default; the store records are updated in place, so
		// the local references show the change.
		rows.getChildAt(1).findViewById(R.id.second_updoor_address_radiobutton).performClick();
		Host.until(() -> radio(rows, 1) == R.drawable.steps_hover_icon);
		assertEquals(R.drawable.unchecked_off, radio(rows, 0));
		assertTrue(work.isDefault);
		assertFalse(home.isDefault);
		assertFalse(list.isFinishing());
		// Without the requestCode extra the list is not a picker, so a row tap leaves it open,
		// unlike in pickAddress.
		shadowOf(rows).performItemClick(0);
		assertFalse(list.isFinishing());

		// Row 0 is home; after the delete the server keeps only work.
		swipeDelete(rows, 0);
		Host.until(() -> server.store.addressesOf(buyer.id).size() == 1);
		assertEquals(work, server.store.addressesOf(buyer.id).get(0));
		assertEquals("北京市海淀区\n中关村大街1号\n13700000000\n", Host.texts(rows));
		// Deleting the last address shows the empty layout.
		swipeDelete(rows, 0);
		Host.until(() -> server.store.addressesOf(buyer.id).isEmpty());
		assertTrue(list.findViewById(R.id.second_updoor_address_nullLayout).isShown());
	}

	/** List → "添加" → the area by the map pick (location, suggestions, search, places around) → phone prefilled → saved, list reloads once. */
	@Test
	public void j21AddsAddressWithMapPick() throws Exception {
		// No address is seeded, so the list starts with its empty layout.
		Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), UpdoorAddressActivity.class));
		Host.until(() -> list.findViewById(R.id.second_updoor_address_nullLayout).isShown());
		// "添加" is found by its text because click() searches the whole window.
		click(list, "添加");
		Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
		Activity add = Host.start(toAdd);
		assertTrue(add instanceof AddAddressSecond);
		// The phone field is prefilled with the logged-in user's phone.
		assertEquals(buyer.phone, Host.text(add, R.id.second_address_add_phone));
		// The area field starts the map pick for result; mapPick takes over from that intent.
		add.findViewById(R.id.second_address_add_at).performClick();
		mapPick(add);
		// Both texts come from the 国贸大厦 place tapped in mapPick.
		assertEquals("北京市朝阳区建国门外大街1号", Host.text(add, R.id.second_address_add_at));
		assertEquals("国贸大厦", Host.text(add, R.id.second_address_add_detailed));
		add.findViewById(R.id.second_address_add_submit).performClick();
		Host.until(add::isFinishing);

		Store.Addr a = server.store.addressesOf(buyer.id).get(0);
		assertEquals("北京市朝阳区建国门外大街1号", a.areaDesc);
		assertEquals("国贸大厦", a.addrDesc);
		assertEquals(buyer.phone, a.phone);
		// The store keeps coordinates as strings, so they are parsed and compared to within 1e-6.
		assertEquals(39.9087, Double.parseDouble(a.lat), 1e-6);
		assertEquals(116.4605, Double.parseDouble(a.lng), 1e-6);
		// The first address of a user becomes its default.
		assertTrue(a.isDefault);
		// Feeding the add screen's result code back makes the list reload; a count of 1 and no
		// empty layout show it loaded once.
		shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
		ListView rows = (ListView) list.findViewById(R.id.lv_act_updoor_address);
		Host.until(() -> rows.getChildCount() > 0);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("北京市朝阳区建国门外大街1号\n国贸大厦\n" + buyer.phone + "\n", Host.texts(rows));
		assertFalse(list.findViewById(R.id.second_updoor_address_nullLayout).isShown());
	}

	/** List → pencil → the form holds the address → changed and saved → the list shows the change. */
	@Test
	public void j22EditsAddress() throws Exception {
		Store.Addr home = server.store.addAddress(buyer.id, "北京市朝阳区", "望京街10号2单元", buyer.phone, 39.9965, 116.4812);
		Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), UpdoorAddressActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.lv_act_updoor_address);
		Host.until(() -> rows.getChildCount() == 1);
		// The pencil starts the edit form for result, with the row's address.
		rows.getChildAt(0).findViewById(R.id.iv_item_act_updoor_address_amend).performClick();
		Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
		Activity edit = Host.start(toEdit);
		assertTrue(edit instanceof EditAddressSecond);
		// The form is prefilled from the stored address.
		assertEquals("北京市朝阳区", Host.text(edit, R.id.second_address_edit_at));
		assertEquals("望京街10号2单元", Host.text(edit, R.id.second_address_edit_detailed));
		Host.type(edit, R.id.second_address_edit_detailed, "望京街10号3单元501");
		Host.type(edit, R.id.second_address_edit_phone, "13711112222");
		edit.findViewById(R.id.second_address_edit_save).performClick();
		Host.until(edit::isFinishing);

		// The store record was changed in place: detail and phone updated, area and latitude kept.
		assertEquals("望京街10号3单元501", home.addrDesc);
		assertEquals("13711112222", home.phone);
		assertEquals("北京市朝阳区", home.areaDesc);
		assertEquals(39.9965, Double.parseDouble(home.lat), 1e-6);
		shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
		// The list reloads after the result; waiting on the new text avoids reading the old row.
		Host.until(() -> Host.texts(rows).contains("3单元501"));
		assertEquals("北京市朝阳区\n望京街10号3单元501\n13711112222\n", Host.texts(rows));
	}

	/** Address rules: the map search without text or without a match; the form's checks in order (area on the add form, the rest on the edit form). */
	@Test
	public void addressFormChecks() throws Exception {
		Store.Addr home = server.store.addAddress(buyer.id, "北京市朝阳区", "望京街10号2单元", buyer.phone, 39.9965, 116.4812);
		Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), UpdoorAddressActivity.class));
		ListView rows = (ListView) list.findViewById(R.id.lv_act_updoor_address);
		Host.until(() -> rows.getChildCount() == 1);
		click(list, "添加");
		Activity add = Host.start(shadowOf(list).getNextStartedActivityForResult().intent);
		// Submit with nothing filled: the area is checked first.
		add.findViewById(R.id.second_address_add_submit).performClick();
		assertEquals(add.getString(R.string.str_hint_address_input_ares), ShadowToast.getTextOfLatestToast());
		// The map button opens the map pick directly, without the area field.
		add.findViewById(R.id.second_address_add_map).performClick();
		Activity map = Host.start(shadowOf(add).getNextStartedActivityForResult().intent);
		ListView places = (ListView) map.findViewById(R.id.lv_act_map_choolse_loc_list);
		// The two places within reach of the GPS fix.
		Host.until(() -> places.getChildCount() == 2);
		EditText search = (EditText) map.findViewById(R.id.edit_act_map_choose_loc_search);
		// Searching with an empty box gives a hint and no lookup.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(map.getString(R.string.str_hint_search_not_null), ShadowToast.getTextOfLatestToast());
		// "火星基地" does not start with 北京市, so the whole text is the query, and no feature name
		// contains it or is contained in it; the geocoder returns an empty list and the nearby
		// rows stay.
		search.setText("火星基地");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.until(() -> map.getString(R.string.str_toast_search_null).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Host.texts(places).startsWith("望京SOHO"));

		// every submit tap clears the list behind (a quirk of the app): the user opens the list again
		list = Host.start(new Intent(RuntimeEnvironment.getApplication(), UpdoorAddressActivity.class));
		// A new list screen, since the earlier one has been emptied.
		ListView again = (ListView) list.findViewById(R.id.lv_act_updoor_address);
		Host.until(() -> again.getChildCount() == 1);
		again.getChildAt(0).findViewById(R.id.iv_item_act_updoor_address_amend).performClick();
		Activity edit = Host.start(shadowOf(list).getNextStartedActivityForResult().intent);
		EditText detail = (EditText) edit.findViewById(R.id.second_address_edit_detailed);
		EditText phone = (EditText) edit.findViewById(R.id.second_address_edit_phone);
		// The edit form checks in order: detail, then phone, then phone format; each hint only
		// shows once the fields before it pass.
		detail.setText("");
		edit.findViewById(R.id.second_address_edit_save).performClick();
		assertEquals(edit.getString(R.string.str_hint_address_input_addr), ShadowToast.getTextOfLatestToast());
		detail.setText("望京街10号3单元");
		phone.setText("");
		edit.findViewById(R.id.second_address_edit_save).performClick();
		assertEquals(edit.getString(R.string.str_hint_address_input_phone), ShadowToast.getTextOfLatestToast());
		// Seven digits is too short, so the app's own format message shows.
		phone.setText("1380000");
		edit.findViewById(R.id.second_address_edit_save).performClick();
		assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
		// Half a second later the form is still open and the store record has not changed.
		Host.run(500);
		assertFalse(edit.isFinishing());
		assertEquals("望京街10号2单元", home.addrDesc);
		assertEquals(buyer.phone, home.phone);
	}

	// ------------------------------------------------------------------ helpers

	private Activity profile;
	// Set by openStep1 and confirmStep1 together with the profile field, so
	// j19PlacesOrderFromProfile can feed results back along the chain and start step 2 again.
	private Intent toStep1;
	private Intent toStep2;

	/** The provider's profile (as the nearby list opens it) → "make appointment" → step 1. */
	private Activity openStep1() throws Exception {
		// The provider's id goes in the merchant_id extra, as the nearby list sends it.
		profile = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonalSecondActivity.class)
				.putExtra("merchant_id", provider.id));
		// The profile has loaded once the provider's 搬家 item shows anywhere in the window.
		Host.until(() -> Host.texts(profile.getWindow().getDecorView()).contains("搬家"));
		// Each call takes one entry off the shadow's queue; draining it means the intent read
		// after the tap is the appointment's and not an earlier one.
		while (shadowOf(profile).getNextStartedActivityForResult() != null) {
			// the home screen that the login opened
		}
		profile.findViewById(R.id.btn_act_personal_date).performClick();
		toStep1 = shadowOf(profile).getNextStartedActivityForResult().intent;
		Activity step1 = Host.start(toStep1);
		assertTrue(step1 instanceof QuickPlaceOrderActivity);
		return step1;
	}

	// The caller must have chosen an item; otherwise no screen is started for result and reading
	// .intent fails.
	private Activity confirmStep1(Activity step1) throws Exception {
		step1.findViewById(R.id.btn_act_quick_place_order_sureplaceorder).performClick();
		toStep2 = shadowOf(step1).getNextStartedActivityForResult().intent;
		Activity step2 = Host.start(toStep2);
		assertTrue(step2 instanceof PlaceOrderStepSecondActivity);
		return step2;
	}

	/** The keyboard icon opens the text input popup. */
	private static EditText openNeedInput(Activity step1) {
		// The input lives in a popup window, so it is found through the application's latest
		// popup, not through the activity.
		step1.findViewById(R.id.iv_act_quick_place_order_keyboard).performClick();
		return (EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.edit_pop_comment_input);
	}

	/** The recordings on the SD card. */
	private static File[] voices() {
		// listFiles gives null when the folder is missing, so the count before the first recording
		// is 0 instead of an exception.
		File[] files = new File(FileUtil.SDPATH, "DingDang").listFiles();
		return files == null ? new File[0] : files;
	}

	/** A finger on the view at x, y (relative to it). */
	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are the same, and the meta state is 0; the event is recycled
		// once dispatched.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Step 2's address row → the address list in picker mode → tap a row → its result back in step 2. */
	private void pickAddress(Activity step2, int row) throws Exception {
		// The address row starts the address list for result.
		step2.findViewById(R.id.rl_act_quick_place_order_updoor_address).performClick();
		Intent toList = shadowOf(step2).getNextStartedActivityForResult().intent;
		// requestCode 15 puts the list in picker mode; the plain list opened elsewhere gets no
		// extra, which reads as 0.
		assertEquals(15, toList.getIntExtra("requestCode", 0));
		Activity list = Host.start(toList);
		ListView rows = (ListView) list.findViewById(R.id.lv_act_updoor_address);
		// Waits until the wanted row exists, so the click has a view to hit.
		Host.until(() -> rows.getChildCount() > row);
		shadowOf(rows).performItemClick(row);
		assertTrue(list.isFinishing());
		// Both the result code and the result intent are forwarded, because step 2 reads the
		// chosen address from the intent.
		shadowOf(step2).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/** In the map pick opened by the form: places around me; type a name (a suggestion comes), search, tap a place; its result back in the form. */
	private void mapPick(Activity form) throws Exception {
		// The form must already have started the map pick for result.
		Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
		Activity map = Host.start(toMap);
		assertTrue(map instanceof MapChooseLocActivity);
		ListView places = (ListView) map.findViewById(R.id.lv_act_map_choolse_loc_list);
		// Nearest first: 望京SOHO is closer to the fix than 望京花园, so it heads the list.
		Host.until(() -> places.getChildCount() == 2);
		assertTrue(Host.texts(places).startsWith("望京SOHO\n朝阳区望京街10号\n"));
		AutoCompleteTextView search = (AutoCompleteTextView) map.findViewById(R.id.edit_act_map_choose_loc_search);
		search.setText("国"); // the dropdown filters what came for the text before, so it shows at the next letter
		// Lets the suggestion lookup for "国" run before the next letter is added.
		Host.run(300);
		// For "国贸" Places.getFromLocationName matches only 国贸大厦, whose name contains the query, so
		// one suggestion appears.
		search.append("贸");
		Host.until(() -> search.getAdapter().getCount() == 1);
		assertEquals("国贸大厦", search.getAdapter().getItem(0));
		// The search moves the list to the found place and the places around it.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.until(() -> Host.texts(places).startsWith("国贸大厦"));
		// Around 国贸大厦 (39.9087, 116.4605), 国贸大厦 is 0 away and 建外SOHO is 0.0037 + 0.0015 = 0.0052;
		// the 望京 places are beyond 0.03, so only these two are listed, nearest first.
		assertEquals("国贸大厦\n朝阳区建国门外大街1号\n建外SOHO\n东三环中路39号\n", Host.texts(places));
		// A row tap finishes the map pick at once with that place.
		shadowOf(places).performItemClick(0);
		assertTrue(map.isFinishing());
		shadowOf(form).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
	}

	/** The picture of a row's default radio. */
	private static int radio(ListView rows, int row) {
		// The drawable's shadow gives the resource id it was made from, so the radio's state is
		// compared as a resource id.
		return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.second_updoor_address_radiobutton))
				.getDrawable()).getCreatedFromResId();
	}

	/** Swipes a row to the left and taps the delete button that it uncovers. */
	private static void swipeDelete(ListView rows, int row) throws Exception {
		View item = rows.getChildAt(row);
		// Vertical middle of the row, in list coordinates.
		float y = item.getTop() + item.getHeight() / 2f;
		float x = rows.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		// Six events 20 ms apart: down at x = width - 10, four moves 60 px further left each, and
		// up at width - 310, a 300 px swipe to the left.
		for (int i = 0; i <= 5; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x - i * 60, y, 0);
			rows.dispatchTouchEvent(e);
			e.recycle();
		}
		// Lets the menu settle before its position is read.
		Host.step();
		// Child 1 of the row is its swipe menu; a left edge inside the list's width means the
		// swipe uncovered it.
		ViewGroup menu = (ViewGroup) ((ViewGroup) rows.getChildAt(row)).getChildAt(1);
		assertTrue(menu.getLeft() < rows.getWidth());
		// The menu's first button is the delete.
		menu.getChildAt(0).performClick();
		Host.step();
	}

	/** Taps the visible view that shows the text (a title button). */
	private static void click(Activity a, String label) {
		// Fails with the label as message when no visible view shows that text.
		View v = find(a.getWindow().getDecorView(), label);
		assertNotNull(label, v);
		v.performClick();
	}

	// Depth-first, the view itself before its children, so the first match in child order wins;
	// isShown skips hidden views with the same text.
	private static View find(View v, String label) {
		if (v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The platform geocoder of the test's phone: a few places it knows, found by name and within about 3 km of a point. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Static and shared by every Geocoder instance; setUp clears and refills it.
		 */
		static final List<Address> PLACES = new ArrayList<Address>();

		/**
		 * Every place gets locality 北京市 and sub-locality 朝阳区, whatever its address line says.
		 */
		static void add(String name, String line, double lat, double lng) {
			Address a = new Address(Locale.CHINA);
			a.setFeatureName(name);
			a.setAddressLine(0, line);
			a.setLocality("北京市");
			a.setSubLocality("朝阳区");
			a.setLatitude(lat);
			a.setLongitude(lng);
			PLACES.add(a);
		}

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		/**
		 * A query that starts with the locality is stripped of it first, so "北京市国贸大厦大堂" becomes
		 * "国贸大厦大堂", which contains 国贸大厦. An empty remainder matches nothing, results keep PLACES
		 * order, and a max of 0 gives an empty list; max must not be negative, or subList throws.
		 */
		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			List<Address> found = new ArrayList<Address>();
			for (Address a : PLACES) {
				String q = name.startsWith(a.getLocality()) ? name.substring(a.getLocality().length()) : name;
				if (!q.isEmpty() && (a.getFeatureName().contains(q) || q.contains(a.getFeatureName()))) {
					found.add(a);
				}
			}
			listener.onGeocode(found.subList(0, Math.min(max, found.size())));
		}

		/**
		 * Keeps places whose far() distance is under 0.03 and sorts them nearest first before
		 * cutting the list to max.
		 */
		@Implementation
		protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
			List<Address> found = new ArrayList<Address>();
			for (Address a : PLACES) {
				if (far(a, lat, lng) < 0.03) {
					found.add(a);
				}
			}
			found.sort((a, b) -> Double.compare(far(a, lat, lng), far(b, lat, lng)));
			listener.onGeocode(found.subList(0, Math.min(max, found.size())));
		}

		/**
		 * The distance is the sum of the latitude and longitude differences in degrees, not
		 * meters.
		 */
		private static double far(Address a, double lat, double lng) {
			return Math.abs(a.getLatitude() - lat) + Math.abs(a.getLongitude() - lng);
		}
	}

	/** The phone's microphone: a started recording writes an AMR file where it was told to. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void start() {
			// The parent shadow runs first so its own start handling still applies; then the file
			// goes to the output path set on the recorder. It gets a six-byte header and 320 zero
			// bytes, and an I/O error is rethrown unchecked so the test fails right at the start.
			super.start();
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write("#!AMR\n".getBytes());
				out.write(new byte[320]);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
