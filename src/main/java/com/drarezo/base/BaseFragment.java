package com.drarezo.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The base of the app's fragments. Tips go through the host activity when it shows tips itself,
 * else through the fragment's own delegate.
 */
public class BaseFragment extends LifecycleFragment implements ITipsDialog {

    @Nullable
    private TipsDialogDelegate mDialogDelegate;

    /** The host's context and activity while the fragment is attached, else null. */
    @Nullable
    protected Context mContext;
    @Nullable
    protected FragmentActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
        mActivity = null;
    }

    /**
     * Back pressed while the fragment is shown.
     *
     * @return true when the fragment handled it
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The application's context: that of the host while attached, else the application itself.
     */
    @NonNull
    public Context getAppContext() {
        Context context = getContext();
        return context != null ? context.getApplicationContext() : BaseApplication.getInstance();
    }

    @Override
    public TipsDialogDelegate getTipsDialogDelegate() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ITipsDialog) {
            return ((ITipsDialog) activity).getTipsDialogDelegate();
        }
        if (mDialogDelegate == null) {
            mDialogDelegate = new TipsDialogDelegate(requireContext());
        }
        return mDialogDelegate;
    }

    @Nullable
    private ITipsDialog hostTips() {
        FragmentActivity activity = getActivity();
        return activity instanceof ITipsDialog ? (ITipsDialog) activity : null;
    }

    private void runOnUi(Runnable task) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        }
    }

    /** Runs the task on the UI thread while the fragment is attached; dropped once it is not. */
    public void runOnUiThread(Runnable task) {
        runOnUi(task);
    }

    @Override
    public void showLoading() {
        ITipsDialog host = hostTips();
        if (host != null) {
            host.showLoading();
        } else {
            runOnUi(() -> getTipsDialogDelegate().showLoading(true));
        }
    }

    @Override
    public void showLoading(boolean cancelable) {
        ITipsDialog host = hostTips();
        if (host != null) {
            host.showLoading(cancelable);
        } else {
            runOnUi(() -> getTipsDialogDelegate().showLoading(cancelable));
        }
    }

    @Override
    public void showLoading(@Nullable String msg, boolean cancelable) {
        ITipsDialog host = hostTips();
        if (host != null) {
            host.showLoading(msg, cancelable);
        } else {
            runOnUi(() -> getTipsDialogDelegate().showLoading(msg, cancelable));
        }
    }

    @Override
    public void showTips(int type, @Nullable String msg) {
        ITipsDialog host = hostTips();
        if (host != null) {
            host.showTips(type, msg);
        } else {
            runOnUi(() -> getTipsDialogDelegate().showTips(type, msg));
        }
    }

    @Override
    public void showTips(int type, @Nullable String msg, boolean cancelable) {
        ITipsDialog host = hostTips();
        if (host != null) {
            host.showTips(type, msg, cancelable);
        } else {
            runOnUi(() -> getTipsDialogDelegate().showTips(type, msg, cancelable));
        }
    }

    @Override
    public void showTips(int type, @Nullable String msg, long duration) {
        ITipsDialog host = hostTips();
        if (host != null) {
            host.showTips(type, msg, duration);
        } else {
            runOnUi(() -> getTipsDialogDelegate().showTips(type, msg, duration));
        }
    }

    @Override
    public void hideTipsDialog() {
        ITipsDialog host = hostTips();
        if (host != null) {
            host.hideTipsDialog();
        } else if (mDialogDelegate != null) {
            runOnUi(() -> mDialogDelegate.hideTipsDialog());
        }
    }

    @Override
    public boolean isShowing() {
        ITipsDialog host = hostTips();
        if (host != null) {
            return host.isShowing();
        }
        return mDialogDelegate != null && mDialogDelegate.isShowing();
    }
}
