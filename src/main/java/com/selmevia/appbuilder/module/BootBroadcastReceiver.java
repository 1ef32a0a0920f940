/*
 * Starts push work on each connectivity-change broadcast: onReceive reads the "istuisong" string
 * from the default preferences and calls PushManager.startWork with the "api_key" metadata value
 * only when that string is missing or empty.
 */
package com.selmevia.appbuilder.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;

public class BootBroadcastReceiver extends BroadcastReceiver {
	 
    public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Reassigned on each matching broadcast, so it carries no state between calls.
     */
    private SharedPreferences prefs = null;
    @Override
	public void onReceive(final Context context, Intent intent) {
		
		 if (intent.getAction().equals(ACTION)) {
			 prefs = PreferenceManager.getDefaultSharedPreferences(context);
			 String isBuTuiSong = prefs.getString("istuisong", "");
			 if("".equals(isBuTuiSong)){
				 PushManager.startWork(context,
			                0,
			                Utils.getMetaValue(context, "api_key")); 
			 }
		 }
		
	}
}
