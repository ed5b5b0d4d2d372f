/* Stand-in for the Umeng social SDK, not served on Maven Central: a picture to share, from a URL or a file. */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String source;

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, File file) {
        source = file.getAbsolutePath();
    }

    public String toUrl() {
        return source;
    }
}
