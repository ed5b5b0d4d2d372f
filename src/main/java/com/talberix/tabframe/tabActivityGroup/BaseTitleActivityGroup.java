package com.talberix.tabframe.tabActivityGroup;

import android.content.Intent;

/**
 * A tab's page stack whose pages carry a title: the title of each page added is kept in
 * mTitleStack, in step with the page stack.
 */
public abstract class BaseTitleActivityGroup extends TabContentActivityGroup {

	/**
	 * Adds and shows the page id (started from intent) with its title; a page already on the stack
	 * is not added again.
	 */
	public boolean addActivity(String id, String title, Intent intent, int inAnimResId, int outAnimResId) {
		if (addActivity(id, intent, inAnimResId, outAnimResId)) {
			mTitleStack.push(title);
			return true;
		}
		return false;
	}
}
