/*
 * Sets up a five-tab screen. onCreate lists Page010_activity through Page014_activity and five tab
 * button ids, then hands them to PublicTabBarUtil.initUi along with a normal drawable, a pressed
 * drawable and two colour strings. The methods that take a View either close the screen or open
 * Page2_activity.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selmevia.appbuilder.util.PublicTabBarUtil;
import com.selmevia.appbuilder.util.PublicUitl;

public class Page01_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_01_activity);

		// Holds five classes in the same order as the five ids in btns, and the two arrays are
		// passed side by side.
		Class[] activityArray = { Page010_activity.class,
				Page011_activity.class, Page012_activity.class, Page013_activity.class, Page014_activity.class };

		LinearLayout widget17 = (LinearLayout) findViewById(R.id.widget17);
		PublicTabBarUtil widget17Util = new PublicTabBarUtil();
		int[] btns = { 
						R.id.widget17_tab_1,R.id.widget17_tab_2,
						R.id.widget17_tab_3,R.id.widget17_tab_4,R.id.widget17_tab_5};
		int norImg = R.drawable.a201306271610560;
		int proImg = R.drawable.a201306271645250;
		String norColor = "#353535";
		String preColor = "#ffffff";

		widget17Util.initUi(this, widget17, activityArray, btns, norImg,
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
