/*
 * Robolectric tests that drive the account screens against a backend whose store each test fills
 * and reads. Each test seeds users, starts screens with intents, and types and taps as a user
 * would. It then checks the UI (toasts, the next started activity, view state) as well as the user
 * record held by the server. Waits on server answers go through Host.until with a condition, while
 * checks made on the device are asserted right after the tap. The helpers at the end wrap taps,
 * toast checks and the intents that registration steps pass along.
 */
package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridavio.widget.wheelview.WheelView;
import com.velvatec.android.app.ui.GuideActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui.QuickRegistrationActivity;
import com.velvatec.android.app.ui.RetrievePasswordActivity;
import com.velvatec.android.app.ui_v2_0.ChangeThePasswordActivity;
import com.velvatec.android.app.ui_v2_0.IsloginActivity;
import com.velvatec.android.app.ui_v2_0.QuickRegisterLoginAgeActivity;
import com.velvatec.android.app.ui_v2_0.RegisterForThreeActivity;
import com.velvatec.android.app.ui_v2_0.ServeAdActivity;
import com.velvatec.android.app.ui_v2_0.SetSecond;
import com.velvatec.android.app.ui_v2_0.UserPromiss;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.Store;

/** The account jobs: auto-login route, landing, log in, register, agreement, change password, log out, reset password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private BackendServer server;
	private Store store;
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Each test reads the backend and its store through Host before it starts.
		server = Host.backend();
		store = server.store;
		app = RuntimeEnvironment.getApplication();
	}

	/** A saved user is logged in again silently at launch (the session takes what the server holds now), and the launch routes to the home screen. */
	@Test
	public void launchLogsSavedUserInSilently() throws Exception {
		Store.User u = store.addUser("13811110001", "abc123", "老王", "1", "80");
		Host.login(u.phone, "abc123");
		// The nickname is changed and the user is marked offline on the server after the saved
		// login, so only a new login at launch can bring both back.
		u.nick = "老周";
		u.online = false;

		Host.launch();
		// The expected name is the new nickname with 先生 appended, which shows the session was
		// refilled from the server rather than kept from storage.
		Host.until(() -> "老周先生".equals(UserUtils.getUserInfo(app).getNickName()));
		assertTrue(u.online);
		Host.run(1000);
		// The first launch leads to the guide screen.
		assertTrue(Host.next() instanceof GuideActivity);

		Host.launch();
		Host.run(1100);
		// The second launch must start IndexActivity instead.
		assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** The landing screen shows how many users the server holds; its buttons lead to login and registration. */
	@Test
	public void landingShowsUserCount() throws Exception {
		// The count is read before adding a user rather than assumed, so users from other tests do
		// not matter; the second landing screen must show one more.
		int count = shownCount(Host.start(new Intent(app, IsloginActivity.class)));
		store.addUser("13811110003", "abc123", "小三", "2", "90");
		Activity landing = Host.start(new Intent(app, IsloginActivity.class));
		assertEquals(count + 1, shownCount(landing));

		tap(landing, R.id.tv_act_index_login);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Each button is tapped on a landing screen of its own, and the intent it started is taken
		// off the queue in turn.
		tap(Host.start(new Intent(app, IsloginActivity.class)), R.id.tv_act_index_register);
		assertEquals(QuickRegistrationActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** Log in with phone and password from the landing screen; the session is kept and the home screen opens. */
	@Test
	public void logIn() throws Exception {
		Store.User u = store.addUser("13811110004", "abc123", "小四", "1", "90");
		tap(Host.start(new Intent(app, IsloginActivity.class)), R.id.tv_act_index_login);
		Activity login = Host.next();
		Host.type(login, R.id.edit_act_login_phone_number, u.phone);
		Host.type(login, R.id.edit_act_login_password, "abc123");
		tap(login, R.id.btn_act_login_login);
		// Waiting on isFinishing instead of a fixed time lets the login request complete before
		// the checks.
		Host.until(login::isFinishing);

		assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(u.id, UserUtils.getUserInfo(app).getLoginUserId());
		// The phone must be stored under the username key of the sp_oto_user preferences.
		assertEquals(u.phone, app.getSharedPreferences("sp_oto_user", 0).getString("username", ""));
		// The server must also have marked the user online.
		assertTrue(u.online);
	}

	/** Login checks: empty phone, empty password, wrong password (the server's answer). */
	@Test
	public void logInChecks() throws Exception {
		store.addUser("13811110014", "abc123", "小四", "1", "90");
		Activity login = Host.start(new Intent(app, LoginActivity.class));
		tap(login, R.id.btn_act_login_login);
		// Empty fields are caught on the device, so the toast is there right after the tap; the
		// wrong password needs the server's reply and is waited for below.
		assertEquals(str(R.string.str_hint_not_username), ShadowToast.getTextOfLatestToast());
		Host.type(login, R.id.edit_act_login_phone_number, "13811110014");
		tap(login, R.id.btn_act_login_login);
		assertEquals(str(R.string.str_hint_not_password), ShadowToast.getTextOfLatestToast());
		Host.type(login, R.id.edit_act_login_password, "abc124");
		tap(login, R.id.btn_act_login_login);
		Host.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// A refused login must leave the screen open and save no session.
		assertFalse(UserUtils.isLogin(app));
	}

	/** Register in three steps (phone check, SMS code, asked again after the countdown, password, nickname, referrer corrected after a refusal; age group; avatar from the camera, cropped), then the service offer and home. */
	@Test
	public void registerInThreeSteps() throws Exception {
		// A registered user who serves as the valid referrer once the unknown referrer has been
		// refused.
		Store.User referrer = store.addUser("13811110050", "abc123", "推荐人", "2", "80");
		tap(Host.start(new Intent(app, IsloginActivity.class)), R.id.tv_act_index_register);
		Activity reg = Host.next();
		String phone = "13811110005";
		Host.type(reg, R.id.edit_act_quick_regis_phone_number, phone);
		tap(reg, R.id.btn_act_quick_regis_get_autocode);
		// The store records the code it sent, which the test later types in as the SMS code.
		Host.until(() -> store.lastCheckCode(phone) != null);
		View getCode = reg.findViewById(R.id.btn_act_quick_regis_get_autocode);
		// The wall-clock deadline bounds the wait, so a countdown that never ends fails the
		// assertion below instead of hanging the test.
		long end = System.currentTimeMillis() + 70000; // the countdown's timer runs in real time
		while (!"重新发送".equals(Host.text(reg, R.id.btn_act_quick_regis_get_autocode)) && System.currentTimeMillis() < end) {
			Host.step();
		}
		// After the countdown the button must be enabled again, and a second tap must disable it,
		// which shows that a new countdown started.
		assertTrue(getCode.isEnabled());
		tap(reg, R.id.btn_act_quick_regis_get_autocode);
		Host.until(() -> !getCode.isEnabled());
		// Submit is ignored until the phone check has answered, so this waits until submit asks
		// for the code.
		phoneChecked(reg);
		Host.type(reg, R.id.edit_act_quick_regis_auth_code, store.lastCheckCode(phone));
		Host.type(reg, R.id.edit_act_quick_regis_new_password, "abc123");
		Host.type(reg, R.id.edit_act_quick_regis_new_password_again, "abc123");
		Host.type(reg, R.id.edit_act_quick_regis_called, "小李");
		// A referrer phone that is not in the store; the server refuses it and the form stays open
		// for correction.
		Host.type(reg, R.id.edit_act_quick_regis_recommend_code, "13811110099");
		tap(reg, R.id.btn_act_quick_regis_submit);
		Host.until(() -> "推荐人手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		Host.type(reg, R.id.edit_act_quick_regis_recommend_code, referrer.phone);
		tap(reg, R.id.btn_act_quick_regis_submit);
		// Success is marked by the next activity being queued.
		Host.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Store.User u = store.userByPhone(phone);
		assertEquals(referrer.phone, u.referrerPhone);
		// The stored user must carry the corrected referrer and sex "1", and the app must be
		// logged in as that user.
		assertEquals("1", u.sex);
		assertEquals(u.id, UserUtils.getUserInfo(app).getLoginUserId());

		Activity age = Host.next();
		assertTrue(age instanceof QuickRegisterLoginAgeActivity);
		tap(age, R.id.ll_age_level);
		((WheelView) age.findViewById(R.id.wheelview_payment_type)).setCurrentItem(5);
		// Wheel item 5 must confirm as 90后, and the server later holds "90" for it.
		tap(age, R.id.tv_btn_wheel_view_sure);
		assertEquals("90后", ((TextView) age.findViewById(R.id.tv_act_select)).getText().toString());
		tap(age, R.id.btn_act_quick_regis_submit);

		Activity avatar = Host.next();
		assertTrue(avatar instanceof RegisterForThreeActivity);
		// The final submit is not clickable until an avatar has been cropped, so the tap helper
		// would ignore it at this point.
		assertFalse(avatar.findViewById(R.id.btn_act_quick_regis_submit).isClickable());
		tap(avatar, R.id.second_my_info_headImage);
		// The popup's photograph entry must ask for a camera capture into the file named by
		// EXTRA_OUTPUT.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_btn_photograph).performClick();
		IntentForResult camera = shadowOf(avatar).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test plays the camera app: it writes a JPEG to that file before returning RESULT_OK.
		picture(new File(shot.getPath()));
		shadowOf(avatar).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		IntentForResult crop = shadowOf(avatar).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop request must point at the same captured file.
		assertEquals(shot, crop.intent.getData());
		// The cropped picture comes back as a 300 by 300 bitmap in the data extra, which then
		// makes the submit clickable.
		shadowOf(avatar).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		// Clears earlier started activities so that only what the final submit starts is left
		// queued.
		shadowOf(app).clearNextStartedActivities();
		tap(avatar, R.id.btn_act_quick_regis_submit);
		Host.until(avatar::isFinishing);

		assertEquals("90", u.ageGroup);
		assertEquals("小李", u.nick);
		assertFalse(u.headIcon.isEmpty());
		// The session's small avatar is the server's v2 base URL joined with the stored icon path.
		assertEquals(server.v2Url() + u.headIcon, UserUtils.getUserInfo(app).getSmallHeadIcon());
		Activity offer = Host.next();
		assertTrue(offer instanceof ServeAdActivity);
		tap(offer, R.id.btn_act_personal_on_line_communication);
		assertEquals(IndexActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** Registration checks: an already registered phone shows the overlay (go login closes the screen); get code without a phone; the submit checks in their order; a wrong SMS code (the server's answer). */
	@Test
	public void registrationChecks() throws Exception {
		store.addUser("13811110015", "abc123", "小五", "1", "90");
		Activity taken = Host.start(new Intent(app, QuickRegistrationActivity.class));
		Host.type(taken, R.id.edit_act_quick_regis_phone_number, "13811110015");
		// Typing a registered phone, without any tap, must bring up the overlay once the server
		// has checked it.
		Host.until(() -> taken.findViewById(R.id.rl_act_register_already_registered).isShown());
		tap(taken, R.id.tv_act_quick_register_go_login);
		assertTrue(taken.isFinishing());

		Activity reg = Host.start(new Intent(app, QuickRegistrationActivity.class));
		tap(reg, R.id.btn_act_quick_regis_get_autocode);
		// Without a phone, the code request is refused on the device.
		assertEquals(str(R.string.str_hint_not_phone), ShadowToast.getTextOfLatestToast());
		Host.type(reg, R.id.edit_act_quick_regis_phone_number, "13811110025");
		phoneChecked(reg);
		Host.type(reg, R.id.edit_act_quick_regis_auth_code, "123456");
		submitShows(reg, R.string.str_hint_not_password);
		Host.type(reg, R.id.edit_act_quick_regis_new_password, "abc12");
		// abc12 has five characters and gets the same message as an empty password, so six is the
		// shortest password accepted here.
		submitShows(reg, R.string.str_hint_not_password);
		Host.type(reg, R.id.edit_act_quick_regis_new_password, "abc123");
		Host.type(reg, R.id.edit_act_quick_regis_new_password_again, "abc124");
		// Checks fire in order: password length, then the match of both password fields, then the
		// nickname, then the referrer format.
		submitShows(reg, R.string.str_act_quick_registration_tv_password_wrong);
		Host.type(reg, R.id.edit_act_quick_regis_new_password_again, "abc123");
		submitShows(reg, R.string.str_act_quick_registration_tv_called_not_null);
		Host.type(reg, R.id.edit_act_quick_regis_called, "小六");
		// A seven-digit referrer fails its format check on the device.
		Host.type(reg, R.id.edit_act_quick_regis_recommend_code, "1381111");
		submitShows(reg, R.string.str_act_quick_register_recomment_wrong);
		// An empty referrer is accepted, so this submit reaches the server, which rejects the
		// made-up code 123456.
		Host.type(reg, R.id.edit_act_quick_regis_recommend_code, "");
		tap(reg, R.id.btn_act_quick_regis_submit);
		Host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, no user is created and no screen is opened.
		assertNull(store.userByPhone("13811110025"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Registration, other ways through steps 2 and 3: skip both (no age group, no avatar), or take the avatar from the gallery. */
	@Test
	public void registrationSkipOrGallery() throws Exception {
		// The user starts with an empty age group, so the skip can be checked to leave it empty.
		Store.User skip = store.addUser("13811110035", "abc123", "小跳", "2", "");
		Host.login(skip.phone, "abc123");
		Activity age = Host.start(stepIntent(QuickRegisterLoginAgeActivity.class, skip));
		// Skipping both steps must still reach the offer screen and send nothing, so the age group
		// and icon stay empty.
		jump(age);
		Activity avatar = Host.next();
		jump(avatar);
		Host.until(avatar::isFinishing);
		assertTrue(Host.next() instanceof ServeAdActivity);
		assertEquals("", skip.ageGroup);
		assertEquals("", skip.headIcon);

		// the age group shown when the wheel opens is the one confirmed and sent without scrolling
		age = Host.start(stepIntent(QuickRegisterLoginAgeActivity.class, skip));
		// Opens the wheel and confirms it without scrolling.
		tap(age, R.id.ll_age_level);
		tap(age, R.id.tv_btn_wheel_view_sure);
		assertEquals("50后", ((TextView) age.findViewById(R.id.tv_act_select)).getText().toString());
		tap(age, R.id.btn_act_quick_regis_submit);
		// The age travels to the next step as the agelevel extra.
		assertEquals("50后", shadowOf(age).getNextStartedActivityForResult().intent.getStringExtra("agelevel"));

		Store.User pick = store.addUser("13811110045", "abc123", "小图", "2", "");
		Host.login(pick.phone, "abc123");
		// Starts step three directly with age 80后, which the server must store as "80".
		avatar = Host.start(stepIntent(RegisterForThreeActivity.class, pick).putExtra("agelevel", "80后"));
		tap(avatar, R.id.second_my_info_headImage);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_btn_album).performClick();
		IntentForResult gallery = shadowOf(avatar).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The picked file lives in the cache directory, and its file URI is returned as the
		// gallery result.
		File photo = new File(app.getCacheDir(), "gallery.jpg");
		picture(photo);
		shadowOf(avatar).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(avatar).getNextStartedActivityForResult();
		// The crop must be asked for the picked file's path.
		assertEquals(photo.getPath(), crop.intent.getData().getPath());
		shadowOf(avatar).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		tap(avatar, R.id.btn_act_quick_regis_submit);
		Host.until(avatar::isFinishing);
		assertEquals("80", pick.ageGroup);
		assertFalse(pick.headIcon.isEmpty());
	}

	/** The agreement link of the registration screen opens the server's agreement page. */
	@Test
	public void agreementPage() throws Exception {
		tap(Host.start(new Intent(app, QuickRegistrationActivity.class)), R.id.tv_act_quick_regis_userpromiss_second);
		Activity page = Host.next();
		assertTrue(page instanceof UserPromiss);
		// The page must be loaded from the server's v2 base URL plus the agreement path.
		assertEquals(server.v2Url() + "static/help/use_protocol.html",
				shadowOf((WebView) page.findViewById(R.id.web_user_promiss)).getLastLoadedUrl());
	}

	/** Settings, change password: the server takes the new one and the login screen opens. */
	@Test
	public void changePassword() throws Exception {
		Store.User u = store.addUser("13811110007", "abc123", "小七", "2", "90");
		Host.login(u.phone, "abc123");
		tap(Host.start(new Intent(app, SetSecond.class)), R.id.second_set_tv_password);
		Activity change = Host.next();
		assertTrue(change instanceof ChangeThePasswordActivity);
		Host.type(change, R.id.edit_act_change_pass_word, "abc123");
		Host.type(change, R.id.edit_act_change_password_new, "xyz789");
		Host.type(change, R.id.edit_act_login_password_verify, "xyz789");
		tap(change, R.id.btn_act_change_submit);
		Host.until(change::isFinishing);
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Logs in again with the new password to check that the server took it.
		Host.login(u.phone, "xyz789");
	}

	/** Password change checks: new password too short, confirmation differs, old password wrong (the server's answer). */
	@Test
	public void changePasswordChecks() throws Exception {
		Store.User u = store.addUser("13811110017", "abc123", "小七", "2", "90");
		Host.login(u.phone, "abc123");
		Activity change = Host.start(new Intent(app, ChangeThePasswordActivity.class));
		Host.type(change, R.id.edit_act_change_pass_word, "abc123");
		Host.type(change, R.id.edit_act_change_password_new, "xyz78");
		tap(change, R.id.btn_act_change_submit);
		// xyz78 has five characters, so the length check fires before the still empty confirmation
		// is looked at.
		assertEquals(str(R.string.str_act_registration_password_hint), ShadowToast.getTextOfLatestToast());
		Host.type(change, R.id.edit_act_change_password_new, "xyz789");
		Host.type(change, R.id.edit_act_login_password_verify, "xyz780");
		tap(change, R.id.btn_act_change_submit);
		assertEquals(str(R.string.str_hint_passwprd_sure_not), ShadowToast.getTextOfLatestToast());
		// With a valid new pair, the wrong old password reaches the server and is refused there.
		Host.type(change, R.id.edit_act_change_pass_word, "abc124");
		Host.type(change, R.id.edit_act_login_password_verify, "xyz789");
		tap(change, R.id.btn_act_change_submit);
		Host.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
	}

	/** Me, Settings, log out: the session is gone, the home screen closes and the landing screen opens. */
	@Test
	public void logOut() throws Exception {
		Store.User u = store.addUser("13811110008", "abc123", "小八", "1", "90");
		Host.login(u.phone, "abc123");
		Activity index = Host.start(new Intent(app, IndexActivity.class));
		ViewGroup tabs = (ViewGroup) index.findViewById(R.id.tab_indexview);
		// The fifth tab, at index 4, opens the Me page.
		tabs.getChildAt(4).performClick();
		// The settings entry exists only once that page is built, so the test waits for it.
		Host.until(() -> index.findViewById(R.id.personal_second_tv_set) != null);
		tap(index, R.id.personal_second_tv_set);
		Activity settings = Host.next();
		assertTrue(settings instanceof SetSecond);
		tap(settings, R.id.second_set_tv_exit);
		Host.until(settings::isFinishing);

		assertEquals(IsloginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(str(R.string.str_hint_loginout_success), ShadowToast.getTextOfLatestToast());
		assertTrue(index.isFinishing());
		assertFalse(UserUtils.isLogin(app));
		// The saved password is wiped along with the session.
		assertEquals("", app.getSharedPreferences("sp_oto_user", 0).getString("password", ""));
		// The server must also mark the user offline.
		assertFalse(u.online);
	}

	/** Forgot password from the login screen: SMS code, new password; the login takes it. */
	@Test
	public void resetPassword() throws Exception {
		Store.User u = store.addUser("13811110009", "abc123", "小九", "1", "90");
		tap(Host.start(new Intent(app, LoginActivity.class)), R.id.tv_act_login_retrieve_password);
		Activity reset = Host.next();
		assertTrue(reset instanceof RetrievePasswordActivity);
		Host.type(reset, R.id.edit_act_retrieve_phone_number, u.phone);
		tap(reset, R.id.btn_act_retrieve_get_autocode);
		Host.until(() -> store.lastCheckCode(u.phone) != null);
		// Types the code that the store recorded for this phone.
		Host.type(reset, R.id.edit_act_retrieve_auth_code, store.lastCheckCode(u.phone));
		Host.type(reset, R.id.edit_act_retrieve_new_password, "new456");
		Host.type(reset, R.id.edit_act_retrieve_new_password_again, "new456");
		tap(reset, R.id.btn_act_retrieve_submit);
		Host.until(reset::isFinishing);
		// Logs in with the new password, which must now be the one the server holds.
		Host.login(u.phone, "new456");
		assertEquals(u.id, UserUtils.getUserInfo(app).getLoginUserId());
	}

	/** Password reset checks: a code for an unregistered phone, a wrong SMS code (the server's answers). */
	@Test
	public void resetPasswordChecks() throws Exception {
		Store.User u = store.addUser("13811110019", "abc123", "小九", "1", "90");
		Activity reset = Host.start(new Intent(app, RetrievePasswordActivity.class));
		Host.type(reset, R.id.edit_act_retrieve_phone_number, "13811110029");
		tap(reset, R.id.btn_act_retrieve_get_autocode);
		// The server refuses a code request for a phone it does not know.
		Host.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		Host.type(reset, R.id.edit_act_retrieve_phone_number, u.phone);
		Host.type(reset, R.id.edit_act_retrieve_auth_code, "000000");
		Host.type(reset, R.id.edit_act_retrieve_new_password, "new456");
		Host.type(reset, R.id.edit_act_retrieve_new_password_again, "new456");
		tap(reset, R.id.btn_act_retrieve_submit);
		Host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reset.isFinishing());
		// The old password still works, so the refused reset changed nothing.
		Host.login(u.phone, "abc123");
	}

	// ---------------------------------------------------------------- helpers

	/** A user's tap: only a shown, enabled, clickable view takes it. */
	private static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A hidden, disabled or unclickable view ignores the tap without failing, so callers check
		// the effect rather than the tap.
		if (view.isShown() && view.isEnabled() && view.isClickable()) {
			view.performClick();
		}
	}

	/** Submit does nothing until the phone check has come back; then, with the code empty, it asks for the code. */
	private static void phoneChecked(Activity reg) throws Exception {
		Host.until(() -> {
			tap(reg, R.id.btn_act_quick_regis_submit);
			// Each try taps submit again, and the code hint toast appears only once the phone
			// check has answered.
			return reg.getString(R.string.str_hint_not_autocode).equals(ShadowToast.getTextOfLatestToast());
		});
	}

	private static void submitShows(Activity reg, int message) {
		tap(reg, R.id.btn_act_quick_regis_submit);
		assertEquals(reg.getString(message), ShadowToast.getTextOfLatestToast());
	}

	/** The intent that the previous registration step builds for a user who has just registered. */
	private Intent stepIntent(Class<?> step, Store.User u) {
		// Carries the same extras as the previous step: the new user's id, sex and nickname.
		return new Intent(app, step).putExtra("userInfoId", u.id).putExtra("sex", u.sex).putExtra("nickName", u.nickName());
	}

	/** The title's "skip" button. */
	private static void jump(Activity step) {
		((TitleLayout) step.findViewById(R.id.title)).getTitleTextView("str_title_tv_jump").performClick();
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private String str(int id) {
		return app.getString(id);
	}

	private static int shownCount(Activity landing) throws Exception {
		TextView count = (TextView) landing.findViewById(R.id.tv_act_index_always_join);
		// Waits until the server's count has been filled in before parsing it.
		Host.until(() -> count.getText().length() > 0);
		// The number is taken from text shaped like 已有 N 人加入; any other text fails, with the shown
		// text as the message.
		Matcher m = Pattern.compile("已有 (\\d+) 人加入").matcher(count.getText());
		assertTrue(count.getText().toString(), m.find());
		return Integer.parseInt(m.group(1));
	}

	/** What the camera app writes to the file it was given. */
	private static void picture(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 640 by 480 JPEG at quality 80 gives the screen a real, decodable photo.
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
	}
}
