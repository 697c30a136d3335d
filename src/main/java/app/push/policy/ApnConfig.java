package app.push.policy;

/**
 * An APN pushed with a Samsung safe policy: the access point, its account, proxies and MMS
 * settings, the operator (mcc/mnc) and whether it becomes the current APN (current 1).
 */
public class ApnConfig {
    public String name;
    public String apn;
    public String server;
    public String username;
    public String type;
    public String password;
    public String mmsc;
    public String proxy;
    public int port;
    public String mcc;
    public String mnc;
    public int current;
    public String mmsProxy;
    public String mmsPort;
    public int authType;

    @Override
    public String toString() {
        return "ApnConfig[name=" + name + ", apn=" + apn + ", mcc=" + mcc + ", mnc=" + mnc + "]";
    }
}
