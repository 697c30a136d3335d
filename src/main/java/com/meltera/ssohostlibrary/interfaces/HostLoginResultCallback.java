/*
 * Receives the outcome of a host login: a HostToken on success, or an int error code.
 */
package com.meltera.ssohostlibrary.interfaces;

import com.meltera.ssohostlibrary.data.HostToken;

public interface HostLoginResultCallback {

    public void hostLoginSuccess(HostToken hostToken);

    public void hostLoginFailed(int error);
}
