/*
 * Callback contract with one method that receives a group index and a checked flag.
 */
package com.talberix.xkfriendclient.activity.interfac;

public interface ShoppingExpressOrder2Intel {
	void getOtherAdapterData(int group, boolean isCheck);
}
