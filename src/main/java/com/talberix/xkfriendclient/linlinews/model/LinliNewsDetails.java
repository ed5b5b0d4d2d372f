/*
 * Bean that wraps a single LinliNewsInfo, stored by the setter and handed back unchanged by the
 * getter.
 */
package com.talberix.xkfriendclient.linlinews.model;

public class LinliNewsDetails {
    private LinliNewsInfo linliNewsInfo;

    public LinliNewsInfo getLinliNewsInfo() {
        return linliNewsInfo;
    }

    public void setLinliNewsInfo(LinliNewsInfo linliNewsInfo) {
        this.linliNewsInfo = linliNewsInfo;
    }
}
