package app.http.client;

/**
 * The REST client builder of http.rest.client.builder.HttpClientBuilder, under the name this package's callers use.
 */
public final class HttpClientBuilder extends http.rest.client.builder.HttpClientBuilder {

    private HttpClientBuilder() {
    }

    /** The builder of the superclass, reachable under this name (Kotlin callers need it declared here). */
    public static class Builder extends http.rest.client.builder.HttpClientBuilder.Builder {
    }
}
