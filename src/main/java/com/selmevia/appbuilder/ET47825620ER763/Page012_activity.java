/*
 * Shows a single list, built like its Page01x siblings but with its own layout, widget ids,
 * identifier string and drawable. onCreate passes the list view and the widget26loading layout to
 * PublicListViewUtil.ListViewInit, along with the endpoint, the key infolist and two zeros.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class Page012_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_012_activity);

		// 初始化带有共通列表的序列
		MyListView widget26 = (MyListView) findViewById(R.id.widget26);
		RelativeLayout widget26llg = (RelativeLayout) findViewById(R.id.widget26loading);
		PublicListViewUtil widget26Util = new PublicListViewUtil();
		widget26Util.ListViewInit(this, widget26, widget26llg,
				"http://appapi.news.example/API/v10/GetDbSourceInfor.ashx",
				"201354162537ET47825620ER7632077", "infolist", 0, 0,
				R.drawable.a201306271634130, null, null);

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
