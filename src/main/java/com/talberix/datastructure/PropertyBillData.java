/*
 * Holds one property bill in public serializable fields: fees as floats, start and end times as
 * longs, and pay and bill dates as strings.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class PropertyBillData implements Serializable {
	public int mArrearageDays;
	public float mLatefee;
	public float mTotalFee;
	public float mChargeStandard;
	public String mPayDate;
	public float mPayFee;
	public float mDiscount;
	public long mStartTime;
	public long mEndTime;
	public long mBillId;
	public int mPayMonth;

	public String mBillDate;
}
