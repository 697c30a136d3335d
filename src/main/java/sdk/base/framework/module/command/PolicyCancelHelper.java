package sdk.base.framework.module.command;

import android.content.Context;

import app.logging2.Logger;
import app.logging2.ProviderUris;

/**
 * Cancels a policy that the server sent under a flow number: the policy's history records and its
 * stored information are deleted, so it is no longer applied or reported.
 */
public final class PolicyCancelHelper {

    private PolicyCancelHelper() {
    }

    public static void cancelPolicy(Context context, String flowNum) {
        Logger.debug("PolicyCancelHelper", "cancel policy of flow num:" + flowNum);
        context.getContentResolver().delete(ProviderUris.POLICY_HISTORY, "FLOW_NUM=?", new String[] { flowNum });
        context.getContentResolver().delete(ProviderUris.POLICY_INFO, "FLOW_NUM=?", new String[] { flowNum });
    }
}
