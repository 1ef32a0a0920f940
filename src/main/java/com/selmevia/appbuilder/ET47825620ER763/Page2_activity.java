/*
 * Shows the static layout a_2_activity. Its right-button handler opens Page3_activity,
 * finish(View) closes this screen through PublicUitl.colseSelf, and kOnClick does nothing.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;

import com.selmevia.appbuilder.util.PublicUitl;

public class Page2_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_2_activity);
	}

	public void kOnClick(View v) {
	}

	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}
  public void rightButton_Click(View v) {
  	PublicUitl.goToActivity(com.selmevia.appbuilder.ET47825620ER763.Page3_activity.class,this);
  }
}
