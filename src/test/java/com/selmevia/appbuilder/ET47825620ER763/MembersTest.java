package com.selmevia.appbuilder.ET47825620ER763;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.selmevia.appbuilder.util.DigestPass;
import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PreferencesService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** Members and the "more" tab, run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
	private static final String LOGIN = A01_login.class.getName();
	private Application app;
	private ActivityController<Page0_activity> frame;

	/** Sign-in button: signed out it opens login; signed in it asks, and 退出 signs out; its picture follows. */
	@Test
	public void signInButtonOpensLoginOrSignsOut() throws Exception {
		Activity more = tab(4);
		assertEquals(R.drawable.register_btn, picture(more));
		click(more, "会员登录/退出");
		assertEquals(LOGIN, Host.nextStarted().getComponent().getClassName());
		new PreferencesService(app).save("5", "member5");
		frame.pause().resume();
		assertEquals(R.drawable.page2_5_btn_00406, picture(more));
		click(more, "会员登录/退出");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出登录吗", shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new PreferencesService(app).checkLogin());
		assertEquals(R.drawable.register_btn, picture(more));
	}

	/** Register, through the login page's link: the fields are checked in order, the backend keeps the member, who is signed in. */
	@Test
	public void registerFromLoginLinkSignsIn() throws Exception {
		Activity more = tab(4);
		click(more, "会员登录/退出");
		click(Host.start(Host.nextStarted()), "还没有账号？立即注册");
		Activity register = Host.start(Host.nextStarted());
		String name = "r" + System.nanoTime();
		assertEquals(asList("用户名不能为空", "密码不能为空", "请填写正确的邮箱", "请填写正确的邮箱", "请填写正确的联系电话",
				"请填写正确的联系电话"), signUp(register, name));
		assertTrue(Host.waitFor(register::isFinishing));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> member = lastKept("VipUserRegister.ashx");
		assertEquals(name, member.get("vipName"));
		assertEquals(new DigestPass().getDigestPassWord("pw" + name).substring(0, 8), member.get("vipPwd"));
		assertEquals(name, new PreferencesService(app).getName());
		frame.pause().resume();
		assertEquals(R.drawable.page2_5_btn_00406, picture(more));
	}

	/** Login: empty fields toast in order; a registered name and password sign in and close the page. */
	@Test
	public void loginWithRegisteredPasswordKeepsMember() throws Exception {
		Activity more = tab(4);
		String name = register("l" + System.nanoTime());
		Map<String, String> member = new PreferencesService(app).getPreferences();
		new PreferencesService(app).exitLogin();
		click(more, "会员登录/退出");
		Activity login = Host.start(Host.nextStarted());
		assertEquals(asList("用户名不能为空", "密码不能为空"), taps(login, R.id.btnsubmit, R.id.edit1, name, R.id.edit2, "pw" + name));
		assertTrue(Host.waitFor(login::isFinishing));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(member, new PreferencesService(app).getPreferences());
		frame.pause().resume();
		assertEquals(R.drawable.page2_5_btn_00406, picture(more));
	}

	/** The backend refuses a taken name and a wrong password; a register with no answer fails. */
	@Test
	public void backendRefusesTakenNameAndWrongPassword() throws Exception {
		app = Host.boot();
		String name = register("d" + System.nanoTime());
		Activity again = Host.start(new Intent(app, A01_register.class));
		signUp(again, name);
		assertTrue(Host.waitFor(() -> "抱歉，你的用户名已被注册".equals(ShadowToast.getTextOfLatestToast())));
		Activity login = Host.start(new Intent(app, A01_login.class));
		taps(login, R.id.btnsubmit, R.id.edit1, name, R.id.edit2, "wrong");
		assertTrue(Host.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(again.isFinishing() || login.isFinishing());
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		signUp(again, "o" + System.nanoTime());
		assertTrue(Host.waitFor(() -> "注册失败".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** Tips page's right button: signed out goes to login; a member's tip is checked, reaches the backend and closes. */
	@Test
	public void tipNeedsMemberAndReachesBackend() throws Exception {
		click(tab(3), "爆料");
		Intent form = Host.nextStarted();
		assertTrue(Host.start(form).isFinishing());
		assertEquals(LOGIN, Host.nextStarted().getComponent().getClassName());
		String name = register("t" + System.nanoTime());
		Activity tip = Host.start(form);
		assertEquals(asList("请填写标题", "请填写内容"), taps(tip, R.id.btnsubmit, R.id.edit1, "路灯不亮", R.id.edit2, "东街" + name));
		assertTrue(Host.waitFor(tip::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> kept = lastKept("Baoliao.ashx");
		assertEquals(name, kept.get("VipName"));
		assertEquals("东街" + name, kept.get("content"));
	}

	/** Version check: the backend's other version offers the download page; the same one toasts. */
	@Test
	public void versionCheckOffersDownloadOrSaysLatest() throws Exception {
		Activity more = tab(4);
		click(more, "版本检测");
		assertTrue(Host.waitFor(() -> "您的版本不是最新版本，请下载更新。".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		Intent download = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.news.example/download/", download.getDataString());
		// the installed package is the backend's latest version
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
				JsonUtil.getServerGetResult("http://api.news.example/API/v10/Client_Version.ashx");
		click(more, "版本检测");
		assertTrue(Host.waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
	}

	/** About loads the backend's page; call dials the number; micro-blog views its page. */
	@Test
	public void aboutCallAndMicroBlog() throws Exception {
		Activity more = tab(4);
		click(more, "关于我们");
		Activity about = Host.start(Host.nextStarted());
		String url = shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl();
		assertTrue(JsonUtil.getServerGetResult(url).contains("关于我们"));
		click(more, "一键拨号");
		Intent dial = Host.nextStarted();
		assertEquals(Intent.ACTION_DIAL + " tel:0000-0000000", dial.getAction() + " " + dial.getDataString());
		click(more, "官方微博");
		Intent web = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW + " http://weibo.com/example_news", web.getAction() + " " + web.getDataString());
	}

	/** Message form: each empty or bad field toasts in order; a good one reaches Message.ashx, toasts and closes. */
	@Test
	public void messageFormReachesBackendAndCloses() throws Exception {
		click(tab(4), "留言反馈");
		Activity form = Host.start(Host.nextStarted());
		String content = "建议增加公交线路" + System.nanoTime();
		assertEquals(asList("请填写标题", "请填写联系人", "请填写正确的电话号码", "请填写正确的电话号码", "请填写内容"),
				taps(form, R.id.btn_send, R.id.et_title, "建议", R.id.et_name, "张三", R.id.et_phone, "12345",
						R.id.et_phone, "13800000000", R.id.et_content, content));
		assertTrue(Host.waitFor(form::isFinishing));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(content, lastKept("Message.ashx").get("Param4"));
	}

	/** Static pages: the first tab's right button opens Page2_activity, whose right button opens Page3_activity; back closes each. */
	@Test
	public void staticPagesOpenAndClose() throws Exception {
		click(tab(0), "更多");
		Activity page2 = Host.start(Host.nextStarted());
		click(page2, "下一页");
		Activity page3 = Host.start(Host.nextStarted());
		Activity page4 = Host.start(new Intent(app, Page4_activity.class));
		assertEquals(asList("服务信息", "服务指南", "使用说明"), asList(Host.texts(page2).get(1), Host.texts(page3).get(1), Host.texts(page4).get(1)));
		for (Activity page : asList(page2, page3, page4)) {
			click(page, "返回");
			assertTrue(page.isFinishing());
		}
	}

	/** From the start: the splash opens the main frame, whose bottom bar button of the index embeds that tab's page. */
	private Activity tab(int index) throws Exception {
		app = Host.boot();
		Host.launch();
		Host.pass(4000);
		Intent next;
		while (!(next = Host.nextStarted()).getComponent().getClassName().equals(Page0_activity.class.getName())) {
		}
		frame = Robolectric.buildActivity(Page0_activity.class, next).setup();
		((ViewGroup) frame.get().findViewById(R.id.animationBottom)).getChildAt(index).performClick();
		Host.idle();
		return ((ActivityGroup) frame.get()).getLocalActivityManager().getActivity("00" + index);
	}

	/** Registers a new member on A01_register, which signs it in. */
	private String register(String name) throws Exception {
		Activity register = Host.start(new Intent(app, A01_register.class));
		signUp(register, name);
		assertTrue(Host.waitFor(register::isFinishing));
		return name;
	}

	private static List<String> signUp(Activity register, String name) {
		return taps(register, R.id.btnsubmit, R.id.edit1, name, R.id.edit2, "pw" + name, R.id.edit3, "bad@",
				R.id.edit3, "a@b.com", R.id.edit4, "12345", R.id.edit4, "13800000000");
	}

	/** Taps the button, then sets each field to its value in turn and taps again: the toast of each tap but the last. */
	private static List<String> taps(Activity page, int button, Object... fieldsAndValues) {
		List<String> toasts = new ArrayList<String>();
		for (int i = 0;; i += 2) {
			ShadowToast.reset();
			page.findViewById(button).performClick();
			Host.idle();
			if (i == fieldsAndValues.length) {
				return toasts;
			}
			toasts.add(ShadowToast.getTextOfLatestToast());
			((EditText) page.findViewById((Integer) fieldsAndValues[i])).setText((String) fieldsAndValues[i + 1]);
		}
	}

	/** Taps the view that shows the word. */
	private static void click(Activity page, String word) {
		Host.byText(page.getWindow().getDecorView(), word).performClick();
		Host.idle();
	}

	private static int picture(Activity more) {
		return shadowOf(more.findViewById(R.id.widget36).getBackground()).getCreatedFromResId();
	}

	/** The last parameters the backend kept for the endpoint. */
	private static Map<String, String> lastKept(String name) {
		List<Map<String, String>> kept = Host.kept(name);
		return kept.get(kept.size() - 1);
	}
}
