/*
 * Pairs a pending upload queue with its list of failed items, so a caller gets both for one kind
 * of upload at once.
 */
package com.talberix.upload;

import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.util.List;

public class OfflineUploadInfo {
    public List<QzoneUploadItem> mUploadList;
    public List<QzoneUploadItem> mErrorUploadList;

    /**
     * Keeps the given list references, so the manager's getters hand out its live queues.
     */
    public OfflineUploadInfo(List<QzoneUploadItem> uploadList,
                             List<QzoneUploadItem> errorUploadList) {
        this.mUploadList = uploadList;
        this.mErrorUploadList = errorUploadList;
    }
}
