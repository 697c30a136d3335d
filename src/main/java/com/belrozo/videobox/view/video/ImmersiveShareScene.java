/*
 * A share scene that holds a share user string and, on every active-state change, replaces it with
 * the current share unit's user when a share unit is set.
 */
package com.belrozo.videobox.view.video;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ShareUnit;

public final class ImmersiveShareScene extends ShareSceneBase {
    @NonNull
    public String shareUser = "";

    public ImmersiveShareScene(@NonNull SceneHost sceneHost) {
        super(sceneHost);
    }

    @Override
    public final void onReset() {
    }

    @NonNull
    private String getShareUser() {
        return this.shareUser;
    }

    public final void setShareUser(@NonNull String str) {
        this.shareUser = str;
    }

    @Override
    public final void onActiveChanged(boolean z) {
        // The base handling runs first; with no share unit, the previous user string is kept.
        super.onActiveChanged(z);
        ShareUnit shareUnit = this.shareUnit;
        if (shareUnit != null) {
            setShareUser(shareUnit.getUser());
        }
    }
}
