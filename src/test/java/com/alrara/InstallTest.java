package com.alrara;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.bean.DevicesBean;
import com.alrara.bean.PanelSettingBean;
import com.alrara.dao.model.DeviceModel;
import com.alrara.manager.GlobalManager;
import com.alrara.setting.install.bindsp.IBindSPService;
import com.alrara.setting.install.scene.activity.DeviceSettingActivity2;
import com.alrara.setting.install.scene.activity.DeviceSettingActivity4;
import com.alrara.setting.install.scene.activity.WorkflowDetailActivity_Scene;
import com.alrara.service.ServiceFactory;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.service.IBindDeviceService;
import com.alrara.service.ISceneAddService;
import com.alrara.ui.activity.AddDeviceActivity;
import com.alrara.ui.activity.AddKitActivity;
import com.alrara.ui.activity.AddKitGuideActivity;
import com.alrara.ui.activity.AddKitProgressActivity;
import com.alrara.ui.activity.KitListActivity;
import com.alrara.ui.activity.SettingKitListActivity;
import com.alrara.ui.activity.SettingZigbeeListActivity;
import com.alrara.ui.activity.ZigbeeListActivity;
import com.alrara.ui.activity.ChooseRoomActivity;
import com.alrara.ui.activity.InstallActivity;
import com.alrara.ui.activity.PanelActivity;
import com.alrara.ui.activity.PanleSceneAddActivity;
import com.alrara.ui.activity.QRCodeShowActivity;
import com.alrara.ui.activity.SettingActivity;
import com.alrara.ui.activity.SettingAddSmartPanelActivity;
import com.alrara.ui.activity.SettingAddSmartPanelPairingActivity;
import com.alrara.widget.ChooseNetworkDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Install: smart panels, kits, Zigbee devices and their keys, from the settings screen to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest extends AppTest {

	/** Logs a new user with a house in and opens the settings screen from the main screen. */
	private static SettingActivity settings() throws Exception {
		DeviceMainActivity main = loginToMain(newUserWithHouse());
		main.findViewById(R.id.iv_setting).performClick();
		return next(main, SettingActivity.class);
	}

	private static String userid() {
		return GlobalManager.getinstance().getLastLogonUser().getUserid();
	}

	private static String houseid() {
		return GlobalManager.getinstance().getLastHouseInfo(userid()).getHouseid();
	}

	/** A panel mac the server has not seen (the server stand-in lives as long as the JVM). */
	private static String newMac() {
		return String.format("%012X", System.nanoTime() & 0xFFFFFFFFFFFFL);
	}

	/** Binds a smart panel to the current house through the app's bind service (it carries the kit of devices.json). */
	private static void bindPanel(String name, String mac) throws Exception {
		assertEquals("0", ServiceFactory.build(IBindSPService.class).bindSP(userid(), "-1", mac, name, "01", mac, houseid()).getStatus());
	}

	/** Answers the scanner that from started: the camera app returns a photo of a QR code holding text. */
	private static void scan(Activity from, String text) throws Exception {
		shadowOf(from).getNextStartedActivity(); // the started lists are stacks: take the scanner off both
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(QRCodeShowActivity.class.getName(), started.intent.getComponent().getClassName());
		QRCodeShowActivity scanner = Robolectric.buildActivity(QRCodeShowActivity.class, started.intent).setup().get();
		shadowOf(scanner).getNextStartedActivity();
		ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++)
			for (int y = 0; y < 240; y++)
				photo.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
		shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		shadowOf(from).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	/** The row view the list shows at position (built by its adapter). */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	/** The install screen of a new user whose house has the smart panel "Hall panel" (with the kit "Kit 1"). */
	private static InstallActivity installWithPanel() throws Exception {
		return installWithPanel(newMac());
	}

	private static InstallActivity installWithPanel(String mac) throws Exception {
		SettingActivity settings = settings();
		bindPanel("Hall panel", mac);
		settings.findViewById(R.id.ll_install).performClick();
		InstallActivity install = next(settings, InstallActivity.class);
		ListView list = (ListView) install.findViewById(R.id.listview);
		waitFor("the panel list", () -> list.getAdapter().getCount() == 1);
		return install;
	}

	/** Taps the row at position and waits for the screen it opens to fill its list. */
	private static <T extends Activity> T open(Activity from, int listId, int position, Class<T> screen, int rows) throws Exception {
		ListView list = (ListView) from.findViewById(listId);
		list.performItemClick(row(list, position), position, position);
		T to = next(from, screen);
		ListView shown = (ListView) to.findViewById(listId);
		waitFor(screen.getSimpleName() + "'s list", () -> shown.getAdapter() != null && shown.getAdapter().getCount() == rows);
		return to;
	}

	@Test
	public void listsTheHousesSmartPanelsAndDeletesOne() throws Exception {
		SettingActivity settings = settings();
		bindPanel("Hall panel", newMac());
		bindPanel("Kitchen panel", newMac());
		settings.findViewById(R.id.ll_install).performClick();
		InstallActivity install = next(settings, InstallActivity.class);
		ListView list = (ListView) install.findViewById(R.id.listview);
		waitFor("the panel list", () -> list.getAdapter().getCount() == 2);
		assertEquals("Hall panel", text(row(list, 0), R.id.tv_name).getText().toString());
		assertEquals(install.getString(R.string.connected), text(row(list, 0), R.id.tv_status).getText().toString());

		row(list, 0).findViewById(R.id.ibtn_delete).performClick();
		waitFor("the delete", () -> list.getAdapter().getCount() == 1);
		assertEquals(install.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
		assertEquals("Kitchen panel", text(row(list, 0), R.id.tv_name).getText().toString());
		// the server no longer has it
		ListView again = (ListView) open(InstallActivity.class, null).findViewById(R.id.listview);
		waitFor("the reloaded list", () -> again.getAdapter().getCount() == 1);
	}

	/**
	 * Adds the panel "Hall panel" (Bluetooth name ALRARA-SP) with the given mac from the install
	 * screen as a person would: its QR code, Bluetooth, the Wi-Fi it should use, OK. Returns the
	 * pairing screen once it has the server's answer.
	 */
	private static SettingAddSmartPanelPairingActivity addPanel(InstallActivity install, String mac) throws Exception {
		install.findViewById(R.id.tv_add).performClick();
		SettingAddSmartPanelActivity intro = next(install, SettingAddSmartPanelActivity.class);
		// the phone sees two Wi-Fi networks, Bluetooth is on, the panel advertises its name
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "", -40, 2412),
				ShadowScanResult.newInstance("Guest", "00:11:22:33:44:66", "", -70, 2437)));
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);

		intro.findViewById(R.id.tv_next).performClick();
		scan(intro, "02,ALRARA-SP,1234");
		SettingAddSmartPanelPairingActivity pairing = next(intro, SettingAddSmartPanelPairingActivity.class);
		BluetoothDevice panel = adapter.getRemoteDevice(mac.replaceAll("(..)(?!$)", "$1:"));
		shadowOf(panel).setName("ALRARA-SP");
		shadowOf(adapter).getSingleLeScanCallback().onLeScan(panel, -50, new byte[0]);
		waitFor("the panel's Wi-Fi list", () -> ShadowDialog.getLatestDialog() instanceof ChooseNetworkDialog && ShadowDialog.getLatestDialog().isShowing());
		ListView networks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		// the list may repeat a network: the app's receive buffers are static and keep what an earlier pairing left
		networks.performItemClick(row(networks, 0), 0, 0);
		assertEquals("HomeNet", ((TextView) pairing.findViewById(R.id.tv_wifi_network)).getText().toString());

		((EditText) pairing.findViewById(R.id.et_password)).setText("wifi-secret");
		((EditText) pairing.findViewById(R.id.et_spname)).setText("Hall panel");
		pairing.findViewById(R.id.tv_next).performClick();
		// the panel's answer shows a toast first, a refused bind a second one
		waitFor("the bind", () -> shadowOf(pairing).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 1);
		return pairing;
	}

	@Test
	public void addsASmartPanelByItsQrCodeBluetoothAndWifi() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.ll_install).performClick();
		String mac = newMac();
		SettingAddSmartPanelPairingActivity pairing = addPanel(next(settings, InstallActivity.class), mac);
		AddKitActivity addKit = next(pairing, AddKitActivity.class);
		assertEquals(mac, addKit.getIntent().getStringExtra("SPMACADDRESS"));

		InstallActivity again = open(InstallActivity.class, null);
		ListView list = (ListView) again.findViewById(R.id.listview);
		waitFor("the new panel in the list", () -> list.getAdapter().getCount() == 1);
		assertEquals("Hall panel", text(row(list, 0), R.id.tv_name).getText().toString());
		assertEquals(mac, ((DeviceModel) list.getAdapter().getItem(0)).getDeviceserial());
	}

	@Test
	public void aPanelBoundAlreadyIsRefused() throws Exception {
		String mac = newMac();
		SettingAddSmartPanelPairingActivity pairing = addPanel(installWithPanel(mac), mac);
		// the panel's answer may be toasted more than once: the app's receive buffers are static
		waitFor("the refusal", () -> "This smart panel is already bound".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pairing).getNextStartedActivity());
	}

	@Test
	public void refusesAQrCodeThatIsNotAPanels() throws Exception {
		SettingAddSmartPanelActivity intro = open(SettingAddSmartPanelActivity.class, null);
		intro.findViewById(R.id.tv_next).performClick();
		scan(intro, "05,17,3");
		assertNull(shadowOf(intro).getNextStartedActivity());
	}

	/**
	 * Adds the kit with that mac from the panel's kit list (AddKitActivity to AddKitProgressActivity);
	 * once the screen waits for the kit's three devices, they report themselves (the first with
	 * serial). Returns the Zigbee list it ends on.
	 */
	private static ZigbeeListActivity addKit(SettingKitListActivity kits, String kitMac, String serial) throws Exception {
		kits.findViewById(R.id.tv_add).performClick();
		AddKitActivity addKit = next(kits, AddKitActivity.class);
		addKit.findViewById(R.id.btn_next).performClick();
		scan(addKit, KIT + kitMac);
		KitListActivity kitList = next(addKit, KitListActivity.class);
		ListView parsed = (ListView) kitList.findViewById(R.id.listview);
		assertEquals(3, parsed.getAdapter().getCount()); // the picture and two kits
		assertEquals(kitList.getString(R.string.kit3), text(row(parsed, 2), R.id.tv_kitname).getText().toString());
		kitList.findViewById(R.id.btn_next).performClick();
		AddKitGuideActivity guide = next(kitList, AddKitGuideActivity.class);
		guide.findViewById(R.id.btn_next).performClick();
		AddKitProgressActivity progress = next(guide, AddKitProgressActivity.class);
		TextView status = (TextView) progress.findViewById(R.id.tv_add_kit_status);
		waitFor("the device count", () -> "Only 0 of 3 devices have reported so far".equals(status.getText().toString()));
		for (String s : new String[]{serial, newMac(), newMac()})
			assertTrue(ServiceFactory.build(IBindDeviceService.class).bind(null, userid(), null, s, "Device 07", "7", s, null, null, kitMac).isSuccess());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the screen checks again
		waitFor("the check", () -> shadowOf(progress).peekNextStartedActivity() != null);
		return next(progress, ZigbeeListActivity.class);
	}

	private static final String KIT = "01,01,0302;HomeNet,wifi-secret;";

	@Test
	public void afterAddingAKitScansADeviceToNameItThenFinishes() throws Exception {
		InstallActivity install = installWithPanel();
		String serial = "9CA525000002C307"; // fixed codes: about 1 in 100 random ones is a QR code that zxing misreads
		ZigbeeListActivity zigbee = addKit(open(install, R.id.listview, 0, SettingKitListActivity.class, 1), "9CA525000002C300", serial);
		assertEquals(2, ((ListView) zigbee.findViewById(R.id.listview)).getAdapter().getCount());
		zigbee.findViewById(R.id.tv_content).performClick();
		scan(zigbee, "04,07," + serial);
		AddDeviceActivity device = next(zigbee, AddDeviceActivity.class);
		((EditText) device.findViewById(R.id.tv_name)).setText("Hall light");
		device.findViewById(R.id.btn_next).performClick();
		waitFor("the update", device::isFinishing);
		assertEquals(device.getString(R.string.add_device_success), ShadowToast.getTextOfLatestToast());

		zigbee.findViewById(R.id.tv_next).performClick(); // the main screen is open below
		assertTrue(zigbee.isFinishing());
		// the panel now has two kits at the server
		open(install, R.id.listview, 0, SettingKitListActivity.class, 2);
	}

	@Test
	public void refusesAKitCodeThatIsNotOne() throws Exception {
		AddKitActivity addKit = open(AddKitActivity.class, null);
		addKit.findViewById(R.id.btn_next).performClick();
		scan(addKit, "05,12");
		assertNull(shadowOf(addKit).getNextStartedActivity());
		assertEquals(addKit.getString(R.string.qrcode_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsAPanelsKitsAndAKitsDevicesFindsOneByQrAndDeletesTheKit() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a list selection shows outside touch mode
		SettingKitListActivity kits = open(installWithPanel(), R.id.listview, 0, SettingKitListActivity.class, 1);
		assertEquals("Kit 1", text(row((ListView) kits.findViewById(R.id.listview), 0), R.id.tv_name).getText().toString());
		SettingZigbeeListActivity devices = open(kits, R.id.listview, 0, SettingZigbeeListActivity.class, 8);
		ListView list = (ListView) devices.findViewById(R.id.listview);
		assertEquals("Light switch", text(row(list, 0), R.id.tv_kitname).getText().toString());
		devices.findViewById(R.id.tv_content).performClick();
		scan(devices, "04,09,9CA525000001C3F9");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getSelectedItemPosition());
		devices.findViewById(R.id.tv_content).performClick();
		scan(devices, "05,1");
		assertEquals(devices.getString(R.string.qrcode_error), ShadowToast.getTextOfLatestToast());

		ListView kitList = (ListView) kits.findViewById(R.id.listview);
		row(kitList, 0).findViewById(R.id.ibtn_delete).performClick();
		waitFor("the delete", () -> kitList.getAdapter().getCount() == 0);
		assertEquals(kits.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listsAllDevicesOfTheHouseAndOpensOne() throws Exception {
		SettingActivity settings = settings();
		bindPanel("Hall panel", newMac());
		settings.findViewById(R.id.ll_panel).performClick();
		PanelActivity panels = next(settings, PanelActivity.class);
		ListView list = (ListView) panels.findViewById(R.id.listview);
		waitFor("the device list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
		assertEquals("Door sensor", text(row(list, 5), R.id.panlename).getText().toString());
		list.performItemClick(row(list, 5), 5, 5);
		AddDeviceActivity device = next(panels, AddDeviceActivity.class);
		assertEquals("08", device.getIntent().getStringExtra("TYPE"));
		waitFor("the device's details", () -> "Door sensor".equals(((EditText) device.findViewById(R.id.tv_name)).getText().toString()));
		assertEquals(View.GONE, device.findViewById(R.id.ll_panelsetting).getVisibility());
	}

	/**
	 * AddDeviceActivity for the kit device of that name, opened from the kit's device list, with its
	 * details loaded. A two-key scene panel (type 6) reports itself to the server under the kit first.
	 */
	private static AddDeviceActivity device(String name) throws Exception {
		SettingKitListActivity kits = open(installWithPanel(), R.id.listview, 0, SettingKitListActivity.class, 1);
		String kit = ((DeviceModel) ((ListView) kits.findViewById(R.id.listview)).getAdapter().getItem(0)).getDeviceid(), serial = newMac();
		assertTrue(ServiceFactory.build(IBindDeviceService.class).bind(null, userid(), kit, serial, "Two-key panel", "6", serial, null, null, null).isSuccess());
		SettingZigbeeListActivity devices = open(kits, R.id.listview, 0, SettingZigbeeListActivity.class, 9);
		ListView list = (ListView) devices.findViewById(R.id.listview);
		int position = 0;
		while (!name.equals(((DeviceModel) list.getAdapter().getItem(position)).getDevicename())) position++;
		list.performItemClick(row(list, position), position, position);
		AddDeviceActivity device = next(devices, AddDeviceActivity.class);
		waitFor("the device's details", () -> name.equals(((EditText) device.findViewById(R.id.tv_name)).getText().toString()));
		return device;
	}

	/** The key panelid as the device screen hands it to the key settings screen. */
	private static PanelSettingBean key(AddDeviceActivity device, String panelid) {
		device.findViewById(R.id.iv_panelsetting).performClick();
		for (PanelSettingBean key : new Gson().<List<PanelSettingBean>>fromJson(shadowOf(device).getNextStartedActivity()
				.getStringExtra("panellist"), new TypeToken<List<PanelSettingBean>>() {}.getType()))
			if (panelid.equals(key.getPanelid())) return key;
		return null;
	}

	/** Picks the room at position in the room list that from opened; returns its id. */
	private static String chooseRoom(Activity from, int position) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
		ChooseRoomActivity rooms = next(from, ChooseRoomActivity.class);
		ListView list = (ListView) rooms.findViewById(R.id.lv_room_list);
		list.performItemClick(row(list, position), position, position);
		shadowOf(from).receiveResult(started.intent, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
		return shadowOf(rooms).getResultIntent().getStringExtra("ROOMID");
	}

	@Test
	public void renamesADeviceAndMovesItToARoom() throws Exception {
		AddDeviceActivity device = device("Light switch");
		EditText name = (EditText) device.findViewById(R.id.tv_name);
		name.setText("");
		device.findViewById(R.id.btn_next).performClick();
		assertEquals(device.getString(R.string.input_device_name), ShadowToast.getTextOfLatestToast());

		device.findViewById(R.id.iv_chooseroom).performClick();
		chooseRoom(device, 0);
		assertEquals("Kitchen", ((TextView) device.findViewById(R.id.tv_roomname_old)).getText().toString());
		name.setText("Ceiling light");
		device.findViewById(R.id.btn_next).performClick();
		waitFor("the update", device::isFinishing);
		assertEquals(device.getString(R.string.add_device_success), ShadowToast.getTextOfLatestToast());
		// opened again, it shows what the server now has
		AddDeviceActivity again = open(AddDeviceActivity.class, device.getIntent());
		waitFor("the new details", () -> "Kitchen".equals(((TextView) again.findViewById(R.id.tv_roomname_old)).getText().toString()));
		assertEquals("Ceiling light", ((EditText) again.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void givesTheKeysOfASwitchTheirRooms() throws Exception {
		AddDeviceActivity device = device("LED strip");
		device.findViewById(R.id.iv_panelsetting).performClick();
		ShadowActivity.IntentForResult started = shadowOf(device).peekNextStartedActivityForResult();
		DeviceSettingActivity4 keys = next(device, DeviceSettingActivity4.class);
		TextView key1 = (TextView) keys.findViewById(R.id.et_room_spotlight);
		assertEquals("LED red", key1.getText().toString());
		key1.performClick();
		String kitchen = chooseRoom(keys, 0);
		assertEquals("Kitchen", key1.getText().toString());
		keys.findViewById(R.id.tv_ok).performClick();
		waitFor("the save", keys::isFinishing);
		assertEquals(keys.getString(R.string.successful), ShadowToast.getTextOfLatestToast());
		shadowOf(device).receiveResult(started.intent, shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());

		// the device screen reloads the keys from the server
		waitFor("the reloaded keys", () -> {
			PanelSettingBean first = key(device, "1");
			return kitchen.equals(first.getRoomid()) && "Kitchen".equals(first.getPanelname());
		});

		// a two-way switch: its two keys, the second given a room
		AddDeviceActivity hall = device("Hall switch");
		hall.findViewById(R.id.iv_panelsetting).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(hall).peekNextStartedActivityForResult();
		DeviceSettingActivity2 two = next(hall, DeviceSettingActivity2.class);
		assertEquals("Hall light", ((TextView) two.findViewById(R.id.tv_first)).getText().toString());
		two.findViewById(R.id.tv_second).performClick();
		String room = chooseRoom(two, 0);
		two.findViewById(R.id.tv_ok).performClick();
		waitFor("the save", two::isFinishing);
		shadowOf(hall).receiveResult(opened.intent, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
		waitFor("the reloaded keys", () -> key(hall, "2") != null && room.equals(key(hall, "2").getRoomid()));
		assertEquals("Hall light", key(hall, "1").getPanelname());
	}

	@Test
	public void givesAKeyOfAScenePanelItsScene() throws Exception {
		AddDeviceActivity device = device("Two-key panel");
		String scene = ServiceFactory.build(ISceneAddService.class).addUserScenes(userid(), "Movie night", new ArrayList<DevicesBean>(), "3", houseid(), null, null)
				.getResultData().getSceneid();
		device.findViewById(R.id.iv_panelsetting).performClick();
		ShadowActivity.IntentForResult started = shadowOf(device).peekNextStartedActivityForResult();
		DeviceSettingActivity2 keys = next(device, DeviceSettingActivity2.class);
		// a key without a scene opens the screen that makes one; it hands back the scene made
		keys.findViewById(R.id.tv_first).performClick();
		ShadowActivity.IntentForResult sceneScreen = shadowOf(keys).getNextStartedActivityForResult();
		assertEquals(PanleSceneAddActivity.class.getName(), sceneScreen.intent.getComponent().getClassName());
		assertEquals("1", sceneScreen.intent.getStringExtra("panelid"));
		shadowOf(keys).receiveResult(sceneScreen.intent, Activity.RESULT_OK, new Intent().putExtra("scenename", "Movie night").putExtra("sceneid", scene));
		assertEquals("Movie night", ((TextView) keys.findViewById(R.id.tv_first)).getText().toString());
		keys.findViewById(R.id.tv_ok).performClick();
		waitFor("the save", keys::isFinishing);
		assertEquals(keys.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
		shadowOf(device).receiveResult(started.intent, shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());

		// reloaded from the server, the key has its scene, and a tap on it opens the scene's editor
		waitFor("the reloaded keys", () -> key(device, "1") != null && scene.equals(key(device, "1").getSceneid()));
		device.findViewById(R.id.iv_panelsetting).performClick();
		DeviceSettingActivity2 again = next(device, DeviceSettingActivity2.class);
		again.findViewById(R.id.tv_first).performClick();
		Intent editor = shadowOf(again).getNextStartedActivity();
		assertEquals(WorkflowDetailActivity_Scene.class.getName(), editor.getComponent().getClassName());
		assertEquals(scene, editor.getStringExtra("sceneid"));
	}
}
