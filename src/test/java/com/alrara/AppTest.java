package com.alrara;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alrara.dao.DatabaseHelper;
import com.alrara.service.IRegisterService;
import com.alrara.service.ServiceFactory;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.activity.HouseListActivity;
import com.alrara.ui.activity.LoginActivity;
import android.widget.ListView;
import android.widget.EditText;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import smarthomeserver.SmartHomeServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's Robolectric tests: one SmartHomeServer stand-in on loopback for the whole JVM
 * (api.URLHelper reads its address from the system property smarthome.host once), a fresh local
 * database for every test, and helpers to follow the screens the app starts.
 */
public abstract class AppTest {

	static {
		if (System.getProperty("smarthome.host") == null) {
			System.setProperty("smarthome.host", SmartHomeServer.start(0).getHost());
		}
	}

	@Before
	public void freshDatabase() {
		DatabaseHelper.destory();
		DatabaseHelper.init();
	}

	private static int users;

	/** Registers a new user at the server through the app's register service; returns its login name. */
	protected static String newUser() throws Exception {
		String name = "user" + System.nanoTime() + "_" + (++users);
		assertTrue(ServiceFactory.build(IRegisterService.class)
				.register(name, String.valueOf(System.nanoTime()), name + "@mail.test", "secret", "").isSuccess());
		return name;
	}

	/** A new user who owns the house "Home" with a kitchen (type 1) and a living room (type 2); returns its login name. */
	protected static String newUserWithHouse() throws Exception {
		String name = "user" + System.nanoTime() + "_" + (++users);
		ServiceFactory.build(IRegisterService.class).register(name, String.valueOf(System.nanoTime()), name + "@mail.test", "secret", "");
		String userid = com.alrara.manager.GlobalManager.getinstance().getLastLogonUser().getUserid();
		ServiceFactory.build(com.alrara.service.IAddHouseService.class).addhouse("Home", "Street 1", "note", userid);
		String houseid = com.alrara.manager.GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();
		com.alrara.service.IAddRommService rooms = ServiceFactory.build(com.alrara.service.IAddRommService.class);
		rooms.addRoom(houseid, userid, "Kitchen", "1");
		rooms.addRoom(houseid, userid, "Living room", "2");
		return name;
	}

	/** Logs in on the login screen, as a person would, picks the first house and returns the main screen it opens. */
	protected static DeviceMainActivity loginToMain(String name) throws Exception {
		new GlobalSharedPreference().setIsFirstOpen(false);
		final LoginActivity login = open(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.et_name)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		login.findViewById(R.id.iv_login).performClick();
		waitFor("the house list", () -> shadowOf(login).peekNextStartedActivity() != null);
		final HouseListActivity houses = next(login, HouseListActivity.class);
		final ListView list = houses.findViewById(R.id.listview);
		waitFor("the houses", () -> list.getCount() > 0);
		list.performItemClick(null, 0, 0);
		waitFor("the main screen", () -> shadowOf(houses).peekNextStartedActivity() != null);
		return next(houses, DeviceMainActivity.class);
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	/** Builds and starts the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " but got " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> clz, Intent intent) {
		ActivityController<T> c = intent == null ? Robolectric.buildActivity(clz) : Robolectric.buildActivity(clz, intent);
		return c.setup().get();
	}

	/** Saves what the activity shows as target/screens/NAME.png (needs native graphics mode). */
	protected static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
