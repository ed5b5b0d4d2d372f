/* Stand-in for the Hyphenate 3 chat SDK, not served on Maven Central: the content of a message. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
