/* Stand-in for the Getui push SDK, not served on Maven Central: the push service, in the app's process. Once
   initialized, a transparent message handed to handMessage (what the push server sends) starts the intent service the
   app registered with it, as Getui's service hands it on; GTIntentService gives it to onReceiveMessageData. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean initialized;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    /** A transparent message the push server sends to this device. */
    public void handMessage(Context context, byte[] payload) {
        if (initialized && intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        }
    }
}
