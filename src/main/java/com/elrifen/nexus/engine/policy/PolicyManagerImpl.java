package com.elrifen.nexus.engine.policy;

import app.policy.Policy;
import app.policy.PolicyProvider;
import com.elrifen.nexus.engine.NexusSdk;

/**
 * Policies as the native engine holds them (it saves them while activating and updates them on
 * DevicePolicyUpdated). Until NexusSdk has loaded the engine there is no policy to give.
 */
public final class PolicyManagerImpl implements PolicyProvider {

    private native Policy nativeGetPolicy(String name);

    @Override
    public Policy getPolicy(String name) {
        if (name == null || !NexusSdk.isInitialized()) {
            return null;
        }
        return nativeGetPolicy(name);
    }
}
