package com.drarezo.sticker.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Implementations receive ViewPager page events themselves and pass them on to the listener set
 * through setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {


    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view Bind a already setting ViewPager
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view        Bind a already setting ViewPager
     * @param initialPosition Initial page position to show
     */
    void bindViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     *
     * @param item Item index to select
     */
    void selectPage(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener page change listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
