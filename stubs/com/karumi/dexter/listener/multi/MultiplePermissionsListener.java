// Stand-in for Dexter's (com.karumi:dexter) MultiplePermissionsListener; the rationale list holds
// the permission names.
package com.karumi.dexter.listener.multi;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;

import java.util.List;

public interface MultiplePermissionsListener {
    void onPermissionsChecked(MultiplePermissionsReport report);

    void onPermissionRationaleShouldBeShown(List<String> permissions, PermissionToken token);
}
