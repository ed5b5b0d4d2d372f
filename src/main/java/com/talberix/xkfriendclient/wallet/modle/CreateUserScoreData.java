/*
 * Serializable holder for one score operation's user id, operation id and name, so it can travel
 * as an Intent extra into CreateUserScoreService and then ride in that request's local parameters.
 */
package com.talberix.xkfriendclient.wallet.modle;

import java.io.Serializable;

public class CreateUserScoreData implements Serializable{

    private String opName;
    private int mOpId;
    private long mUserID;

    public String getOpName() {
        return opName;
    }

    public int getmOpId() {
        return mOpId;
    }

    public long getmUserID() {
        return mUserID;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public void setmOpId(int mOpId) {
        this.mOpId = mOpId;
    }

    public void setmUserID(long mUserID) {
        this.mUserID = mUserID;
    }
}
