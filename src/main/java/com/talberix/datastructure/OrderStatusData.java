/*
 * Holds one order status with its reason and a long time value.
 */
package com.talberix.datastructure;

public class OrderStatusData {

	public String mStatus;
	public String mReason;
	public long mTime;
}
