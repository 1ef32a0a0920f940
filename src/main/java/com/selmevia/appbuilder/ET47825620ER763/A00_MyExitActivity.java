package com.selmevia.appbuilder.ET47825620ER763;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Base activity group that finishes itself on a "myexit" broadcast, so one broadcast closes every
 * open subclass instance.
 */
public class A00_MyExitActivity extends ActivityGroup {
	BroadcastReceiver brc = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
		    A00_MyExitActivity.this.finish();
		}
		
	};
	@Override
	public void onResume() {
		try
		{
			super.onResume();
		    IntentFilter filter = new IntentFilter();
		    filter.addAction("myexit");
		    registerReceiver(brc, filter);   
		}catch(Exception ex)
		{}
	}
    /**
     * Unregistering throws if the receiver is not registered; the catch discards that.
     */
    @Override
	protected void onDestroy()
	{
		try
		{
			super.onDestroy();
			unregisterReceiver(brc);
		}catch(Exception ex)
		{}
	}
}
