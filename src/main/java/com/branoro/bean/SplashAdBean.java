package com.branoro.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.branoro.commonui.CommonApplication;
import com.branoro.map.sdk.model.AdPage;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.theme.LifecycleProvider;
import io.reactivex.schedulers.Schedulers;

/**
 * The advertisement on the start screen: the management server's "startPage" banner, of which the
 * first advertisement running now is kept, with its first picture. It is shown at most once a day,
 * for {@link #DEFAULT_DURATION} seconds unless the server says otherwise, while its time span runs.
 */
public class SplashAdBean {

    private static final String PREFS = "splash_ad";
    private static final String KEY_AD = "ad";
    private static final String KEY_SHOWN_DAY = "shown_day";
    /**
     * The tag of the server banner that feeds the start screen.
     */
    public static final String START_PAGE_TAG = "startPage";
    public static final int DEFAULT_DURATION = 3;

    /**
     * The kept advertisement.
     */
    static class StartAd {
        String title;
        String link;
        String url;
        long startTime;
        long endTime;
        int duration = DEFAULT_DURATION;
        boolean skip = true;
    }

    private static SharedPreferences prefs() {
        Context context = CommonApplication.getApp();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static StartAd ad() {
        try {
            String json = prefs().getString(KEY_AD, null);
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, StartAd.class);
        } catch (Exception e) {
            MLog.e(e);
            return null;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Whether an advertisement is to be shown now: one is kept, its time span runs, and it has not
     * been shown today.
     */
    public static boolean inExpriedTime() {
        StartAd ad = ad();
        if (ad == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now <= ad.startTime || now >= ad.endTime) {
            return false;
        }
        return !today().equals(prefs().getString(KEY_SHOWN_DAY, null));
    }

    /**
     * Seconds the advertisement stays.
     */
    public static int duration() {
        StartAd ad = ad();
        return ad == null ? 0 : ad.duration;
    }

    public static String url() {
        StartAd ad = ad();
        return ad == null ? null : ad.url;
    }

    public static String link() {
        StartAd ad = ad();
        return ad == null ? null : ad.link;
    }

    public static String title() {
        StartAd ad = ad();
        return ad == null ? null : ad.title;
    }

    public static boolean canSkip() {
        StartAd ad = ad();
        return ad == null || ad.skip;
    }

    /**
     * Notes that today's showing has happened.
     */
    public static void setCurrentAdShowEveryday() {
        prefs().edit().putString(KEY_SHOWN_DAY, today()).apply();
    }

    /**
     * Fetches the start page advertisement and keeps it for the next start.
     */
    public static void refreshStartAdvertisement(LifecycleProvider provider) {
        io.reactivex.Observable<com.drarezo.http.result.Result<AdPage>> observable = MamSdk.restClient()
                .tagPage(START_PAGE_TAG)
                .subscribeOn(Schedulers.io());
        if (provider != null) {
            observable = observable.compose(provider.<com.drarezo.http.result.Result<AdPage>>bindToLifecycle());
        }
        observable.subscribe(result -> save(result == null ? null : result.getData()), MLog::e);
    }

    private static void save(AdPage page) {
        StartAd ad = null;
        if (page != null && Boolean.TRUE.equals(page.isAdDisplay()) && page.getAdList() != null) {
            long now = System.currentTimeMillis();
            for (AdPage.Advertisement advertisement : page.getAdList()) {
                long start = parse(advertisement.getStartTime());
                long end = parse(advertisement.getEndTime());
                if (start <= now && end > now && advertisement.getMedias() != null && !advertisement.getMedias().isEmpty()) {
                    AdPage.Media media = advertisement.getMedias().get(0);
                    ad = new StartAd();
                    ad.title = advertisement.getTitle();
                    ad.url = media.getUrl();
                    ad.link = media.getLink();
                    ad.startTime = start;
                    ad.endTime = end;
                    break;
                }
            }
        }
        SharedPreferences.Editor editor = prefs().edit();
        if (ad == null) {
            editor.remove(KEY_AD);
        } else {
            editor.putString(KEY_AD, new Gson().toJson(ad));
        }
        editor.apply();
    }

    private static long parse(String time) {
        try {
            return time == null ? 0 : Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
