/*
 * Shows the static layout a_3_activity with no setup beyond inflation; finish(View) closes it
 * through PublicUitl.colseSelf and kOnClick does nothing.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;

import com.selmevia.appbuilder.util.PublicUitl;

public class Page3_activity extends A00_MyExitActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_3_activity);
	}

	public void kOnClick(View v) {
	}

	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}
}
