// Stand-in for the HarmonyOS stage-model adapter activity: on Android it is a plain activity that hosts a page,
// which the screens that extend it fill themselves (they are their own LifecycleOwner); the page's bridges are
// kept by the activity's own bridge manager.
package ohos.stage.ability.adapter;

import android.app.Activity;

import ohos.ace.adapter.capability.bridge.BridgeManager;

public class StageActivity extends Activity {

    private final BridgeManager bridgeManager = new BridgeManager();

    private String instanceName;

    public BridgeManager getBridgeManager() {
        return bridgeManager;
    }

    /** Names the page instance ("bundle:module:ability:") that this activity hosts. */
    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
}
