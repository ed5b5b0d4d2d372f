/* Stand-in for the app's repackaged StickyListHeaders (com.android.xkcontact), not served on Maven
   Central: se.emilsjolander's StickyListHeadersListView under the repackaged name. */
package com.android.xkcontact.widget.stickylistView;

import android.content.Context;
import android.util.AttributeSet;

public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {
    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
