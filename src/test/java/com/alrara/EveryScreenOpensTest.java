/*
 * The first test logs in through the UI and sets up server data: a panel, its kit devices and a
 * scene. It then builds every activity the package manager lists for the app, each with the intent
 * extras named for it in a map. The second test inflates each file found in src/main/res/layout.
 * Both tests catch every Throwable per item, gather the messages and fail once at the end, so one
 * broken screen or layout does not hide the others.
 */
package com.alrara;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrara.bean.DevicesBean;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.model.DeviceModel;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.ISceneAddService;
import com.alrara.service.IZigSelectService;
import com.alrara.service.ServiceFactory;
import com.alrara.setting.install.bindsp.BindSPServiceImpl;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.utils.UserTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity of the manifest opens, logged in with a user who owns a house with a bound smart
 * panel and a scene, with the extras its starters put; and every layout of res/layout inflates.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenOpensTest extends AppTest {

	@Test
	public void everyActivityOpensWithItsStartersExtras() throws Exception {
		// Logging in through the UI leaves GlobalManager holding the user and house the lookups
		// below use.
		DeviceMainActivity main = loginToMain(newUserWithHouse());
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		HouseInfoModel house = GlobalManager.getinstance().getLastHouseInfo(userid);
		String houseid = house.getHouseid();
		// This is the first room row in the local database; the house was made with a kitchen and
		// a living room.
		String roomid = ((RoomModel) DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).loadAll().get(0)).getRoomid();
		Map<?, ?> sp = (Map<?, ?>) new BindSPServiceImpl().bindSP(userid, roomid, "SP0000000000001", "Smart panel", "01",
				"SP0000000000001", houseid).getResultData();
		// The bind result is read as a map, and its deviceid entry is the new panel's id.
		String spid = (String) sp.get("deviceid");
		IZigSelectService zig = ServiceFactory.build(IZigSelectService.class);
		// selectZigList lists the devices under a device: under the panel it gives the kit, and
		// under the kit it gives the device used as the light.
		String kitid = zig.selectZigList(spid).getData().get(0).getDeviceid();
		DeviceModel light = zig.selectZigList(kitid).getData().get(0);
		// The scene has one action: operation 01 on the light with delay 0.
		DevicesBean on = new DevicesBean();
		on.setDeviceid(light.getDeviceid());
		on.setOperation("01");
		on.setDelaytime("0");
		String sceneid = ServiceFactory.build(ISceneAddService.class).addUserScenes(userid, "Evening",
				Collections.singletonList(on), "5", houseid, "1", light.getDeviceid()).getResultData().getSceneid();
		// This JSON is the key list the key setting screens read: key 1, named Ceiling light, tied
		// to the room and the scene above.
		String panels = "[{\"panelid\":\"1\",\"panelname\":\"Ceiling light\",\"roomid\":\"" + roomid + "\",\"sceneid\":\"" + sceneid + "\"}]";
		// The array holds key and value pairs; the same pairs serve every kit screen that reads
		// the panel's extras.
		String[] spKeys = {"DEVICEID", spid, "DEVICESERIAL", "SP0000000000001", "DEVICENAME", "Smart panel", "SPMACADDRESS", "SP0000000000001"};
		// The same string is saved in preferences and passed as KITRESULT, so both places the kit
		// screens read agree.
		String kits = "01,01;HomeNet,secret;SP0000000000001";
		new GlobalSharedPreference().setKitList(kits); // as KitListActivity saves it for ZigbeeListActivity

		// activity -> the extras its starters put (key, value, ...); activities not named here are started with none
		Map<String, Object[]> extras = new HashMap<>();
		extras.put("DeviceSettingActivity2", new Object[]{"deviceid", light.getDeviceid(), "roomid", roomid, "type", "03", "dengkongORscenes", 1, "panellist", panels});
		extras.put("DeviceSettingActivity4", new Object[]{"deviceid", light.getDeviceid(), "roomid", roomid, "type", "04", "dengkongORscenes", 1, "panellist", panels});
		extras.put("WorkflowDetailActivity_Scene", new Object[]{"sceneimg", "5", "panelid", "1", "deviceid", light.getDeviceid(), "sceneid", sceneid, "panelname", "Ceiling light"});
		extras.put("WorkflowDetailActivity", new Object[]{"sceneid", sceneid, "sceneimg", "5", "scenename", "Evening"});
		extras.put("WorkflowAddActivity", new Object[]{"deviceid", light.getDeviceid(), "panelid", "1"}); // no starter: the extras it reads
		extras.put("PanleSceneAddActivity", new Object[]{"deviceid", light.getDeviceid(), "panelid", "1"});
		extras.put("AddDeviceActivity", new Object[]{"MACADDESS", light.getDeviceserial(), "TYPE", "01", "DEVICEID", light.getDeviceid(), "ROOMID", roomid});
		extras.put("AddKitActivity", spKeys);
		extras.put("SettingKitListActivity", spKeys);
		extras.put("AddKitProgressActivity", spKeys);
		// concat returns a copy with the pair added, so spKeys stays unchanged for the other
		// screens: 8 entries become 10.
		extras.put("KitListActivity", concat(spKeys, "KITRESULT", kits));
		extras.put("AddKitGuideActivity", concat(spKeys, "KITRESULT", kits));
		extras.put("SettingZigbeeListActivity", new Object[]{"deviceid", kitid});
		extras.put("PanleSettingZigbeeListActivity", new Object[]{"deviceid", kitid});
		extras.put("EditRoomActivity", new Object[]{"ROOMID", roomid});
		extras.put("HouseInfoActivity", new Object[]{"houseid", houseid, "housename", house.getHousename()});
		extras.put("MailSendingActivity", new Object[]{"email", "someone@mail.test"});
		// These are Integer values, so the loop puts them as int extras; as strings, an int reader
		// would get its default.
		extras.put("RoomListActivity", new Object[]{"KITCHENNUM", 1, "LINVINGROOMNUM", 1, "BEDROOMNUM", 0, "BATHROOMNUM", 0, "STUDYROOMNUM", 0, "OTHERSROOMNUM", 0});
		extras.put("SettingAddSmartPanelPairingActivity", new Object[]{"BLUETOOTHNAME", "Panel-1", "BLUETOOTHPWD", "123456"});
		extras.put("SettingEditRoomActivity", new Object[]{"HASADDBUTTON", true});
		extras.put("SignupRegisterSuccessfullyActivity", new Object[]{"account_activity", "AccountActivity"});
		extras.put("SignupCreateNewHouseActivity", new Object[]{"account_activity", "AccountActivity"});
		extras.put("SignupInvitedActivity", new Object[]{"username", "someone", "password", "secret"});

		List<String> failures = new ArrayList<>();
		// GET_ACTIVITIES returns every activity declared in the manifest, so a newly added screen
		// is covered with no extras unless the map names it.
		ActivityInfo[] activities = main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo info : activities) {
			// Map keys are simple class names: the part after the last dot of the full name.
			String name = info.name.substring(info.name.lastIndexOf('.') + 1);
			try {
				Intent intent = new Intent().setClassName(main, info.name);
				Object[] e = extras.containsKey(name) ? extras.get(name) : new Object[0];
				// Even indexes are keys and odd indexes their values. An odd-length array throws
				// here, and the catch records that as this screen's failure.
				for (int i = 0; i < e.length; i += 2) {
					if (e[i + 1] instanceof Integer) intent.putExtra((String) e[i], (Integer) e[i + 1]);
					else if (e[i + 1] instanceof Boolean) intent.putExtra((String) e[i], (Boolean) e[i + 1]);
					else intent.putExtra((String) e[i], (String) e[i + 1]);
				}
				@SuppressWarnings("unchecked")
				Activity a = Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), intent).setup().get();
				// Waiting until background tasks are done means errors in their results are raised
				// while this screen is being checked.
				settle();
				// a screen shows its content view, or (the launcher, the QR scanner) hands on to the next one
				assertTrue("no content view", ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount() > 0
						|| shadowOf(a).peekNextStartedActivity() != null);
			} catch (Throwable t) {
				failures.add(name + ": " + t);
			}
		}
		assertTrue(activities.length + " activities, these failed:\n" + String.join("\n", failures), failures.isEmpty());
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		// A bare Activity gives the inflater a context and theme.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> failures = new ArrayList<>();
		// The path is relative to the working directory of the test run.
		String[] layouts = new File("src/main/res/layout").list();
		for (String file : layouts) {
			// The name ends at the first dot, so hall.xml gives hall. An unknown name makes
			// getIdentifier return 0, and inflating 0 throws, which counts as a failure.
			String name = file.substring(0, file.indexOf('.'));
			try {
				int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
				// The FrameLayout parent lets root layout params resolve; attachToRoot false keeps
				// the view out of it.
				LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false);
			} catch (Throwable t) {
				failures.add(name + ": " + t);
			}
		}
		assertTrue(layouts.length + " layouts, these failed:\n" + String.join("\n", failures), failures.isEmpty());
	}

	private static Object[] concat(Object[] a, Object... b) {
		Object[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/** Runs the main looper until the app's background tasks are done and their results shown. */
	private static void settle() throws Exception {
		// UserTask's private static executor is read by reflection, so this depends on the field
		// name sExecutor.
		Field f = UserTask.class.getDeclaredField("sExecutor");
		f.setAccessible(true);
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
		// All three must hold together: a finished task posts its result to the main looper, and
		// handling that post may queue another task. waitFor fails after ten seconds.
		waitFor("background tasks", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}
}
