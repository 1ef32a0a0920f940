/*
 * Shows one list through PublicBaoliaoListViewUtil instead of the PublicListViewUtil used by
 * Page010_activity and its siblings, and passes 7 where those screens pass their first zero.
 * onCreate wires the list view, its widget32loading layout, an endpoint, an identifier string, the
 * key infolist and a drawable into ListViewInit. The right button opens A01_huiyuanBaoliao.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicBaoliaoListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class Page03_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_03_activity);

		// 初始化带有共通列表的序列
		MyListView widget32 = (MyListView) findViewById(R.id.widget32);
		RelativeLayout widget32llg = (RelativeLayout) findViewById(R.id.widget32loading);
		PublicBaoliaoListViewUtil widget32Util = new PublicBaoliaoListViewUtil();
		widget32Util.ListViewInit(this, widget32, widget32llg,
				"http://appapi.news.example/API/v10/GetDbSourceInfor.ashx",
				"201363171256ET47825620ER7631323", "infolist", 7, 0,
				R.drawable.a201307080930160, null, null);

	}

	public void kOnClick(View v) {
	}

	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}
  public void rightButton_Click(View v) {
  	PublicUitl.goToActivity(com.selmevia.appbuilder.ET47825620ER763.A01_huiyuanBaoliao.class,this);
  }
}
