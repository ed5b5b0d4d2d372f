/*
 * Sets up a MultiInputStream for a URL with fragment download turned off and both connect and read
 * timeouts fixed at 5000.
 */
package com.talberix.http;

import java.net.MalformedURLException;

public class BitmapMultiInputStream extends MultiInputStream {

    private final static int CONNECT_TIMEOUT = 5000;
    private final static int READ_TIMEOUT = 5000;

    public BitmapMultiInputStream(String url) throws MalformedURLException {
        super(url);
        setUseFragmentDownload(false);
        setConnTimeout(CONNECT_TIMEOUT);
        setReadTimeout(READ_TIMEOUT);
    }
}
