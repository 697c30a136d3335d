package com.obvivex.emmsdk.component.ui;

/**
 * The restricted launcher under the name that is set as the preferred home activity (see
 * EmmInternal.setLauncherActivity and the Huawei default-launcher policy). It is LaunchActivity,
 * declared with the HOME category so the system can pick it.
 */
public class LauncherActivity extends LaunchActivity {
}
