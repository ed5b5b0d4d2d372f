package com.talberix.widget.SkillListView;

import android.widget.BaseAdapter;

/**
 * Adapter for SkillListView: a plain list adapter; notifyDataSetChanged re-lays the tags.
 */
public abstract class SkillAdapter extends BaseAdapter {

    public SkillAdapter() {
        super();
    }
}
