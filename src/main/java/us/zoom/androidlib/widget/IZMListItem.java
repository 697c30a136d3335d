package us.zoom.androidlib.widget;

import android.content.Context;

/**
 * A row of a choice list: its label, an optional second line, and whether it is the chosen one.
 */
public interface IZMListItem {

    void init(Context context);

    String getLabel();

    String getSubLabel();

    boolean isSelected();
}
