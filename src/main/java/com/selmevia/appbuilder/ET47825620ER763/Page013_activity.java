/*
 * Shows a single list in the same pattern as Page010_activity. onCreate hands the list view, the
 * widget27loading layout, the shared endpoint, this screen's identifier string, the key infolist,
 * two zeros and a drawable to PublicListViewUtil.ListViewInit.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class Page013_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_013_activity);

		// 初始化带有共通列表的序列
		MyListView widget27 = (MyListView) findViewById(R.id.widget27);
		RelativeLayout widget27llg = (RelativeLayout) findViewById(R.id.widget27loading);
		PublicListViewUtil widget27Util = new PublicListViewUtil();
		widget27Util.ListViewInit(this, widget27, widget27llg,
				"http://appapi.news.example/API/v10/GetDbSourceInfor.ashx",
				"201354162546ET47825620ER7636597", "infolist", 0, 0,
				R.drawable.a201306271635140, null, null);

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
