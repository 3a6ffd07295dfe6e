package callbacks;

import com.karumi.dexter.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import logging.Logger;

/**
 * Error listener of a permission request. Mode 1 serves the profile's avatar permissions; the
 * request simply ends, so the error is only logged.
 */
public final class ErrorCallback implements PermissionRequestErrorListener {
    public final Object target;
    public final int mode;

    public ErrorCallback(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onError(DexterError error) {
        Logger.log("permission request error (mode " + mode + "): " + error);
    }
}
