/*
 * Holds a list of DispatchOrderInfo behind a getter and setter. It extends no base class and does
 * no parsing of its own.
 */
package com.talberix.http.response;

import com.talberix.datastructure.DispatchOrderInfo;

import java.util.List;

public class DispatchOrderResponseJson {

    private List<DispatchOrderInfo > orderList;

    public List<DispatchOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<DispatchOrderInfo> orderList) {
        this.orderList = orderList;
    }
}
