/*
 * Holds an order's product, price and quantity fields for the after-sales flow as public fields
 * that keep Java defaults until assigned, without express or apply data.
 */
package com.talberix.datastructure;

public class ShoppingCustomerServiceOrderDetailsInfo {

    public int consumePoint;
    public int orderId;
    public String indexPic;
    public String indexPicThumb;
    public String productName;
    public long productId;
    public long propertyId;
    public float currentPrice;
    public String specShow;
    public int placeNumber;
    public float paymentPrice;

}
