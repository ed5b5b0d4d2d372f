/*
 * Holds a list of MyGroupPurchaseOrderInfo behind a plain getter and setter; it does no parsing
 * itself, and the list is null until set.
 */
package com.talberix.http.response;

import com.talberix.datastructure.MyGroupPurchaseOrderInfo;

import java.util.List;

public class MyGroupPurchaseOrderResponseJson {
    private List<MyGroupPurchaseOrderInfo> orderList;

    public List<MyGroupPurchaseOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<MyGroupPurchaseOrderInfo> orderList) {
        this.orderList = orderList;
    }
}
