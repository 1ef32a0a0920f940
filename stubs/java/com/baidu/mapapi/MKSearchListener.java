// A plain stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi;

public interface MKSearchListener {
	void onGetAddrResult(MKAddrInfo result, int iError);

	void onGetBusDetailResult(MKBusLineResult busLineResult, int iError);

	void onGetDrivingRouteResult(MKDrivingRouteResult drivingRouteResult, int iError);

	void onGetPoiResult(MKPoiResult poiResult, int iError, int iType);

	void onGetTransitRouteResult(MKTransitRouteResult transitRouteResult, int iError);

	void onGetWalkingRouteResult(MKWalkingRouteResult walkingRouteResult, int iError);
}
