/*
 * Robolectric tests of the account flows: password login and its refusals, registration, QQ and
 * WeChat login, logout, profile editing and avatar picking. Each test drives real activities by
 * clicking views, then checks toasts, intents started for results, the UserInfoCache singleton and
 * the "user_cache" preferences file. Calls such as launch, follow, toastAfterClick, login, showTab
 * and waitUntil come from AppTestCase. The private helpers at the end keep an activity controller,
 * open the profile, drain intents started for results and grant storage. The expected values rely
 * on fixed accounts, such as zhangsan with password 123456 logging in as user 1.
 */
package com.alvatia.leannet;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvatia.leannet.app.App;
import com.alvatia.leannet.model.UserEntity;
import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.ui.PersonInfoActivity;
import com.alvatia.leannet.ui.RegistActivity;
import com.alvatia.leannet.util.SPUtil;
import com.android.volley.RequestQueue;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;
import java.util.Properties;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests share the UserInfoCache singleton and ShareSDK's account entries, so anything a test
 * attaches or removes there is undone in a finally block.
 */
public class AccountTest extends AppTestCase {

	// ---------- password login ----------

	@Test
	public void passwordLoginOpensTheMainScreenAndRemembersThePassword() {
		LoginActivity screen = launch(LoginActivity.class, new Intent());
		fill(screen, R.id.ed_mobile, "zhangsan");
		fill(screen, R.id.ed_pwd, "123456");
		((CheckBox) screen.findViewById(R.id.cb_pwdc)).setChecked(true);
		// the cache's observers learn of the user
		List<Object> told = new ArrayList<>();
		// java.util.Observer receives the observable and an argument; only the argument, the user,
		// is recorded.
		Observer observer = (cache, user) -> told.add(user);
		UserInfoCache.init().addObserver(observer);
		try {
			screen.findViewById(R.id.tv_login).performClick();
			follow(MainActivity.class);
		} finally {
			// Removed in finally, so the singleton does not keep notifying this list in later
			// tests even when the login fails.
			UserInfoCache.init().deleteObserver(observer);
		}
		// Exactly one notification, carrying the same user that the cache now holds.
		assertEquals(Arrays.asList(UserInfoCache.init().getUser()), told);
		assertTrue(screen.isFinishing());
		assertEquals(1, UserInfoCache.init().getUser().getUserId());
		assertFalse(UserInfoCache.init().getToken().isEmpty());

		// Because the box was ticked at login, a fresh login screen shows the remembered account,
		// the password and a ticked box.
		LoginActivity next = launch(LoginActivity.class, new Intent());
		assertEquals("zhangsan", text(next.getWindow().getDecorView(), R.id.ed_mobile));
		assertEquals("123456", text(next.getWindow().getDecorView(), R.id.ed_pwd));
		assertTrue(((CheckBox) next.findViewById(R.id.cb_pwdc)).isChecked());
	}

	@Test
	public void passwordLoginChecksAndRefusals() {
		LoginActivity screen = launch(LoginActivity.class, new Intent());
		// Empty fields are refused on the screen, account before password, and no activity is
		// started.
		assertEquals("账号不可以为空！", toastAfterClick(screen, R.id.tv_login));
		fill(screen, R.id.ed_mobile, "zhangsan");
		assertEquals("密码不可以为空！", toastAfterClick(screen, R.id.tv_login));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		fill(screen, R.id.ed_pwd, "wrong1");
		// A wrong password gets the server's message; no user is cached and the screen stays open.
		assertEquals("密码错误", toastAfterClick(screen, R.id.tv_login));
		assertNull(UserInfoCache.init().getUser());
		assertFalse(screen.isFinishing());

		// unticked: the next login screen comes empty
		fill(screen, R.id.ed_pwd, "123456");
		((CheckBox) screen.findViewById(R.id.cb_pwdc)).setChecked(false);
		// With the box unticked, a successful login leaves nothing for the next login screen to
		// fill in.
		screen.findViewById(R.id.tv_login).performClick();
		follow(MainActivity.class);
		LoginActivity next = launch(LoginActivity.class, new Intent());
		assertEquals("", text(next.getWindow().getDecorView(), R.id.ed_mobile));
		assertFalse(((CheckBox) next.findViewById(R.id.cb_pwdc)).isChecked());
	}

