/*
 * Has no fields or methods, so an instance conveys only its type.
 */
package com.talberix.xkfriendclient.eventbus;

public class FeeBackDetailEventBus {
}
