package app.violation;

import android.content.Context;

import com.obvivex.emmsdk.base.db.dao.ViolationDAOImpl;
import com.obvivex.emmsdk.base.model.ViolationModel;

import app.logging2.Logger;

/**
 * Writes a violation's new state (violating, compliant) back to the violation table.
 */
public final class ViolationRemover {
    private ViolationRemover() {
    }

    public static void removeViolation(Context context, ViolationModel violation) {
        if (violation == null) {
            return;
        }
        try {
            new ViolationDAOImpl(context).save(violation);
        } catch (Exception e) {
            Logger.logError("ViolationRemover", "update violation failed: " + e);
        }
    }
}
