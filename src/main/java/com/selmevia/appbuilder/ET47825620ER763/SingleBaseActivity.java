/*
 * Shows a fixed single page from the data server in a WebView, with the same panel swap as
 * SingleActivity: the loading panel stays visible until progress reaches 100, then the content
 * panel replaces it. finish(View) closes the screen through PublicUitl.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicUitl;

public class SingleBaseActivity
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
		llbg=(RelativeLayout) findViewById(R.id.llloading);
		lbg=(LinearLayout) findViewById(R.id.llbg);
		webView.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view,int progress){
				if(progress == 100){
					llbg.setVisibility(View.GONE);
					lbg.setVisibility(View.VISIBLE);
				}else{
					llbg.setVisibility(View.VISIBLE);
					lbg.setVisibility(View.GONE);
				}
			}
		});
		// The sourceID is fixed here, so every launch opens the same page whatever the intent
		// holds.
		webView.loadUrl(T15constant.serverdataPath + "SinglePageInfo.aspx?sourceID=" + "201363155518ET47825620ER7637791");
    }
	/**
	 * Takes a View parameter, so it overloads rather than overrides Activity.finish().
	 */
	public void finish(View view) {
		PublicUitl.colseSelf(this);
	}
}
