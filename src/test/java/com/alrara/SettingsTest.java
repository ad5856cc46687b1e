/*
 * Drives the settings screens under Robolectric by clicking real views, then checks what the
 * screens show, which toasts they raise, and what the local database and the services report
 * afterwards. Most tests log a new user in through the login screen and walk from the house list
 * to the main screen, then on to settings, the account page, a house or the room editor; the
 * private helpers chain in that order. The follow helper keeps an ActivityController so a test can
 * pause and resume a screen to make it reload. QR images are decoded with ZXing and compared with
 * strings built from the current user and house ids. Two tests call presenters directly, with
 * callback objects that record the order of their calls.
 */
package com.alrara;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.api.ApiFactory;
import com.alrara.api.IRoomApi;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.impl.HouseInfoModelImpl;
import com.alrara.dao.impl.RoomModelImpl;
import com.alrara.dao.model.RoomModel;
import com.alrara.dao.model.UserModel;
import com.alrara.getroomlist.GetRoomListModel;
import com.alrara.getroomlist.GetRoomListPresenter;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IAddHouseService;
import com.alrara.service.IAddRommService;
import com.alrara.service.IHouseDeleteService;
import com.alrara.service.IHouseTransferService;
import com.alrara.service.ISelectUserListService;
import com.alrara.service.ServiceFactory;
import com.alrara.setting.install.smart.activity.WorkflowListActivity;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.activity.*;
import com.alrara.ui.define_interface.HouseTransferModel;
import com.alrara.ui.presenter.HouseTransferPresenter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.Property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the settings rows, my account and houses, the current house, rooms, house transfer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	/** Logs in on the login screen, which opens the house list; returns it once it shows the houses. */
	private static HouseListActivity houses(String name) throws Exception {
		// The first-open preference is set before the login screen is created, so the screen reads
		// it as false from its first start.
		new GlobalSharedPreference().setIsFirstOpen(false);
		LoginActivity login = open(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.et_name)).setText(name);
		((EditText) login.findViewById(R.id.et_password)).setText("secret");
		// The login runs in the background with the typed name and the fixed password "secret", so
		// the next line has to wait until the login screen has started another activity.
		login.findViewById(R.id.iv_login).performClick();
		// The peek variant leaves the started intent in place, so next(...) on the following line
		// can still consume it.
		waitFor("the house list", () -> shadowOf(login).peekNextStartedActivity() != null);
		// The house list is checked to be the screen the login opened.
		HouseListActivity houses = next(login, HouseListActivity.class);
		// The house list fills its ListView after loading. Returning earlier would hand callers an
		// empty list, and pick would then look up the house in nothing.
		waitFor("the houses", () -> ((ListView) houses.findViewById(R.id.listview)).getCount() > 0);
		return houses;
	}

	/** Picks the named house on the house list; returns the main screen it opens. */
	private static ActivityController<DeviceMainActivity> pick(HouseListActivity houses, String house) throws Exception {
		// The house is found by its name, not by its row position, because the order of the list
		// is not fixed; choosingTheCurrentHouse sorts the names for this reason.
		ListView list = houses.findViewById(R.id.listview);
		// The house must be listed; indexOf returns -1 otherwise, and no valid row is clicked.
		click(list, texts(list, R.id.tv_roomname).indexOf(house));
		waitFor("the main screen", () -> shadowOf(houses).peekNextStartedActivity() != null);
		// follow is used rather than next so that the caller gets the controller and can pause and
		// resume the main screen.
		return follow(houses, DeviceMainActivity.class);
	}

	/**
	 * Every test user here is expected to own a house named "Home". This helper opens that house,
	 * then taps the settings icon on the main screen.
	 */
	private static SettingActivity settings(String name) throws Exception {
		DeviceMainActivity main = pick(houses(name), "Home").get();
		main.findViewById(R.id.iv_setting).performClick();
		return next(main, SettingActivity.class);
	}

	/**
	 * The account page is reached as a user would reach it: from the settings screen, through its
	 * account row.
	 */
	private static AccountActivity account(String name) throws Exception {
		SettingActivity settings = settings(name);
		settings.findViewById(R.id.ll_account).performClick();
		return next(settings, AccountActivity.class);
	}

	/** Builds the activity the given one started last, keeping its controller (to pause and resume it). */
	private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent, so repeated calls on the same activity
		// return the activities it started in turn. eachSettingsRowOpensItsScreen relies on this
		// when it clicks one row and follows once per loop pass.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The target class is checked before building, so a click that opens the wrong screen
		// fails here instead of later with a confusing view lookup.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start, post-create, resume and visible.
		// Because the activity is built from the intent that was actually started, it receives
		// that intent's extras.
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/** The text of the given view in each row of the list. */
	private static List<String> texts(ListView list, int id) {
		// Each row view is built fresh through the adapter with no convert view. This reads every
		// position, including rows that are not laid out on screen.
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return texts;
	}

	/**
	 * Idling the main looper first lets pending layout and posted work run, so the ListView has
	 * children to return.
	 */
	private static View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// A ListView holds only its visible rows as children, so the child index is the position
		// minus the first visible position. For example, position 3 with first visible position 2
		// is child 1.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static void click(ListView list, int position) {
		// performItemClick needs the row view, its position and the adapter id, which is the same
		// call a real tap on the row would end in.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	private static void touch(View view, int action, float x, float y) {
		// A single event is built with equal down time and event time and no meta state. It is
		// recycled after dispatch because MotionEvent.obtain takes it from a shared pool.
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		// Idling after each event lets handlers the touch posted run before the next event
		// arrives, which the swipe and long-press gestures depend on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text a QR code image shows. */
	private static String qr(ImageView view) throws Exception {
		// The cast assumes the ImageView holds a BitmapDrawable, which is true of the QR images
		// checked here.
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		// getPixels fills the array as ARGB ints, row by row, with a stride of one image width.
		// RGBLuminanceSource expects exactly this layout.
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// The PURE_BARCODE hint tells ZXing the image holds only the code, with no border search
		// needed. If no code is found, decode throws and the test fails.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The user GlobalManager last recorded as logged on. Both this and houseid therefore follow
	 * the most recent login or house pick.
	 */
	private static UserModel me() {
		return GlobalManager.getinstance().getLastLogonUser();
	}

	/**
	 * The current house is the last house GlobalManager recorded for the current user. Tests read
	 * it after the step that sets it: after the transfer login, for example, it is the transferred
	 * house.
	 */
	private static String houseid() {
		return GlobalManager.getinstance().getLastHouseInfo(me().getUserid()).getHouseid();
	}

	@Test
	public void eachSettingsRowOpensItsScreen() throws Exception {
		// The settings rows are clicked one after another on the same settings screen, with no
		// return to it in between.
		SettingActivity settings = settings(newUserWithHouse());
		// The rows array and the screens array are parallel: the row at index i must open the
		// screen at index i, so both arrays change together.
		int[] rows = {R.id.ll_room, R.id.ll_account, R.id.ll_install, R.id.ll_smart, R.id.ll_panel, R.id.ll_time, R.id.ll_chuanganqi};
		Class<?>[] screens = {SettingEditRoomActivity.class, AccountActivity.class, InstallActivity.class, WorkflowListActivity.class,
				PanelActivity.class, TimeActivity.class, SensorActivity.class};
		// Each pass clicks one row and then consumes exactly that row's started intent through
		// follow.
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			// The cast to Class<Activity> is needed because the array holds Class<?>; follow
			// checks the real class by name.
			@SuppressWarnings("unchecked")
			Activity screen = follow(settings, (Class<Activity>) screens[i]).get();
			// Idling lets each screen finish its posted start-up work before its title is read.
			shadowOf(Looper.getMainLooper()).idle();
			// A non-empty toolbar title and a screen that is not finishing together show that the
			// screen came up and stayed open.
			assertFalse(screens[i].getSimpleName(), text(screen, R.id.tv_toolbar_title).isEmpty());
			assertFalse(screens[i].getSimpleName(), screen.isFinishing());
		}
	}

	@Test
	public void accountShowsMeMyQrCodeAndMyHousesAndMyQrCodeFullScreen() throws Exception {
		String name = newUserWithHouse();
		// The account page is opened through the full login, house and settings path, so me() and
		// houseid() refer to this user.
		AccountActivity account = account(name);
		assertEquals(name, text(account, R.id.tv_name));
		assertEquals("05," + me().getUserid(), qr(account.findViewById(R.id.iv_userqrcode)));
		ListView houses = account.findViewById(R.id.listview);
		// The one house and its address are the ones the test expects newUserWithHouse to have
		// created.
		assertEquals(List.of("Home"), texts(houses, R.id.tv_name));
		assertEquals(List.of("Street 1"), texts(houses, R.id.tv_address));
		// row() is used here, not the adapter, because the QR bitmap has to come from the row view
		// that is on screen.
		assertEquals("05," + me().getUserid() + "," + houseid(), qr(row(houses, 0).findViewById(R.id.iv_qrcode)));

		// Tapping the name row opens the personal code full screen, together with the user's
		// email.
		account.findViewById(R.id.ll_name).performClick();
		UserQrcodeActivity full = next(account, UserQrcodeActivity.class);
		assertEquals("05," + me().getUserid(), qr(full.findViewById(R.id.iv_qrcode)));
		// The email is expected to be the user name followed by "@mail.test".
		assertEquals(name + "@mail.test", text(full, R.id.tv_email));
	}

	/** Swipes the first house row to the left and taps the delete button the swipe shows. */
	private static void swipeDelete(ListView houses) {
		// The gesture goes to the ListView itself, not the row, with y at the vertical middle of
		// the first row.
		View row = row(houses, 0);
		// x positions are fractions of the list width, so the swipe does not depend on the screen
		// size.
		float y = row.getTop() + row.getHeight() / 2f, w = houses.getWidth();
		// The swipe starts at 90% of the width and moves left in steps of a tenth of the width
		// while x stays above 20%. Each step idles the looper.
		touch(houses, MotionEvent.ACTION_DOWN, w * 0.9f, y);
		for (float x = w * 0.8f; x > w * 0.2f; x -= w * 0.1f)
			touch(houses, MotionEvent.ACTION_MOVE, x, y);
		// Lifting the finger at 20% leaves the row swiped open.
		touch(houses, MotionEvent.ACTION_UP, w * 0.2f, y);
		// The tap lands 5 px from the right edge, where the swiped row shows its delete button.
		touch(houses, MotionEvent.ACTION_DOWN, w - 5, y);
		touch(houses, MotionEvent.ACTION_UP, w - 5, y);
	}

	@Test
	public void swipingAHouseDeletesIt() throws Exception {
		// The house is deleted through the gesture alone. The checks that follow compare the list
		// and the local house table afterwards.
		AccountActivity account = account(newUserWithHouse());
		ListView houses = account.findViewById(R.id.listview);
		swipeDelete(houses);
		// The delete runs in the background and ends with the delete_success toast.
		waitFor("the delete", () -> account.getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
		// After the delete both the on-screen list and the local house rows of the user are empty.
		assertEquals(0, houses.getCount());
		// The local table is queried by user id, so this covers every house of the user, not only
		// the current one.
		assertEquals(0, new HouseInfoModelImpl().query(new Property[]{HouseInfoModelDao.Properties.Userid},
				new Object[]{me().getUserid()}, null, false).size());
	}

	@Test
	public void aHouseTheServerNoLongerHasIsNotDeletedLocally() throws Exception {
		// The refusal case follows the same path as the delete test, except the server has already
		// dropped the house.
		AccountActivity account = account(newUserWithHouse());
		// Deleting the house through the service first means the server no longer has it, so the
		// swipe delete that follows is refused.
		ServiceFactory.build(IHouseDeleteService.class).deleteUserHouse(houseid(), me().getUserid());
		swipeDelete(account.findViewById(R.id.listview));
		// The refusal shows up as the delete_failed toast.
		waitFor("the refusal", () -> account.getString(R.string.delete_failed).equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal, the locally recorded current house is unchanged.
		assertEquals("Home", GlobalManager.getinstance().getLastHouseInfo(me().getUserid()).getHousename());
		assertEquals("the refused house stays listed", 1, ((ListView) account.findViewById(R.id.listview)).getCount());
	}

	/** Account page → add house → the chooser, started for result 100. */
	private static ActivityController<SignupRegisterSuccessfullyActivity> chooser(AccountActivity account) {
		// The add-house row starts the chooser for a result with request code 100. returnTo
		// delivers the result under that same code.
		account.findViewById(R.id.ll_addhouse).performClick();
		// Peeking leaves the intent for follow to consume on the next line.
		assertEquals(100, shadowOf(account).peekNextStartedActivityForResult().requestCode);
		// The chooser is returned as a controller; the tests call get() on it.
		return follow(account, SignupRegisterSuccessfullyActivity.class);
	}

	/** The chooser returns when the screen it opened has closed; the account page then reloads. */
	private static void returnTo(AccountActivity account, Activity chooser, int requestCode) {
		// The chooser is handed a cancelled result for the screen it opened. The assertion on the
		// next line shows that the chooser finishes itself in response.
		shadowOf(chooser).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null);
		assertTrue(chooser.isFinishing());
		// The chooser's own result is then delivered to the account page under request 100, which
		// is what makes the account page reload its houses.
		shadowOf(account).callOnActivityResult(100, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	@Test
	public void addingAHouseFromTheAccountPageAsAnInvitedUser() throws Exception {
		// The user name is kept because the invitation screen should show it.
		String name = newUserWithHouse();
		AccountActivity account = account(name);
		Activity chooser = chooser(account).get();
		// The join-house choice starts the invitation screen for a result.
		chooser.findViewById(R.id.tv_join_house).performClick();
		// The consumed request keeps its request code so returnTo can answer under it.
		IntentForResult join = shadowOf(chooser).getNextStartedActivityForResult();
		SettingInvitedActivity invited = Robolectric.buildActivity(SettingInvitedActivity.class, join.intent).setup().get();
		// The invitation screen shows the logged-in user's nickname.
		assertEquals(name, text(invited, R.id.tv_nickname));
		invited.findViewById(R.id.tv_ok).performClick();
		// Confirming the invitation opens the create-house screen and finishes the invitation
		// screen.
		SettingCreateNewHouseActivity create = next(invited, SettingCreateNewHouseActivity.class);
		assertTrue(invited.isFinishing());

		// Tapping next with an empty name shows the please_input_housename toast and creates
		// nothing.
		create.findViewById(R.id.tv_next).performClick();
		assertEquals(create.getString(R.string.please_input_housename), ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_name)).setText("Cottage");
		((EditText) create.findViewById(R.id.et_address)).setText("Lane 2");
		// Once a name and address are entered, the house is created in the background and the
		// screen finishes.
		create.findViewById(R.id.tv_next).performClick();
		waitFor("the new house", create::isFinishing);

		// Only after the chooser hands its result back does the account page reload and show the
		// new house.
		returnTo(account, chooser, join.requestCode);
		ListView houses = account.findViewById(R.id.listview);
		// The new house is listed after "Home" and keeps the address entered above.
		assertEquals(List.of("Home", "Cottage"), texts(houses, R.id.tv_name));
		assertEquals("Lane 2", texts(houses, R.id.tv_address).get(1));
	}

	@Test
	public void creatingAHouseFromTheAccountPageGoesOnToItsRooms() throws Exception {
		AccountActivity account = account(newUserWithHouse());
		Activity chooser = chooser(account).get();
		// The create-house choice starts its screen for a result, just as the join choice does.
		chooser.findViewById(R.id.tv_create_house).performClick();
		IntentForResult started = shadowOf(chooser).getNextStartedActivityForResult();
		SignupCreateNewHouseActivity create = Robolectric.buildActivity(SignupCreateNewHouseActivity.class, started.intent).setup().get();
		// Opened from the chooser, the create screen labels its toolbar sub-title with the back
		// string.
		assertEquals(create.getString(R.string.back), text(create, R.id.tv_toolbar_sub_title));
		((EditText) create.findViewById(R.id.et_name)).setText("Cottage");
		create.findViewById(R.id.tv_next).performClick();
		// No address is entered here; the name alone is enough to create the house.
		waitFor("the new house", create::isFinishing);
		// After creating the house, this screen goes on to the room template screen. next asserts
		// that class.
		next(create, RoomTemplateActivity.class);

		returnTo(account, chooser, started.requestCode);
		// The returned result makes the account page list the new house after "Home".
		assertEquals(List.of("Home", "Cottage"), texts(account.findViewById(R.id.listview), R.id.tv_name));
	}

	@Test
	public void logOutOpensTheLoginScreen() throws Exception {
		AccountActivity account = account(newUserWithHouse());
		// The toolbar's right button logs out.
		account.findViewById(R.id.tv_toolbar_right).performClick();
		next(account, LoginActivity.class);
		// Logging out both starts the login screen and finishes the account page.
		assertTrue(account.isFinishing());
	}

	@Test
	public void aHouseShowsItsDataItsQrCodesAndItsGuests() throws Exception {
		// The first user owns "Home". The second user is created next and receives that house.
		String former = newUserWithHouse();
		String formerid = me().getUserid(), formerhouse = houseid(), name = newUser();
		// The house is transferred through the service before the new owner logs in, so that
		// owner's account page already lists it.
		ServiceFactory.build(IHouseTransferService.class).houseTransfer(formerhouse, formerid, name);
		// Logging in as the new owner makes me() and houseid() refer to the new owner and the
		// transferred house.
		AccountActivity account = account(name);
		// Tapping the first house row opens the house's info screen.
		click(account.findViewById(R.id.listview), 0);
		HouseInfoActivity house = next(account, HouseInfoActivity.class);
		String hid = houseid(), uid = me().getUserid();
		assertEquals("Home", text(house, R.id.tv_housename));
		assertEquals("Street 1", text(house, R.id.tv_address));
		// The note is expected to read "note".
		assertEquals("note", text(house, R.id.tv_note));
		assertEquals("05," + uid + "," + hid, qr(house.findViewById(R.id.iv_qrcode)));
		assertEquals("05," + uid, qr(house.findViewById(R.id.iv_user_qrcode)));
		ViewGroup guests = house.findViewById(R.id.ll_guest);
		// Guests load in the background, so the test waits for exactly one entry: the former
		// owner.
		waitFor("the guests", () -> guests.getChildCount() == 1);
		assertEquals(former, ((TextView) guests.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

		house.findViewById(R.id.youke).performClick();
		assertEquals("05," + uid + "," + hid + "99", qr(house.findViewById(R.id.iv_qrcode)));
		house.findViewById(R.id.manager).performClick();
		assertEquals("05," + uid + "," + hid, qr(house.findViewById(R.id.iv_qrcode)));
	}

	@Test
	public void choosingTheCurrentHouseOpensTheMainScreenWithItsRooms() throws Exception {
		String name = newUserWithHouse();
		// A second house is added through the service while the user's last house stays recorded.
		ServiceFactory.build(IAddHouseService.class).addhouse("Cottage", "Lane 2", "", me().getUserid());
		// The test expects houseid() here to name Cottage, since Attic later appears in Cottage's
		// room drawer.
		ServiceFactory.build(IAddRommService.class).addRoom(houseid(), me().getUserid(), "Attic", "0");
		// A fresh login shows the house list with both houses.
		HouseListActivity houses = houses(name);
		List<String> names = texts(houses.findViewById(R.id.listview), R.id.tv_roomname);
		// sort(null) uses natural order, because the test does not rely on the order of the house
		// list.
		names.sort(null);
		assertEquals(List.of("Cottage", "Home"), names);
		ActivityController<DeviceMainActivity> main = pick(houses, "Cottage");
		// Picking a house both finishes the house list and records the picked house as current.
		assertTrue(houses.isFinishing());
		assertEquals("Cottage", GlobalManager.getinstance().getLastHouseInfo(me().getUserid()).getHousename());
		ListView drawer = main.get().findViewById(R.id.lv_menu_rooms);
		// The drawer of the main screen lists only the picked house's rooms.
		assertEquals(List.of("Attic"), texts(drawer, R.id.title));

		// back on the main screen, the drawer holds one menu with the rooms as they are now
		ServiceFactory.build(IAddRommService.class).addRoom(houseid(), me().getUserid(), "Cellar", "0");
		// Cellar is added through the service while the main screen is open. Pausing and resuming
		// through the controller makes the screen reload its rooms.
		main.pause().resume();
		// After the reload, the drawer container still holds a single child, so the reload
		// replaces the room menu rather than adding a second one.
		assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.fl_drawer)).getChildCount());
		assertEquals(List.of("Attic", "Cellar"), texts(main.get().findViewById(R.id.lv_menu_rooms), R.id.title));
	}

	/**
	 * The room editor is returned as a controller so a test can pause and resume it to reload its
	 * list.
	 */
	private static ActivityController<SettingEditRoomActivity> rooms(String name) throws Exception {
		SettingActivity settings = settings(name);
		settings.findViewById(R.id.ll_room).performClick();
		return follow(settings, SettingEditRoomActivity.class);
	}

	/**
	 * The local room table is queried by the current house id, in the order the rows come back.
	 * Tests index into it by that order.
	 */
	private static List<RoomModel> localRooms() {
		return new RoomModelImpl().query(new Property[]{RoomModelDao.Properties.Houseid}, new Object[]{houseid()}, null, false);
	}

	@Test
	public void addingARoom() throws Exception {
		ActivityController<SettingEditRoomActivity> rooms = rooms(newUserWithHouse());
		ListView list = rooms.get().findViewById(R.id.lv_room_list);
		// The house is expected to start with two rooms, "Kitchen" and "Living room".
		assertEquals(List.of("Kitchen", "Living room"), texts(list, R.id.tv_describe));
		rooms.get().findViewById(R.id.ibtn_add).performClick();
		EditRoomActivity edit = next(rooms.get(), EditRoomActivity.class);
		// Tapping add with no name shows the fragment_device_scene_ic_input toast and keeps the
		// editor open.
		edit.findViewById(R.id.tv_add).performClick();
		assertEquals(edit.getString(R.string.fragment_device_scene_ic_input), ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_name)).setText("Bedroom");
		// Two taps on the right arrow change the room type. The stored type checked at the end is
		// "3".
		edit.findViewById(R.id.iv_to_right).performClick();
		edit.findViewById(R.id.iv_to_right).performClick();
		edit.findViewById(R.id.tv_add).performClick();
		// The room is created in the background, and the editor finishes once it is.
		waitFor("the new room", edit::isFinishing);
		assertEquals(edit.getString(R.string.create_room_success), ShadowToast.getTextOfLatestToast());
		// The room list reloads only on resume, so the pause and resume are needed before its rows
		// are read.
		rooms.pause().resume();
		assertEquals(List.of("Kitchen", "Living room", "Bedroom"), texts(rooms.get().findViewById(R.id.lv_room_list), R.id.tv_describe));
		// The new room is the third row of the local table for this house.
		assertEquals("3", localRooms().get(2).getRoomtype());
	}

	@Test
	public void aRoomTheServerRefusesIsNotReportedAsCreated() throws Exception {
		ActivityController<SettingEditRoomActivity> rooms = rooms(newUserWithHouse());
		// Deleting the house through the service first makes the server refuse any room added to
		// it.
		ServiceFactory.build(IHouseDeleteService.class).deleteUserHouse(houseid(), me().getUserid());
		// The ll_add row opens the same editor as the add button in addingARoom.
		rooms.get().findViewById(R.id.ll_add).performClick();
		EditRoomActivity edit = next(rooms.get(), EditRoomActivity.class);
		((EditText) edit.findViewById(R.id.et_name)).setText("Bedroom");
		edit.findViewById(R.id.tv_add).performClick();
		// A refused create shows the create_room_failed toast.
		waitFor("the refusal", () -> edit.getString(R.string.create_room_failed).equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the editor stays open.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void editingARoom() throws Exception {
		ActivityController<SettingEditRoomActivity> rooms = rooms(newUserWithHouse());
		// Row 0 is "Kitchen", and the editor opens with its name filled in.
		click(rooms.get().findViewById(R.id.lv_room_list), 0);
		EditRoomActivity edit = next(rooms.get(), EditRoomActivity.class);
		assertEquals("Kitchen", text(edit, R.id.et_name));
		((EditText) edit.findViewById(R.id.et_name)).setText("Big kitchen");
		// One tap on the right arrow changes the type. The stored type is expected to be "2".
		edit.findViewById(R.id.iv_to_right).performClick();
		// The toolbar's right button saves changes to an existing room.
		edit.findViewById(R.id.tv_toolbar_right).performClick();
		waitFor("the update", edit::isFinishing);
		assertEquals(edit.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
		// The list is reloaded through pause and resume before it is read.
		rooms.pause().resume();
		assertEquals(List.of("Big kitchen", "Living room"), texts(rooms.get().findViewById(R.id.lv_room_list), R.id.tv_describe));
		assertEquals("2", localRooms().get(0).getRoomtype());

		// a change the server refuses is not stored
		RoomModel living = localRooms().get(1);
		// Deleting the room through the API, with status "0", removes it on the server while the
		// local table still holds it.
		assertEquals("0", ApiFactory.build(IRoomApi.class).deleteRoom(living.getRoomid(), me().getUserid()).getStatus());
		// Row 1 is the room that was just deleted on the server.
		click(rooms.get().findViewById(R.id.lv_room_list), 1);
		EditRoomActivity refused = next(rooms.get(), EditRoomActivity.class);
		((EditText) refused.findViewById(R.id.et_name)).setText("Hall");
		refused.findViewById(R.id.tv_toolbar_right).performClick();
		waitFor("the refusal", () -> refused.getString(R.string.update_failed).equals(ShadowToast.getTextOfLatestToast()));
		// greenDAO's refresh reloads the entity from the database, so the assertion checks the
		// stored row and not the object held in memory.
		DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).refresh(living);
		assertEquals("Living room", living.getRoomname());
	}

	@Test
	public void deletingARoomByLongPress() throws Exception {
		ActivityController<SettingEditRoomActivity> rooms = rooms(newUserWithHouse());
		ListView list = rooms.get().findViewById(R.id.lv_room_list);
		// The long press is aimed at the first room, "Kitchen".
		View row = row(list, 0);
		float y = row.getTop() + row.getHeight() / 2f;
		// The press lands at x = 10 inside the first row.
		touch(list, MotionEvent.ACTION_DOWN, 10, y);
		// Advancing the looper clock past the long-press timeout, with 200 ms to spare, lets the
		// pending long-press fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		touch(list, MotionEvent.ACTION_UP, 10, y);
		// The long press shows a confirmation dialog, and confirming it starts the delete.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The delete runs in the background and ends with the delete_success toast.
		waitFor("the delete", () -> rooms.get().getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));
		// The list is read through its adapter, which already holds only the remaining room.
		assertEquals(List.of("Living room"), texts(list, R.id.tv_describe));
		// The local table is reloaded separately, so the test waits until it holds a single room.
		waitFor("the reloaded rooms", () -> localRooms().size() == 1);
		assertEquals("Living room", localRooms().get(0).getRoomname());
	}

	@Test
	public void transferringAHouseToAnotherUser() throws Exception {
		String name = newUserWithHouse();
		// The owner's ids are read before newUser, and every call below uses these saved values.
		String uid = me().getUserid(), hid = houseid(), other = newUser();
		// The callbacks append to one list, so the assertions check both which callbacks ran and
		// in what order.
		final List<String> calls = new ArrayList<>();
		HouseTransferModel view = new HouseTransferModel() {
			public void onHouseTransferListStarted() { calls.add("started"); }
			public void onHouseTransferListSuccessed(String message) { calls.add("success"); }
			public void onHouseTransferListFailed(String message, Exception e) { calls.add("failed " + message); }
			public void onHouseTransferListFinished() { calls.add("finished"); }
		};
		// Transferring to an unknown name fails with the message "Unknown user nobody", which the
		// failed callback prefixes with "failed ".
		new HouseTransferPresenter(view).houseTransfer(hid, uid, "nobody");
		waitFor("the refusal", () -> calls.contains("finished"));
		assertEquals(List.of("started", "failed Unknown user nobody", "finished"), calls);

		// The list is cleared so the second transfer is checked on its own.
		calls.clear();
		new HouseTransferPresenter(view).houseTransfer(hid, uid, other);
		waitFor("the transfer", () -> calls.contains("finished"));
		assertEquals(List.of("started", "success", "finished"), calls);
		// After the transfer, the house's user list puts the new owner first, with house type
		// "01", and the former owner second.
		List<UserModel> users = ServiceFactory.build(ISelectUserListService.class).selectUserList(hid).getData();
		assertEquals(other, users.get(0).getNickname());
		assertEquals("01", users.get(0).getHousetypeid());
		assertEquals(name, users.get(1).getNickname());
	}

	@Test
	public void listingTheRoomsOfAHouse() throws Exception {
		// Only the stored user and house are needed here; no screen is opened.
		newUserWithHouse();
		final List<String> calls = new ArrayList<>();
		GetRoomListModel view = new GetRoomListModel() {
			public void onGetRoomListStarted() { calls.add("started"); }
			public void onGetRoomListSuccessed(String msg) { calls.add("success"); }
			public void onGetRoomListFailed(String msg, Exception e) { calls.add("failed " + msg); }
			public void onGetRoomListFinished() { calls.add("finished"); }
		};
		// A known house id runs the started, success and finished callbacks in that order.
		new GetRoomListPresenter(view).getRoomList(houseid());
		waitFor("the rooms", () -> calls.contains("finished"));
		assertEquals(List.of("started", "success", "finished"), calls);

		// The row count is saved before the refused call so the test can show that the refusal
		// leaves the table as it was.
		int stored = localRooms().size();
		calls.clear();
		// An unknown house id fails with the message "Unknown house".
		new GetRoomListPresenter(view).getRoomList("nowhere");
		waitFor("the refusal", () -> calls.contains("finished"));
		assertEquals(List.of("started", "failed Unknown house", "finished"), calls);
		assertEquals("a refused list keeps the stored rooms", stored, localRooms().size());
	}
}
