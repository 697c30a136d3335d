/*
 * Turns Android network data into `NetworkInfo2` records. `fromInterface` fills in the names and
 * MTU for one interface. `getWifiInfo` and `getFirstUpAddress` locate an interface, let
 * `fromInterface` fill it, and then add the host address. `getActiveAccessPoint` picks one of
 * those two lookups from a connection-type number. `getMinMtu` scans all non-virtual interfaces.
 * Every failure is logged and produces the shared `EMPTY` record, or zero for the MTU.
 */
package app.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import device.status.Logger;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.Enumeration;

public class NetworkUtils2 {
    public static final String TAG = "b";
    
    public static NetworkInfo2 fromInterface(NetworkInterface ni) {
        NetworkInfo2 info = new NetworkInfo2();
        info.name = ni.getName();
        info.displayName = ni.getDisplayName();
        try {
            // If reading the MTU throws, `mtu` stays 0, and the record is still returned with its
            // names set.
            info.mtu = ni.getMTU();
        } catch (SocketException ex) {
            Logger.error(TAG, "unable to get MTU for " + info.name);
        }
        return info;
    }
    
    public static int getMinMtu() {
    	// `MAX_VALUE` acts as the "nothing seen" marker; for example, MTUs of 1500 and 1280 give
    	// 1280.
    	int minMtu = Integer.MAX_VALUE;
        try {
            for (Enumeration<NetworkInterface> i = NetworkInterface.getNetworkInterfaces(); i.hasMoreElements();) {
            	NetworkInterface ni = i.nextElement();
                if (!ni.isVirtual()) {
                    minMtu = Math.min(minMtu, ni.getMTU());
                }
            }
        } catch (SocketException ex) {
            Logger.error(TAG, "Unable to get host address.", ex);
        }
        // Returns 0 when no non-virtual interface was read; an exception partway through keeps the
        // minimum found so far.
        return minMtu != Integer.MAX_VALUE ? minMtu : 0;
    }
    
    public static NetworkInfo2 getWifiInfo(Context context) {
        Context appContext = context.getApplicationContext();
        WifiManager wm = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }
        byte[] ipByteArray = BigInteger.valueOf(ipAddress).toByteArray();

        try {
            InetAddress wifiAddress = InetAddress.getByAddress(ipByteArray);
            NetworkInterface wifi = NetworkInterface.getByInetAddress(wifiAddress);
            NetworkInfo2 wifiInfo2 = fromInterface(wifi);
            wifiInfo2.host = wifiAddress.getHostAddress();
            return wifiInfo2;
        } catch (SocketException | UnknownHostException e) {
            Logger.error(TAG, "Unable to get host address.");
        }
        // The shared `EMPTY` object is returned, so callers must not change its fields.
        return NetworkInfo2.EMPTY;
    }
    
    public static NetworkInfo2 getFirstUpAddress() {
        try {
            for (Enumeration<NetworkInterface> i = NetworkInterface.getNetworkInterfaces(); i.hasMoreElements();) {
            	NetworkInterface ni = i.nextElement();
                for (Enumeration<InetAddress> j = ni.getInetAddresses(); j.hasMoreElements();) {
                	InetAddress addr = j.nextElement();
                    // Loopback addresses are skipped, so only an address that reaches other hosts
                    // is reported.
                    if (!addr.isLoopbackAddress()) {
                        String hostAddress = addr.getHostAddress();
                        // IPv6 text forms always contain a colon and IPv4 forms never do, so this
                        // string test separates them.
                        boolean isIPv4 = !hostAddress.contains(":");
                        // The first address passing both checks wins, so the result depends on the
                        // order in which the system enumerates interfaces.
                        if (isIPv4 && ni.isUp()) {
                            NetworkInfo2 ni2 = fromInterface(ni);
                            ni2.host = hostAddress;
                            return ni2;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.error(TAG, "Unable to get host address.", ex);
        }
        return NetworkInfo2.EMPTY;
    }

	public static NetworkInfo2 getActiveAccessPoint(Context context, int connectionType) {
		Logger.verbose(TAG, "getActiveAccessPoint for connectionType: %d", connectionType);
		// 2 is Wi-Fi; 3, 4 and 5 take the first IPv4 interface that is up
		switch (connectionType) {
		case 2:
			return getWifiInfo(context);
		case 3:
		case 4:
		case 5:
			return getFirstUpAddress();
		default:
			// Any unlisted value is logged and yields `EMPTY`, never null.
			Logger.warn(TAG, "unsupported connectionType: %d", connectionType);
			return NetworkInfo2.EMPTY;
		}
	}
}
