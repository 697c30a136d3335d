package app.mail;

/**
 * A mail-notify push (Gson model): who the mail is from and its subject.
 */
public class MailContent {
    public String from;
    public String title;
}