	// ---------- registration ----------

	@Test
	public void registeredUserCanLogIn() {
		LoginActivity login = launch(LoginActivity.class, new Intent());
		// Registration is reached from the login screen's link.
		login.findViewById(R.id.tv_regist).performClick();
		RegistActivity regist = follow(RegistActivity.class);
		fill(regist, R.id.ed_mobile, "13700137000");
		fill(regist, R.id.ed_username, "wangwu");
		fill(regist, R.id.ed_pwd, "secret1");
		fill(regist, R.id.ed_pwd2, "secret1");
		assertEquals("注册成功！", toastAfterClick(regist, R.id.tv_regist));
		// A successful registration closes the form.
		assertTrue(regist.isFinishing());

		// Logging in with the new name proves the account exists, and the cached user carries the
		// phone given at registration.
		login("wangwu", "secret1");
		assertEquals("wangwu", UserInfoCache.init().getUser().getLoginName());
		assertEquals("13700137000", UserInfoCache.init().getUser().getCellphone());
	}

	@Test
	public void registrationChecksEachFieldAndShowsTheServersRefusal() {
		// Each click shows only the first rule that fails, so the form is fixed one field at a
		// time to reach the next check.
		RegistActivity regist = launch(RegistActivity.class, new Intent());
		assertEquals("手机号不可以为空！", toastAfterClick(regist, R.id.tv_regist));
		// A second digit of 2, and then a ten-digit number, both fail the phone check.
		fill(regist, R.id.ed_mobile, "12700137000");
		assertEquals("手机号不正确！", toastAfterClick(regist, R.id.tv_regist));
		fill(regist, R.id.ed_mobile, "1370013700");
		assertEquals("手机号不正确！", toastAfterClick(regist, R.id.tv_regist));
		fill(regist, R.id.ed_mobile, "13700137000");
		assertEquals("用户名不可以为空！", toastAfterClick(regist, R.id.tv_regist));
		// A name with a space passes the empty check, but its format is checked only after the two
		// passwords match.
		fill(regist, R.id.ed_username, "wang wu");
		assertEquals("密码不可以为空！", toastAfterClick(regist, R.id.tv_regist));
		fill(regist, R.id.ed_pwd, "secret1");
		assertEquals("确认密码不可以为空！", toastAfterClick(regist, R.id.tv_regist));
		fill(regist, R.id.ed_pwd2, "secret2");
		assertEquals("两次密码不一致！", toastAfterClick(regist, R.id.tv_regist));
		fill(regist, R.id.ed_pwd2, "secret1");
		assertEquals("用户名格式不正确!", toastAfterClick(regist, R.id.tv_regist));
		fill(regist, R.id.ed_username, "wangwu");
		fill(regist, R.id.ed_pwd, "sec ret");
		fill(regist, R.id.ed_pwd2, "sec ret");
		assertEquals("密码格式不正确!", toastAfterClick(regist, R.id.tv_regist));
		// Five characters pass the format check but not the six-character minimum.
		fill(regist, R.id.ed_pwd, "12345");
		fill(regist, R.id.ed_pwd2, "12345");
		assertEquals("密码不可少于6位!", toastAfterClick(regist, R.id.tv_regist));

		// Valid input with a name that already exists is refused by the server, and the form stays
		// open.
		fill(regist, R.id.ed_username, "zhangsan");
		fill(regist, R.id.ed_pwd, "123456");
		fill(regist, R.id.ed_pwd2, "123456");
		assertEquals("用户名已存在", toastAfterClick(regist, R.id.tv_regist));
		assertFalse(regist.isFinishing());
	}

	// ---------- third-party login ----------

