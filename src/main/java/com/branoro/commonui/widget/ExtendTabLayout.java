package com.branoro.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout that tells its {@link TabSelectedListener} by position when another tab is selected, and when the
 * tab already selected is tapped again.
 */
public class ExtendTabLayout extends TabLayout {

    public interface TabSelectedListener {
        void selected(int pos);

        void clickTabItemSelf(int pos);
    }

    private TabSelectedListener tabSelectedListener;

    public ExtendTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public ExtendTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public ExtendTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (tabSelectedListener != null) {
                    tabSelectedListener.selected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (tabSelectedListener != null) {
                    tabSelectedListener.clickTabItemSelf(tab.getPosition());
                }
            }
        });
    }

    public void setTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /** Drops the listener set with setTabSelectedListener. */
    public void unRegisterSelectedListener() {
        this.tabSelectedListener = null;
    }
}
