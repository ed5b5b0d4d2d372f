/*
 * Single-method callback through which a location lookup hands its data to the caller.
 */
package com.talberix.xkfriendclient.callback;

import com.talberix.datastructure.LocationData;

public interface GetLocationCallBack {
    public void getLocationInfo(LocationData mLocationData);
}
