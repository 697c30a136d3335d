package h.b0.f.a;

import app.activation.SdkApiImpl;

/**
 * The state of the SDK's secure communication as the preferences' database mirror asks it (by name,
 * SharedPreferenceDbManager.isSecInitialized): done once the SDK's init has set it up, whose key the
 * mirror's database opens with.
 */
public final class l {

    private l() {
    }

    static boolean isInit() {
        return SdkApiImpl.isInitialized();
    }
}
