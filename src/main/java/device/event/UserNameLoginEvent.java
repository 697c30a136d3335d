package device.event;

/**
 * A credential request to the engine carrying the user name.
 */
public class UserNameLoginEvent extends DeviceEvent {

    /** SlimEventType.SetUserCredentialReq */
    public static final int TYPE = 0x05;

    public final String userName;

    public UserNameLoginEvent(String userName) {
        super(TYPE, "TokenEvent");
        this.userName = userName;
    }
}
