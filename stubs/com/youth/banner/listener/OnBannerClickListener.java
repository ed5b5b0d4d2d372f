/* Stand-in for Youth Banner 1.4, not served on Maven Central: the older tap listener of a banner page;
   the callers index their image list with the position, so it counts from 0 here as well. */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
