package com.drarezo.session.chat;

/**
 * A fragment of the chat screen: it works within the chat it is shown in, which it reaches
 * through the hosting screen.
 */
public interface IChatFragment {

    /** The chat this fragment is shown in (the hosting screen). */
    ChatEnv getChatEnv();
}
