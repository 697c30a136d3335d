package com.belrozo.videobox.view.mm;

/**
 * A button of a template (bot) message: its label and the value sent back when it is tapped.
 */
public class MessageTemplateAction {
    private final String text;
    private final String value;

    public MessageTemplateAction(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
