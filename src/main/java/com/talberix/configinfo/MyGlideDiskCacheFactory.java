package com.talberix.configinfo;

import com.bumptech.glide.load.engine.cache.a_2;

public class MyGlideDiskCacheFactory implements a_2.a_3 {
    @Override
    public a_2 build() {
        // Every build returns the same shared cache instance.
        return MyGlideDiskCache.getInstance();
    }
}
