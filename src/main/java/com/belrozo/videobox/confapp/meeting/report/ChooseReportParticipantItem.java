package com.belrozo.videobox.confapp.meeting.report;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.view.ParticipantListItem;

/**
 * A participant one may report, as the report's list shows them.
 */
public class ChooseReportParticipantItem extends ParticipantListItem {

    public ChooseReportParticipantItem(CmmUser user) {
        super(user);
    }
}
