/* Stand-in for the Baidu Location SDK, not served on Maven Central: receives location results. */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
