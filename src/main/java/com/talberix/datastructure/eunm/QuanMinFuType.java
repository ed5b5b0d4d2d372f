/*
 * Payment business kinds, each paired with a lowerCamel name string that getBizName returns; for
 * example, Gas gives "gas".
 */
package com.talberix.datastructure.eunm;

public enum QuanMinFuType {
    PhoneRecharge("phoneRecharge"),
    CreditCard("creditCard"),
    Power("power"),
    Water("water"),
    Gas("gas"),
    Bill("bill");
    
    private String mBizName;
    QuanMinFuType(String bizName) {
        mBizName = bizName;
    }
    
    public String getBizName() {
        return mBizName;
    }
}
