/* Stand-in for the Hyphenate 3 chat SDK, not served on Maven Central: a video clip with its thumbnail. */
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private final String localUrl;
    private final String localThumb;
    private final int duration;

    EMVideoMessageBody(String localUrl, String localThumb, int duration) {
        this.localUrl = localUrl;
        this.localThumb = localThumb;
        this.duration = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getDuration() {
        return duration;
    }
}
