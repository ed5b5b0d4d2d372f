/*
 * Holds paging figures as six ints, each set and read on its own. The class keeps no rule between
 * them: it does not check that currPage stays within maxPageNo or that resultCount fits pageSize,
 * and all start at 0.
 */
package com.talberix.xkfriendclient.linli.model;

public class PageInfo {

    private int currPage;

    private int maxPageNo;

    private int pageSize;

    private int remainRecord;

    /**
     * resultCount and totalRecord are separate fields; neither is derived from the other.
     */
    private int resultCount;

    private int totalRecord;

    public int getCurrPage() {
        return currPage;
    }

    public int getMaxPageNo() {
        return maxPageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRemainRecord() {
        return remainRecord;
    }

    public int getResultCount() {
        return resultCount;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setMaxPageNo(int maxPageNo) {
        this.maxPageNo = maxPageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRemainRecord(int remainRecord) {
        this.remainRecord = remainRecord;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

}
