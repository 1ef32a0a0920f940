/*
 * Opens a list screen filled from a remote source. onCreate inflates a_011_activity, finds the
 * MyListView and the view with id widget25loading, and hands them to
 * PublicListViewUtil.ListViewInit along with the service URL, a source key, the field name
 * infolist and a drawable; that helper does the fetching and binding. finish(View) closes the
 * screen through PublicUitl.colseSelf.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class CopyOfPage011_activity extends A00_MyExitActivity {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_011_activity);
			
		
		final MyListView widget25 = (MyListView) findViewById(R.id.widget25);
		final RelativeLayout widget25llg = (RelativeLayout) findViewById(R.id.widget25loading);
		PublicListViewUtil widget25Util = new PublicListViewUtil();
	
		// The source key passed here selects which data set this screen lists.
		widget25Util.ListViewInit(this, widget25,widget25llg,
				"http://appapi.example/API/v10/GetDbSourceInfor.ashx",
				"201354163521ET47825620ER7632527","infolist",0,0,R.drawable.a201306271633480,null,null);
	

	}
	
	
	public void kOnClick(View view){
		
	}
	
	public void finish(View view){
		PublicUitl.colseSelf(this);
	}
	
}
