package com.velvatec.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.velvatec.android.app.ui.GuideActivity;
import com.velvatec.android.app.ui.LaunchActivity;
import com.velvatec.android.app.ui_v2_0.IsloginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Boot and route, the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Host.backend();
	}

	/** The first run routes to the guide, whose start button leads to the landing screen; the next run goes there directly. */
	@Test
	public void firstRunShowsGuideThenLanding() throws Exception {
		Host.launch();
		Host.run(1100);
		Activity guide = Host.next();
		assertTrue(guide instanceof GuideActivity);
		guide.findViewById(R.id.tv_show).performClick();
		assertEquals(IsloginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		Host.launch();
		Host.run(1100);
		assertTrue(Host.next() instanceof IsloginActivity);
	}

	/** Leaving the splash within its second opens nothing after it. */
	@Test
	public void leavingSplashEarlyOpensNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(LaunchActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
				.setup().pause().stop().destroy();
		Host.run(1100);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
