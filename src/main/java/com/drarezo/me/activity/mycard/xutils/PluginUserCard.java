/*
 * Creates the MyCardBridge under the bridge name UserInfoUtil on registration and drops the
 * reference on unregistration, so it exists only between those calls.
 */
package com.drarezo.me.activity.mycard.xutils;

import ohos.ace.adapter.IArkUIXPlugin;
import ohos.ace.adapter.PluginContext;
import ohos.ace.adapter.capability.bridge.BridgePlugin;

public class PluginUserCard implements IArkUIXPlugin {
    public BridgePlugin myBridge = null;
    @Override
    public void onRegistry(PluginContext pluginContext) {

        myBridge = new MyCardBridge(pluginContext.getContext(), "UserInfoUtil", pluginContext.getBridgeManager());
    }

    @Override
    public void onUnRegistry(PluginContext pluginContext) {
        if(myBridge != null){
            myBridge = null;
        }
    }
}
