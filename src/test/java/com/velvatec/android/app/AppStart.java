package com.velvatec.android.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=AppStart`. Starts the backend stand-in, launches the app from its
 * launcher intent, lets the looper and clock run, follows each activity that one starts, prints
 * each screen and what it shows, and saves a PNG of it under target/screens/. Then launches the
 * app a second time, as a user reopening it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// backend() also clears the saved user and points the app's settings at the server, so the
		// first launch begins as a fresh install.
		System.out.println("backend stand-in at " + Host.backend().v2Url());
		int screen = 0;
		for (int launch = 1; launch <= 2; launch++) {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity activity = Host.start(intent);
			while (activity != null) {
				// Three seconds of looper clock per screen, in 100 ms steps, so timers and network
				// answers land before the screen is printed and saved.
				Host.run(3000);
				String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
				System.out.println("== launch " + launch + ", screen " + name + " (" + Host.shot(activity, name) + ")\n"
						+ Host.texts(activity.getWindow().getDecorView()));
				// A launch ends when no activity was asked for. backend() is not called again, so
				// the second launch keeps what the first one saved.
				activity = Host.next();
			}
		}
	}
}
