package com.alvatia.leannet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvatia.leannet.app.App;
import com.alvatia.leannet.app.AppManager;
import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.LoginActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in servers of stubs/server, which every test
 * class starts and stops; each test begins with their seed data and no user stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** The requests the app queued in this test, and those of them that are finished (answered, failed or cancelled). */
	private static final List<Request<?>> queued = new CopyOnWriteArrayList<>();
	private static final List<Request<?>> finished = new CopyOnWriteArrayList<>();
	private static final RequestQueue.RequestEventListener watcher = (request, event) -> {
		if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
			queued.add(request);
		} else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
			finished.add(request);
		}
	};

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

	@Before
	public void watchRequests() {
		queued.clear();
		finished.clear();
		App.getInstance().getRequestQueue().addRequestEventListener(watcher);
	}

	@After
	public void dropPendingReplies() {
		RequestQueue queue = App.getInstance().getRequestQueue();
		// the main looper and the app's statics outlive the test: a reply still on its way would reach the
		// next one (a session-timeout reply clears the user there), so each request ends here, cancelled
		queue.cancelAll(request -> true);
		waitForAnswers();
		queue.removeRequestEventListener(watcher);
		queue.stop();
	}

	/** Runs the main looper, where Volley delivers replies, until the condition holds (10 s at most). */
	protected static void waitUntil(BooleanSupplier condition) {
		waitUntil(condition, true);
	}

	/**
	 * Waits, without running the main looper, until the server has answered the request that the app
	 * queued for the path: its reply is posted to the main thread and not yet handled.
	 */
	protected static void waitForReplyPosted(String path) {
		waitUntil(() -> queued.stream().anyMatch(request -> request.getUrl().endsWith(path) && request.hasHadResponseDelivered()), false);
	}

	private static void waitUntil(BooleanSupplier condition, boolean runMainLooper) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			if (runMainLooper) {
				idle();
			}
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

	/** Runs what the main looper has due now, e.g. the task that lets ButterKnife take the next click. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until every request the app has queued in this test is finished: its reply handled, or failed or cancelled. */
	protected static void waitForAnswers() {
		waitUntil(() -> finished.containsAll(queued));
	}

	/**
	 * Does what the action does with the stand-in servers stopped, once every reply on its way has
	 * ended, and returns the toast that follows; then starts them again.
	 */
	protected static String toastWithoutServers(Runnable action) {
		waitForAnswers();
		StubServers.stop();
		try {
			ShadowToast.reset();
			action.run();
			return waitForToast();
		} finally {
			StubServers.start();
		}
	}

	/** The addresses of the requests the app has queued in this test. */
	protected static List<String> queuedUrls() {
		List<String> urls = new ArrayList<>();
		for (Request<?> request : queued) {
			urls.add(request.getUrl());
		}
		return urls;
	}

	/** Waits for the next toast and returns its text. */
	protected static String waitForToast() {
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the view and returns the toast that follows. */
	protected static String toastAfterClick(View view) {
		ShadowToast.reset();
		view.performClick();
		return waitForToast();
	}

	/** Clicks the screen's view and returns the toast that follows. */
	protected static String toastAfterClick(Activity screen, int id) {
		return toastAfterClick(screen.findViewById(id));
	}

	/** Clicks the screen's view and runs what the click posted (ButterKnife takes no second click before). */
	protected static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	/** Starts a screen from an intent the way the system would. */
	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Starts a screen from an intent with the replies held until it is up: on a device its first layout
	 * comes before the server's reply (VideoDetailActivity's pager makes its tabs' views then).
	 */
	protected static <T extends Activity> T launchHoldingReplies(Class<T> cls, Intent intent) {
		RequestQueue queue = App.getInstance().getRequestQueue();
		queue.stop();
		T screen = launch(cls, intent);
		queue.start();
		return screen;
	}

	/** Waits for the screen that the app asked to start and returns its intent, without starting it. */
	protected static Intent started() {
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the screen that the app asked to start, checks that it is that class and returns its intent. */
	protected static Intent started(Class<? extends Activity> cls) {
		Intent intent = started();
		assertNotNull(intent.getComponent());
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Waits for the screen that the app asked to start and starts it. */
	protected static <T extends Activity> T follow(Class<T> cls) {
		return launch(cls, started(cls));
	}

	/** Shows the slide the way a swipe does and taps it. */
	protected static void tapSlide(ViewPager gallery, int index) {
		gallery.setCurrentItem(index, false);
		idle();
		for (int i = 0; i < gallery.getChildCount(); i++) {
			View slide = gallery.getChildAt(i);
			if (slide.getLeft() == gallery.getScrollX()) {
				slide.performClick();
				return;
			}
		}
		throw new AssertionError("no slide " + index);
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

	/** Clicks a tab of the main screen and returns the view of its fragment (tagged tab0 to tab3). */
	protected static View showTab(MainActivity main, int tab, String tag) {
		main.findViewById(tab).performClick();
		waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The rows of a list, without the header and footer that a pull-to-refresh list adds; null before it has any. */
	protected static ListAdapter rows(AbsListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of the view with that id in each row of the list; empty before the list has rows. */
	protected static List<String> column(AbsListView list, int id) {
		List<String> out = new ArrayList<>();
		ListAdapter rows = rows(list);
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			out.add(text(rows.getView(i, null, list), id));
		}
		return out;
	}

	/** The address that the screen's web view (R.id.web) loaded last. */
	protected static String loaded(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadedUrl();
	}

	/**
	 * Pulls the view and lets it go the way the widget does on ACTION_UP (without its scroll): from
	 * the start (down, a refresh) or from the end (up, the next page), it turns REFRESHING, which the
	 * screen's onRefreshComplete ends, and calls the screen's OnRefreshListener2; then waits for the
	 * replies.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected static void pull(PullToRefreshBase<?> view, boolean down) {
		try {
			Field mode = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
			mode.setAccessible(true);
			mode.set(view, down ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.PULL_FROM_END);
			Method setState = PullToRefreshBase.class.getDeclaredMethod("setState", PullToRefreshBase.State.class, boolean[].class);
			setState.setAccessible(true);
			setState.invoke(view, PullToRefreshBase.State.REFRESHING, new boolean[]{false});
			PullToRefreshBase.OnRefreshListener2 listener = field(view, "mOnRefreshListener2");
			if (down) {
				listener.onPullDownToRefresh(view);
			} else {
				listener.onPullUpToRefresh(view);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		waitForAnswers();
	}

	/** The value of the object's field of that name, declared in its class or a superclass. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object target, String name) throws ReflectiveOperationException {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
