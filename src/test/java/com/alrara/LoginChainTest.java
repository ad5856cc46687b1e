package com.alrara;

import com.alrara.bean.ResultData;
import com.alrara.dao.DatabaseHelper;
import com.alrara.dao.HouseInfoModelDao;
import com.alrara.dao.RoomModelDao;
import com.alrara.dao.UserModelDao;
import com.alrara.dao.model.UserModel;
import com.alrara.service.IAddHouseService;
import com.alrara.service.IAddRommService;
import com.alrara.service.ServiceFactory;
import com.alrara.service.task.LoginTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The service chain of login (LoginTask, LoginServiceImpl, UserApiImpl, HttpClient) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginChainTest extends AppTest {

	private ResultData<?> login(String name, String password) throws Exception {
		final ResultData<?>[] result = new ResultData<?>[1];
		new LoginTask() {
			@Override
			public void onSuccess(ResultData<?> r) {
				result[0] = r;
			}

			@Override
			public void onFailure(Exception e) {
				throw new AssertionError(e);
			}
		}.setLoginname(name).setPassword(password).setDevicetype("3").setAppver("1.0").start();
		waitFor("login", () -> result[0] != null);
		return result[0];
	}

	@Test
	public void loginStoresUserHousesAndRooms() throws Exception {
		String name = newUser();
		ResultData<?> first = login(name, "secret");
		String userid = ((UserModel) first.getData()).getUserid();
		ResultData<?> house = ServiceFactory.build(IAddHouseService.class).addhouse("Home", "Street 1", "", userid);
		assertTrue(house.getMessage(), house.isSuccess());
		String houseid = com.alrara.manager.GlobalManager.getinstance().getLastHouseInfo(userid).getHouseid();
		assertTrue(ServiceFactory.build(IAddRommService.class).addRoom(houseid, userid, "Kitchen", "1").isSuccess());
		DatabaseHelper.destory();
		DatabaseHelper.init();

		assertTrue(login(name, "secret").isSuccess());
		DatabaseHelper db = DatabaseHelper.getDefault();
		assertEquals(userid, ((UserModel) db.getModelDao(UserModelDao.class).loadAll().get(0)).getUserid());
		assertEquals(1, db.getModelDao(HouseInfoModelDao.class).loadAll().size());
		assertEquals("Kitchen", ((com.alrara.dao.model.RoomModel) db.getModelDao(RoomModelDao.class).loadAll().get(0)).getRoomname());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		ResultData<?> result = login(newUser(), "wrong");
		assertFalse(result.isSuccess());
		assertFalse(result.getMessage().isEmpty());
	}
}
