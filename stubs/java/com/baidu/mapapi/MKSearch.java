// A plain stand-in for the Baidu map SDK, which can't be had here: reverse geocoding hands on to
// android.location.Geocoder.
package com.baidu.mapapi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class MKSearch {
	// Kept here so that a test can give it answers (Robolectric: shadowOf(search.geocoder)).
	public Geocoder geocoder;
	private MKSearchListener listener;

	public boolean init(BMapManager mapManager, MKSearchListener listener) {
		this.geocoder = new Geocoder(mapManager.application);
		this.listener = listener;
		return true;
	}

	public void reverseGeocode(final GeoPoint point) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				MKAddrInfo info = null;
				try {
					List<Address> list = geocoder.getFromLocation(
							point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6, 1);
					if (list != null && !list.isEmpty()) {
						Address address = list.get(0);
						StringBuilder lines = new StringBuilder();
						for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
							lines.append(address.getAddressLine(i));
						}
						info = new MKAddrInfo();
						info.strAddr = lines.length() > 0 ? lines.toString() : address.getLocality();
						info.geoPt = point;
					}
				} catch (Exception e) {
				}
				final MKAddrInfo result = info;
				handler.post(new Runnable() {
					public void run() {
						listener.onGetAddrResult(result, result == null ? 1 : 0);
					}
				});
			}
		}).start();
	}
}
