/*
 * Drives the Mine tab and the screens it opens, logging in and checking what the server returns:
 * the header's name and credits, video collections and their edit mode, credit records,
 * questionnaires, the custom request form, the version check and the eBook and audiobook shelves.
 * Changes made outside the app go straight to the server through post, using the logged-in user's
 * session cookie, so a test can check what the screens show afterwards. A questionnaire answer
 * goes through submit, which posts the form and then calls the page's JavaScript bridge as the
 * reply page would; confirm then checks and closes the dialog that call opened.
 */
package com.alvatia.leannet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alvatia.leannet.app.App;
import com.alvatia.leannet.model.UserInfoCache;
import com.alvatia.leannet.ui.AboutUsActivity;
import com.alvatia.leannet.ui.MineCollectionActivity;
import com.alvatia.leannet.ui.MineCustomActivity;
import com.alvatia.leannet.ui.MineIntegralActivity;
import com.alvatia.leannet.ui.MineYSDUCollectionActivity;
import com.alvatia.leannet.ui.PeriodicalActivity;
import com.alvatia.leannet.ui.QuestionnaireActivity;
import com.alvatia.leannet.ui.QuestionnaireInfoActivity;
import com.alvatia.leannet.util.MD5SignkeyUtils;
import com.alvatia.leannet.volley.ReqUrl;
import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: header, collections, credits, questionnaires, custom request, version. */
public class MineTest extends AppTestCase {

	@Test
	public void headerShowsTheUserAndOnReturnWhatChangedElsewhere() throws Exception {
		MainActivity main = mine("zhangsan", "123456");
		View root = main.getWindow().getDecorView();
		// The header fills in asynchronously, and 76 is the user's credit total before the changes
		// below.
		waitUntil(() -> text(root, R.id.tv_jifen).equals("76"));
		assertEquals("张老师", text(root, R.id.tv_name));
		assertEquals("zhangsan", text(root, R.id.tv_zhanghao));

		// elsewhere: the profile saved under a new name, a questionnaire answered (完成问卷, 5 points)
		post("user/userInfoSave.do", "userId=1&name=" + URLEncoder.encode("王老师", "UTF-8") + "&sex=1&mail=&rName=");
		post("vote/saveVoteInfo.do", "voteId=1&userId=1&q0=0&q1=1&q2=2");
		// back from another screen: MainActivity pauses and resumes
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		// 76 plus the questionnaire's 5 points gives 81; both the name and the credits must be
		// fetched again on resume.
		waitUntil(() -> text(root, R.id.tv_jifen).equals("81"));
		assertEquals("王老师", text(root, R.id.tv_name));
	}

	@Test
	public void videoCollectionsEditSelectAllInvertAndDelete() {
		MineCollectionActivity screen = open(mine("zhangsan", "123456"), R.id.mine_collection, MineCollectionActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_coll_list)).getRefreshableView();
		waitUntil(() -> list.getAdapter() != null);
		// Two collected courses, with their check boxes hidden outside edit mode.
		assertEquals(Arrays.asList("识字教学的趣味方法", "如何做学生喜爱的老师"), column(list, R.id.tv_name));
		assertEquals(View.GONE, rowCheck(list, 0).getVisibility());

