// Stand-in for Dexter's (com.karumi:dexter) PermissionRequestErrorListener.
package com.karumi.dexter.listener;

import com.karumi.dexter.DexterError;

public interface PermissionRequestErrorListener {
    void onError(DexterError error);
}
