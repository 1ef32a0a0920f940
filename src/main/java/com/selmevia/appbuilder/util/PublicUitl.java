/*
 * Static shortcuts that close an activity or start another one, either by class or through
 * implicit intents for dialing, viewing a url and sharing plain text.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/*
 * 页面共通操作
 */
public class PublicUitl {

	/**
	 * 关闭页面
	 */
	public static void colseSelf(Activity context) {
		context.finish();
	}

	public static void goToActivity(Class<?> activity, Activity context) {
		context.startActivity(new Intent(context, activity));
	}

	/**
	 * 拨号
	 */
	public static void callPhone(String number, Activity context) {
		// ACTION_DIAL only opens the dialer with tel: plus the number filled in; the user still
		// places the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public static void toWeb(String url, Activity context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * 分享文本
	 */
	public static void share(String text, Activity context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}
}
