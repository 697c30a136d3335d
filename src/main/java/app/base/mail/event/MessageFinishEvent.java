package app.base.mail.event;

/** Posted when the open message screen should close (the message was deleted or moved). */
public class MessageFinishEvent {
}
