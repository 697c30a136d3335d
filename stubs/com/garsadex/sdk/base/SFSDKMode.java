// Stand-in for the VPN vendor's UEM SDK: only the members this app calls.
package com.garsadex.sdk.base;

/** How the UEM SDK runs: the VPN, the VPN with the sandbox, switchable, or the sandbox alone. */
public enum SFSDKMode {
    MODE_VPN, MODE_VPN_SANDBOX, MODE_SUPPORT_MUTABLE, MODE_SANDBOX
}
