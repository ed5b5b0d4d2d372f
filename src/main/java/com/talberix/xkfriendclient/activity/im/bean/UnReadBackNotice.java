package com.talberix.xkfriendclient.activity.im.bean;

/**
 * Event: a chat opened from a notification was left, so the unread state is to be read again.
 */
public class UnReadBackNotice {
}
