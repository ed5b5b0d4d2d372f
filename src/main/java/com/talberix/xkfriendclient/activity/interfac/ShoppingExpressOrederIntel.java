/*
 * A separate callback contract with the same parameter shape: a group index plus its checked
 * state.
 */
package com.talberix.xkfriendclient.activity.interfac;

public interface ShoppingExpressOrederIntel {
	void getCheckData(int group, boolean isCheck);

}
