/*
 * Application object that holds a map manager, null until something assigns it, and the map key;
 * MyGeneralListener adds nothing to MKGeneralListener.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 应用对象：保存地图管理器，由启动页创建一次
 */
public class BMapApiDemoApp extends Application {

	public BMapManager mBMapMan = null;
	public String mStrKey = "map-key";

	public static class MyGeneralListener implements MKGeneralListener {
	}
}
