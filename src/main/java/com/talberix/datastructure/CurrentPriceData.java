/*
 * Serializable pair of a product id and a count, with no logic.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class CurrentPriceData implements Serializable{
	/** 产品ID */
	public long productId;
	/** 数量 */
	public int number;
}
