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
//            页面[014]	(a_014_activity):  列表式，
//************************************************************************
public class CopyOfPage014_activity extends A00_MyExitActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_014_activity);
		
		MyListView  widget29 = (MyListView)findViewById(R.id.widget29);
		RelativeLayout  widget29llg = (RelativeLayout)findViewById(R.id.widget29loading);
		PublicListViewUtil widget29Util = new PublicListViewUtil();
		widget29Util.ListViewInit
		(
				 this, 
				 widget29, 
				 widget29llg, 
				 "http://api.example/API/v10/GetDbSourceInfor.ashx", 
				 "201354163521ET47825620ER7632530", 
				 "infolist", 
				 0, 
				 0, 
				 R.drawable.a201306281029460, 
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
