/*
 * Declares the calls a rising-number view offers: a float or long target, a duration, an end
 * listener and a start call.
 */
package com.talberix.xkfriendclient.wallet.widget;

public interface IRiseNumber {

    public void startAnimatr();

    void setOnEndListener(RiseNumberTextView.EndListener callback);

    void setNumber(float number);

    void setNumber(long number);

    void setTime(long time);
}
