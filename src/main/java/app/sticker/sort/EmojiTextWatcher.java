package app.sticker.sort;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.drarezo.sticker.emojicon.EmojiconHandler;

/**
 * Text watcher that Emojix puts on plain TextViews: after each change the face tokens of the
 * text are drawn as images of the view's text size.
 */
public class EmojiTextWatcher implements TextWatcher {

    private final TextView textView;

    public EmojiTextWatcher(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int size = (int) textView.getTextSize();
        EmojiconHandler.addEmojis(textView.getContext(), s, size, size, 0, -1, false, true);
    }
}
