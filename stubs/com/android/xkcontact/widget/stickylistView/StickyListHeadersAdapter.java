/* Stand-in for the app's repackaged StickyListHeaders (com.android.xkcontact), not served on Maven
   Central: the adapter of se.emilsjolander's StickyListHeaders under the repackaged name. */
package com.android.xkcontact.widget.stickylistView;

public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
