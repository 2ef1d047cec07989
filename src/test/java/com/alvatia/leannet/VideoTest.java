/*
 * Drives the video and course screens through Robolectric against the app's server. The screens
 * covered are the resources tab, the video list with its sort and category pop-ups and its paging,
 * the album detail, the video page and the course detail. Most tests log in with the inherited
 * helpers, open a screen by a click or an intent, and wait for the rows or texts that the replies
 * fill in before asserting on them. Several tests stop the app's Volley request queue to hold
 * replies back, then start it again, to check what a screen does before its data arrives or when
 * two requests overlap. ShadowToast.reset() comes before some expected toasts so that toasts from
 * earlier steps are cleared first.
 */
package com.alvatia.leannet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvatia.leannet.app.App;
import com.alvatia.leannet.ui.LoginActivity;
import com.alvatia.leannet.ui.PeriodicalActivity;
import com.alvatia.leannet.ui.SearchActivity;
import com.alvatia.leannet.ui.VideoAlbumDetailActivity;
import com.alvatia.leannet.ui.VideoCategoryActivity;
import com.alvatia.leannet.ui.VideoDetailActivity;
import com.alvatia.leannet.ui.VideoListActivity;
import com.alvatia.leannet.ui.VideoWebActivity;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.sharesdk.framework.Platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestCase {

	/**
	 * Prefix of the play page's address. Appending a course id gives the URL the video page must
	 * end up loading, for example PLAY + 105 for course 105.
	 */
	private static final String PLAY = "http://app.learning.example:9991/learnapp/api/mobile/play/toPlay.do?courseId=";

	/** The names (tv_name) of a list's rows. */
	private static List<String> names(AbsListView list) {
		// Hands tv_name to the inherited column helper, so callers can compare rows as plain lists
		// of strings.
		return column(list, R.id.tv_name);
	}

	/**
	 * The pull-to-refresh widget wraps the real ListView. Rows, adapter counts and item clicks all
	 * go through getRefreshableView, not through the wrapper.
	 */
	private static ListView courseList(VideoListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.lv_video_list)).getRefreshableView();
	}

	/**
	 * Opens a pop-up of the video list (ll_fenlei or ll_redu), checks its entries and picks one. A user
	 * opens it once the screen has its replies: the categories come from the server, and a course page
	 * still on its way would be added to the rows that the pick asks for.
	 */
	private static void choose(VideoListActivity screen, int header, List<String> entries, int pick) {
		waitForAnswers();
		screen.findViewById(header).performClick();
		// Robolectric keeps the latest pop-up the application showed. The click just above must
		// have opened it, or getContentView fails on a null pop-up.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = popup.getContentView().findViewById(R.id.lv);
		List<String> shown = new ArrayList<>();
		// Copies the adapter's items in order, so the assertion checks both the entries and their
		// order. Each item is cast to String.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			shown.add((String) lv.getAdapter().getItem(i));
		}
		assertEquals(entries, shown);
		// Clicks by position with no view, using pick as both position and id; pick 1 on SORTS
		// chooses 最优. Choosing must close the pop-up.
		lv.performItemClick(null, pick, pick);
		assertFalse(popup.isShowing());
	}

	private static int icon(ImageView view) {
		// Uses the resource id the drawable was created from, as Robolectric's shadow records it,
		// so tests can compare it with R.drawable.coll_check or coll_uncheck.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Opens the video page with the extras its callers send for course 105. */
	private static VideoWebActivity play105() {
		// Kept as a long so that putExtra stores a Long, which is what callers send. It stays
		// effectively final so the wait lambda below can read it.
		long courseId = 105;
		Intent intent = new Intent().putExtra("courseId", courseId).putExtra("name", "识字教学的趣味方法")
				.putExtra("cmgpath", "http://app.learning.example:9991/learnapp/images/course-105.png");
		VideoWebActivity web = launch(VideoWebActivity.class, intent);
		// Returns only after the web view reports the play page of this course, for example PLAY +
		// "105".
		waitUntil(() -> (PLAY + courseId).equals(loaded(web)));
		return web;
	}

	/**
	 * The first four course names under the default newest-first order, as both the resources tab
	 * and the video list show them before any sort.
	 */
	private static final List<String> NEWEST = Arrays.asList("微课录屏与剪辑", "关爱学生的十个细节", "用PPT制作微课", "师德失范典型案例分析");
	/**
	 * Entries of the category pop-up. Index 0, 全部课程, appears only in the pop-up; the grid and the
	 * category list show subList(1, 6), the five named types.
	 */
	private static final List<String> TYPES = Arrays.asList("全部课程", "师德修养", "课堂教学", "家庭教育", "信息技术", "心理健康");
	/**
	 * Entries of the sort pop-up. A pick's index follows this order: 0 is 最新, 1 is 最优 and 2 is 最热.
	 */
	private static final List<String> SORTS = Arrays.asList("最新", "最优", "最热");

	@Test
	public void resourcesTabListsCategoriesAndCoursesAndOpensThem() throws Exception {
		MainActivity main = login("zhangsan", "123456");
		View info = showTab(main, R.id.tab_info, "tab1");
		AbsListView grid = info.findViewById(R.id.gv_fenlei);
		ListView courses = info.findViewById(R.id.lv_video_list);
		waitUntil(() -> grid.getAdapter() != null && courses.getAdapter() != null);
		assertEquals(TYPES.subList(1, 6), names(grid));
		// The first page holds 10 courses. After the pull below there must be 13, so the second
		// page adds the last three, ending with course 105.
		assertEquals(10, names(courses).size());
		assertEquals(NEWEST, names(courses).subList(0, 4));

		// false pulls up for more rows. The paging test shows that true pulls down and reloads
		// from the first page.
		pull(info.findViewById(R.id.sv_pull), false);
		waitUntil(() -> names(courses).size() == 13);
		assertEquals("识字教学的趣味方法", names(courses).get(12));
		// This ListView has no header, so position 12 is the thirteenth row. The started intent
		// must carry that course's id as a long extra, together with its name.
		courses.performItemClick(null, 12, 12);
		Intent web = started();
		assertEquals(VideoWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(105L, web.getExtras().get("courseId"));
		assertEquals("识字教学的趣味方法", web.getStringExtra("name"));

		// Grid position 3 is the fourth grid entry, TYPES index 4, 信息技术. Its list must hold
		// exactly two courses.
		grid.performItemClick(null, 3, 3);
		VideoListActivity list = follow(VideoListActivity.class);
		waitUntil(() -> names(courseList(list)).equals(Arrays.asList("微课录屏与剪辑", "用PPT制作微课")));

		int[] buttons = {R.id.tv_book, R.id.tv_sy, R.id.tv_qikan};
		int[] types = {PeriodicalActivity.TYPE_DZS, PeriodicalActivity.TYPE_YSDW, PeriodicalActivity.TYPE_DZQK};
		// Each of the three buttons must start PeriodicalActivity with its own type constant, for
		// example tv_sy with TYPE_YSDW.
		for (int i = 0; i < 3; i++) {
			idle();
			info.findViewById(buttons[i]).performClick();
			Intent periodical = started();
			assertEquals(PeriodicalActivity.class.getName(), periodical.getComponent().getClassName());
			assertEquals(types[i], periodical.getIntExtra("type", 0));
		}
	}

	@Test
	public void resourcesTabLoadsTheFirstPageOnAPullAfterAFailedStart() {
		MainActivity main = login("zhangsan", "123456");
		// The first showing of the tab must fail with 网络连接失败！. The pull afterwards must then load
		// page one, 10 rows starting with NEWEST, rather than a second page.
		assertEquals("网络连接失败！", toastWithoutServers(() -> {
			showTab(main, R.id.tab_info, "tab1");
			waitForAnswers();
		}));
		// The tab's view is looked up again by its tag tab1, because showTab was called inside the
		// lambda and its result was not kept.
		View info = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		ListView courses = info.findViewById(R.id.lv_video_list);
		pull(info.findViewById(R.id.sv_pull), false);
		assertEquals(10, names(courses).size());
		assertEquals(NEWEST, names(courses).subList(0, 4));
	}

	@Test
	public void videoListOffersNoCategoriesBeforeTheyComeAndAFailedPickClearsTheRows() {
		login("zhangsan", "123456");
		RequestQueue queue = App.getInstance().getRequestQueue();
		// Stopping the Volley queue holds back the category reply, so a tap on ll_fenlei at this
		// point must open no pop-up at all.
		queue.stop();
		VideoListActivity screen = launch(VideoListActivity.class, new Intent());
		tap(screen, R.id.ll_fenlei);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// Starting the queue again releases the held requests, after which the first page of 10
		// rows must appear.
		queue.start();
		ListView list = courseList(screen);
		waitUntil(() -> names(list).size() == 10);

		// A sort pick whose request fails must empty the list instead of keeping the old ten rows.
		assertEquals("网络连接失败！", toastWithoutServers(() -> choose(screen, R.id.ll_redu, SORTS, 1)));
		assertEquals(Collections.emptyList(), names(list));
	}

	@Test
	public void videoListSortsFiltersByTypeAndOpensAlbumsAndCourses() throws Exception {
		MainActivity main = login("zhangsan", "123456");
		main.findViewById(R.id.linear_wsp).performClick();
		VideoListActivity screen = follow(VideoListActivity.class);
		ListView list = courseList(screen);
		waitUntil(() -> names(list).size() == 10);
		assertEquals(NEWEST, names(list).subList(0, 4));

		// Pick 1 is 最优, and the top row then becomes 关爱学生的十个细节.
		choose(screen, R.id.ll_redu, SORTS, 1);
		waitUntil(() -> names(list).get(0).equals("关爱学生的十个细节"));
		assertEquals("最优", text(screen.getWindow().getDecorView(), R.id.tv_redu));
		// Positions in this list count the pull-to-refresh header, so position 1 is the first row,
		// which must open course 104.
		list.performItemClick(null, 1, 1);
		Intent web = started();
		assertEquals(VideoWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(104L, web.getExtras().get("courseId"));

		// Pick 2 is 课堂教学. The list then shows that type's two albums rather than courses, and
		// tv_fenlei must show the type's name.
		choose(screen, R.id.ll_fenlei, TYPES, 2);
		waitUntil(() -> names(list).equals(Arrays.asList("初中数学思维训练", "小学语文名师课堂")));
		assertEquals("课堂教学", text(screen.getWindow().getDecorView(), R.id.tv_fenlei));
		ShadowToast.reset();
		// All of that type's rows fit on one page, so pulling for more must bring the last-page
		// toast. The reset just before clears any earlier toasts.
		pull(screen.findViewById(R.id.lv_video_list), false);
		assertEquals("已是最后一页", waitForToast());
		// With the header counted, position 2 is the second album. It must open the album screen
		// with secondTypeId 21.
		list.performItemClick(null, 2, 2);
		Intent album = started();
		assertEquals(VideoAlbumDetailActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(21, album.getIntExtra("secondTypeId", 0));

		// a type with nothing in it clears the last type's rows
		ShadowToast.reset();
		choose(screen, R.id.ll_fenlei, TYPES, 5);
		// TYPES index 5 is 心理健康. Besides the toast, the rows left over from 课堂教学 must be gone.
		assertEquals("暂无数据！", waitForToast());
		assertEquals(Collections.emptyList(), names(list));
	}

	@Test
	public void videoListPagesToTheEndAndPullingDownStartsOver() throws Exception {
		login("zhangsan", "123456");
		VideoListActivity screen = launch(VideoListActivity.class, new Intent());
		ListView list = courseList(screen);
		choose(screen, R.id.ll_redu, SORTS, 2);
		// Pick 2 is 最热. The wait checks the new top row as well as the count, because the default
		// order's first page also has 10 rows.
		waitUntil(() -> names(list).size() == 10 && names(list).get(0).equals("倾听孩子的心声"));
		PullToRefreshBase<?> pull = screen.findViewById(R.id.lv_video_list);
		pull(pull, false);
		// 10 + 3 = 13: the second page holds the last three courses.
		waitUntil(() -> names(list).size() == 13);
		assertEquals("微课录屏与剪辑", names(list).get(12));
		ShadowToast.reset();
		pull(pull, false);
		assertEquals("已是最后一页", waitForToast());
		// At the end another pull adds nothing, so the count stays at 13.
		assertEquals(13, names(list).size());
		// true pulls down and starts over at page one with the same sort, so 倾听孩子的心声 must be on
		// top again.
		pull(pull, true);
		waitUntil(() -> names(list).size() == 10);
		assertEquals("倾听孩子的心声", names(list).get(0));

		// the category pop-up shows albums (a tap opens the album); a sort then shows that type's courses
		choose(screen, R.id.ll_fenlei, TYPES, 3);
		waitUntil(() -> names(list).equals(Arrays.asList("亲子沟通十讲")));
		// Pick 0 is 最新. With 家庭教育 (TYPES index 3) still chosen, the list must switch from that
		// type's one album to its two courses.
		choose(screen, R.id.ll_redu, SORTS, 0);
		waitUntil(() -> names(list).equals(Arrays.asList("如何面对孩子的叛逆期", "倾听孩子的心声")));
		// The header offset makes position 2 the second row, 倾听孩子的心声, which must start course 110.
		list.performItemClick(null, 2, 2);
		assertEquals(110L, started().getExtras().get("courseId"));
		// 全部课程 lists every type's albums
		choose(screen, R.id.ll_fenlei, TYPES, 0);
		waitUntil(() -> names(list).size() == 6);
		assertEquals("微课制作入门", names(list).get(0));
	}

	@Test
	public void albumDetailShowsTheAlbumAndPlaysItsCourses() throws Exception {
		login("zhangsan", "123456");
		VideoListActivity screen = launch(VideoListActivity.class, new Intent());
		choose(screen, R.id.ll_fenlei, TYPES, 2);
		waitUntil(() -> names(courseList(screen)).size() == 2);
		// Position 2 skips the header and opens 小学语文名师课堂, the second album of 课堂教学.
		courseList(screen).performItemClick(null, 2, 2);
		VideoAlbumDetailActivity album = follow(VideoAlbumDetailActivity.class);
		View root = album.getWindow().getDecorView();
		ListView lv = album.findViewById(R.id.lv);
		// Waits for both things the assertions below read: the three list rows and the course
		// count text.
		waitUntil(() -> lv.getAdapter().getCount() == 3 && text(root, R.id.tv_course).length() > 0);
		assertEquals("小学语文名师课堂", text(root, R.id.tv_title));
		assertEquals("3门", text(root, R.id.tv_course));
		assertEquals("2017-01-15", text(root, R.id.tv_date));
		String[] titles = {"识字教学的趣味方法", "古诗词课堂导入设计", "阅读课的提问艺术"};
		for (int i = 0; i < 3; i++) {
			// Builds each row view directly from the adapter, so every row is checked even if the
			// list has not laid it out. tv_index numbers the rows from 1.
			View row = lv.getAdapter().getView(i, null, lv);
			assertEquals((i + 1) + "", text(row, R.id.tv_index));
			assertEquals(titles[i], text(row, R.id.tv_title));
		}
		pull(album.findViewById(R.id.sc_refresh), false);
		// The album has no further page, so the pull must finish with the count still at 3.
		waitUntil(() -> !((PullToRefreshBase<?>) album.findViewById(R.id.sc_refresh)).isRefreshing());
		assertEquals(3, lv.getAdapter().getCount());
		// a failed pull takes its page back
		assertEquals("网络连接失败！", toastWithoutServers(() -> pull(album.findViewById(R.id.sc_refresh), false)));
		// field reads the screen's startIndex. It must be 0, not moved forward a page, so the next
		// pull asks for the same rows again.
		assertEquals(0, (int) field(album, "startIndex"));

		// Row 1 holds the second course, 古诗词课堂导入设计, and its play button must open the play page of
		// course 106.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_play).performClick();
		VideoWebActivity web = follow(VideoWebActivity.class);
		waitUntil(() -> (PLAY + 106).equals(loaded(web)));
	}

	@Test
	public void videoPageCollectsAndUncollectsAsTheServerTellsAndShares() {
		login("zhangsan", "123456");
		VideoWebActivity web = play105();
		ImageView coll = web.findViewById(R.id.coll);
		// Course 105 starts out collected for zhangsan. The first tap removes it, and the icon
		// must flip to unchecked.
		assertEquals(R.drawable.coll_check, icon(coll));
		assertEquals("取消收藏成功", toastAfterClick(coll));
		assertEquals(R.drawable.coll_uncheck, icon(coll));

		// A newly opened page must read the changed state: the icon is unchecked, and a tap
		// collects the course again.
		VideoWebActivity again = play105();
		ImageView againColl = again.findViewById(R.id.coll);
		assertEquals(R.drawable.coll_uncheck, icon(againColl));
		assertEquals("收藏成功", toastAfterClick(againColl));
		assertEquals(R.drawable.coll_check, icon(againColl));
		// A third new page must also see the collection just made.
		assertEquals(R.drawable.coll_check, icon(play105().findViewById(R.id.coll)));

		idle();
		again.findViewById(R.id.share).performClick();
		// The share button must open a dialog. Its tv_weixin entry must report 分享成功.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("分享成功", toastAfterClick(dialog.findViewById(R.id.tv_weixin)));
		// The share must carry the play URL of course 105 as its link and the course's name as its
		// title.
		assertEquals(PLAY + 105, Platform.getLastShareParams().getUrl());
		assertEquals("识字教学的趣味方法", Platform.getLastShareParams().getTitle());
	}

	@Test
	public void videoCategoriesOpenThatTypesCoursesAndSearch() {
		login("zhangsan", "123456");
		VideoCategoryActivity screen = launch(VideoCategoryActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.lv_video);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(TYPES.subList(1, 6), names(list));
		// List position 0 is the first type, 师德修养. Its video list must hold exactly these four
		// courses and show the type's name in tv_fenlei.
		list.performItemClick(null, 0, 0);
		VideoListActivity videos = follow(VideoListActivity.class);
		waitUntil(() -> names(courseList(videos)).size() == 4);
		assertEquals(Arrays.asList("关爱学生的十个细节", "师德失范典型案例分析", "如何做学生喜爱的老师", "教师职业道德规范解读"),
				names(courseList(videos)));
		waitUntil(() -> "师德修养".equals(text(videos.getWindow().getDecorView(), R.id.tv_fenlei)));

		idle();
		// The category screen's right-hand button must open SearchActivity.
		screen.findViewById(R.id.image_right).performClick();
		follow(SearchActivity.class);
	}

	@Test
	public void videoDetailShowsTheCourseCollectsAndPlays() {
		login("zhangsan", "123456");
		VideoDetailActivity screen = detail(102);
		View root = screen.getWindow().getDecorView();
		assertEquals("如何做学生喜爱的老师", text(root, R.id.tv_title));
		assertEquals("简介：用真实课堂故事讲师生关系。", text(root, R.id.tv_content));
		assertEquals("特级教师，长期从事师德培训。", text(root, R.id.tv_teacher_content));
		assertEquals("简介", screen.<android.support.v4.view.ViewPager>findViewById(R.id.video_pager).getAdapter().getPageTitle(0));
		ImageView coll = screen.findViewById(R.id.coll);
		assertEquals(R.drawable.coll_check, icon(coll));
		// The course starts out collected, so the two taps must give the remove toast and then the
		// add toast, ending on the checked icon.
		assertEquals("取消收藏成功", toastAfterClick(coll));
		idle();
		assertEquals("收藏成功", toastAfterClick(coll));
		assertEquals(R.drawable.coll_check, icon(coll));

		idle();
		// Play must open the web page of course 102, and that page must also show the course as
		// collected.
		screen.findViewById(R.id.iv_play).performClick();
		VideoWebActivity web = follow(VideoWebActivity.class);
		waitUntil(() -> (PLAY + 102).equals(loaded(web)));
		assertEquals(R.drawable.coll_check, icon(web.findViewById(R.id.coll)));
	}

	@Test
	public void videoDetailForAGuestOrAnotherUserShowsTheCourseUncollected() {
		// Nobody is logged in here, so the course must show as uncollected.
		VideoDetailActivity guest = detail(102);
		assertEquals(R.drawable.coll_uncheck, icon(guest.findViewById(R.id.coll)));
		// a guest's collect opens the login, here and on the video page
		guest.findViewById(R.id.coll).performClick();
		started(LoginActivity.class);
		play105().findViewById(R.id.coll).performClick();
		started(LoginActivity.class);
		login("lisi", "abc123");
		// lisi has not collected course 102, so the icon stays unchecked even though it is checked
		// for zhangsan in the test above.
		assertEquals(R.drawable.coll_uncheck, icon(detail(102).findViewById(R.id.coll)));
	}

	@Test
	public void videoDetailWaitsForTheCourseAndClosesEachLoadingDialog() {
		login("zhangsan", "123456");
		RequestQueue queue = App.getInstance().getRequestQueue();
		queue.stop();
		VideoDetailActivity screen = launch(VideoDetailActivity.class, new Intent().putExtra("courseId", 102));
		// With the queue stopped no course data has arrived yet. Taps on collect, share and play
		// must leave no loading dialog open and start no screen.
		for (int id : new int[]{R.id.coll, R.id.share, R.id.iv_play}) {
			tap(screen, id);
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		queue.start();
		// After the queue is released, the test waits for the content and then for any replies
		// still pending before the next step.
		waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tv_content).length() > 0);
		waitForAnswers();

		// two collect requests at once: each closes its own loading dialog
		queue.stop();
		tap(screen, R.id.coll);
		tap(screen, R.id.coll);
		queue.start();
		waitForAnswers();
		// Every dialog shown so far, including both loading dialogs, must be closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	/** Opens the detail by intent, its replies held until it is up, and waits for its content. */
	private static VideoDetailActivity detail(int courseId) {
		VideoDetailActivity screen = launchHoldingReplies(VideoDetailActivity.class, new Intent().putExtra("courseId", courseId));
		waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tv_content).length() > 0);
		return screen;
	}
}
