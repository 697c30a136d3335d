package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The conferencing layer's text field.
 */
public class ZMEditText extends AppCompatEditText {

    public ZMEditText(Context context) {
        super(context);
    }

    public ZMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
