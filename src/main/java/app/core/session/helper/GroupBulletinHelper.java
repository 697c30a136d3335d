package app.core.session.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarezo.im.api.model.BulletinInfo;
import com.drarezo.im.api.model.Member;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.setting.GroupBulletinActivity;

/**
 * Opens a group's bulletin screen, to read the bulletin or to write it again. The role is the
 * user's role in the group (Member.OWNER "1", ADMIN "2", DEFAULT "3"): owners and admins may edit.
 */
public final class GroupBulletinHelper {

    private GroupBulletinHelper() {
    }

    /** Shows the group's current bulletin. */
    public static void show(Context context, String sid, String role) {
        Intent intent = intent(context, sid, role);
        intent.putExtra(GroupBulletinActivity.EDIT_MODE_EXTRA, false);
        context.startActivity(intent);
    }

    /** Opens the bulletin a chat message names; the screen shows the group's current bulletin. */
    public static void openBulletin(Context context, String sid, String bulletinId, String role) {
        show(context, sid, role);
    }

    /** Opens the editor to write the (recalled) bulletin bulletinId again. */
    public static void reEditBulletin(Context context, String sid, String bulletinId, String role) {
        Intent intent = intent(context, sid, role);
        intent.putExtra(GroupBulletinActivity.EDIT_MODE_EXTRA, true);
        BulletinInfo bulletin = new BulletinInfo();
        bulletin.setTeam_id(sid);
        bulletin.setAccount(MucSdk.uid());
        if (!TextUtils.isEmpty(bulletinId) && TextUtils.isDigitsOnly(bulletinId)) {
            try {
                bulletin.setBulletin_id(Integer.parseInt(bulletinId));
            } catch (NumberFormatException ignored) {
                // an id beyond int range stays 0
            }
        }
        intent.putExtra(GroupBulletinActivity.BULLETIN_EXTRA, bulletin);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String sid, String role) {
        Member member = new Member();
        member.setTeam_id(sid);
        member.setAccount(MucSdk.uid());
        member.setRole(TextUtils.isEmpty(role) ? Member.DEFAULT : role);
        Intent intent = new Intent(context, GroupBulletinActivity.class);
        intent.putExtra(GroupBulletinActivity.SID_EXTRA, sid);
        intent.putExtra(GroupBulletinActivity.MEMBER_EXTRA, member);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
