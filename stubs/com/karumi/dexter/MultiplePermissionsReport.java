// Stand-in for Dexter's (com.karumi:dexter) MultiplePermissionsReport.
package com.karumi.dexter;

/**
 * Counts only, where the library keeps per-permission response lists.
 */
public class MultiplePermissionsReport {
    public final int denied;
    public final int permanentlyDenied;

    public MultiplePermissionsReport(int denied, int permanentlyDenied) {
        this.denied = denied;
        this.permanentlyDenied = permanentlyDenied;
    }

    public boolean areAllPermissionsGranted() {
        return denied == 0;
    }

    public boolean isAnyPermissionPermanentlyDenied() {
        return permanentlyDenied > 0;
    }
}
