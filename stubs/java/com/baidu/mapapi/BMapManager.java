// A plain stand-in for the Baidu map SDK, which can't be had here: location comes from Android's
// LocationManager (see MKLocationManager).
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {
	Application application;
	private MKLocationManager locationManager;

	public BMapManager(Application application) {
		this.application = application;
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public void start() {
	}

	public void stop() {
	}

	public MKLocationManager getLocationManager() {
		if (locationManager == null) {
			locationManager = new MKLocationManager(application);
		}
		return locationManager;
	}
}
