/*
 * Shows a static about screen whose bottom panel fades in, with a return button that closes it.
 * Tapping the background opens a contact dialog whose three items, by index, place a call after a
 * confirmation, start an email through a chooser, or open the website in a browser.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selmevia.appbuilder.util.CommonUtils;

/************************************
 * 关于我们
 *************************************/
public class M07_AboutUsActivity extends A00_MyExitActivity implements
		View.OnClickListener {

	/**
	 * 底部淡入视图
	 */
	private RelativeLayout bottomTextView = null;

	/**
	 * 背景
	 */
	private LinearLayout main = null;
	
	/***
	 * 返回
	 */
	private Button btn_return=null;
	
	
	/*****
	 * 事件
	 */
   
	@Override
	public void onClick(View v) {
		// The comparison is by reference, so only the return button closes the page; the activity
		// registers itself as that button's listener in onCreate.
		if (v == btn_return) {
			finish();
		}

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.a05_aboutus);
		
    	

	      /***
	        * 返回
	        */
	        btn_return=(Button)findViewById(R.id.btnReturn);
	        RelativeLayout btntrl =(RelativeLayout)findViewById(R.id.btnrel);
	        CommonUtils.ChangeClick(btntrl, btn_return);
			btn_return.setOnClickListener(this);
			
			
			
			main=(LinearLayout)findViewById(R.id.main);

			bottomTextView = (RelativeLayout) findViewById(R.id.tutu);
			
			bottomTextView.setVisibility(View.VISIBLE);
			// Alpha goes from 0, fully transparent, to 1 over 2000 ms; setAnimation attaches it so
			// it plays when the view is drawn.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(2000);
			bottomTextView.setAnimation(alphaAnimation);
			
			
			// The whole background layout is the tap target for the contact menu.
			main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(M07_AboutUsActivity.this)  
					.setTitle("联系我们")  
					.setItems(new String[] { "客服电话：000-0000000", "电子邮箱：support@vendor.example", "官方网站：http://www.vendor.example" }, new DialogInterface.OnClickListener() //添加列表  
					            {  
					                public void onClick(DialogInterface dialog,int which)   
					                { 
					                	// which is the index into the three-item array above: 0 is
					                	// phone, 1 is email, 2 is website.
					                	switch(which){   
					                		case 0: 
					                			
					                			
					                			// A second dialog asks for confirmation, because the
					                			// positive button dials straight away.
					                			AlertDialog.Builder builder=new AlertDialog.Builder(M07_AboutUsActivity.this);   
					                			builder.setMessage("确定拨打(000-0000000)吗？")
								                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
								 
								                  public void onClick(DialogInterface dialog, int which) {
								                	     String pn = "000-0000000"; 
								                	       // ACTION_CALL places the call without showing the
								                	       // dialer first, which needs the CALL_PHONE
								                	       // permission.
								                	       Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pn));   
								                	       M07_AboutUsActivity.this.startActivityForResult(intent, 1);
								                	} 
								                })
								 
								               .setNegativeButton("取消", null);
								             
								               AlertDialog callDialog = builder.create();
								               callDialog.show();
							               		break; 
					                		case 1:  
						                		// ACTION_SEND with text/plain plus a chooser lets
						                		// the user pick any app that handles it; EXTRA_EMAIL
						                		// must be a String array of recipients.
						                		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						                		emailIntent.setType("text/plain");
						                		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "support@vendor.example" });
						                		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Message from M+");
						                		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "欢迎使用M+产品 来自android客户端");
						                		startActivity(Intent.createChooser(emailIntent, "Choose Email Client"));
						                		break;   
						                		case 2:   
						               			// ACTION_VIEW on an http Uri is handled by whichever
						               			// browser the user has.
						               			Uri uris = Uri.parse("http://www.vendor.example");   	  
						               			Intent intents = new Intent(Intent.ACTION_VIEW, uris);   	  
						               			startActivity(intents);  
						               			break;   
						                 }   
						               }   
						             }) 
							 			.setNegativeButton("取消",null) 
							 			.create() 
							 			.show();  

					         
					          
				}
			});
			 
	}
	
}
