package app.base.mail.helper;

import com.drarezo.mail.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Who a reply goes to. A reply goes to the Reply-To addresses, or to the sender; a reply to all
 * adds the original To (as To) and Cc (as Cc) recipients. The account's own address is never
 * among them, and no address appears twice.
 */
public class ReplyToParser {

    public static class ReplyAddresses {
        public final Address[] toAddresses;
        public final Address[] ccAddresses;

        public ReplyAddresses(Address[] toAddresses, Address[] ccAddresses) {
            this.toAddresses = toAddresses;
            this.ccAddresses = ccAddresses;
        }
    }

    public ReplyAddresses parseReply(Message message, Account account) {
        List<Address> to = new ArrayList<>();
        addAll(to, replyTarget(message), account, null);
        return new ReplyAddresses(to.toArray(new Address[0]), new Address[0]);
    }

    public ReplyAddresses parseReplyAll(Message message, Account account) {
        List<Address> to = new ArrayList<>();
        List<Address> cc = new ArrayList<>();
        addAll(to, replyTarget(message), account, null);
        addAll(to, message.getRecipients(Message.RecipientType.TO), account, null);
        addAll(cc, message.getRecipients(Message.RecipientType.CC), account, to);
        return new ReplyAddresses(to.toArray(new Address[0]), cc.toArray(new Address[0]));
    }

    private static Address[] replyTarget(Message message) {
        Address[] replyTo = message.getReplyTo();
        return replyTo != null && replyTo.length > 0 ? replyTo : message.getFrom();
    }

    private static void addAll(List<Address> target, Address[] addresses, Account account, List<Address> exclude) {
        if (addresses == null) {
            return;
        }
        String own = account == null ? null : account.getEmail();
        for (Address address : addresses) {
            if (address == null || address.getAddress() == null) {
                continue;
            }
            if (own != null && own.equalsIgnoreCase(address.getAddress())) {
                continue;
            }
            if (contains(target, address) || (exclude != null && contains(exclude, address))) {
                continue;
            }
            target.add(address);
        }
    }

    private static boolean contains(List<Address> list, Address address) {
        for (Address a : list) {
            if (a.getAddress() != null && a.getAddress().equalsIgnoreCase(address.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
