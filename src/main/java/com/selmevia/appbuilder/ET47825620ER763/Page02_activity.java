/*
 * Builds a six-tab screen. onCreate inflates the layout and writes the title text and all six tab
 * labels in code rather than taking them from the layout. It then hands the CopyOfPage010_activity
 * to CopyOfPage015_activity classes, the six matching button ids, two drawables and two colour
 * strings to PublicTabBarUtil.initUi. The methods that take a View close the screen or open
 * Page2_activity.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevia.appbuilder.util.PublicTabBarUtil;
import com.selmevia.appbuilder.util.PublicUitl;

public class Page02_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_02_activity);
		Class[] activityArray = { CopyOfPage010_activity.class,
				CopyOfPage011_activity.class, CopyOfPage012_activity.class, CopyOfPage013_activity.class, 
				CopyOfPage014_activity.class, CopyOfPage015_activity.class };

		// Uses the same widget17 ids as Page01_activity, but these are found inside layout
		// a_02_activity.
		LinearLayout widget17 = (LinearLayout) findViewById(R.id.widget17);
		PublicTabBarUtil widget17Util = new PublicTabBarUtil();
		
		((TextView) findViewById(R.id.title)).setText("便民服务");
		((Button) findViewById(R.id.widget17_tab_1)).setText("休闲美食");
		((Button) findViewById(R.id.widget17_tab_2)).setText("畅游龙都");
		((Button) findViewById(R.id.widget17_tab_3)).setText("医疗保健");
		((Button) findViewById(R.id.widget17_tab_4)).setText("招聘发布");
		((Button) findViewById(R.id.widget17_tab_5)).setText("今日影讯");
		((Button) findViewById(R.id.widget17_tab_6)).setText("房产资讯");
		// Lists the same six ids whose labels were set above, in tab_1 to tab_6 order, so position
		// N here lines up with position N in activityArray.
		int[] btns = { 
						R.id.widget17_tab_1,R.id.widget17_tab_2,
						R.id.widget17_tab_3,R.id.widget17_tab_4,
						R.id.widget17_tab_5,R.id.widget17_tab_6};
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
