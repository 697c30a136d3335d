/*
 * Registers a bridge plugin on the given channel and manager. It defines no methods of its own
 * beyond the inherited BridgePlugin behaviour.
 */
package com.drarezo.session.topic.xutils;

import android.content.Context;

import ohos.ace.adapter.capability.bridge.BridgeManager;
import ohos.ace.adapter.capability.bridge.BridgePlugin;

public class ConfigurationUtil extends BridgePlugin {
    public ConfigurationUtil(Context context, String channel, BridgeManager bridgeManager) {
        super(context, channel, bridgeManager);
    }
}
