/*
 * Keeps plugin session data (uid, common name, SSO token, identifiers and an extras JSON) on a
 * lazily created shared instance and builds replies from it. parseQueryParams splits a URL's query
 * into a map, which getUrlExtras turns into the current extras; getExtra wraps those extras with a
 * widget id in a result object. getScanLoginUrl appends the encoded uid, common name and token to
 * a URL. shakeStart and shakeStop post to a Handler on the caller's looper, replacing or tearing
 * down the ShakeDetector and MediaPlayer pair; an accepted shake plays a sound and calls back at
 * most once per 1.5 seconds.
 */
package com.branoro.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.branoro.commonui.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function 插件方法
 */

public class PluginUtil {

    public interface SaveGalleryCallback {
        void onResult();
    }

    public interface ShakeCallBack {
        void OnShake();
    }

    /**
     * Created on the first getInstance call, whose context is kept; contexts passed in later calls
     * are ignored.
     */
    public static PluginUtil instance = null;
    public Context context;
    public ShakeDetector shakeDetector;
    private MediaPlayer shakePlayer;
    /**
     * Null until the first accepted shake; afterwards it holds that shake's time in milliseconds,
     * used for the 1500 ms gap.
     */
    public Long lastShakeTime;
    public Map<String, String> userMap;
    public String uid;
    public String commonName;
    public String ssoToken;
    public String openIdentifier;
    /**
     * Replaced by createExtra, the three-argument getExtra, getUrlExtras, setExtras and
     * setExtrasStr; the two-argument getExtra reads it.
     */
    public JSONObject extras;
    public String scanExtras;
    public String serviceName;

    public PluginUtil(Context context) {
        this.context = context;
    }

