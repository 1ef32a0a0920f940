/*
 * Shows a list screen loaded from a remote source. onCreate inflates a_012_activity, finds the
 * MyListView and the view with id widget26loading, and gives both to
 * PublicListViewUtil.ListViewInit together with the service URL, a source key, the field name
 * infolist and a drawable; loading and binding are left to that helper. finish(View) closes the
 * screen through PublicUitl.colseSelf.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class CopyOfPage012_activity extends A00_MyExitActivity {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_012_activity);
			
		
		final MyListView widget26 = (MyListView) findViewById(R.id.widget26);
		final RelativeLayout widget26llg = (RelativeLayout) findViewById(R.id.widget26loading);
		PublicListViewUtil widget26Util = new PublicListViewUtil();
	
		// The source key passed here selects which data set this screen lists.
		widget26Util.ListViewInit(this, widget26,widget26llg,
				"http://appapi.example/API/v10/GetDbSourceInfor.ashx",
				"201354163521ET47825620ER7632528","infolist",0,0,R.drawable.a201306271634130,null,null);
	

	}
	
	
	public void kOnClick(View view){
		
	}
	
	public void finish(View view){
		PublicUitl.colseSelf(this);
	}
	
}
