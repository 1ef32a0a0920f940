/*
 * Opens a web page built from the intent's nested "bundle" extra inside a WebView with JavaScript
 * enabled. The URL is the bundle's url plus iid, sourceID, fixed platform and version values, a
 * program code, and an appKey taken from the "imei" entry in default shared preferences. A Java
 * object exposed to the page lets its script call showPic, which starts VideoActivity with the
 * given URL.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.DigestPass;

public class A04_ImgInfoHtml_Disanfang_Activity extends ActivityGroup {

	private Handler handler = null;

	private LinearLayout lbg = null;
	private WebView webView =null;
	String sourceID="";
	
	private Handler mainHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a04_imginfo_disanfang_html);

		//返回按钮
		((Button) findViewById(R.id.finishBtn)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//返回按钮
		
		sourceID=getIntent().getBundleExtra("bundle").getString("sourceID");
		Bundle bundle = getIntent().getBundleExtra("bundle");
		
		RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.llbgasd);
		int bgImage = bundle.getInt("contentPageNavBackgroundImage", 0);
		if (bgImage != 0) {
			titlelayout.setBackgroundResource(bgImage);
		}
		
		lbg = (LinearLayout) findViewById(R.id.llbg);
		
		webView = (WebView) findViewById(R.id.web);
		
		lbg.setVisibility(View.VISIBLE);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// When no "imei" is stored, appKey is sent empty.
		String imei = preferences.getString("imei", "");
		
		DigestPass jmpwd = new DigestPass();
		String proCode = jmpwd.getDigestPassWord("YOUR_PROG_CODE").subSequence(0, 8).toString();
		
		StringBuffer param = new StringBuffer(); // 定义参数结构体

		// For example, url "base", iid 3 and sourceID 7 give
		// "base?iid=3&sourceID=7&plat=1&version=1&appKey=...&progCode=...".
		param.append(bundle.get("url") + "?"); // 参数的值
		param.append("iid=" + bundle.get("iid"));
		param.append("&sourceID=" + bundle.get("sourceID"));
		param.append("&plat=1&version=" + "1" + "&appKey=" + imei + "&progCode="
		+ "YOUR_PROG_CODE");
		
		webView.getSettings().setJavaScriptEnabled(true);	// 支持js
		webView.getSettings().setSupportZoom(true);
		
		// Page script reaches showPic through the object registered under this alias.
		webView.addJavascriptInterface(new runJavaScript(), "selmevia");	// 添加js交互接口类，并起别名
		webView.loadUrl(param.toString());
		
	}

	class runJavaScript {
		@JavascriptInterface
		public void showPic(final String url){
			// 在这里执行Java代码
				mainHandler.post(new Runnable() {
					public void run() {
						Intent intent = new Intent(A04_ImgInfoHtml_Disanfang_Activity.this,VideoActivity.class);
						System.out.println(url);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				});
		}
	}
}
