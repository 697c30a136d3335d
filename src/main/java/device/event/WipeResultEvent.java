package device.event;

/**
 * The answer to a wipe request: whether the data was wiped.
 */
public class WipeResultEvent extends DeviceEvent {

    /** SlimEventType.DeviceWipeDataResp */
    public static final int TYPE = 0x21;

    public final boolean value;

    public WipeResultEvent(boolean value) {
        super(TYPE, "DeviceWipeDataResp");
        this.value = value;
    }
}
