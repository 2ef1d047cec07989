/*
 * Drives the home tab and the screens it opens through Robolectric, against a server the test
 * process reaches over HTTP: the carousel, the news list, the information and reading tiles,
 * course search and the QR sign-up scanner. Each test logs in, clicks a view, follows the activity
 * the click started and checks that activity's extras, list rows or loaded page against the
 * server's fixed data. Paging tests read the screen's private startIndex to watch the offset step
 * back when a page comes back empty. The private helpers at the end answer permission requests,
 * tap list rows, collect row titles and build camera frames that carry a QR code.
 */
package com.alvatia.leannet;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.FindDetailActivity;
import com.alvatia.leannet.ui.InformActivity;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.ui.NotifiWebActivity;
import com.alvatia.leannet.ui.PeriodicalActivity;
import com.alvatia.leannet.ui.Sao1SaoActivity;
import com.alvatia.leannet.ui.SearchActivity;
import com.alvatia.leannet.ui.VideoAlbumDetailActivity;
import com.alvatia.leannet.ui.VideoWebActivity;
import com.alvatia.leannet.ui.view.MyAdGallery;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubs.server.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * login, waitUntil, started, follow, tapSlide, pull, rows, text, loaded, field, idle and the toast
 * helpers used below are inherited from AppTestCase.
 */
public class HomeTest extends AppTestCase {

	/**
	 * The carousel and news rows append the article id to this prefix, so slide 0 and news row 0
	 * both give the prefix plus 1, and the 家长教育 article row gives the prefix plus 16.
	 */
	private static final String ARTICLE = "http://app.learning.example:9991/learnapp/api/mobile/article/toArticleInfo.do?articleId=";

