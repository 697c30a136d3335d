package app.chat.core;

import com.drarezo.im.api.listener.ImListener;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.listener.ServiceNOMessageListener;
import com.drarezo.im.api.loader.SessionQuery;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.log.MLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects service-number messages from one receive pass so that listeners get them together, and
 * persists follow-up copies and per-session unread counts for offline ones.
 */
public class SnRecallBatch {
    public List<IMMessage> pendingMessages = new ArrayList<>();

    /**
     * Does nothing unless handleSNMessage queued something. `messages` are the raw offline
     * service-number messages collected alongside this batch.
     */
    public void dispatch(List<IMMessage> messages) {
        if (!pendingMessages.isEmpty()) {
            ListenerHub.get().listenersFor(MessageListener.class).all().forEachListener(listener -> {
                listener.serviceNo(pendingMessages);

                SnRecallBatch.this.executeSNData (messages);
            }) ;

        }
    }

    /**
     * Only the first registered ServiceNOMessageListener converts each message. A SQLException on
     * one message is logged and the loop moves on to the next.
     */
    public void executeSNData(List<IMMessage> insertMessages) {
        if (insertMessages != null && !insertMessages.isEmpty()) {
            final List<ImListener> listenerList = ListenerHub.get().listOf(ServiceNOMessageListener.class);
            MLog.e("ImSNUpdateRecall==========进来了executeSNData");
            if (listenerList != null && listenerList.size() > 0) {
                ServiceNOMessageListener serviceNoMessageListener = (ServiceNOMessageListener) listenerList.get(0);
                Iterator<IMMessage> iterator = insertMessages.iterator();
                while (iterator.hasNext()) {
                    IMMessage message = iterator.next();
                    IMMessage chatMessage = serviceNoMessageListener.dealServiceNo(message);
                    MLog.e("ImSNUpdateRecall==========此时MID："+chatMessage.getMid()+"   message 的MID："+message.getMid());
                    try {
                        MLog.e("ImSNUpdateRecall==========createOrUpdate");
                        MessageManager.get().createOrUpdate(chatMessage);
                        IMSession session = SessionQuery.decorate(SessionManager.get().query(message.getSId()));
                        // Each handled message lowers its session's unread count by one, never
                        // below zero (e.g. 1 becomes 0 and stays 0).
                        int unread = session.getUnread();
                        if (unread > 0) {
                            --unread;
                        }
                        session.setUnread(unread);
                        session.createOrUpdate();
                        session.notifyChanged();
                    } catch (SQLException e) {
                        MLog.e("ImSNUpdateRecall==========createOrUpdaten err:"+e.getMessage());
                    }
                }
            }
            // The pending list is emptied even when no listener is registered, so a batch is
            // dispatched at most once.
            pendingMessages.clear();

        }

    }

    public boolean addMessage(IMMessage imMessage) {
        return pendingMessages.add(imMessage);
    }
}
