// Stand-in for the FingerprintIdentify library (com.wei.android.lib.fingerprintidentify, not served by the registries
// reached here): only the members this app calls.
package com.wei.android.lib.fingerprintidentify.base;

/**
 * The fingerprint identifier's base: IdentifyListener is told how an identification ends.
 */
public abstract class BaseFingerprint {

    /** Told the outcome of a fingerprint identification. */
    public interface IdentifyListener {

        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
