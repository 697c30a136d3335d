/*
 * Team event callbacks. All are annotated for the main thread and default to no-ops, so
 * implementers override only what they need.
 */
package com.drarezo.im.api.listener;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamInfo;

import java.util.List;

public interface TeamListener extends ImListener {

    /**
     * 增加收藏群
     */
    @MainThread
    default void addStarGroup(@NonNull TeamInfo team){

    }

    /**
     * 取消收藏群
     */
    @MainThread
    default void removeStarGroup(@NonNull TeamInfo team){

    }

    @MainThread
    default void created(TeamInfo team) {

    }

    /**
     * Carries both the operator's name and nick along with the operator id, for display.
     */
    @MainThread
    default void dismissed(String teamId, String operatorId, String operatorName, String operatorNick) {

    }

    @MainThread
    default void infoChange(TeamInfo team) {

    }

    /**
     * Carries the joined team and the roomUpgradeNotice message together.
     */
    @MainThread
    default void p2pJoined(TeamInfo team,IMMessage roomUpgradeNotice) {

    }

    /**
     * quit and memberLeaved both take kicker fields, but memberLeaved adds the leaver's name.
     */
    @MainThread
    default void quit(String teamId, String leaverId, String whoKickId, String whoKickName) {

    }

    @MainThread
    default void memberLeaved(String teamId, String leaverId, String leaverName, String whoKickId, String whoKickName) {

    }

    /**
     * 成员变化
     */
    @MainThread
    default void membersAdded(List<String> idsAfterChange,String teamId,String operatorId,List<String> addedIds,List<String> removedIds) {

    }

    /**
     * Argument order is the new creator first, then the old one.
     */
    @MainThread
    default void creatorChange(String teamId,String newCreator,String oldCreator) {

    }
}
