/*
 * Shows one page in a WebView with zoom support and built-in zoom controls. It loads whatever
 * string the starting intent carries under the extra "url", and the back button only finishes the
 * activity.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 显示文章里点开的图片（url）
 */
public class ImageWeb_image_info_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageweba_infoctivity);

		findViewById(R.id.finishBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		WebView webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
