package com.talberix.xkfriendclient.qzone.model;

/**
 * 分页信息 （用于获取动态件）
 */
public class PageInfo {
}
