package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.push.example.Utils;
import com.selmevia.appbuilder.util.CommonUtils;
import com.selmevia.appbuilder.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Splash screen. It starts push work and checks the network. Offline, it asks whether to open
 * wireless settings. Online, it starts the map manager, stores the IMEI and moves on after 4000
 * ms.
 */
public class A01_LoadingActivity extends Activity {
	LocationListener mLocationListener = null;
	MKSearch mMKSearch = null;

	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a01_loading);
		PushManager.startWork(A01_LoadingActivity.this,
				0,
				Utils.getMetaValue(A01_LoadingActivity.this, "api_key"));
		// Offline, the map manager, search and location listener are never set up. onPause and
		// onResume touch the map manager only when the listener exists.
		if (!CommonUtils.checkNet(A01_LoadingActivity.this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.asknetwork));
			builder.setTitle(getResources().getString(R.string.messagetitle));
			builder.setPositiveButton(
					getResources().getString(R.string.messagetrue),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Opens the home page first and wireless settings on top of it, then
							// closes the splash.
							A01_LoadingActivity.this.startActivity(new Intent(
									A01_LoadingActivity.this,
									Page0_activity.class));					
							PushManager
							.startWork(A01_LoadingActivity.this,
									0,
									Utils.getMetaValue(A01_LoadingActivity.this, "api_key"));
							A01_LoadingActivity.this
									.startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
							A01_LoadingActivity.this.finish();
						}
					});
			builder.setNegativeButton(
					getResources().getString(R.string.messagecancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							A01_LoadingActivity.this.startActivity(new Intent(
									A01_LoadingActivity.this,
									Page0_activity.class));
							CommonUtils
									.AlertShort(
											A01_LoadingActivity.this,
											A01_LoadingActivity.this
													.getResources().getString(
															R.string.nonetwork),
											1);
							A01_LoadingActivity.this.finish();
						}
					});
			builder.create().show();

		} else {
			BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
			// The map manager is kept on the application object, so it is created and initialised
			// once per process. start is still called on every launch.
			if (app.mBMapMan == null) {
				app.mBMapMan = new BMapManager(getApplication());
				app.mBMapMan.init(app.mStrKey,
						new BMapApiDemoApp.MyGeneralListener());
			}
			app.mBMapMan.start();
			mMKSearch = new MKSearch();
			mMKSearch.init(app.mBMapMan, new MySearchListener());

			String imei = ((TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("imei", imei);
			editor.commit();
			// Message 0 is the only way off the splash. It is sent by the 4000 ms timer and also
			// at once when reverse geocoding fails; whichever comes second finds the splash
			// finishing and does nothing.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 0 && !isFinishing()) {
                		PushManager.startWork(A01_LoadingActivity.this,
                				0,
                				Utils.getMetaValue(A01_LoadingActivity.this, "api_key"));
						// With logoMp4 set, the next screen is the video player with home=1
						// instead of Page0_activity.
						if (T15constant.logoMp4) {
							A01_LoadingActivity.this
									.startActivity(new Intent(
											A01_LoadingActivity.this,
											VideoActivity.class)
											.putExtra(
													"url",
													"android.resource://"
															+ A01_LoadingActivity.this
																	.getPackageName()
															+ "/0").putExtra(
													"home", 1));
						} else {
							A01_LoadingActivity.this.startActivity(new Intent(
									A01_LoadingActivity.this,
									Page0_activity.class));
						}
						A01_LoadingActivity.this.finish();
					}
				}
			};
			handler.sendEmptyMessageDelayed(0, 4000);
			mLocationListener = new LocationListener() {

				@Override
				public void onLocationChanged(Location location) {
					if (location != null) {
						// GeoPoint takes micro-degrees. For example, 116.404 becomes 116404000,
						// and the cast truncates toward zero.
						int longitude = (int) (location.getLongitude() * 1e6);
						int latitude = (int) (location.getLatitude() * 1e6);
						// 反向地理编码
						mMKSearch
								.reverseGeocode(new GeoPoint(latitude, longitude));
					}
				}
			};
		}
	}

	@Override
	protected void onPause() {
		// Must mirror onCreate: the map manager is touched only when it was set up there.
		if (mLocationListener == null) {
			super.onPause();
		} else {
			BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
			app.mBMapMan.getLocationManager()
					.removeUpdates(mLocationListener);
			app.mBMapMan.stop();
			super.onPause();
		}

	}

	@Override
	protected void onResume() {
		if (mLocationListener == null) {
			super.onResume();
		} else {
			BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
			// Location updates run only between onResume and onPause, where they are removed.
			app.mBMapMan.getLocationManager().requestLocationUpdates(
					mLocationListener);
			app.mBMapMan.start();
			super.onResume();
		}
	}

	public class MySearchListener implements MKSearchListener {
		@Override
		public void onGetAddrResult(final MKAddrInfo result, int iError) {
			// Any non-zero error skips the server call and leaves the splash immediately.
			if (iError != 0) {
				handler.sendEmptyMessage(0);
			}
			else {
				// The HTTP request runs off the main thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(A01_LoadingActivity.this);
						// Defaults to true. The first successful lookup calls AppInit and later
						// ones call Appload. The flag is cleared only after the AppInit call
						// returns.
						Boolean isFirst = prefs.getBoolean("isFirst", true);
						if (isFirst) {
							JsonUtil jsonUtil = new JsonUtil();
							Map<String, String> paramMap = new HashMap<String, String>();
							paramMap.put("Place", result.strAddr);
							// Sent as "latE6,lonE6", e.g. "39915000,116404000".
							paramMap.put("Point", result.geoPt.getLatitudeE6()
									+ "," + result.geoPt.getLongitudeE6());
							jsonUtil
									.t15CheckNetAndgetHttpJsonAndSaveSD(
											A01_LoadingActivity.this,
											"http://api.host.example/API/v10/AppInit.ashx",
											paramMap, false);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("isFirst", false);
							editor.commit();
						} else {
							JsonUtil jsonUtil = new JsonUtil();
							Map<String, String> paramMap = new HashMap<String, String>();
							paramMap.put("Place", result.strAddr);
							paramMap.put("Point", result.geoPt.getLatitudeE6()
									+ "," + result.geoPt.getLongitudeE6());
							jsonUtil
									.t15CheckNetAndgetHttpJsonAndSaveSD(
											A01_LoadingActivity.this,
											"http://api.host.example/API/v10/Appload.ashx",
											paramMap, false);
						}
					}
				}).start();
			}
		}
		@Override
		public void onGetBusDetailResult(MKBusLineResult busLineResult,
				int iError) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult,
				int iError) {
		}

		@Override
		public void onGetPoiResult(MKPoiResult poiResult, int iError,
				int iType) {
		}

		public <MKSuggestionResult> void onGetSuggestionResult(
				MKSuggestionResult suggestionResult, int iError) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult,
				int iError) {
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult walkingRouteResult,
				int iError) {
		}
	}
}
