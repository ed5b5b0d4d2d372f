/* Stand-in for the Hyphenate 3 chat SDK, not served on Maven Central: groups live on no server here,
   so there are none to load. */
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
