package device.event;

/**
 * A credential request to the engine carrying the hash of the user's PIN.
 */
public class PinHashLoginEvent extends DeviceEvent {

    /** SlimEventType.SetUserCredentialReq */
    public static final int TYPE = 0x05;

    public final String pinHash;

    public PinHashLoginEvent(String pinHash) {
        super(TYPE, "TextEvent");
        this.pinHash = pinHash;
    }
}
