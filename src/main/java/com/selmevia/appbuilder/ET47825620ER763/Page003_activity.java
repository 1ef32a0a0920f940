/*
 * Shows one list page: onCreate sets the layout, finds the list view and its loading overlay, and
 * passes both to PublicListViewUtil.ListViewInit with the data endpoint, this page's source ID,
 * the source type "infolist" and a drawable resource. Everything else the list does is left to
 * that helper.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.PublicListViewUtil;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.MyListView;

//************************************************************************
//            页面[003]	(a_003_activity):  列表式，
//************************************************************************
public class Page003_activity extends A00_MyExitActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_003_activity);
		
		MyListView  widget24 = (MyListView)findViewById(R.id.widget24);
		RelativeLayout  widget24llg = (RelativeLayout)findViewById(R.id.widget24loading);
		PublicListViewUtil widget24Util = new PublicListViewUtil();
		widget24Util.ListViewInit
		(
				 this, 
				 widget24, 
				 widget24llg, 
				 "http://api.example/API/v10/GetDbSourceInfor.ashx", 
				 "201354162319ET47825620ER7633280", 
				 "infolist", 
				 0, 
				 0, 
				 R.drawable.a201306281029130, 
				 null, 
				 null
		);
		
    } 
	
	
	/**
	 * The switch has no cases yet, so any click routed here is ignored.
	 */
	public void kOnClick(View view) {
        switch(view.getId()) {
            
        }
    }
	
	
	/***
	 * 关闭
	 */
    public void finish(View view){
    	// Taking a View gives this the form a layout onClick attribute can call; closing is
    	// delegated to PublicUitl.
    	PublicUitl.colseSelf(this);
    };
    
}
