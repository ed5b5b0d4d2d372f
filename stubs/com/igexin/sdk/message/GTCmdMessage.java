/* Stand-in for the Getui push SDK, not served on Maven Central: result of a push command. */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
