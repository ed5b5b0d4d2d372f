/* Stand-in for the Qihoo 360 app-store update SDK, not served on Maven Central: there is no store to ask,
   so no update is ever found and nothing is shown. */
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();

    public static UpdateHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int themeColor) {
    }

    public void manualUpdate(String packageName) {
    }

    public void autoUpdate(String packageName, boolean silent, long intervalMillis) {
    }
}
