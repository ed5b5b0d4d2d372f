/*
 * Hands Glide the shared MyGlideDiskCache singleton each time it builds a disk cache.
 */
package com.talberix.configinfo;

import com.bumptech.glide.load.engine.cache.DiskCache;

public class MyGlideDiskCacheFactory implements DiskCache.Factory {
    @Override
    public DiskCache build() {
        return MyGlideDiskCache.getInstance();
    }
}
