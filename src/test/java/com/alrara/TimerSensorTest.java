/*
 * Exercises the timer and sensor-rule screens opened from the settings screen. Each test logs in a
 * new user with a house and may set up a panel, its devices and a scene through the services. It
 * then drives the list screens, the add screens, the device and scene pickers and the range slider
 * with clicks and touch events, and finally compares the rows shown with what the timer and sensor
 * services return. forResult records each request it consumes so that result can pass a finished
 * screen's result back to the screen that started it. settings() sets the userid and houseid
 * fields that panelsAndScene, timers and sensorRules read, so every test calls it first.
 */
package com.alrara;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrara.bean.DevicesBean;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.DevicePanelModelImpl;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.DeviceModel;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.gjh.bean.AddTimeDeviceOrSceneBean;
import com.alrara.gjh.bean.Sensitivebean;
import com.alrara.gjh.bean.Timer;
import com.alrara.gjh.view.RangeSeekBar;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IAddMobileTimerService;
import com.alrara.service.IAddSensitiveService;
import com.alrara.service.IDeviceService;
import com.alrara.service.IHouseDeleteService;
import com.alrara.service.ISceneAddService;
import com.alrara.service.ISelectMobileTimerService;
import com.alrara.service.ISelectPanlelistService;
import com.alrara.service.ISelectSensitiveService;
import com.alrara.service.IUpdateDeviceService;
import com.alrara.service.ServiceFactory;
import com.alrara.setting.install.bindsp.IBindSPService;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.activity.AddSensitiveActivity;
import com.alrara.ui.activity.AddTimeActivity;
import com.alrara.ui.activity.SceneAddSelecDevicestActivity;
import com.alrara.ui.activity.ScenesListActivity;
import com.alrara.ui.activity.SensitiveWorkFlowActivity;
import com.alrara.ui.activity.SensorActivity;
import com.alrara.ui.activity.SettingActivity;
import com.alrara.ui.activity.TimeActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.Property;
import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Timers (SettingActivity ll_time: TimeActivity, AddTimeActivity) and sensor rules (ll_chuanganqi:
 * SensorActivity, AddSensitiveActivity) against the SmartHomeServer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerSensorTest extends AppTest {

	/**
	 * Both fields are set by settings() and hold the ids of the logged-in user and that user's
	 * current house for this test.
	 */
	private String userid, houseid;

	/** Logs a new user with a house in and opens the settings screen from the main screen. */
	private SettingActivity settings() throws Exception {
		DeviceMainActivity main = loginToMain(newUserWithHouse());
		// The ids are read right after the login, while that user and house are the ones
		// GlobalManager last recorded.
		userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		houseid = GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();
		// The settings icon on the main screen opens the settings screen, which next asserts.
		main.findViewById(R.id.iv_setting).performClick();
		return next(main, SettingActivity.class);
	}

	/**
	 * Binds a smart panel to the house as the pairing screen does (its kit, devices and panels come
	 * from devices.json), moves the devices into the kitchen, loads the panels into the local tables
	 * as the device tab does, and adds the scene "Good night" through the scene service.
	 */
	private void panelsAndScene() throws Exception {
		// The serial and MAC are built from the house id, so each test's house binds its own
		// panel. Status "0" is expected.
		assertEquals("0", ServiceFactory.build(IBindSPService.class).bindSP(userid, "-1", "SP" + houseid, "Smart panel", "01", "SPMAC" + houseid, houseid).getStatus());
		// The kitchen is found by its name in the local room table, and the first match is used.
		String kitchen = ((RoomModel) new RoomModelImpl().query(new Property[]{RoomModelDao.Properties.Roomname}, new String[]{"Kitchen"}, null, false).get(0)).getRoomid();
		// Each device of the bound panel is moved into the kitchen, and every update has to
		// succeed.
		for (DeviceModel d : ServiceFactory.build(ISelectPanlelistService.class).selectPanlelist(userid, houseid).getData().getDeviceList())
			assertTrue(ServiceFactory.build(IUpdateDeviceService.class).updateDevice(d.getDeviceid(), d.getDevicename(), d.getDeviceserial(), kitchen, userid).isSuccess());
		assertTrue(ServiceFactory.build(IDeviceService.class).selectRoomAndDeviceList(houseid, userid).isSuccess());
		List<DevicesBean> devices = new ArrayList<>();
		devices.add(new DevicesBean());
		// The query has no conditions, so the device id comes from the first panel row in the
		// local table.
		devices.get(0).setDeviceid(((DevicePanelModel) new DevicePanelModelImpl().query(new Property[0], new String[0], null, false).get(0)).getDeviceid());
		// The operation string is passed exactly as written, including its leading space.
		devices.get(0).setOperation(" 0x00");
		// Later tests expect the timer's and the rule's scene to carry scene image "3", as passed
		// here.
		assertEquals("0", ServiceFactory.build(ISceneAddService.class).addUserScenes(userid, "Good night", devices, "3", houseid, null, null).getStatus());
	}

	/**
	 * A single bean of type "9" with every other field left at its default. It is used for timers
	 * and rules created directly through the services.
	 */
	private static List<AddTimeDeviceOrSceneBean> sunShade() {
		List<AddTimeDeviceOrSceneBean> devices = new ArrayList<>();
		devices.add(new AddTimeDeviceOrSceneBean());
		devices.get(0).setDevicetype("9");
		return devices;
	}

	/**
	 * The timers the server holds for this user and house, in the server's order. Tests read index
	 * 0 as the newest or only timer.
	 */
	private Timer[] timers() throws Exception {
		return ServiceFactory.build(ISelectMobileTimerService.class).selectMobileTimers(userid, houseid).getData().getResultData().getTimes();
	}

	/**
	 * The sensor rules the server holds for this user and house, read by index in the server's
	 * order.
	 */
	private List<Sensitivebean> sensorRules() throws Exception {
		return ServiceFactory.build(ISelectSensitiveService.class).selectSensitivesList(userid, houseid).getData().getList();
	}

	/** Type and operation of each device sent, e.g. "9 0x01 0x00 0x64". */
	private static List<String> sent(List<AddTimeDeviceOrSceneBean> devices) {
		List<String> l = new ArrayList<>();
		for (AddTimeDeviceOrSceneBean d : devices) {
			// The bean is turned into a Gson tree so its fields are read by their JSON names. Gson
			// leaves null fields out of the tree, so a bean missing either field fails here.
			JsonObject o = new Gson().toJsonTree(d).getAsJsonObject();
			l.add(o.get("devicetype").getAsString() + " " + o.get("oper").getAsString());
		}
		return l;
	}

	/** The row at position i of a list, once the list has it. */
	private static View row(final ListView list, final int i) throws Exception {
		// The adapter fills in the background, so the test waits until it has more than i items
		// before laying out the list.
		waitFor("row " + i, () -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		// Under Robolectric the list has no child views until it is measured and laid out. A fixed
		// 480 by 800 frame creates the visible rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// The child index is the position minus the first visible position, as ListView keeps only
		// visible rows as children.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int background(View v, int id) {
		// Robolectric records the resource a drawable was loaded from. This lets the backgrounds
		// be compared with R.drawable ids.
		return shadowOf(v.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Builds the activity that from started for a result. */
	private static <T extends Activity> T forResult(Activity from, Class<T> clz, ShadowActivity.IntentForResult[] request) {
		// The one-element array serves as an out-parameter: the started request is stored for
		// result while the built activity is returned.
		request[0] = shadowOf(from).getNextStartedActivityForResult();
		// The started class is checked before building, so a tap that opens the wrong screen fails
		// here.
		assertEquals(clz.getName(), request[0].intent.getComponent().getClassName());
		return Robolectric.buildActivity(clz, request[0].intent).setup().get();
	}

	private static void result(Activity to, ShadowActivity.IntentForResult request, Activity from) {
		// The screen must have finished itself before its result counts.
		assertTrue(from.isFinishing());
		// receiveResult matches the result to the original request by its intent, so the request
		// code stored by forResult reaches the right handler.
		shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Taps the text shown on a screen (the tap goes to the nearest view that listens for clicks). */
	private static void tap(Activity a, String text) {
		// The search starts from the decor view, so it covers every view in the activity's window.
		View v = find(a.getWindow().getDecorView(), text);
		assertNotNull(text, v);
		// Labels often have no listener themselves, so the loop climbs to the nearest ancestor
		// that has one. If none has a listener, the climb leaves the view tree and throws.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	private static View find(View v, String text) {
		// Only an exact, whole match of the text counts.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		// The search is depth-first in child order, and the first match wins, so with duplicate
		// labels the earlier one in the tree is tapped.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	/**
	 * On a timer or sensor rule screen: picks Ceiling light, Sun shade, LED red and Ceiling light on
	 * the device tab, switches Sun shade on, removes the first Ceiling light, switches the other on
	 * and off; picks the scene Good night twice on the scene tab and removes one of them.
	 */
	private static void devicesAndScene(Activity add) throws Exception {
		// One request holder is reused, because each picker's result is delivered before the next
		// picker starts.
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		// The device tab has to be selected before the add button opens the device picker.
		add.findViewById(R.id.device).performClick();
		// Each pick opens a new picker, and the picks are appended in this order. The list
		// therefore starts as Ceiling light, Sun shade, LED red, Ceiling light.
		for (String panel : new String[]{"Ceiling light", "Sun shade", "LED red", "Ceiling light"}) {
			add.findViewById(R.id.add_device_or_scenes).performClick();
			SceneAddSelecDevicestActivity picker = forResult(add, SceneAddSelecDevicestActivity.class, request);
			tap(picker, panel);
			result(add, request[0], picker);
		}
		ListView devices = (ListView) add.findViewById(R.id.listview_add_scene_devices);
		// Row 1, Sun shade, is switched on before the first row is removed.
		row(devices, 1).findViewById(R.id.togglebtn_on_off).performClick();
		// Removing row 0 shifts the rest up, leaving Sun shade, LED red and Ceiling light, which
		// the next two assertions confirm.
		row(devices, 0).findViewById(R.id.ibtn_delete).performClick();
		assertEquals("Sun shade", text(row(devices, 0), R.id.tv_add_scene_device_name));
		assertEquals(3, devices.getAdapter().getCount());
		// Row 2, the remaining Ceiling light, is toggled twice, so it ends up off.
		for (int i = 0; i < 2; i++)
			row(devices, 2).findViewById(R.id.togglebtn_on_off).performClick();

		// The scene tab swaps the add button over to the scene list.
		add.findViewById(R.id.scenes).performClick();
		// The same first scene is picked twice, which shows that the list accepts a duplicate
		// before one is removed.
		for (int i = 0; i < 2; i++) {
			add.findViewById(R.id.add_device_or_scenes).performClick();
			ScenesListActivity scenes = forResult(add, ScenesListActivity.class, request);
			ListView list = (ListView) scenes.findViewById(R.id.lv_listview);
			// Row 0 is the scene "Good night" created by panelsAndScene.
			list.performItemClick(row(list, 0), 0, 0);
			result(add, request[0], scenes);
		}
		ListView scenes = (ListView) add.findViewById(R.id.listview_add_scene_scenes);
		// Removing the second entry leaves a single "Good night".
		row(scenes, 1).findViewById(R.id.ibtn_delete).performClick();
		assertEquals(1, scenes.getAdapter().getCount());
		assertEquals("Good night", text(row(scenes, 0), R.id.tv_add_scene_scenes_name));
	}

	/** Drags the thumb nearest to from (a fraction of the bar) to to. */
	private static void slide(View bar, float from, float to) {
		// r is 12 dp in pixels, taken as the inset at each end of the bar, and w is the track
		// between the insets. A fraction f maps to x = r + f × w; for example, a 480 px bar at
		// density 1.5 gives r = 18, w = 444, and f = 0.2 lands at 106.8.
		float r = 12 * bar.getResources().getDisplayMetrics().density, w = bar.getWidth() - 2 * r;
		long t = SystemClock.uptimeMillis();
		// Down, move and up come 50 ms apart on one gesture at y = 10, all inside the bar.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + from * w, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, r + to * w, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, r + to * w, 10, 0));
	}

	@Test
	public void timersAreListedAndSwitchedOff() throws Exception {
		SettingActivity settings = settings();
		// The timer "Wake up" at 7:30 is created through the service with the single type "9"
		// device and no scenes, before the timer list is opened.
		ServiceFactory.build(IAddMobileTimerService.class).addOrbindMobileTimer("Wake up", 7, 30, 0, 0, "0", sunShade(),
				new ArrayList<AddTimeDeviceOrSceneBean>(), Integer.parseInt(userid), Integer.parseInt(houseid), -1);
		settings.findViewById(R.id.ll_time).performClick();
		TimeActivity time = next(settings, TimeActivity.class);
		final ListView list = (ListView) time.findViewById(R.id.timer_listview);
		View r = row(list, 0);
		// The row's name and its repeat label are compared as the exact strings the app shows.
		assertEquals("Wake up 每天", text(r, R.id.text_name) + " " + text(r, R.id.text_pc));
		// The type "9" device is shown with the img_tb10 icon, and a new timer's toggle shows
		// btn_on.
		assertEquals(R.drawable.img_tb10, background(r, R.id.img_device_01));
		assertEquals(R.drawable.btn_on, background(r, R.id.image_toggle));

		// Tapping the toggle switches the timer off in the background.
		r.findViewById(R.id.image_toggle).performClick();
		// Switching off is expected to set the item's deleteflag to "1" once the server confirms
		// it.
		waitFor("the timer switched off", () -> "1".equals(((Timer) list.getAdapter().getItem(0)).getDeleteflag()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The row is laid out again before its toggle is read, and it now shows btn_off.
		assertEquals(R.drawable.btn_off, background(row(list, 0), R.id.image_toggle));
		// The server also reports the timer switched off.
		assertEquals("1", timers()[0].getDeleteflag());
	}

	@Test
	public void aTimerIsAddedWithDevicesAndAScene() throws Exception {
		SettingActivity settings = settings();
		// The panel, its devices and the scene have to exist before the add screen's pickers open.
		panelsAndScene();
		settings.findViewById(R.id.ll_time).performClick();
		TimeActivity time = next(settings, TimeActivity.class);
		time.findViewById(R.id.tv_add).performClick();
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		// The add screen is built from the request the list started for a result, so saving can
		// later report back to the list.
		AddTimeActivity add = forResult(time, AddTimeActivity.class, request);
		((EditText) add.findViewById(R.id.name)).setText("Evening");
		((WheelView) add.findViewById(R.id.wheel_hour)).setCurrentItem(21);
		((WheelView) add.findViewById(R.id.wheel_min)).setCurrentItem(45);
		// Opening the repeat option fills repeat_text. It is read through the decor view, and
		// repeattime is later checked as 1.
		add.findViewById(R.id.layout_repeat).performClick();
		assertEquals("一次", text(add.getWindow().getDecorView(), R.id.repeat_text));
		// After this step the devices are Sun shade (on), LED red and Ceiling light (off), and the
		// scenes hold one "Good night".
		devicesAndScene(add);
		add.findViewById(R.id.text_save).performClick();
		// Saving runs in the background, and the add screen finishes once the server accepts the
		// timer.
		waitFor("the timer saved", add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Delivering the add screen's result is what makes the timer list reload.
		result(time, request[0], add);

		View r = row((ListView) time.findViewById(R.id.timer_listview), 0);
		assertEquals("Evening 一次", text(r, R.id.text_name) + " " + text(r, R.id.text_pc));
		assertEquals(R.drawable.img_tb10, background(r, R.id.img_device_01));
		// The first two devices appear as icons img_tb10 and img_tb09.
		assertEquals(R.drawable.img_tb09, background(r, R.id.img_device_02));
		Timer t = timers()[0];
		// The wheels were set to items 21 and 45 and the stored time is 21:45, so each wheel's
		// item index is the hour or minute itself.
		assertEquals("21:45 repeat 1 type 3", t.getHour() + ":" + t.getMinute() + " repeat " + t.getRepeattime() + " type " + t.getTimertype());
		// The devices are sent in list order with the operations the add screen built after the
		// toggles.
		assertEquals("[9 0x01 0x00 0x64, 4 0x00 0x04 0x00, 1  0x00]", sent(t.getDevices()).toString());
		assertEquals(1, t.getScenes().size());
		// The scene carries image "3" from panelsAndScene.
		assertEquals("3", t.getScenes().get(0).getSceneimg());
		// A second add screen is opened after a save, and its add button still starts the device
		// picker; forResult asserts the class.
		time.findViewById(R.id.tv_add).performClick();
		AddTimeActivity second = forResult(time, AddTimeActivity.class, request);
		second.findViewById(R.id.add_device_or_scenes).performClick();
		forResult(second, SceneAddSelecDevicestActivity.class, request);
	}

	@Test
	public void aTimerWithoutDevicesOrScenesOrItsHouseIsRefused() throws Exception {
		SettingActivity settings = settings();
		panelsAndScene();
		settings.findViewById(R.id.ll_time).performClick();
		TimeActivity time = next(settings, TimeActivity.class);
		time.findViewById(R.id.tv_add).performClick();
		AddTimeActivity add = forResult(time, AddTimeActivity.class, new ShadowActivity.IntentForResult[1]);
		// The checks run in order: with no name, the name toast is shown first.
		add.findViewById(R.id.text_save).performClick();
		assertEquals("请设定，定时名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.name)).setText("Evening");
		// With a name but no device or scene, the second toast is shown and the screen stays open.
		add.findViewById(R.id.text_save).performClick();
		assertEquals("请添加设备或者场景", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// the house is deleted (from another phone) before the timer is saved: the server refuses it
		add.findViewById(R.id.device).performClick();
		// The device tab is selected, then a single device is picked so that only the server can
		// refuse the save.
		add.findViewById(R.id.add_device_or_scenes).performClick();
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		SceneAddSelecDevicestActivity picker = forResult(add, SceneAddSelecDevicestActivity.class, request);
		tap(picker, "Sun shade");
		result(add, request[0], picker);
		// The house is deleted through the service after the device was picked and before saving.
		assertEquals("0", ServiceFactory.build(IHouseDeleteService.class).deleteUserHouse(houseid, userid).getStatus());
		add.findViewById(R.id.text_save).performClick();
		// The refusal arrives in the background as the add-failed toast.
		waitFor("the refusal", () -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		// The refused timer is not stored on the server.
		assertEquals(0, timers().length);
	}

	@Test
	public void sensorRulesAreListedAndSwitchedOff() throws Exception {
		SettingActivity settings = settings();
		// The rule "Too warm" for the room "Kitchen" is created through the service with the
		// single type "9" device, before the rule list is opened.
		ServiceFactory.build(IAddSensitiveService.class).addOrbindSensitive("Too warm", "2", 20, 30, 1, "0", sunShade(),
				new ArrayList<AddTimeDeviceOrSceneBean>(), Integer.parseInt(userid), Integer.parseInt(houseid), "Kitchen", -1);
		settings.findViewById(R.id.ll_chuanganqi).performClick();
		SensorActivity sensors = next(settings, SensorActivity.class);
		final ListView list = (ListView) sensors.findViewById(R.id.sensitive_listview);
		View r = row(list, 0);
		assertEquals("Too warm", text(r, R.id.text_name));
		// This rule shows icon img_tb02, its device shows img_tb10, and its toggle starts as
		// btn_on.
		assertEquals(R.drawable.img_tb02, background(r, R.id.liandong_img));
		assertEquals(R.drawable.img_tb10, background(r, R.id.img_device_01));
		assertEquals(R.drawable.btn_on, background(r, R.id.image_toggle1));

		// Tapping the toggle switches the rule off in the background.
		r.findViewById(R.id.image_toggle1).performClick();
		// As with timers, switching off is expected to set deleteflag to "1".
		waitFor("the rule switched off", () -> "1".equals(((Sensitivebean) list.getAdapter().getItem(0)).getDeleteflag()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_off, background(row(list, 0), R.id.image_toggle1));
		Sensitivebean s = sensorRules().get(0);
		// The server keeps the room name and the type while it reports the rule switched off.
		assertEquals("1 Kitchen 1", s.getDeleteflag() + " " + s.getRoomname() + " " + s.getSensitivetype());
	}

	@Test
	public void aSensorRuleIsAddedWithRoomRangeDevicesAndAScene() throws Exception {
		SettingActivity settings = settings();
		panelsAndScene();
		settings.findViewById(R.id.ll_chuanganqi).performClick();
		SensorActivity sensors = next(settings, SensorActivity.class);
		sensors.findViewById(R.id.tv_add).performClick();
		ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		final AddSensitiveActivity add = forResult(sensors, AddSensitiveActivity.class, request);
		((EditText) add.findViewById(R.id.liandong_name)).setText("Too bright");
		// One tap to the left changes the sensor kind. The saved rule later shows image "8", type
		// "3" and the img_tb08 icon.
		add.findViewById(R.id.iv_to_left).performClick();
		ViewGroup rootview = (ViewGroup) add.findViewById(R.id.rootview);
		// The slider is the last child of rootview, and the next line checks its class before
		// touch events are sent to it.
		View bar = rootview.getChildAt(rootview.getChildCount() - 1);
		assertTrue(bar instanceof RangeSeekBar);
		// The low thumb is dragged from 0 to 0.2, then the high thumb from 1 to 0.8. The stored
		// range becomes 20..80, so the bar's fractions map onto 0..100.
		slide(bar, 0, 0.2f);
		slide(bar, 1, 0.8f);

		// The rooms field is private and filled in the background. Opening the room popup before
		// it is set would show no rooms, so the test waits on it through reflection.
		final java.lang.reflect.Field rooms = AddSensitiveActivity.class.getDeclaredField("rooms");
		rooms.setAccessible(true);
		waitFor("the house's rooms", () -> rooms.get(add) != null);
		// The room view opens a popup window, which is found as the application's latest popup.
		add.findViewById(R.id.living_room).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView roomlist = (ListView) popup.getContentView().findViewById(R.id.roomlistview);
		// Row 1 of the popup is "Living room". The popup rows use the platform's text1 id.
		assertEquals("Living room", text(row(roomlist, 1), android.R.id.text1));
		roomlist.performItemClick(row(roomlist, 1), 1, 1);
		// Picking a room closes the popup and shows the room name on the add screen.
		assertFalse(popup.isShowing());
		assertEquals("Living room", text(add.getWindow().getDecorView(), R.id.air_text));
		// The same device and scene steps as the timer test are run on this screen.
		devicesAndScene(add);

		add.findViewById(R.id.ll_save).performClick();
		// The add screen finishes once the server accepts the rule.
		waitFor("the rule saved", add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Delivering the add screen's result makes the rule list reload.
		result(sensors, request[0], add);
		View r = row((ListView) sensors.findViewById(R.id.sensitive_listview), 0);
		assertEquals("Too bright", text(r, R.id.text_name));
		assertEquals(R.drawable.img_tb08, background(r, R.id.liandong_img));
		assertEquals(R.drawable.img_tb10, background(r, R.id.img_device_01));
		Sensitivebean s = sensorRules().get(0);
		// The slider positions are stored as the rule's low and high bounds.
		assertEquals("20..80", s.getArealow() + ".." + s.getAreahigh());
		assertEquals("[9 0x01 0x00 0x64, 4 0x00 0x04 0x00, 1  0x00]", sent(s.getDevices()).toString());
		assertEquals(1, s.getScenes().size());
		// The rule keeps the picked room, image "8" and type "3".
		assertEquals("Living room 8 3", s.getRoomname() + " " + s.getSensitiveimage() + " " + s.getSensitivetype());
		// a second rule, saved with the range slider untouched, keeps the range the slider shows
		sensors.findViewById(R.id.tv_add).performClick();
		AddSensitiveActivity second = forResult(sensors, AddSensitiveActivity.class, request);
		second.findViewById(R.id.add_device_or_scenes).performClick();
		SceneAddSelecDevicestActivity picker = forResult(second, SceneAddSelecDevicestActivity.class, request);
		tap(picker, "Sun shade");
		result(second, request[0], picker);
		((EditText) second.findViewById(R.id.liandong_name)).setText("Shade");
		// The Field object works on any instance, so the same one is used to wait for this
		// screen's rooms.
		waitFor("the house's rooms", () -> rooms.get(second) != null);
		second.findViewById(R.id.living_room).performClick();
		roomlist = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.roomlistview);
		// Row 0 of the popup is picked as the room.
		roomlist.performItemClick(row(roomlist, 0), 0, 0);
		second.findViewById(R.id.ll_save).performClick();
		waitFor("the second rule saved", second::isFinishing);
		// The second rule is at index 1 of the server's list.
		s = sensorRules().get(1);
		assertEquals("Shade 0..100", s.getName() + " " + s.getArealow() + ".." + s.getAreahigh());
	}

	@Test
	public void aSensorRuleNeedsARoomANameAndADeviceOrScene() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.ll_chuanganqi).performClick();
		SensorActivity sensors = next(settings, SensorActivity.class);
		sensors.findViewById(R.id.tv_add).performClick();
		final AddSensitiveActivity add = forResult(sensors, AddSensitiveActivity.class, new ShadowActivity.IntentForResult[1]);
		// The checks run in order: room, then name, then device or scene. With nothing set, the
		// room toast is shown first.
		add.findViewById(R.id.ll_save).performClick();
		assertEquals("请选择房间", ShadowToast.getTextOfLatestToast());
		final java.lang.reflect.Field rooms = AddSensitiveActivity.class.getDeclaredField("rooms");
		rooms.setAccessible(true);
		// The popup can only list rooms once the private rooms field is filled.
		waitFor("the house's rooms", () -> rooms.get(add) != null);
		add.findViewById(R.id.living_room).performClick();
		ListView roomlist = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.roomlistview);
		// Picking row 0 satisfies the room check, so the next save stops at the name.
		roomlist.performItemClick(row(roomlist, 0), 0, 0);
		add.findViewById(R.id.ll_save).performClick();
		assertEquals("请设定，传感器名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.liandong_name)).setText("Too bright");
		add.findViewById(R.id.ll_save).performClick();
		// With a room and a name but no device or scene, the third toast is shown.
		assertEquals("请添加设备或者场景", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// No rule reaches the server while any of the checks fails.
		assertEquals(0, sensorRules().size());
	}

	@Test
	public void theSensorWorkflowScreenOpensTheAddScreen() throws Exception {
		// settings() is called for the login it performs; the screen it returns is not used.
		settings();
		// nothing in the app starts this screen (SensorActivity, on the same layout, replaced it)
		SensitiveWorkFlowActivity workflow = open(SensitiveWorkFlowActivity.class, null);
		// Tapping tv_content opens the add screen directly, which next asserts.
		workflow.findViewById(R.id.tv_content).performClick();
		AddSensitiveActivity add = next(workflow, AddSensitiveActivity.class);
		// The add screen's title is compared as the exact string the app shows.
		assertEquals("添加传感器联动", text(add.getWindow().getDecorView(), R.id.tv_toolbar_title));
	}
}
