/*
 * Empty activity that subclasses BaseActivity and adds no members of its own.
 */
package com.talberix.xkfriendclient;

public class MyLocationActivity extends BaseActivity {
}
