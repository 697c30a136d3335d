/*
 * Provides a placeholder view that shows an icon, a tip text and an optional button for one of
 * seven numbered states, and that can take the place of a content view. The constructor reads
 * per-state tips and icons from style attributes into stateBundleMap, builds the three children in
 * a packed vertical chain, and shows the state from the attributes through setState. bindTarget
 * wraps a target view and a new instance in a FrameLayout so that the two overlap. The overridden
 * setVisibility keeps the target opposite to this view, and the adapter bindings drive that
 * visibility from the item count.
 */
package com.drarezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.ui.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class McEmptyLayout extends ConstraintLayout {

    /**
     * When true, setVisibility leaves targetView untouched; only requestShowTargetView sets it,
     * and no method here clears it.
     */
    public boolean alwaysShowTargetVisible = false;

    public final AppCompatImageView iconView;
    public final TextView tipView;
    public final McButton button;
    public final ConstraintSet internalSet;

    /**
     * Maps each state constant to the tip and icon shown for it; the constructor fills all seven
     * entries, and setStateAppearance edits these same objects in place.
     */
    public final ArrayMap<Integer, Bundle> stateBundleMap;

    /**
     * Can hold a number with no entry in stateBundleMap; setState still stores it, and
     * onSaveInstanceState persists it.
     */
    public int mState;
    public OnShowListener mOnShowListener;
    /**
     * Set by bindTarget or setTarget; while null, setVisibility changes only this view.
     */
    public View targetView;

    public McEmptyLayout(Context context) {
        this(context, null);
    }

    public McEmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.McEmptyLayoutStyle);
    }

    public McEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values come from attrs first, then the theme style named by defStyleAttr, then the
        // fallback style resource.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.McEmptyLayout, defStyleAttr, R.style.MCUI_Widget_EmptyLayout);
        int iconNoContent = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIconNoContent, 0);
        int iconFetchError = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIconError, 0);
        int iconNetworkError = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIconNetworkError, 0);
        int iconNoSearchData = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIconNoData, 0);
        int icon404Error = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIcon404Error, 0);
        int iconWarning = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIconWarning, 0);
        int iconLoading = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIconLoading, 0);
        int iconTintColorList = array.getResourceId(R.styleable.McEmptyLayout_McEmptyLayoutIconTint, 0);

        String tipNoContent = array.getString(R.styleable.McEmptyLayout_McEmptyLayoutTipNoContent);
        String tipFetchError = array.getString(R.styleable.McEmptyLayout_McEmptyLayoutTipError);
        String tipNetworkError = array.getString(R.styleable.McEmptyLayout_McEmptyLayoutTipNetworkError);
        String tipNoSearchData = array.getString(R.styleable.McEmptyLayout_McEmptyLayoutTipNoData);
        String tip404Error = array.getString(R.styleable.McEmptyLayout_McEmptyLayoutTip404Error);
        String tipWarning = array.getString(R.styleable.McEmptyLayout_McEmptyLayoutTipWarning);
        String tipLoading = array.getString(R.styleable.McEmptyLayout_McEmptyLayoutTipLoading);

        int tipMarginTop = array.getDimensionPixelSize(R.styleable.McEmptyLayout_McEmptyLayoutTipMargin, 0);
        int buttonMarginTop = array.getDimensionPixelSize(R.styleable.McEmptyLayout_McEmptyLayoutButtonMargin, 0);

        int tipTextColor = array.getColor(R.styleable.McEmptyLayout_android_textColor, Color.BLACK);
        float tipTextSize = array.getDimension(R.styleable.McEmptyLayout_android_textSize, 14);

        // An absent attribute gives 0, which is STATE_NO_CONTENT.
        mState = array.getInteger(R.styleable.McEmptyLayout_McEmptyLayoutButtonState, 0);
        // Every attribute is read into locals before recycle, because the TypedArray cannot be
        // used afterwards.
        array.recycle();

        // The map is filled before the setState call at the end of the constructor, which looks
        // its entries up.
        stateBundleMap = new ArrayMap<>();
        stateBundleMap.put(STATE_NO_CONTENT, new Bundle(tipNoContent, iconNoContent));
        stateBundleMap.put(STATE_ERROR, new Bundle(tipFetchError, iconFetchError));
        stateBundleMap.put(STATE_NETWORK_ERROR, new Bundle(tipNetworkError, iconNetworkError));
        stateBundleMap.put(STATE_NO_DATA, new Bundle(tipNoSearchData, iconNoSearchData));
        stateBundleMap.put(STATE_404_ERROR, new Bundle(tip404Error, icon404Error));
        stateBundleMap.put(STATE_WARNING, new Bundle(tipWarning, iconWarning));
        stateBundleMap.put(STATE_LOADING, new Bundle(tipLoading, iconLoading));

        iconView = new AppCompatImageView(getContext());
        iconView.setId(R.id.mc_empty_layout_icon);
        // The tint is applied only when a colour list resource was given; otherwise the icon keeps
        // its own colours.
        if (iconTintColorList != 0)
            ImageViewCompat.setImageTintList(iconView, ContextCompat.getColorStateList(getContext(), iconTintColorList));
        addView(iconView);

        tipView = new TextView(getContext());
        tipView.setId(R.id.mc_empty_layout_tip);
        tipView.setTextColor(tipTextColor);
        // The size is applied in raw pixels, so the fallback of 14 means 14 px, not 14 sp.
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        addView(tipView);

        button = new McButton(getContext());
        button.setId(R.id.mc_empty_layout_button);
        addView(button);

        // These limits cap the wrap-content icon, so a large drawable is scaled down rather than
        // pushing the tip and button out of view.
        int iconViewMaxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.mc_px_180);
        int iconViewMaxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.mc_px_140);

        internalSet = new ConstraintSet();

        internalSet.constrainMaxWidth(iconView.getId(), iconViewMaxWidth);
        internalSet.constrainMaxHeight(iconView.getId(), iconViewMaxHeight);

        internalSet.constrainWidth(iconView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        internalSet.constrainHeight(iconView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        internalSet.connect(iconView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        internalSet.connect(iconView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        internalSet.connect(iconView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        // The icon's bottom linked to the tip's top, and the tip's top linked back to the icon,
        // form the two-way links that a chain needs.
        internalSet.connect(iconView.getId(), ConstraintSet.BOTTOM, tipView.getId(), ConstraintSet.TOP);

        internalSet.constrainWidth(tipView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        internalSet.constrainHeight(tipView.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        internalSet.connect(tipView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        internalSet.connect(tipView.getId(), ConstraintSet.TOP, iconView.getId(), ConstraintSet.BOTTOM, tipMarginTop);
        internalSet.connect(tipView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        internalSet.connect(tipView.getId(), ConstraintSet.BOTTOM, button.getId(), ConstraintSet.TOP);

        internalSet.constrainWidth(button.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        internalSet.constrainHeight(button.getId(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        internalSet.connect(button.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        internalSet.connect(button.getId(), ConstraintSet.TOP, tipView.getId(), ConstraintSet.BOTTOM, buttonMarginTop);
        internalSet.connect(button.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        internalSet.connect(button.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        // Packed style keeps icon, tip and button together as one block centred vertically in this
        // layout. The margins tipMarginTop and buttonMarginTop set the only gaps inside that
        // block.
        internalSet.addToVerticalChain(iconView.getId(), ConstraintSet.PARENT_ID, tipView.getId());
        internalSet.setVerticalChainStyle(iconView.getId(), ConstraintSet.CHAIN_PACKED);

        // The button starts hidden; showButton changes this entry and applies the whole set again.
        internalSet.setVisibility(button.getId(), ConstraintSet.GONE);

        setConstraintSet(internalSet);

        // A fixed id is given only when none was set, so a view state saved under this id can be
        // restored.
        if (getId() == NO_ID) {
            setId(R.id.mc_empty_layout);
        }

        setState(mState);
    }

    /**
     * Returns the McEmptyLayout among the parent's children if there is one; otherwise it wraps
     * the target. Example: on the first call the original parent holds no McEmptyLayout, so a
     * wrapper is built. On a second call for the same target, the parent is now that wrapper and
     * the existing instance is returned.
     */
    @NonNull
    public static McEmptyLayout bindTarget(View targetView) {
        // Throws on a null target and on a target without a ViewGroup parent, so the view must
        // already be attached to a parent.
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        ViewParent targetParentView = targetView.getParent();
        if (!(targetParentView instanceof ViewGroup)) {
            throw new IllegalStateException("targetView must have a parent");
        }
        ViewGroup parent = (ViewGroup) targetParentView;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof McEmptyLayout) {
                return (McEmptyLayout) child;
            }
        }
        McEmptyLayout emptyLayout = new McEmptyLayout(targetView.getContext());
        emptyLayout.targetView = targetView;
        // Index and layout params are read before removeView, so that the wrapper takes the
        // target's exact place and size.
        int index = parent.indexOfChild(targetView);
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        parent.removeView(targetView);
        FrameLayout wrapper = new FrameLayout(targetView.getContext());
        // The target is added first and the empty layout second, so in the FrameLayout the empty
        // layout is drawn over the target.
        wrapper.addView(targetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wrapper.addView(emptyLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inside a RelativeLayout, sibling rules refer to views by id, so the wrapper takes the
        // target's id to keep those rules pointing at it.
        if (parent instanceof RelativeLayout) {
            wrapper.setId(targetView.getId());
        }
        // With a RefreshLayout parent the wrapper goes through setRefreshContent, so the saved index and
        // params are not used on that path.
        if (parent instanceof RefreshLayout) {
            ((RefreshLayout) parent).setRefreshContent(wrapper);
        } else {
            parent.addView(wrapper, index, lp);
        }
        // Because targetView is already set, hiding this view here also sets the target to VISIBLE
        // through the overridden setVisibility.
        emptyLayout.setVisibility(GONE);
        return emptyLayout;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a SavedState written by onSaveInstanceState is unpacked. Only the state number is
        // restored; tips and icons changed by setStateAppearance are not in the saved data.
        if (state instanceof SavedState) {
            SavedState bs = (SavedState) state;
            super.onRestoreInstanceState(bs.getSuperState());
            mState = bs.mState;
            // Calling setState again refreshes the icon and tip, because the constructor showed
            // the state taken from the attributes.
            setState(mState);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState bs = new SavedState(superState);
        bs.mState = mState;

        return bs;
    }

    public McEmptyLayout padding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
        return this;
    }


    /**
     * 使空布局在{@link #bindTarget}方法调用后挡住绑定的target view，不受{@link View#setVisibility}的影响。
     */
    public McEmptyLayout requestShowTargetView() {
        // Once set, later setVisibility calls leave the bound target's own visibility as it is.
        alwaysShowTargetVisible = true;
        return this;
    }

    /**
     * 调整显示的宽高。
     */
    public McEmptyLayout resize(int width, int height) {
        // Needs existing layout params; after bindTarget they are the FrameLayout params set when
        // the view was added to the wrapper.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
        return this;
    }

    public McEmptyLayout bindAdapter(final Adapter adapter) {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Visibility is changed only when it differs, so the OnShowListener fires only on
                // real transitions. Nothing happens until the adapter first reports a change.
                if (adapter.getCount() == 0) {
                    if (getVisibility() != VISIBLE)
                        setVisibility(VISIBLE);
                } else {
                    if (getVisibility() != GONE)
                        setVisibility(GONE);
                }
            }
        });
        return this;
    }

    public McEmptyLayout bindAdapter(final RecyclerView.Adapter adapter) {
        // Range notifications are routed to onChanged by SimpleAdapterDataObserver. Unlike the
        // Adapter version, this one calls setVisibility on every notification, so the listener
        // fires each time.
        adapter.registerAdapterDataObserver(new SimpleAdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
        return this;
    }

    public void setStateAppearance(int state, @DrawableRes int extraIconId) {
        setStateAppearance(state, ContextCompat.getDrawable(getContext(), extraIconId));
    }

    public void setStateAppearance(int state, @StringRes int extraTipId, @DrawableRes int extraIconId) {
        setStateAppearance(state, extraTipId, ContextCompat.getDrawable(getContext(), extraIconId));
    }

    public void setStateAppearance(int state, Drawable icon) {
        // An unknown state changes nothing, including mState. A known state has its bundle updated
        // and is then switched to, so this also changes what is displayed.
        Bundle bundle = stateBundleMap.get(state);
        if (bundle != null) {
            bundle.iconDrawable = icon;
            setState(state);
        }
    }

    public void setStateAppearance(int state, @StringRes int extraTipId, Drawable icon) {
        Bundle bundle = stateBundleMap.get(state);
        if (bundle != null) {
            // Both the tip and the icon are replaced; a null drawable clears the icon for that
            // state.
            bundle.tip = getContext().getString(extraTipId);
            bundle.iconDrawable = icon;
            setState(state);
        }
    }

    public void setStateAppearance(int state, String tip) {
        Bundle bundle = stateBundleMap.get(state);
        if (bundle != null) {
            bundle.tip = tip;
            setState(state);
        }
    }

    /**
     * Example: setState(9) sets mState to 9 but finds no bundle, so the icon and tip keep showing
     * the previous state.
     */
    public final void setState(int state) {
        mState = state;
        Bundle bundle = stateBundleMap.get(state);
        if (bundle != null) {
            iconView.setImageDrawable(bundle.iconDrawable);
            tipView.setText(bundle.tip);
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Clicks are wired only to the button, so the layout itself never gets a listener through
        // this method.
        button.setOnClickListener(l);
    }

    public McButton getButton() {
        return button;
    }

    public void showButton(boolean show) {
        // Editing internalSet and applying it again keeps the rest of the constraints consistent
        // with the set built in the constructor.
        internalSet.setVisibility(button.getId(), show ? VISIBLE : GONE);
        internalSet.applyTo(this);
    }

    public void setButtonText(@StringRes int text) {
        button.setText(text);
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    public McEmptyLayout setTarget(View targetView) {
        this.targetView = targetView;
        return this;
    }

    @Override
    public void setVisibility(int visibility) {
        // Example: VISIBLE hides the target with GONE, while GONE or INVISIBLE makes the target
        // VISIBLE. This is skipped when alwaysShowTargetVisible is set or no target is bound.
        if (!alwaysShowTargetVisible && targetView != null) {
            targetView.setVisibility(visibility == VISIBLE ? GONE : VISIBLE);
        }
        super.setVisibility(visibility);
        // The listener is told about every call, including calls that do not change the
        // visibility.
        if (mOnShowListener != null)
            mOnShowListener.onShow(this, visibility);
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        mOnShowListener = onShowListener;
    }

    /**
     * These values are the keys of stateBundleMap and the numbers kept in SavedState.
     */
    public static final int STATE_NO_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_NETWORK_ERROR = 2;
    public static final int STATE_NO_DATA = 3;
    public static final int STATE_404_ERROR = 4;
    public static final int STATE_WARNING = 5;
    public static final int STATE_LOADING = 6;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * Stores the state number after the parent view's saved data. The Parcel constructor reads it
     * back in the same order that writeToParcel wrote it.
     */
    public static class SavedState extends BaseSavedState implements Parcelable {

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        /**
         * Defaults to 0 (STATE_NO_CONTENT) when built from a superState without a value set.
         */
        public int mState = 0;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            mState = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mState);
        }

        @Override
        public String toString() {
            return "McEmptyLayout.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " state=" + mState + "}";
        }
    }

    /**
     * As an inner class, it needs the enclosing layout for getContext. The map holds these objects
     * by reference, so changes to the fields show on the next setState.
     */
    public class Bundle {
        public String tip;
        public Drawable iconDrawable;

        public Bundle(String tip, Drawable drawable) {
            this.tip = tip;
            this.iconDrawable = drawable;
        }

        /**
         * The drawable is resolved once, when the object is built, through the layout's context.
         */
        public Bundle(String tip, @DrawableRes int drawable) {
            this(tip, ContextCompat.getDrawable(getContext(), drawable));
        }

        public Bundle(@StringRes int tip, @DrawableRes int drawable) {
            this(getContext().getString(tip), ContextCompat.getDrawable(getContext(), drawable));
        }
    }

    /**
     * Called from setVisibility with the value that was just applied.
     */
    public interface OnShowListener {
        void onShow(McEmptyLayout emptyLayout, int visibility);
    }

    /**
     * Funnels every range notification into onChanged, so a subclass overrides one method to react
     * to any change. onChanged itself does nothing here.
     */
    public static class SimpleAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }
}
