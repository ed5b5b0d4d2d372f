/* Stand-in for Youth Banner 1.4, not served on Maven Central: a tap on a banner page (position from 0). */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
