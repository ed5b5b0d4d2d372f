/*
 * Holds the details of one after-sales service case as public fields with no constructor logic:
 * the product with its price and quantity, express delivery fields, two flags, and a single
 * ShoppingApplyInfo alongside a list of them; unassigned fields keep Java defaults.
 */
package com.talberix.datastructure;

import java.util.List;

public class ShoppingCustomerServiceDetailsInfo {

    public int consumePoint;
    public int orderId;
    public String indexPic;
    public String indexPicThumb;
    public String productName;
    public long productId;
    public long propertyId;
    public float currentPrice;
    public String specShow;
    public String expressName;
    public String expressNo;
    public String expressLogo;
    public String expressContact;
    public int placeNumber;
    public float paymentPrice;
    public boolean allegeFlg;
    public boolean returnExpressFlg;
    public ShoppingApplyInfo applyInfo;
    public List<ShoppingApplyInfo> applyList;
}
