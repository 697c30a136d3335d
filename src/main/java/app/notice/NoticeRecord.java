/*
 * Plain mutable holder that pairs a numeric time with a text, exposed both as public fields and
 * through getters and setters.
 */
package app.notice;

public class NoticeRecord {
    public long time;
    public String text;

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setText(String text) {
        this.text = text;
    }
}
