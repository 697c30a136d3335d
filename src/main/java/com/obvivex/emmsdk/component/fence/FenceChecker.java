package com.obvivex.emmsdk.component.fence;

import android.content.Context;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;

import app.device.monitor.GsonUtil;
import app.fence.FenceDao;
import app.fence.FenceHelper2;
import app.fence.handler.FenceHandler;
import app.fence.handler.GeoFenceHandler;
import app.fence.handler.MixFenceHandler;
import app.fence.handler.TimeFenceHandler;
import app.logging2.Logger;
import app.push.command.PushJsonUtil;

import java.util.List;

/**
 * Checks the stored fences against the current time and location. A fence whose in/out state
 * changed is applied through its handler (entering restricts, leaving restores) and its ACTIVED
 * flag is updated; an unchanged fence is left alone.
 */
public class FenceChecker {
    private static final String TAG = "FenceChecker";

    private final Context context;
    private final FenceDao fenceDao = new FenceDao();

    public FenceChecker(Context context) {
        this.context = context;
    }

    public final void checkTimeFence() {
        for (FenceModel model : fenceDao.getTimeFences(context)) {
            checkTime(model);
        }
    }

    public final void checkTimeFenceByFlow(String flowNum) {
        FenceModel model = fenceDao.getFenceByFlowNum(context, flowNum);
        if (model != null && !TextUtils.isEmpty(model.timeRule)) {
            checkTime(model);
        }
    }

    public final void checkGeoFence() {
        double[] location = FenceHelper2.getCurrentLocation();
        for (FenceModel model : fenceDao.getGeoFences(context)) {
            checkGeo(model, location);
        }
    }

    public final void checkGeoFenceByFlow(String flowNum) {
        double[] location = FenceHelper2.getCurrentLocation();
        FenceModel model = fenceDao.getFenceByFlowNum(context, flowNum);
        if (model != null && !TextUtils.isEmpty(model.geoRule)) {
            checkGeo(model, location);
        }
    }

    public final void checkMixFence() {
        double[] location = FenceHelper2.getCurrentLocation();
        for (FenceModel model : fenceDao.getMixFences(context)) {
            checkMix(model, location);
        }
    }

    public final void checkMixFenceByFlow(String flowNum) {
        double[] location = FenceHelper2.getCurrentLocation();
        FenceModel model = fenceDao.getFenceByFlowNum(context, flowNum);
        if (model != null && !TextUtils.isEmpty(model.mixRule)) {
            checkMix(model, location);
        }
    }

    private void checkTime(FenceModel model) {
        boolean inside = FenceHelper2.isInTimeFence(model.timeRule);
        PushModel pushModel = pushModelOf(model);
        pushModel.setTimeFence(policyOf(model.fenceInfo, "timeFencePolicy"));
        apply(model, inside, new TimeFenceHandler(context, pushModel));
    }

    /** location is {latitude, longitude}. */
    private void checkGeo(FenceModel model, double[] location) {
        boolean inside = FenceHelper2.isInGeoFences(model.geoRule, location[1], location[0]);
        PushModel pushModel = pushModelOf(model);
        pushModel.setGeoFence(policyOf(model.fenceInfo, "geoFencePolicy"));
        apply(model, inside, new GeoFenceHandler(context, pushModel));
    }

    /** A mix fence holds while both its time and its place hold. */
    private void checkMix(FenceModel model, double[] location) {
        boolean inside = false;
        FenceInfoModel rule = GsonUtil.jsonToBean(model.mixRule, FenceInfoModel.class);
        if (rule != null && rule.timeFence != null && rule.geoFence != null) {
            inside = FenceHelper2.isInTimeFence(GsonUtil.toJson(rule.timeFence))
                    && FenceHelper2.isInGeoFences(GsonUtil.toJson(rule.geoFence), location[1], location[0]);
        }
        PushModel pushModel = pushModelOf(model);
        pushModel.setMixFence(policyOf(model.fenceInfo, "mixFencePolicy"));
        apply(model, inside, new MixFenceHandler(context, pushModel));
    }

    private void apply(FenceModel model, boolean inside, FenceHandler handler) {
        if (inside == model.actived) {
            return;
        }
        Logger.logDebug(TAG, "fence " + model.flowNum + (inside ? " in" : " out"));
        int result = inside ? handler.processFenceIn() : handler.processFenceOut();
        Logger.logDebug(TAG, "fence " + model.flowNum + " result " + result);
        fenceDao.updatePolicyStatus(context, model.id, inside);
    }

    private static PushModel pushModelOf(FenceModel model) {
        PushModel pushModel = new PushModel();
        pushModel.setFlownum(model.flowNum);
        return pushModel;
    }

    /** The policy of that name, under "body" when the stored data has one, else at its top level. */
    private static String policyOf(String fenceInfo, String tag) {
        String body = PushJsonUtil.getStringByTag(fenceInfo, "body");
        return PushJsonUtil.getStringByTag(TextUtils.isEmpty(body) ? fenceInfo : body, tag);
    }
}
