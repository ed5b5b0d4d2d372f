package com.talberix.datastructure;

/**
 * A channel record handed to ChannelDaoInface.addCache; nothing reads its contents.
 */
public class ChannelItem {
}
