package cn.norvaren.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.norvaren.client.schema.AccountInfo;
import cn.norvaren.stub.StandInServer;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountApiImplTest {
	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	@Test
	public void registerThenLogInAndRejectWrongPasswordOrTakenName() {
		AccountApi api = AccountApiImpl.getInstance(RuntimeEnvironment.getApplication());
		String name = "reg" + System.nanoTime();
		Map reg = api.register(name, "secret", "a@b.cn");
		assertTrue(Integer.valueOf((String) reg.get("state")) > 0);
		Map taken = api.register(name, "other", "a@b.cn");
		// Registering a taken name gives a negative state and a non-empty message.
		assertTrue(Integer.valueOf((String) taken.get("state")) < 0);
		assertFalse(((String) taken.get("message")).isEmpty());

		// A wrong password gives state "0" and the right one "1"; the last two arguments are the
		// same in every call here.
		Map bad = api.login(name, "wrong", "0", "");
		assertEquals("0", bad.get("state"));
		Map good = api.login(name, "secret", "0", "");
		assertEquals("1", good.get("state"));
		assertEquals(reg.get("state"), good.get("uid"));
	}

	@Test
	public void userInfoFetchInfoSubmitInfoAndLogout() {
		AccountApi api = AccountApiImpl.getInstance(RuntimeEnvironment.getApplication());
		String name = "info" + System.nanoTime();
		api.register(name, "pw", "c@d.cn");
		String uid = (String) api.login(name, "pw", "0", "").get("uid");

		Map info = api.getUserInfo(uid);
		assertEquals(name, info.get("username"));
		assertEquals(uid, info.get("uid"));
		assertEquals("http://bbs.forum.example/client/avatar.png", info.get("imgurl"));
		// An unknown uid gives a null map rather than an empty one.
		assertNull(api.getUserInfo("999999"));

		// No uid is passed, so fetchInfo uses the session the login left; the mobile type starts
		// at "0".
		AccountInfo account = api.fetchInfo(false);
		assertTrue(account.isValid());
		assertEquals(uid, String.valueOf(account.getUid()));
		assertEquals(name, account.getName());
		assertTrue(account.getForumCode().length() > 0);
		assertEquals("0", account.getMobileType());

		// A successful submit changes the mobile type that the next fetchInfo returns.
		assertTrue(api.submitInfo("Nexus One"));
		assertEquals("Nexus One", api.fetchInfo(false).getMobileType());

		// After logout the fetched account is invalid and submitInfo returns false.
		api.logout();
		assertFalse(api.fetchInfo(false).isValid());
		assertFalse(api.submitInfo("Nexus S"));
	}
}
