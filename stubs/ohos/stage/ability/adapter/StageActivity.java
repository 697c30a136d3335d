// Stand-in for the HarmonyOS stage-model adapter activity: on Android it is an ordinary activity
// that hosts a page, which the screens that extend it fill themselves.
package ohos.stage.ability.adapter;

import androidx.fragment.app.FragmentActivity;

public class StageActivity extends FragmentActivity {
}
