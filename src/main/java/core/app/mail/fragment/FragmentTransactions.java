package core.app.mail.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment transactions of the mail screens.
 */
public final class FragmentTransactions {

    private FragmentTransactions() {
    }

    /**
     * Puts the fragment into the container, in place of any fragment there. The commit allows a
     * saved state, as the mail list is also swapped on account changes that come while the
     * screen is in the background.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
