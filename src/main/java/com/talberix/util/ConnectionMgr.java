/*
 * Reports network state through a lazily created singleton. The constructor captures the active
 * NetworkInfo once, and the four getters reading _networkInfo answer from that snapshot, giving
 * null or false when there was no active network; getCurrentNetworkType queries all networks
 * afresh each call.
 */
package com.talberix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionMgr {
	private NetworkInfo _networkInfo;
    private ConnectivityManager _conMgr;
    private static ConnectionMgr mInstance; 
    
    public static ConnectionMgr getInstance(Context context) {
    	if (mInstance == null) {
    		mInstance = new ConnectionMgr(context);
    	}
    	
    	return mInstance;
    }
    
    private ConnectionMgr(Context context) {
        _conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        _networkInfo = _conMgr.getActiveNetworkInfo();
    }

    /**
     * Returns -1 when nothing is connected or the query throws a NullPointerException. Otherwise
     * each connected entry overwrites the type until it is TYPE_WIFI, after which the next
     * connected entry stops the scan: mobile then Wi-Fi both connected gives Wi-Fi, two mobile
     * entries give the later one's type.
     */
    public int getCurrentNetworkType() {
        int networkType = -1;
        NetworkInfo[] networkInfos = null;
    	try{
    		networkInfos = _conMgr.getAllNetworkInfo();
    	} catch(NullPointerException ex) {
    		return networkType;
    	}
        if (networkInfos != null) {
            int i;
            for (i = 0; i < networkInfos.length; ++i) {
                if (networkInfos[i].isConnected()) {
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        break;
                    } else {
                        networkType = networkInfos[i].getType();
                    }
                }
            }
        }

        return networkType;
    }

    public String getNetworkExtraInfo() {
        return (_networkInfo != null) ? _networkInfo.getExtraInfo() : null;
    }

    public String getNetworkSubtypeName() {
        return (_networkInfo != null) ? _networkInfo.getSubtypeName() : null;
    }

    public boolean isNetworkAvailable() {
        return (_networkInfo != null) ? _networkInfo.isAvailable() : false;
    }

    public boolean isNetworkConnected() {
        return (_networkInfo != null) ? _networkInfo.isConnected() : false;
    }

    public void Connect(){
    }
}
