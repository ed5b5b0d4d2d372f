package com.talberix.widget.viewpagerindicator;

/**
 * Pager adapter that names the icon drawn for each page in an IconPageIndicator.
 */
public interface IconPagerAdapter {
    /** Drawable (usually a selector on state_selected) for the page's icon. */
    int getIconResId(int index);

    int getCount();
}
