/*
 * A callback that receives the SkillListView, the tapped item view and its position.
 */
package com.talberix.widget.SkillListView;

import android.view.View;

public interface OnSkillItemClickListener {
    void onItemClick(SkillListView parent, View view, int position);
}
