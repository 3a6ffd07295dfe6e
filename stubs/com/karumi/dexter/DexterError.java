// Stand-in for Dexter's (com.karumi:dexter) DexterError.
package com.karumi.dexter;

public enum DexterError {
    REQUEST_ONGOING,
    NO_PERMISSIONS_REQUESTED
}
