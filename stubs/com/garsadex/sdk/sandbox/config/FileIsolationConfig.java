// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.sandbox.config;

/** File isolation: the policy's enableDistrustedFile value that lets distrusted files be opened. */
public class FileIsolationConfig {
    public static final int DISTRUSTED_FILE_ENABLED = 1;
}
