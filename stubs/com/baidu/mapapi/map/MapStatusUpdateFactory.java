/* Stand-in for the Baidu Map SDK, not served on Maven Central: makes map status changes. */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
