package device.event;

/**
 * A credential request to the engine carrying the user's name.
 */
public class NameLoginEvent extends DeviceEvent {

    /** SlimEventType.SetUserCredentialReq */
    public static final int TYPE = 0x05;

    public final String name;

    public NameLoginEvent(String name) {
        super(TYPE, "ErrorEvent");
        this.name = name;
    }
}
