package com.velvatec.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * Does the host's part for the start and the tests: the backend stand-in, the settings that point
 * the app at it, the location service binding and connectivity that a phone gives, the looper and
 * clock, and following the activities that one starts.
 */
public final class Host {

	/**
	 * Made once and kept for the JVM. Later calls reuse it but still redo the app-side setup.
	 */
	private static BackendServer server;

	private Host() {
	}

	/** The backend stand-in (one per JVM: each test class runs in a JVM of its own), with the app pointed at it. */
	public static BackendServer backend() throws Exception {
		if (server == null) {
			server = BackendServer.start();
		}
		Application app = RuntimeEnvironment.getApplication();
		// each test begins as a fresh install: the app keeps its user in a static that outlives
		// the application Robolectric makes for each test of a class
		UserUtils.exitLoginUser(app);
		// commit is synchronous, so both addresses are stored before the app reads them.
		app.getSharedPreferences("sp_oto_global", Context.MODE_PRIVATE).edit()
				.putString("server_url", server.v2Url()).putString("do_main", server.v1Url()).commit();
		// Registers this service's binder for the intent, so the app's bindService call is
		// answered with a connection.
		Intent service = new Intent(app, BDLocationService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service,
				new ComponentName(app, BDLocationService.class),
				Robolectric.buildService(BDLocationService.class, service).create().get().onBind(service));
		// Sticky, so a receiver the app registers later still gets this broadcast when it
		// registers.
		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		app.sendStickyBroadcast(connectivity);
		return server;
	}

	/** Runs the main looper and its clock in steps until the condition holds; fails after about 20 s of wall time. */
	public static void until(Callable<Boolean> condition) throws Exception {
		// The deadline is wall time. Each step moves the looper clock 100 ms, but background
		// threads only progress in real time.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			step();
		}
		// One more step after the condition holds lets work posted by the same change run before
		// the caller asserts.
		step();
	}

	/** Lets the main looper run 100 ms of its clock and background threads a moment of real time. */
	public static void step() throws InterruptedException {
		// The order matters: move the clock 100 ms, give background threads 10 ms of real time to
		// post, then run what they posted without moving the clock.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the looper for the given time of its clock. */
	public static void run(long millis) throws InterruptedException {
		// Rounds up to whole 100 ms steps: run(250) takes three steps, 300 ms of clock.
		for (long t = 0; t < millis; t += 100) {
			step();
		}
	}

	/** Starts the activity of an intent as the host does (create, start, resume, visible). */
	public static Activity start(Intent intent) throws Exception {
		// The intent must name a component. An action-only intent fails here.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Launches the app from its launcher intent, as the home screen does. */
	public static Activity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Logs in through the app's own login screen and call; drops the activities that it started. */
	public static void login(String phone, String password) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity login = start(new Intent(app, LoginActivity.class));
		type(login, R.id.edit_act_login_phone_number, phone);
		type(login, R.id.edit_act_login_password, password);
		login.findViewById(R.id.btn_act_login_login).performClick();
		// Waits up to 20 s for the login call to answer and the screen to finish.
		until(() -> login.isFinishing());
		// Drains both queues so a later next() or for-result check does not pick up the screen
		// that login opened.
		while (shadowOf(app).getNextStartedActivity() != null || shadowOf(login).getNextStartedActivityForResult() != null) {
			// the home screen that login opens; the test starts what it needs
		}
	}

	/** Types text into an activity's edit field. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The text a text view of an activity shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The next activity that the app asked to start, started; null when none. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// An intent with no component, such as a call, ends the chain instead of being started.
		return intent == null || intent.getComponent() == null ? null : start(intent);
	}

	/** The texts of the visible text views under a view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Anything not VISIBLE, including INVISIBLE, hides its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Saves a PNG of the activity's window under target/screens/. */
	public static File shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Before layout the decor view can be 0×0, and createBitmap refuses a zero size, hence at
		// least 1×1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, so it resolves against the working directory Maven runs tests in.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
