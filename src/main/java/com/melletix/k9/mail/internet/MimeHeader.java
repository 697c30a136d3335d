package com.melletix.k9.mail.internet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The header fields of a MIME message or part, in the order they were added. Names compare
 * without regard to case.
 */
public class MimeHeader implements Cloneable {

    public static final String SUBJECT = "Subject";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HEADER_CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    public static final String HEADER_CONTENT_ID = "Content-ID";

    /** How a message answers the one it refers to. */
    public enum ReplyType {
        REPLY, REPLY_ALL, FORWARD
    }

    private List<Field> mFields = new ArrayList<>();

    public void clear() {
        mFields.clear();
    }

    public String getFirstHeader(String name) {
        for (Field field : mFields) {
            if (field.name.equalsIgnoreCase(name)) {
                return field.value;
            }
        }
        return null;
    }

    public void addHeader(String name, String value) {
        mFields.add(new Field(name, value));
    }

    /** Replaces every field of that name by this one value. */
    public void setHeader(String name, String value) {
        if (name == null) {
            return;
        }
        removeHeader(name);
        if (value != null) {
            addHeader(name, value);
        }
    }

    public Set<String> getHeaderNames() {
        Set<String> names = new LinkedHashSet<>();
        for (Field field : mFields) {
            names.add(field.name);
        }
        return names;
    }

    public String[] getHeader(String name) {
        List<String> values = new ArrayList<>();
        for (Field field : mFields) {
            if (field.name.equalsIgnoreCase(name)) {
                values.add(field.value);
            }
        }
        return values.toArray(new String[0]);
    }

    public void removeHeader(String name) {
        Iterator<Field> it = mFields.iterator();
        while (it.hasNext()) {
            if (it.next().name.equalsIgnoreCase(name)) {
                it.remove();
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Field field : mFields) {
            sb.append(field.name).append(": ").append(field.value).append("\r\n");
        }
        return sb.toString();
    }

    @Override
    public MimeHeader clone() {
        try {
            MimeHeader header = (MimeHeader) super.clone();
            header.mFields = new ArrayList<>(mFields);
            return header;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    private static class Field {
        final String name;
        final String value;

        Field(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
