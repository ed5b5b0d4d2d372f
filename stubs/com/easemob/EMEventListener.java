/* Stand-in for the Easemob 2 chat SDK, not served on Maven Central: chat events. */
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
