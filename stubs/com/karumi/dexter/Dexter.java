// Stand-in for Dexter (com.karumi:dexter 5), the runtime-permission helper: one builder that asks
// Android for the permissions through DexterActivity and reports to the listener on the UI thread.
package com.karumi.dexter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class Dexter implements PermissionToken {
    // The request waiting for DexterActivity's answer; only one at a time.
    static Dexter ongoing;

    public final Activity activity;
    public String[] permissions = new String[0];
    public MultiplePermissionsListener listener;
    public PermissionRequestErrorListener errorListener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public Dexter withErrorListener(PermissionRequestErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    // Answers always come on the UI thread, which is the caller's thread here.
    public Dexter onSameThread() {
        // Returns this unchanged, while in the library it makes the listener's callbacks run on
        // the thread that called check().
        return this;
    }

    public void check() {
        if (permissions.length == 0 || ongoing != null) {
            if (errorListener != null) {
                errorListener.onError(permissions.length == 0
                        ? DexterError.NO_PERMISSIONS_REQUESTED : DexterError.REQUEST_ONGOING);
            }
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onPermissionsChecked(new MultiplePermissionsReport(0, 0));
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionsChecked(new MultiplePermissionsReport(0, 0));
            return;
        }
        ongoing = this;
        if (!rationale.isEmpty()) {
            // The library passes PermissionRequest objects here, not permission names.
            listener.onPermissionRationaleShouldBeShown(rationale, this);
        } else {
            continuePermissionRequest();
        }
    }

    @Override
    public void continuePermissionRequest() {
        Intent intent = new Intent(activity, DexterActivity.class);
        intent.putExtra(DexterActivity.EXTRA_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    // Called by DexterActivity with Android's answer.
    void onResult(Activity asker, String[] asked, int[] results) {
        ongoing = null;
        int denied = 0;
        int permanentlyDenied = 0;
        for (int i = 0; i < asked.length; i++) {
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                denied++;
                // Android no longer asks for a permission denied with "don't ask again".
                if (!asker.shouldShowRequestPermissionRationale(asked[i])) {
                    permanentlyDenied++;
                }
            }
        }
        listener.onPermissionsChecked(new MultiplePermissionsReport(denied, permanentlyDenied));
    }
}
