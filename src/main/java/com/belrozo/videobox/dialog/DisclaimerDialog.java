package com.belrozo.videobox.dialog;

import com.belrozo.videobox.fragment.DisclaimerFragment;

/**
 * The disclaimer shown as a dialog: the name a shown {@link DisclaimerFragment} goes by in its
 * activity's fragments.
 */
public class DisclaimerDialog extends DisclaimerFragment {
}
