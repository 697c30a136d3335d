package app.chat.im.filter;

import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImTextUtils;

/**
 * Drops chat messages sent to another user's sessions (neither from nor to the signed-in user)
 * in one-to-one chats, which reach a client only by mistake.
 */
public class OtherUserChatFilter implements MessageFilter {

    @Override
    public boolean isFiltered(IMMessage message) {
        if (message.getMessageType() != MessageType.MESSAGE_CHAT || !ImTextUtils.equals(message.getScene(), "p2p")) {
            return false;
        }
        String me = MIMClient.getUsername();
        return !ImTextUtils.isEmpty(me) && !ImTextUtils.equals(message.getFId(), me) && !ImTextUtils.equals(message.getToId(), me);
    }
}
