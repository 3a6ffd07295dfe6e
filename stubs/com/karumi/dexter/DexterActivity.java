// Stand-in for Dexter's (com.karumi:dexter) transparent DexterActivity: it holds the system
// permission prompt, since the asking activity has no onRequestPermissionsResult of its own.
package com.karumi.dexter;

import android.app.Activity;
import android.os.Bundle;

public class DexterActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Dexter.ongoing == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        Dexter request = Dexter.ongoing;
        if (requestCode == REQUEST_CODE && request != null) {
            request.onResult(this, request.permissions, grantResults);
        }
    }
}
