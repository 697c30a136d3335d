package device.report.request;

import java.util.List;

/**
 * One app as the status and traffic reports describe it: its identity and install times, its size
 * (startTime), its permissions (mobileIps), and its traffic, power and run figures.
 */
public class AppTrafficInfo {

    public String pkgName;
    public String name;
    public String versionName;
    public int versionCode;
    public int uid;
    public String path;

    /** The package size in bytes. */
    public long startTime;
    /** The first install time. */
    public long endTime;
    /** The last update time. */
    public long lastUsedTime;

    /** The permissions the app requests. */
    public List<String> mobileIps;

    /** Traffic, power, run time and exceptions are "0" until a vendor's figures fill them. */
    public String mobileSend = "0";
    public String mobileReceive = "0";
    public String wifiSend = "0";
    public String wifiReceive = "0";

    public double weight;
    public String powerConsumption = "0";
    public String runTime = "0";
    public String exceptionCount = "0";
}
