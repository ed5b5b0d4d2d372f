/*
 * A fragment pager adapter that serves pages and tab titles from two parallel lists. The page
 * count comes from the fragment list, so titleList must have at least as many entries, or
 * getPageTitle fails for the extra positions.
 */
package com.talberix.kotlinAct.zuoLing.fragment

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MyPagerAdapter(
    var list: List<android.support.v4.app.Fragment>,
    var titleList: List<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    /**
     * Keeps its own reference to the fragment manager passed to the base constructor.
     */
    var fm: FragmentManager? = fm

    override fun getCount(): Int {
        return list.size
    }

    /**
     * The position is used directly as the list index, so a page's fragment is fixed by its place
     * in the list.
     */
    override fun getItem(position: Int): android.support.v4.app.Fragment {
        return list.get(position)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titleList.get(position)
    }
}
