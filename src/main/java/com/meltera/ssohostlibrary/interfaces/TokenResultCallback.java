/*
 * Receives an RPToken on success, or an int error code whose handler returns a boolean.
 */
package com.meltera.ssohostlibrary.interfaces;

import com.meltera.ssohostlibrary.data.RPToken;

public interface TokenResultCallback {

    public void getTokenSuccess(RPToken rpToken);

    public boolean getTokenFailed(int error);
}
