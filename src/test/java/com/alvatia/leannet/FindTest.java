/*
 * Drives the find tab, the activity detail screen and the video screens through their own views
 * against the stub servers' seed data, logging in through the login screen in all tests but the
 * guest one. Each test starts screens with the launch and follow helpers, then polls for text,
 * dialogs, toasts or queued request addresses until the replies have been handled. Small helpers
 * here count list rows, open a detail screen and wait for its content, find the dialog currently
 * showing and build expected dates relative to today. The sharing checks read what the share
 * platform last received and compare it field by field.
 */
package com.alvatia.leannet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.leannet.ui.FindDetailActivity;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.ui.VideoDetailActivity;
import com.alvatia.leannet.ui.VideoWebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class FindTest extends AppTestCase {

	/**
	 * The root that the expected links, share addresses and picture addresses are built on,
	 * compared as whole strings.
	 */
	private static final String BASE = "http://app.learning.example:9991/learnapp/";

	/**
	 * Reads getAdapter directly, so rows that a wrapping header adapter adds are counted too; a
	 * null adapter counts as 0, which lets a test poll before the first reply has set one.
	 */
	private static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/**
	 * A non-empty title is taken as the sign that the detail reply was handled, so an id whose
	 * reply shows no title makes this time out after the 10 s of waitUntil.
	 */
	private static FindDetailActivity detail(int oaId) {
		FindDetailActivity screen = launch(FindDetailActivity.class, new Intent().putExtra("OaId", oaId));
		waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tv_title).length() > 0);
		return screen;
	}

	/**
	 * getLatestDialog keeps returning the last dialog made even after it is dismissed, so a hidden
	 * one maps to null and callers can assert that nothing is open.
	 */
	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/**
	 * The expected dates are offsets from the current day, so the test holds on any day it runs;
	 * LocalDate.toString gives the yyyy-MM-dd form the screens are compared against.
	 */
	private static String day(int days) {
		return LocalDate.now().plusDays(days).toString();
	}

	@Test
	public void findTabListsActivitiesPagesAndOpensThem() throws Exception {
		MainActivity main = login("zhangsan", "123456");
		View tab = showTab(main, R.id.tab_find, "tab2");
		ListView list = tab.findViewById(R.id.lv_find);
		ViewPager banner = tab.findViewById(R.id.adgallery);
		// The list and the banner fill separately, so the wait covers both before anything is
		// read.
		waitUntil(() -> count(list) == 10 && banner.getAdapter() != null);

		// the recommended activities, captioned; the newest activities first
		assertEquals(3, banner.getAdapter().getCount());
		// The caption shows the title of the slide on screen, here the first one.
		assertEquals("春季师德演讲比赛", text(tab, R.id.tv_page));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("亲子阅读月", text(row, R.id.tv_name));
		assertEquals(day(1) + " 至 " + day(30), text(row, R.id.tv_date));

		// pulling up adds the next page, then nothing past the end; pulling down starts again
		PullToRefreshBase<?> pull = tab.findViewById(R.id.sv_pull);
		// Worked paging: 10 rows, a pull-up adds 2 to make 12, a second pull-up adds none, a
		// pull-down drops back to 10, and a pull-up makes 12 again.
		pull(pull, false);
		assertEquals(12, count(list));
		assertEquals("新教师入职培训", text(list.getAdapter().getView(10, null, list), R.id.tv_name));
		pull(pull, false);
		assertEquals(12, count(list));
		pull(pull, true);
		assertEquals(10, count(list));
		pull(pull, false);
		assertEquals(12, count(list));

		// a refresh that fails, then a pull-up: the first page again
		assertEquals("网络连接失败！", toastWithoutServers(() -> pull(pull, true)));
		pull(pull, false);
		assertEquals(10, count(list));
		assertEquals("亲子阅读月", text(list.getAdapter().getView(0, null, list), R.id.tv_name));

		// Row 1 is clicked with id 1, and follow launches the detail screen from the intent that
		// the click started.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		FindDetailActivity screen = follow(FindDetailActivity.class);
		waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tv_title).equals("信息技术应用能力培训"));

		// The first slide leads to the same activity whose title the caption showed.
		tapSlide(banner, 0);
		FindDetailActivity recommended = follow(FindDetailActivity.class);
		waitUntil(() -> text(recommended.getWindow().getDecorView(), R.id.tv_title).equals("春季师德演讲比赛"));
	}

	@Test
	public void detailShowsTheActivityAndItsSignUpButton() {
		login("zhangsan", "123456");
		FindDetailActivity screen = detail(1);
		View root = screen.getWindow().getDecorView();
		assertEquals("未开始", text(root, R.id.tv_zhuangtai));
		TextView content = root.findViewById(R.id.tv_content);
		assertTrue(content.getText().toString().startsWith("以“做新时代的好老师”为主题"));
		// The content carries a link span, and the LinkMovementMethod check confirms a tap on it
		// is handled.
		URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
		assertEquals(BASE + "api/mobile/article/toArticleInfo.do?articleId=3", links[0].getURL());
		assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
		assertEquals("市教师发展中心报告厅", text(root, R.id.tv_address));
		assertEquals(day(10) + " - " + day(12), text(root, R.id.tv_time));
		assertEquals("市教师发展中心", text(root, R.id.tv_zhuban));
		ImageView picture = root.findViewById(R.id.iv_bg);
		// The picture arrives after the text, so the test polls until a bitmap 480 wide is set.
		waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 480);

		assertEquals("我要报名", text(root, R.id.tv_btn));
		root.findViewById(R.id.tv_btn).performClick();
		// Waiting for ed_name tells the sign-up form apart from any other dialog.
		waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.ed_name) != null);
	}

	@Test
	public void onlyAnOpenActivityOpensTheSignUpForm() {
		login("zhangsan", "123456");
		// Each case is an activity id and the button text that zhangsan should see for it.
		String[][] cases = {{"3", "报名未开始"}, {"2", "报名已截止"}, {"5", "我要报名"}};
		for (String[] c : cases) {
			View root = detail(Integer.parseInt(c[0])).getWindow().getDecorView();
			assertEquals(c[1], text(root, R.id.tv_btn));
		}
		FindDetailActivity closed = detail(2);
		closed.findViewById(R.id.tv_btn).performClick();
		// Running what the click posted first means a dialog it opened would already be showing
		// when the null check runs.
		idle();
		assertNull(shownDialog());

		// the state is the user's: lisi has signed up for activity 5
		login("lisi", "abc123");
		FindDetailActivity signed = detail(5);
		assertEquals("我已报名成功，等待参与", text(signed.getWindow().getDecorView(), R.id.tv_btn));
		signed.findViewById(R.id.tv_btn).performClick();
		idle();
		assertNull(shownDialog());
	}

	@Test
	public void detailOffersSharingOnlyWithTheActivityAndSignsAGuestUpThroughTheLogin() {
		// Launched without the detail helper because id 99 shows no title, which would make that
		// helper time out; no user is logged in here, so the screen runs as a guest.
		FindDetailActivity unknown = launch(FindDetailActivity.class, new Intent().putExtra("OaId", 99));
		waitForAnswers();
		unknown.findViewById(R.id.iv_share).performClick();
		idle();
		assertNull(shownDialog());

		FindDetailActivity screen = detail(1);
		screen.findViewById(R.id.tv_btn).performClick();
		waitUntil(() -> shownDialog() != null);
		Dialog form = shownDialog();
		((EditText) form.findViewById(R.id.ed_name)).setText("张三");
		((EditText) form.findViewById(R.id.ed_mobile)).setText("13800138000");
		form.findViewById(R.id.tv_confirm).performClick();
		// The guest's confirm only opens the login screen; no sign-up request is queued.
		started(LoginActivity.class);
		assertTrue(queuedUrls().stream().noneMatch(u -> u.endsWith("activity/applyActivity.do")));
	}

	@Test
	public void signUpChecksTheFormSignsUpOnceAndOffersSharing() {
		login("zhangsan", "123456");
		FindDetailActivity screen = detail(1);
		screen.findViewById(R.id.tv_btn).performClick();
		waitUntil(() -> shownDialog() != null);
		Dialog form = shownDialog();
		EditText name = form.findViewById(R.id.ed_name);
		EditText mobile = form.findViewById(R.id.ed_mobile);
		// Each row gives a name, a mobile number and the toast expected for them; the last two are
		// refused for their format, one with 11 digits and one with 10.
		String[][] bad = {{"", "13800138000", "姓名不许为空!"}, {"张三", " ", "手机号不许为空!"},
				{"张三", "12345678901", "手机号格式不正确!"}, {"张三", "1380013800", "手机号格式不正确!"}};
		for (String[] b : bad) {
			name.setText(b[0]);
			mobile.setText(b[1]);
			assertEquals(b[2], toastAfterClick(form.findViewById(R.id.tv_confirm)));
		}
		assertTrue(queuedUrls().stream().noneMatch(u -> u.endsWith("activity/applyActivity.do")));
		// A refused form stays open as the same dialog and sends nothing.
		assertSame(form, shownDialog());

		// The name still holds 张三 from the last refused row, so only the mobile number needs
		// setting.
		mobile.setText("13800138000");
		form.findViewById(R.id.tv_confirm).performClick();
		// The success dialog is the one that has a tv_share view.
		waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.tv_share) != null);
		Dialog success = shownDialog();
		assertFalse(form.isShowing());
		assertEquals("春季师德演讲比赛", ((TextView) success.findViewById(R.id.tv_title)).getText().toString());
		success.findViewById(R.id.tv_share).performClick();
		waitUntil(() -> shownDialog() != null && shownDialog().findViewById(R.id.tv_weixin_person) != null);
		assertFalse(success.isShowing());
		shownDialog().findViewById(R.id.tv_cancel).performClick();

		// A freshly opened detail screen asks the server again and shows the new sign-up state.
		assertEquals("我已报名成功，等待参与", text(detail(1).getWindow().getDecorView(), R.id.tv_btn));

		// this screen still offers the form: a second sign-up is refused by the server
		screen.findViewById(R.id.tv_btn).performClick();
		// The server's refusal reaches the user as a toast.
		assertEquals("您已报名该活动，请勿重复报名", toastAfterClick(form.findViewById(R.id.tv_confirm)));
	}

	/** Shares through each target of the screen's share dialog; returns what reached the platform. */
	private static Platform.ShareParams share(View shareButton, int target) {
		// Clearing the toasts first means the wait below sees only the toast from this share.
		ShadowToast.reset();
		shareButton.performClick();
		waitUntil(() -> shownDialog() != null && shownDialog().findViewById(target) != null);
		Dialog dialog = shownDialog();
		dialog.findViewById(target).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("分享成功", waitForToast());
		return Platform.getLastShareParams();
	}

	/**
	 * Joining the fields into one string makes a failed check show them all at once; a null text
	 * appears as "null" in both strings.
	 */
	private static void checkShares(View shareButton, String title, String text, String link, String picture) {
		Platform.ShareParams p = share(shareButton, R.id.tv_weixin_person);
		assertTrue(p instanceof Wechat.ShareParams);
		assertEquals(title + "|" + text + "|" + link + "|" + picture + "|" + Platform.SHARE_WEBPAGE,
				p.getTitle() + "|" + p.getText() + "|" + p.getUrl() + "|" + p.getImageUrl() + "|" + p.getShareType());
		p = share(shareButton, R.id.tv_weixin);
		assertTrue(p instanceof WechatMoments.ShareParams);
		assertEquals(title + "|" + text + "|" + link + "|" + picture + "|" + Platform.SHARE_WEBPAGE,
				p.getTitle() + "|" + p.getText() + "|" + p.getUrl() + "|" + p.getImageUrl() + "|" + p.getShareType());
		p = share(shareButton, R.id.tv_sina);
		assertTrue(p instanceof SinaWeibo.ShareParams);
		// Sina gets the title and the link joined as its text, with no separate title or address.
		assertEquals(title + link + "|" + picture, p.getText() + "|" + p.getImageUrl());
		p = share(shareButton, R.id.tv_qq);
		assertTrue(p instanceof QQ.ShareParams);
		// QQ takes the link through its title address instead of getUrl.
		assertEquals(title + "|" + text + "|" + link + "|" + picture,
				p.getTitle() + "|" + p.getText() + "|" + p.getTitleUrl() + "|" + p.getImageUrl());
	}

	@Test
	public void sharingAnActivityReachesEachTarget() {
		login("zhangsan", "123456");
		FindDetailActivity screen = detail(6);
		View shareButton = screen.findViewById(R.id.iv_share);
		String link = BASE + "api/mobile/activity/toActivityInfo.do?activityId=6";
		checkShares(shareButton, "亲子阅读月", "一个月里每天和孩子共读三十分钟。", link,
				BASE + "images/activity-6.png");

		// 取消 closes the dialog and shares nothing
		Platform.ShareParams last = Platform.getLastShareParams();
		shareButton.performClick();
		waitUntil(() -> shownDialog() != null);
		shownDialog().findViewById(R.id.tv_cancel).performClick();
		idle();
		assertNull(shownDialog());
		assertSame(last, Platform.getLastShareParams());
	}

	@Test
	public void sharingAVideoReachesEachTarget() {
		login("zhangsan", "123456");
		String play = BASE + "api/mobile/play/toPlay.do?courseId=101";
		String picture = BASE + "images/course-101.png";
		// The title and the picture reach this screen as extras, and the picture expected in the
		// shares is that cmgpath value.
		VideoWebActivity web = launch(VideoWebActivity.class, new Intent().putExtra("courseId", 101L)
				.putExtra("name", "教师职业道德规范解读").putExtra("cmgpath", picture));
		waitForAnswers();
		checkShares(web.findViewById(R.id.share), "教师职业道德规范解读", null, play, picture);

		// Replies are held until the screen is up so its pager builds its tab views before the
		// course data arrives, as on a device.
		VideoDetailActivity detail = launchHoldingReplies(VideoDetailActivity.class, new Intent().putExtra("courseId", 101));
		waitForAnswers();
		checkShares(detail.findViewById(R.id.share), "教师职业道德规范解读", "逐条解读中小学教师职业道德规范。", play, picture);
	}
}
