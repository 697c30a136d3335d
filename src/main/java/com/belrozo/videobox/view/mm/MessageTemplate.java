package com.belrozo.videobox.view.mm;

/**
 * The parts of a template (bot) message that the user can act on: items picked from a list and
 * key/value fields.
 */
public class MessageTemplate {

    /** An entry picked from a template's select list. */
    public static class SelectItem {
        private final String text;
        private final String value;

        public SelectItem(String text, String value) {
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

    /** A key and value shown in a template message. */
    public static class Field {
        private final String key;
        private final String value;

        public Field(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
