package app.core.speech;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.util.BuildConfigHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import http.rest.client.builder.HttpClientBuilder;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Turns a voice message into text on the server, beside translation (the same service address):
 * the message's id and the key of its audio file on the file server go up, the recognised text
 * comes back as JSON (read with {@link SpeechToTextResult}).
 */
public final class SpeechService {

    /** The server's speech-to-text endpoint. */
    public interface SpeechRestClient {
        @FormUrlEncoded
        @POST("speechToText")
        Call<ResponseBody> speechToText(@Field("mid") String mid,
                                        @Field("fileKey") String fileKey,
                                        @Field("fileName") String fileName);
    }

    private static volatile SpeechService instance;
    private volatile SpeechRestClient client;

    private SpeechService() {
    }

    public static SpeechService getInstance() {
        if (instance == null) {
            synchronized (SpeechService.class) {
                if (instance == null) {
                    instance = new SpeechService();
                }
            }
        }
        return instance;
    }

    private SpeechRestClient getClient() {
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    // Recognition of a long voice message takes a while: the read waits longer
                    // than the default.
                    client = new HttpClientBuilder.Builder()
                            .client(OkHttpClientFactory.newBuilder().readTimeout(60, TimeUnit.SECONDS)
                                    .addInterceptor(new MucRestInterceptor()))
                            .baseUrl(BuildConfigHelper.translateApi())
                            .create(SpeechRestClient.class);
                }
            }
        }
        return client;
    }

    /**
     * Runs the request on the calling thread (never the main one) and returns the server's JSON
     * answer, or null when the answer has no body. An HTTP error is thrown as an IOException.
     */
    public String speechToText(String mid, String fileKey, String fileName) throws IOException {
        Response<ResponseBody> response = getClient().speechToText(mid, fileKey, fileName).execute();
        if (!response.isSuccessful()) {
            throw new IOException("speech to text failed: HTTP " + response.code());
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } finally {
            body.close();
        }
    }
}
