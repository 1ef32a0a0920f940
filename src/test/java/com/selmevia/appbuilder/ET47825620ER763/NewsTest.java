/*
 * Robolectric tests walk the news app from the splash screen to its main frame, tab pages, list
 * pages, articles, comments, picture set and video player, with a running backend behind them.
 * `frame()` boots and opens the main frame. `tab` and `embedded` step down the nested activity
 * groups, and `started` takes the next started intent and checks its class. `rows` and `tip` read
 * and write the backend directly, so the expected values come from the same data the app loads.
 * The tables `SOURCES`, `BUTTONS` and `PRESSED` share their index: tab page `t`, then button `b`.
 * Tests that stop the backend start it again in `finally`, so the tests after them still have it.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.selmevia.appbuilder.adapter.ListView_Iamge_Adapter;
import com.selmevia.appbuilder.pojo.T15List;
import com.selmevia.appbuilder.pojo.T15ListView;
import com.selmevia.appbuilder.util.DigestPass;
import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PreferencesService;
import com.selmevia.appbuilder.views.MyListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.sun.net.httpserver.HttpServer;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	/**
	 * Base address that `rows` uses to read a source's rows straight from the backend, without
	 * going through the app.
	 */
	private static final String API = "http://appapi.news.example/API/v10/";
	/**
	 * `HEADLINES` is the source that the headlines articles carry in their URL; `TIPS` is the
	 * source of the list on the fourth bottom tab, which has no button row.
	 */
	private static final String HEADLINES = "201354151346ET47825620ER7631078", TIPS = "201363171256ET47825620ER7631323";
	/** The source of the page under each button of the tab pages Page00 (the first is the headlines), Page01, Page02. */
	private static final String[][] SOURCES = {
			{ null, "201354161153ET47825620ER7635838", "201354162245ET47825620ER7632192", "201354162319ET47825620ER7633280" },
			{ "201354162511ET47825620ER7634087", "201354162528ET47825620ER763231", "201354162537ET47825620ER7632077",
					"201354162546ET47825620ER7636597", "20135510224ET47825620ER7636889" },
			{ "201354163521ET47825620ER7632526", "201354163521ET47825620ER7632527", "201354163521ET47825620ER7632528",
					"201354163521ET47825620ER7632529", "201354163521ET47825620ER7632530", "201354163521ET47825620ER7632531" } };
	/**
	 * Parallel to `SOURCES`: `BUTTONS[t][b]` is the button whose page shows `SOURCES[t][b]`. Tab
	 * pages 1 and 2 reuse the same id names because each has its own layout.
	 */
	private static final int[][] BUTTONS = {
			{ R.id.widget19_tab_1, R.id.widget19_tab_2, R.id.widget19_tab_3, R.id.widget19_tab_4 },
			{ R.id.widget17_tab_1, R.id.widget17_tab_2, R.id.widget17_tab_3, R.id.widget17_tab_4, R.id.widget17_tab_5 },
			{ R.id.widget17_tab_1, R.id.widget17_tab_2, R.id.widget17_tab_3, R.id.widget17_tab_4, R.id.widget17_tab_5,
					R.id.widget17_tab_6 } };
	/**
	 * `PRESSED[t]` is the background of the marked button on tab page `t`; `marked` checks every
	 * other button against one common background.
	 */
	private static final int[] PRESSED = { R.drawable.a201306271611010, R.drawable.a201306271645250, R.drawable.a201306271645250 };

	/** Tab pages: the first page is embedded, a tap embeds the button's page and marks it; the right button opens Page2. */
	@Test
	public void tabPagesEmbedTheTappedPageAndMarkItsButton() throws Exception {
		// A fresh boot, so each test starts from the splash with no activities left over.
		Activity frame = frame();
		// For each tab page, the class embedded at first and the class embedded after tapping its
		// last button.
		Class<?>[][] pages = { { Page000_activity.class, Page003_activity.class }, { Page010_activity.class, Page014_activity.class },
				{ CopyOfPage010_activity.class, CopyOfPage015_activity.class } };
		// Only the first three bottom tabs have a button row; the fourth is covered by the next
		// test.
		for (int t = 0; t < 3; t++) {
			Activity tabPage = tab(frame, t);
			// Index of the rightmost button, e.g. 3 on tab page 0 and 5 on tab page 2.
			int last = BUTTONS[t].length - 1;
			assertEquals(pages[t][0], embedded(tabPage).getClass());
			marked(tabPage, t, 0);
			tabPage.findViewById(BUTTONS[t][last]).performClick();
			assertEquals(pages[t][1], embedded(tabPage).getClass());
			marked(tabPage, t, last);
			// Each tab page has a text button that starts `Page2_activity` as a new activity
			// rather than embedding it.
			Host.byText(tabPage.getWindow().getDecorView(), "更多").performClick();
			started(Page2_activity.class);
		}
		// Tab page 2 is checked again after the loop, because its labels are only asserted once
		// the tapping is done.
		assertTrue(Host.texts(tab(frame, 2)).containsAll(Arrays.asList("便民服务", "休闲美食", "畅游龙都", "医疗保健", "招聘发布", "今日影讯", "房产资讯")));
	}

	/** Every list page, reached from the start, shows the rows of its source; a tap opens the article of the row. */
	@Test
	public void everyListPageShowsItsSourceAndATapOpensTheArticle() throws Exception {
		Activity frame = frame();
		// `t` runs to 3: the fourth tab holds the `TIPS` list itself and has no buttons.
		for (int t = 0; t < 4; t++) {
			Activity tabPage = tab(frame, t);
			// Tab 0 starts at button 1, because `SOURCES[0][0]` is null (the headlines have their
			// own test). On tab 3 the loop runs once, with b=0. Example: t=1 covers b=0..4, which
			// is five pages.
			for (int b = t == 0 ? 1 : 0; b < (t < 3 ? BUTTONS[t].length : 1); b++) {
				String source = t < 3 ? SOURCES[t][b] : TIPS;
				// On tab 3 the list sits in the tab page itself; on the others it sits in the page
				// the tapped button embeds.
				Activity page = tabPage;
				if (t < 3) {
					tabPage.findViewById(BUTTONS[t][b]).performClick();
					page = embedded(tabPage);
				}
				MyListView list = find(page.getWindow().getDecorView(), MyListView.class);
				// Page 0 as the backend holds it, fetched here so the shown texts can be compared
				// with it row by row.
				List<T15List> rows = rows(source, 0);
				assertTrue(source, Host.waitFor(() -> list.getAdapter() != null));
				List<String> texts = Host.texts(list);
				for (T15List row : rows) {
					assertTrue(texts.contains(row.getTitle()));
				}
				// type 0 rows show the summary, the tips rows (type 7) the reply count only
				assertEquals(t < 3, texts.contains(rows.get(0).getInfo()));
				assertTrue(texts.contains(rows.get(0).getPnum() + " 跟帖"));
				// The footer appears only when a full page came back. A source with, say, 7 rows
				// shows no footer.
				assertEquals(rows.size() == 10, texts.contains("加载更多"));
				// The second child of the list's parent has to be hidden once the list is filled.
				assertEquals(View.GONE, ((ViewGroup) list.getParent()).getChildAt(1).getVisibility());
				// Position 1 is the first data row, which is why it is compared with
				// `rows.get(0)`.
				list.performItemClick(null, 1, 1);
				Bundle bundle = started(A04_ImgInfoHtmlActivity.class).getBundleExtra("bundle");
				assertEquals(Arrays.asList(rows.get(0).getIid(), source, rows.get(0).getTitle(), rows.get(0).getPnum()),
						Arrays.asList(bundle.getString("iid"), bundle.getString("sourceID"), bundle.getString("title"), bundle.getString("Pnum")));
				// Only the tips tab has the button that starts `A01_huiyuanBaoliao`.
				if (t == 3) {
					Host.byText(page.getWindow().getDecorView(), "爆料").performClick();
					started(A01_huiyuanBaoliao.class);
				}
			}
		}
	}

	/** Headlines: ten rows and the footer; the footer loads the last three and hides; pull-down reloads page one; taps open articles. */
	@Test
	public void headlinesLoadTheNextPageRefreshPageOneAndOpenArticles() throws Exception {
		// Main frame, then the news tab page it embeds, then the headlines page that page embeds.
		Activity headlines = embedded(embedded(frame()));
		MyListView list = headlines.findViewById(R.id.widget22);
		String last = "气象台发布高温预报 提醒市民注意防暑";
		assertTrue(Host.waitFor(() -> Host.texts(list).contains("加载更多")));
		// The adapter holds three entries besides the rows, so a first page of ten gives a count
		// of 13.
		assertEquals(10, list.getAdapter().getCount() - 3);
		// The footer button asks for the next page.
		list.findViewById(R.id.myButtonBPLLO).performClick();
		Host.idle();
		// Count taken before the worker's result is handed over.
		int shown = list.getAdapter().getCount();
		// the worker hands the page over to the main thread, which alone adds it to the shown list
		for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(50);
		}
		assertEquals(shown, list.getAdapter().getCount());
		// Once the handed-over page is applied, the last row shows. The footer is then gone,
		// because that page held fewer than ten rows.
		assertTrue(Host.waitFor(() -> Host.texts(list).contains(last)));
		assertFalse(Host.texts(list).contains("加载更多"));
		// Pull-down reloads page one, which replaces the list: the page-two row disappears and the
		// footer returns.
		pull(list);
		assertTrue(Host.waitFor(() -> !Host.texts(list).contains(last) && Host.texts(list).contains("加载更多")));
		// Row at position 2, the second data row, whose item id is "101".
		list.performItemClick(null, 2, 2);
		assertEquals("101", Host.nextStarted().getBundleExtra("bundle").getString("iid"));
		((AdapterView<?>) headlines.findViewById(R.id.a02_home_imageviewflipper_head)).performItemClick(null, 1, 1);
		assertEquals("202", Host.nextStarted().getBundleExtra("bundle").getString("iid"));
	}

	/** A list page: the footer loads page two and hides (fewer than ten); pull-down reloads page one with the newest rows. */
	@Test
	public void listPageLoadsTheNextPageAndRefreshesPageOne() throws Exception {
		Activity frame = frame();
		// Adds tips until the backend holds at least 11, so that a second page exists.
		for (int n = rows(TIPS, -1).size(); n < 11; n++) {
			tip("news tip " + n);
		}
		// Total after the additions; the list must reach this count after one load-more.
		int all = rows(TIPS, -1).size();
		MyListView list = tab(frame, 3).findViewById(R.id.widget32);
		assertTrue(Host.waitFor(() -> Host.texts(list).contains("加载更多")));
		// This list has two entries besides the rows, so ten rows give a count of 12.
		assertEquals(10, list.getAdapter().getCount() - 2);
		list.findViewById(R.id.myButtonBPLLO).performClick();
		assertTrue(Host.waitFor(() -> list.getAdapter().getCount() - 2 == all));
		assertFalse(Host.texts(list).contains("加载更多"));
		// `nanoTime` keeps the title unique, so a tip left behind by an earlier run cannot satisfy
		// the wait.
		String newest = "news newest " + System.nanoTime();
		tip(newest);
		pull(list);
		assertTrue(Host.waitFor(() -> Host.texts(list).contains(newest)));
		// The refresh gives back exactly one page of ten: page one replaces the rows rather than
		// being added to them.
		assertEquals(10, list.getAdapter().getCount() - 2);
		assertTrue(Host.texts(list).contains("加载更多"));
	}

	/** Row layouts of types 0-5 and 7, backgrounds of itemSkip 0-2, and the picture fetched into the cache folder and the row. */
	@Test
	public void rowLayoutsFollowTheTypeAndBackgroundsTheItemSkip() throws Exception {
		Activity frame = frame();
		// One real row from the first news button's source is used for every layout.
		T15List r = rows(SOURCES[0][1], 0).get(0);
		// The adapter type is indexed in step with `shown`. `ListView_Iamge_Adapter.ALL` comes
		// last and shows the title only.
		int[] types = { 0, 1, 2, 3, 4, 5, 7, ListView_Iamge_Adapter.ALL };
		String[][] shown = { { r.getTitle(), r.getInfo(), r.getPnum() + " 跟帖" }, { r.getTitle(), r.getInfo(), r.getAddtime() },
				{ r.getTitle() }, { r.getTitle(), r.getAddtime() }, { r.getTitle(), r.getInfo() }, { r.getTitle() },
				{ r.getTitle(), r.getPnum() + " 跟帖" }, { r.getTitle() } };
		// Indexed by itemSkip, which is `i % 3`. Example: i=4 is type 4 with itemSkip 1, so it
		// shows the title and the info, no picture, and the background `t15listbg1`.
		int[] backgrounds = { R.drawable.t15listbg, R.drawable.t15listbg1, R.drawable.t15listbg2 };
		for (int i = 0; i < types.length; i++) {
			// Built with a null parent and no recycled view, so each call inflates a new row.
			View row = new ListView_Iamge_Adapter(Arrays.asList(r), frame, types[i], i % 3, false).getView(0, null, null);
			assertEquals(Arrays.asList(shown[i]), Host.texts(row));
			View image = row.findViewById(R.id.ImageView);
			// The picture is present and visible for types 0, 5 and 7 only.
			assertEquals(types[i] == 0 || types[i] == 5 || types[i] == 7, image != null && image.getVisibility() == View.VISIBLE);
			assertEquals(backgrounds[i % 3], shadowOf(row.getBackground()).getCreatedFromResId());
			// Only the first layout waits for the picture. Its cache file is named by the digest
			// of the 120x120 picture URL.
			if (i == 0) {
				assertTrue(Host.waitFor(() -> ((ImageView) image).getDrawable() != null));
				String url = T15constant.serverimgPath + T15constant.progCode + "/images/120x120/" + r.getPic();
				assertTrue(ToolkitTest.cache(new DigestPass().getDigestPassWord(url)).isFile());
			}
		}
		// a new list is shown anew, not from the rows built for the old one
		ListView_Iamge_Adapter adapter = new ListView_Iamge_Adapter(Arrays.asList(r), frame, 2, 0, false);
		// Builds a row for the old list first, so the next check shows that `setList` discards it.
		adapter.getView(0, null, null);
		T15List next = rows(SOURCES[0][1], 0).get(1);
		adapter.setList(Arrays.asList(next));
		assertEquals(Arrays.asList(next.getTitle()), Host.texts(adapter.getView(0, null, null)));
	}

	/** Article: its page, the reply count, text size, share, the comments side and back, showPic, close. */
	@Test
	public void articleShowsItsPageCommentsShareAndPicture() throws Exception {
		// Same path to the headlines as in the headlines test.
		Activity headlines = embedded(embedded(frame()));
		MyListView list = headlines.findViewById(R.id.widget22);
		assertTrue(Host.waitFor(() -> list.getAdapter() != null));
		list.performItemClick(null, 2, 2);
		Intent intent = Host.nextStarted();
		// The recorded intent is started here, so the article gets exactly the extras the list put
		// in it.
		A04_ImgInfoHtmlActivity article = (A04_ImgInfoHtmlActivity) Host.start(intent);
		WebView web = article.findViewById(R.id.web);
		// The page loads once the activity has built its URL, so the test waits for it.
		assertTrue(Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://news-portal.example/API/v10/InfoView.aspx?iid=101&sourceID=" + HEADLINES
				+ "&plat=1&version=1&appKey=860000000000001&progCode="));
		// Fetches the page itself, to check both the article text and that it calls the
		// `selmevia.showPic` hook.
		String page = JsonUtil.getServerGetResult(url);
		assertTrue(page, page.contains("市区新建三座城市公园本周向市民开放") && page.contains("selmevia.showPic"));
		assertEquals(intent.getBundleExtra("bundle").getString("Pnum") + " 跟帖", text(article, R.id.pinglunBtn));

		// The text-size button switches between `LARGER` and `NORMAL`, so a second tap undoes the
		// first.
		article.findViewById(R.id.fangdasuoxiaoBtn).performClick();
		assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
		article.findViewById(R.id.fangdasuoxiaoBtn).performClick();
		assertEquals(WebSettings.TextSize.NORMAL, web.getSettings().getTextSize());

		// Share goes through a chooser; the text being shared sits in the wrapped intent's
		// `EXTRA_TEXT`.
		article.findViewById(R.id.shareBtn).performClick();
		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.contains("《市区新建三座城市公园本周向市民开放》"));

		article.findViewById(R.id.pinglunBtn).performClick();
		// 500 ms of simulated time let the switch to the comments side finish before visibility is
		// checked.
		Host.pass(500);
		assertEquals(View.GONE, article.findViewById(R.id.root_layout).getVisibility());
		assertTrue(Host.waitFor(() -> Host.texts(article).containsAll(Arrays.asList("来自 城东居民", "周末带孩子去看看。", "来自 晨跑者"))));
		article.findViewById(R.id.shareBtnpinglun).performClick();
		// Sharing from the comments side has to share the same text as sharing from the article
		// side.
		assertEquals(shared, ((Intent) Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		article.findViewById(R.id.finishBtn).performClick();
		Host.pass(500);
		assertEquals(View.VISIBLE, article.findViewById(R.id.root_layout).getVisibility());
		assertEquals(View.GONE, article.findViewById(R.id.root_layout2222).getVisibility());

		// `showPic` is called the way the page's script would call it, through the interface
		// registered as "selmevia".
		String pic = "http://news-portal.example/app/ET47825620ER763/images/n1.png";
		((A04_ImgInfoHtmlActivity.runJavaScript) shadowOf(web).getJavascriptInterface("selmevia")).showPic(pic);
		// Runs the start that `showPic` posted to the main thread.
		Host.idle();
		Activity image = Host.start(started(ImageWeb_image_info_Activity.class));
		assertEquals(pic, shadowOf((WebView) image.findViewById(R.id.web)).getLastLoadedUrl());
		image.findViewById(R.id.finishBtn).performClick();
		assertTrue(image.isFinishing());
		article.findViewById(R.id.finishBtn1).performClick();
		assertTrue(article.isFinishing());
	}

	/** A signed-in member's comment goes to Comment.ashx and the reloaded list shows it where the empty view was. */
	@Test
	public void aSentCommentIsKeptAndShownInTheList() throws Exception {
		// Row position 2 of the second news button's list, whose item id is "302".
		A04_ImgInfoHtmlActivity article = article(frame(), 2);
		// Saves a member id and name, so the send is made as a signed-in member.
		new PreferencesService(article).save("7", "news-reader");
		article.findViewById(R.id.pinglunBtn).performClick();
		Host.pass(500);
		// The empty-list text shows before the send and must be gone after it.
		assertTrue(Host.waitFor(() -> Host.texts(article).contains("暂无评论")));
		String text = "news comment " + System.nanoTime();
		((EditText) article.findViewById(R.id.editpinglun)).setText(text);
		article.findViewById(R.id.pinglungfasongbtnpinglun).performClick();
		// No toast right after the click: the toast appears only once the request has come back.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(Host.waitFor(() -> Host.texts(article).containsAll(Arrays.asList("来自 news-reader", text))));
		assertEquals("评论成功，请等待审核", ShadowToast.getTextOfLatestToast());
		assertFalse(Host.texts(article).contains("暂无评论"));
		// Requests that the backend kept for `Comment.ashx`; the last one is this send.
		List<Map<String, String>> comments = Host.kept("Comment.ashx");
		Map<String, String> kept = comments.get(comments.size() - 1);
		assertEquals(Arrays.asList(text, "302", SOURCES[0][1], "news-reader"),
				Arrays.asList(kept.get("content"), kept.get("inforID"), kept.get("sourceID"), kept.get("username")));
	}

	/** Sending: signed out opens the login; an empty text and one over 1000 characters toast and send nothing. */
	@Test
	public void sendingNeedsAMemberAndATextOfAtMost1000Characters() throws Exception {
		// Row position 1 is used so this test does not share an article with the comment test.
		A04_ImgInfoHtmlActivity article = article(frame(), 1);
		// The count of kept sends, which has to be the same at the end.
		int before = Host.kept("Comment.ashx").size();
		EditText edit = article.findViewById(R.id.edit);
		edit.setText("signed out");
		// Signed out, sending starts the login instead of posting.
		article.findViewById(R.id.pinglungfasongbtn).performClick();
		started(A01_login.class);
		new PreferencesService(article).save("7", "news-reader");
		// Text of only spaces counts as empty.
		edit.setText("  ");
		article.findViewById(R.id.pinglungfasongbtn).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// 1001 copies of one character, one over the limit, built by replacing the null chars of a
		// new array.
		edit.setText(new String(new char[1001]).replace('\0', '字'));
		article.findViewById(R.id.pinglungfasongbtn).performClick();
		assertEquals("您填写的内容超过1000字,请删减内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, Host.kept("Comment.ashx").size());
	}

	/**
	 * Backend down: the headlines' first load shows an empty list that a pull fills; a failed pull, load-more, list
	 * page and comment send toast netWorkError and give the list back; a comment list that is no list shows none.
	 */
	@Test
	public void aFailedRequestToastsNetWorkErrorAndGivesTheListBack() throws Exception {
		// Boots first, then stops the backend, so the first load of the headlines already fails.
		Host.boot();
		BackendServer.stop();
		Activity frame = opened();
		Activity home = embedded(embedded(frame));
		MyListView headlines = home.findViewById(R.id.widget22);
		// Toast text taken from the app's resources.
		String error = frame.getString(R.string.netWorkError);
		assertTrue(Host.waitFor(() -> headlines.getAdapter() != null));
		assertEquals(error, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, home.findViewById(R.id.widget22loading).getVisibility());
		// Three entries means no rows at all: only the non-row entries counted in the headlines
		// test.
		assertEquals(3, headlines.getAdapter().getCount());
		// With the backend up again, a pull alone fills the empty list.
		BackendServer.start();
		pull(headlines);
		assertTrue(Host.waitFor(() -> Host.texts(headlines).contains("加载更多")));
		// Opened while the backend is up, so the article itself loads; only its later send fails.
		A04_ImgInfoHtmlActivity article = article(frame, 1);
		new PreferencesService(article).save("7", "news-reader");
		// The `try`/`finally` starts the backend again even when an assertion fails.
		BackendServer.stop();
		try {
			// Clears the earlier toast, so the wait below can only pass on the one this pull
			// raises.
			ShadowToast.reset();
			pull(headlines);
			assertTrue(Host.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
			// A failed pull puts the header back to its pull-down text.
			assertEquals("下拉刷新", ((TextView) headlines.findViewById(R.id.head_tipsTextView)).getText().toString());
			ShadowToast.reset();
			headlines.findViewById(R.id.myButtonBPLLO).performClick();
			assertTrue(Host.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
			// After a failed load-more the footer stays visible, so the user can tap it again.
			assertEquals(View.VISIBLE, headlines.findViewById(R.id.myButtonBPLLO).getVisibility());
			ShadowToast.reset();
			// Tapping the third news button embeds a list page whose first load fails.
			embedded(frame).findViewById(R.id.widget19_tab_3).performClick();
			assertTrue(Host.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
			// The page just embedded, one group level below the news tab page.
			MyListView list = find(embedded(embedded(frame)).getWindow().getDecorView(), MyListView.class);
			assertTrue(list.getAdapter() != null);
			// The loading view is hidden even when the load failed.
			assertEquals(View.GONE, ((ViewGroup) list.getParent()).getChildAt(1).getVisibility());
			ShadowToast.reset();
			((EditText) article.findViewById(R.id.edit)).setText("news lost comment");
			article.findViewById(R.id.pinglungfasongbtn).performClick();
			assertTrue(Host.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
			// The sending indicator is hidden again after the failure.
			assertEquals(View.GONE, article.findViewById(R.id.llloadingpinglun).getVisibility());
			// A server that answers with an HTML page instead of a list, used for the comments
			// request.
			HttpServer broken = Host.serve("<html><body>服务器错误</body></html>");
			try {
				article.findViewById(R.id.pinglunBtn).performClick();
				// Waits until the loading indicator is hidden, then expects the empty-list text,
				// because no comment could be read.
				assertTrue(Host.waitFor(() -> article.findViewById(R.id.llloadingpinglun).getVisibility() == View.GONE));
				assertTrue(Host.texts(article).contains("暂无评论"));
			} finally {
				broken.stop(0);
			}
		} finally {
			BackendServer.start();
		}
	}

	/** Third-party article: loads the bundle's url with its parameters; showPic opens the video; back closes. */
	@Test
	public void thirdPartyArticleLoadsItsUrlAndShowPicOpensTheVideo() throws Exception {
		Host.boot();
		Bundle bundle = new Bundle();
		bundle.putString("iid", "102");
		bundle.putString("sourceID", HEADLINES);
		bundle.putString("url", "http://news-portal.example/API/v10/InfoView.aspx");
		// The bundle carries its own page URL; the activity adds the item and source parameters to
		// it.
		Activity a = Host.start(new Intent(RuntimeEnvironment.getApplication(), A04_ImgInfoHtml_Disanfang_Activity.class).putExtra("bundle", bundle));
		WebView web = a.findViewById(R.id.web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://news-portal.example/API/v10/InfoView.aspx?iid=102&sourceID=" + HEADLINES + "&plat=1&version=1&appKey="));
		assertTrue(JsonUtil.getServerGetResult(url).contains("全市春季招聘会提供岗位八千余个"));
		((A04_ImgInfoHtml_Disanfang_Activity.runJavaScript) shadowOf(web).getJavascriptInterface("selmevia")).showPic("http://www.news.example/v.mp4");
		Host.idle();
		assertEquals("http://www.news.example/v.mp4", started(VideoActivity.class).getStringExtra("url"));
		a.findViewById(R.id.finishBtn).performClick();
		assertTrue(a.isFinishing());
	}

	/** Info page: InfoView.aspx of the bundle's item (with SourceType); the loading view shows until progress 100. */
	@Test
	public void singlePageLoadsTheInfoPageAndShowsItAt100() throws Exception {
		Host.boot();
		Bundle bundle = new Bundle();
		bundle.putString("iid", "201");
		bundle.putString("sourceID", "201354151255ET47825620ER7638957");
		// Ends up as the `SourceType` parameter at the end of the loaded URL.
		bundle.putString("sourceType", "infolist");
		Activity a = Host.start(new Intent(RuntimeEnvironment.getApplication(), SingleActivity.class).putExtra("bundle", bundle));
		WebView web = a.findViewById(R.id.web);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(T15constant.serverdataPath + "InfoView.aspx?iid=201&sourceID=201354151255ET47825620ER7638957&plat=1&version=1&appKey="));
		assertTrue(url, url.endsWith("&progCode=ET47825620ER763&SourceType=infolist"));
		assertTrue(JsonUtil.getServerGetResult(url).contains("航拍：夏日湿地公园美景如画"));
		// The progress callbacks are driven by hand. Below 100 the loading view shows and the
		// content stays hidden; at 100 they swap.
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		chrome.onProgressChanged(web, 60);
		assertEquals(View.VISIBLE, a.findViewById(R.id.llloading).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.llbg).getVisibility());
		chrome.onProgressChanged(web, 100);
		assertEquals(View.GONE, a.findViewById(R.id.llloading).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.llbg).getVisibility());
	}

	/** Picture set: one page a picture, "title(i/N)" and the caption follow the page, the toggle shows it; none toasts. */
	@Test
	public void pictureSetPagesWithCountAndCaption() throws Exception {
		Host.boot();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), A04_ImgFlipperActivity.class).putExtra("Title", "湿地公园");
		// `putExtra` changes `intent` itself, so the later starts keep the title and replace only
		// "id".
		Activity a = Host.start(intent.putExtra("id", "1"));
		ViewPager pager = a.findViewById(R.id.viewpager);
		assertTrue(Host.waitFor(() -> pager.getAdapter() != null));
		// The counter reads title(current/total): item "1" has three pictures, and the first page
		// is 1 of 3.
		assertEquals("湿地公园(1/3)", text(a, R.id.yeshu));
		assertEquals("湿地公园的荷花", text(a, R.id.texts));
		// Each page is a `WebView` that loads HTML data holding the picture, not the picture URL
		// directly.
		WebView first = (WebView) ((A04_ImgFlipperActivity.MyAdapter) pager.getAdapter()).viewLists.get(0);
		assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("/images/p1.png"));
		assertEquals(View.GONE, a.findViewById(R.id.wenben).getVisibility());
		// The toggle shows the caption area, and a second tap hides it again.
		a.findViewById(R.id.nidong).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.wenben).getVisibility());
		// Going to page index 2 updates both the counter (3/3) and the caption.
		pager.setCurrentItem(2);
		assertEquals("湿地公园(3/3)", text(a, R.id.yeshu));
		assertEquals("傍晚的木栈道", text(a, R.id.texts));
		a.findViewById(R.id.nidong).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.wenben).getVisibility());
		// An id with no pictures gives the no-information toast.
		Host.start(intent.putExtra("id", "none"));
		assertTrue(Host.waitFor(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
		// This start carries both "id" = "none" and the added "url", because the extras pile up on
		// the same intent.
		Host.start(intent.putExtra("url", "http://appapi.newsportal.example/API/v10/SinglePageInfo.aspx"));
		assertTrue(Host.waitFor(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Video: the close button follows the controller; close finishes, and with home=1 close and completion open the main frame. */
	@Test
	public void videoClosesAndWithHomeOpensTheMainFrame() throws Exception {
		Host.boot();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("url", "http://www.news.example/v.mp4");
		VideoActivity plain = (VideoActivity) Host.start(intent);
		View close = plain.findViewById(R.id.killBtn);
		Host.pass(500);
		// No controller is shown yet, so the close button stays hidden.
		assertEquals(View.GONE, close.getVisibility());
		// VideoView attaches its controller once a player exists (none here): do that part, then show it
		VideoView video = plain.findViewById(R.id.VideoView01);
		plain.mMediaController.setMediaPlayer(video);
		plain.mMediaController.setAnchorView(video);
		plain.mMediaController.show(0);
		Host.pass(500);
		assertEquals(View.VISIBLE, close.getVisibility());
		// Without "home" the close button only finishes; `assertNull` shows that nothing else was
		// started.
		close.performClick();
		assertTrue(plain.isFinishing());
		assertNull(Host.nextStarted());
		// With home=1, close also starts the main frame.
		VideoActivity home = (VideoActivity) Host.start(intent.putExtra("home", 1));
		home.findViewById(R.id.killBtn).performClick();
		assertTrue(home.isFinishing());
		started(Page0_activity.class);
		// The intent still carries home=1, so completing playback opens the main frame as well.
		VideoActivity done = (VideoActivity) Host.start(intent);
		shadowOf((VideoView) done.findViewById(R.id.VideoView01)).getOnCompletionListener().onCompletion(null);
		assertTrue(done.isFinishing());
		started(Page0_activity.class);
	}

	/** The main frame that the splash opens after 4 s. */
	private static Activity frame() throws Exception {
		Host.boot();
		return opened();
	}

	/** The main frame that the splash opens after 4 s, the backend as it is. */
	private static Activity opened() throws Exception {
		// a phone used by touch is in touch mode
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		// Launches the splash, lets 4 s of simulated time pass for its timer, then starts the
		// `Page0_activity` intent it issued.
		Host.launch();
		Host.pass(4000);
		return Host.start(started(Page0_activity.class));
	}

	/** Taps bottom tab i of the main frame; gives the page it embeds. */
	private static Activity tab(Activity frame, int i) {
		((ViewGroup) frame.findViewById(R.id.animationBottom)).getChildAt(i).performClick();
		Host.idle();
		return embedded(frame);
	}

	/**
	 * The activity currently shown inside an activity group. The cast fails if `group` is not an
	 * `ActivityGroup`.
	 */
	private static Activity embedded(Activity group) {
		return ((ActivityGroup) group).getLocalActivityManager().getCurrentActivity();
	}

	/** The article that a tap on the given row of Page001 (news tab, second button) opens. */
	private static A04_ImgInfoHtmlActivity article(Activity frame, int position) throws Exception {
		// Always goes through the news tab and its second button, then starts the article and
		// waits for its page to load.
		Activity news = embedded(frame);
		news.findViewById(R.id.widget19_tab_2).performClick();
		MyListView list = embedded(news).findViewById(R.id.widget20);
		assertTrue(Host.waitFor(() -> list.getAdapter() != null));
		list.performItemClick(null, position, position);
		A04_ImgInfoHtmlActivity article = (A04_ImgInfoHtmlActivity) Host.start(started(A04_ImgInfoHtmlActivity.class));
		assertTrue(Host.waitFor(() -> shadowOf((WebView) article.findViewById(R.id.web)).getLastLoadedUrl() != null));
		return article;
	}

	/**
	 * Checks all the buttons of tab page `t`. Only `selected` has `PRESSED[t]` and white text; the
	 * rest have the common background and #353535 text.
	 */
	private static void marked(Activity tabPage, int t, int selected) {
		for (int i = 0; i < BUTTONS[t].length; i++) {
			TextView button = tabPage.findViewById(BUTTONS[t][i]);
			assertEquals(i == selected ? PRESSED[t] : R.drawable.a201306271610560, shadowOf(button.getBackground()).getCreatedFromResId());
			assertEquals(Color.parseColor(i == selected ? "#ffffff" : "#353535"), button.getCurrentTextColor());
		}
	}

	/**
	 * Takes the next started intent and checks its class. It throws if nothing was started, since
	 * `next` is then null.
	 */
	private static Intent started(Class<?> type) {
		Intent next = Host.nextStarted();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Page `page` of ten rows of a source as the backend holds it (-1: every row). */
	private static List<T15List> rows(String source, int page) {
		String url = API + "GetDbSourceInfor.ashx?sourceID=" + source + (page < 0 ? "" : "&pageSize=10&pageIndex=" + page);
		return new Gson().fromJson(JsonUtil.getServerGetResult(url), T15ListView.class).getList();
	}

	/**
	 * Posts a tip the way the app's tip form would; the backend answers "1" when it has kept it.
	 */
	private static void tip(String title) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("title", title);
		map.put("content", title + " 详情");
		assertEquals("1", new JsonUtil().getServerPostResult("http://appapi.newsportal.example/API/v10/Baoliao.ashx", map));
	}

	/** Pull-down: press at the top, move far down, release. */
	private static void pull(View list) {
		long now = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 1200, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 1200, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first, in child order, checking the view itself before its children. Returns the first
	 * match, or null when there is none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
