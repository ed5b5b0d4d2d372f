/*
 * Shows a Baidu map centered at zoom 15 on a point passed in the intent, with a marker drawn
 * there. The intent's mapX is used as longitude and mapY as latitude, each defaulting to 0. The
 * MapView's lifecycle is forwarded from onResume, onPause and onDestroy, and the marker bitmap is
 * released on destroy.
 */
package com.talberix.xkfriendclient;

import android.os.Bundle;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.MusicLog;

public class BaiduMapActivity extends BaseTabItemActivity {
	private MapView mMapView;
	private BaiduMap mBaiduMap = null;
	LocationClient mLocationClient;
	/**
	 * Created when the activity is constructed, so it exists before onCreate adds the marker;
	 * onDestroy recycles and nulls it.
	 */
	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_marka);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map_activity);
		setTitleLabel("查看地图");
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		double mapX = getIntent().getDoubleExtra("mapX", 0);
		double mapY = getIntent().getDoubleExtra("mapY", 0);
		MusicLog.printLog("huameng", "map_x-------------" + mapX);
		MusicLog.printLog("huameng", "map_y-------------" + mapY);
		// LatLng takes latitude first, so mapY goes before mapX.
		LatLng latlng = new LatLng(mapY, mapX);
		MapStatus mMapStatus = new MapStatus.Builder().target(latlng).zoom(15f)
				.build();
		MarkerOptions markerOptions = new MarkerOptions().position(latlng)
				.icon(markerIcon).zIndex(9);
		mBaiduMap.addOverlay(markerOptions);
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the base class runs its own teardown, and the pause and
		// resume overrides below follow the same forwarding pattern.
		mMapView.onDestroy();
		if (markerIcon != null) {
			markerIcon.recycle();
			markerIcon = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
}
