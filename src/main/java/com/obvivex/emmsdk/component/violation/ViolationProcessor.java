package com.obvivex.emmsdk.component.violation;

import android.content.Context;

import com.obvivex.emmsdk.base.db.dao.ProcessStrategyDAOImpl;
import com.obvivex.emmsdk.base.db.dao.ViolationDAOImpl;
import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.PushViolationModel;
import com.obvivex.emmsdk.base.model.ViolationModel;

import app.activation.EmmCore;
import app.db.schema.DaoFactory;
import app.logging2.Logger;

import java.util.List;

/**
 * Takes the compliance rules of a push (cmd 30): they replace the stored rules and their process
 * strategies, and the violation check is started again with them.
 */
public class ViolationProcessor {
    private static final String TAG = "ViolationProcessor";

    private final Context context;

    public ViolationProcessor(Context context) {
        this.context = context;
    }

    /** True when every rule and strategy was stored. */
    public boolean processViolationPush(List<PushViolationModel> violations) {
        if (violations == null) {
            return false;
        }
        ViolationDAOImpl violationDao = DaoFactory.getViolationDao(context);
        ProcessStrategyDAOImpl strategyDao = DaoFactory.getProcessStrategyDao(context);
        if (violationDao == null || strategyDao == null) {
            return false;
        }
        boolean stored = true;
        try {
            violationDao.clearAll();
            strategyDao.clearAll();
            for (PushViolationModel push : violations) {
                ViolationModel violation = new ViolationModel(push);
                if (violationDao.add(violation) < 0) {
                    stored = false;
                }
                if (push.processStrategyList != null) {
                    for (PushViolationModel.ProcessStrategy strategy : push.processStrategyList) {
                        ProcessStrategyModel model = new ProcessStrategyModel(violation.getViolation_id(),
                                violation.getProcessstrategy_id(), strategy);
                        if (strategyDao.add(model) < 0) {
                            stored = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "store violations error: " + e);
            stored = false;
        } finally {
            violationDao.close();
            strategyDao.close();
        }
        Logger.logDebug(TAG, "violations stored: " + stored + ", count " + violations.size());
        EmmCore.startViolationService();
        return stored;
    }
}
