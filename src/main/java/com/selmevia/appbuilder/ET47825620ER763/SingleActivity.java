/*
 * Shows one server page for a news item in a WebView with JavaScript and zoom on. onCreate wires a
 * progress listener that swaps a loading panel for the content panel. It then builds the page URL
 * from the intent's "bundle" extra, the saved "imei" preference and T15constant values, and loads
 * it.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.DigestPass;

public class SingleActivity

extends Activity {
	private WebView webView = null;
	private RelativeLayout llbg = null;
	private LinearLayout lbg = null;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a05_single_html);
		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		llbg = (RelativeLayout) findViewById(R.id.llloading);
		lbg = (LinearLayout) findViewById(R.id.llbg);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Only full progress shows the content; any lower value, as on a reload, brings
				// the loading panel back.
				if (progress == 100) {
					llbg.setVisibility(View.GONE);
					lbg.setVisibility(View.VISIBLE);
				} else {
					llbg.setVisibility(View.VISIBLE);
					lbg.setVisibility(View.GONE);
				}
			}
		});
		SharedPreferences sh = PreferenceManager
				.getDefaultSharedPreferences(this);
		String imei = sh.getString("imei", "");
		// The intent must carry this bundle; a missing "iid" or "sourceID" key is appended as the
		// text null.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		String str_time = new DigestPass()
				.getDigestPassWord(T15constant.progCode);
		str_time = (String) str_time.subSequence(0, 8);
		StringBuffer sBuffer = new StringBuffer();
		// With iid 5, sourceID 9 and no saved imei the URL is serverdataPath +
		// "InfoView.aspx?iid=5&sourceID=9&plat=1&version=1&appKey=&progCode=" + progCode.
		sBuffer.append(T15constant.serverdataPath).append("InfoView.aspx?")
				.append("iid=").append(bundle.get("iid")).append("&sourceID=")
				.append(bundle.get("sourceID"))
				.append("&plat=1&version=").append(T15constant.version)
				.append("&appKey=").append(imei).append("&progCode=")
				.append(T15constant.progCode);
		// SourceType is added only when the bundle holds a sourceType string.
		if (bundle.getString("sourceType") != null) {
			sBuffer.append("&SourceType=").append(bundle.getString("sourceType"));
		}
		System.out.println(sBuffer.toString());
		webView.loadUrl(sBuffer.toString());

	}
}
