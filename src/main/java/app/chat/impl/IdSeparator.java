package app.chat.impl;

/**
 * Separator of a user id and its app key in one key ("uid#appkey"): the app-sid delimiter that splits them again.
 */
public final class IdSeparator {

    private IdSeparator() {
    }

    public static String get() {
        return SidManagerImpl.getDifferentAppSidDelimiter();
    }
}
