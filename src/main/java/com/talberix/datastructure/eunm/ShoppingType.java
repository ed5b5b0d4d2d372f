/*
 * Plain enum of three shopping categories with no fields or methods.
 */
package com.talberix.datastructure.eunm;

/**
 * 生活优惠的具体类别 团购，配送，消费返现
 */
public enum ShoppingType {
    GROUPBUY, DISTRIBUTION, SHOPPING;

}
