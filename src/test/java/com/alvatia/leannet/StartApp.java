package com.alvatia.leannet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.leannet.ui.GuidActivity;
import com.alvatia.leannet.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test of the suite: {@code mvn test -Dtest=StartApp [-Dlogin=true]} starts the
 * stand-ins and the app as its host does (the launcher, then the screens it starts itself), and writes
 * what the screen it reaches shows to target/start/screen.txt and screen.png. With -Dlogin=true it
 * goes on through the guide and logs in on the app's login screen with a seed user.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = followAll(launcher);
		if (Boolean.getBoolean("login")) {
			if (screen instanceof GuidActivity) {
				screen = followAll(click(screen, R.id.tv_start));
			}
			if (screen instanceof LoginActivity) {
				((EditText) screen.findViewById(R.id.ed_mobile)).setText("zhangsan");
				((EditText) screen.findViewById(R.id.ed_pwd)).setText("123456");
				screen = followAll(click(screen, R.id.tv_login));
			}
			// the home tab's carousel and news come from the server
			final Activity home = screen;
			waitUntil(() -> home.findViewById(R.id.lv_home) == null
					|| ((ViewGroup) home.findViewById(R.id.lv_home)).getChildCount() > 0);
		}

		File out = new File("target/start");
		out.mkdirs();
		StringBuilder texts = new StringBuilder(screen.getClass().getName()).append('\n');
		visibleTexts(screen.getWindow().getDecorView(), texts);
		Files.write(new File(out, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
		System.out.println(texts);
		try {
			View root = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (OutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
		} catch (Throwable e) {
			System.out.println("no screenshot here: " + e);
		}
	}

	/** Taps a view and returns the intent of the screen this starts. */
	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return started();
	}

	/** Starts the intent's screen, then each screen that one starts by itself, and returns the last. */
	private static Activity followAll(Intent intent) throws ClassNotFoundException {
		Activity screen = null;
		while (intent != null) {
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return screen;
	}

	private static void visibleTexts(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
