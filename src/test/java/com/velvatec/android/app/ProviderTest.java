package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.velvatec.android.app.ui.GuideActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui.SearchActivity;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.afinal.simplecache.ACache;

import backend.BackendServer;
import backend.Store;

/** J10–J16, J18: finding providers, and the home screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProviderTest.Places.class)
public class ProviderTest {

	/** Where the device is: the providers lie north of it, 111 m apart. */
	static final double LAT = 39.9087, LNG = 116.3975;

	BackendServer server;
	Store store;
	/** P1 (nearest: 保洁 and 家电维修, a coupon, reviews, photos, a post), P2..P16 (搬家). */
	Store.User p1, p16;

	@Before
	public void setUp() throws Exception {
		server = Host.backend();
		store = server.store;
		UserUtils.exitLoginUser(RuntimeEnvironment.getApplication());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(LAT);
		here.setLongitude(LNG);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		if (store.userByPhone("13900000001") == null) {
			store.addUser("13800000000", "123456", "买", "1", "90");
			for (int i = 1; i <= 16; i++) {
				Store.User p = store.addUser(String.format("139000000%02d", i), "123456", "服" + i, i % 2 == 0 ? "2" : "1", "80");
				if (i == 1) {
					store.makeProvider(p.id, LAT + 0.001 * i, LNG, "专业保洁十年，家电维修也拿手", "101", "80", "302", "120");
				} else {
					store.makeProvider(p.id, LAT + 0.001 * i, LNG, "搬家搬运，价格实惠", "201", "200");
				}
			}
		}
		p1 = store.userByPhone("13900000001");
		p16 = store.userByPhone("13900000016");
	}

	/** J10: the home tab lists the providers nearest first from the device's location; a pull down refreshes, a pull up loads the next page until the end. */
	@Test
	public void nearbyListPagesFromTheDeviceLocation() throws Exception {
		Host.login("13800000000", "123456");
		IndexActivity home = home();
		ListView list = (ListView) home.findViewById(R.id.lv_fr_vicinity_content);
		Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		Host.shot(home, "j10-nearby");
		// own card first, then 15 providers of page 1
		assertEquals(16, list.getAdapter().getCount());
		String first = Host.texts(row(list, 1));
		assertTrue(first, first.contains("服1先生") && first.contains("200m以内") && first.contains("保洁/家电维修") && first.contains("80后"));
		View refresh = home.findViewById(R.id.refresh_view);
		pull(refresh, -1);
		Host.until(() -> list.getAdapter().getCount() == 17);
		assertTrue(Host.texts(row(list, 16)).contains("服16女士"));
		pull(refresh, -1);
		assertEquals(17, list.getAdapter().getCount());
		pull(refresh, 1);
		Host.until(() -> list.getAdapter().getCount() == 16);
		// the title tells where the device is
		assertEquals("天安门广场", ((TitleLayout) home.findViewById(R.id.title)).getTitleNameView() instanceof TextView
				? ((TextView) ((TitleLayout) home.findViewById(R.id.title)).getTitleNameView()).getText().toString() : "");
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
			if (i < 2) {
				shadowOf(home).receiveResult(login, Activity.RESULT_CANCELED, null);
				assertTrue(shown(home, "plaza"));
			}
		}
		// logging in there returns to the order tab
		Activity screen = Host.start(login);
		((EditText) screen.findViewById(R.id.edit_act_login_phone_number)).setText("13800000000");
		((EditText) screen.findViewById(R.id.edit_act_login_password)).setText("123456");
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
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	/** J11: a hot industry filters the list, a keyword searches it (its own paging, an empty answer, an empty keyword refused); the history stays in the cache and is tapped again; "x" goes back to the nearby list. */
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
		assertEquals("保洁", Host.texts(hot.getAdapter().getView(0, null, hot)).trim());
		hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
		answer(home, search);
		Host.until(() -> list.getAdapter().getCount() == 1);
		assertTrue(Host.texts(row(list, 0)).contains("服1先生"));
		assertEquals("保洁", box.getText().toString());

		// an empty keyword is refused; 搬家 finds P2..P16, one page, and a pull for more adds nothing
		search = search(home);
		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.actv_search_content);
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

	// ------------------------------------------------------------------ helpers

	/** Taps the search bar of the nearby tab and starts the search screen it asks for. */
	static SearchActivity search(IndexActivity home) throws Exception {
		home.findViewById(R.id.rl_fr_vicinity_search).performClick();
		SearchActivity search = (SearchActivity) Host.next();
		Host.run(200);
		return search;
	}

	/** Hands what the search screen answered back to the home screen. */
	static void answer(IndexActivity home, Activity search) throws Exception {
		assertTrue(search.isFinishing());
		shadowOf(home).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		Host.step();
	}

	static void dump(View v, String indent) {
		System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
		if (v instanceof android.view.ViewGroup && !(v instanceof ListView)) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}

	/** Starts the app from its launcher as a user does and goes on to the home screen. */
	static IndexActivity home() throws Exception {
		Host.launch();
		Host.run(1100);
		Activity next = Host.next();
		if (next instanceof GuideActivity) {
			next.findViewById(R.id.tv_show).performClick();
			next = Host.next();
		}
		return (IndexActivity) next;
	}

	/** Taps the tab at a position of the home screen's tab bar. */
	static void tab(IndexActivity home, int position) throws Exception {
		while (shadowOf(home.getApplication()).getNextStartedActivity() != null) {
			// what was started before
		}
		((ViewGroup) home.findViewById(R.id.tab_indexview)).getChildAt(position).performClick();
		Host.run(300);
	}

	/** Whether the home screen shows the fragment of a tag (added and not hidden). */
	static boolean shown(IndexActivity home, String tag) {
		Fragment f = home.getSupportFragmentManager().findFragmentByTag(tag);
		return f != null && f.isAdded() && !f.isHidden();
	}

	/** The row view at a position of a list (laid out). */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** A finger pull over the pull-to-refresh layout: down (1) to refresh, up (-1) to load more, at the list's end. */
	static void pull(View layout, int direction) throws Exception {
		ListView list = (ListView) ((android.view.ViewGroup) layout).getChildAt(1);
		if (direction < 0) {
			list.setSelection(list.getCount() - 1);
		} else {
			list.setSelection(0);
		}
		Host.step();
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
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
			return true;
		}

		@Implementation
		protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
			listener.onGeocode(place("天安门广场", lat, lng));
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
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
