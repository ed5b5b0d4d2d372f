package com.talberix.xkfriendclient.linli.model;

public class DredgeJsonData {

    /**
     * Holds a single DredgeInfoJsonData, null until set.
     */
    DredgeInfoJsonData linliTongInfo;

    public DredgeInfoJsonData getLinliTongInfo() {
        return linliTongInfo;
    }

    public void setLinliTongInfo(DredgeInfoJsonData linliTongInfo) {
        this.linliTongInfo = linliTongInfo;
    }

}
