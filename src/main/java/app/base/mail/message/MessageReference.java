package app.base.mail.message;

import com.melletix.k9.mail.Flag;

import java.io.Serializable;

/**
 * Points at one message: account uuid, folder name and server uid, with an optional flag (how it
 * was answered). Travels between screens as its identity string
 * "!:uuid:folder:uid[:flag]", each part Base64 (URL-safe) encoded.
 */
public class MessageReference implements Serializable {

    private static final char IDENTITY_VERSION = '!';
    private static final String SEPARATOR = ":";

    private final String accountUuid;
    private final String folderName;
    private final String uid;
    private final Flag flag;

    public MessageReference(String accountUuid, String folderName, String uid, Flag flag) {
        this.accountUuid = accountUuid;
        this.folderName = folderName;
        this.uid = uid;
        this.flag = flag;
    }

    /** The reference of an identity string, or null when the string is not one. */
    public static MessageReference parse(String identity) {
        if (identity == null || identity.length() < 2 || identity.charAt(0) != IDENTITY_VERSION) {
            return null;
        }
        String[] tokens = identity.substring(2).split(SEPARATOR, -1);
        if (tokens.length < 3) {
            return null;
        }
        String accountUuid = decode(tokens[0]);
        String folderName = decode(tokens[1]);
        String uid = decode(tokens[2]);
        Flag flag = null;
        if (tokens.length >= 4 && !tokens[3].isEmpty()) {
            try {
                flag = Flag.valueOf(tokens[3]);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return new MessageReference(accountUuid, folderName, uid, flag);
    }

    public String toIdentityString() {
        StringBuilder sb = new StringBuilder();
        sb.append(IDENTITY_VERSION).append(SEPARATOR)
                .append(encode(accountUuid)).append(SEPARATOR)
                .append(encode(folderName)).append(SEPARATOR)
                .append(encode(uid));
        if (flag != null) {
            sb.append(SEPARATOR).append(flag.name());
        }
        return sb.toString();
    }

    /** The same as {@link #toIdentityString()}. */
    public String toIdString() {
        return toIdentityString();
    }

    private static String encode(String s) {
        if (s == null) {
            return "";
        }
        return android.util.Base64.encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }

    private static String decode(String s) {
        if (s.isEmpty()) {
            return null;
        }
        return new String(android.util.Base64.decode(s, android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE),
                java.nio.charset.StandardCharsets.UTF_8);
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getUid() {
        return uid;
    }

    public Flag getFlag() {
        return flag;
    }

    public MessageReference withModifiedFlag(Flag newFlag) {
        return new MessageReference(accountUuid, folderName, uid, newFlag);
    }

    public boolean equals(String accountUuid, String folderName, String uid) {
        return eq(this.accountUuid, accountUuid) && eq(this.folderName, folderName) && eq(this.uid, uid);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageReference)) {
            return false;
        }
        MessageReference other = (MessageReference) o;
        return equals(other.accountUuid, other.folderName, other.uid);
    }

    @Override
    public int hashCode() {
        int result = accountUuid == null ? 0 : accountUuid.hashCode();
        result = 31 * result + (folderName == null ? 0 : folderName.hashCode());
        return 31 * result + (uid == null ? 0 : uid.hashCode());
    }

    @Override
    public String toString() {
        return "MessageReference{" + accountUuid + ", " + folderName + ", " + uid + ", " + flag + "}";
    }
}
