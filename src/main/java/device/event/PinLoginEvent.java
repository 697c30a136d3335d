package device.event;

/**
 * A credential request to the engine carrying a user name and a PIN.
 */
public class PinLoginEvent extends DeviceEvent {

    /** SlimEventType.SetUserCredentialReq */
    public static final int TYPE = 0x05;

    public final String key;

    public final String value;

    public PinLoginEvent(String key, String value) {
        super(TYPE, "KeyValueEvent");
        this.key = key;
        this.value = value;
    }
}
