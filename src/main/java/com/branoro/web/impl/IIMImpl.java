package com.branoro.web.impl;

import android.os.RemoteException;

import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.im.api.type.DataFetchType;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.log.MLog;
import com.branoro.bean.MessageBuilder;
import com.branoro.bean.UserAppAccess;
import com.drarezo.util.BuildConfigHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM functions the web pages use: removing shared files of messages (the members of the
 * session are told with a "file removed" notice, and the local copies are marked removed) and the
 * ids of the user's groups.
 */
public class IIMImpl extends com.branoro.web.IIM.Stub {

    @Override
    public void deleteRemoteMsg(IMMessage[] messages, com.branoro.web.cb.IDeleteRemoteFileCallback callback) throws RemoteException {
        if (messages == null || messages.length == 0) {
            if (callback != null) {
                callback.onError("-1", "no message");
            }
            return;
        }
        try {
            boolean sent = MessageBuilder.notifyMsgBuilder()
                    .mids(messages)
                    .visible(false)
                    .subType(MessageType.SubType.MESSAGE_NOTIFICATION_GROUP_FILE_REMOVED)
                    .buildAndSend();
            if (!sent) {
                if (callback != null) {
                    callback.onError("-1", "not sent");
                }
                return;
            }
            for (IMMessage message : messages) {
                MessageManager.get().updateDeliveryState(message.getMid(), IMMessage.DeliveryState.FILE_REMOTE_DELETE.getState());
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            MLog.e(e);
            if (callback != null) {
                callback.onError("-1", e.getMessage());
            }
        }
    }

    @Override
    public void getListGroupId(com.branoro.web.cb.IGetTeamIdCallback callback) throws RemoteException {
        List<String> ids = new ArrayList<>();
        try {
            List<TeamInfo> teams = GroupManager.get().getTeams(DataFetchType.LOCAL);
            if (teams != null) {
                for (TeamInfo team : teams) {
                    ids.add(team.getTeam_id());
                }
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        if (callback != null) {
            callback.call(ids);
        }
    }

    /** The online (WPS) editing service is served at the API address. */
    @Override
    public String getOnLineEditUrl() throws RemoteException {
        return BuildConfigHelper.api();
    }

    @Override
    public UserAppAccess getImAppAccess() throws RemoteException {
        return UserAppAccess.getAccess();
    }
}
