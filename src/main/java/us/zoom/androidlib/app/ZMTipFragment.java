package us.zoom.androidlib.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.widget.ZMTip;

/**
 * A screen shown as a tip over the activity: the fragment's view is put into the bubble that
 * {@link #onCreateTip} makes, and the bubble is laid over the activity's content next to its
 * anchor. No tip (null) shows nothing.
 */
public abstract class ZMTipFragment extends ZMFragment {

    @Nullable
    private ZMTip mTip;

    @Nullable
    public abstract ZMTip onCreateTip(@NonNull Context ctx, android.view.LayoutInflater inflater,
                                      Bundle savedInstanceState);

    @Nullable
    public ZMTip getTip() {
        return mTip;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The view leaves the fragment's container: it is shown inside the tip only.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mTip = onCreateTip(activity, getLayoutInflater(), savedInstanceState);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (mTip == null || content == null) {
            return;
        }
        content.addView(mTip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final ZMTip tip = mTip;
        tip.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> tip.layoutToAnchor());
    }

    @Override
    public void onDestroyView() {
        if (mTip != null && mTip.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTip.getParent()).removeView(mTip);
        }
        mTip = null;
        super.onDestroyView();
    }

    /** Closes the tip: the fragment is removed from its activity. */
    public void dismiss() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
