/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: answer to a page's location request. */
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {
    void invoke(String origin, boolean allow, boolean retain);
}
