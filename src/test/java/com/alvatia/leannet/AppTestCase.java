package com.alvatia.leannet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.leannet.app.App;
import com.alvatia.leannet.app.AppManager;
import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.StubServers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in servers of stubs/server, which every test
 * class starts and stops; each test begins with their seed data and no user stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@BeforeClass
	public static void startServers() {
		StubServers.start();
	}

	@AfterClass
	public static void stopServers() {
		StubServers.stop();
	}

	@Before
	public void resetState() throws Exception {
		StubServers.reset();
		// the app keeps the user and the open screens in statics, which outlive a test
		UserInfoCache.init().clearUser();
		Field instance = AppManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// ButterKnife ignores clicks until a posted task enables them again, which a test may end before
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.set(null, true);
	}

	@After
	public void dropPendingReplies() {
		// the main looper outlives the test: a reply still on its way would reach the next one
		App.getInstance().getRequestQueue().cancelAll(request -> true);
		App.getInstance().getRequestQueue().stop();
	}

	/** Runs the main looper, where Volley delivers replies, until the condition holds (10 s at most). */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next toast and returns its text. */
	protected static String waitForToast() {
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts a screen from an intent the way the system would. */
	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the screen that the app asked to start and starts it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Class<T> cls) {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent.getComponent());
		if (!intent.getComponent().getClassName().equals(cls.getName())) {
			fail("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
		}
		return launch(cls, intent);
	}

	/** Logs in through the app's own login screen and returns the main screen that it opens. */
	protected static MainActivity login(String loginName, String password) {
		LoginActivity screen = launch(LoginActivity.class, new Intent());
		((EditText) screen.findViewById(R.id.ed_mobile)).setText(loginName);
		((EditText) screen.findViewById(R.id.ed_pwd)).setText(password);
		screen.findViewById(R.id.tv_login).performClick();
		MainActivity main = follow(MainActivity.class);
		ShadowToast.reset();
		return main;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
