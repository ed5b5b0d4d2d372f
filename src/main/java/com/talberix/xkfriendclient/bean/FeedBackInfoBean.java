/*
 * Holds one feedback entry and the reply to it as plain mutable data. The constructor fills all
 * six fields at once. Each field can be read or changed either directly, since it is public, or
 * through its matching getter and setter, and both ways see the same value.
 */
package com.talberix.xkfriendclient.bean;

public class FeedBackInfoBean {
    
    public String content;
    public String createDate;
    public int fedId;
    public String reply;
    /**
     * An int rather than a boolean; the shown code gives no meaning to any particular value.
     */
    public int isReply;
    public String replyDate;

    /**
     * Arguments map onto fields in this order, with fedId third, between createDate and reply.
     */
    public FeedBackInfoBean(String content, String createDate, int fedId,
            String reply, int isReply, String replyDate) {
        super();
        this.content = content;
        this.createDate = createDate;
        this.fedId = fedId;
        this.reply = reply;
        this.isReply = isReply;
        this.replyDate = replyDate;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getFedId() {
        return fedId;
    }

    public int getIsReply() {
        return isReply;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFedId(int fedId) {
        this.fedId = fedId;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }
    
    
}
