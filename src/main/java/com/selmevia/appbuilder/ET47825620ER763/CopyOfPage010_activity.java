/*
 * Opens a list screen whose rows come from a remote source. onCreate inflates a_010_activity,
 * finds the MyListView and the view with id widget18loading, and passes them to
 * PublicListViewUtil.ListViewInit with the service URL, a source key, the field name infolist and
 * a drawable; fetching and binding happen inside that helper. finish(View) closes the screen
 * through PublicUitl.colseSelf.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

public class CopyOfPage010_activity extends A00_MyExitActivity {

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Called when the activity is first created. */
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_010_activity);
			
		
		final MyListView widget18 = (MyListView) findViewById(R.id.widget18);
		final RelativeLayout widget18llg = (RelativeLayout) findViewById(R.id.widget18loading);
		PublicListViewUtil widget18Util = new PublicListViewUtil();
	
		// Apart from layout, view ids and drawable, the source key is what sets this screen apart
		// from the other list screens.
		widget18Util.ListViewInit(this, widget18,widget18llg,
				"http://appapi.example/API/v10/GetDbSourceInfor.ashx",
				"201354163521ET47825620ER7632526","infolist",0,0,R.drawable.a201306271620430,null,null);
	

	}
	
	
	public void kOnClick(View view){
		
	}
	
	public void finish(View view){
		PublicUitl.colseSelf(this);
	}
	
}
