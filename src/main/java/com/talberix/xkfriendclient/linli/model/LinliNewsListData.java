/*
 * Pairs one page of LinliNewsInfo items with its PageInfo. Both fields are package-private, so
 * classes in this package can read or replace them without going through the setters.
 */
package com.talberix.xkfriendclient.linli.model;

import com.talberix.xkfriendclient.linlinews.model.LinliNewsInfo;

import java.util.ArrayList;

public class LinliNewsListData {

    PageInfo pageInfo;
    
    ArrayList<LinliNewsInfo> linliNewsList;

    public ArrayList<LinliNewsInfo> getLinliNewsList() {
        return linliNewsList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setLinliNewsList(ArrayList<LinliNewsInfo> linliNewsList) {
        this.linliNewsList = linliNewsList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    
}
