/*
 * Holds the courier name, tracking number, contact and logo of an order's shipment as four plain
 * String fields with getters and setters, each null until set.
 */
package com.talberix.datastructure;

public class ShoppingOrderLogisticsDetailsInfo {
    /**
     * 商城工单物流详情
     */

//    快递名称 expressName/String
//    快递编号 expressNo/String
//    快递联系电话 expressContact/String
//    快递公司logo	expressLogo/String

    private String expressContact;
    private String expressLogo;
    private String expressName;
    private String expressNo;


    public String getExpressContact() {
        return expressContact;
    }

    public void setExpressContact(String expressContact) {
        this.expressContact = expressContact;
    }

    public String getExpressLogo() {
        return expressLogo;
    }

    public void setExpressLogo(String expressLogo) {
        this.expressLogo = expressLogo;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    /**
     * Returned exactly as set, with no format check, so callers must handle null or blank values.
     */
    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
