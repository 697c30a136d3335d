package h.t.c.f;

import android.widget.TextView;

import io.reactivex.Observable;

/**
 * RxBinding's text view events.
 */
public final class a2 {

    private a2() {
    }

    /** The field's text after each change, with the field (c()). */
    public static Observable<Event> a(TextView view) {
        return com.jakewharton.rxbinding3.widget.RxTextView.afterTextChangeEvents(view)
                .map(e -> new Event(e.getView(), e.getEditable()));
    }

    /** The field's text after each change. */
    public static Observable<CharSequence> o(TextView view) {
        return com.jakewharton.rxbinding3.widget.RxTextView.textChanges(view);
    }

    /** A text change: c() is the field, b() the text after the change. */
    public static final class Event {
        private final TextView view;
        private final android.text.Editable editable;

        public Event(TextView view) {
            this(view, null);
        }

        public Event(TextView view, android.text.Editable editable) {
            this.view = view;
            this.editable = editable;
        }

        public TextView c() {
            return view;
        }

        public android.text.Editable b() {
            return editable;
        }
    }
}