	@Test
	public void carouselShowsTheServersSlidesAndOpensEachByLinkType() {
		MainActivity main = login("zhangsan", "123456");
		MyAdGallery gallery = main.findViewById(R.id.adgallery);
		LinearLayout dots = main.findViewById(R.id.ovalLayout);
		// The gallery gets its adapter only after the slide request is answered, so the counts are
		// read only once waitUntil sees one.
		waitUntil(() -> gallery.getAdapter() != null);
		// Three slides give three indicator dots, and before any tap the caption shows the first
		// slide's title.
		assertEquals(3, gallery.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals("全市教师暑期研修工作启动", text(main.getWindow().getDecorView(), R.id.tv_page));

		// Each slide opens a screen chosen by its link type: slide 0 an article page with its
		// address and part id 11, slide 1 a video album by secondTypeId 21, and slide 2 a detail
		// screen by OaId 1.
		tapSlide(gallery, 0);
		Intent page = started(NotifiWebActivity.class);
		assertEquals(ARTICLE + "1", page.getStringExtra("url"));
		assertEquals(11, page.getIntExtra("partId", 0));
		tapSlide(gallery, 1);
		// Tapping slide 1 also moves the caption to that slide's title.
		assertEquals("小学语文名师课堂", text(main.getWindow().getDecorView(), R.id.tv_page));
		assertEquals(21, started(VideoAlbumDetailActivity.class).getIntExtra("secondTypeId", 0));
		tapSlide(gallery, 2);
		assertEquals(1, started(FindDetailActivity.class).getIntExtra("OaId", 0));
	}

	@Test
	public void newsListReloadsOnPullDownAndOpensRowsByLinkType() throws Exception {
		MainActivity main = login("zhangsan", "123456");
		ListView news = main.findViewById(R.id.lv_home);
		waitUntil(() -> news.getAdapter() != null);
		// The first adapter is kept so the test can show that the pull-down installs a new adapter
		// rather than refilling the old one.
		ListAdapter first = news.getAdapter();
		assertEquals(Arrays.asList("全市教师暑期研修工作启动", "名师课堂：小学语文专辑上线", "第二届青年教师教学基本功展示报名开始",
				"继续教育学时登记说明"), titles(first, news));

		// true means a pull-down refresh; the news list sits inside the scroll view, so the pull
		// goes to sv_pull, and afterwards the list still holds four rows, not eight.
		pull((PullToRefreshScrollView) main.findViewById(R.id.sv_pull), true);
		assertNotSame(first, news.getAdapter());
		assertEquals(4, news.getAdapter().getCount());

		// Row 1 is the album row and row 0 the article row, which is the same order as slides 1
		// and 0.
		tap(news, 1);
		assertEquals(21, started(VideoAlbumDetailActivity.class).getIntExtra("secondTypeId", 0));
		tap(news, 0);
		assertEquals(ARTICLE + "1", started(NotifiWebActivity.class).getStringExtra("url"));
	}

	@Test
	public void informationTilesOpenTheirListsAndRowsOpenArticlesOrAlbums() {
		MainActivity main = login("zhangsan", "123456");
		// The tiles line up index by index with the screen title and the newest row each list
		// should show.
		int[] tiles = {R.id.tv_all, R.id.linear_jxjy, R.id.linear_jzjy};
		String[] titles = {"学习资讯", "继续教育", "家长教育"};
		String[] newest = {"全市教师暑期研修工作启动", "继续教育学时登记说明", "家长如何陪伴孩子写作业"};
		// After the loop, list holds the 家长教育 list, the last one opened, for the tap that follows.
		PullToRefreshListView list = null;
		for (int i = 0; i < 3; i++) {
			main.findViewById(tiles[i]).performClick();
			InformActivity screen = follow(InformActivity.class);
			assertEquals(titles[i], text(screen.getWindow().getDecorView(), R.id.title_title));
			PullToRefreshListView shown = screen.findViewById(R.id.lv_notifi);
			// rows gives null until the first page is in, so the list is polled before its titles
			// are read.
			waitUntil(() -> rows(shown.getRefreshableView()) != null);
			assertEquals(newest[i], titles(rows(shown.getRefreshableView()), shown).get(0));
			list = shown;
		}
		// 家长教育's second row (亲子沟通十讲专辑) links album 31; article rows: articlePageLoadsTheRowsAddressUnderItsPartsTitle
		tap(list.getRefreshableView(), 2);
		assertEquals(31, started(VideoAlbumDetailActivity.class).getIntExtra("secondTypeId", 0));
	}

	@Test
	public void informationListPagesUpToTheEndAndRestartsOnPullDown() throws Exception {
		MainActivity main = login("zhangsan", "123456");
		main.findViewById(R.id.tv_all).performClick();
		InformActivity screen = follow(InformActivity.class);
		PullToRefreshListView list = screen.findViewById(R.id.lv_notifi);
		waitUntil(() -> rows(list.getRefreshableView()) != null);
		// 学习资讯 holds 12 articles: 10, then 2 more, then nothing and the offset steps back
		assertEquals(10, rows(list.getRefreshableView()).getCount());
		pull(list, false);
		assertEquals(12, rows(list.getRefreshableView()).getCount());
		assertEquals("平台使用常见问题", titles(rows(list.getRefreshableView()), list).get(11));
		pull(list, false);
		assertEquals(12, rows(list.getRefreshableView()).getCount());
		// After the empty third page, startIndex is back at 10, the start of the last page that
		// held rows; startIndex is private and is read by reflection.
		assertEquals(10, (int) field(screen, "startIndex"));
		// A pull-down drops back to a single page of 10 rows and resets the offset to 0.
		pull(list, true);
		assertEquals(10, rows(list.getRefreshableView()).getCount());
		assertEquals(0, (int) field(screen, "startIndex"));

		// with the server gone a pull-up says so and takes the offset back
		assertEquals("网络连接失败！", toastWithoutServers(() -> pull(list, false)));
		// The failed pull-up leaves the offset at 0 and the ten rows already shown.
		assertEquals(0, (int) field(screen, "startIndex"));
		assertEquals(10, rows(list.getRefreshableView()).getCount());
	}

	@Test
	public void articlePageLoadsTheRowsAddressUnderItsPartsTitle() {
		MainActivity main = login("zhangsan", "123456");
		main.findViewById(R.id.linear_jzjy).performClick();
		InformActivity inform = follow(InformActivity.class);
		PullToRefreshListView list = inform.findViewById(R.id.lv_notifi);
		waitUntil(() -> rows(list.getRefreshableView()) != null);
		// Position 1 is the first 家长教育 row, which is the article with id 16.
		tap(list.getRefreshableView(), 1);
		NotifiWebActivity page = follow(NotifiWebActivity.class);
		// The article page is titled with the part's name, not the article's.
		assertEquals("家长教育", text(page.getWindow().getDecorView(), R.id.title_title));
		assertEquals(ARTICLE + "16", loaded(page));
	}

	@Test
	public void readingTilesLoadTheUsersPages() throws Exception {
		// a guest's audiobooks open the login
		launch(PeriodicalActivity.class, new Intent().putExtra("type", PeriodicalActivity.TYPE_YSDW));
		// With no logged-in user, the audiobook screen starts the login screen instead of loading
		// a page.
		started(LoginActivity.class);

		MainActivity main = login("zhangsan", "123456");
		int[] tiles = {R.id.linear_dzs, R.id.linear_dzqk, R.id.linear_ysdu};
		String[] titles = {"电子书", "电子期刊", "有声读物"};
		// Each page address carries a fragment unique to its tile: the two reading pages a ticket,
		// and the audiobook page a signkey.
		String[] pages = {"eBook/ebookPage.do?ticket=", "longYuan/qikanPage.do?ticket=", "oauth?signkey="};
		// These are snippets the HTML at each address must contain for this user.
		String[] shows = {"已收藏", "<li>", "张老师 的书架"};
		for (int i = 0; i < 3; i++) {
			main.findViewById(tiles[i]).performClick();
			PeriodicalActivity screen = follow(PeriodicalActivity.class);
			assertEquals(titles[i], text(screen.getWindow().getDecorView(), R.id.title_title));
			// loaded gives null until the screen has built and loaded its address, so it is
			// polled.
			waitUntil(() -> loaded(screen) != null);
			String url = loaded(screen);
			assertTrue(url, url.contains(pages[i]));
			// The test fetches the page itself, which shows that the address the screen built is
			// one the server answers with this user's content.
			String html = fetch(url);
			assertTrue(html, html.contains(shows[i]));
		}
	}

	@Test
	public void searchListsMatchingCoursesAndPlaysATappedOne() {
		SearchActivity search = openSearch();
		PullToRefreshListView list = search.findViewById(R.id.lv_search);
		// '的' occurs in 8 course names, and every listed name must contain it.
		search(search, "的");
		waitUntil(() -> rows(list.getRefreshableView()) != null);
		assertEquals(8, rows(list.getRefreshableView()).getCount());
		for (String name : titles(rows(list.getRefreshableView()), list)) {
			assertTrue(name, name.contains("的"));
		}
		// the search key again on the same text starts over instead of adding the rows twice
		((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// waitForAnswers lets the repeated search's reply arrive before the row count is checked.
		waitForAnswers();
		assertEquals(8, rows(list.getRefreshableView()).getCount());
		// Position 1 is the first result, behind the list's header, and it opens course 102 with
		// its name.
		tap(list.getRefreshableView(), 1);
		Intent play = started(VideoWebActivity.class);
		assertEquals(102L, play.getLongExtra("courseId", 0));
		assertEquals("如何做学生喜爱的老师", play.getStringExtra("name"));
	}

	@Test
	public void searchPagesShowsNoResultAndClears() throws Exception {
		SearchActivity search = openSearch();
		PullToRefreshListView list = search.findViewById(R.id.lv_search);
		View none = search.findViewById(R.id.no_content);
		View clear = search.findViewById(R.id.iv_del);
		// an empty box matches all 13 courses: 10, then 3 more, then nothing and the offset steps back
		search(search, "");
		waitUntil(() -> rows(list.getRefreshableView()) != null);
		assertEquals(10, rows(list.getRefreshableView()).getCount());
		pull(list, false);
		assertEquals(13, rows(list.getRefreshableView()).getCount());
		pull(list, false);
		assertEquals(13, rows(list.getRefreshableView()).getCount());
		// As with the articles, the offset steps back to 10 once the page after it comes back
		// empty.
		assertEquals(10, (int) field(search, "startIndex"));

		// A term with no match hides the list and shows the no-content view naming the term; the
		// clear button shows because the box still holds text.
		search(search, "化学");
		waitUntil(() -> none.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("抱歉,未找“化学”相关内容", text(none, R.id.serarch_result));
		assertEquals(View.VISIBLE, clear.getVisibility());

		// Clearing empties the box, makes the clear button INVISIBLE so it keeps its space, and
		// hides the no-content view as GONE.
		clear.performClick();
		assertEquals("", text(search.getWindow().getDecorView(), R.id.search_edit));
		assertEquals(View.INVISIBLE, clear.getVisibility());
		assertEquals(View.GONE, none.getVisibility());
	}

	@Test
	public void scanSignsUpOnSiteAndShowsTheServersNumberOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both permissions are granted before login so that the scan click needs no permission
		// request.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
		// The scan result sends this device id as identification.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		MainActivity main = login("zhangsan", "123456");

		// The code "1" is read as the activity id, and the result intent carries it together with
		// the device id.
		Intent result = scan(main, "1");
		assertEquals("1", result.getStringExtra("activityId"));
		assertEquals("860000000000001", result.getStringExtra("identification"));
		// The server's answer opens a CustomDialog showing the random number it issued, which
		// StubServers reports back.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals(StubServers.lastRandomNumber(), text(dialog.getWindow().getDecorView(), R.id.tv_dialog_message));
		dialog.findViewById(R.id.tv_dialog_confirm).performClick();
		assertFalse(dialog.isShowing());

		// The number is kept before the second scan: the server must answer a repeat sign-up with
		// the same number, in a toast this time, and the reset makes sure waitForToast sees only
		// that toast.
		String number = StubServers.lastRandomNumber();
		ShadowToast.reset();
		scan(main, "1");
		assertEquals("您已现场报名，随机码为" + number, waitForToast());
	}

	@Test
	public void scanAsksForPermissionsAndALogin() throws Exception {
		// Launched without a login, so UserInfoCache has no user.
		MainActivity main = launch(MainActivity.class, new Intent());
		assertNull(UserInfoCache.init().getUser());
		View scan = main.findViewById(R.id.iv_shao);

		// The first click asks for both permissions in one request, camera first.
		scan.performClick();
		assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE),
				Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
		// After the denial nothing is started beyond the permission request, which answer already
		// took off the queue.
		answer(main, PackageManager.PERMISSION_DENIED);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// The second click asks again; with the permissions granted this time, the missing login
		// sends the user to LoginActivity rather than the scanner.
		scan.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
		answer(main, PackageManager.PERMISSION_GRANTED);
		follow(LoginActivity.class);
	}

	// ---------- helpers ----------

	/** Answers the permission dialog the way the system hands the answer back to the screen. */
	private static void answer(Activity screen, int result) throws Exception {
		// The last request supplies the permission names and the request code that are echoed
		// back.
		ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
		// the dialog itself, which Robolectric does not show
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		// Two results, one for each permission the scan button asks for, both set to the given
		// answer.
		Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
		// dispatchRequestPermissionsResult is the hidden Activity method that delivers a
		// permission answer to onRequestPermissionsResult; it is not public, so it is reached by
		// reflection.
		Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
		dispatch.setAccessible(true);
		dispatch.invoke(screen, asked.requestCode, data);
		// idle runs whatever the screen posted in reaction to the answer.
		idle();
	}

	private static void tap(ListView list, int position) {
		// The row's view comes from the adapter, and its id is passed along, so the item click
		// listener gets the same arguments a real tap gives; the position counts any header view.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	private static java.util.List<String> titles(ListAdapter adapter, ViewGroup parent) {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is rendered fresh with no convert view; rows without tv_title are read from
			// tv_name, so one helper serves both row layouts.
			View row = adapter.getView(i, null, parent);
			out.add(text(row, row.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.tv_name));
		}
		return out;
	}

	private static String fetch(String url) throws Exception {
		// toASCIIString percent-encodes any non-ASCII characters in the address before it is
		// opened, and the body is decoded as UTF-8.
		try (InputStream in = new java.net.URL(new URI(url).toASCIIString()).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static SearchActivity openSearch() {
		MainActivity main = login("zhangsan", "123456");
		// The search screen is opened from the home tab's search bar.
		main.findViewById(R.id.ll_seach).performClick();
		return follow(SearchActivity.class);
	}

	/** Types the text and presses the keyboard's search key. */
	private static void search(SearchActivity screen, String text) {
		EditText box = screen.findViewById(R.id.search_edit);
		box.setText(text);
		// the box the user types in holds the focus (Robolectric's activity keeps its own)
		box.requestFocus();
		shadowOf(screen).setCurrentFocus(box);
		// The action goes to the box's editor action listener, as a keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	/** Opens the scanner from the home tab, shows it a QR code and hands its result back. */
	private static Intent scan(MainActivity main, String code) throws Exception {
		main.findViewById(R.id.iv_shao).performClick();
		Sao1SaoActivity scanner = follow(Sao1SaoActivity.class);
		// camera is the scanner's private field, read by reflection, and its shadow feeds preview
		// frames.
		Camera camera = field(scanner, "camera");
		// a frame without a code leaves the scanner open
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertFalse(scanner.isFinishing());
		shadowOf(camera).invokePreviewCallback(qrFrame(code, 640, 480));
		assertTrue(scanner.isFinishing());
		// The scanner finishes with result code 1, and the test hands that intent to MainActivity
		// with the same code, as the finished scanner would.
		assertEquals(1, shadowOf(scanner).getResultCode());
		Intent result = shadowOf(scanner).getResultIntent();
		shadowOf(main).receiveResult(new Intent(main, Sao1SaoActivity.class), 1, result);
		return result;
	}

	/** An NV21 preview frame showing the QR code of the text on white. */
	private static byte[] qrFrame(String text, int width, int height) throws Exception {
		// A 300 by 300 module matrix in which a true bit is a dark module.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		byte[] frame = new byte[width * height * 3 / 2];
		// The whole luma plane is set to 255, which is white.
		Arrays.fill(frame, (byte) 255);
		// Chroma starts at width * height and is set to 128, the neutral value, so the frame has
		// no colour.
		Arrays.fill(frame, width * height, frame.length, (byte) 128);
		// This centres the code; for 640 by 480, left is 170 and top is 90, so width and height
		// must be at least 300.
		int left = (width - 300) / 2, top = (height - 300) / 2;
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				if (code.get(x, y)) {
					// Only luma bytes are written; module (0, 0) lands at 90 * 640 + 170 = 57770.
					frame[(top + y) * width + left + x] = 0;
				}
			}
		}
		return frame;
	}
}
