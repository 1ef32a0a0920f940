/*
 * Shows a single list, set up the same way as Page010_activity with its own layout, widget ids,
 * identifier string and drawable. onCreate hands the list view, the widget25loading layout, the
 * endpoint, the key infolist and two zeros to PublicListViewUtil.ListViewInit.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class Page011_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_011_activity);

		// 初始化带有共通列表的序列
		MyListView widget25 = (MyListView) findViewById(R.id.widget25);
		RelativeLayout widget25llg = (RelativeLayout) findViewById(R.id.widget25loading);
		PublicListViewUtil widget25Util = new PublicListViewUtil();
		widget25Util.ListViewInit(this, widget25, widget25llg,
				"http://appapi.news.example/API/v10/GetDbSourceInfor.ashx",
				"201354162528ET47825620ER763231", "infolist", 0, 0,
				R.drawable.a201306271633480, null, null);

	}

	public void kOnClick(View v) {
	}

	/**
	 * Closes this screen through PublicUitl.colseSelf; the View parameter lets a layout name it as
	 * a click handler.
	 */
	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}
}
