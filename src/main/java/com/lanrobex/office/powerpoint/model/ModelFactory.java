package com.lanrobex.office.powerpoint.model;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Storage for powerpoint model/resources.
 * 
 */
public class ModelFactory {

    /**
     * Wrapper around a stored object, independent of how it is referenced.
     */
    public interface ModelStorage<T> {
        T get();
    }

    /**
     * The object is held by a strong reference.
     * 
     */
    public static class StrongStorage<T> implements ModelStorage<T> {

        public T ref;

        public StrongStorage(T ref) {
            this.ref = ref;
        }

        @Override
        public T get() {
            return ref;
        }
    }

    /**
     * The object is softly reachable and may be garbage collected.
     * 
     */
    public static class SoftStorage<T> implements ModelStorage<T> {

        public SoftReference<T> ref;

        public SoftStorage(T ref) {
            this.ref = new SoftReference<T>(ref);
        }

        @Override
        public T get() {
            // Returns null once the referent has been collected, or if null was stored.
            return ref.get();
        }
    }

    /**
     * Weakly held: cleared once no strong reference remains, while a soft referent is typically
     * kept until memory runs short. get() then returns null.
     */
    public static class WeakStorage<T> implements ModelStorage<T> {

        public WeakReference<T> ref;

        public WeakStorage(T ref) {
            this.ref = new WeakReference<T>(ref);
        }

        @Override
        public T get() {
            return ref.get();
        }
    }
}
