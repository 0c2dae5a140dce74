/*
 * Robolectric tests for the settings, about, help and feedback screens opened from the home
 * screen's Me tab. They run against an in-process backend and check both the widgets and the
 * backend store's records. Before each test, setUp gets the backend from Host, reuses or adds the
 * fixed test user, and logs in as that user. The navigation helpers build on each other: me()
 * opens IndexActivity on its fifth tab, settings() and about() tap one of its rows, and help()
 * goes through about(). byText walks the visible view tree so views without an id, such as the
 * title's back text, can still be clicked.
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
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.velvatec.android.app.ui.HelpAndFeedbackActivity;
import com.velvatec.android.app.ui.IdeaFeedbackActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.PersonalAboutActivity;
import com.velvatec.android.app.ui_v2_0.MessageRemindSecond;
import com.velvatec.android.app.ui_v2_0.SetSecond;
import com.velvatec.android.app.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.Store;

/** Work status, message reminders, clear cache, about, help, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Fixed phone for every test here; setUp looks it up first and adds the user only when the
	 * store has none with this number, so the phone is never registered twice.
	 */
	private static final String PHONE = "13700000003";
	private static final String PASSWORD = "abc123";

	private BackendServer server;
	/**
	 * The store's own record, read directly after UI actions to see what the server received.
	 */
	private Store.User user;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = Host.backend();
		app = RuntimeEnvironment.getApplication();
		user = server.store.userByPhone(PHONE);
		if (user == null) {
			user = server.store.addUser(PHONE, PASSWORD, "王", "1", "80");
		}
		// Runs only once the user is certain to exist, since it signs in with the same phone and
		// password.
		Host.login(PHONE, PASSWORD);
	}

	/** Pausing orders (switch on) asks first; cancel turns the switch back, confirm stores it; off stores at once. */
	@Test
	public void workStatusSwitch() throws Exception {
		Activity set = settings();
		CompoundButton sw = (CompoundButton) set.findViewById(R.id.second_set_switch_hide_state);
		// An unchecked switch goes with a stored status of "0", which the cancelled attempt below
		// leaves untouched.
		assertFalse(sw.isChecked());
		sw.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The right button is the dialog's cancel: it puts the switch back without sending
		// anything.
		dialog.findViewById(R.id.second_workStatus_dialog_right).performClick();
		assertFalse(sw.isChecked());
		// Lets pending work run before asserting that the store still holds "0", so a request sent
		// by mistake would have time to arrive.
		Host.run(300);
		assertEquals("0", user.workStatus);

		sw.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.second_workStatus_dialog_left).performClick();
		Host.until(() -> "1".equals(user.workStatus));
		// Confirming updates both the server and the user info cached in the app.
		Host.until(() -> "1".equals(UserUtils.getUserInfo(app).getWorkStatus()));
		assertTrue(sw.isChecked());

		// Turning the switch off opens no dialog, so the store is expected to change without any
		// further click.
		sw.performClick();
		Host.until(() -> "0".equals(user.workStatus));
		assertFalse(sw.isChecked());
		assertEquals("0", UserUtils.getUserInfo(app).getWorkStatus());
	}

	/** The reminder switches are sent when leaving by the title's back; settings then shows them off. */
	@Test
	public void messageReminders() throws Exception {
		Activity set = settings();
		set.findViewById(R.id.second_set_tv_remind).performClick();
		Activity remind = Host.next();
		assertTrue(remind instanceof MessageRemindSecond);
		CompoundButton master = (CompoundButton) remind.findViewById(R.id.second_message_remind_state);
		CompoundButton shock = (CompoundButton) remind.findViewById(R.id.second_message_remind_shock_state);
		CompoundButton sound = (CompoundButton) remind.findViewById(R.id.second_message_remind_sound_state);
		assertTrue(master.isChecked() && shock.isChecked() && sound.isChecked());
		// Turning off one sub-switch must not send anything by itself; the 300 ms wait below
		// proves warnType is still "7".
		shock.performClick();
		Host.run(300);
		assertEquals("7", user.warnType);
		// The back entry in the title has no id used here, so it is found by its visible text.
		byText(remind, "返回").performClick();
		// The reminder values are sent only on leaving: "5" with shock off and master on, and
		// warnFlag stays "0".
		Host.until(() -> "5".equals(user.warnType));
		assertEquals("0", user.warnFlag);

		set.findViewById(R.id.second_set_tv_remind).performClick();
		Activity again = Host.next();
		((CompoundButton) again.findViewById(R.id.second_message_remind_state)).performClick();
		byText(again, "返回").performClick();
		Host.until(() -> "1".equals(user.warnFlag));
		assertEquals("1", user.warnType);
		// The settings screen, still open underneath, updates its reminder row label after the
		// change.
		Host.until(() -> "已关闭".equals(Host.text(set, R.id.second_set_tv_remind_state)));
	}

	/** The cache size shows on opening; clearing empties the folder, its subfolders too, shows 0KB and reopening shows 0.0KB. */
	@Test
	public void clearCache() throws Exception {
		// Seeds the cache folder under external storage with one file at its top and one in a
		// subfolder, so clearing must recurse.
		File dir = new File(Environment.getExternalStorageDirectory(), "DingDang");
		new File(dir, "small").mkdirs();
		File voice = new File(dir, "voice.amr");
		try (FileOutputStream out = new FileOutputStream(voice)) {
			// 3072 bytes here plus 1024 in the subfolder make 4096 bytes, which the screen shows
			// as "4.0KB".
			out.write(new byte[3072]);
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, "small/photo.jpg"))) {
			out.write(new byte[1024]);
		}
		Activity set = settings();
		assertEquals("4.0KB", Host.text(set, R.id.second_set_tv_clean_state));
		set.findViewById(R.id.second_set_tv_clean).performClick();
		assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(voice.exists());
		// Right after clearing, the row shows "0KB", but a freshly opened settings screen formats
		// the same empty size as "0.0KB", so both strings are checked.
		assertEquals("0KB", Host.text(set, R.id.second_set_tv_clean_state));
		assertEquals("0.0KB", Host.text(settings(), R.id.second_set_tv_clean_state));
	}

	/** About shows the version; the update check answers that the app is up to date. */
	@Test
	public void aboutAndUpdateCheck() throws Exception {
		Activity about = about();
		assertEquals("2.0 (公测版)", Host.text(about, R.id.tv_act_personal_about_versiona));
		about.findViewById(R.id.rl_act_personal_about_version).performClick();
		// The toast comes after the server answers, so the check waits instead of reading it at
		// once.
		Host.until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Help shows the server's help page. */
	@Test
	public void helpPage() throws Exception {
		Activity help = help();
		String page = shadowOf((WebView) help.findViewById(R.id.personal_second_about_help)).getLastLoadedUrl();
		assertEquals(server.v2Url() + "static/help/help.html", page);
		// Fetches the page from the backend over HTTP; the "\\A" delimiter makes the Scanner
		// return the whole body as a single token.
		try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8")) {
			assertTrue(in.useDelimiter("\\A").next().contains("常见问题"));
		}
	}

	/** Feedback refuses empty content and sends the content and contact. */
	@Test
	public void sendFeedback() throws Exception {
		byText(help(), "意见反馈").performClick();
		Activity feedback = Host.next();
		assertTrue(feedback instanceof IdeaFeedbackActivity);
		EditText idea = (EditText) feedback.findViewById(R.id.edit_act_idea_feedback_idea);
		// Whitespace-only content counts as empty and is refused before any request.
		idea.setText("   ");
		feedback.findViewById(R.id.btn_act_idea_feedback_submit).performClick();
		assertEquals("请填写您的宝贵意见与建议！", ShadowToast.getTextOfLatestToast());
		// Waits, then proves that no feedback reached the store.
		Host.run(300);
		assertTrue(server.store.feedbacks().isEmpty());

		idea.setText("希望增加夜间服务");
		Host.type(feedback, R.id.edit_act_idea_feedback_contact, "wang@example.com");
		feedback.findViewById(R.id.btn_act_idea_feedback_submit).performClick();
		// Success closes the screen, and that is what the test waits for before reading the toast.
		Host.until(() -> feedback.isFinishing());
		assertEquals("您的宝贵意见我们已收到，非常感谢！", ShadowToast.getTextOfLatestToast());
		// The store held no feedback before this point, so the first entry must be this
		// submission.
		Store.Feedback sent = server.store.feedbacks().get(0);
		assertEquals(user.id, sent.userId);
		assertEquals("希望增加夜间服务", sent.content);
		assertEquals("wang@example.com", sent.contactWay);
	}

	/** The Me tab of the home screen. */
	private Activity me() throws Exception {
		Activity index = Host.start(new Intent(app, IndexActivity.class));
		((ViewGroup) index.findViewById(R.id.tab_indexview)).getChildAt(4).performClick();
		Host.run(300);
		return index;
	}

	private Activity settings() throws Exception {
		me().findViewById(R.id.personal_second_tv_set).performClick();
		// Takes the activity started by the tap and checks its type, so a wrong row fails here
		// rather than later.
		Activity set = Host.next();
		assertTrue(set instanceof SetSecond);
		return set;
	}

	private Activity about() throws Exception {
		me().findViewById(R.id.personal_second_tv_about).performClick();
		Activity about = Host.next();
		assertTrue(about instanceof PersonalAboutActivity);
		return about;
	}

	private Activity help() throws Exception {
		about().findViewById(R.id.rl_act_personal_about_help).performClick();
		Activity help = Host.next();
		assertTrue(help instanceof HelpAndFeedbackActivity);
		return help;
	}

	/** The visible text view under an activity that shows exactly this text. */
	private static View byText(Activity activity, String text) {
		// Searches from the decor view so title bars and dialogs' content in the window are
		// included; fails with the text as message when nothing matches.
		View found = find(activity.getWindow().getDecorView(), text);
		assertNotNull(text, found);
		return found;
	}

	private static View find(View view, String text) {
		// A view that is not visible is skipped along with its whole subtree, so a hidden copy of
		// the same text is never returned.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Matches only exact text; the search is depth first and returns the first hit in child
		// order.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
