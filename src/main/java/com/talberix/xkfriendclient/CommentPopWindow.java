/*
 * A PopupWindow subclass that adds only a private Context field and no behavior.
 */
package com.talberix.xkfriendclient;

import android.content.Context;
import android.widget.PopupWindow;

public class CommentPopWindow extends PopupWindow {

	private Context context;
}
