// A plain stand-in for the Baidu push SDK, which can't be had here: it only records the calls.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static int startCount = 0;

	public static void startWork(Context context, int loginValue, String api_key) {
		startCount++;
	}
}
