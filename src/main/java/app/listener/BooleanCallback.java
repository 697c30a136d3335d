/*
 * Callback interface that delivers one boolean value through onChanged.
 */
package app.listener;

public interface BooleanCallback {
    public void onChanged(boolean checked);
}
