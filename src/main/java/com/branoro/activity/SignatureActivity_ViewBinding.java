/*
 * Connects SignatureActivity's input and word_number fields to views in a view tree and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the search
 * root. unbind can succeed once per binding; a second call throws IllegalStateException.
 */
package com.branoro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.wrap.R;

public class SignatureActivity_ViewBinding implements Unbinder {
    public SignatureActivity target;

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or of another type, so both ids must exist in the inflated
        // layout.
        target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
        target.word_number = Utils.findRequiredViewAsType(source, com.mobile.boe.R.id.word_number, "field 'word_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignatureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.input = null;
        target.word_number = null;
    }
}
