/*
 * Member picking for audio/video chat: select-all for group members is supported and ignores
 * manage power, but is offered only when the whole group fits within the selection limit.
 */
package com.drarezo.contacts.choose.handler;

import androidx.annotation.NonNull;

import com.drarezo.contacts.choose.ChooseEnv;
import com.mobile.boe.R;

/**
 * @description 音视频
 */
public class AvChatSelectHandler extends SelectMemberHandler {
    public AvChatSelectHandler(@NonNull ChooseEnv env) {
        super(env);
    }

    @Override
    public boolean enableSelectAllGroupMember(int memberCount) {
        // If the limit were 9, a 9-member group allows select-all and a 10-member group does not.
        return memberCount <= env().maxSelectedCount();
    }

    @Override
    public String selectAllGroupMemberText() {
        return context().getString(R.string.messages_check_all);
    }

    @Override
    public boolean ignoreManagePower() {
        return true;
    }

    @Override
    public boolean supportSelectAllGroupMember() {
        return true;
    }
}
