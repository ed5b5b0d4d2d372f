package com.talberix.xkfriendclient.eventbus;

/**
 * 地址添加
 */
public class ShopLocationEventbus {

}
