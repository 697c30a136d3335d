package app.vpn.profile;

import android.content.Context;

import com.obvivex.emmsdk.component.vpn.VpnTypeEnums;

import app.vpn.AesRawKey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A saved VPN profile. The profiles file holds, for each profile, its VpnTypeEnums, the profile object
 * itself (without its password) and then the password, AES-128 encrypted with the app's raw key
 * ({@link AesRawKey}), as a byte array (null when no password was kept).
 */
public abstract class VpnProfileBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String server;
    private String username;
    private transient byte[] encryptedPassword;
    protected transient Context context;

    /**
     * An empty profile of the class that stands for the given type: L2TP runs over IPsec, L3VPN is the
     * gateway's own tunnel, and PPTP profiles are kept as SSL profiles.
     */
    public static VpnProfileBase create(VpnTypeEnums type, Context context) {
        VpnProfileBase profile;
        switch (type) {
            case L2TP:
                profile = new IpsecVpnProfile();
                break;
            case L3VPN:
                profile = new L3VpnProfile();
                break;
            case PPTP:
            default:
                profile = new SslVpnProfile();
                break;
        }
        profile.context = context;
        return profile;
    }

    /** The class whose saved objects this profile can be read from. */
    public Class<? extends VpnProfileBase> getProfileClass() {
        return getClass();
    }

    /**
     * Takes the settings of the saved profile object, then reads its encrypted password, which follows
     * it in the stream.
     */
    public void readFrom(Object saved, ObjectInputStream in) throws IOException, ClassNotFoundException {
        VpnProfileBase source = (VpnProfileBase) saved;
        id = source.id;
        name = source.name;
        server = source.server;
        username = source.username;
        encryptedPassword = (byte[]) in.readObject();
    }

    public String getId() {
        return id;
    }

    /**
     * Decrypted on demand: the profiles are read before the raw key is loaded. Null when no password
     * was kept or it cannot be decrypted.
     */
    public String getPassword() {
        if (encryptedPassword == null || AesRawKey.rawKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesRawKey.rawKey, "AES"));
            return new String(cipher.doFinal(encryptedPassword), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + id + ", name=" + name + ", server=" + server + "}";
    }
}
