/*
 * Finds the WebView with id webView inside the given layout, turns on JavaScript, attaches a
 * default WebViewClient and loads the url.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.ET47825620ER763.R;

/*
 * 网页控件工具类
 */
public class PublicWebViewUtil {

	/**
	 * 在容器里的 webView 中打开 url，链接留在本页内打开；type 目前未用
	 */
	public void webViewInit(Activity context, RelativeLayout layout, String url, int type) {
		WebView webView = (WebView) layout.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
