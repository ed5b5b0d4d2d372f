/* Stand-in for the Baidu Map SDK, not served on Maven Central: a marker image, named by its resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        resourceId = 0;
    }
}
