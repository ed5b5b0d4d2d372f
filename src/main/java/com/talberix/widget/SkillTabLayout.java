/*
 * A LinearLayout that keeps the label strings given to setLab. It has only the two-argument
 * constructor, the one used when inflating from XML.
 */
package com.talberix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

public class SkillTabLayout extends LinearLayout {

    private List<String> mTabList;

    public SkillTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores a reference to the caller's list, not a copy.
     */
    public void setLab(List<String> tabList){
        mTabList = tabList;


        for (String str: mTabList){


        }
    }
}
