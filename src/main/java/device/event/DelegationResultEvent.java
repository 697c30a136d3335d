package device.event;

/**
 * The outcome of a provisioning delegation: its code (0 success), and the title and text to show.
 */
public class DelegationResultEvent extends DeviceEvent {

    /** SlimEventType.DeviceDelegationResp */
    public static final int TYPE = 0x13;

    public int code = -1;

    public String title;

    public String body;

    public DelegationResultEvent() {
        super(TYPE, "SettingEvent");
    }
}
