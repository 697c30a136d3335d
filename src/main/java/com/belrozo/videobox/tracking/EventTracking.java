package com.belrozo.videobox.tracking;

/**
 * One tracked action of the user: the feature it belongs to, the event and its source.
 */
public class EventTracking {

    private final int mFeature;
    private final int mEvent;
    private final int mSource;

    private EventTracking(int feature, int event, int source) {
        mFeature = feature;
        mEvent = event;
        mSource = source;
    }

    public int getFeature() {
        return mFeature;
    }

    public int getEvent() {
        return mEvent;
    }

    public int getSource() {
        return mSource;
    }

    @Override
    public String toString() {
        return mFeature + "/" + mEvent + "/" + mSource;
    }

    public static class EventBuilder {
        private int mFeature;
        private int mEvent;
        private int mSource;

        public EventBuilder setEvent(int feature, int event, int source) {
            mFeature = feature;
            mEvent = event;
            mSource = source;
            return this;
        }

        public EventTracking build() {
            return new EventTracking(mFeature, mEvent, mSource);
        }
    }
}
