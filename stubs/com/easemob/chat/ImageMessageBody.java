/* Stand-in for the Easemob 2 chat SDK, not served on Maven Central: a picture. With no chat server it is
   never uploaded, so its thumbnail is the local file too. */
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final String localUrl;
    private boolean sendOriginalImage;

    public ImageMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getThumbnailUrl() {
        return localUrl;
    }
}
