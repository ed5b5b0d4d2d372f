/*
 * One page of search results. IdleSearchFragment reads linliTongXzList from it and treats a size
 * of zero as no results on page 1 or the end of paging after that.
 */
package com.talberix.xkfriendclient.usedidle.model;

import com.talberix.xkfriendclient.linli.model.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class IdleGoodsPage implements Serializable{


    public ArrayList<IdleGoodsDetail> getLinliTongXzList() {
        return linliTongXzList;
    }

    public void setLinliTongXzList(ArrayList<IdleGoodsDetail> linliTongXzList) {
        this.linliTongXzList = linliTongXzList;
    }

    /**
     * This field has no access modifier, so classes in this package can reach it directly, while
     * JSON parsing uses the setter.
     */
    ArrayList<IdleGoodsDetail> linliTongXzList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Not read by the search fragment, which pages by item count instead.
     */
    private PageInfo pageInfo;
}
