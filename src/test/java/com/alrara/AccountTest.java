/*
 * Robolectric tests drive the account screens the way a user would, by typing into fields and
 * clicking views. They then take each started activity in turn and check toasts, dialogs, stored
 * database rows and the global last-logged-on user. The static helpers fill forms, read text and
 * create unique names, so repeated sign-ups do not clash with accounts the server already knows.
 * Several tests reset the local database part-way through, so the houses and rooms asserted
 * afterwards can only have come back through the login reply.
 */
package com.alrara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.model.HouseInfoModel;
import com.alrara.dao.model.RoomModel;
import com.alrara.manager.GlobalManager;
import com.alrara.service.IAddHouseService;
import com.alrara.service.IHouseTransferService;
import com.alrara.service.ILoginService;
import com.alrara.service.ServiceFactory;
import com.alrara.sharedpreference.GlobalSharedPreference;
import com.alrara.slidingmenu.DeviceMainActivity;
import com.alrara.ui.activity.FindPasswordActivity;
import com.alrara.ui.activity.LoginActivity;
import com.alrara.ui.activity.HouseListActivity;
import com.alrara.ui.activity.MailSendingActivity;
import com.alrara.ui.activity.RoomListActivity;
import com.alrara.ui.activity.RoomTemplateActivity;
import com.alrara.ui.activity.SettingAddSmartPanelActivity;
import com.alrara.ui.activity.SignupActivity;
import com.alrara.ui.activity.SignupCreateNewHouseActivity;
import com.alrara.ui.activity.SignupInvitedActivity;
import com.alrara.ui.activity.SignupRegisterSuccessfullyActivity;
import com.alrara.ui.activity.SignupWarningActivity;
import com.alrara.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs, each from its screen as a person would use it, through the app's presenters,
 * tasks, services and HTTP client to the SmartHomeServer stand-in: log in, show the password, sign
 * up, find a lost password, create the first house, join an invited house, give up signing up
 * (choosing an avatar: AvatarTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	/**
	 * Counter that newName appends. It is static, so it keeps growing across the tests run in one
	 * JVM.
	 */
	static int n;

	// --- helpers ---

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads any TextView, which includes EditText fields, so typed values and status labels are
	 * read the same way.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Resolves strings from the running application, so assertions compare against the exact text
	 * the screens use.
	 */
	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static LoginActivity loginScreen() {
		// The flag is cleared before the welcome screen opens, and next then expects that screen
		// to have started the login screen.
		new GlobalSharedPreference().setIsFirstOpen(false);
		return next(open(WelcomeActivity.class, null), LoginActivity.class);
	}

	/** Fills the sign-up form with a new name and password "secret1" and sends it; returns the screen that follows. */
	static SignupRegisterSuccessfullyActivity signUp(SignupActivity signup, String name) throws Exception {
		// The mail address is built from the name, so each new name also brings a new address.
		send(signup, name, name + "@mail.test");
		// The sign-up screen finishes once the reply has been handled, so its finishing marks the
		// end of the wait.
		waitFor("the sign-up reply", signup::isFinishing);
		return next(signup, SignupRegisterSuccessfullyActivity.class);
	}

	static void send(SignupActivity signup, String name, String mail) {
		type(signup, R.id.et_username, name);
		type(signup, R.id.et_mail_address, mail);
		// The phone number is "138" followed by the mail's hashCode, which may be negative, so the
		// text can contain a minus sign. The same address always gives the same number.
		type(signup, R.id.et_cell_phone, "138" + mail.hashCode());
		type(signup, R.id.et_password, "secret1");
		type(signup, R.id.et_confirm, "secret1");
		// Clicking the go image submits the whole form just filled in.
		signup.findViewById(R.id.iv_go).performClick();
	}

	static String newName() {
		// The nano time modulo 100000000 keeps at most eight digits, and the counter separates
		// names taken within the same tick.
		return "new" + (System.nanoTime() % 100000000) + (++n);
	}

	static String dialogMessage() {
		// The latest dialog is assumed to exist and to contain tv_content. With no dialog shown,
		// this line throws a NullPointerException.
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
	}

	// --- 1. log in ---

	@Test
	public void logInStoresTheAccountRemembersItAndOpensTheMainScreen() throws Exception {
		String name = newUserWithHouse();
		// The local database is recreated after the account and house were made, so the rows
		// checked below must come from the login reply.
		DatabaseHelper.destory();
		DatabaseHelper.init();
		LoginActivity login = loginScreen();
		type(login, R.id.et_name, name);
		type(login, R.id.et_password, "secret");
		login.findViewById(R.id.iv_login).performClick();
		// The house list starts only after the reply arrives, so the test waits until a started
		// activity is queued before taking it.
		waitFor("the house list", () -> shadowOf(login).peekNextStartedActivity() != null);
		next(login, HouseListActivity.class);
		assertEquals(string(R.string.login_successed), ShadowToast.getTextOfLatestToast());
		assertEquals(name, GlobalManager.getinstance().getLastLogonUser().getNickname());
		// The first stored house and the two room rows are what the test expects for a user
		// created with a house.
		HouseInfoModel house = (HouseInfoModel) DatabaseHelper.getDefault().getModelDao(HouseInfoModelDao.class).loadAll().get(0);
		assertEquals("Home", house.getHousename());
		assertEquals(2, DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).loadAll().size());

		// Opening login again checks that the name and password from the successful login are
		// filled in.
		LoginActivity again = loginScreen();
		assertEquals(name, text(again, R.id.et_name));
		assertEquals("secret", text(again, R.id.et_password));
	}

	@Test
	public void refusedOrIncompleteLoginsStayOnTheLoginScreen() throws Exception {
		String name = newUser();
		LoginActivity login = loginScreen();
		// With both fields empty, the username prompt wins. With only the name typed, the password
		// prompt follows.
		login.findViewById(R.id.iv_login).performClick();
		assertEquals(string(R.string.please_input_username), ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_name, name);
		login.findViewById(R.id.iv_login).performClick();
		assertEquals(string(R.string.please_input_password), ShadowToast.getTextOfLatestToast());
		// Draining the main looper lets any posted dialog appear, so the null check really shows
		// that no request started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull("no request (its loading dialog) for an empty field", ShadowDialog.getLatestDialog());

		type(login, R.id.et_password, "wrong");
		login.findViewById(R.id.iv_login).performClick();
		// The server's refusal arrives in an InfoDialog, which the test waits for by type before
		// reading its message.
		waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof com.alrara.ui.dialog.InfoDialog);
		assertEquals("Wrong password", dialogMessage());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	// --- 2. show or hide the password ---

	@Test
	public void showPasswordTogglesOnLoginAndSignup() {
		LoginActivity login = loginScreen();
		EditText pwd = (EditText) login.findViewById(R.id.et_password);
		login.findViewById(R.id.ibtn_showpwd).performClick();
		// Each click flips the field between visible and hidden password input. On sign-up, one
		// button switches both password fields.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
		login.findViewById(R.id.ibtn_showpwd).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

		login.findViewById(R.id.iv_signup).performClick();
		SignupActivity signup = next(login, SignupActivity.class);
		signup.findViewById(R.id.ibtn_showpwd).performClick();
		for (int id : new int[]{R.id.et_password, R.id.et_confirm})
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) signup.findViewById(id)).getInputType());
		signup.findViewById(R.id.ibtn_showpwd).performClick();
		for (int id : new int[]{R.id.et_password, R.id.et_confirm})
			assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) signup.findViewById(id)).getInputType());
	}

	// --- 3. sign up ---

	@Test
	public void signUpLeadsToCreatingOrJoiningAHouse() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.iv_signup).performClick();
		String name = newName();
		SignupRegisterSuccessfullyActivity done = signUp(next(login, SignupActivity.class), name);
		// The success screen receives the username as an extra, and the global manager now holds
		// the new user as last logged on.
		assertEquals(name, done.getIntent().getStringExtra("username"));
		assertEquals(name, GlobalManager.getinstance().getLastLogonUser().getNickname());

		// Both buttons are clicked on the same success screen, and next takes the activities they
		// start in order.
		done.findViewById(R.id.tv_create_house).performClick();
		next(done, SignupCreateNewHouseActivity.class);
		done.findViewById(R.id.tv_join_house).performClick();
		SignupInvitedActivity invited = next(done, SignupInvitedActivity.class);
		assertEquals(name, text(invited, R.id.tv_nickname));

		// the same name again is refused by the server, whose message shows
		login.findViewById(R.id.iv_signup).performClick();
		// The same name with another address, so only the name can clash and the server's message
		// is shown as a toast.
		SignupActivity again = next(login, SignupActivity.class);
		send(again, name, "other@mail.test");
		waitFor("the refusal", () -> "This nickname is already registered".equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the sign-up screen stays open for another try.
		assertFalse(again.isFinishing());
	}

	// --- 4. choose an avatar: AvatarTest ---

	// --- 5. find a lost password ---

	@Test
	public void findPasswordRefusesABadMailAndSendsAGoodOne() throws Exception {
		String name = newUser();
		LoginActivity login = loginScreen();
		login.findViewById(R.id.tv_findpwd).performClick();
		FindPasswordActivity find = next(login, FindPasswordActivity.class);
		// An invalid address shows email_error, clears the field and opens no screen.
		type(find, R.id.et_mail, "not a mail");
		find.findViewById(R.id.iv_submit).performClick();
		assertEquals(string(R.string.email_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", text(find, R.id.et_mail));
		assertNull(shadowOf(find).getNextStartedActivity());

		type(find, R.id.et_mail, name + "@mail.test");
		find.findViewById(R.id.iv_submit).performClick();
		MailSendingActivity sending = next(find, MailSendingActivity.class);
		// The status label turns to "sent" once the server accepts the address, and a success
		// toast follows.
		waitFor("the mail sent", () -> string(R.string.sent).equals(text(sending, R.id.tv_status)));
		assertEquals(string(R.string.successful), ShadowToast.getTextOfLatestToast());

		// An unknown address still opens the sending screen, but its status turns to "fail" and
		// the server's message is toasted.
		type(find, R.id.et_mail, "nobody@mail.test");
		find.findViewById(R.id.iv_submit).performClick();
		MailSendingActivity unknown = next(find, MailSendingActivity.class);
		waitFor("the refusal", () -> string(R.string.fail).equals(text(unknown, R.id.tv_status)));
		assertEquals("Unknown mail address nobody@mail.test", ShadowToast.getTextOfLatestToast());
	}

	// --- 6. create the first house ---

	@Test
	public void firstHouseAndItsTemplateRoomsAreCreated() throws Exception {
		String name = newUser();
		// The success screen is opened straight from an intent with the new user's name and
		// password, skipping the sign-up form.
		Intent registered = new Intent(RuntimeEnvironment.getApplication(), SignupRegisterSuccessfullyActivity.class)
				.putExtra("username", name).putExtra("password", "secret");
		SignupRegisterSuccessfullyActivity done = open(SignupRegisterSuccessfullyActivity.class, registered);
		done.findViewById(R.id.tv_create_house).performClick();
		SignupCreateNewHouseActivity house = next(done, SignupCreateNewHouseActivity.class);
		// Without a house name the screen shows a prompt and starts nothing.
		house.findViewById(R.id.tv_next).performClick();
		assertEquals(string(R.string.please_input_housename), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(house).getNextStartedActivity());

		type(house, R.id.et_name, "Villa");
		type(house, R.id.et_address, "Lane 2");
		house.findViewById(R.id.tv_next).performClick();
		waitFor("the house", house::isFinishing);
		RoomTemplateActivity template = next(house, RoomTemplateActivity.class);
		// Adding an "others" room and removing a bathroom changes the template's counts. The
		// expected total is then read back from the six counters instead of being fixed in the
		// test.
		template.findViewById(R.id.iv_add_others).performClick();
		template.findViewById(R.id.iv_sub_bathroom).performClick();
		int rooms = 0;
		for (int id : new int[]{R.id.tv_kitchennum, R.id.tv_linvingroomnum, R.id.tv_bedroomnum, R.id.tv_bathroomnum, R.id.tv_studyroomnum, R.id.tv_othersroomnum})
			rooms += Integer.parseInt(text(template, id));
		template.findViewById(R.id.tv_next).performClick();
		RoomListActivity list = next(template, RoomListActivity.class);
		ListView names = (ListView) list.findViewById(R.id.lv_room_list);
		assertEquals(rooms, names.getAdapter().getCount());
		((EditText) names.getAdapter().getView(rooms - 1, null, names).findViewById(R.id.tv_describe)).setText("Garden");
		list.findViewById(R.id.tv_next).performClick();
		waitFor("the rooms", list::isFinishing);
		next(list, SettingAddSmartPanelActivity.class);

		// The id of the current user's last house, which should be the one just created.
		String houseid = GlobalManager.getinstance().getLastHouseInfo(GlobalManager.getinstance().getLastLogonUser().getUserid()).getHouseid();
		assertEquals(rooms, DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).queryBuilder()
				.where(RoomModelDao.Properties.Houseid.eq(houseid)).list().size());
		// the server keeps them: a login on a fresh phone gets the house and its rooms back
		DatabaseHelper.destory();
		// The database is reset again, then the login service is called directly, so only the
		// server's copy can refill the house and its rooms.
		DatabaseHelper.init();
		assertTrue(ServiceFactory.build(ILoginService.class).login(name, "secret", "3", "1").isSuccess());
		assertEquals("Villa", ((HouseInfoModel) DatabaseHelper.getDefault().getModelDao(HouseInfoModelDao.class).loadAll().get(0)).getHousename());
		List<?> stored = DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).loadAll();
		assertEquals(rooms, stored.size());
		assertEquals("Garden", ((RoomModel) stored.get(rooms - 1)).getRoomname());
		// the add-house service hands back the house it stored
		String userid = GlobalManager.getinstance().getLastLogonUser().getUserid();
		// Adding a second house makes it the user's last house, so the id the service returns must
		// match the stored last house.
		HouseInfoModel cabin = ServiceFactory.build(IAddHouseService.class).addhouse("Cabin", "", "", userid).getData();
		assertEquals(GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid(), cabin.getHouseid());
	}

	// --- 7. join an invited house ---

	@Test
	public void invitedUserLogsInAndEntersTheHouse() throws Exception {
		newUserWithHouse();
		// The owner and the house come from the user created just before. A second user is then
		// made to receive the house.
		String owner = GlobalManager.getinstance().getLastLogonUser().getUserid();
		String houseid = GlobalManager.getinstance().getLastHouseInfo(owner).getHouseid();
		String name = newUser();
		// The test expects status "0" when the owner hands the house to the new user.
		assertEquals("0", ServiceFactory.build(IHouseTransferService.class).houseTransfer(houseid, owner, name).getStatus());

		Intent registered = new Intent(RuntimeEnvironment.getApplication(), SignupRegisterSuccessfullyActivity.class)
				.putExtra("username", name).putExtra("password", "secret");
		SignupRegisterSuccessfullyActivity done = open(SignupRegisterSuccessfullyActivity.class, registered);
		done.findViewById(R.id.tv_join_house).performClick();
		SignupInvitedActivity invited = next(done, SignupInvitedActivity.class);
		assertEquals(name, text(invited, R.id.tv_nickname));
		invited.findViewById(R.id.tv_ok).performClick();
		waitFor("the main screen", invited::isFinishing);
		next(invited, DeviceMainActivity.class);
		// After joining, the transferred house and its two rooms are the rows stored locally.
		assertEquals(houseid, ((HouseInfoModel) DatabaseHelper.getDefault().getModelDao(HouseInfoModelDao.class).loadAll().get(0)).getHouseid());
		assertEquals(2, DatabaseHelper.getDefault().getModelDao(RoomModelDao.class).loadAll().size());
	}

	// --- 8. give up signing up ---

	@Test
	public void givingUpSignUpClosesEveryScreenAndShowsLogin() throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.iv_signup).performClick();
		String name = newName();
		SignupRegisterSuccessfullyActivity done = signUp(next(login, SignupActivity.class), name);
		done.findViewById(R.id.tv_create_house).performClick();
		SignupCreateNewHouseActivity house = next(done, SignupCreateNewHouseActivity.class);
		// Backing out of house creation opens the warning screen, and its back item gives up
		// signing up.
		house.findViewById(R.id.nav_item).performClick();
		SignupWarningActivity warning = next(house, SignupWarningActivity.class);
		warning.findViewById(R.id.nav_item).performClick();
		// Giving up must finish every screen of the flow, including the original login screen.
		for (Activity a : new Activity[]{login, done, house, warning})
			assertTrue(a.getClass().getSimpleName() + " closed", a.isFinishing());
		// A fresh login screen follows, filled in with the name and password just registered.
		LoginActivity again = next(warning, LoginActivity.class);
		assertEquals(name, text(again, R.id.et_name));
		assertEquals("secret1", text(again, R.id.et_password));
	}
}
