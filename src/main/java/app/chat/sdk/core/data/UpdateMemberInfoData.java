package app.chat.sdk.core.data;

import com.google.gson.annotations.SerializedName;
import com.drarezo.im.api.model.Member;

/**
 * Data of "updatememberinfo": a member's changed details in a group.
 */
public class UpdateMemberInfoData {

    @SerializedName("id")
    public String teamId;
    @SerializedName("member")
    public Member member;

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setMember(Member member) {
        this.member = member;
    }
}
