package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the meeting's video pages.
 */
public class ZMViewPager extends ViewPager {

    /** A page of the pager: it may hold pages of its own, and is told when it is shown. */
    public interface Page {
        int getPageCount();

        void onPageSelected();

        void scrollToPage(int pageIndex);

        void scrollByPage(boolean toPrevious);

        boolean canScrollHorizontal(int direction, int x, int y);
    }

    public ZMViewPager(Context context) {
        super(context);
    }

    public ZMViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
