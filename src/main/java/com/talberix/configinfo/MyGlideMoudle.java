package com.talberix.configinfo;

import android.content.Context;

import com.bumptech.glide.a.a_2;
import com.bumptech.glide.n;
import com.bumptech.glide.p;
import com.bumptech.glide.request.target.k;
import com.talberix.R;

public class MyGlideMoudle implements a_2 {

    @Override
    public void applyOptions(Context context, p builder) {
        // The factory is created once and reused. Its build always hands back the cache singleton.
        builder.a(getCacheFactory());
        k.setTagId(R.id.image_glide_id);
    }

    @Override
    public void registerComponents(Context context, n glide) {

    }


    private static MyGlideDiskCacheFactory myGlideDiskCacheFactory;

    /**
     * Created lazily on first call, without locking.
     */
    private static MyGlideDiskCacheFactory getCacheFactory() {
        if (myGlideDiskCacheFactory == null) {
            myGlideDiskCacheFactory = new MyGlideDiskCacheFactory();
        }
        return myGlideDiskCacheFactory;
    }
}
