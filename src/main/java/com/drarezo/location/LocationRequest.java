package com.drarezo.location;

/**
 * What a location request asks for.
 */
public final class LocationRequest {

    private LocationRequest() {
    }

    public static final class Options {
        /** Resolve the fix into an address (country, province, city, street...). */
        public final boolean needAddress;
        /** Give up after this long (ms) without a fix. */
        public final long timeout;
        /** Take a last known fix no older than this (ms); 0 to always wait for a new one. */
        public final long maxAge;

        private Options(Builder builder) {
            this.needAddress = builder.needAddress;
            this.timeout = builder.timeout;
            this.maxAge = builder.maxAge;
        }

        public static final class Builder {
            private boolean needAddress;
            private long timeout = 30_000L;
            private long maxAge = 60_000L;

            public Builder needAddress(boolean needAddress) {
                this.needAddress = needAddress;
                return this;
            }

            public Builder timeout(long timeout) {
                this.timeout = timeout;
                return this;
            }

            public Builder maxAge(long maxAge) {
                this.maxAge = maxAge;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }

    public static final class Builder {

        private Builder() {
        }

        /** A request for the device's position, with the defaults of {@link Options.Builder}. */
        public static final class Request {
            /** One fix, then the request ends (the only kind LocationManager serves). */
            private boolean single = true;

            public Request setSingle(boolean single) {
                this.single = single;
                return this;
            }

            public boolean isSingle() {
                return single;
            }

            public Options build() {
                return new Options.Builder().build();
            }
        }
    }
}
