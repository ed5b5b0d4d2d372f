/*
 * Wraps the names in an ArrayAdapter with the platform spinner layouts for the closed item and for
 * the drop-down list.
 */
package com.talberix.xkfriendclient.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Place names (province, city or district) for a spinner.
 */
public class DistributionAreaAdapter extends ArrayAdapter<String> {

    public DistributionAreaAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_spinner_item, names);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
