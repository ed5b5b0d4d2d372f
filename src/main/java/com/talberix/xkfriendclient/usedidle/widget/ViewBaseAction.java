/*
 * Contract for views that can be shown and hidden on request.
 */
package com.talberix.xkfriendclient.usedidle.widget;

public interface ViewBaseAction {
	public abstract void show();

	public abstract void hide();
}
