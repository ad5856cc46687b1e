/*
 * Drives the app's scene screens under Robolectric the way a person moves through them, then
 * checks what the screens show and what the server holds. userWithPanels prepares a logged-in user
 * whose panel devices sit in the kitchen, and addScene seeds scenes directly through the service
 * layer. Screen wraps each activity with its controller, launching intent and the screen below it.
 * next follows a started activity; back delivers a finished screen's result down the stack and
 * resumes the parent, so calls must keep that stack order. The remaining helpers read list rows,
 * simulate taps, wheel drags and swipes, and read a scene back from the server.
 */
package com.alrara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrara.api.json.WorkFlowDetailJsonData;
import com.alrara.bean.DevicesBean;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.model.DeviceModel;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.dao.model.ScenesCountModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IDeviceService;
import com.alrara.service.ISceneAddService;
import com.alrara.service.ISelectPanlelistService;
import com.alrara.service.IUpdateDeviceService;
import com.alrara.service.IWorkFlowDetailService;
import com.alrara.service.ServiceFactory;
import com.alrara.setting.install.bindsp.IBindSPService;
import com.alrara.setting.install.scene.activity.DeviceSettingActivity4;
import com.alrara.setting.install.scene.activity.WorkflowDetailActivity_Scene;
import com.alrara.setting.install.smart.activity.WorkflowAddActivity;
import com.alrara.setting.install.smart.activity.WorkflowDetailActivity;
import com.alrara.setting.install.smart.activity.WorkflowListActivity;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.activity.AddDeviceActivity;
import com.alrara.ui.activity.AddTimeActivity;
import com.alrara.ui.activity.PanelActivity;
import com.alrara.ui.activity.PanleSceneAddActivity;
import com.alrara.ui.activity.SceneAddActivity;
import com.alrara.ui.activity.SceneAddSelecDevicestActivity;
import com.alrara.ui.activity.ScenesListActivity;
import com.alrara.ui.activity.SettingActivity;
import com.alrara.ui.activity.TimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scenes: list, create, edit, delete, the scenes of panel keys, and picking a scene. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest extends AppTest {

	/**
	 * A user with a house whose smart panel (bound through the app's BindSP service; its kits,
	 * devices and panels come from devices.json) has all its devices in the kitchen; logged in, with
	 * the panels loaded into the local tables as the app loads them. Returns the main screen.
	 */
	private static DeviceMainActivity userWithPanels() throws Exception {
		// The user id and house id are read back from GlobalManager rather than returned, so they
		// belong to whatever user and house it holds as the last ones.
		String name = newUserWithHouse();
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		String houseid = GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();
		// The kitchen's room id is found by scanning every stored room by name; if several rooms
		// are named Kitchen, the last one scanned wins.
		String kitchen = null;
		for (Object r : DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).loadAll())
			if ("Kitchen".equals(((RoomModel) r).getRoomname())) kitchen = ((RoomModel) r).getRoomid();
		// Binding must report status "0" before the panel list is requested; the serial and MAC
		// are built from the user's name, so each new user gets a distinct panel.
		assertEquals("0", ServiceFactory.build(IBindSPService.class)
				.bindSP(userid, "-1", "SP" + name, "Smart panel", "01", "MAC" + name, houseid).getStatus());
		// Every device in the house's panel list is updated with its own name and serial but the
		// kitchen's room id, and each update must succeed.
		for (DeviceModel d : ServiceFactory.build(ISelectPanlelistService.class).selectPanlelist(userid, houseid).getData().getDeviceList())
			assertTrue(ServiceFactory.build(IUpdateDeviceService.class)
					.updateDevice(d.getDeviceid(), d.getDevicename(), d.getDeviceserial(), kitchen, userid).isSuccess());
		// Login comes only after the server side is set up; selectRoomAndDeviceList then fills the
		// local tables that the screens and addScene read.
		DeviceMainActivity main = loginToMain(name);
		assertTrue(ServiceFactory.build(IDeviceService.class).selectRoomAndDeviceList(houseid, userid).isSuccess());
		return main;
	}

	/** A screen the test drives: its controller, the intent that started it and the screen it returns to. */
	static class Screen<T extends Activity> {
		/**
		 * Null only for the main screen, which is started outside this class; next and back check
		 * it before pausing or resuming.
		 */
		final ActivityController<T> ctl;
		/**
		 * The intent that launched this screen; back passes it to receiveResult, so the parent
		 * sees the result as the answer to that same request.
		 */
		final Intent intent;
		/**
		 * The screen below in the stack; null only for the main screen, so back cannot be used on
		 * it.
		 */
		final Screen<?> parent;

		Screen(ActivityController<T> ctl, Intent intent, Screen<?> parent) {
			this.ctl = ctl;
			this.intent = intent;
			this.parent = parent;
		}

		/**
		 * Returns the controller's activity; the main screen's wrapper overrides this because it
		 * has no controller.
		 */
		T a() {
			return ctl.get();
		}

		/** Follows the activity this screen started last. */
		<U extends Activity> Screen<U> next(Class<U> cls) {
			// getNextStartedActivity consumes the recorded intent, so each start can be followed
			// once; a second next for the same start fails the assertNotNull.
			Intent i = shadowOf(a()).getNextStartedActivity();
			assertNotNull("nothing started from " + a().getClass().getSimpleName(), i);
			assertEquals(cls.getName(), i.getComponent().getClassName());
			// The current screen is paused before setup creates, starts and resumes the new one,
			// as when another activity comes to the front.
			if (ctl != null) ctl.pause();
			return new Screen<U>(Robolectric.buildActivity(cls, i).setup(), i, this);
		}

		/** Once this screen finishes, hands its result to the screen below, which comes back to the front. */
		<P extends Activity> Screen<P> back() throws Exception {
			// The result is read only after the screen has called finish, so anything it sets
			// before finishing is included.
			waitFor(a().getClass().getSimpleName() + " to finish", () -> a().isFinishing());
			// The result code and data set through setResult are replayed into the parent's
			// onActivityResult with the original request intent.
			shadowOf(parent.a()).receiveResult(intent, shadowOf(a()).getResultCode(), shadowOf(a()).getResultIntent());
			// The finished screen is torn down fully before the parent is resumed.
			ctl.pause().stop().destroy();
			if (parent.ctl != null) parent.ctl.resume();
			@SuppressWarnings("unchecked")
			Screen<P> p = (Screen<P>) parent;
			return p;
		}

		/**
		 * Looks the id up in the current activity and clicks it; an id the layout lacks gives a
		 * NullPointerException.
		 */
		void click(int id) {
			a().findViewById(id).performClick();
		}
	}

	/** The main screen a person reaches by logging in. */
	private static Screen<DeviceMainActivity> main(DeviceMainActivity main) {
		// An anonymous Screen whose a() returns the given activity; with no controller, next does
		// not pause it and back from a child does not resume it.
		return new Screen<DeviceMainActivity>(null, null, null) {
			@Override
			DeviceMainActivity a() {
				return main;
			}
		};
	}

	/** Main screen → settings → smart (the scene list), loaded. */
	private static Screen<WorkflowListActivity> sceneList(Screen<DeviceMainActivity> main) throws Exception {
		// The settings icon and then the smart entry lead to WorkflowListActivity, which counts as
		// loaded once its ListView has an adapter.
		main.click(R.id.iv_setting);
		Screen<SettingActivity> setting = main.next(SettingActivity.class);
		setting.click(R.id.ll_smart);
		Screen<WorkflowListActivity> list = setting.next(WorkflowListActivity.class);
		waitFor("the scene list", () -> rows(list.a()) != null);
		return list;
	}

	/** The names the scene list shows (null before its first load). */
	private static List<String> rows(Activity a) {
		ListView lv = a.findViewById(R.id.lv_listview);
		// A null result marks that the first load has not happened yet; sceneList and the timer
		// test wait on it.
		if (lv.getAdapter() == null) return null;
		List<String> names = new ArrayList<String>();
		// Walks every adapter position, not only the rows on screen, asking the adapter for a view
		// with nothing to reuse and reading its tv_scenename text.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_scenename)).getText().toString());
		return names;
	}

	/** In the device picker, taps the row that shows the panel name. */
	private static void pick(Screen<?> editor, String panelname) throws Exception {
		// Each pick opens the picker from the editor's add button, so one call adds one panel and
		// returns to the editor.
		editor.click(R.id.tv_addscene);
		Screen<SceneAddSelecDevicestActivity> picker = editor.next(SceneAddSelecDevicestActivity.class);
		LinearLayout list = picker.a().findViewById(R.id.ll_add);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only rows with a click listener count, and the panel name is matched as a substring
			// of the row's joined text.
			if (row.hasOnClickListeners() && texts(row).contains(panelname)) {
				row.performClick();
				// Tapping the row finishes the picker; back hands its result to the editor, whose
				// device list then shows the panel.
				picker.back();
				return;
			}
		}
		// The message lists every child's text so a failed lookup shows what the picker held.
		throw new AssertionError("no row " + panelname + " in " + texts(list));
	}

	/**
	 * Joins the text of every TextView under the view depth first, each child's part followed by
	 * '|'; other leaf views add an empty part. A row with TextViews "Ceiling light" and "On" gives
	 * "Ceiling light|On|".
	 */
	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
		return sb.toString();
	}

	/** The row of a scene editor's device list that shows the name. */
	private static View row(Activity editor, String name) {
		ListView lv = editor.findViewById(R.id.listview_add_scene_devices);
		// Idling the main looper lets pending layout and adapter updates run, so the ListView's
		// children reflect the latest device list.
		shadowOf(Looper.getMainLooper()).idle();
		// Only laid-out children are searched, so the row must be on screen, unlike rows, which
		// walks the adapter.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (texts(lv.getChildAt(i)).contains(name)) return lv.getChildAt(i);
		throw new AssertionError("no device row " + name);
	}

	/** Row's delay icon → TimeDelayDialog: switch on, drag the minute and second wheels, confirm. */
	private static void delay(Activity editor, String name, int min, int sec) {
		row(editor, name).findViewById(R.id.iv_time).performClick();
		// The dialog opened by the tap is taken to be the most recently shown one.
		Dialog d = ShadowDialog.getLatestDialog();
		// Idling lets the dialog lay out, so drag finds wheel items that have a height.
		shadowOf(Looper.getMainLooper()).idle();
		// The delay is switched on first, then the wheels are dragged; the tests expect the server
		// to hold min × 60 + sec seconds, such as "125" for 2 min 5 s and "60" for 1 min 0 s.
		d.findViewById(R.id.timedelay_switch_img).performClick();
		drag(d.findViewById(R.id.wheel_min), min);
		drag(d.findViewById(R.id.wheel_second), sec);
		d.findViewById(R.id.ibtn_sure).performClick();
	}

	/** Drags a wheel up by the given number of items. */
	private static void drag(View wheel, int items) {
		// h is the height of one wheel item; the finger starts at the horizontal centre, two
		// pixels above the wheel's bottom edge.
		int h = ((ViewGroup) wheel).getChildAt(0).getHeight(), x = wheel.getWidth() / 2, y = wheel.getHeight() - 2;
		assertTrue("wheel not laid out", h > 0);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Each step moves the finger one item further up plus half an item, 200 ms apart, then
		// lets 50 ms of looper time pass so the wheel scrolls. With h = 40 and items = 2, the
		// moves reach y − 60 and then y − 100.
		for (int i = 1; i <= items; i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * i, MotionEvent.ACTION_MOVE, x, y - i * h - h / 2, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// the finger rests before it lifts, so the wheel does not fling
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * items + 1000, MotionEvent.ACTION_MOVE, x, y - items * h - h / 2, 0));
		// Lifting at the same point and time as the resting move leaves the wheel on the item it
		// was dragged to.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * items + 1000, MotionEvent.ACTION_UP, x, y - items * h - h / 2, 0));
	}

	/** Swipes the row left to show its menu and taps the menu's delete button. */
	private static void swipeDelete(Activity editor, String name) {
		// row idles the looper first, so the row's top and height used below come from a finished
		// layout.
		View row = row(editor, name);
		ListView lv = editor.findViewById(R.id.listview_add_scene_devices);
		// The swipe starts 10 px inside the list's right edge at the row's vertical middle.
		int y = row.getTop() + row.getHeight() / 2, x = lv.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 30 px each, 20 ms apart, carry the finger 300 px left; the lift at x − 300
		// comes 300 ms after the press.
		for (int i = 1; i <= 10; i++)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 30 * i, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x - 300, y, 0));
		// A positive scrollX shows that the row slid left to reveal its menu; the menu is the
		// row's second child, and its first child is the delete button.
		assertTrue("menu not shown", row.getScrollX() > 0);
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
	}

	/** The scene's devices as the server keeps them (through the app's scene-devices service). */
	private static Map<String, WorkFlowDetailJsonData> devices(String sceneid) throws Exception {
		// Devices are keyed by panel name, so two devices with one panel name keep only the later
		// one; the tests compare these keys with panel names.
		Map<String, WorkFlowDetailJsonData> m = new HashMap<String, WorkFlowDetailJsonData>();
		for (WorkFlowDetailJsonData d : ServiceFactory.build(IWorkFlowDetailService.class).selectSceneDevices(sceneid).getResultData().getDevices())
			m.put(d.getPanelname(), d);
		return m;
	}

	/** The row of a scene list that shows the scene. */
	private static View sceneRow(Activity list, String name) {
		ListView lv = list.findViewById(R.id.lv_listview);
		// indexOf gives the position in adapter order, so the view built below matches the item at
		// that position.
		int i = rows(list).indexOf(name);
		assertTrue("no scene " + name, i >= 0);
		// The view comes from the adapter, not the screen, so it exists even when the row is
		// scrolled out of view.
		return lv.getAdapter().getView(i, null, lv);
	}

	/**
	 * Takes the scene id from the adapter item at the scene's row position; that item must be a
	 * ScenesCountModel.
	 */
	private static String sceneid(Activity list, String name) {
		ListView lv = list.findViewById(R.id.lv_listview);
		return ((ScenesCountModel) lv.getAdapter().getItem(rows(list).indexOf(name))).getSceneid();
	}

	private static void open(Activity list, String name) {
		ListView lv = list.findViewById(R.id.lv_listview);
		// Performs the list's item click at the scene's position with id 0, which the tests expect
		// to open the scene or pick it.
		lv.performItemClick(sceneRow(list, name), rows(list).indexOf(name), 0);
	}

	/** Adds a scene of the panels through the app's scene service; returns its id. */
	private static String addScene(String name, String... panels) throws Exception {
		// Reads the logged-on user, so this must run after userWithPanels has logged in.
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		List<DevicesBean> list = new ArrayList<DevicesBean>();
		// Each requested name is checked against every stored panel; every match adds one device,
		// and a name with no match adds none.
		for (String panel : panels)
			for (Object o : DatabaseHelper.getDefault().getModelDao(DevicePanelModelDao.class).loadAll())
				if (panel.equals(((DevicePanelModel) o).getPanelname())) {
					DevicesBean b = new DevicesBean();
					b.setDeviceid(((DevicePanelModel) o).getDeviceid());
					// Seeded devices get operation " 0x00", delay "0" and isopen "1"; the editing
					// tests then expect a toggled device's oper to end in "0x01".
					b.setOperation(" 0x00");
					b.setDelaytime("0");
					b.setIsopen("1");
					list.add(b);
				}
		// The new scene's id comes from the service reply; callers pass it to devices or ignore
		// it.
		return ServiceFactory.build(ISceneAddService.class).addUserScenes(userid, name, list, "3",
				GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid(), null, null).getResultData().getSceneid();
	}

	/**
	 * Returns the text of the most recent toast.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Returns the resource id the view's background drawable was loaded from, for comparison with
	 * an R.drawable id.
	 */
	private static int icon(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/**
	 * Two seeded scenes are listed. Deleting Night removes its row at once, and after a pause and
	 * resume the list must reload with a new adapter and still lack Night, which shows the
	 * deletion reached stored data.
	 */
	@Test
	public void listAndDeleteScenes() throws Exception {
		Screen<DeviceMainActivity> main = main(userWithPanels());
		addScene("Morning", "Ceiling light");
		addScene("Night", "Sun shade");
		Screen<WorkflowListActivity> list = sceneList(main);
		assertTrue(rows(list.a()).containsAll(List.of("Morning", "Night")));
		ListView lv = list.a().findViewById(R.id.lv_listview);
		sceneRow(list.a(), "Night").findViewById(R.id.ibtn_delete).performClick();
		waitFor("the row to go", () -> !rows(list.a()).contains("Night"));
		// The adapter is remembered so the wait below passes only once the resume has built a new
		// one, not against the old list.
		Object adapter = lv.getAdapter();
		list.ctl.pause().resume();
		waitFor("the reload", () -> lv.getAdapter() != adapter);
		assertEquals(List.of("Morning"), rows(list.a()));
	}

	/**
	 * Builds a scene in the editor: three devices picked, the light switched on, the shade delayed
	 * 2 min 5 s and the LED removed, saved as Evening with icon sceneicon2 after the arrow taps.
	 * The server must then hold just two devices, the shade at "125" seconds, and the main
	 * screen's scene tab must list the scene.
	 */
	@Test
	public void createAScene() throws Exception {
		Screen<DeviceMainActivity> main = main(userWithPanels());
		Screen<WorkflowListActivity> list = sceneList(main);
		list.click(R.id.tv_addscene);
		Screen<SceneAddActivity> add = list.next(SceneAddActivity.class);
		add.click(R.id.iv_to_left);
		add.click(R.id.iv_to_left);
		add.click(R.id.iv_to_right);
		pick(add, "Ceiling light");
		pick(add, "Sun shade");
		pick(add, "LED red");
		row(add.a(), "Ceiling light").findViewById(R.id.togglebtn_img).performClick();
		delay(add.a(), "Sun shade", 2, 5);
		swipeDelete(add.a(), "LED red");
		((EditText) add.a().findViewById(R.id.tv_rooms_num_title)).setText("Evening");
		add.click(R.id.tv_toolbar_right);
		Screen<WorkflowListActivity> back = add.back();
		waitFor("the new scene listed", () -> rows(back.a()).contains("Evening"));
		assertEquals(R.drawable.sceneicon2, icon(sceneRow(back.a(), "Evening").findViewById(R.id.iv_sceneimg)));
		Map<String, WorkFlowDetailJsonData> devices = devices(sceneid(back.a(), "Evening"));
		assertEquals(2, devices.size());
		assertTrue(devices.get("Ceiling light").getOper().endsWith("0x01"));
		assertEquals("125", devices.get("Sun shade").getDelaytime());
		assertEquals("0", devices.get("Ceiling light").getDelaytime());

		// The scene tab is checked through its grid's adapter items, waiting until one of them is
		// named Evening.
		main.click(R.id.ll_scene);
		waitFor("the scene tab", () -> {
			AdapterView<?> grid = main.a().findViewById(R.id.dynamic_grid);
			if (grid == null || grid.getAdapter() == null) return false;
			for (int i = 0; i < grid.getAdapter().getCount(); i++)
				if ("Evening".equals(((ScenesCountModel) grid.getAdapter().getItem(i)).getScenename())) return true;
			return false;
		});
	}

	/**
	 * Saving with a name but no device shows a toast at once; once a device is added, saving with
	 * an empty name shows "Please enter a scene name", and the editor stays open.
	 */
	@Test
	public void aSceneNeedsADeviceAndAName() throws Exception {
		Screen<DeviceMainActivity> main = main(userWithPanels());
		Screen<WorkflowListActivity> list = sceneList(main);
		list.click(R.id.ll_add);
		Screen<SceneAddActivity> add = list.next(SceneAddActivity.class);
		((EditText) add.a().findViewById(R.id.tv_rooms_num_title)).setText("Empty");
		add.click(R.id.tv_toolbar_right);
		assertEquals("请添加设备", toast());
		pick(add, "Ceiling light");
		((EditText) add.a().findViewById(R.id.tv_rooms_num_title)).setText("");
		add.click(R.id.tv_toolbar_right);
		waitFor("the refusal", () -> "Please enter a scene name".equals(toast()));
		assertFalse(add.a().isFinishing());
	}

	/**
	 * Opens a seeded two-device scene, renames it, moves its icon right, switches the light on
	 * with a 1 min delay ("60" s), swaps the shade for LED green and saves; the scene keeps its
	 * id, so the server is read with the id from addScene.
	 */
	@Test
	public void editAScene() throws Exception {
		Screen<DeviceMainActivity> main = main(userWithPanels());
		String sceneid = addScene("Morning", "Ceiling light", "Sun shade");
		Screen<WorkflowListActivity> list = sceneList(main);
		open(list.a(), "Morning");
		Screen<WorkflowDetailActivity> edit = list.next(WorkflowDetailActivity.class);
		waitFor("the scene's devices", () -> ((ListView) edit.a().findViewById(R.id.listview_add_scene_devices)).getCount() == 2);
		EditText name = edit.a().findViewById(R.id.tv_rooms_num_title);
		assertEquals("Morning", name.getText().toString());
		name.setText("Morning light");
		edit.click(R.id.iv_to_right);
		row(edit.a(), "Ceiling light").findViewById(R.id.togglebtn_img).performClick();
		delay(edit.a(), "Ceiling light", 1, 0);
		swipeDelete(edit.a(), "Sun shade");
		pick(edit, "LED green");
		edit.click(R.id.tv_toolbar_right);
		Screen<WorkflowListActivity> back = edit.back();
		waitFor("the renamed scene listed", () -> rows(back.a()).contains("Morning light"));
		assertEquals(R.drawable.sceneicon4, icon(sceneRow(back.a(), "Morning light").findViewById(R.id.iv_sceneimg)));
		Map<String, WorkFlowDetailJsonData> devices = devices(sceneid);
		// The keys are copied into a TreeMap so they are sorted and the comparison does not depend
		// on HashMap order.
		assertEquals(List.of("Ceiling light", "LED green"), new ArrayList<String>(new java.util.TreeMap<String, Object>(devices).keySet()));
		assertTrue(devices.get("Ceiling light").getOper().endsWith("0x01"));
		assertEquals("60", devices.get("Ceiling light").getDelaytime());
	}

	/** Main screen → settings → panels → the scene panel's setup, loaded → its key settings. */
	private static Screen<DeviceSettingActivity4> sceneKeys(Screen<DeviceMainActivity> main) throws Exception {
		// Every panel row named Scene panel is clicked, and next follows the activity started
		// last.
		main.click(R.id.iv_setting);
		Screen<SettingActivity> setting = main.next(SettingActivity.class);
		setting.click(R.id.ll_panel);
		Screen<PanelActivity> panels = setting.next(PanelActivity.class);
		ListView lv = panels.a().findViewById(R.id.listview);
		waitFor("the panels", () -> lv.getAdapter() != null);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if ("Scene panel".equals(((DeviceModel) lv.getAdapter().getItem(i)).getDevicename()))
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		Screen<AddDeviceActivity> device = panels.next(AddDeviceActivity.class);
		// AddDeviceActivity counts as loaded once its name field shows the panel's name.
		waitFor("the device", () -> "Scene panel".equals(((EditText) device.a().findViewById(R.id.tv_name)).getText().toString()));
		device.click(R.id.iv_panelsetting);
		return device.next(DeviceSettingActivity4.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * An empty key opens PanleSceneAddActivity. Once Welcome is saved and the key settings are
	 * confirmed, the same key opens WorkflowDetailActivity_Scene. The scene must then hold the
	 * first session's 30 s delay, the second session's switch-on and LED blue, with two devices in
	 * all.
	 */
	@Test
	public void sceneOfAPanelKey() throws Exception {
		Screen<DeviceMainActivity> main = main(userWithPanels());
		Screen<DeviceSettingActivity4> keys = sceneKeys(main);
		keys.click(R.id.et_room_spotlight);
		Screen<PanleSceneAddActivity> add = keys.next(PanleSceneAddActivity.class);
		add.click(R.id.iv_to_right);
		pick(add, "Ceiling light");
		pick(add, "Sun shade");
		delay(add.a(), "Ceiling light", 0, 30);
		swipeDelete(add.a(), "Sun shade");
		((EditText) add.a().findViewById(R.id.tv_rooms_num_title)).setText("Welcome");
		add.click(R.id.tv_toolbar_right);
		keys = add.back();
		assertEquals("Welcome", text(keys.a(), R.id.et_room_spotlight));
		// tv_ok confirms the key settings; back then returns to AddDeviceActivity, whose name
		// field must be present again.
		keys.click(R.id.tv_ok);
		Screen<AddDeviceActivity> device = keys.back();
		waitFor("the device reloaded", () -> device.a().findViewById(R.id.tv_name) != null);

		// the key now opens its scene for editing
		keys = sceneKeys(main);
		assertEquals("Welcome", text(keys.a(), R.id.et_room_spotlight));
		keys.click(R.id.et_room_spotlight);
		Screen<WorkflowDetailActivity_Scene> edit = keys.next(WorkflowDetailActivity_Scene.class);
		waitFor("the scene's devices", () -> ((ListView) edit.a().findViewById(R.id.listview_add_scene_devices)).getCount() == 1);
		row(edit.a(), "Ceiling light").findViewById(R.id.togglebtn_img).performClick();
		pick(edit, "LED blue");
		((EditText) edit.a().findViewById(R.id.tv_rooms_num_title)).setText("Welcome home");
		edit.click(R.id.tv_toolbar_right);
		keys = edit.back();
		assertEquals("Welcome home", text(keys.a(), R.id.et_room_spotlight));
		keys.click(R.id.tv_ok);
		keys.back();
		Screen<WorkflowListActivity> list = sceneList(main);
		Map<String, WorkFlowDetailJsonData> devices = devices(sceneid(list.a(), "Welcome home"));
		assertEquals("30", devices.get("Ceiling light").getDelaytime());
		assertTrue(devices.get("Ceiling light").getOper().endsWith("0x01"));
		assertTrue(devices.containsKey("LED blue"));
		assertEquals(2, devices.size());
	}

	/**
	 * With scenes chosen in a new timer, the scene list lets Dinner be deleted and Movie be
	 * picked. back returns Movie as the only picked scene, and reopening the list shows only
	 * Movie, so the deletion held.
	 */
	@Test
	public void pickASceneForATimerAndDeleteOne() throws Exception {
		Screen<DeviceMainActivity> main = main(userWithPanels());
		addScene("Movie", "Ceiling light");
		addScene("Dinner", "Sun shade");
		main.click(R.id.iv_setting);
		Screen<SettingActivity> setting = main.next(SettingActivity.class);
		setting.click(R.id.ll_time);
		Screen<TimeActivity> timers = setting.next(TimeActivity.class);
		timers.click(R.id.tv_add);
		Screen<AddTimeActivity> timer = timers.next(AddTimeActivity.class);
		timer.click(R.id.scenes);
		timer.click(R.id.add_device_or_scenes);
		Screen<ScenesListActivity> scenes = timer.next(ScenesListActivity.class);
		waitFor("the scenes", () -> rows(scenes.a()) != null && rows(scenes.a()).containsAll(List.of("Movie", "Dinner")));
		sceneRow(scenes.a(), "Dinner").findViewById(R.id.ibtn_delete).performClick();
		waitFor("the deleted row to go", () -> !rows(scenes.a()).contains("Dinner"));
		open(scenes.a(), "Movie");
		// Opening Movie finishes the scene list; back delivers its result to the timer, which
		// shows it in listview_add_scene_scenes.
		timer = scenes.back();
		ListView picked = timer.a().findViewById(R.id.listview_add_scene_scenes);
		assertEquals(1, picked.getAdapter().getCount());
		assertTrue(texts(picked.getAdapter().getView(0, null, picked)).contains("Movie"));
		timer.click(R.id.add_device_or_scenes);
		Screen<ScenesListActivity> again = timer.next(ScenesListActivity.class);
		waitFor("the scenes", () -> rows(again.a()) != null);
		assertEquals(List.of("Movie"), rows(again.a()));
	}

	/**
	 * The wall-lamp key opens WorkflowAddActivity both when empty and when it already has a scene.
	 * Goodnight keeps only the light, with the shade removed by the row's delete icon. A second
	 * session switches the light on, adds LED green and saves Sleep in Goodnight's place, leaving
	 * the light at oper " 0x01" and both devices at delay "0".
	 */
	@Test
	public void replaceTheSceneOfADeviceKey() throws Exception {
		Screen<DeviceMainActivity> main = main(userWithPanels());
		Screen<DeviceSettingActivity4> keys = sceneKeys(main);
		keys.click(R.id.et_room_wall_lamp);
		Screen<WorkflowAddActivity> add = keys.next(WorkflowAddActivity.class);
		pick(add, "Ceiling light");
		pick(add, "Sun shade");
		row(add.a(), "Sun shade").findViewById(R.id.iv_delete).performClick();
		((EditText) add.a().findViewById(R.id.tv_rooms_num_title)).setText("Goodnight");
		add.click(R.id.tv_toolbar_right);
		keys = add.back();
		assertEquals("Goodnight", text(keys.a(), R.id.et_room_wall_lamp));
		keys.click(R.id.tv_ok);
		keys.back();

		keys = sceneKeys(main);
		assertEquals("Goodnight", text(keys.a(), R.id.et_room_wall_lamp));
		keys.click(R.id.et_room_wall_lamp);
		Screen<WorkflowAddActivity> replace = keys.next(WorkflowAddActivity.class);
		// The editor counts as loaded once it lists the one device the key's scene holds.
		waitFor("the key's scene devices", () -> ((ListView) replace.a().findViewById(R.id.listview_add_scene_devices)).getCount() == 1);
		row(replace.a(), "Ceiling light").findViewById(R.id.togglebtn_on_off).performClick(); // the key's name, switched on
		pick(replace, "LED green");
		((EditText) replace.a().findViewById(R.id.tv_rooms_num_title)).setText("Sleep");
		replace.click(R.id.tv_toolbar_right);
		keys = replace.back();
		assertEquals("Sleep", text(keys.a(), R.id.et_room_wall_lamp));
		keys.click(R.id.tv_ok);
		keys.back();
		assertEquals("Sleep", text(sceneKeys(main).a(), R.id.et_room_wall_lamp));
		Screen<WorkflowListActivity> list = sceneList(main);
		Map<String, WorkFlowDetailJsonData> devices = devices(sceneid(list.a(), "Sleep"));
		assertEquals(new java.util.HashSet<String>(List.of("Ceiling light", "LED green")), devices.keySet());
		assertEquals(" 0x01", devices.get("Ceiling light").getOper());
		for (WorkFlowDetailJsonData d : devices.values()) assertEquals("0", d.getDelaytime()); // no delay; the editor's delay clock needs it
	}
}
