package app.sticker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.drarezo.sticker.core.StickerCore;
import com.drarezo.sticker.emojicon.Emoticon;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerImageRender;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Glide fetcher of StickerLoader: a sticker's picture through the sticker service's client (which
 * adds the user's credentials); an emoticon's drawable from the resources.
 */
public class StickerFetcher implements DataFetcher<InputStream> {

    private final Context context;
    private final StickerImageRender render;
    private volatile Call<ResponseBody> call;
    private InputStream stream;

    public StickerFetcher(Context context, StickerImageRender render) {
        this.context = context;
        this.render = render;
    }

    /**
     * Cache key: the sticker, its package and which of its pictures; or the emoticon's text.
     */
    public String getKey() {
        if (render instanceof Sticker) {
            Sticker sticker = (Sticker) render;
            return "sticker:" + sticker.getPackageId() + ":" + sticker.getId() + ":" + (sticker.getShowBigPic() ? "big" : "small");
        }
        return "emoticon:" + render.value();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        try {
            if (render instanceof Emoticon) {
                stream = context.getResources().openRawResource(((Emoticon) render).res());
                callback.onDataReady(stream);
                return;
            }
            if (!(render instanceof Sticker)) {
                callback.onLoadFailed(new IOException("unknown sticker render: " + render));
                return;
            }
            String url = ((Sticker) render).getUrl();
            if (url == null || url.isEmpty()) {
                callback.onLoadFailed(new IOException("sticker without picture: " + getKey()));
                return;
            }
            call = StickerCore.getInstance().getFromUrl(url);
            Response<ResponseBody> response = call.execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                callback.onLoadFailed(new IOException("sticker picture " + response.code() + ": " + url));
                return;
            }
            stream = new ByteArrayInputStream(body.bytes());
            callback.onDataReady(stream);
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    @Override
    public void cancel() {
        Call<ResponseBody> current = call;
        if (current != null) {
            current.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
