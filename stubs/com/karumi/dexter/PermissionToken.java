// Stand-in for Dexter's (com.karumi:dexter) PermissionToken.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();
}