		// The right title button enters edit mode: its label becomes 完成, and the bottom bar and
		// row check boxes appear.
		tap(screen, R.id.title_right_content);
		assertEquals("完成", text(screen.getWindow().getDecorView(), R.id.text_right));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom).getVisibility());
		assertEquals(View.VISIBLE, rowCheck(list, 0).getVisibility());

		// With one row checked, 全选 checks both rows and turns into 反选; pressing it again unchecks
		// both and turns back, whatever was checked beforehand.
		rowCheck(list, 0).performClick();
		tap(screen, R.id.tv_all);
		assertEquals("反选", text(screen.getWindow().getDecorView(), R.id.tv_all));
		assertTrue(rowCheck(list, 0).isChecked() && rowCheck(list, 1).isChecked());
		tap(screen, R.id.tv_all);
		assertEquals("全选", text(screen.getWindow().getDecorView(), R.id.tv_all));
		assertFalse(rowCheck(list, 0).isChecked() || rowCheck(list, 1).isChecked());

		// Deleting the one checked row reports success, and the list reloads without it.
		rowCheck(list, 0).performClick();
		tap(screen, R.id.tv_del);
		waitForAnswers();
		assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> column(list, R.id.tv_name).equals(Arrays.asList("如何做学生喜爱的老师")));
	}

	@Test
	public void leavingEditModeResetsItAndAPullPastTheEndKeepsTheCollections() {
		MineCollectionActivity screen = open(mine("zhangsan", "123456"), R.id.mine_collection, MineCollectionActivity.class);
		PullToRefreshListView view = screen.findViewById(R.id.lv_coll_list);
		waitUntil(() -> view.getRefreshableView().getAdapter() != null);
		tap(screen, R.id.title_right_content);
		tap(screen, R.id.tv_all);
		// Leaving edit mode restores the label and the select-all toggle and hides the bar and
		// check boxes, even though every row was selected.
		tap(screen, R.id.title_right_content);
		assertEquals("编辑", text(screen.getWindow().getDecorView(), R.id.text_right));
		assertEquals("全选", text(screen.getWindow().getDecorView(), R.id.tv_all));
		assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom).getVisibility());
		assertEquals(View.GONE, rowCheck(view.getRefreshableView(), 0).getVisibility());

		// A pull-up past both collections keeps the two rows instead of clearing the list.
		pull(view, false);
		assertEquals(2, rows(view.getRefreshableView()).getCount());
	}

	@Test
	public void collectionsTakeNoSelectAllBeforeTheyLoadAndPageAgainAfterADelete() throws Exception {
		MainActivity main = mine("zhangsan", "123456");
		// every course (102 and 105 are collected already)
		for (int courseId = 101; courseId <= 113; courseId++) {
			post("user/addUserCollection.do", "courseId=" + courseId + "&userId=1");
		}
		// Stopping the app's Volley queue holds the collection request back, so edit mode and 全选
		// are pressed before any rows exist, and the toggle must stay 全选.
		RequestQueue queue = App.getInstance().getRequestQueue();
		queue.stop();
		MineCollectionActivity screen = open(main, R.id.mine_collection, MineCollectionActivity.class);
		tap(screen, R.id.title_right_content);
		tap(screen, R.id.tv_all);
		assertEquals("全选", text(screen.getWindow().getDecorView(), R.id.tv_all));
		// Restarting the queue lets the held request through.
		queue.start();

		PullToRefreshListView view = screen.findViewById(R.id.lv_coll_list);
		ListView list = view.getRefreshableView();
		waitUntil(() -> list.getAdapter() != null);
		// The 13 collections page as 10 and then 3 more.
		assertEquals(10, rows(list).getCount());
		pull(view, false);
		assertEquals(13, rows(list).getCount());
		// Deleting one row reloads the first page of 10, and the next pull-up brings the other 2
		// for 12, so the reload must reset the offset.
		rowCheck(list, 0).performClick();
		tap(screen, R.id.tv_del);
		waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).getCount() == 10);
		pull(view, false);
		assertEquals(12, rows(list).getCount());
	}

	@Test
	public void creditRecordsArePagedToTheEnd() {
		MineIntegralActivity screen = open(mine("zhangsan", "123456"), R.id.mine_jifen, MineIntegralActivity.class);
		PullToRefreshListView view = screen.findViewById(R.id.lv_integral_list);
		ListView list = view.getRefreshableView();
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(10, rows(list).getCount());
		assertEquals("完成课程《教师职业道德规范解读》", column(list, R.id.tv_name).get(0));
		assertEquals("+10", column(list, R.id.tv_integral).get(0));
		// The newest record is dated yesterday relative to the run, so the expected date is
		// computed rather than fixed.
		assertEquals(LocalDate.now().minusDays(1).toString(), column(list, R.id.tv_date).get(0));

		pull(view, false);
		assertEquals(12, rows(list).getCount());
		// 12 records in all; the one at index 11 is 注册账号.
		assertEquals("注册账号", column(list, R.id.tv_name).get(11));
		// A further pull-up finds nothing more and keeps 12.
		pull(view, false);
		assertEquals(12, rows(list).getCount());
		// a refresh starts over with the first page
		pull(view, true);
		assertEquals(10, rows(list).getCount());

		// a refresh that fails, then a pull-up: the first page again
		assertEquals("网络连接失败！", toastWithoutServers(() -> pull(view, true)));
		// After the failed refresh, a pull-up still loads the first page, and the first page only.
		pull(view, false);
		assertEquals(10, rows(list).getCount());
		assertEquals("完成课程《教师职业道德规范解读》", column(list, R.id.tv_name).get(0));
	}

	@Test
	public void creditRulesAreTheServersPage() {
		PeriodicalActivity screen = open(mine("zhangsan", "123456"), R.id.mine_guize, PeriodicalActivity.class);
		assertEquals("积分规则", text(screen.getWindow().getDecorView(), R.id.title_title));
		// The rules page is a fixed address under the server root, with no ticket or user id.
		assertEquals(ReqUrl.RootUrl + "credit/toIntegralInfo.do", loaded(screen));
	}

	@Test
	public void questionnairesOpenTheirFormAndShowItsResults() throws Exception {
		QuestionnaireActivity screen = open(mine("zhangsan", "123456"), R.id.mine_diaocha, QuestionnaireActivity.class);
		ListView list = screen.findViewById(R.id.lv_list);
		waitUntil(() -> list.getAdapter() != null);
		// Two questionnaires, listed in this order.
		assertEquals(Arrays.asList("教师培训需求调查", "平台使用满意度调查"), column(list, R.id.tv_diaocha));

		// openRow passes the position as the id as well; row 1 opens voteId 2 for user 1.
		QuestionnaireInfoActivity form = openRow(list, 1);
		assertEquals(ReqUrl.RootUrl + "vote/toVoteInfo.do?voteId=2&userId=1", loaded(form));
		// a question left out: the error dialog, the form stays
		confirm(submit(form, "voteId=2&userId=1&q0=0"), "发生异常!");
		assertFalse(form.isFinishing());
		// With both questions answered the server accepts the form, and the form closes.
		confirm(submit(form, "voteId=2&userId=1&q0=0&q1=3"), "提交成功!");
		assertTrue(form.isFinishing());

		// A second submission from a new form is refused, and that form stays open.
		QuestionnaireInfoActivity again = openRow(list, 1);
		confirm(submit(again, "voteId=2&userId=1&q0=1&q1=1"), "已完成了问卷不能重复作答!");
		assertFalse(again.isFinishing());
	}

	@Test
	public void customRequestNeedsTitleAndContentThenIsSent() {
		MineCustomActivity screen = open(mine("zhangsan", "123456"), R.id.more_dingzhi, MineCustomActivity.class);
		EditText title = screen.findViewById(R.id.ed_title);
		EditText content = screen.findViewById(R.id.ed_text);
		// A title of only spaces is refused like an empty one.
		title.setText("   ");
		content.setText("希望增加更多班级管理的课程");
		assertEquals("标题不许为空!", toastAfterClick(screen, R.id.tv_send));
		title.setText("班级管理");
		// The content is checked only once the title passes.
		content.setText("");
		assertEquals("内容不许为空!", toastAfterClick(screen, R.id.tv_send));
		// Neither refusal closes the screen; only the successful send does.
		assertFalse(screen.isFinishing());

		content.setText("希望增加更多班级管理的课程");
		assertEquals("提交成功!", toastAfterClick(screen, R.id.tv_send));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aboutUsShowsTheInstalledVersion() {
		MainActivity main = mine("zhangsan", "123456");
		// The Mine tab row and the about screen format the same version 1.0 differently.
		assertEquals("(当前版本1.0)", text(main.getWindow().getDecorView(), R.id.tv_banben));
		AboutUsActivity screen = open(main, R.id.more_aboutus, AboutUsActivity.class);
		assertEquals("当前版本 1.0", text(screen.getWindow().getDecorView(), R.id.tv_version));
	}

	@Test
	public void versionCheckOffersTheUpdateAndTheNextMineViewMarksIt() {
		MainActivity main = mine("zhangsan", "123456");
		// There is no new-version mark before any check.
		assertEquals(View.GONE, main.findViewById(R.id.iv_new).getVisibility());
		main.findViewById(R.id.more_banben).performClick();
		// The click first shows a waiting dialog; waitUntil then polls until a different alert
		// dialog is the latest one, the check's answer.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("请稍等", text(wait.getWindow().getDecorView(), R.id.show_hint));

		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != wait);
		assertFalse(wait.isShowing());
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		// The server offers 1.1.0 against the installed 1.0.
		assertEquals("发现新版本 1.1.0", shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// started with no class gives the next started intent, here a view intent on the APK
		// address.
		Intent download = started();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.learning.example:9991/learnapp/download/learnapp-1.1.0.apk", download.getDataString());

		// A fresh MainActivity shows the mark, so the check's result outlives the activity that
		// ran the check.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(next, R.id.tab_mine);
		assertEquals(View.VISIBLE, next.findViewById(R.id.iv_new).getVisibility());
	}

	@Test
	public void versionCheckSaysNewestWhenTheInstalledOneIs() {
		// Setting the installed versionName to the offered 1.1.0 makes the check report the newest
		// version.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.1.0";
		MainActivity main = mine("zhangsan", "123456");
		main.findViewById(R.id.more_banben).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != wait);
		assertFalse(wait.isShowing());
		assertEquals("当前已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void eBookCollectionLoadsThePageTheServerGivesForTheUser() {
		PeriodicalActivity screen = open(mine("zhangsan", "123456"), R.id.mine_book_collection, PeriodicalActivity.class);
		assertEquals("电子书", text(screen.getWindow().getDecorView(), R.id.title_title));
		waitUntil(() -> loaded(screen) != null);
		// After the fixed path the ticket must be one or more word characters; its value is not
		// checked.
		assertTrue(loaded(screen), loaded(screen).matches(Pattern.quote(ReqUrl.RootUrl + "eBook/shelfPage.do?ticket=") + "\\w+"));
	}

	@Test
	public void audiobookShelfListsTheBooksAndATapOpensOne() {
		MineYSDUCollectionActivity screen = open(mine("zhangsan", "123456"), R.id.mine_duwu_collection,
				MineYSDUCollectionActivity.class);
		ListView list = screen.findViewById(R.id.lv_coll_list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("做温暖的教育", "论语选读"), column(list, R.id.tv_title));
		// Times are shown to the minute; the first book's time is midnight two days before the
		// run.
		assertEquals(LocalDate.now().minusDays(2) + " 00:00", column(list, R.id.tv_time).get(0));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		PeriodicalActivity book = follow(PeriodicalActivity.class);
		assertEquals("有声读物", text(book.getWindow().getDecorView(), R.id.title_title));
		// The book page is the external audiobook service's address, signed with MD5SignkeyUtils'
		// key for user 1 and naming book 3.
		assertEquals("http://api.weishutu.com/weread/sysqjy/book?signkey=" + MD5SignkeyUtils.getSignKey("1")
				+ "&uid=1&bookId=3", loaded(book));
	}

	@Test
	public void anEmptyOrUnreachableAudiobookShelfSaysSo() {
		// lisi has no audiobooks, so a toast appears and the list gets no adapter.
		MainActivity main = mine("lisi", "abc123");
		MineYSDUCollectionActivity screen = open(main, R.id.mine_duwu_collection, MineYSDUCollectionActivity.class);
		assertEquals("暂无收藏数据", waitForToast());
		assertNull(((ListView) screen.findViewById(R.id.lv_coll_list)).getAdapter());

		// with the service gone: the message, and the loading dialog closes
		idle();
		assertEquals("网络连接失败！",
				toastWithoutServers(() -> open(main, R.id.mine_duwu_collection, MineYSDUCollectionActivity.class)));
		// After the failure the loading dialog is closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---------- helpers ----------

	private static MainActivity mine(String loginName, String password) {
		// Logs in and switches to the Mine tab.
		MainActivity main = login(loginName, password);
		tap(main, R.id.tab_mine);
		return main;
	}

	private static <T extends Activity> T open(MainActivity main, int id, Class<T> cls) {
		// Clicks the Mine row with the given id and returns the screen of type cls that the click
		// started.
		main.findViewById(id).performClick();
		return follow(cls);
	}

	private static QuestionnaireInfoActivity openRow(ListView list, int position) {
		// The position is passed as the row id too.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return follow(QuestionnaireInfoActivity.class);
	}

	private static CheckBox rowCheck(ListView list, int position) {
		// The row view is rendered fresh, so the check box shows the adapter's state for that row
		// rather than an on-screen view.
		return rows(list).getView(position, null, list).findViewById(R.id.cb_check);
	}

	/** Posts a form to the app's server as a page or another client does, in the stored session. */
	private static String post(String path, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(ReqUrl.RootUrl + path).openConnection();
		// With setDoOutput(true), HttpURLConnection sends the request as a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// The UserInfoCache token goes in the cookieId cookie, so the server takes the post as the
		// logged-in user's.
		c.setRequestProperty("Cookie", "cookieId=" + UserInfoCache.init().getToken());
		c.getOutputStream().write(form.getBytes(UTF_8));
		// Reading the response completes the request, and the reply body is returned as text.
		return new String(c.getInputStream().readAllBytes(), UTF_8);
	}

	/** Submits the questionnaire's form as its page does; the reply page's script calls jsObj.getVal. */
	private static String submit(QuestionnaireInfoActivity form, String fields) throws Exception {
		// The reply page calls getVal with a single digit, which the regex captures; getVal("1")
		// yields "1".
		Matcher m = Pattern.compile("getVal\\(\"(\\d)\"\\)").matcher(post("vote/saveVoteInfo.do", fields));
		assertTrue(m.find());
		// jsObj is the interface the form's WebView registered, and its getVal is invoked by
		// reflection.
		Object js = shadowOf((WebView) form.findViewById(R.id.web)).getJavascriptInterface("jsObj");
		Method getVal = js.getClass().getMethod("getVal", String.class);
		// setAccessible lets the call through even when the interface class is not public.
		getVal.setAccessible(true);
		// the WebView calls its JavaScript interface on a thread of its own
		Throwable[] thrown = new Throwable[1];
		Thread bridge = new Thread(() -> {
			try {
				getVal.invoke(js, m.group(1));
			} catch (ReflectiveOperationException e) {
				// The cause of the reflective failure is the exception getVal threw, and the test
				// fails on it after join.
				thrown[0] = e.getCause();
			}
		});
		bridge.start();
		// join waits for the call, so thrown is read only after the thread has finished.
		bridge.join();
		assertNull(thrown[0]);
		// idle runs what getVal posted to the main thread, such as the result dialog.
		idle();
		// The digit is returned so that confirm can use it as its assertion message.
		return m.group(1);
	}

	/** The dialog the page's answer opened shows the message; its confirm button is pressed. */
	private static void confirm(String answer, String message) {
		// The dialog is a support-library AlertDialog, so the cast is to that class rather than
		// android.app.AlertDialog.
		android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(answer, d.isShowing());
		assertEquals(message, text(d.getWindow().getDecorView(), android.R.id.message));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs the confirm button's action, which may finish the form.
		idle();
	}
}