	@Test
	public void thirdPartyLoginGivesTheSameUserForTheSameAccount() throws Exception {
		LoginActivity screen = launch(LoginActivity.class, new Intent());
		// The QQ button logs in without a form and goes straight to the main screen.
		screen.findViewById(R.id.iv_qq).performClick();
		follow(MainActivity.class);
		assertTrue(screen.isFinishing());
		UserEntity.User qq = UserInfoCache.init().getUser();
		assertEquals("qq_learner", qq.getName());
		assertEquals("http://app.learning.example:9991/learnapp/images/qq_learner.png", qq.getPhotoPath());
		assertFalse(UserInfoCache.init().getToken().isEmpty());

		// A second QQ login maps to the same user id, while WeChat yields a different user.
		launch(LoginActivity.class, new Intent()).findViewById(R.id.iv_qq).performClick();
		follow(MainActivity.class);
		assertEquals(qq.getUserId(), UserInfoCache.init().getUser().getUserId());

		launch(LoginActivity.class, new Intent()).findViewById(R.id.iv_wechat).performClick();
		follow(MainActivity.class);
		assertEquals("微信学员", UserInfoCache.init().getUser().getName());
		assertNotEquals(qq.getUserId(), UserInfoCache.init().getUser().getUserId());

		// a platform that answers with an error: the screen says so and its wait dialog closes
		Method accounts = ShareSDK.class.getDeclaredMethod("accounts");
		accounts.setAccessible(true);
		Properties accountEntries = (Properties) accounts.invoke(null);
		Object qqId = accountEntries.remove("QQ.userId");
		try {
			LoginActivity failed = launch(LoginActivity.class, new Intent());
			// The failure toast starts with a fixed prefix followed by the platform's error.
			assertTrue(toastAfterClick(failed, R.id.iv_qq).startsWith("授权失败!"));
			// The latest dialog is the wait dialog, which must be closed after the failure.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// Puts the entry back, so later tests can log in with QQ.
			accountEntries.put("QQ.userId", qqId);
		}
	}

	// ---------- logout ----------

	@Test
	public void logoutClearsTheUserAndOpensTheLogin() {
		MainActivity main = login("zhangsan", "123456");
		// Mine's refresh from the server fills the header again
		UserInfoCache.init().getUser().setName("");
		View mine = showTab(main, R.id.tab_mine, "tab3");
		waitUntil(() -> text(mine, R.id.tv_name).equals("张老师"));
		// The exit button leads to the login screen.
		mine.findViewById(R.id.tv_exit).performClick();
		follow(LoginActivity.class);
		assertNull(UserInfoCache.init().getUser());
		assertTrue(UserInfoCache.init().getToken().isEmpty());
		// The persisted user in the "user_cache" file is cleared as well, not only the in-memory
		// cache.
		assertTrue(SPUtil.readString("user_cache", "user").isEmpty());
		assertTrue(main.isFinishing());
	}

	@Test
	public void logoutBeforeMineRefreshIsHandledStaysLoggedOut() {
		MainActivity main = login("zhangsan", "123456");
		RequestQueue queue = App.getInstance().getRequestQueue();
		// With the queue stopped, showing Mine queues its userInfo request without sending it.
		queue.stop();
		View mine = showTab(main, R.id.tab_mine, "tab3");
		queue.start();
		// Waits until the userInfo reply has been posted to the main thread but not yet handled,
		// then logs out before it is handled.
		waitForReplyPosted("user/userInfo.do");
		mine.findViewById(R.id.tv_exit).performClick();
		LoginActivity screen = follow(LoginActivity.class);
		// After the stale reply is handled, the user must still be absent, so a late refresh does
		// not log anyone back in; the login screen stays open.
		waitForAnswers();
		assertNull(UserInfoCache.init().getUser());
		assertTrue(UserInfoCache.init().getToken().isEmpty());
		assertFalse(screen.isFinishing());
	}

	// ---------- profile ----------

