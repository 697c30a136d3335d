/*
 * Plain holder for one interface's address, names, MTU and flags; `EMPTY` means no result.
 */
package app.network;

public class NetworkInfo2 {
	public static final NetworkInfo2 EMPTY = new NetworkInfo2();
	
    public String host;
    public String name;
    public String displayName;
    public int mtu;
    public int flags = 0;

    public NetworkInfo2() {
    	// Intentionally left blank.
    }
}
