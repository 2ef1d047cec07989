/*
 * Checks the first start: the launcher intent resolves to WelcomeActivity, two seconds of
 * main-looper time lead on to GuidActivity, and its start button opens LoginActivity with the
 * pager on its first page and the mobile and password fields present.
 */
package com.alvatia.leannet;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alvatia.leannet.ui.GuidActivity;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

	@Test
	public void firstStartGoesThroughTheGuideToThePasswordLogin() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
		launch(WelcomeActivity.class, launcher);
		// This moves the main looper's clock on two seconds, which runs the welcome screen's
		// delayed step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		GuidActivity guide = follow(GuidActivity.class);
		guide.findViewById(R.id.tv_start).performClick();
		LoginActivity login = follow(LoginActivity.class);

		ViewPager pager = login.findViewById(R.id.login_pager);
		// Page 0 is the password login.
		assertEquals(0, pager.getCurrentItem());
		assertNotNull(login.findViewById(R.id.ed_mobile));
		assertNotNull(login.findViewById(R.id.ed_pwd));
	}
}
