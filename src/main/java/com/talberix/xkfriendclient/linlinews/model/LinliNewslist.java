/*
 * Bean that holds a list of LinliNewsInfo items, stored by the setter and returned as the same
 * list object.
 */
package com.talberix.xkfriendclient.linlinews.model;

import java.util.List;

public class LinliNewslist {
    private List<LinliNewsInfo> linliNewsList;

    public List<LinliNewsInfo> getLinliNewsList() {
        return linliNewsList;
    }

    public void setLinliNewsList(List<LinliNewsInfo> linliNewsList) {
        this.linliNewsList = linliNewsList;
    }
}
