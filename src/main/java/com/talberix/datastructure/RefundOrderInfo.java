package com.talberix.datastructure;

/**
 * The refund details of a business order (data of the refund-details reply); nothing reads its contents.
 */
public class RefundOrderInfo {
}
