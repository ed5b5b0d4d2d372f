/*
 * Builds each row in code as a vertical LinearLayout with a letter header and a city name, and on
 * reuse finds both again by child index. The header shows only when showLetter is true and the
 * city's first letter differs from the row above, so a list ordered by letter gets one header per
 * letter.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talberix.datastructure.CityInfo;

import java.util.List;

/**
 * City names; with showLetter, a row that starts a new first letter also shows that letter as a
 * section title.
 */
public class CityListAdapter extends MyBaseAdapter {

    private final boolean mShowLetter;

    public CityListAdapter(List<CityInfo> list, Context context, boolean showLetter) {
        super(context, list);
        // rows are the caller's list: SelectPlotActivity fills it and only notifies
        submitList(list);
        mShowLetter = showLetter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs convertView to be a row built by this method.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // 12dp in pixels: at density 2.0 this is 24 px, leaving the letter 6 px above and
            // below.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            TextView letter = new TextView(context);
            letter.setBackgroundColor(Color.LTGRAY);
            letter.setPadding(pad, pad / 4, pad, pad / 4);
            TextView name = new TextView(context);
            name.setPadding(pad, pad, pad, pad);
            row.addView(letter);
            row.addView(name);
        }
        CityInfo city = (CityInfo) getItem(position);
        String first = city.getFirstLetter();
        // Row 0 has no previous letter, so with cities starting B, B, C the header shows at rows 0
        // and 2 only.
        String previous = position > 0 ? ((CityInfo) getItem(position - 1)).getFirstLetter() : null;
        TextView letter = (TextView) row.getChildAt(0);
        letter.setText(first);
        // Visibility is set on every bind so a recycled row drops an old header; a null first
        // letter never shows one.
        letter.setVisibility(mShowLetter && (first != null && !first.equals(previous)) ? View.VISIBLE : View.GONE);
        ((TextView) row.getChildAt(1)).setText(city.getName());
        return row;
    }
}
