package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.ui.GuideActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui.MapActivity;
import com.velvatec.android.app.ui.SearchActivity;
import com.velvatec.android.app.ui_v2_0.PersonalSecondActivity;
import com.velvatec.android.app.view.TitleLayout;

import org.afinal.simplecache.ACache;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import backend.Store;

/** Finding providers, and the home screen's tabs (calling a provider is OrderTest.chatAndCallTheOtherSide). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProviderTest.Places.class)
public class ProviderTest {

	/** Where the device is: the providers lie north of it, 111 m apart. */
	static final double LAT = 39.9087, LNG = 116.3975;

	/**
	 * The backend and its store outlive a single test, so the data seeded below may already be
	 * there when a test starts.
	 */
	BackendServer server;
	Store store;
	/** P1, the nearest (保洁 and 家电维修, a coupon, reviews, photos, a post); P2..P16 offer 搬家. */
	Store.User p1;

	@Before
	public void setUp() throws Exception {
		server = Host.backend();
		store = server.store;
		// The device's last known GPS fix is the point every distance is measured from, dated now.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LNG);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// The store is seeded only once, keyed on P1's phone. Tests must not count on a fresh
		// store.
		if (store.userByPhone("13900000001") == null) {
			store.addUser("13800000000", "123456", "买", "1", "90");
			for (int i = 1; i <= 16; i++) {
				// Even i gives "2" and odd i gives "1", which the screens show as 女士 and 先生, e.g.
				// 服16女士 and 服1先生. "80" shows as 80后.
				Store.User p = store.addUser(String.format("139000000%02d", i), "123456", "服" + i, i % 2 == 0 ? "2" : "1", "80");
				if (i == 1) {
					// Each provider is 0.001° of latitude further north, about 111 m. P1 at 111 m
					// shows "200m以内", and P15 at 0.015°, about 1.67 km, shows "1.67km". The second
					// and fourth strings are the prices the profile shows as 80元/小时 and 120元/次.
					store.makeProvider(p.id, LAT + 0.001 * i, LNG, "专业保洁十年，家电维修也拿手", "101", "80", "302", "120");
				} else {
					store.makeProvider(p.id, LAT + 0.001 * i, LNG, "搬家搬运，价格实惠", "201", "200");
				}
			}
			// P1's reviews from two finished orders, its coupon, photos and a post
			Store.User p = store.userByPhone("13900000001");
			Store.User wang = store.addUser("13700000001", "123456", "王", "1", "90");
			Store.User li = store.addUser("13700000002", "123456", "李", "2", "00");
			// The score averages are (5+4)/2 = 4.5, (5+4)/2 = 4.5 and (5+3)/2 = 4.0. The profile
			// and the review screen show these.
			store.evaluate(store.addOrder(wang.id, p.id, "4").id, "准时，干净", 5, 5, 5);
			store.evaluate(store.addOrder(li.id, p.id, "4").id, "很专业", 4, 4, 3);
			// "10" is the amount the coupon card shows.
			store.addCoupon(p.id, "新客立减", "10", "50", 20, 30);
			p.wallImgs.add("static/images/wall_1.png");
			p.wallImgs.add("static/images/wall_2.png");
			// P1's post sits at P1's own point.
			store.addPost(p.id, "今天完成了一次深度保洁", LAT + 0.001, LNG);
		}
		p1 = store.userByPhone("13900000001");
	}

	/** The home tab lists the providers nearest first from the device's location; a pull down refreshes, a pull up loads the next page until the end. */
	@Test
	public void nearbyListPagesFromTheDeviceLocation() throws Exception {
		Host.login("13800000000", "123456");
		IndexActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.lv_fr_vicinity_content);
		// The adapter starts out null until the first page arrives, so both conditions are needed.
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// own card first, then 15 providers of page 1
		assertEquals(16, list.getAdapter().getCount());
		String first = Host.texts(row(list, 1));
		assertTrue(first, first.contains("服1先生") && first.contains("200m以内") && first.contains("保洁/家电维修") && first.contains("80后"));
		View refresh = home.findViewById(R.id.refresh_view);
		// A pull up at the end loads page 2, which holds only P16, so the count goes 16 to 17. A
		// second pull up finds nothing more, and the count stays 17.
		pull(refresh, -1);
		Host.until(() -> list.getAdapter().getCount() == 17);
		assertTrue(Host.texts(row(list, 16)).contains("服16女士"));
		pull(refresh, -1);
		assertEquals(17, list.getAdapter().getCount());
		// A pull down reloads page 1 alone, back to 16 rows.
		pull(refresh, 1);
		Host.until(() -> list.getAdapter().getCount() == 16);
		// the title tells where the device is
		assertEquals("天安门广场", ((TextView) ((TitleLayout) home.findViewById(R.id.title)).getTitleNameView()).getText().toString());
		// without a network a pull says so and keeps the list
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network is not enough by itself. The broadcast lets the app hear of
		// the change before the next pull.
		shadowOf(cm).setActiveNetworkInfo(null);
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.step();
		pull(refresh, 1);
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(16, list.getAdapter().getCount());
	}

	/** The home screen: each tab opens its fragment; the message, order and Me tabs ask a logged-out user to log in and open once that is done. */
	@Test
	public void homeTabsOpenTheirFragmentsAndGateOnLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		IndexActivity home = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
		Host.run(300);
		assertTrue(shown(home, "vicinity"));
		tab(home, 1);
		assertTrue(shown(home, "plaza"));
		// logged out: each gated tab opens the login screen with its request code; backing out leaves the plaza
		int[] positions = {2, 4, 3};
		int[] codes = {22, 24, 25};
		Intent login = null;
		for (int i = 0; i < 3; i++) {
			tab(home, positions[i]);
			login = shadowOf(app).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals(codes[i], login.getIntExtra("requestCode", -1));
			assertTrue(shown(home, "plaza"));
			// The first two logins are cancelled. The third is left open so it can be completed.
			if (i < 2) {
				shadowOf(home).receiveResult(login, Activity.RESULT_CANCELED, null);
				assertTrue(shown(home, "plaza"));
			}
		}
		// logging in there returns to the order tab
		Activity screen = Host.start(login);
		Host.type(screen, R.id.edit_act_login_phone_number, "13800000000");
		Host.type(screen, R.id.edit_act_login_password, "123456");
		screen.findViewById(R.id.btn_act_login_login).performClick();
		Host.until(() -> screen.isFinishing());
		shadowOf(home).receiveResult(login, shadowOf(screen).getResultCode(), null);
		Host.run(300);
		assertTrue(shown(home, "order"));
		// logged in now: the tabs open without asking
		tab(home, 4);
		assertTrue(shown(home, "personal"));
		tab(home, 0);
		assertTrue(shown(home, "vicinity"));
		tab(home, 2);
		assertTrue(shown(home, "message"));
		// Nothing was started by the last three taps, so no login was asked for.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	/** A hot industry filters the list, a keyword searches it (its own paging, an empty answer, an empty keyword refused); the history stays in the cache and is tapped again; "x" goes back to the nearby list. */
	@Test
	public void searchByIndustryKeywordAndHistory() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.login("13800000000", "123456");
		IndexActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.lv_fr_vicinity_content);
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
		TextView box = (TextView) home.findViewById(R.id.tv_rl_fr_vicinity_search);

		// hot industry 保洁: only P1 offers it
		SearchActivity search = search(home);
		GridView hot = (GridView) search.findViewById(R.id.gv_act_search);
		Host.until(() -> hot.getAdapter().getCount() > 0);
		// Hot industry 0 must be 保洁. Only P1 offers it, so the list shrinks to one row.
		assertEquals("保洁", Host.texts(hot.getAdapter().getView(0, null, hot)).trim());
		hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
		answer(home, search);
		Host.until(() -> list.getAdapter().getCount() == 1);
		assertTrue(Host.texts(row(list, 0)).contains("服1先生"));
		assertEquals("保洁", box.getText().toString());

		// an empty keyword is refused; 搬家 finds P2..P16, one page, and a pull for more adds nothing
		search = search(home);
		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.actv_search_content);
		// The field is still empty here.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(!search.isFinishing());
		field.setText("搬家");
		assertEquals(View.VISIBLE, search.findViewById(R.id.btn_search).getVisibility());
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		answer(home, search);
		Host.until(() -> list.getAdapter().getCount() == 15);
		assertTrue(Host.texts(row(list, 14)).contains("服16女士"));
		pull(home.findViewById(R.id.refresh_view), -1);
		assertEquals(15, list.getAdapter().getCount());

		// nothing matches 钢琴
		search = search(home);
		field = (AutoCompleteTextView) search.findViewById(R.id.actv_search_content);
		field.setText("钢琴");
		search.findViewById(R.id.btn_search).performClick();
		answer(home, search);
		Host.until(() -> list.getAdapter().getCount() == 0);

		// the history, newest first, from the cache; tapping 保洁 searches it as a keyword
		assertEquals("钢琴,搬家,保洁", ACache.get(app).getAsString("search_history"));
		search = search(home);
		ListView history = (ListView) search.findViewById(R.id.lv_act_search_histroy);
		assertEquals(3, history.getAdapter().getCount());
		history.performItemClick(history.getAdapter().getView(2, null, history), 2, 2);
		answer(home, search);
		Host.until(() -> list.getAdapter().getCount() == 1);

		// "x" shows the nearby list again
		home.findViewById(R.id.iv_rl_fr_vicinity_search_x).performClick();
		assertEquals(16, list.getAdapter().getCount());
		assertEquals("搜索附近的服务", box.getText().toString());
	}

	/** The map numbers the nearest providers with markers and a gallery that follow each other; a place search moves the query there; a gallery item opens the profile. */
	@Test
	public void providersOnTheMap() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.login("13800000000", "123456");
		IndexActivity home = home();
		((TitleLayout) home.findViewById(R.id.title)).getTitleNameView().performClick();
		MapActivity map = (MapActivity) Host.next();
		BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
		Gallery gallery = (Gallery) map.findViewById(R.id.gallery_act_map);
		// Fifteen markers mean P1..P15. P16 is left off the map.
		Host.until(() -> baidu.getMarkers().size() == 15);
		assertEquals("1,200m以内", baidu.getMarkers().get(0).getTitle());
		assertEquals("15,1.67km", baidu.getMarkers().get(14).getTitle());
		// Positions are taken modulo 15 so the checks hold whatever multiple of 15 the gallery's
		// selection starts at.
		assertEquals(0, gallery.getSelectedItemPosition() % 15);
		assertTrue(Host.texts(gallery.getSelectedView()).contains("服1先生"));

		// a marker tap selects its gallery item and centres the map on it
		Marker third = baidu.getMarkers().get(2);
		baidu.performMarkerClick(third);
		Host.run(300);
		assertEquals(2, gallery.getSelectedItemPosition() % 15);
		assertEquals(third.getPosition(), baidu.getCenter());
		assertTrue(Host.texts(gallery.getSelectedView()).contains("服3先生"));
		// a swipe of the gallery to the next item (P4) centres the map on its marker
		gallery.setSelection(gallery.getSelectedItemPosition() + 1);
		Host.run(300);
		assertEquals(LAT + 0.004, baidu.getCenter().latitude, 1e-9);

		// a place search: empty refused, unknown not found, 王府井 queries around it
		AutoCompleteTextView field = (AutoCompleteTextView) map.findViewById(R.id.actv_search_content);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		field.setText("火星");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Host.until(() -> "没有找到相关结果".equals(ShadowToast.getTextOfLatestToast()));
		field.setText("王府井");
		map.findViewById(R.id.btn_search).performClick();
		// The shadow geocoder puts 王府井 at LNG + 0.014. At latitude 39.9° that is about 1.2 km
		// east, and P1 lies about 1.2 km from it, so the first marker reads "1,1.2km".
		Host.until(() -> baidu.getMarkers().size() == 15 && baidu.getMarkers().get(0).getTitle().equals("1,1.2km"));

		// the selected gallery item opens that provider's profile
		gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
		Intent profile = shadowOf(app).getNextStartedActivity();
		assertEquals(PersonalSecondActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(p1.id, profile.getStringExtra("merchant_id"));
	}

	/** A list item opens the provider's profile: name, age, distance, hearts for two finished orders, the review averages, services with prices, photos, the coupon and the posts. */
	@Test
	public void providerProfile() throws Exception {
		Host.login("13800000000", "123456");
		PersonalSecondActivity profile = profileOfP1();
		assertEquals("服1先生", Host.text(profile, R.id.tv_act_personal_info_name));
		assertEquals("80后", Host.text(profile, R.id.tv_act_personal_info_age));
		assertEquals("200m以内", Host.text(profile, R.id.tv_userinfo_distance));
		assertEquals("专业保洁十年，家电维修也拿手", Host.text(profile, R.id.tv_act_personal_detail_describe));
		RatingBar hearts = (RatingBar) profile.findViewById(R.id.rb_act_personal_info_starLevel_heart);
		assertEquals(View.VISIBLE, hearts.getVisibility());
		assertEquals(2f, hearts.getRating(), 0f);
		assertEquals("2", Host.text(profile, R.id.tv_act_personal_ll_order_num_num));
		assertEquals("4.5", Host.text(profile, R.id.tv_act_personal_ll_updoow_speed_num));
		assertEquals("4.5", Host.text(profile, R.id.tv_act_personal_ll_service_manner_num));
		assertEquals("4.0", Host.text(profile, R.id.tv_act_personal_ll_service_quality_num));
		ListView jobs = (ListView) profile.findViewById(R.id.lv_act_personal_job_detail);
		assertEquals(2, jobs.getAdapter().getCount());
		assertEquals("保洁\n价格：\n80元/小时\n", Host.texts(row(jobs, 0)));
		assertEquals("家电维修\n价格：\n120元/次\n", Host.texts(row(jobs, 1)));
		assertEquals(2, ((GridView) profile.findViewById(R.id.gv_act_personal_wallphone)).getAdapter().getCount());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.rl_act_personal_coupons_content).getVisibility());
		assertEquals("10", Host.text(profile, R.id.tv_act_personal_coupons_lv_content));
		assertEquals("新客立减", Host.text(profile, R.id.tv_act_personal_coupons_lv_name));
		ListView posts = (ListView) profile.findViewById(R.id.lv_act_personal_job_range);
		Host.until(() -> posts.getAdapter().getCount() == 1);
		assertTrue(Host.texts(row(posts, 0)).contains("今天完成了一次深度保洁"));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_act_personal_date).getVisibility());
		assertEquals("举报", ((TitleLayout) profile.findViewById(R.id.title)).getTitleTextView("btn_act_personal_more").getText().toString());

		// the user's own card opens the own page: no booking bar, 发布 in the title, no coupon
		PersonalSecondActivity own = profile(0, store.userByPhone("13800000000").id);
		assertEquals("买先生", Host.text(own, R.id.tv_act_personal_info_name));
		assertEquals("100m以内", Host.text(own, R.id.tv_userinfo_distance));
		assertEquals(View.GONE, own.findViewById(R.id.ll_act_personal_date).getVisibility());
		assertEquals("发布", ((TitleLayout) own.findViewById(R.id.title)).getTitleTextView("btn_act_personal_more").getText().toString());
		assertEquals(View.GONE, own.findViewById(R.id.rl_act_personal_coupons_content).getVisibility());
	}

	/** The evaluate row opens the reviews: the summary from the profile, then each review newest first with the name masked. */
	@Test
	public void providerReviews() throws Exception {
		Host.login("13800000000", "123456");
		PersonalSecondActivity profile = profileOfP1();
		profile.findViewById(R.id.rl_act_personal_btn_evaluate).performClick();
		Activity reviews = Host.next();
		// Row 1 is 王's review of 5, 5, 5. It is older than 李's, because rows are newest first.
		assertEquals("50%", Host.text(reviews, R.id.tv_act_evaluate_feedback_rate_num));
		assertEquals("2", Host.text(reviews, R.id.tv_act_evaluate_order_num_num));
		assertEquals("4.0", Host.text(reviews, R.id.tv_act_evaluate_service_quality_num));
		ListView list = (ListView) reviews.findViewById(R.id.lv_act_evaluate);
		Host.until(() -> list.getAdapter().getCount() == 2);
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals("李**\n" + today + "\n很专业\n", Host.texts(row(list, 0)));
		assertEquals("王**\n" + today + "\n准时，干净\n", Host.texts(row(list, 1)));
		assertEquals(5f, ((RatingBar) row(list, 1).findViewById(R.id.rb_act_evaluate_info_starLevel)).getRating(), 0f);
	}

	/** The coupon card claims once: a second tap, and the profile opened again, say it is taken; the server holds one claim. */
	@Test
	public void claimProviderCouponOnce() throws Exception {
		// The claimant may survive from an earlier run of the shared store, so it is added only
		// when missing.
		Store.User claimant = store.userByPhone("13800000002");
		if (claimant == null) {
			claimant = store.addUser("13800000002", "123456", "领", "2", "90");
		}
		Host.login("13800000002", "123456");
		PersonalSecondActivity profile = profileOfP1();
		TextView state = (TextView) profile.findViewById(R.id.tv_act_personal_coupons_get);
		assertEquals("领取", state.getText().toString());
		profile.findViewById(R.id.rl_act_personal_coupons_content).performClick();
		Host.until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已领取", state.getText().toString());
		// The server must hold exactly one claim, for P1's only coupon.
		assertEquals(1, store.claimedBy(claimant.id).size());
		assertEquals(store.couponsOf(p1.id).get(0).id, store.claimedBy(claimant.id).get(0).couponId);
		profile.findViewById(R.id.rl_act_personal_coupons_content).performClick();
		assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());

		profile.finish();
		PersonalSecondActivity again = profileOfP1();
		assertEquals("已领取", Host.text(again, R.id.tv_act_personal_coupons_get));
		// Resetting drops the toast of the first profile, so the one checked below must come from
		// the reopened profile.
		ShadowToast.reset();
		again.findViewById(R.id.rl_act_personal_coupons_content).performClick();
		Host.run(300);
		assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
		assertEquals(1, store.claimedBy(claimant.id).size());
	}

	/** The profile's title button opens the share sheet: WeChat shares the provider's text and link, the QR item shows the download code from the server; the Me page shares the user's own page. */
	@Test
	public void shareProfileAndApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.login("13800000000", "123456");
		PersonalSecondActivity profile = profileOfP1();
		TextView more = ((TitleLayout) profile.findViewById(R.id.title)).getTitleTextView("btn_act_personal_more");
		more.performClick();
		PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		GridView grid = (GridView) sheet.getContentView().findViewById(R.id.gv_share);
		assertEquals(6, grid.getAdapter().getCount());
		// Item 1 is the WeChat entry.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertTrue(!sheet.isShowing());
		Host.until(() -> "完成分享".equals(ShadowToast.getTextOfLatestToast()));
		// The content and link checked are those last handed to the share service.
		BaseShareContent sent = (BaseShareContent) UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia();
		assertEquals("推荐他保洁的服务，快来服务通看看吧！", sent.getShareContent());
		assertEquals(WSConfigs.SERVER_URL_REFERRER, sent.getTargetUrl());

		more.performClick();
		// Item 5 is the QR entry. It opens a second popup instead of sharing.
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		PopupWindow qr = shadowOf(app).getLatestPopupWindow();
		assertTrue(qr.isShowing() && qr != sheet);
		ImageView code = (ImageView) qr.getContentView().findViewById(R.id.iv_qrcode_img);
		// The wait ends only once a bitmap from the server has replaced what the image view held.
		Host.until(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 48);
		qr.getContentView().findViewById(R.id.btn_qrcode_cancel).performClick();
		assertTrue(!qr.isShowing());

		// the Me page's share: the user's own page
		IndexActivity home = (IndexActivity) Host.start(new Intent(app, IndexActivity.class));
		tab(home, 4);
		// Position 4 of the tab bar is Me. Its fragment carries the tag "personal".
		TitleLayout meTitle = (TitleLayout) home.getSupportFragmentManager().findFragmentByTag("personal").getView().findViewById(R.id.personal_second_title);
		meTitle.getTitleTextView("btn_fr_personal_share").performClick();
		sheet = shadowOf(app).getLatestPopupWindow();
		grid = (GridView) sheet.getContentView().findViewById(R.id.gv_share);
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		Host.until(() -> "完成分享".equals(ShadowToast.getTextOfLatestToast()));
		sent = (BaseShareContent) UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia();
		assertEquals("买的服务通主页", sent.getTitle());
	}

	// ------------------------------------------------------------------ helpers

	/** From the home screen's nearby list, taps P1 (the row after the user's own card) and starts the profile it opens. */
	PersonalSecondActivity profileOfP1() throws Exception {
		return profile(1, p1.id);
	}

	/** From the home screen's nearby list, taps a row and starts the profile it opens, of the given user. */
	PersonalSecondActivity profile(int position, String userId) throws Exception {
		// Each call goes through the launcher again, so each profile opens from a freshly shown
		// home screen.
		IndexActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.lv_fr_vicinity_content);
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
		// The opened profile is checked by the merchant_id extra, so a wrong row fails here,
		// before the profile starts.
		list.performItemClick(row(list, position), position, position);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(userId, intent.getStringExtra("merchant_id"));
		PersonalSecondActivity profile = (PersonalSecondActivity) Host.start(intent);
		// The profile counts as loaded once the name has arrived.
		Host.until(() -> Host.text(profile, R.id.tv_act_personal_info_name).length() > 0);
		return profile;
	}

	/** Taps the search bar of the nearby tab and starts the search screen it asks for. */
	static SearchActivity search(IndexActivity home) throws Exception {
		home.findViewById(R.id.rl_fr_vicinity_search).performClick();
		SearchActivity search = (SearchActivity) Host.next();
		// This gives the search screen time to load its hot industries and history.
		Host.run(200);
		return search;
	}

	/** Hands what the search screen answered back to the home screen. */
	static void answer(IndexActivity home, Activity search) throws Exception {
		// The search screen must have finished itself; only then are its result code and intent
		// final.
		assertTrue(search.isFinishing());
		shadowOf(home).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		Host.step();
	}

	/** Starts the app from its launcher as a user does and goes on to the home screen. */
	static IndexActivity home() throws Exception {
		Host.launch();
		// This lets the launch screen pass on to whatever it starts next.
		Host.run(1100);
		Activity next = Host.next();
		// The guide may or may not come between launch and home, so both paths are handled.
		if (next instanceof GuideActivity) {
			next.findViewById(R.id.tv_show).performClick();
			next = Host.next();
		}
		return (IndexActivity) next;
	}

	/** Taps the tab at a position of the home screen's tab bar. */
	static void tab(IndexActivity home, int position) throws Exception {
		// Queued started activities are drained, so that after the tap getNextStartedActivity
		// shows only what this tap started.
		while (shadowOf(home.getApplication()).getNextStartedActivity() != null) {
			// what was started before
		}
		((ViewGroup) home.findViewById(R.id.tab_indexview)).getChildAt(position).performClick();
		Host.run(300);
	}

	/** Whether the home screen shows the fragment of a tag (added and not hidden). */
	static boolean shown(IndexActivity home, String tag) {
		Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
		// A fragment can be added but hidden when another tab is in front.
		return f != null && f.isAdded() && !f.isHidden();
	}

	/** The row view at a position of a list (laid out). */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** A finger pull over the pull-to-refresh layout: down (1) to refresh, up (-1) to load more, at the list's end. */
	static void pull(View layout, int direction) throws Exception {
		// The list is taken as the layout's second child.
		ListView list = (ListView) ((ViewGroup) layout).getChildAt(1);
		// The layout only pulls when the list is already at the matching edge.
		if (direction < 0) {
			list.setSelection(list.getCount() - 1);
		} else {
			list.setSelection(0);
		}
		Host.step();
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		// The finger moves between 10% and 90% of the height in ten steps of 20 ms, and is lifted
		// at 250 ms.
		float from = direction > 0 ? layout.getHeight() * 0.1f : layout.getHeight() * 0.9f;
		float to = direction > 0 ? layout.getHeight() * 0.9f : layout.getHeight() * 0.1f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, to, 0));
		// the result shows for a second, then the head or footer slides back
		Host.run(1500);
	}

	/** The device's geocoder: every point lies on 长安街 at 天安门广场 (东城区, 北京市); the name 王府井 lies 1.2 km east of the device. */
	@Implements(Geocoder.class)
	public static class Places {
		@Implementation
		protected static boolean isPresent() {
			// Without this the app sees no geocoder at all.
			return true;
		}

		@Implementation
		protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
			// Any point is named 天安门广场, which becomes the home screen's title.
			listener.onGeocode(place("天安门广场", lat, lng));
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
			// Any name without 王府井 gets an empty list, which the map reports as "没有找到相关结果".
			listener.onGeocode(name.contains("王府井") ? place("王府井", LAT, LNG + 0.014) : new ArrayList<Address>());
		}

		static List<Address> place(String name, double lat, double lng) {
			Address a = new Address(Locale.CHINA);
			a.setFeatureName(name);
			a.setLocality("北京市");
			a.setSubLocality("东城区");
			a.setThoroughfare("长安街");
			a.setLatitude(lat);
			a.setLongitude(lng);
			List<Address> list = new ArrayList<Address>();
			list.add(a);
			return list;
		}
	}
}
