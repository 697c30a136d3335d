package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A block of a settings screen: its rows stacked top to bottom.
 */
public class ZMSettingsLayout extends LinearLayout {

    public ZMSettingsLayout(Context context) {
        this(context, null);
    }

    public ZMSettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
