/*
 * Displays a pushed message as a web page inside this screen, or falls back to the loading screen
 * when the launching Intent carries no "url" extra. The go button opens A01_LoadingActivity and
 * closes this page, and the close button broadcasts the "myexit" action before closing. Only the
 * type2 container is shown, and that same container is handed to PublicWebViewUtil.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selmevia.appbuilder.util.PublicWebViewUtil;

public class M03_TuiSongActivity extends Activity
{
    private TextView textView = null;
    private LinearLayout lbg = null;
	private  Button gotoBtn = null;
	private  Button closeBtn = null;
	private TextView nameTv = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.m03_tuisong);
        
        textView = (TextView) findViewById(R.id.textView);
        nameTv = (TextView) findViewById(R.id.maintitletext);
        // Read once here; only its "url" extra is used, at the end of onCreate.
        Intent intent = this.getIntent();
        
        nameTv.setText("推送信息");
        
        gotoBtn = (Button) findViewById(R.id.gotoBtn);
        gotoBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(M03_TuiSongActivity.this, A01_LoadingActivity.class));
		         finish();
			}
		});
        
        
        closeBtn = (Button) findViewById(R.id.killBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 广播通知所有页面退出
				Intent intent = new Intent();
				// Only receivers registered for this exact action string get the broadcast.
				intent.setAction("myexit");
				sendBroadcast(intent); 
		         finish();
			}
		});
        
        
    	ScrollView  type1= (ScrollView)findViewById(R.id.type1);
		RelativeLayout  type2= (RelativeLayout)findViewById(R.id.type2);
		
		// type1 is hidden and type2 shown before loading, so the web content area is what the user
		// sees.
		type1.setVisibility(View.GONE);
		type2.setVisibility(View.VISIBLE);
        
        
      //获取推送网页地址
        if(intent.getStringExtra("url")==null){
        	// With no url there is nothing to show; calling finish keeps this page out of the back
        	// stack.
        	startActivity(new Intent(this, A01_LoadingActivity.class));
        	finish();
        }else{
            
        	
        	RelativeLayout widget1 = (RelativeLayout)findViewById(R.id.type2);;
    		PublicWebViewUtil widget1webViewUtil = new PublicWebViewUtil();
    		widget1webViewUtil.webViewInit(this, widget1,intent.getStringExtra("url"),1);
        	
        }
        
    }
}
