// Stand-in for the SSL-VPN vendor SDK: only the members this app calls.
package com.garsadex.ssl;

/** The VPN client could not be set up. */
public class SFException extends Exception {
    public SFException(String message) {
        super(message);
    }
}
