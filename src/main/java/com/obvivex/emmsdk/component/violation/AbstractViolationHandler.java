/*
 * Base for a single compliance rule check: check() asks the subclass for a description and a
 * verdict, then reports either a violation or a compliance. Each report runs on a new thread that
 * updates the violation's status, clears it through ViolationRemover, and sends a request built by
 * RequestFactory through AccountProcessor. Violation reporting also runs
 * ViolationHandlerUtil.handleViolations on the calling thread. The class lock guards
 * handleViolations and the strategy removal in restoreDefaultActions.
 */
package com.obvivex.emmsdk.component.violation;

import android.content.ContentValues;
import android.content.Context;

import com.obvivex.emmsdk.base.model.ProcessStrategyModel;
import com.obvivex.emmsdk.base.model.ViolationModel;
import com.obvivex.emmsdk.component.net.AccountProcessor;
import com.obvivex.emmsdk.component.net.response.info.ReplyInfo;

import app.logging2.Logger;
import device.report.request.RequestData;
import app.violation.ViolationHandlerUtil;
import app.violation.ViolationRemover;
import app.util.ComplianceHelper;
import app.util.RequestFactory;

import java.util.Iterator;
import java.util.List;

public abstract class AbstractViolationHandler {
    public List<ProcessStrategyModel> strategies;
    public Context context;
    public ViolationModel violation;
    public String description;

    public AbstractViolationHandler(Context context, ViolationModel violation, List<ProcessStrategyModel> strategies) {
        this.context = context;
        this.violation = violation;
        this.strategies = strategies;

    }

    /**
     * Leaves violation and strategies null; they must be assigned before check or either report
     * method, since those dereference violation.
     */
    public AbstractViolationHandler(Context context1) {
        context = context1;
    }

    /**
     * Removes every strategy whose process action id is 1 from the handler's own list, calling
     * ComplianceHelper.restoreAction once per removal, and skips null entries. The list is changed
     * in place through its iterator, so it must be modifiable. The class lock keeps this from
     * running alongside handleViolations in reportViolation.
     */
    public static void restoreDefaultActions(AbstractViolationHandler violationHandler) {
        if (violationHandler.strategies != null) {
            synchronized (AbstractViolationHandler.class) {
                Iterator<ProcessStrategyModel> iterator = violationHandler.strategies.iterator();
                while (iterator.hasNext()) {
                    ProcessStrategyModel processStrategyModel = iterator.next();
                    if (processStrategyModel != null) {

                        if (processStrategyModel.getProcess_action_id() == 1) {
                            Logger.logDebug("ViolationHandler", "ignore");
                            iterator.remove();
                            Logger.logDebug("ViolationHandler", "锁屏变合规，恢复动作默认执行完");
                            ComplianceHelper.restoreAction(violationHandler.context, 1);
                        }
                    }
                }
            }

        }
    }

    /**
     * initDescription runs first so that the log lines in both report methods include the
     * description.
     */
    public final void check() {
        initDescription();
        if (isViolation()) {
            reportViolation();
        } else {
            reportCompliance();
        }
    }

    public abstract void initDescription();

    public abstract boolean isViolation();

    /**
     * The worker thread and the handleViolations call below are not ordered against each other.
     * The thread marks the violation -1, clears it, then sends request 3117 unless the condition
     * id is 401.
     */
    public final void reportViolation() {
        Logger.logDebug("ViolationHandler", (description + " is  violation"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                violation.setViolation_status(-1);
                ViolationRemover.removeViolation(context, violation);
                // getViolationValue runs on the worker thread, so it sees subclass state as it is
                // when the thread reaches this line, not as it was when reportViolation was
                // called.
                String violationValue = getViolationValue();
                Logger.logDebug("ReportViolationInfoUtil", "上报违规信息");
                // 失联违规不上报
                if (401 != violation.getCondition_id()) {
                    AccountProcessor netClient = new AccountProcessor(context);
                    RequestData requestData = RequestFactory.create(3117);
                    ContentValues values = requestData.values;
                    values.put("VioliationId", "" + violation.getViolation_id());
                    values.put("ConditionType", "" + violation.getCondition_type());
                    values.put("ConditionId", "" + violation.getCondition_id());
                    values.put("ConditionValue", violation.getCondition_value());
                    values.put("ProcessStrategyId", "" + violation.getProcessstrategy_id());
                    values.put("ViolationValue", violationValue);
                    netClient.sendRequest(3117, requestData);
                }
            }
        }).start();
        synchronized (AbstractViolationHandler.class) {
            ViolationHandlerUtil.handleViolations(context, violation, strategies,"");
        }
    }

    /**
     * Only a status of 0 or -1 moves to 1 and triggers the restore steps; a status already at 1
     * skips them, but request 3116 is sent either way.
     */
    public final void reportCompliance() {
        Logger.logDebug("ViolationHandler", (description + "  is  compliance "));
        new Thread(new Runnable() {
            @Override
            public void run() {
                //如果当前规则 ，所检测的违规项，违规状态 是违规或者空
                if (violation.getViolation_status() == 0 ||
                        -1 == (violation.getViolation_status())) {
                    Logger.logDebug("ViolationHandler", (description + "is  compliance " +
                            ".The status is   the unknow or violations -- > the compliance"));
                    violation.setViolation_status(1);
                    ViolationRemover.removeViolation(context, violation);
                    AbstractViolationHandler.restoreDefaultActions(AbstractViolationHandler.this);
                    ComplianceHelper.restoreActions(context, strategies);
                }
                String conditionValue = getConditionValue();
                Logger.logDebug("ReportViolationInfoUtil", "上报合规信息");
                AccountProcessor netClient = new AccountProcessor(context);
                RequestData requestData = RequestFactory.create(3116);
                ContentValues values = requestData.values;
                values.put("VioliationId", "" + violation.getViolation_id());
                values.put("ConditionType", "" + violation.getCondition_type());
                values.put("ConditionId", "" + violation.getCondition_id());
                values.put("ConditionValue", violation.getCondition_value());
                values.put("ProcessStrategyId", "" + violation.getProcessstrategy_id());
                // The ViolationValue field carries getConditionValue here, not getViolationValue.
                values.put("ViolationValue", conditionValue);
                ReplyInfo replyInfo = netClient.sendRequest(3116, requestData);
                // For condition 401, the server result is logged when the reply and its operInfo
                // are present; other replies are not inspected.
                if (401 == violation.getCondition_id()) {
                    Logger.logDebug("ReportViolationInfoUtil", "失联合规上报");
                    if (replyInfo != null && replyInfo.operInfo != null) {
                        Logger.logDebug("ReportViolationInfoUtil", "失联合规上报结果" + replyInfo.operInfo.result);
                    }
                }
            }
        }).start();
    }

    /**
     * The default for both value hooks is null, which is put into the request values as is.
     */
    public String getViolationValue() {
        return null;
    }

    public String getConditionValue() {
        return null;
    }
}
