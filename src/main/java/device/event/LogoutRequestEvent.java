package device.event;

/**
 * A credential request without credentials: it ends the user's session (log out).
 */
public class LogoutRequestEvent extends DeviceEvent {

    /** SlimEventType.SetUserCredentialReq */
    public static final int TYPE = 0x05;

    public LogoutRequestEvent() {
        super(TYPE, "StartEvent");
    }
}
