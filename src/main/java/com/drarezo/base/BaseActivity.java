package com.drarezo.base;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;

import com.mobile.boe.R;

/**
 * The base of the app's screens: a title bar (the layout's own toolbar when
 * {@link #getToolbarId()} names one, else one added above the content when
 * {@link #hasActionbar()}), with a back button and the title of {@link #getActionBarTitle()}.
 *
 * @param <A> the application class the screen works with
 */
public class BaseActivity<A extends Application> extends TipsDialogActivity {

    @Nullable
    /** The application as the screen's application class; set as the screen is created. */
    protected A application;

    private Toolbar mToolbar;
    @Nullable
    private ActionMode mActionMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private TextView mTitleView;
    @Nullable
    private TextView mNavigationButton;
    @Nullable
    private TextView mSubtitleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        application = getApp();
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public A getApp() {
        return (A) getApplication();
    }

    /** The application, as the screen's application class. */
    public A getAppContext() {
        return getApp();
    }

    public Context getContext() {
        return this;
    }

    public BaseActivity<A> getActivity() {
        return this;
    }

    /** Whether the screen is resumed (in front of the user) now. */
    public boolean isResumedState() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /** The status bar's colour: the theme's colorPrimaryDark. */
    public int getStatusBarColor() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, value, true)) {
            return value.resourceId != 0 ? ContextCompat.getColor(this, value.resourceId) : value.data;
        }
        return getWindow().getStatusBarColor();
    }

    /** Dark status bar icons (for a light status bar) or light ones. */
    public void setWindowLightStatusBar(boolean light) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The status bar colour to use for a screen colour. A (near) white bar needs dark icons:
     * from API 23 they are switched on (and off again for a dark colour) and the colour is kept;
     * below API 23, where the icons stay white, a light grey is used instead so they stay visible.
     */
    public int compactWhiteBackgroundTxtColor(int color) {
        boolean light = ColorUtils.calculateLuminance(color) > 0.9;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setWindowLightStatusBar(light);
            return color;
        }
        return light ? Color.rgb(189, 189, 189) : color;
    }

    /**
     * Runs the action on the main thread after the delay; dropped when the screen is destroyed
     * first.
     *
     * @return whether the action was queued
     */
    public boolean postDelayed(Runnable action, long delayMillis) {
        return mainHandler.postDelayed(action, delayMillis);
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSupportActionModeStarted(@NonNull ActionMode mode) {
        super.onSupportActionModeStarted(mode);
        mActionMode = mode;
    }

    @Override
    public void onSupportActionModeFinished(@NonNull ActionMode mode) {
        super.onSupportActionModeFinished(mode);
        if (mActionMode == mode) {
            mActionMode = null;
        }
    }

    /**
     * Leaves the screen's multi-select (action) mode; screens with a selection mode of their
     * own override it to leave that too, and call super.
     */
    public void exitActionMode() {
        if (mActionMode != null) {
            ActionMode mode = mActionMode;
            mActionMode = null;
            mode.finish();
        }
    }

    /** Reports an unexpected error through the application, or logs it. */
    public void reportException(Throwable throwable) {
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).reportException(throwable);
        } else {
            Log.e(getClass().getSimpleName(), "unexpected error", throwable);
        }
    }

    /** Sets the status bar's colour where the system lets the app colour it. */
    public void setStatusBarColorPreLollipop(int color) {
        setStatusBarColor(color);
    }

    /** Removes the title bar's shadow. */
    public void disableToolbarElevation() {
        if (mToolbar != null) {
            ViewCompat.setElevation(mToolbar, 0);
        }
    }

    public int getToolbarSubtitleId() {
        return R.id.mc_base_toolbar_subtitle;
    }

    public void setToolbarSubtitle(@StringRes int subtitle) {
        setToolbarSubtitle(getString(subtitle));
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        setToolbarSubtitle(subtitle == null ? null : subtitle.toString());
    }

    /** Shows a second line under the title (hidden when empty). */
    public void setToolbarSubtitle(String subtitle) {
        if (mToolbar == null) {
            return;
        }
        if (mSubtitleView == null) {
            mSubtitleView = mToolbar.findViewById(getToolbarSubtitleId());
        }
        if (mSubtitleView == null) {
            mSubtitleView = new TextView(this);
            mSubtitleView.setId(getToolbarSubtitleId());
            mSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mSubtitleView.setTextColor(Color.GRAY);
            mSubtitleView.setSingleLine();
            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            mToolbar.addView(mSubtitleView, lp);
        }
        mSubtitleView.setText(subtitle);
        mSubtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    /** Whether the screen has a title bar. */
    public boolean hasActionbar() {
        return true;
    }

    /** The title's string resource, 0 for none. */
    @StringRes
    public int getActionBarTitle() {
        return 0;
    }

    /**
     * A layout of the screen's own to use as its bar (above the content), 0 for the base's
     * toolbar. Its toolbar is found by {@link #getToolbarId()}.
     */
    @LayoutRes
    public int getCustomActionBarLayout() {
        return 0;
    }

    /** The id of the toolbar in the screen's own layout, 0 when the base adds one. */
    public int getToolbarId() {
        return 0;
    }

    public int getToolbarTitleId() {
        return R.id.mc_base_toolbar_title;
    }

    /** Whether the screen can be closed by swiping from the edge. */
    public boolean isSupportSwipeBack() {
        return true;
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Nullable
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Nullable
    public TextView getNavigationButton() {
        return mNavigationButton;
    }

    public void setToolbarTitle(@StringRes int title) {
        setToolbarTitle(getString(title));
    }

    public void setToolbarTitle(CharSequence title) {
        // the screen's title as well, which onTitleChanged shows in the title view (Activity's
        // onPostCreate shows the screen's title there again)
        setTitle(title);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** A title set with setTitle after the toolbar is set up shows in the toolbar's title view. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        View content = view;
        if (hasActionbar() && getCustomActionBarLayout() != 0) {
            // The screen's own bar layout goes above the content; its toolbar is the view of
            // getToolbarId(), or the layout itself when that is a Toolbar.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            View bar = LayoutInflater.from(this).inflate(getCustomActionBarLayout(), root, false);
            root.addView(bar);
            View toolbar = getToolbarId() != 0 ? bar.findViewById(getToolbarId()) : null;
            if (toolbar == null && bar instanceof Toolbar) {
                toolbar = bar;
            }
            if (toolbar instanceof Toolbar) {
                mToolbar = (Toolbar) toolbar;
                setupToolbar(mToolbar);
            }
            view.setId(view.getId() == View.NO_ID ? R.id.mc_base_content : view.getId());
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            content = root;
        } else if (getToolbarId() != 0) {
            View toolbar = view.findViewById(getToolbarId());
            if (toolbar instanceof Toolbar) {
                mToolbar = (Toolbar) toolbar;
                setupToolbar(mToolbar);
            }
        } else if (hasActionbar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mToolbar = new Toolbar(this);
            mToolbar.setId(R.id.mc_base_toolbar);
            root.addView(mToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics())));
            view.setId(view.getId() == View.NO_ID ? R.id.mc_base_content : view.getId());
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setupToolbar(mToolbar);
            content = root;
        }
        super.setContentView(content, params);
        initStatusBar();
        afterCreateView(view);
    }

    /**
     * Colours the status bar as the screen's view is set; screens with a bar of their own
     * (translucent, full screen, light icons) override it.
     */
    public void initStatusBar() {
        setStatusBarColor(getStatusBarColor());
    }

    /** Called once the screen's view is set (with that view, without the base's bar). */
    public void afterCreateView(@Nullable View view) {
    }

    private void setupToolbar(Toolbar toolbar) {
        // the toolbar is the screen's action bar: it hosts the options menu of onCreateOptionsMenu;
        // the title and back button are the base's own views (initActionbar)
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        initActionbar(toolbar);
    }

    /**
     * Sets up the screen's toolbar: no insets, the centred title view (found by
     * {@link #getToolbarTitleId()} or added) with the screen's title, and the back button at the
     * start, hidden when {@link #hasBackButton()} says so. Subclasses that change the bar call
     * super first.
     */
    public void initActionbar(@NonNull Toolbar toolBar) {
        Toolbar toolbar = toolBar;
        toolbar.setContentInsetsAbsolute(0, 0);
        mTitleView = toolbar.findViewById(getToolbarTitleId());
        if (mTitleView == null) {
            mTitleView = new TextView(this);
            mTitleView.setId(getToolbarTitleId());
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            mTitleView.setTextColor(Color.BLACK);
            mTitleView.setSingleLine();
            toolbar.addView(mTitleView, new Toolbar.LayoutParams(Gravity.CENTER));
        }
        mNavigationButton = toolbar.findViewById(R.id.mc_base_toolbar_navigation);
        if (mNavigationButton == null) {
            mNavigationButton = new TextView(this);
            mNavigationButton.setId(R.id.mc_base_toolbar_navigation);
            mNavigationButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            mNavigationButton.setTextColor(Color.BLACK);
            mNavigationButton.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            mNavigationButton.setPadding(padding, 0, padding, 0);
            mNavigationButton.setText("\u2039");
            toolbar.addView(mNavigationButton, new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        }
        if (showNavigationText() != 0) {
            // the back arrow with the text beside it
            mNavigationButton.setText(showNavigationText());
            mNavigationButton.setCompoundDrawablesRelativeWithIntrinsicBounds(getNavigationIconDrawable(), null, null, null);
        } else if (getNavigationIconRes() != 0) {
            mNavigationButton.setText(null);
            mNavigationButton.setCompoundDrawablesRelativeWithIntrinsicBounds(getNavigationIconRes(), 0, 0, 0);
        }
        mNavigationButton.setOnClickListener(v -> onBackPressed());
        mNavigationButton.setVisibility(hasBackButton() ? View.VISIBLE : View.GONE);
        if (getActionBarTitle() != 0) {
            mTitleView.setText(getActionBarTitle());
        } else if (getTitle() != null) {
            mTitleView.setText(getTitle());
        }
    }

    private boolean isThemeTranslucent() {
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    /** The drawable of the toolbar's back button; 0 for the default arrow. */
    @DrawableRes
    public int getNavigationIconRes() {
        return 0;
    }

    /**
     * The back icon of the toolbar's navigation button: the drawable of
     * {@link #getNavigationIconRes()}, else the platform's back arrow. Screens that swap the
     * button's text for the icon (e.g. while a sub-page is shown) set it with this.
     */
    @Nullable
    public Drawable getNavigationIconDrawable() {
        int res = getNavigationIconRes() != 0 ? getNavigationIconRes() : androidx.appcompat.R.drawable.abc_ic_ab_back_material;
        return AppCompatResources.getDrawable(this, res);
    }

    /** A string resource shown beside the back arrow of the toolbar's navigation button; 0 for none. */
    @StringRes
    public int showNavigationText() {
        return 0;
    }

    /**
     * Called while the screen is dragged by the swipe-back layout: how far it has moved (0..1)
     * and the drag's state. Screens that must react (hide the keyboard, close a panel) override it.
     */
    public void onSwipeLayoutScroll(float percent, int state) {
    }

    /** Whether the toolbar shows the back button. */
    public boolean hasBackButton() {
        return true;
    }

    /** The title shown in the toolbar (the screen's title when there is no title view). */
    public CharSequence getToolbarTitle() {
        return mTitleView != null ? mTitleView.getText() : getTitle();
    }

    /**
     * Whether the screen stays translucent. A screen whose theme makes it translucent (so that
     * it can be swiped away over the one below) is made opaque once it is shown, which spares
     * drawing the screens below; screens that must stay see-through (picture viewer, meeting)
     * return true.
     */
    public boolean disableConvertActivityFromTranslucent() {
        return false;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!disableConvertActivityFromTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && isThemeTranslucent()) {
            setTranslucent(false);
        }
        if (mTitleView != null && getActionBarTitle() != 0) {
            mTitleView.setText(getActionBarTitle());
        }
    }
}
