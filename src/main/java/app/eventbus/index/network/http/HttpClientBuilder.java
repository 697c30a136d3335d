package app.eventbus.index.network.http;

/**
 * The app's REST client builder under this package's name; it is
 * {@link http.rest.client.builder.HttpClientBuilder} ({@code new HttpClientBuilder.Builder()}).
 */
public final class HttpClientBuilder extends http.rest.client.builder.HttpClientBuilder {
    private HttpClientBuilder() {
    }

    /** The builder under this name, so Kotlin callers can write HttpClientBuilder.Builder(). */
    public static class Builder extends http.rest.client.builder.HttpClientBuilder.Builder {
    }
}
