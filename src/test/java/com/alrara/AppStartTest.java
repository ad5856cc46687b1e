/*
 * Each test drives the launch flow through AppTest's open and next helpers, which check which
 * screen was started and then build it. The first test runs with a fresh first-open flag, so
 * WelcomeActivity hands on to the guide, and the guide's start button hands on to login. The
 * second test clears that flag before anything opens, so WelcomeActivity goes straight to login.
 */
package com.alrara;

import android.widget.EditText;

import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.ui.activity.GuidePageActivity;
import com.alrara.ui.activity.LoginActivity;
import com.alrara.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as Android would (the manifest's launcher, WelcomeActivity), follows each screen
 * it opens until the login screen shows, and saves a screenshot of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

	@Test
	public void firstRunShowsTheGuideThenLogin() throws Exception {
		WelcomeActivity welcome = open(WelcomeActivity.class, null);
		// WelcomeActivity does not stay open: it finishes as soon as it has started the next
		// screen.
		assertTrue(welcome.isFinishing());
		GuidePageActivity guide = next(welcome, GuidePageActivity.class);
		screenshot(guide, "1-guide");
		guide.findViewById(R.id.btn_guide_start).performClick();
		LoginActivity login = next(guide, LoginActivity.class);
		assertNotNull(login.findViewById(R.id.et_name));
		screenshot(login, "2-login");
	}

	@Test
	public void laterRunGoesStraightToLogin() {
		// This must happen before WelcomeActivity is built, because the flag is read when that
		// screen is set up.
		new GlobalSharedPreference().setIsFirstOpen(false);
		WelcomeActivity welcome = open(WelcomeActivity.class, null);
		LoginActivity login = next(welcome, LoginActivity.class);
		// An instanceof check is false for null, so this one line checks that the field exists and
		// that it is an EditText.
		assertTrue(login.findViewById(R.id.et_name) instanceof EditText);
	}
}
