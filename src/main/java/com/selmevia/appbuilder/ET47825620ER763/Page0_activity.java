/*
 * Hosts the main frame as an ActivityGroup. onCreate gives PublicMainFrameUtil.initUi five tab
 * activities, their five labels, a 0 and two five-entry drawable arrays. onKeyDown turns the back
 * key into an exit confirmation, and confirming broadcasts the myexit action before finishing this
 * group.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selmevia.appbuilder.util.PublicMainFrameUtil;

public class Page0_activity extends ActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainframe);

		// The bar's placeholder pictures carry no words, so each button gets its tab's word.
		String[] activityNames = {  "首页",
				"要闻",  "便民", "爆料",
				"更多" };

		// Kept in the same order as activityNames and both drawable arrays, each of which holds
		// five entries.
		Class[] activityArray = { Page00_activity.class,
				Page01_activity.class, Page02_activity.class, Page03_activity.class, Page04_activity.class };
		int[] nor = { 
			R.drawable.a201306271452190,R.drawable.a201306271452350,
				R.drawable.a201306271452480,R.drawable.a201306271453020,
			R.drawable.a201306271453120 
				};
		PublicMainFrameUtil mainFrameUtil = new PublicMainFrameUtil();
		mainFrameUtil.initUi(this, activityArray, activityNames, 0, nor,
				new int[] { 
			R.drawable.a201306271452270,R.drawable.a201306271452410,
					R.drawable.a201306271452530, R.drawable.a201306271453060 ,
					R.drawable.a201306271453170 });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; every key, back included, returns false without calling
		// super.
		if (keyCode == 4) {
			new AlertDialog.Builder(this).setMessage("确定退出吗").setPositiveButton(
					"退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction("myexit");
							sendBroadcast(intent);
							finish();
						}
					}).setNegativeButton("取消", null).create().show();
		}
		return false;
	}
}
