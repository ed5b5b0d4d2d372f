/* Stand-in for the Umeng analytics SDK, not served on Maven Central: analytics are not collected. */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
    }
}
