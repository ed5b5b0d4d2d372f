package com.talberix.xkfriendclient.linli.model;

public class DredgeJsonData {

    /**
     * Holds a single LinliTongInfo, null until set.
     */
    LinliTongInfo linliTongInfo;

    public LinliTongInfo getLinliTongInfo() {
        return linliTongInfo;
    }

    public void setLinliTongInfo(LinliTongInfo linliTongInfo) {
        this.linliTongInfo = linliTongInfo;
    }

}
