/*
 * Copies a server MsgList into the app's MessageList model. The total and unread counts carry
 * over, and each MsgInfo becomes a MessageInfo in the same order, with its sender placed in title
 * and its string status turned into an enum.
 */
package app.message.fetch;

import app.control.model.MessageList;

import com.obvivex.emmsdk.api.model.MessageInfo;
import com.obvivex.emmsdk.component.net.response.info.MsgInfo;
import com.obvivex.emmsdk.component.net.response.info.MsgList;

import java.util.List;

public final class MessageListConverter {
    public static MessageList convert(MsgList source) {
        MessageList target = new MessageList();

        target.total = source.totalCount;
        target.unread = source.totalUnreadCount;

        // Populate MessageList
        List<MsgInfo> messageInfos = source.msgList;
        // A null msgList still yields a MessageList with the counts set and no messages added.
        if (messageInfos != null) {
            for (MsgInfo messageInfo : messageInfos) {
                MessageInfo message = new MessageInfo();
                message.id = messageInfo.id;
                message.uuid = messageInfo.uuid;
                message.body = messageInfo.body;
                message.date = messageInfo.date;
                message.title = messageInfo.from;
                // Status "1" maps to READ and "10" to DELETED; any other string, such as "0",
                // falls to UNREAD.
                if (messageInfo.status.equals("1")) {
                    message.status = MessageInfo.MessageStatus.READ;
                } else if (messageInfo.status.equals("10")) {
                    message.status = MessageInfo.MessageStatus.DELETED;
                } else {
                    message.status = MessageInfo.MessageStatus.UNREAD;
                }

                target.messages.add(message);
            }
        }

        return target;
    }
}
