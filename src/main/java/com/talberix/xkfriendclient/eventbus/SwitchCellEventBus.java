package com.talberix.xkfriendclient.eventbus;

/**
 * 切换Cell 
 */
public class SwitchCellEventBus {
}
