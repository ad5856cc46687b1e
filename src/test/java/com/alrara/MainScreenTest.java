/*
 * Drives the app's main screen under Robolectric. Each test signs in a fresh user and then works
 * the tabs, the room drawer, panel rows, timer dialogs, remotes, the scene grid and the speech
 * button. It checks both the views and the panel records the app stores in its local database.
 * Helpers set up state through the same ServiceFactory services the app calls, and panel()
 * re-fetches before every check so results reflect the latest server answer. Main-looper time
 * moves only when settle or later advance it, and the timer service can be swapped through the
 * factory's class map, then restored in a finally block.
 */
package com.alrara;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alrara.bean.DevicesBean;
import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.DevicePanelModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.ScenesCountModelDao;
import com.alrara.dao.model.DeviceModel;
import com.alrara.dao.model.DevicePanelModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.dao.model.ScenesCountModel;
import com.alrara.manager.GlobalManager;
import com.alrara.scene.move.widget.util.DynamicGridView;
import com.alrara.service.IAddRommService;
import com.alrara.service.IBindTimerControlService;
import com.alrara.service.IDeleteDeviceService;
import com.alrara.service.IDeviceSelectService;
import com.alrara.service.IDeviceService;
import com.alrara.service.IDeviceToggleButtonService;
import com.alrara.service.ISceneAddService;
import com.alrara.service.ISpSelectService;
import com.alrara.service.IUpdateDeviceService;
import com.alrara.service.IZigSelectService;
import com.alrara.service.ServiceFactory;
import com.alrara.service.impl.BindTimerControlServiceImpl;
import com.alrara.setting.install.bindsp.IBindSPService;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.activity.SceneAddActivity;
import com.alrara.ui.activity.SettingActivity;
import com.alrara.ui.fragment.DataFragment;
import com.alrara.ui.fragment.DeviceFragment;
import com.alrara.ui.fragment.DeviceTabFragment;
import com.alrara.ui.fragment.SafeFragment;
import com.alrara.ui.fragment.SceneFragmentv4;
import com.iflytek.cloud.SpeechRecognizer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import kankan.wheel.widget.WheelView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's jobs (DeviceMainActivity, its tabs, drawer and room page) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

	/**
	 * Reads the last logged-on user from GlobalManager, so it always names whichever user the test
	 * set up most recently.
	 */
	private static String userid() {
		return GlobalManager.getinstance().getLastLogonUser().getUserid();
	}

	/**
	 * Depends on userid(), so the current user also decides which house every helper works on.
	 */
	private static String houseid() {
		return GlobalManager.getinstance().getLastHouseInfo(userid()).getHouseid();
	}

	/** A new user with a house whose smart panel is bound through BindSP, every device of it moved to the kitchen. */
	private static String userWithPanels() throws Exception {
		// kitchen stays null when no stored room is named Kitchen, and that null is then passed on
		// as the room id of every device.
		String name = newUserWithHouse(), kitchen = null;
		// Scans every stored room and keeps the last one whose name equals "Kitchen" exactly (case
		// sensitive).
		for (Object r : DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).loadAll())
			if ("Kitchen".equals(((RoomModel) r).getRoomname())) kitchen = ((RoomModel) r).getRoomid();
		// Binds a smart panel whose name and serial both come from the user name, so each test's
		// panel differs; a status of "0" is what the test treats as success.
		assertEquals("0", ServiceFactory.build(IBindSPService.class).bindSP(userid(), "-1", "SP" + name, "Smart panel", "01", "SP" + name, houseid()).getStatus());
		// Takes the first smart panel the house lists; right after binding one, that is the panel
		// just bound.
		String sp = ServiceFactory.build(ISpSelectService.class).spSelectService(houseid()).getData().get(0).getDeviceid();
		// Walks from the panel to each kit under it, then to each device of that kit, and moves
		// every device to the kitchen while keeping its name and serial, so the Kitchen room page
		// later lists all of them.
		for (DeviceModel kit : ServiceFactory.build(IZigSelectService.class).selectZigList(sp).getData())
			for (DeviceModel d : ServiceFactory.build(IDeviceSelectService.class).deviceSelectService(kit.getDeviceid()).getData())
				assertTrue(ServiceFactory.build(IUpdateDeviceService.class).updateDevice(d.getDeviceid(), d.getDevicename(), d.getDeviceserial(), kitchen, userid()).isSuccess());
		// The name is returned so the caller can log in as this user with loginToMain.
		return name;
	}

	/** The panel as the server has it now, fetched through the app's device service (which stores it locally). */
	private static DevicePanelModel panel(String name) throws Exception {
		// Forces a fresh fetch of rooms and devices, which rewrites the local DevicePanelModel
		// table, so the scan below sees the server's current state rather than an older copy.
		assertTrue(ServiceFactory.build(IDeviceService.class).selectRoomAndDeviceList(houseid(), userid()).isSuccess());
		// The first panel whose name matches exactly wins; null comes back when none matches, and
		// callers that chain a getter on the result rely on the panel existing.
		for (Object p : DatabaseHelper.getDefault().getModelDao(DevicePanelModelDao.class).loadAll())
			if (name.equals(((DevicePanelModel) p).getPanelname())) return (DevicePanelModel) p;
		return null;
	}

	/**
	 * Adds a one-step scene: the given device and operation, no delay, marked open. The operation
	 * string is sent unchanged, leading space included.
	 */
	private static void addScene(String name, String img, String deviceid, String oper) throws Exception {
		DevicesBean b = new DevicesBean();
		b.setDeviceid(deviceid);
		b.setOperation(oper);
		b.setDelaytime("0");
		b.setIsopen("1");
		assertEquals("0", ServiceFactory.build(ISceneAddService.class).addUserScenes(userid(), name, Collections.singletonList(b), img, houseid(), "", "").getStatus());
	}

	/**
	 * A tab click may leave the fragment transaction pending, so this waits until the fragment in
	 * R.id.content has a view before returning it.
	 */
	private static Fragment shown(DeviceMainActivity main) throws Exception {
		waitFor("the page", () -> main.getSupportFragmentManager().findFragmentById(R.id.content).getView() != null);
		return main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	/**
	 * Fails unless the shown page's class equals the expected class exactly (a subclass fails),
	 * which guarantees the cast below cannot throw.
	 */
	private static <T extends Fragment> T tab(DeviceMainActivity main, int tab, Class<T> page) throws Exception {
		main.findViewById(tab).performClick();
		Fragment f = shown(main);
		assertEquals(page, f.getClass());
		return page.cast(f);
	}

	/** Opens the drawer and picks the room; returns the room page. */
	private static DeviceTabFragment room(DeviceMainActivity main, String name) throws Exception {
		// settle is needed so the drawer actually slides open before its visibility is checked.
		main.findViewById(R.id.nav_item).performClick();
		settle(main);
		assertTrue(((DrawerLayout) main.findViewById(R.id.layout_drawer)).isDrawerVisible(GravityCompat.START));
		ListView rooms = (ListView) main.findViewById(R.id.lv_menu_rooms);
		// Clicks every row whose room name matches. Each row view is built fresh from the adapter
		// because performItemClick needs a view and rows may not be laid out; the position doubles
		// as the item id.
		for (int i = 0; i < rooms.getCount(); i++)
			if (name.equals(((RoomModel) rooms.getItemAtPosition(i)).getRoomname()))
				rooms.performItemClick(rooms.getAdapter().getView(i, null, rooms), i, i);
		// A second settle lets the drawer slide shut and the room page come in.
		settle(main);
		return (DeviceTabFragment) shown(main);
	}

	/**
	 * Pre-order, depth-first walk that appends every TextView, including subclasses such as
	 * buttons, to out and returns the same list.
	 */
	private static List<TextView> texts(View v, List<TextView> out) {
		if (v instanceof TextView) out.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/**
	 * Puts '|' after every text, so a check for "Kitchen|" matches a text that ends in Kitchen. A
	 * page with only empty texts yields nothing but separators, which is why one test strips '|'
	 * before comparing to "".
	 */
	private static String textOf(View root) {
		StringBuilder sb = new StringBuilder();
		for (TextView t : texts(root, new ArrayList<TextView>())) sb.append(t.getText()).append('|');
		return sb.toString();
	}

	/** The controls of a panel's row (image and name, then switch or seek bar, then the clock). */
	private static ViewGroup controls(View root, String panelname) {
		// Finds the first TextView whose text equals the panel name, climbs two parents to its
		// row, and returns that row's second child. Callers use child 0 of it for the switch or
		// seek bar and child 1 for the timer clock. Null when no text matches.
		for (TextView t : texts(root, new ArrayList<TextView>()))
			if (panelname.equals(t.getText().toString()))
				return (ViewGroup) ((ViewGroup) t.getParent().getParent()).getChildAt(1);
		return null;
	}

	/**
	 * Asks Robolectric which drawable resource the Drawable was inflated from, so tests compare
	 * resource ids instead of pixels.
	 */
	private static int res(android.graphics.drawable.Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/** A finger pulling the view down. */
	private static void pull(View v) {
		// All events share one down time, which makes them a single gesture.
		long t = SystemClock.uptimeMillis();
		// Down at y=5, moves to 40, 60 and 600, then up at 600, all at x=20: a 595-pixel downward
		// drag, long enough to count as a pull.
		int[][] moves = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 60},
				{MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
		// Events go straight to the view's dispatchTouchEvent rather than through the window.
		for (int[] m : moves)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 20, m[1], 0));
	}

	/** The rows a pull-to-refresh list shows (without its loading header and footer). */
	private static ListAdapter rows(View page) {
		// PullToRefreshListView adds loading header and footer rows, so its list's adapter is a
		// HeaderViewListAdapter; unwrapping it leaves only the data rows, so counts equal the
		// number of data items.
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * True if a toast with exactly this text was shown since ShadowToast was last reset.
	 */
	private static boolean toasted(String text) {
		return ShadowToast.showedToast(text);
	}

	/** Waits for the loading dialog that a reload opens after the given dialog to close. */
	private static void reloaded(Dialog before) throws Exception {
		// Both parts are needed. The latest dialog must differ from before, meaning the reload's
		// loading dialog has opened, and it must no longer be showing. Checking only isShowing
		// would pass at once on the old, already dismissed dialog.
		waitFor("the reload", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Lets the drawer slide: its scroller moves only while the window draws. */
	private static void settle(Activity activity) {
		// The 480x800 canvas is only a target for draw calls; nothing reads its pixels.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// 40 rounds of 20 ms come to 800 ms of looper time. Each round is followed by a draw so
		// the drawer's scroller can advance.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	/**
	 * Advances the main looper's clock by whole seconds, running whatever work falls due, such as
	 * delayed toasts or reloads.
	 */
	private static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Starts on the scene page, visits every tab and checks each page class, plus the pressed
	 * icons for device and safety. A single tap on speech shows the single-click hint, and the
	 * settings icon starts SettingActivity.
	 */
	@Test
	public void tabsSwitchAndSettingsOpen() throws Exception {
		DeviceMainActivity main = loginToMain(newUserWithHouse());
		assertEquals(SceneFragmentv4.class, shown(main).getClass());
		tab(main, R.id.ll_device, DeviceFragment.class);
		assertEquals(R.drawable.tab_device_cn_press, res(((ImageView) main.findViewById(R.id.iv_device)).getDrawable()));
		tab(main, R.id.ll_data, DataFragment.class);
		tab(main, R.id.ll_safety, SafeFragment.class);
		assertEquals(R.drawable.tab_safety_cn_press, res(((ImageView) main.findViewById(R.id.iv_safety)).getDrawable()));
		tab(main, R.id.ll_scene, SceneFragmentv4.class);
		main.findViewById(R.id.ll_speech).performClick();
		assertEquals(main.getString(R.string.single_click), ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.iv_setting).performClick();
		next(main, SettingActivity.class);
	}

	@Test
	public void drawerOpensARoomWithItsPanels() throws Exception {
		// The drawer must close once a room is picked. The page then lists the moved panels; the
		// "|TV|" check only rules out a text that is exactly TV in the list. tv_right2 switches to
		// the remote tab, recognised by its channel-up button.
		DeviceMainActivity main = loginToMain(userWithPanels());
		DeviceTabFragment page = room(main, "Kitchen");
		assertFalse(((DrawerLayout) main.findViewById(R.id.layout_drawer)).isDrawerVisible(GravityCompat.START));
		waitFor("the kitchen's panels", () -> textOf(page.getView()).contains("Ceiling light"));
		String shown = textOf(page.getView());
		assertTrue(shown, shown.contains("Kitchen|") && shown.contains("LED blue") && shown.contains("Sun shade"));
		assertFalse(shown, shown.contains("|TV|"));
		page.getView().findViewById(R.id.tv_right2).performClick();
		waitFor("the remote tab", () -> page.getView().findViewById(R.id.ibtn_channelup) != null);

		// rebuilt by the system (rotation, process restore), the room's pages come back
		Bundle state = new Bundle();
		// Saves the activity's state, then builds a new activity from the same intent and restores
		// it. shown() returning proves the restored page comes back with a view.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
		shown(Robolectric.buildActivity(DeviceMainActivity.class, main.getIntent()).setup(state).get());
	}

	@Test
	public void pullRefreshesTheDevices() throws Exception {
		// The light is switched through the service, not the UI, so only the pull can bring the
		// new state onto the already open page.
		DeviceMainActivity main = loginToMain(userWithPanels());
		DeviceFragment devices = tab(main, R.id.ll_device, DeviceFragment.class);
		// switched on elsewhere: the pull shows it on the same page
		ServiceFactory.build(IDeviceToggleButtonService.class).sendOperCommand(panel("Ceiling light").getDeviceid(), " 0x01", userid());
		pull(devices.getView().findViewById(R.id.refresh_root));
		// The toast_text toast marks the end of the refresh; update_ok must also have been shown,
		// and the light's switch must now use the on background.
		waitFor("the refresh", () -> toasted(main.getString(R.string.toast_text)));
		assertTrue(toasted(main.getString(R.string.update_ok)));
		assertEquals(R.drawable.btn_on, res(controls(devices.getView(), "Ceiling light").getChildAt(0).getBackground()));
		// The refreshed record must belong to the current user.
		assertEquals(userid(), panel("Ceiling light").getUserid());
		String shown = textOf(tab(main, R.id.ll_device, DeviceFragment.class).getView());
		assertTrue(shown, shown.contains("Kitchen|") && shown.contains("Ceiling light") && !shown.contains("Door sensor"));
	}

	@Test
	public void switchingAPanelShowsItsNewState() throws Exception {
		String name = userWithPanels();
		// Fetched before login so the local store already holds the panel when the device tab
		// first draws its rows.
		panel("Ceiling light");
		DeviceMainActivity main = loginToMain(name);
		DeviceFragment devices = tab(main, R.id.ll_device, DeviceFragment.class);
		View light = controls(devices.getView(), "Ceiling light").getChildAt(0);
		assertEquals(R.drawable.btn_off, res(light.getBackground()));
		// The current latest dialog is remembered so reloaded() can tell the reload's own loading
		// dialog apart from it.
		Dialog before = ShadowDialog.getLatestDialog();
		light.performClick();
		reloaded(before);
		// Five seconds of looper time let the delayed OK toast and the reload finish.
		later(5);
		assertTrue(toasted("OK"));
		assertEquals(R.drawable.btn_on, res(controls(devices.getView(), "Ceiling light").getChildAt(0).getBackground()));
		assertEquals("01", panel("Ceiling light").getPanelstatus());

		// the room page's toggle starts as stored and switches its own LED channel
		DeviceTabFragment page = room(main, "Kitchen");
		// The room page fills its rows asynchronously, so the test waits for the LED green row to
		// exist.
		waitFor("the kitchen's panels", () -> controls(page.getView(), "LED green") != null);
		controls(page.getView(), "LED green").getChildAt(0).performClick();
		waitFor("LED green on", () -> "01".equals(panel("LED green").getPanelstatus()));
		// LED red staying "00" shows the click switched only LED green's own channel.
		assertEquals("00", panel("LED red").getPanelstatus());
	}

	@Test
	public void curtainSeekBarSetsItsPosition() throws Exception {
		String name = userWithPanels();
		panel("Sun shade");
		DeviceMainActivity main = loginToMain(name);
		DeviceFragment devices = tab(main, R.id.ll_device, DeviceFragment.class);
		SeekBar bar = (SeekBar) controls(devices.getView(), "Sun shade").getChildAt(0);
		// setProgress alone sends nothing; the app reacts when tracking stops, so the listener's
		// onStopTrackingTouch is called as a finger release would call it.
		bar.setProgress(50);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		waitFor("the curtain at 50", () -> "32".equals(panel("Sun shade").getPanelstatus()));
		// Reopening the tab rebuilds the rows from the stored status, which must map back to
		// progress 50.
		devices = tab(main, R.id.ll_device, DeviceFragment.class);
		assertEquals(50, ((SeekBar) controls(devices.getView(), "Sun shade").getChildAt(0)).getProgress());

		// a timer takes the position its dialog's seek bar is left at
		controls(devices.getView(), "Sun shade").getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(R.id.seekbar)).setProgress(80);
		dialog.findViewById(R.id.toggle_image).performClick();
		dialog.findViewById(R.id.ibtn_sure).performClick();
		waitFor("the curtain's timer", () -> "0x01 0x00 0x50".equals(panel("Sun shade").getOper()));
	}

	@Test
	public void dailyTimerIsSetAndCleared() throws Exception {
		String name = userWithPanels();
		panel("LED red");
		DeviceMainActivity main = loginToMain(name);
		DeviceFragment devices = tab(main, R.id.ll_device, DeviceFragment.class);
		// The dialog title must be the panel's name, and its on/off image starts on and flips to
		// off when clicked.
		controls(devices.getView(), "LED red").getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("LED red", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		ImageView onoff = (ImageView) dialog.findViewById(R.id.ibtn_switch);
		assertEquals(R.drawable.ic_on_timebind, res(onoff.getDrawable()));
		onoff.performClick();
		assertEquals(R.drawable.ic_off_timebind, res(onoff.getDrawable()));
		((WheelView) dialog.findViewById(R.id.wheel_min)).setCurrentItem(45);
		dialog.findViewById(R.id.toggle_image).performClick();
		dialog.findViewById(R.id.ibtn_sure).performClick();
		waitFor("the timer", () -> panel("LED red").getOper() != null);
		DevicePanelModel led = panel("LED red");
		// Operation, hour and minute are joined with '|' so one assertion checks all three stored
		// fields.
		assertEquals("0x00 0x04 0x01|0|45", led.getOper() + "|" + led.getHour() + "|" + led.getMin());
		// The timer dialog itself is the reference, so this waits for the loading dialog of the
		// reload that follows the send.
		reloaded(dialog);
		later(3);
		// After the reload, the row's clock uses the already-set icon.
		assertEquals(R.drawable.ic_already_setdelay, res(controls(devices.getView(), "LED red").getChildAt(1).getBackground()));
		// the midnight hour's timer reopens at 0:45
		controls(devices.getView(), "LED red").getChildAt(1).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(45, ((WheelView) dialog.findViewById(R.id.wheel_min)).getCurrentItem());
		dialog.dismiss();

		// cleared from the room page, whose dialog gets no hour
		DeviceTabFragment page = room(main, "Kitchen");
		waitFor("the kitchen's panels", () -> controls(page.getView(), "LED red") != null);
		controls(page.getView(), "LED red").getChildAt(1).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.toggle_image).performClick();
		dialog.findViewById(R.id.ibtn_sure).performClick();
		waitFor("the timer cleared", () -> panel("LED red").getOper() == null);

		// a timer that cannot be sent says so, on either page
		serve(IBindTimerControlService.class, Unreachable.class);
		try {
			for (Fragment f : List.of(devices, page)) {
				// Toasts are reset before each page so the second page's failure toast is checked
				// on its own.
				ShadowToast.reset();
				controls(f.getView(), "LED red").getChildAt(1).performClick();
				ShadowDialog.getLatestDialog().findViewById(R.id.ibtn_sure).performClick();
				waitFor("the failure", () -> toasted(main.getString(R.string.fail)));
			}
		} finally {
			serve(IBindTimerControlService.class, BindTimerControlServiceImpl.class);
		}
	}

	/** The timer service with the network down. */
	public static class Unreachable extends BindTimerControlServiceImpl {
		@Override
		public ResultData<?> bindtimerControl(String deviceid, String panelid, String oper, String userid, String hour, String minute, String deleteflag) throws Exception {
			throw new IOException("network down");
		}
	}

	@SuppressWarnings("unchecked")
	private static void serve(Class<?> service, Class<?> impl) throws Exception {
		Field map = ServiceFactory.class.getDeclaredField("classMap");
		map.setAccessible(true);
		((Map<Class<?>, Class<?>>) map.get(null)).put(service, impl);
	}

	@Test
	public void tvAndAirConditionerRemotes() throws Exception {
		// Each remote button sends a command, and the test waits for the TV panel's stored status
		// string to change after each one, together with the OK toast after volume up.
		DeviceMainActivity main = loginToMain(userWithPanels());
		DeviceTabFragment page = room(main, "Kitchen");
		waitFor("the kitchen's panels", () -> textOf(page.getView()).contains("Ceiling light"));
		page.getView().findViewById(R.id.tv_right2).performClick();
		waitFor("the TV remote", () -> page.getView().findViewById(R.id.ibtn_voiceup) != null);
		View remote = page.getView();
		remote.findViewById(R.id.ibtn_switch).performClick();
		waitFor("TV on", () -> "51".equals(panel("TV").getPanelstatus()));
		remote.findViewById(R.id.ibtn_voiceup).performClick();
		waitFor("TV louder", () -> "54".equals(panel("TV").getPanelstatus()) && toasted("OK"));

		// ll_air switches to the air conditioner tab, which starts at 24 with the on icon.
		remote.findViewById(R.id.ll_air).performClick();
		TextView temperature = (TextView) remote.findViewById(R.id.tv_temperature);
		assertEquals("24", temperature.getText().toString());
		assertEquals(R.drawable.ic_device_on, res(((ImageView) remote.findViewById(R.id.ibtn_air_switch)).getDrawable()));
		// a panel of the room without a device type is passed over
		DevicePanelModel untyped = new DevicePanelModel();
		// A panel in the same room with no device type is inserted straight into the local table;
		// the temperature button must pass over it and act on the air conditioner.
		untyped.setRoomid(panel("Air conditioner").getRoomid());
		DatabaseHelper.getDefault().getModelDao(DevicePanelModelDao.class).insert(untyped);
		remote.findViewById(R.id.ibtn_temperature_up).performClick();
		assertEquals("25", temperature.getText().toString());
		// Each later button changes the air conditioner's stored status string, and the test waits
		// for the exact string after every press.
		waitFor("25 degrees", () -> "01010000190001".equals(panel("Air conditioner").getPanelstatus()));
		remote.findViewById(R.id.ibtn_heating).performClick();
		waitFor("heating", () -> "01010100190001".equals(panel("Air conditioner").getPanelstatus()));
		remote.findViewById(R.id.ibtn_air_switch).performClick();
		waitFor("off", () -> "01010100190000".equals(panel("Air conditioner").getPanelstatus()));
		// Returning to the air tab must show the 25 set earlier, not the initial 24.
		remote.findViewById(R.id.ll_air).performClick();
		assertEquals("25", ((TextView) remote.findViewById(R.id.tv_temperature)).getText().toString());
	}

	@Test
	public void scenesRunDeleteRefreshAndAdd() throws Exception {
		String name = userWithPanels();
		// Both scenes drive the same light, with opposite operations.
		String light = panel("Ceiling light").getDeviceid();
		addScene("Morning", "2", light, " 0x00");
		addScene("Evening", "3", light, " 0x01");
		DeviceMainActivity main = loginToMain(name);
		SceneFragmentv4 scenes = (SceneFragmentv4) shown(main);
		DynamicGridView grid = (DynamicGridView) scenes.getView().findViewById(R.id.dynamic_grid);
		// Three tiles: the two scenes plus the add tile.
		waitFor("the scenes", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

		int evening = tile(grid, "Evening");
		grid.performItemClick(grid.getAdapter().getView(evening, null, grid), evening, evening);
		waitFor("the scene run", () -> "01".equals(panel("Ceiling light").getPanelstatus()) && toasted("OK"));
		// Running Evening once records a use count of 1 in the local table.
		assertEquals(1, count("Evening"));

		// long press, then a tap deletes; gone after the reload of the finish button
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		assertTrue(scenes.isEditModel());
		int morning = tile(grid, "Morning");
		((ViewGroup) grid.getAdapter().getView(morning, null, grid)).findViewById(R.id.ll_set_bg_img).performClick();
		waitFor("the delete", () -> tile(grid, "Morning") < 0);
		scenes.getView().findViewById(R.id.btn_finish).performClick();
		waitFor("the reload", () -> count("Morning") < 0);
		assertEquals(2, grid.getAdapter().getCount());

		// pull: the grid gets a scene added elsewhere, in use order, and the refresh ends
		addScene("Night", "4", light, " 0x00");
		pull(scenes.getView().findViewById(R.id.refresh_root));
		waitFor("the refresh", () -> toasted(main.getString(R.string.toast_text)));
		// After the pull, Evening (the only scene used) comes first, and the Night scene added
		// through the service appears.
		assertEquals(0, tile(grid, "Evening"));
		assertEquals(3, grid.getAdapter().getCount());
		assertTrue(tile(grid, "Night") > 0);

		int add = tile(grid, "");
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
		// The add tile must start SceneAddActivity for a result.
		assertEquals(SceneAddActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/**
	 * Linear scan by exact scene name, returning -1 when absent. Every grid item, the add tile
	 * included, is read as a ScenesCountModel.
	 */
	private static int tile(DynamicGridView grid, String name) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (name.equals(((ScenesCountModel) grid.getAdapter().getItem(i)).getScenename())) return i;
		return -1;
	}

	/**
	 * Returns the stored use count of the scene, or -1 when it has no row at all, which callers
	 * keep apart from a count of 0.
	 */
	private static int count(String scene) {
		for (Object c : DatabaseHelper.getDefault().getModelDao(ScenesCountModelDao.class).loadAll())
			if (scene.equals(((ScenesCountModel) c).getScenename())) return ((ScenesCountModel) c).getNum();
		return -1;
	}

	@Test
	public void sensorDataOfEachRoom() throws Exception {
		DeviceMainActivity main = loginToMain(newUserWithHouse());
		DataFragment data = tab(main, R.id.ll_data, DataFragment.class);
		ListAdapter list = rows(data.getView());
		// Two rows, one per room of the new house; the first shows Kitchen with a 24 reading.
		waitFor("the rooms' sensors", () -> list.getCount() == 2);
		String shown = textOf(list.getView(0, null, null));
		assertTrue(shown, shown.contains("Kitchen") && shown.contains("24"));

		ServiceFactory.build(IAddRommService.class).addRoom(houseid(), userid(), "Bedroom", "3");
		// The room is added through the service, so only a pull on the list brings the third row.
		pull(data.getView().findViewById(R.id.listview));
		waitFor("the new room", () -> list.getCount() == 3);
	}

	@Test
	public void securityLogAndItsFilter() throws Exception {
		DeviceMainActivity main = loginToMain(newUserWithHouse());
		SafeFragment safe = tab(main, R.id.ll_safety, SafeFragment.class);
		ListAdapter list = rows(safe.getView());
		// Two log entries at first. The filter toggle shows btn_on and leaves one entry, and
		// toggling again restores both.
		waitFor("the log", () -> list.getCount() == 2);
		assertTrue(textOf(list.getView(0, null, null)).contains("Door sensor"));
		ImageView filter = (ImageView) safe.getView().findViewById(R.id.toggleimage);
		filter.performClick();
		assertEquals(R.drawable.btn_on, res(filter.getBackground()));
		waitFor("the open entries only", () -> list.getCount() == 1);
		filter.performClick();
		waitFor("every entry", () -> list.getCount() == 2);
	}

	@Test
	public void voiceSwitchesTheNamedPanel() throws Exception {
		String name = userWithPanels();
		DeviceMainActivity main = loginToMain(name);
		panel("Ceiling light");
		// The recognised text ends in 。, and the toast shows the words without it, so trailing
		// punctuation is dropped before the panel name and command word are read.
		SpeechRecognizer.setTypedText("Ceiling light开。");
		main.findViewById(R.id.ll_speech).performLongClick();
		assertTrue(toasted("Ceiling light开"));
		waitFor("the light on", () -> "01".equals(panel("Ceiling light").getPanelstatus()) && toasted("OK"));
	}

	@Test
	public void voiceNeedsOpenOrCloseAndAKnownPanel() throws Exception {
		DeviceMainActivity main = loginToMain(userWithPanels());
		panel("LED blue");
		// Ending in 关 switches LED blue off ("00").
		SpeechRecognizer.setTypedText("LED blue关");
		main.findViewById(R.id.ll_speech).performLongClick();
		waitFor("LED blue off", () -> "00".equals(panel("LED blue").getPanelstatus()) && toasted("OK"));
		// Each phrase is toasted as heard. The first has no command word and the second names no
		// known panel; only the third, ending in 开, switches the LED on.
		for (String words : new String[] {"LED blue", "Garage开", "LED blue开"}) {
			SpeechRecognizer.setTypedText(words);
			main.findViewById(R.id.ll_speech).performLongClick();
			assertTrue(toasted(words));
		}
		// the first two send nothing (a command still running would make the presenter drop the third)
		waitFor("LED blue on", () -> "01".equals(panel("LED blue").getPanelstatus()));
	}

	@Test
	public void pushBindingReachesTheServerThroughTheReceiver() throws Exception {
		loginToMain(newUserWithHouse());
		// Passes once the "alrara" log tag holds the message "bindPush: OK".
		waitFor("the push binding", () -> ShadowLog.getLogsForTag("alrara").stream().anyMatch(l -> l.msg.equals("bindPush: OK")));
	}

	@Test
	public void backLeavesSceneEditModeThenSendsTheAppBack() throws Exception {
		DeviceMainActivity main = loginToMain(newUserWithHouse());
		SceneFragmentv4 scenes = (SceneFragmentv4) shown(main);
		DynamicGridView grid = (DynamicGridView) scenes.getView().findViewById(R.id.dynamic_grid);
		waitFor("the add tile", () -> grid.getAdapter() != null);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		// The first back press leaves scene edit mode and hides the finish button without leaving;
		// only the second one moves the task to the back.
		main.onBackPressed();
		assertFalse(scenes.isEditModel());
		assertEquals(View.GONE, scenes.getView().findViewById(R.id.btn_finish).getVisibility());
		assertFalse(shadowOf(main).isTaskMovedToBack());
		main.onBackPressed();
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void refusedCommandAndEmptyHouse() throws Exception {
		String name = userWithPanels();
		DevicePanelModel lamp = panel("Ceiling light");
		DeviceMainActivity main = loginToMain(name);
		DeviceFragment devices = tab(main, R.id.ll_device, DeviceFragment.class);
		// The device is deleted through the service, so the screen still shows it when the switch
		// is clicked.
		ServiceFactory.build(IDeleteDeviceService.class).delete(lamp.getDeviceid(), userid(), lamp.getDevicetype());
		View light = controls(devices.getView(), "Ceiling light").getChildAt(0);
		Dialog before = ShadowDialog.getLatestDialog();
		light.performClick();
		// The switch shows on at once, before any answer arrives.
		assertEquals(R.drawable.btn_on, res(light.getBackground()));
		reloaded(before);
		later(2);
		// The refusal comes back as an "Unknown device" toast naming the device id, and after the
		// reload the row is gone.
		assertTrue(toasted("Unknown device " + lamp.getDeviceid()));
		assertFalse(textOf(devices.getView()).contains("Ceiling light"));

		// A second user with no bound panel: a pull still reports update_ok, the device page holds
		// no text, and the scene grid has only the add tile.
		DeviceMainActivity empty = loginToMain(newUserWithHouse());
		DeviceFragment none = tab(empty, R.id.ll_device, DeviceFragment.class);
		pull(none.getView().findViewById(R.id.refresh_root));
		waitFor("the refresh", () -> toasted(empty.getString(R.string.update_ok)));
		assertEquals("", textOf(none.getView()).replace("|", ""));
		SceneFragmentv4 scenes = tab(empty, R.id.ll_scene, SceneFragmentv4.class);
		DynamicGridView grid = (DynamicGridView) scenes.getView().findViewById(R.id.dynamic_grid);
		waitFor("the add tile only", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
	}
}
