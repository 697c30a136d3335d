package app.chat.impl;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.type.SidType;
import com.drarezo.im.api.utils.ImTextUtils;

import app.chat.core.KeyUtils;

/**
 * Sid forms: "uidA|uidB" (ids in order) for one-to-one chats, with "#appkey" added for a peer under
 * another app key; "team|uid" for the group notices; "service_no_" + id; "group_aid"; "sn_aid";
 * any other non-empty sid is a group (its team id).
 */
public class SidManagerImpl implements SidManager {

    public static final String CROSS_DOMAIN_SEPARATOR = "#";

    /** The delimiter between a uid and the app key of a peer under another app ("uid#appkey"). */
    public static String getDifferentAppSidDelimiter() {
        return CROSS_DOMAIN_SEPARATOR;
    }
    public static final String GROUP_AID = "group_aid";
    public static final String SN_AID = "sn_aid";
    public static final String SERVICE_NO_PREFIX = "service_no_";
    public static final String TEAM_NOTICE_KEY = "team";

    @Override
    public String getChatSid(String uid1, String uid2) {
        if (uid1 == null) uid1 = "";
        if (uid2 == null) uid2 = "";
        return uid1.compareTo(uid2) <= 0 ? KeyUtils.joinKey(uid1, uid2) : KeyUtils.joinKey(uid2, uid1);
    }

    @Override
    public String createUniqueSid(String sid, String fromAppKey, String toAppKey) {
        if (ImTextUtils.isEmpty(sid) || getType(sid) != SidType.CONTACT) {
            return sid;
        }
        String own = MIMClient.getAppKey();
        // the peer's app key is the one that is not ours
        String peer = ImTextUtils.equals(fromAppKey, own) ? toAppKey : fromAppKey;
        String original = getOriginalSid(sid);
        if (ImTextUtils.isEmpty(peer) || ImTextUtils.isEmpty(own) || ImTextUtils.equals(peer, own)) {
            return original;
        }
        return original + CROSS_DOMAIN_SEPARATOR + peer;
    }

    /** The app key of the sid's peer: the one after "#", else (a peer of this app) this app's own. */
    @Override
    public String getCrossDomainAppkey(String sid) {
        return isCrossDomain(sid) ? sid.substring(sid.lastIndexOf(CROSS_DOMAIN_SEPARATOR) + 1) : MIMClient.getAppKey();
    }

    private static boolean isCrossDomain(String sid) {
        return sid != null && sid.lastIndexOf(CROSS_DOMAIN_SEPARATOR) >= 0 && sid.contains(KeyUtils.getSeparator());
    }

    @Override
    public String getOriginalSid(String sid) {
        if (!isCrossDomain(sid)) {
            return sid;
        }
        return sid.substring(0, sid.lastIndexOf(CROSS_DOMAIN_SEPARATOR));
    }

    @Override
    public String getToId(String sid, String separator) {
        String original = getOriginalSid(sid);
        if (original == null) return null;
        int index = original.indexOf(separator);
        if (index < 0) {
            return original;
        }
        String first = original.substring(0, index);
        String second = original.substring(index + separator.length());
        return ImTextUtils.equals(first, MIMClient.getUsername()) ? second : first;
    }

    @Override
    public String getToId(String sid) {
        return getToId(sid, KeyUtils.getSeparator());
    }

    @Override
    public SidType getType(String sid) {
        if (ImTextUtils.isEmpty(sid)) {
            return SidType.CONTACT;
        }
        if (GROUP_AID.equals(sid)) {
            return SidType.GROUP_AID;
        }
        if (SN_AID.equals(sid)) {
            return SidType.SN_AID;
        }
        if (sid.startsWith(SERVICE_NO_PREFIX)) {
            return SidType.SERVICE_NO;
        }
        String separator = KeyUtils.getSeparator();
        int index = sid.indexOf(separator);
        if (index < 0) {
            return SidType.GROUPCHAT;
        }
        String first = sid.substring(0, index);
        String rest = sid.substring(index + separator.length());
        int cross = rest.lastIndexOf(CROSS_DOMAIN_SEPARATOR);
        String second = cross < 0 ? rest : rest.substring(0, cross);
        if (TEAM_NOTICE_KEY.equals(first)) {
            return SidType.GROUP_NOTICE;
        }
        if (first.equals(second)) {
            return SidType.FILE_TRANSFER;
        }
        return SidType.CONTACT;
    }

    @Override
    public boolean isGroupChat(String sid) {
        return getType(sid) == SidType.GROUPCHAT;
    }

    @Override
    public boolean isFileTransfer(String sid) {
        return getType(sid) == SidType.FILE_TRANSFER;
    }
}
