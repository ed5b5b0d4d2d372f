/*
 * Callback with a single method that receives the view that was clicked.
 */
package com.talberix.xkfriendclient.linli.listener;

import android.view.View;

public interface RecyclerViewItemClickListener {
    public void onItemClick(View view);
}
