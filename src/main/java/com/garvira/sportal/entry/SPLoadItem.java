/*
 * Serializable host, port and load triple; host starts null and both numbers start at zero.
 */
package com.garvira.sportal.entry;

import java.io.Serializable;

public class SPLoadItem implements Serializable {
    public static final long serialVersionUID = 9065386847863033955L;

    public String   host;
    public int      port;
    public int      load;
}
