/*
 * Shows a screen whose widget39 LinearLayout is filled by PublicMessageViewUtil.girdViewInit,
 * which receives this activity, that container and an identifier string. finish(View) closes the
 * screen through PublicUitl.colseSelf, and kOnClick does nothing.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selmevia.appbuilder.util.PublicMessageViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;

public class Page5_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_5_activity);

		LinearLayout widget39 = (LinearLayout) findViewById(R.id.widget39);
		// 初始化带有共通Grid的序列
		PublicMessageViewUtil widget39util = new PublicMessageViewUtil();
		widget39util.girdViewInit(this, widget39, "201374112138ET47825620ER7638576");

	}

	public void kOnClick(View v) {
	}

	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}

}