	@Test
	public void profileEditsWithTheDatePickerAndSavesTheNewName() {
		// Logs in through QQ, whose user has a photo, so the save later is not stopped by the
		// avatar check that stops zhangsan in the next test.
		launch(LoginActivity.class, new Intent()).findViewById(R.id.iv_qq).performClick();
		// Keeps the controller, so the main screen can be paused while the profile is on top and
		// resumed afterwards to refresh.
		ActivityController<MainActivity> main = start(MainActivity.class);
		PersonInfoActivity info = openProfile(main.get());
		main.pause();
		View root = info.getWindow().getDecorView();
		assertEquals("qq_learner", text(root, R.id.ed_uname));
		// Before editing, the nickname field and the birthday row are inert.
		assertFalse(info.findViewById(R.id.ed_uname).isEnabled());
		assertFalse(info.findViewById(R.id.ll_bir).isClickable());

		// The right title button toggles edit mode: its text becomes "完成", and the sex radio group
		// and the birthday arrow appear.
		tap(info, R.id.text_right);
		assertEquals("完成", text(root, R.id.text_right));
		assertTrue(info.findViewById(R.id.ed_uname).isEnabled());
		assertEquals(View.VISIBLE, info.findViewById(R.id.rg_sex).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.tv_sex).getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.iv_bir).getVisibility());
		assertTrue(info.findViewById(R.id.ll_bir).isClickable());

		tap(info, R.id.ll_bir);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A user without a birthday gets a picker that starts in 1970.
		assertEquals(1970, picker.getDatePicker().getYear());
		// DatePicker months are zero-based, so month 2 is March and is shown as "2001-03-05".
		picker.updateDate(2001, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2001-03-05", text(root, R.id.tv_bir));
		// the picker opens again on the date shown
		tap(info, R.id.ll_bir);
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(2001, picker.getDatePicker().getYear());
		assertEquals(2, picker.getDatePicker().getMonth());
		assertEquals(5, picker.getDatePicker().getDayOfMonth());
		picker.dismiss();

		fill(info, R.id.ed_uname, "QQ学员");
		fill(info, R.id.ed_name, "王五");
		// Choosing the man radio button stores sex "1".
		info.findViewById(R.id.rd_man).performClick();
		assertEquals("修改成功", toastAfterClick(info, R.id.text_right));
		assertTrue(info.isFinishing());
		// Resuming the main screen lets Mine show the saved nickname.
		main.resume();
		waitUntil(() -> text(mine(main.get()), R.id.tv_name).equals("QQ学员"));
		assertEquals("王五", UserInfoCache.init().getUser().getrName());
		assertEquals("1", UserInfoCache.init().getUser().getSex());
	}

	@Test
	public void profileChecksTheNicknameTheNameAndTheAvatar() {
		PersonInfoActivity info = openProfile(login("zhangsan", "123456"));
		View root = info.getWindow().getDecorView();
		// The profile opens filled with zhangsan's stored details.
		assertEquals("张老师", text(root, R.id.ed_uname));
		assertEquals("张三", text(root, R.id.ed_name));
		assertEquals("男", text(root, R.id.tv_sex));
		assertEquals("13800138000", text(root, R.id.tv_mobile));
		assertEquals("zhangsan@example.com", text(root, R.id.ed_email));

		tap(info, R.id.text_right);
		// A single space counts as empty, and a refusal returns the screen to view mode ("编辑"), so
		// edit mode is entered again before each fix.
		fill(info, R.id.ed_uname, " ");
		assertEquals("昵称不许为空！", toastAfterClick(info, R.id.text_right));
		assertEquals("编辑", text(root, R.id.text_right));
		tap(info, R.id.text_right);
		fill(info, R.id.ed_uname, "张");
		fill(info, R.id.ed_name, "");
		assertEquals("姓名不许为空！", toastAfterClick(info, R.id.text_right));
		tap(info, R.id.text_right);
		fill(info, R.id.ed_name, "张三");
		// a user without an avatar saves nothing until one is uploaded
		assertEquals("请先上传头像！", toastAfterClick(info, R.id.text_right));
		// A refused save leaves the screen open and the cached name unchanged.
		assertFalse(info.isFinishing());
		assertEquals("张老师", UserInfoCache.init().getUser().getName());
	}

	// ---------- avatar ----------

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedShownAndSaved() throws Exception {
		// Storage is granted before the profile opens, because the profile asks for it when it
		// starts.
		grantStorage();
		LoginActivity login = launch(LoginActivity.class, new Intent());
		fill(login, R.id.ed_mobile, "zhangsan");
		fill(login, R.id.ed_pwd, "123456");
		// Logs in through the form without following; start then builds the main screen from the
		// started intent and keeps its controller.
		login.findViewById(R.id.tv_login).performClick();
		ActivityController<MainActivity> main = start(MainActivity.class);
		PersonInfoActivity info = openProfile(main.get());
		main.pause();
		tap(info, R.id.text_right);
		assertTrue(info.findViewById(R.id.iv_icon).isClickable());
		tap(info, R.id.iv_icon);
		// Item 1 of the picker dialog is the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = nextForResult(info, Intent.ACTION_PICK);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Answering the gallery pick with a content Uri leads to a crop request for that same Uri.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		Intent crop = nextForResult(info, "com.android.camera.action.CROP");
		assertEquals(picked, crop.getData());
		// the crop writes its picture where the intent asks
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// mkdirs returns false when the folder already exists, so cleanup deletes the folder only
		// if the test created it.
		boolean made = cropped.getParentFile().mkdirs();
		// A 123×77 image stands in for the crop's output; its width identifies it once it is
		// shown.
		ImageIO.write(new BufferedImage(123, 77, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
		try {
			shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
			ImageView icon = info.findViewById(R.id.iv_icon);
			// Picasso's dispatcher batches its results for 200 ms of the (paused) clock
			waitUntil(() -> {
				// Advances the paused clock by 200 ms on each check, so Picasso's batched result
				// is delivered.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				return icon.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 123;
			});
		} finally {
			// Removes the image file whether or not the image appeared.
			cropped.delete();
			if (made) {
				cropped.getParentFile().delete();
			}
		}

		fill(info, R.id.ed_uname, "张老师2");
		assertEquals("修改成功", toastAfterClick(info, R.id.text_right));
		main.resume();
		waitUntil(() -> text(mine(main.get()), R.id.tv_name).equals("张老师2"));
		// After the save, the cached photo path points into the server's uploads, which shows that
		// the cropped image was uploaded.
		assertTrue(UserInfoCache.init().getUser().getPhotoPath()
				.startsWith("http://app.learning.example:9991/learnapp/uploads/"));
	}

	@Test
	public void cameraAsksForItsPermissionThenCropsThePhoto() {
		// The camera path writes to external storage, which must report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		grantStorage();
		PersonInfoActivity info = openProfile(login("zhangsan", "123456"));
		tap(info, R.id.text_right);
		tap(info, R.id.iv_icon);
		// Item 0 is the camera; without CAMERA granted, a permission request is made and no
		// capture intent is started.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(Arrays.asList(shadowOf(info).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.CAMERA));
		assertNull(nextForResult(info, MediaStore.ACTION_IMAGE_CAPTURE));

		// After the grant, the same two taps now start the capture.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		tap(info, R.id.iv_icon);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = nextForResult(info, MediaStore.ACTION_IMAGE_CAPTURE);
		Uri photo = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PersonInfoActivity.PHOTO_FILE_NAME));
		// The photo's target is PHOTO_FILE_NAME in the external storage root.
		assertEquals(photo, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// A null result intent is enough, since the crop works on the photo file itself.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = nextForResult(info, "com.android.camera.action.CROP");
		assertEquals(photo, crop.getData());
	}

	// ---------- helpers ----------

	/** Starts the screen the app asked for and keeps its controller, for a return to it later. */
	private static <T extends Activity> ActivityController<T> start(Class<T> cls) {
		// setup() takes the activity through create, start, resume and visible, using the intent
		// the app started for it.
		return Robolectric.buildActivity(cls, started(cls)).setup();
	}

	/** Opens the profile from Mine's title bar. */
	private static PersonInfoActivity openProfile(MainActivity main) {
		// The profile is opened from the right title content of the Mine tab.
		showTab(main, R.id.tab_mine, "tab3").findViewById(R.id.title_right_content).performClick();
		return follow(PersonInfoActivity.class);
	}

	/** The next intent the screen started for a result with that action, or null. */
	private static Intent nextForResult(Activity screen, String action) {
		ShadowActivity.IntentForResult next;
		// Entries with other actions are consumed and dropped, so a later call sees only intents
		// started after them.
		while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
			if (action.equals(next.intent.getAction())) {
				return next.intent;
			}
		}
		return null;
	}

	/** The user allowed the storage that PersonInfoActivity asks for at its start. */
	private static void grantStorage() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** The Mine tab's view (the other tabs have title bars of their own). */
	private static View mine(MainActivity main) {
		// Mine's fragment is found by its tag, "tab3".
		return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
	}

	/**
	 * Sets the whole text at once, as if the user had typed it.
	 */
	private static void fill(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}
}
