/*
 * Glide module that swaps Glide's disk cache for the factory returning MyGlideDiskCache and moves
 * Glide's view tag to a dedicated resource id.
 */
package com.talberix.configinfo;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.target.ViewTarget;
import com.talberix.R;

public class MyGlideMoudle implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(getCacheFactory());
        // With a tag id set, Glide stores its request under R.id.image_glide_id, leaving the
        // view's plain setTag free for app code.
        ViewTarget.setTagId(R.id.image_glide_id);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }


    private static MyGlideDiskCacheFactory myGlideDiskCacheFactory;

    private static MyGlideDiskCacheFactory getCacheFactory() {
        if (myGlideDiskCacheFactory == null) {
            myGlideDiskCacheFactory = new MyGlideDiskCacheFactory();
        }
        return myGlideDiskCacheFactory;
    }
}
