/* Stand-in for RxPermissions (rxjava2), not served on Maven Central. The permissions not granted are asked of
   the system in one request, as the library asks, but no answer is awaited: each permission is emitted with
   the state the Context has now (granted or not, and whether the activity would show a rationale). */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> result = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = Build.VERSION.SDK_INT < 23
                    || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            boolean rationale = !granted && activity.shouldShowRequestPermissionRationale(name);
            result.add(new Permission(name, granted, rationale));
            if (!granted) {
                ask.add(name);
            }
        }
        if (!ask.isEmpty()) {
            activity.requestPermissions(ask.toArray(new String[0]), 42);
        }
        return Observable.fromIterable(result);
    }
}
