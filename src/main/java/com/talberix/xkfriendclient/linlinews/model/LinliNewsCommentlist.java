/*
 * Bean that holds a list of LinliNewsComment objects, set and read back as the same list object.
 */
package com.talberix.xkfriendclient.linlinews.model;

import java.util.List;

public class LinliNewsCommentlist {
    private List<LinliNewsComment> commentInfo;

    public List<LinliNewsComment> getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(List<LinliNewsComment> commentInfo) {
        this.commentInfo = commentInfo;
    }
}
