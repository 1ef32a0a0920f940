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
//            页面[001]	(a_001_activity):  列表式，
//************************************************************************
public class Page001_activity extends A00_MyExitActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_001_activity);
		
		MyListView  widget20 = (MyListView)findViewById(R.id.widget20);
		RelativeLayout  widget20llg = (RelativeLayout)findViewById(R.id.widget20loading);
		PublicListViewUtil widget20Util = new PublicListViewUtil();
		widget20Util.ListViewInit
		(
				 this, 
				 widget20, 
				 widget20llg, 
				 "http://api.example/API/v10/GetDbSourceInfor.ashx", 
				 "201354161153ET47825620ER7635838", 
				 "infolist", 
				 0, 
				 0, 
				 R.drawable.a201306271612420, 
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
