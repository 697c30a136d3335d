package http.rest.client.builder;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's REST clients: a Retrofit interface on an OkHttp client, answering with RxJava 2
 * observables and parsing JSON with Gson. The same builder stands under other names in other
 * packages; those classes extend this one.
 */
public class HttpClientBuilder {

    protected HttpClientBuilder() {
    }

    public static class Builder {
        private OkHttpClient.Builder client;
        private Gson gson;
        private String baseUrl;
        private boolean logEnabled;

        /**
         * The OkHttp client to send the requests with (its interceptors included).
         */
        public Builder client(OkHttpClient.Builder client) {
            this.client = client;
            return this;
        }

        /**
         * Same as {@link #client(OkHttpClient.Builder)}.
         */
        public Builder withOkHttp(OkHttpClient.Builder client) {
            return client(client);
        }

        /**
         * Same as {@link #client(OkHttpClient.Builder)}.
         */
        public Builder clientBuilder(OkHttpClient.Builder client) {
            return client(client);
        }

        public Builder gson(Gson gson) {
            this.gson = gson;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Whether the requests and answers are written to the log.
         */
        public Builder setEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        /**
         * Same as {@link #setEnabled(boolean)}.
         */
        public Builder debug(boolean debug) {
            return setEnabled(debug);
        }

        /**
         * The REST client of the interface service.
         */
        public <T> T create(Class<T> service) {
            OkHttpClient.Builder okHttp = client != null ? client.build().newBuilder() : new OkHttpClient.Builder();
            if (logEnabled) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                okHttp.addInterceptor(logging);
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttp.build())
                    .addConverterFactory(gson != null ? GsonConverterFactory.create(gson) : GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return retrofit.create(service);
        }
    }
}
