package com.belrozo.videobox;

/**
 * The meeting window of the standard meeting UI. Screens that go back to sign-in leave it open,
 * so that a meeting in progress goes on.
 */
public class ConfActivityNormal extends ConfActivity {

    /**
     * A chat message of the meeting came (its text, my id, the sender, the receiver, and the
     * course, lesson and number of the message); it counts as unread until the chat is read.
     * Found by name by the customized meeting windows.
     */
    private boolean onChatMessageReceived(String content, long currentUserId, String senderId, long receiverId,
                                          String courseName, String lessonName, long num) {
        addUnreadChatCount();
        return true;
    }
}
