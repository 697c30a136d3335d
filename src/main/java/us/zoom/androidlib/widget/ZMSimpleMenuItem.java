package us.zoom.androidlib.widget;

/**
 * An entry of a menu: the action it stands for and the label shown.
 */
public class ZMSimpleMenuItem {

    private final int mAction;
    private final String mLabel;

    public ZMSimpleMenuItem(int action, String label) {
        mAction = action;
        mLabel = label;
    }

    public int getAction() {
        return mAction;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
