/*
 * Robolectric tests that drive the splash screen, main frame, more tab, settings list, about page
 * and push receivers through a test host. Each test gets a freshly booted application, then acts
 * through activity controllers, dialogs, key events and broadcasts. It checks started intents,
 * preferences, toasts and the parameters the host records per backend endpoint. Shared counters,
 * such as the push start count and the per-endpoint lists, are read first and compared as deltas.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.selmevia.appbuilder.util.PublicMainFrameUtil;
import com.selmevia.appbuilder.views.AnimationBottom;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** Splash, main frame, "more", settings, about us, push and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// Preferences come from the default shared preferences of the booted application, so tests
		// can read and seed values such as istuisong.
		app = Host.boot();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** The geocoder answers with this address line (none: the lookup fails), then a GPS fix arrives. */
	private void fix(A01_LoadingActivity splash, String place, double lat, double lon) {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, place);
		// An empty answer list is how a null place makes the reverse lookup fail.
		shadowOf(splash.mMKSearch.geocoder).setFromLocation(
				place == null ? Collections.<Address>emptyList() : Arrays.asList(address));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// The geocoder is primed first, so it already holds its answer when the fix is delivered.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	private static String started() {
		// Takes the next started intent and returns its component class name. It throws if nothing
		// was started or the intent names no component.
		return Host.nextStarted().getComponent().getClassName();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(int button) {
		// Clicks a button of the latest alert dialog, then lets the host run pending work, so
		// whatever the click starts is done before the next check.
		dialog().getButton(button).performClick();
		Host.idle();
	}

	@Test
	public void splashReportsTheFirstFixToAppInitAndOpensTheFrame() throws Exception {
		int pushes = PushManager.startCount;
		int inits = Host.kept("AppInit.ashx").size();
		A01_LoadingActivity splash = (A01_LoadingActivity) Host.launch();
		assertEquals(pushes + 1, PushManager.startCount);
		assertEquals("860000000000001", prefs.getString("imei", null));
		fix(splash, "华龙区人民路1号", 35.5, 115.25);
		// The report arrives asynchronously, so the test polls until a new AppInit record appears.
		assertTrue(Host.waitFor(() -> Host.kept("AppInit.ashx").size() > inits));
		Map<String, String> report = Host.kept("AppInit.ashx").get(inits);
		assertEquals("华龙区人民路1号", report.get("Place"));
		// Each coordinate is sent as an integer one million times its value: 35.5 becomes 35500000
		// and 115.25 becomes 115250000.
		assertEquals("35500000,115250000", report.get("Point"));
		// Nothing starts before the splash delay. Advancing the clock 4000 ms opens the main frame
		// and finishes the splash.
		assertNull(Host.nextStarted());
		Host.pass(4000);
		assertEquals(Page0_activity.class.getName(), started());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashReportsLaterFixesToAppload_pausesUpdates_andLeavesAtOnceWhenALookupFails() throws Exception {
		int inits = Host.kept("AppInit.ashx").size();
		int loads = Host.kept("Appload.ashx").size();
		ActivityController<A01_LoadingActivity> controller = Robolectric.buildActivity(A01_LoadingActivity.class).setup();
		A01_LoadingActivity splash = controller.get();
		fix(splash, "第一处", 35.5, 115.25);
		// The isFirst preference turning false marks the first fix as handled, so the next fix
		// goes to Appload and AppInit gains only one record.
		assertTrue(Host.waitFor(() -> !prefs.getBoolean("isFirst", true)));
		fix(splash, "开发区黄河路2号", 35.75, 115.5);
		assertTrue(Host.waitFor(() -> Host.kept("Appload.ashx").size() > loads));
		assertEquals("开发区黄河路2号", Host.kept("Appload.ashx").get(loads).get("Place"));
		assertEquals("35750000,115500000", Host.kept("Appload.ashx").get(loads).get("Point"));
		assertEquals(inits + 1, Host.kept("AppInit.ashx").size());
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		controller.pause();
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		controller.resume();
		assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		// A fix whose lookup fails opens the frame at once. Advancing 4000 ms afterwards must
		// start nothing more, so the delayed start is not made a second time.
		fix(splash, null, 35.5, 115.25);
		assertTrue(Host.waitFor(() -> splash.isFinishing()));
		assertEquals(Page0_activity.class.getName(), started());
		Host.pass(4000);
		assertNull(Host.nextStarted());
	}

	@Test
	public void offlineSplashAsks_okOpensFrameAndWirelessSettings_cancelOpensFrameAndToasts() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// No active network makes the splash treat the device as offline and ask before going on.
		shadowOf(cm).setActiveNetworkInfo(null);
		int pushes = PushManager.startCount;
		ActivityController<A01_LoadingActivity> controller = Robolectric.buildActivity(A01_LoadingActivity.class).setup();
		controller.pause().resume();
		// the network comes back while the question shows: the map parts were never set up and are left alone
		shadowOf(cm).setActiveNetworkInfo(online);
		controller.pause().resume();
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(app.getString(R.string.asknetwork), shadowOf(dialog()).getMessage());
		press(BUTTON_POSITIVE);
		// OK starts two activities in order: the wireless settings screen first, then the main
		// frame.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, Host.nextStarted().getAction());
		assertEquals(Page0_activity.class.getName(), started());
		assertTrue(controller.get().isFinishing());
		assertEquals(pushes + 2, PushManager.startCount);

		// A second, still offline splash covers cancel: it opens only the frame and shows the
		// no-network toast.
		controller = Robolectric.buildActivity(A01_LoadingActivity.class).setup();
		press(BUTTON_NEGATIVE);
		assertEquals(Page0_activity.class.getName(), started());
		assertNull(Host.nextStarted());
		assertEquals(app.getString(R.string.nonetwork), ShadowToast.getTextOfLatestToast());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void frameBackAsks_cancelKeepsIt_exitClosesEveryExitPage() throws Exception {
		// The about page is started too, so the test can see that exiting from the frame closes
		// other pages as well.
		Activity frame = Host.start(new Intent(app, Page0_activity.class));
		Activity about = Host.start(new Intent(app, M07_AboutUsActivity.class));
		// The back key goes straight to onKeyDown as a down event, which brings up the exit
		// question.
		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出吗", shadowOf(dialog()).getMessage());
		press(BUTTON_NEGATIVE);
		// Cancel leaves both activities running, so the question can be asked again.
		assertFalse(frame.isFinishing() || about.isFinishing());
		frame.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(BUTTON_POSITIVE);
		assertTrue(frame.isFinishing());
		assertTrue(about.isFinishing());
	}

	@Test
	public void moreListsTheNamesFromTheSixthOnAndOpensTheTappedPage() {
		// A bare ActivityGroup holding the main frame layout is enough for initUi to build the
		// bottom bar.
		ActivityGroup group = Robolectric.buildActivity(ActivityGroup.class).setup().get();
		group.setContentView(R.layout.mainframe);
		// With seven pages, the bar's fifth child becomes the 更多 button, and the more list holds
		// the names from the sixth on.
		int[] images = new int[7];
		Arrays.fill(images, R.drawable.icon_5);
		new PublicMainFrameUtil().initUi(group,
				new Class<?>[] { Page00_activity.class, Page01_activity.class, Page02_activity.class,
						Page03_activity.class, Page04_activity.class, Page2_activity.class, Page3_activity.class },
				new String[] { "新闻", "图片", "视频", "爆料", "会员", "关于", "联系" }, 0, images, images);
		AnimationBottom bar = (AnimationBottom) group.findViewById(R.id.animationBottom);
		assertEquals("更多", ((TextView) bar.getChildAt(4)).getText().toString());
		bar.getChildAt(4).performClick();
		Host.idle();
		ListView list = (ListView) ((A10_MoreActivity) group.getCurrentActivity()).findViewById(R.id.listView);
		assertEquals(Arrays.asList("关于", "联系"), Host.texts(list));
		// Row 1 of the more list is 联系, so the seventh page, Page3_activity, is started.
		list.performItemClick(null, 1, 1);
		assertEquals(Page3_activity.class.getName(), started());
	}

	/** Taps the row at that position as the list would, giving the row view. */
	private static View tap(ListView list, int position) {
		// The row is built from the adapter and handed to performItemClick, so the handler gets a
		// real row view and the caller can inspect it afterwards, as the checkbox checks do.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		Host.idle();
		return row;
	}

	@Test
	public void settingsListsItsRowsAndEachRowDoesItsJob() throws Exception {
		// A 2048-byte file in the app's folder on external storage makes the cache row read 2.00K,
		// that is 2048 / 1024.
		File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
		folder.mkdirs();
		Files.write(new File(folder, "cached.png").toPath(), new byte[2048]);
		Activity settings = Host.start(new Intent(app, A11_SettingActivity.class));
		ListView list = (ListView) settings.findViewById(R.id.listView1);
		// Section headers count as list positions: 1 is dial, 2 micro-blog, 3 push switch, 5 clear
		// cache, 7 share, 8 about, 9 version, 10 support.
		assertEquals(Arrays.asList("基础设置", "一键拨号", "拨打电话联系我们", "官方微博", "查看我们的最新微博消息",
				"焦点新闻推送", "推送最新的新闻信息",
				"缓存设置", "清空缓存及临时文件", "当前缓存为2.00K", "友情提示", "分享APP", "如果您用的满意,请推荐给您的好友",
				"关于我们", "了解更多关于我们的信息", "版本更新", "当前版本ver 1", "技术支持", "示例软件工作室"), Host.texts(list));

		tap(list, 1);
		assertEquals("tel:55501234", Host.nextStarted().getDataString());
		tap(list, 2);
		assertEquals("http://www.vendor.example", Host.nextStarted().getDataString());

		int pushes = PushManager.startCount;
		// The first tap turns push off: istuisong is stored as its own name and the box unchecks
		// without a push start. The second tap stores an empty string, checks the box and starts
		// push.
		CheckBox box = (CheckBox) tap(list, 3).findViewById(R.id.tv_checkBox);
		assertEquals("istuisong", prefs.getString("istuisong", ""));
		assertFalse(box.isChecked());
		assertEquals(pushes, PushManager.startCount);
		box = (CheckBox) tap(list, 3).findViewById(R.id.tv_checkBox);
		assertEquals("", prefs.getString("istuisong", null));
		assertTrue(box.isChecked());
		assertTrue(PushManager.startCount > pushes);
		// Clicking the checkbox in a fresh row view toggles the same preference, and turning it on
		// starts push exactly once.
		box = (CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.tv_checkBox);
		box.performClick();
		assertEquals("istuisong", prefs.getString("istuisong", ""));
		pushes = PushManager.startCount;
		box.performClick();
		assertEquals("", prefs.getString("istuisong", null));
		assertEquals(pushes + 1, PushManager.startCount);

		tap(list, 5);
		// Clearing removes the whole app folder, and the row text refreshes to 0K.
		assertFalse(folder.exists());
		assertTrue(Host.texts(list).contains("当前缓存为0K"));

		tap(list, 7);
		Intent share = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals("欢迎下载XXAPP，下载地址",
				((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		tap(list, 8);
		assertEquals(T15constant.aboutus.getName(), started());
		tap(list, 10);
		assertEquals(M07_AboutUsActivity.class.getName(), started());

		// the backend answers the address of a new version
		tap(list, 9);
		// The version check answers asynchronously, so the test waits for the row text to change
		// before reading the dialog.
		assertTrue(Host.waitFor(() -> Host.texts(list).contains("有新版本请下载更新")));
		assertEquals("发现新版本,下载更新吗?", shadowOf(dialog()).getMessage());
		press(BUTTON_POSITIVE);
		assertEquals("http://www.news.example/download/", Host.nextStarted().getDataString());
	}

	@Test
	public void aboutUsFadesInOffersCallMailAndWebAndItsReturnCloses() throws Exception {
		// Only create runs at first, so the fade-in on the bottom view can be checked before the
		// activity starts and resumes.
		ActivityController<M07_AboutUsActivity> controller = Robolectric.buildActivity(M07_AboutUsActivity.class).create();
		Activity about = controller.get();
		View bottom = about.findViewById(R.id.tutu);
		assertEquals(View.VISIBLE, bottom.getVisibility());
		assertTrue(bottom.getAnimation() instanceof AlphaAnimation);
		controller.start().resume().visible();
		Host.idle();
		// Each tap on the main view opens a choice dialog: item 0 calls after a confirmation, item
		// 1 mails through a chooser, and item 2 views the web page.
		about.findViewById(R.id.main).performClick();
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("确定拨打(000-0000000)吗？", shadowOf(dialog()).getMessage());
		press(BUTTON_POSITIVE);
		Intent call = Host.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:000-0000000", call.getDataString());
		about.findViewById(R.id.main).performClick();
		shadowOf(dialog()).clickOnItem(1);
		Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		about.findViewById(R.id.main).performClick();
		shadowOf(dialog()).clickOnItem(2);
		Intent web = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.vendor.example", web.getDataString());
		// Both btnrel and btnReturn finish the page; a second instance is started for btnReturn
		// because the first is already finishing.
		about.findViewById(R.id.btnrel).performClick();
		assertTrue(about.isFinishing());
		about = Host.start(new Intent(app, M07_AboutUsActivity.class));
		about.findViewById(R.id.btnReturn).performClick();
		assertTrue(about.isFinishing());
	}

	/** A notification-click broadcast as the push service sends it. */
	private void clickNotification(String customContent) {
		// customContent becomes the raw custom-content extra, so tests can pass JSON, null or
		// plain text.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK")
				.putExtra("notification_title", "停水通知").putExtra("notification_content", "明日停水")
				.putExtra("extra_extra_custom_content", customContent));
		Host.idle();
	}

	@Test
	public void notificationClickOpensThePushPageWithItsUrl_killBroadcastsExit() throws Exception {
		clickNotification("{\"url\":\"http://www.news.example/push/7.html\"}");
		Intent open = Host.nextStarted();
		assertEquals(M03_TuiSongActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("停水通知", open.getStringExtra("notification_title"));
		assertEquals("明日停水", open.getStringExtra("notification_content"));
		Activity page = Host.start(open);
		assertEquals("http://www.news.example/push/7.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		assertFalse(page.isFinishing());
		Activity about = Host.start(new Intent(app, M07_AboutUsActivity.class));
		page.findViewById(R.id.killBtn).performClick();
		Host.idle();
		assertTrue(page.isFinishing());
		assertTrue(about.isFinishing());
	}

	@Test
	public void pushWithoutAUrlOpensTheSplash_messageAndReceiveBranchesRun() throws Exception {
		clickNotification(null);
		// Without a url, whether the content is missing or not JSON, the opened page finishes
		// itself and starts the splash, and its gotoBtn starts the splash too.
		assertFalse(Host.nextStarted().hasExtra("url"));
		clickNotification("no json");
		Intent open = Host.nextStarted();
		assertFalse(open.hasExtra("url"));
		Activity page = Host.start(open);
		assertEquals(A01_LoadingActivity.class.getName(), started());
		assertTrue(page.isFinishing());
		page.findViewById(R.id.gotoBtn).performClick();
		assertEquals(A01_LoadingActivity.class.getName(), started());

		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").putExtra("message_string", "新消息"));
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
				.putExtra("error_msg", 0).putExtra("content", "{}".getBytes()));
		Host.idle();
		assertNull(Host.nextStarted());
	}

	@Test
	public void connectivityChangeRestartsPushUnlessSwitchedOff() {
		int pushes = PushManager.startCount;
		// A connectivity broadcast restarts push once while istuisong is unset. Once istuisong
		// holds its own name, meaning switched off, the count stays the same.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.idle();
		assertEquals(pushes + 1, PushManager.startCount);
		prefs.edit().putString("istuisong", "istuisong").commit();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.idle();
		assertEquals(pushes + 1, PushManager.startCount);
	}
}
