package app.base.mail.helper;

import android.text.TextUtils;

import com.melletix.k9.mail.Address;

/**
 * Addresses as the message header shows them: the names (or addresses) joined by ", ".
 */
public final class AddressFormatter {

    private AddressFormatter() {
    }

    public static CharSequence format(Address[] addresses, PreferenceStore preferenceStore) {
        if (addresses == null || addresses.length == 0) {
            return "";
        }
        boolean showName = preferenceStore == null || preferenceStore.isShowContactName();
        StringBuilder sb = new StringBuilder();
        for (Address address : addresses) {
            if (address == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            String personal = address.getPersonal();
            if (showName && !TextUtils.isEmpty(personal) && !"null".equals(personal)) {
                sb.append(personal);
            } else {
                sb.append(address.getAddress());
            }
        }
        return sb.toString();
    }
}
