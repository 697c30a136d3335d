package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.obvivex.emmsdk.R;

import app.activation.EmmCore;

/**
 * The client's cryptography: its secrets (passwords, ids) are AES-encrypted under the client's key,
 * which it shares with its device-management server (the server reads the passwords sent to it),
 * and ids are hashed.
 */
public final class CryptoUtil {

    public static byte[] localKey;

    private CryptoUtil() {
    }

    /** The client's key (obvivex_crypto_raw_key). */
    public static synchronized byte[] localKey() {
        if (localKey == null) {
            localKey = EmmCore.getAppContext().getString(R.string.obvivex_crypto_raw_key)
                    .getBytes(StandardCharsets.UTF_8);
        }
        return localKey;
    }

    /** The text AES-encrypted under the client's key, as Base64 of IV and ciphertext; null for null. */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(localKey(), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encrypt failed", e);
        }
    }

    /** The text encrypt made, or null when the input is empty or was not made by encrypt. */
    public static String decrypt(String sealed) {
        if (sealed == null || sealed.length() == 0) {
            return null;
        }
        try {
            byte[] in = Base64.decode(sealed.trim(), Base64.NO_WRAP);
            if (in.length <= 16) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(localKey(), "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(String plain) {
        return encrypt(plain);
    }

    /** SHA-256 of the text, as lower-case hex. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
