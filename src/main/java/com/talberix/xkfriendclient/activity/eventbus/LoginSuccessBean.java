/*
 * Declares an empty class with no fields or methods.
 */
package com.talberix.xkfriendclient.activity.eventbus;

public class LoginSuccessBean {
}
