/*
 * Runs a single Baidu location fix and publishes the result. startLocal discards any earlier
 * client, builds a new one with GPS enabled and address output requested, and starts it; the
 * listener hands the first result to iniLocation and closes the client, so each startLocal
 * produces at most one callback. iniLocation stores the coordinates and LocationData on App and
 * the city and coordinates in InfoSharedPreferences before calling the static callback, or passes
 * null on failure.
 */
package com.talberix.util;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talberix.app.App;
import com.talberix.app.FriendApplication;
import com.talberix.datastructure.LocationData;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.callback.GetLocationCallBack;

/**
 * 定位
 *
 */
public class BaiduLocalUtil {
    /** 本地对象 */
    private static BaiduLocalUtil local;
    /** 定位客服端 */
    private LocationClient mLocationClient;
    private static final String TAG = "BaiduLocalUtil";
    /**
     * Shared by all callers; if it is null when a result arrives, iniLocation does nothing, so App
     * and the preferences are not updated either.
     */
    private static GetLocationCallBack callback;
    private BaiduLocalUtil() {

    }
    /**
     * 单例
     */
    public static BaiduLocalUtil getInstance() {
        if (local == null) {
            local = new BaiduLocalUtil();
        }
        return local;
    }
    /**
     * 百度定位监听
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.d("Splash","onReceiveLocation: 定位");
            if (location != null) {
                Log.d("Splash","onReceiveLocation: 对象不为空");
                Log.d("BaiduLocalUtil","onReceiveLocation: "+location.getNetworkLocationType()+location.getCity()+"/:"+location.getLocType());
                // Only GPS, network and offline results are accepted; any other type is reported
                // as a failure with null.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    iniLocation(location);
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    iniLocation(location);
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    iniLocation(location);
                } else {
                    Log.d("Splash","onReceiveLocation: 对象不为空1");
                    iniLocation(null);
                }
            } else {
                iniLocation(null);
            }
            // Closing after every result, failures included, keeps this one-shot; a later fix
            // needs another startLocal call.
            closeLocationClient();
        }
    };

    /** 解析定位结果 */
    private void iniLocation(BDLocation location) {
        if (callback != null) {
            // A result without a city counts as a failure even when its type was accepted.
            if(location == null||location.getCity()==null){
                callback.getLocationInfo(null);
            }else{
                LocationData data = new LocationData(location);
                App.mapX=location.getLongitude();
                App.mapY=location.getLatitude();
                App.setmLocationData(data);
                InfoSharedPreferences.getSharedPreferences(FriendApplication.mContext).setLocation(location.getCity());
                InfoSharedPreferences.getSharedPreferences(FriendApplication.mContext).setGroupPurchaseX(data.getX());
                InfoSharedPreferences.getSharedPreferences(FriendApplication.mContext).setGroupPurchaseY(data.getY());
                callback.getLocationInfo(data);
            }
        }
    }

    /**
     * 设置回调
     */
    public static void setResultCallBack(GetLocationCallBack cb) {
        callback = cb;
    }

    /**
     * 关闭定位客服
     */
    public void closeLocationClient() {
        // Unregisters the listener before stopping and clears the field, so a second call does
        // nothing.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(locationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }
    /**
     * 开始定位
     */
    public void startLocal() {
        // Closing first keeps repeated calls from leaving an older client registered with the same
        // listener.
        closeLocationClient();
        // 获取定位客服端
        mLocationClient = new LocationClient(FriendApplication.mContext);
        // 设置定位监听
        mLocationClient.registerLocationListener(locationListener);
        //设置百度地图定位参数
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // gps优先
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        //返回的定位结果包含地址信息
        option.setAddrType("al");
        option.setIsNeedAddress(true);
        // 设置参数
        mLocationClient.setLocOption(option);

        mLocationClient.requestLocation();
        // 开始定位
        mLocationClient.start();

    }


}
