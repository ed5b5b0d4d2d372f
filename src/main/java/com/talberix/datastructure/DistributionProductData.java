/*
 * Holds a single public int count, mCount, which starts at zero.
 */
package com.talberix.datastructure;

/**
 * 商品列表
 */
public class DistributionProductData {

    public int mCount;

}
