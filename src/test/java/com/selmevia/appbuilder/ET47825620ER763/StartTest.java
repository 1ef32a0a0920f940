/*
 * Drives the app the way Android would start it, with Host in Android's place and the local
 * backend supplying data. The first test follows the splash screen into the main frame and checks
 * the headlines loaded there. The second checks the R fields that resolve to a built resource:
 * each must be named by its own nested class and field. Host.boot must come before launch, so that
 * the backend and the device id are ready.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** Splash -> main frame -> headlines page filled from the backend, as the host starts the app. */
	@Test
	public void splashOpensMainFrameWithHeadlinesFromBackend() throws Exception {
		Host.boot();
		Activity splash = Host.launch();
		assertTrue(splash instanceof A01_LoadingActivity);
		assertNotNull(((BMapApiDemoApp) splash.getApplication()).mBMapMan);
		assertEquals("860000000000001",
				PreferenceManager.getDefaultSharedPreferences(splash).getString("imei", null));
		// These two steps pin the splash's hand-over to after 3.9 s and no later than 4 s of
		// main-looper time, since pass only moves that clock.
		Host.pass(3900);
		assertFalse(splash.isFinishing());
		Host.pass(100);
		Intent next = Host.nextStarted();
		assertEquals(Page0_activity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		final Activity frame = Host.start(next);
		// Worker threads fill the list, so waitFor idles the looper until a page-one headline
		// shows; the snapshot below is then read once.
		assertTrue(Host.waitFor(() -> Host.texts(frame).contains("市中心医院开设互联网诊疗服务")));
		List<String> texts = Host.texts(frame);
		// gallery: at most five captions of its source; list: the ten rows of page one, then the footer
		assertTrue(texts.contains("麦收时节 田间一片繁忙"));
		assertFalse(texts.contains("市民广场音乐喷泉今晚首次亮灯"));
		assertTrue(texts.contains("市区新建三座城市公园本周向市民开放"));
		assertFalse(texts.contains("垃圾分类试点小区扩大到五十个"));
		// Host.texts walks every adapter row, so this fixes the footer's place in traversal order
		// relative to that headline, not its place on screen.
		assertEquals(texts.indexOf("市中心医院开设互联网诊疗服务") + 3, texts.indexOf("加载更多"));
		assertTrue(texts.containsAll(Arrays.asList("首页", "要闻", "便民", "爆料", "更多")));
	}

	/** Every resource that aapt built keeps the id that the hand-written R.java gives it. */
	@Test
	public void resourcesKeepTheIdsOfR() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// Styleable ints are attribute indexes, not resource ids, and int[] fields fail
				// the int.class check.
				if (field.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				String name;
				try {
					name = res.getResourceName(field.getInt(null));
				} catch (Resources.NotFoundException e) {
					continue;
				}
				// getResourceName gives "package:type/name", so the part after the colon must be,
				// e.g., "drawable/icon_5".
				assertEquals(type.getSimpleName() + "/" + field.getName(), name.substring(name.indexOf(':') + 1));
				checked++;
			}
		}
		// Keeps the loop from passing when nothing resolved.
		assertTrue(checked > 100);
	}
}
