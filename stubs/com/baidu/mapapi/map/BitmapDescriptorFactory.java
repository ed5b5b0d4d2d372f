/* Stand-in for the Baidu Map SDK, not served on Maven Central: makes marker images from resources. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
