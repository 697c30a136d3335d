package us.belrozo.mdm;

import com.belrozo.videobox.util.ZMPolicyDataHelper;

/**
 * The device-management policy of copying the meeting link when a meeting starts (policy 253,
 * which the meeting settings turn on and off). Off while the policy was never set.
 */
public final class AutoCopyMeetingLinkPolicy {

    private static final int POLICY_AUTO_COPY_MEETING_LINK = 253;

    private AutoCopyMeetingLinkPolicy() {
    }

    public static boolean isEnabled() {
        ZMPolicyDataHelper.BooleanQueryResult result = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(POLICY_AUTO_COPY_MEETING_LINK);
        return result.isSuccess() && result.getResult();
    }
}
