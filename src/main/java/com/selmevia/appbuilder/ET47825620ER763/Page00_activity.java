/*
 * Sets up a screen whose content is switched by a four-tab bar. onCreate inflates the layout and
 * hands four child activity classes, four tab button ids, two drawables and two colour strings to
 * PublicTabBarUtil.initUi. The methods that take a View are click targets that either close this
 * screen or open Page2_activity.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selmevia.appbuilder.util.PublicTabBarUtil;
import com.selmevia.appbuilder.util.PublicUitl;

public class Page00_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_00_activity);

		// Kept in the same order as btns below, which passes the matching four ids alongside this
		// array.
		Class[] activityArray = { Page000_activity.class,
				Page001_activity.class, Page002_activity.class, Page003_activity.class };

		LinearLayout widget19 = (LinearLayout) findViewById(R.id.widget17);
		PublicTabBarUtil widget19Util = new PublicTabBarUtil();
		int[] btns = { 
						R.id.widget19_tab_1,R.id.widget19_tab_2,
						R.id.widget19_tab_3,R.id.widget19_tab_4};
		int norImg = R.drawable.a201306271610560;
		int proImg = R.drawable.a201306271611010;
		String norColor = "#353535";
		String preColor = "#ffffff";

		widget19Util.initUi(this, widget19, activityArray, btns, norImg,
				proImg, norColor, preColor);
	}

	public void kOnClick(View v) {
	}

	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}
  public void rightButton_Click(View v) {
  	PublicUitl.goToActivity(com.selmevia.appbuilder.ET47825620ER763.Page2_activity.class,this);
  }
}