    public static PluginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PluginUtil(context);
        }
        return instance;
    }

    public JSONObject createExtra(Map<String, String> map) {
        return extras = new JSONObject(map);
    }

    /**
     * The extras are replaced with the map before the reply is built, so a non-empty widget id
     * always yields a success reply carrying this map.
     */
    public JSONObject getExtra(Context context, JSONArray array, Map<String, String> map) throws JSONException {
        extras = new JSONObject(map);
        return getExtra(context, array);
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getOpenIdentifier() {
        return openIdentifier;
    }

    public String getScanExtras() {
        return scanExtras;
    }

    public String getScanLoginUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                StringBuilder sb = new StringBuilder();
                sb.append(url)
                        .append(url.contains("?") ? "&uid-mip=" : "?uid-mip=")
                        .append(Uri.encode(uid))
                        .append("&cn=")
                        .append(Uri.encode(commonName))
                        .append("&ssoToken=")
                        .append(Uri.encode(ssoToken));
                url = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    public String getServiceName() {
        return serviceName;
    }

    public JSONObject getUrlExtras(String url) {
        return extras = new JSONObject(parseQueryParams(url));
    }

    public Map<String, String> getUserMap() {
        return userMap;
    }

    /**
     * Stops and destroys the detector and releases the player, then clears both fields so a second
     * call does nothing.
     */
    private void destroyShakeDetector() {
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector.destroy();
            shakeDetector = null;
        }
        if (shakePlayer != null) {
            shakePlayer.release();
            shakePlayer = null;
        }
    }

    /**
     * Example: "h?a=1&b=2" gives "a=1&b=2". Splitting on every "?" keeps only the text between the
     * first and second one, so "h?a?b" gives "a". A URL without "?", or ending in "?" (the
     * trailing empty piece is dropped), gives null.
     */
    public static String extractQuery(String url) {
        url = url.trim();
        String[] arr = url.split("[?]");
        if (url.length() > 1 && arr.length > 1 && arr[1] != null) {
            return arr[1];
        } else {
            return null;
        }
    }

    /**
     * Ratio of the current to the maximum music-stream volume, between 0 and 1, so the shake sound
     * follows the user's setting; for example 5 of 15 gives 0.33.
     */
    private float getMaxVolume() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //Returns the current volume index for a particular stream.
        float currentVolumeIndex = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //Returns the maximum valid volume index for a particular stream.
        float maxVolumeIndex = (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return currentVolumeIndex / maxVolumeIndex;
    }

    /**
     * Example: "h?a=1&b&c=x=y" maps a to "1", b to "" and c to "x", since text after a second "="
     * is dropped. Empty pieces from "&&" are skipped, a repeated key keeps its last value, and
     * nothing is URL-decoded.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        String query = extractQuery(url);
        if (TextUtils.isEmpty(query)) return params;
        String[] pairs = query.split("[&]");
        for (String p : pairs) {
            String[] kv = p.split("[=]");
            if (kv.length > 1) {
                params.put(kv[0], kv[1]);
            } else {
                if (!kv[0].isEmpty()) {
                    params.put(kv[0], "");
                }
            }
        }
        return params;
    }

    public void setCn(String cn) {
        this.commonName = cn;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    /**
     * An empty or null string leaves the current extras untouched, while malformed JSON clears
     * them to null.
     */
    public void setExtrasStr(String extras) {
        if (!TextUtils.isEmpty(extras)) {
            try {
                this.extras = new JSONObject(extras);
            } catch (JSONException e) {
                this.extras = null;
                e.printStackTrace();
            }
        }
    }

    public void setOpenIdentifier(String openIdentifier) {
        this.openIdentifier = openIdentifier;
    }

    public void setScanExtras(String scanExtras) {
        this.scanExtras = scanExtras;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserMap(Map<String, String> map) {
        this.userMap = map;
    }

    public void shakeStart(final Activity activity, final ShakeCallBack callBack) {
        // The Handler binds to the calling thread's looper, so that thread needs one, and the
        // setup runs later on it in posting order.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The previous detector and player are torn down first, so each start leaves only
                // one of each active.
                destroyShakeDetector();
                float mVolume = getMaxVolume();
                final MediaPlayer player = MediaPlayer.create(activity, R.raw.shake_sound_male);
                shakePlayer = player;
                player.setVolume(mVolume, mVolume);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                shakeDetector = new ShakeDetector(activity);
                shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    public void OnShake() {
                        try {
                            // Shakes during playback are ignored so the sound is not restarted
                            // while it plays.
                            if (player != null && player.isPlaying()) {
                                return;
                            }
                            // Once the activity is gone or finishing, the next shake releases the
                            // player and removes the detector instead of responding.
                            if (activity == null || activity.isFinishing()) {
                                if (player != null) {
                                    player.release();
                                }
                                destroyShakeDetector();
                                return;
                            }
                            // After shakeStop has cleared the detector, late shake events are
                            // dropped.
                            if (shakeDetector == null) {
                                return;
                            }
                            if (lastShakeTime != null) {
                                long now = System.currentTimeMillis();
                                // Example: an accepted shake at 1000 ms makes one at 2000 ms too
                                // soon (1000 < 1500); one at 2600 ms is accepted.
                                if (now - lastShakeTime < 1500) {
                                    return;
                                }
                            }
                            lastShakeTime = System.currentTimeMillis();
                            if (player != null) {
                                player.start();
                            }
                            if (callBack != null) {
                                callBack.OnShake();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                shakeDetector.start();
            }

        });
    }

    public void shakeStop() {
        // Posting to the same looper makes the teardown run after any shakeStart already posted
        // from this thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                destroyShakeDetector();
            }
        });
    }

    /**
     * The widget id is the array's first element, or "" when the array is null or empty. Success
     * needs a non-empty id and non-null extras, for example ["w1"] giving result true, widgetId
     * "w1" and the extras under "extra"; otherwise result is false and no extras are included.
     */
    public JSONObject getExtra(Context context, JSONArray array) throws JSONException {
        JSONObject json = new JSONObject();
        String widgetId = "";
        if (array != null) {
            widgetId = array.optString(0);
        }
        if (!TextUtils.isEmpty(widgetId) && extras != null) {
            json.put("result", true);
            json.put("msg", "Get extra success");
            json.put("widgetId", widgetId);
            json.put("extra", extras);
            return json;
        }
        json.put("result", false);
        json.put("msg", "Get extra failed");
        json.put("widgetId", widgetId);
        return json;
    }
}
