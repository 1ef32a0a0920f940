// A plain stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
}
