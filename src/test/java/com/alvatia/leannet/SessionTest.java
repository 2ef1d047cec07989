/*
 * Checks the login session end to end: a login must leave the user and a cookie session token in
 * UserInfoCache, and a token the server does not know must end the session and send the user back
 * to the login screen.
 */
package com.alvatia.leannet;

import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SessionTest extends AppTestCase {

	@Test
	public void loginStoresTheUserAndTheSessionFromTheCookie() {
		MainActivity main = login("zhangsan", "123456");
		assertEquals("zhangsan", UserInfoCache.init().getUser().getLoginName());
		// The token must be a bare cookie value: at least one character, with no '=' or ';'.
		assertTrue(UserInfoCache.init().getToken().matches("[^=;]+"));

		// the server knows the session: the Mine tab gets the user's points
		main.findViewById(R.id.tab_mine).performClick();
		waitUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_jifen).equals("76"));
	}

	@Test
	public void anUnknownSessionLogsOutAndOpensTheLogin() {
		MainActivity main = login("zhangsan", "123456");
		UserInfoCache.init().setToken("expired");

		main.findViewById(R.id.tab_mine).performClick();
		follow(LoginActivity.class);
		assertEquals("登录超时，请重新登录!", waitForToast());
		assertNull(UserInfoCache.init().getUser());
		assertTrue(main.isFinishing());
	}
}
