package com.drarezo.session.roaming;

import com.mobile.boe.R;

import io.reactivex.functions.Consumer;

/**
 * The result of recalling a file message of {@link RoamingFileFragment}: on success the list is
 * queried again (without the recalled file), else the failure is shown.
 */
public class RoamingFileDeleteConsumer implements Consumer<Boolean> {

    public final RoamingFileFragment fragment;

    public RoamingFileDeleteConsumer(RoamingFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean success) throws Exception {
        if (!fragment.isAdded()) {
            return;
        }
        if (Boolean.TRUE.equals(success)) {
            fragment.search(fragment.getArguments());
        } else {
            fragment.showTips(3, fragment.getString(R.string.p_session_msg_recalled_failed));
        }
    }
}
