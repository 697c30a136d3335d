/*
 * Text label with an enabled flag that is fixed at construction; only the text has a setter.
 */
package app.status2;

public class StatusItem {
    public boolean enabled;
    public String text;


    public StatusItem(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

}
