package app.sticker.config;

/**
 * What a text sticker shows: its text and the colour it is drawn in.
 */
public class TextConfig {

    private String text;
    private int color;

    public TextConfig(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
