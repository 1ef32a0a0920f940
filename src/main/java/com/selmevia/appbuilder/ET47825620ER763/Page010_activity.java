/*
 * Shows a single list. onCreate inflates the layout and finds the list view and the RelativeLayout
 * widget18loading. It passes both to PublicListViewUtil.ListViewInit, together with an endpoint,
 * an identifier string, the key infolist, two zeros and a drawable.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class Page010_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_010_activity);

		// 初始化带有共通列表的序列
		MyListView widget18 = (MyListView) findViewById(R.id.widget18);
		RelativeLayout widget18llg = (RelativeLayout) findViewById(R.id.widget18loading);
		PublicListViewUtil widget18Util = new PublicListViewUtil();
		widget18Util.ListViewInit(this, widget18, widget18llg,
				"http://appapi.news.example/API/v10/GetDbSourceInfor.ashx",
				"201354162511ET47825620ER7634087", "infolist", 0, 0,
				R.drawable.a201306271620430, null, null);

	}

	public void kOnClick(View v) {
	}

	/**
	 * Overloads Activity.finish with a View parameter, which gives it the public void (View) shape
	 * a layout onClick attribute needs.
	 */
	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}
}
