package h.t.c.f;

import android.widget.TextView;

import com.jakewharton.rxbinding3.InitialValueObservable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * RxBinding's text view events.
 */
public final class a2 {

    private a2() {
    }

    /** The field's text after each change, with the field (c()); b() leaves out the initial value. */
    public static Changes<Event> a(TextView view) {
        return new Changes<>(com.jakewharton.rxbinding3.widget.RxTextView.afterTextChangeEvents(view),
                e -> new Event(e.getView(), e.getEditable()));
    }

    /** The field's text after each change; b() leaves out the initial value. */
    public static Changes<CharSequence> o(TextView view) {
        return new Changes<>(com.jakewharton.rxbinding3.widget.RxTextView.textChanges(view), text -> text);
    }

    /**
     * A field's changes, starting with its current value on subscribe (RxBinding's
     * InitialValueObservable); b() is the changes only (skipInitialValue()).
     */
    public static final class Changes<T> extends Observable<T> {
        private final Observable<T> withInitial;
        private final Observable<T> changesOnly;

        <S> Changes(InitialValueObservable<S> source, Function<? super S, ? extends T> mapper) {
            this.withInitial = source.map(mapper);
            this.changesOnly = source.skipInitialValue().map(mapper);
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            withInitial.subscribe(observer);
        }

        /** The changes without the field's value at subscribe time. */
        public Observable<T> b() {
            return changesOnly;
        }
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
