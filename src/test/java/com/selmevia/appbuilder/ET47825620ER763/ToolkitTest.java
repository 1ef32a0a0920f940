/*
 * Exercises the app's UI helpers one at a time inside a bare activity, with their data coming from
 * the local backend. The helpers covered are the headline gallery, the passbook grid, the album
 * adapter and the main-frame menus of types 0, 1 and 2. Each test builds the widget itself and
 * hands it to the helper. It then uses Host.waitFor to let background requests finish before it
 * reads texts, cached files, toasts, or the intent that a tap started. Every test calls activity()
 * first, so the backend is up and the device id is set.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.MapActivity;
import com.google.gson.Gson;
import com.selmevia.appbuilder.adapter.GridView_base_Adapter;
import com.selmevia.appbuilder.pojo.T15_XCList;
import com.selmevia.appbuilder.util.DigestPass;
import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PublicMKLGalleryUtil;
import com.selmevia.appbuilder.util.PublicMainFrameUtil;
import com.selmevia.appbuilder.util.PublicPassBookUtil;
import com.selmevia.appbuilder.views.CircleMenu;
import com.selmevia.appbuilder.views.HoneycombView;
import com.selmevia.appbuilder.views.MKLGallery;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {
	/**
	 * LIST is the backend's list endpoint; HEAD is the source id handed to each helper and
	 * expected back as the sourceID extra of a tapped gallery card.
	 */
	static final String LIST = "http://api.example/API/v10/GetDbSourceInfor.ashx", HEAD = "201354151346ET47825620ER7631078";

	/**
	 * Host.boot has to run before the activity exists; the plain Activity only supplies a context
	 * and resources.
	 */
	static Activity activity() {
		Host.boot();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Where the tests expect downloaded pictures to be stored; depending on the helper, the name
	 * is either a DigestPass digest or the raw url.
	 */
	static File cache(String name) {
		return new File(Environment.getExternalStorageDirectory() + "/新闻门户/Cache/" + name);
	}

	/**
	 * Takes the latest started intent, checks which page it targets and returns its "bundle"
	 * extra; if nothing was started, next is null and this throws.
	 */
	static Bundle tapped(Class<?> page) {
		Intent next = Host.nextStarted();
		assertEquals(page.getName(), next.getComponent().getClassName());
		return next.getBundleExtra("bundle");
	}

	/**
	 * A drag at y = 50 from x = 200 to toX, with one move at the midpoint and the events 10 ms
	 * apart; for example, toX = 400 moves to 300, then lifts at 400.
	 */
	static void fling(View v, float toX) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (200 + toX) / 2, 50, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	/** Gallery: five headline cards (page two: 109 has no picture), pictures cached, loading hidden; a tap opens the current card. */
	@Test
	public void galleryShowsFiveCardsAndOpensTheCurrentOne() {
		Activity a = activity();
		MKLGallery fg = new MKLGallery(a, null);
		RelativeLayout loading = new RelativeLayout(a);
		// pageIndex counts from 0 in the backend, so 1 asks for the second page; 7 is the value a
		// tapped card forwards as contentPageNavBackgroundImage.
		new PublicMKLGalleryUtil().GalleryInit(a, loading, fg, LIST + "?pageIndex=1", HEAD, "news", 7, null, null);
		// The helper hides the loading view once the reply has been handled, so it serves as the
		// signal to go on.
		assertTrue(Host.waitFor(() -> loading.getVisibility() == View.GONE));
		// Only the current card's caption is visible, hence a single text.
		assertEquals(Arrays.asList("公交集团新开通两条社区微循环线路"), Host.texts(fg));
		// The gallery caches a picture under the digest of its bare file name, not of a full url.
		assertTrue(cache(new DigestPass().getDigestPassWord("n6.png")).isFile());
		fling(fg, 400);
		fling(fg, 400);
		// Two rightward drags leave the gallery at index 3, a card whose item has no picture.
		assertEquals(3, fg.getCurrent());
		assertEquals(Arrays.asList("城区主干道夜间施工 请市民绕行"), Host.texts(fg));
		// sameAs compares pixels, so this holds only when the card shows the bundled placeholder
		// drawable.
		assertTrue(((BitmapDrawable) ((ImageView) fg.getChildAt(0)).getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.muyoutupian)));
		// After one leftward drag, a click must open item 110, carrying the source id and the 7
		// given to GalleryInit.
		fling(fg, 0);
		fg.performClick();
		Bundle b = tapped(A04_ImgInfoHtmlActivity.class);
		assertEquals("110", b.getString("iid"));
		assertEquals(HEAD, b.getString("sourceID"));
		assertEquals(7, b.getInt("contentPageNavBackgroundImage"));
	}

	/**
	 * Gallery branches: a detail url opens the third-party article with it; a picture that fails gets no card and a tap
	 * still opens the card's own item; a failed request, or a reply that is no list, toasts and keeps loading shown.
	 */
	@Test
	public void galleryDetailUrlAndFailedRequest() {
		Activity a = activity();
		MKLGallery fg = new MKLGallery(a, null);
		RelativeLayout loading = new RelativeLayout(a);
		// Without pageIndex or pageSize the backend returns the whole source from its start, so
		// the first card is item 101; the last argument sends taps to the third-party article
		// page.
		new PublicMKLGalleryUtil().GalleryInit(a, loading, fg, LIST, HEAD, "news", 7, null, "http://www.news.example/d.aspx");
		assertTrue(Host.waitFor(() -> loading.getVisibility() == View.GONE));
		fg.performClick();
		Bundle b = tapped(A04_ImgInfoHtml_Disanfang_Activity.class);
		assertEquals("101", b.getString("iid"));
		assertEquals("http://www.news.example/d.aspx", b.getString("url"));

		// n7.png of item 107 can be neither saved nor read
		assertTrue(cache(new DigestPass().getDigestPassWord("n7.png")).mkdirs());
		MKLGallery fg2 = new MKLGallery(a, null);
		RelativeLayout loading1 = new RelativeLayout(a);
		new PublicMKLGalleryUtil().GalleryInit(a, loading1, fg2, LIST + "?pageIndex=1", HEAD, "news", 7, null, null);
		assertTrue(Host.waitFor(() -> loading1.getVisibility() == View.GONE));
		// With that card dropped, a leftward drag lands on item 108's card, and a tap must open
		// 108.
		fling(fg2, 0);
		assertEquals(Arrays.asList("万亩小麦长势良好 夏粮丰收在望"), Host.texts(fg2));
		fg2.performClick();
		assertEquals("108", tapped(A04_ImgInfoHtmlActivity.class).getString("iid"));

		// Two failure cases: a path the backend answers with a 404, and one that answers with an
		// HTML page instead of a JSON list.
		for (String url : new String[] { LIST.replace("GetDbSourceInfor", "Nothing"), LIST.replace("GetDbSourceInfor.ashx", "SinglePageInfo.aspx") }) {
			// Clears earlier toasts so the wait below sees only this round's toast.
			ShadowToast.reset();
			RelativeLayout loading2 = new RelativeLayout(a);
			new PublicMKLGalleryUtil().GalleryInit(a, loading2, fg, url, HEAD, "news", 7, null, null);
			assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
			assertEquals(a.getString(R.string.netWorkError), ShadowToast.getTextOfLatestToast());
			// On failure the helper leaves the new loading view as it was created, visible.
			assertEquals(View.VISIBLE, loading2.getVisibility());
		}
		// a request without a form goes as a GET
		assertTrue(new JsonUtil().t15CheckNetAndgetHttpJsonAndSaveSD(a, LIST + "?sourceID=" + HEAD, null, false).contains("\"Iid\":\"113\""));
	}

	/** The passbook grid holds every item of the source with its picture; a tap opens the article of that item with the flag. */
	@Test
	public void passbookGridOpensArticleWithFlag() throws Exception {
		Activity a = activity();
		RelativeLayout loading = new RelativeLayout(a);
		GridView grid = new GridView(a);
		new PublicPassBookUtil().girdViewInit(a, loading, grid, LIST, HEAD, "passbook", R.drawable.news_top_bg);
		// The helper sets the adapter only after the list has arrived, so its presence means the
		// reply was handled.
		assertTrue(Host.waitFor(() -> grid.getAdapter() != null));
		assertEquals(View.GONE, loading.getVisibility());
		// No paging parameters are sent, so the adapter holds the whole source: 13 items.
		assertEquals(13, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(1, null, grid);
		assertEquals("全市春季招聘会提供岗位八千余个", ((TextView) tile.findViewById(R.id.textView)).getText().toString());
		// The tile's picture loads asynchronously; here the cache file is named by the full url,
		// unlike the gallery's digest names.
		assertTrue(Host.waitFor(() -> ((ImageView) tile.findViewById(R.id.imageView)).getDrawable() != null));
		assertTrue(cache("http://data.news.example/app/ET47825620ER763/images/n2.png").isFile());
		// Position and id are both 1, the second tile built above.
		grid.performItemClick(tile, 1, 1);
		Intent next = Host.nextStarted();
		Bundle b = next.getBundleExtra("bundle");
		assertEquals(1, b.getInt("passbook"));
		assertEquals(null, b.get("video"));
		// Starting the article page for real checks that the bundle leads to a PassbookView url,
		// whose page shows this item's title.
		WebView web = Host.start(next).findViewById(R.id.web);
		assertTrue(Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("/PassbookView.aspx?"));
		assertTrue(JsonUtil.getServerGetResult(url).contains("全市春季招聘会提供岗位八千余个"));

		// a reply that is no list toasts as a network error does
		GridView grid2 = new GridView(a);
		// An HTML reply instead of a list: no adapter is set, and the network-error toast shows.
		new PublicPassBookUtil().girdViewInit(a, loading, grid2, LIST.replace("GetDbSourceInfor.ashx", "SinglePageInfo.aspx"), HEAD, "passbook", 0);
		assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals(a.getString(R.string.netWorkError), ShadowToast.getTextOfLatestToast());
		assertEquals(null, grid2.getAdapter());
	}

	/** Album tiles with name and picture, from the server or from a full third-party url. */
	@Test
	public void albumTilesShowNameAndPicture() {
		Activity a = activity();
		// The name carries spaces on both sides, and the tile must show it trimmed, as the next
		// assertion checks.
		T15_XCList[] albums = new Gson().fromJson("[{Bname:' 荷塘 ',Bpic:'h.png'}]", T15_XCList[].class);
		GridView grid = new GridView(a);
		grid.setAdapter(new GridView_base_Adapter(Arrays.asList(albums), a, false));
		assertEquals(Arrays.asList("荷塘"), Host.texts(grid));
		View tile = grid.getAdapter().getView(0, null, grid);
		assertTrue(Host.waitFor(() -> ((ImageView) tile.findViewById(R.id.imageView)).getDrawable() != null));
		// A bare picture name is resolved against T15constant's image path and program code; the
		// album tile caches the picture under the digest of that full url.
		String url = T15constant.serverimgPath + T15constant.progCode + "/images/h.png";
		assertTrue(cache(new DigestPass().getDigestPassWord(url)).isFile());
	}

	/** Frame types 1 and 2 give one item per name with its picture; a tap starts that page. */
	@Test
	public void honeycombAndCircleMenuStartPages() {
		// Index 1 of each array is the About page, its name and its picture, so tapping child 1
		// must start M07_AboutUsActivity in both frame types.
		Class<?>[] pages = { A10_MoreActivity.class, M07_AboutUsActivity.class };
		String[] names = { "更多", "关于" };
		int[] pics = { R.drawable.icon_5, R.drawable.nav02 };
		for (int type = 1; type <= 2; type++) {
			Activity a = activity();
			// Each type gets its own view class and id before it becomes the content view, so
			// initUi runs against a window that already holds it.
			ViewGroup menu = type == 1 ? new HoneycombView(a, null) : new CircleMenu(a, null);
			menu.setId(type == 1 ? R.id.honeycombView : R.id.circleMenu1);
			a.setContentView(menu);
			new PublicMainFrameUtil().initUi(a, pages, names, type, pics, null);
			assertEquals(Arrays.asList(names), Host.texts(menu));
			// Index 1 of getCompoundDrawables is the top drawable, so the picture must sit above
			// the name.
			assertNotNull(((TextView) menu.getChildAt(1)).getCompoundDrawables()[1]);
			menu.getChildAt(1).performClick();
			tapped(M07_AboutUsActivity.class);
		}
	}

	/** A map page, as the frame's map tabs hold. */
	public static class MapPage extends MapActivity {
	}

	/** Frame type 0: each tap on a map tab starts a new map page and destroys the one before. */
	@Test
	public void mapTabKeepsOnlyItsNewestPage() {
		Activity a = activity();
		// MapPage is not in the manifest, so it is registered with the shadow package manager
		// before the frame starts it.
		ActivityInfo info = new ActivityInfo();
		info.name = MapPage.class.getName();
		info.packageName = a.getPackageName();
		shadowOf(a.getPackageManager()).addOrUpdateActivity(info);
		// Type 0 needs an ActivityGroup whose mainframe layout holds the animationBottom bar; its
		// tab pages run through the group's LocalActivityManager.
		ActivityGroup frame = Robolectric.buildActivity(ActivityGroup.class).setup().get();
		frame.setContentView(R.layout.mainframe);
		int[] pics = { R.drawable.icon_5, R.drawable.icon_5 };
		new PublicMainFrameUtil().initUi(frame, new Class<?>[] { Page2_activity.class, MapPage.class }, new String[] { "首页", "地图" }, 0, pics, pics);
		ViewGroup bar = frame.findViewById(R.id.animationBottom);
		bar.getChildAt(1).performClick();
		// The page shown after the first tap; tapping the same tab again must destroy it and leave
		// a newer MapPage current.
		Activity first = frame.getLocalActivityManager().getCurrentActivity();
		bar.getChildAt(1).performClick();
		assertTrue(first instanceof MapPage && first.isDestroyed());
		assertTrue(frame.getLocalActivityManager().getCurrentActivity() instanceof MapPage);
	}
}
