/*
 * Holds one news item as bean fields, plus two nested bean types for its pictures and for the
 * users who praised it. Values go in through the setters and come out through matching getters. No
 * getter changes a value except the creation time, which is scaled on the way out. Both list
 * getters hand back the stored list itself, so callers share it. The class and both nested types
 * are Serializable, so a whole item and its lists are written out as one object graph.
 */
package com.talberix.xkfriendclient.linlinews.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LinliNewsInfo implements Serializable {

    /*新闻详情地址*/
    private String detailedUrl;

    /* linliNewsInfo */
    private long newsId;
    private long userId;
    private String userName;
    private String userPic;
    private long vagId;
    private String vagName;
    private String newsTitle;
    private String newsContext;
    private int imageCount;
    /**
     * Null until setPicList is called; imageCount is kept separately, and nothing here ties it to
     * this list's size.
     */
    private ArrayList<picList> picList;
    private long commentCount;
    private int visitorCount;
    private int isPraise;
    private long createDate;

    public long getCommentCount() {
        return commentCount;
    }

    /* createDate is stored in seconds; returned in milliseconds */
    public long getCreateDate() {
        return createDate * 1000;
    }

    public String getDetailedUrl() {
        return detailedUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public String getNewsContext() {
        return newsContext;
    }

    public long getNewsId() {
        return newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set; edits made through
     * it change this object.
     */
    public ArrayList<LinliNewsInfo.picList> getPicList() {
        return picList;
    }

    public ArrayList<LinliNewsInfo.praiseUserList> getPraiseUserList() {
        return praiseUserList;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public long getVagId() {
        return vagId;
    }

    public String getVagName() {
        return vagName;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Takes the raw value in seconds. Passing back what getCreateDate returned scales it a second
     * time: with 1700 stored, the getter gives 1700000, and after re-setting it gives 1700000000.
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDetailedUrl(String detailedUrl) {
        this.detailedUrl = detailedUrl;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setNewsContext(String newsContext) {
        this.newsContext = newsContext;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setPicList(ArrayList<LinliNewsInfo.picList> picList) {
        this.picList = picList;
    }

    public void setPraiseUserList(ArrayList<LinliNewsInfo.praiseUserList> praiseUserList) {
        this.praiseUserList = praiseUserList;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public void setVagId(long vagId) {
        this.vagId = vagId;
    }

    public void setVagName(String vagName) {
        this.vagName = vagName;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    /* picList */
    public class picList implements Serializable {
        /**
         * Non-static inner class, so each picture holds a hidden reference to its enclosing
         * LinliNewsInfo and must be created through one. Serializing a picture also writes that
         * outer object.
         */
        private long qpicId;
        private String qpicSmallUrl;    /*小图*/
        private String qpicUrl; /*大图*/

        public long getQpicId() {
            return qpicId;
        }

        public String getQpicSmallUrl() {
            return qpicSmallUrl;
        }

        public String getQpicUrl() {
            return qpicUrl;
        }

        public void setQpicId(long qpicId) {
            this.qpicId = qpicId;
        }

        public void setQpicSmallUrl(String qpicSmallUrl) {
            this.qpicSmallUrl = qpicSmallUrl;
        }

        public void setQpicUrl(String qpicUrl) {
            this.qpicUrl = qpicUrl;
        }
    }


    /**
     * Declared after the nested class it holds, which Java allows for the getter and setter above;
     * it stays null until setPraiseUserList is called.
     */
    private ArrayList<praiseUserList> praiseUserList;


    /*praiseUserList*/
    public class praiseUserList implements Serializable {

        /**
         * Also a non-static inner class, so each praising user is tied to an enclosing
         * LinliNewsInfo in the same way as a picture.
         */
        private long praiseUserId;
        private String praiseUserPic;
        private String praiseUserName;
        /**
         * Holds a separate int flag for each praising user, apart from the item's own isPraise;
         * nothing here links the two.
         */
        private int praiseIsPraise;

        public int getPraiseIsPraise() {
            return praiseIsPraise;
        }

        public long getPraiseUserId() {
            return praiseUserId;
        }

        public String getPraiseUserName() {
            return praiseUserName;
        }

        public String getPraiseUserPic() {
            return praiseUserPic;
        }

        public void setPraiseIsPraise(int praiseIsPraise) {
            this.praiseIsPraise = praiseIsPraise;
        }

        public void setPraiseUserId(long praiseUserId) {
            this.praiseUserId = praiseUserId;
        }

        public void setPraiseUserName(String praiseUserName) {
            this.praiseUserName = praiseUserName;
        }

        public void setPraiseUserPic(String praiseUserPic) {
            this.praiseUserPic = praiseUserPic;
        }

    }


}
