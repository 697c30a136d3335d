package com.obvivex.emmsdk.receiver;

/**
 * The lock-screen listener that ReceiverManager registers (screen on, off, user present): when the
 * user unlocks, the install prompts kept while locked are shown, as UnLockScreenReceiver does.
 */
public class ScreenReceiver extends UnLockScreenReceiver {
}
