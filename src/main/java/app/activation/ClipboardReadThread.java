/*
 * Reads the first item of the primary clip on a worker thread, parses it with the SMS enrollment
 * parser and posts the result to the manager as a clipboard message. A missing clip, a non-text
 * item or blank text ends the thread without posting, so the page listener hears nothing.
 */
package app.activation;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.obvivex.emmsdk.util.SmsEnrollHelper;

import app.control.model.ServerConfig;

/**
 * 读取剪切板内容的线程
 */
public final class ClipboardReadThread extends Thread {
    // owner.
    final ActivationManagerImpl manager;
    // clipboard manager.
    private final ClipboardManager clipboard;
    public ClipboardReadThread(final ActivationManagerImpl manager, final ClipboardManager clipboard) {
        this.manager = manager;
        this.clipboard = clipboard;
    }

    /**
     * 读取剪切板内容，解析其中的服务器信息
     */
    @Override
    public final void run() {
        if (!clipboard.hasPrimaryClip()) {
            return;
        }

        ClipData clipData = clipboard.getPrimaryClip();
        // Only the first item is parsed; any later items are ignored.
        ClipData.Item item = clipData.getItemAt(0);

        CharSequence text = item.getText();
        if (text == null) {
            return;
        }

        String clipContent = text.toString();
        if (clipContent == null || clipContent.trim().length() == 0) {
            return;
        }

        ServerConfig info = new SmsEnrollHelper(ActivationManagerImpl.getContext()).parseEnrollSms(clipContent);
        ActivationManagerImpl.postMessage(manager, ActivationManagerImpl.HANDLER_MSG_CLIPBOARD_CONTENT, info);
    }
}
