/* Stand-in for the Baidu Map SDK, not served on Maven Central: what is drawn over the map. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
