/*
 * Fifteen message categories; ordinal() and compareTo follow this declaration order, so reordering
 * the constants changes them.
 */
package com.talberix.datastructure;

public enum MessageType {
	QZONE, CHANNEL, PARTY, SIGHT, ADD_FRIEND, NEWS, TEAM, AGREE_FRIEND, HORNS, GROUPBUY, DISPATCHING, SHOPPING, COMPLAIN, REPAIR, WUYE,
}
