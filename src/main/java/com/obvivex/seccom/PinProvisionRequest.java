/*
 * Builds the JSON body for a PIN provision request from stored preferences. It fills in the host
 * id, a fresh random nonce, and an access token derived from the stored proxy credential, the
 * nonce and the proxy time. It also adds the nonce encrypted with the stored pin. Any exception is
 * logged and an empty string is returned in place of JSON.
 */
package com.obvivex.seccom;

import android.content.Context;

import com.google.gson.Gson;
import com.obvivex.seccom.accredit.model.EmmAccsReqModel;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PinProvisionRequest extends RequestBuilder2 {
    public String logTag = PinProvisionRequest.class.getSimpleName();

    public PinProvisionRequest(int type, RequestParams mRequestParams, Context mContext) {
        super(mRequestParams, mContext);
        // The type passed in is stored through setType on the builder.
        setType(type);
    }

    @Override
    public String buildRequestJson() {
        String mReqJson = "";

        try {
            // host id
            PreferenceHelper helper = PreferenceHelper.getInstance();
            EmmAccsReqModel model = new EmmAccsReqModel();
            model.hostId = helper.getString("hostId");

            // mobile accessToken
            model.nonce = RandomUtils.randomDigits();
            String proxyAccessCrdl = helper.getString("proxyAccessCrdl");
            // msg is the proxy time, a colon and the nonce; the same nonce also goes into the
            // encrypted provisionRequest field.
            String msg = ProxyAuthHelper.getProxyTime() + ":" + model.nonce;

            // tr access token
            model.proxyAccessToken = AccessTokenCrypto.buildAccessToken(proxyAccessCrdl, model.nonce, msg);

            // provision nonce
            String mEniPW = helper.getString("pincode");
            // encryption nonce by pin
            String mEnyNonce = DesUtils.encrypt(model.nonce, mEniPW);
            Logger.logDebug(logTag, "mEnyNonce :" + mEnyNonce + "-----");
            model.provisionRequest = mEnyNonce;
            // built Json
            mReqJson = NBSGsonInstrumentation.toJson(new Gson(), model);
            Logger.logDebug(logTag, "mReqJson built");
        } catch (Exception e) {
            Logger.logDebug(logTag, e.toString());
        }
        return mReqJson;
    }

}
