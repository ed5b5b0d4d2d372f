/* Stand-in for the Hyphenate 3 chat SDK, not served on Maven Central: chat client options. */
package com.hyphenate.chat;

public class EMOptions {
    boolean acceptInvitationAlways = true;
    boolean autoLogin = true;
    boolean useHttps;

    public void setAcceptInvitationAlways(boolean value) { acceptInvitationAlways = value; }
    public void setAutoLogin(boolean value) { autoLogin = value; }
    public void setUseHttps(boolean value) { useHttps = value; }
}
