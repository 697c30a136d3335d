/*
 * Central singleton for the sticker feature: it holds the app context, server base URL, app key
 * and current user, and lazily builds one HTTP client that every server call goes through. Write
 * operations such as adding, removing, sorting or pinning stickers and packages return cold
 * Observables that run the request, pass it through ResultTransformer, and only on a successful
 * result update the local DAO and then notify the optional StickerStore callback. The static
 * render helpers load Sticker models into ImageViews with Glide and a signature built from the
 * sticker id and update time. init must run before getInstance, and interceptors must be added
 * before the first getStickerClient call, because the client is built once and cached.
 */
package com.drarezo.sticker.core;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.AbsRequestReLoginFunction;
import com.drarezo.http.rx.McObserver;
import com.drarezo.http.rx.NeverRequestReLoginFunction;
import com.drarezo.http.rx.OnHttpErrorNoReport;
import com.drarezo.log.MLog;
import com.drarezo.sticker.R;
import com.drarezo.sticker.database.PackageRepository;
import com.drarezo.sticker.database.StickerDatabase;
import com.drarezo.sticker.database.StickerRepository;
import com.drarezo.sticker.emojicon.EmojiconHandler;
import com.drarezo.sticker.model.PackageRequest;
import com.drarezo.sticker.model.PackageSort;
import com.drarezo.sticker.model.PackageSortRequest;
import com.drarezo.sticker.model.ReplySticker;
import com.drarezo.sticker.model.Sticker;
import com.drarezo.sticker.model.StickerChange;
import com.drarezo.sticker.model.StickerPackage;
import com.drarezo.sticker.model.TopCustomRequest;

import app.sticker.listener.StickerStore;
import app.sticker.listener.StickerEventListener;
import com.drarezo.http.rx.ResultTransformer;
import app.sticker.db.StickerDaoProvider;
import app.sticker.glide.StickerSignature;
import http.rest.client.builder.HttpClientBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Pair;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public final class StickerCore {
    /**
     * Set once by init under the class lock; volatile so the double-checked read in init and
     * getInstance sees a fully built object.
     */
    public static volatile StickerCore instance;
    /**
     * Always the application context, taken in the constructor, so holding it here for the process
     * lifetime does not pin an Activity.
     */
    public final Context context;
    public final String baseUrl;
    /**
     * Read only when getStickerClient first builds the client; entries added after that are never
     * applied.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final String appKey;
    /**
     * Set by setUserId and cleared to null by destroy.
     */
    public String userId;
    /**
     * Optional; every success handler checks it for null before calling it, so leaving it unset
     * only skips the notification.
     */
    public StickerStore callback;
    /**
     * Built lazily by getStickerClient and kept across destroy.
     */
    private StickerClient stickerClient;
    /**
     * Reset to false by destroy; nothing in this class sets it to true.
     */
    public boolean packageListFetched = false;
    /**
     * Default style used until setTheme replaces it.
     */
    public int theme = R.style.Sticker_Light;
    /**
     * Defaults to a NeverRequestReLoginFunction; exposed through getRequestReLoginFunction for the
     * HTTP layer to read.
     */
    public AbsRequestReLoginFunction<?> requestReLoginFunction = new NeverRequestReLoginFunction<>();

    /**
     * Never null: it starts as StickerEventListener.DEFAULT and the setter takes a NonNull
     * listener.
     */
    @NonNull
    public StickerEventListener stickerEventListener = StickerEventListener.DEFAULT;

    public StickerCore(@NonNull Context context, @NonNull String baseUrl, @NonNull String appKey) {
        // Storing the application context rather than the given one keeps a short-lived context
        // from being retained by the singleton.
        this.context = context.getApplicationContext();
        this.baseUrl = baseUrl;
        this.appKey = appKey;
    }

    public static StickerCore getInstance() {
        // Fails fast with IllegalStateException instead of returning null when init has not run.
        if (instance == null) {
            throw new IllegalStateException("must invoke init first");
        }
        return instance;
    }

    /**
     * Double-checked locking: only the first call creates the instance and registers the faces;
     * later calls, even with a different URL or key, change nothing.
     */
    public static void init(@NonNull Application context, @NonNull String baseUrl, @NonNull String appKey) {
        if (instance == null) {
            synchronized (StickerCore.class) {
                if (instance == null) {
                    instance = new StickerCore(context, baseUrl, appKey);
                    // Runs inside the lock, so the face table is filled exactly once through init.
                    initEmojiconData();
                }
            }
        }
    }

    /**
     * Registers the fixed set of faces with EmojiconHandler, each built from a bracketed text tag,
     * a drawable resource, a resource name and an .svga file name that matches that name. It is
     * public and is also called from init, so calling it again directly passes the same faces to
     * addFace a second time.
     */
    public static void initEmojiconData() {
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[微笑]", R.drawable.smiley_weixiao, "smiley_weixiao", "smiley_weixiao.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[眨眼]", R.drawable.smiley_zhayan, "smiley_zhayan", "smiley_zhayan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[调皮]", R.drawable.smiley_tiaopi, "smiley_tiaopi", "smiley_tiaopi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[嘻嘻]", R.drawable.smiley_xixi, "smiley_xixi", "smiley_xixi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[汗]", R.drawable.smiley_han, "smiley_han", "smiley_han.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[流汗]", R.drawable.smiley_liuhan, "smiley_liuhan", "smiley_liuhan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[笑哭]", R.drawable.smiley_xiaoku, "smiley_xiaoku", "smiley_xiaoku.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[鄙视]", R.drawable.smiley_bishi, "smiley_bishi", "smiley_bishi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[无语]", R.drawable.smiley_wuyu, "smiley_wuyu", "smiley_wuyu.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[困]", R.drawable.smiley_kun, "smiley_kun", "smiley_kun.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[白眼]", R.drawable.smiley_baiyan, "smiley_baiyan", "smiley_baiyan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[晕]", R.drawable.smiley_yun, "smiley_yun", "smiley_yun.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[捂脸]", R.drawable.smiley_wulian, "smiley_wulian", "smiley_wulian.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[擦泪]", R.drawable.smiley_calei, "smiley_calei", "smiley_calei.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[得意]", R.drawable.smiley_deyi, "smiley_deyi", "smiley_deyi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[酷]", R.drawable.smiley_ku, "smiley_ku", "smiley_ku.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[好的]", R.drawable.smiley_haode, "smiley_haode", "smiley_haode.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[让我看看]", R.drawable.smiley_rangwokankan, "smiley_rangwokankan", "smiley_rangwokankan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[收到]", R.drawable.smiley_shoudao, "smiley_shoudao", "smiley_shoudao.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[机智]", R.drawable.smiley_jizhi, "smiley_jizhi", "smiley_jizhi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[嘿哈]", R.drawable.smiley_heiha, "smiley_heiha", "smiley_heiha.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[emm]", R.drawable.smiley_emm, "smiley_emm", "smiley_emm.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[慌张]", R.drawable.smiley_huangzhang, "smiley_huangzhang", "smiley_huangzhang.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[懵逼]", R.drawable.smiley_mengbi, "smiley_mengbi", "smiley_mengbi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[惊讶]", R.drawable.smiley_jingya, "smiley_jingya", "smiley_jingya.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[哦吼]", R.drawable.smiley_ohou, "smiley_ohou", "smiley_ohou.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[疑问]", R.drawable.smiley_yiwen, "smiley_yiwen", "smiley_yiwen.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[再见]", R.drawable.smiley_bye, "smiley_bye", "smiley_bye.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[叹气]", R.drawable.smiley_tanqi, "smiley_tanqi", "smiley_tanqi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[囧]", R.drawable.smiley_jiong, "smiley_jiong", "smiley_jiong.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[戴口罩]", R.drawable.smiley_daikouzhao, "smiley_daikouzhao", "smiley_daikouzhao.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[裂开]", R.drawable.smiley_liekai, "smiley_liekai", "smiley_liekai.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[天使]", R.drawable.smiley_tianshi, "smiley_tianshi", "smiley_tianshi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[爱你]", R.drawable.smiley_aini, "smiley_aini", "smiley_aini.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[NICE]", R.drawable.smiley_nice, "smiley_nice", "smiley_nice.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[哇哦]", R.drawable.smiley_wao, "smiley_wao", "smiley_wao.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[饮茶先啦]", R.drawable.smiley_yinchaxianla, "smiley_yinchaxianla", "smiley_yinchaxianla.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[递茶]", R.drawable.smiley_dicha, "smiley_dicha", "smiley_dicha.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[干饭人]", R.drawable.smiley_ganfanren, "smiley_ganfanren", "smiley_ganfanren.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[摸鱼]", R.drawable.smiley_moyu, "smiley_moyu", "smiley_moyu.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[吃瓜]", R.drawable.smiley_chigua, "smiley_chigua", "smiley_chigua.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[气到拍桌]", R.drawable.smiley_qidaopaizhuo, "smiley_qidaopaizhuo", "smiley_qidaopaizhuo.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[滑稽]", R.drawable.smiley_huaji, "smiley_huaji", "smiley_huaji.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[令人头秃]", R.drawable.smiley_lingrentoutu, "smiley_lingrentoutu", "smiley_lingrentoutu.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[搓手手]", R.drawable.smiley_cuoshoushou, "smiley_cuoshoushou", "smiley_cuoshoushou.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[社会社会]", R.drawable.smiley_shehuishehui, "smiley_shehuishehui", "smiley_shehuishehui.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[奥利给]", R.drawable.smiley_come_on, "smiley_come_on", "smiley_come_on.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[打call]", R.drawable.smiley_dacall, "smiley_dacall", "smiley_dacall.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[拍砖]", R.drawable.smiley_paizhuan, "smiley_paizhuan", "smiley_paizhuan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[猪猪]", R.drawable.smiley_zhuzhu, "smiley_zhuzhu", "smiley_zhuzhu.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[疑惑]", R.drawable.smiley_yihuo, "smiley_yihuo", "smiley_yihuo.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[禁言]", R.drawable.smiley_jinyan, "smiley_jinyan", "smiley_jinyan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[嘘]", R.drawable.smiley_xu, "smiley_xu", "smiley_xu.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[生气]", R.drawable.smiley_shengqi, "smiley_shengqi", "smiley_shengqi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[懵]", R.drawable.smiley_meng, "smiley_meng", "smiley_meng.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[思考]", R.drawable.smiley_sikao, "smiley_sikao", "smiley_sikao.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[我要化了]", R.drawable.smiley_woyaohuale, "smiley_woyaohuale", "smiley_woyaohuale.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[星星眼]", R.drawable.smiley_xingxingyan, "smiley_xingxingyan", "smiley_xingxingyan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[欢迎]", R.drawable.smiley_huanying, "smiley_huanying", "smiley_huanying.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[受伤]", R.drawable.smiley_shoushang, "smiley_shoushang", "smiley_shoushang.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[灵感]", R.drawable.smiley_linggan, "smiley_linggan", "smiley_linggan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[致敬]", R.drawable.smiley_zhijing, "smiley_zhijing", "smiley_zhijing.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[喜爱]", R.drawable.smiley_xiai, "smiley_xiai", "smiley_xiai.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[牛仔]", R.drawable.smiley_niuzai, "smiley_niuzai", "smiley_niuzai.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[惊吓]", R.drawable.smiley_jingxia, "smiley_jingxia", "smiley_jingxia.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[不敢看]", R.drawable.smiley_bugankan, "smiley_bugankan", "smiley_bugankan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[沉迷工作]", R.drawable.smiley_chenmigongzuo, "smiley_chenmigongzuo", "smiley_chenmigongzuo.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[燃起来]", R.drawable.smiley_ranqilai, "smiley_ranqilai", "smiley_ranqilai.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[耶]", R.drawable.smiley_ye, "smiley_ye", "smiley_ye.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[100分]", R.drawable.smiley_100fen, "smiley_100fen", "smiley_100fen.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[狗头]", R.drawable.smiley_goutou, "smiley_goutou", "smiley_goutou.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[菜狗]", R.drawable.smiley_caigou, "smiley_caigou", "smiley_caigou.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[邪魅一笑]", R.drawable.smiley_xiemeiyixiao, "smiley_xiemeiyixiao", "smiley_xiemeiyixiao.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[酸了]", R.drawable.smiley_suanle, "smiley_suanle", "smiley_suanle.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[庆祝]", R.drawable.smiley_qingzhu, "smiley_qingzhu", "smiley_qingzhu.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[屎]", R.drawable.smiley_shi, "smiley_shi", "smiley_shi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[玫瑰]", R.drawable.smiley_meigui, "smiley_meigui", "smiley_meigui.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[爱心]", R.drawable.smiley_aixin, "smiley_aixin", "smiley_aixin.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[心碎]", R.drawable.smiley_xinsui, "smiley_xinsui", "smiley_xinsui.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[+1]", R.drawable.smiley_and_one, "smiley_and_one", "smiley_and_one.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[点赞]", R.drawable.smiley_like, "smiley_like", "smiley_like.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[踩]", R.drawable.smiley_cai, "smiley_cai", "smiley_cai.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[鼓掌]", R.drawable.smiley_applaud, "smiley_applaud", "smiley_applaud.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[握手]", R.drawable.smiley_woshou, "smiley_woshou", "smiley_woshou.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[抱拳]", R.drawable.smiley_baoquan, "smiley_baoquan", "smiley_baoquan.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[拜托]", R.drawable.smiley_baituo, "smiley_baituo", "smiley_baituo.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[上指]", R.drawable.smiley_shangzhi, "smiley_shangzhi", "smiley_shangzhi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[下指]", R.drawable.smiley_xiazhi, "smiley_xiazhi", "smiley_xiazhi.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[比心]", R.drawable.smiley_bixin, "smiley_bixin", "smiley_bixin.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[闪亮]", R.drawable.smiley_shanliang, "smiley_shanliang", "smiley_shanliang.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[OK]", R.drawable.smiley_ok, "smiley_ok", "smiley_ok.svga"));
        EmojiconHandler.addFace(new EmojiconHandler.QQFace("[加油]", R.drawable.smiley_jiayou, "smiley_jiayou", "smiley_jiayou.svga"));
    }

    /**
     * Lets callers check for the singleton without the exception getInstance throws.
     */
    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Loads the sticker model itself (Glide resolves it through whatever loader is registered for
     * Sticker). The signature takes the sticker id and update time, and Glide uses the signature
     * as part of the cache key. A loading drawable shows while the load runs, and a failure
     * drawable shows if it fails.
     */
    public static void render(@NonNull ImageView view, @NonNull Sticker sticker) {
        Glide.with(view.getContext())
                .load(sticker)
                .signature(new StickerSignature(view.getContext().getApplicationContext(), sticker.getId(),sticker.getUpdateTime()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.sticker_ic_loading)
                        .error(R.drawable.sticker_ic_loading_failed))
                .into(view);
    }

    /**
     * Same as render, but asBitmap makes Glide decode a single still bitmap, so an animated source
     * shows as one frame.
     */
    public static void renderAsBitmap(@NonNull ImageView view, @NonNull Sticker sticker) {
        Glide.with(view.getContext())
                .asBitmap()
                .load(sticker)
                .signature(new StickerSignature(view.getContext().getApplicationContext(), sticker.getId(),sticker.getUpdateTime()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.sticker_ic_loading)
                        .error(R.drawable.sticker_ic_loading_failed))
                .into(view);
    }

    /**
     * Uses the caller's drawable as the placeholder instead of the loading icon. No error drawable
     * is set here, unlike in the other two render helpers.
     */
    public static void renderWithThumbnail(@NonNull ImageView view, @NonNull Drawable drawable, @NonNull Sticker sticker) {
        Glide.with(view.getContext())
                .load(sticker)
                .signature(new StickerSignature(view.getContext().getApplicationContext(), sticker.getId(), sticker.getUpdateTime()))
                .placeholder(drawable)
                .into(view);
    }

    /**
     * Source type 1: adds an existing emoticon by id, so the request carries no file, file key,
     * storage type or size.
     */
    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(String emoticonId) {
        return addCustomEmoticon(1, null, null, emoticonId, 0, 0, null);
    }

    /**
     * Source type 2: adds an already uploaded file by storage type and file key, with its size;
     * the size is sent only when both values are above zero.
     */
    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(@NonNull String storageType, @NonNull String fileKey, int width, int height) {
        return addCustomEmoticon(2, storageType, fileKey, null, width, height, null);
    }

    /**
     * Source type 3: uploads a local file, so width and height are 0 and no size fields are sent.
     */
    @NonNull
    public Observable<Result<Sticker>> addCustomEmoticon(@NonNull String storageType, @NonNull File file) {
        return addCustomEmoticon(3, storageType, null, null, 0, 0, file);
    }


    // sourceType: 1 = existing emoticon id, 2 = uploaded file key, 3 = local file upload
    @NonNull
    private Observable<Result<Sticker>> addCustomEmoticon(int sourceType, @Nullable String storageType, @Nullable String fileKey, @Nullable String emoticonId, int bigpicWidth, int bigpicHeight, @Nullable final File file) {
        // Each optional field becomes a form part only when present, so the server sees only the
        // fields that belong to the chosen source type; the type part is always sent.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.addFormDataPart("type", String.valueOf(sourceType));
        if (!TextUtils.isEmpty(emoticonId)) {
            bodyBuilder.addFormDataPart("emoticonId", String.valueOf(emoticonId));
        }
        if (!TextUtils.isEmpty(fileKey)) {
            bodyBuilder.addFormDataPart("fileKey", fileKey);
        }
        // Width and height are sent as a pair or not at all: 100 by 0 sends neither.
        if (bigpicWidth > 0 && bigpicHeight > 0) {
            bodyBuilder.addFormDataPart("bigpicWidth", String.valueOf(bigpicWidth));
            bodyBuilder.addFormDataPart("bigpicHeight", String.valueOf(bigpicHeight));
        }
        if (!TextUtils.isEmpty(storageType)) {
            bodyBuilder.addFormDataPart("storageType", storageType);
        }
        if (file != null) {
            // The file is streamed as the body of a part named file, with its own file name, under
            // the multipart form media type.
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
            bodyBuilder.addPart(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        }
        // Cold Observable with no scheduler set: nothing is sent until it is subscribed, and the
        // request and the DAO insert in doOnNext run on whatever thread the caller subscribes on.
        return getStickerClient()
                .addCustomEmoticon(bodyBuilder.build())
                .compose(new ResultTransformer<Sticker>())
                .doOnNext(new Consumer<Result<Sticker>>() {
                    @Override
                    public void accept(Result<Sticker> result) throws Exception {
                        // The local row is written and the callback told only on success; a failed
                        // result passes downstream unchanged and leaves local state as it was.
                        if (result.isSuccess()) {
                            StickerDaoProvider.getStickerDao(context).insert(result.getData());
                            if (callback != null) {
                                callback.saveStickers(Collections.singletonList(result.getData()));
                            }
                        }
                    }
                });
    }


    /**
     * Adds a package to the user's list on the server. On success it marks the package as
     * user-added in the local DAO and hands it to the callback's deletePackages. Like the other
     * write methods, it sends nothing until subscribed.
     */
    public Observable<Result<Object>> addEmoticonPackageToUser(final StickerPackage stickerPackage) {
        return getStickerClient().addEmoticonPackageToUser(new PackageRequest(stickerPackage.getId(), appKey))
                .compose(new ResultTransformer<Object>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.getStickerPackageDao(context).setUserAdded(stickerPackage.getId(), true);
                            if (callback != null) {
                                callback.deletePackages(Collections.singletonList(stickerPackage));
                            }
                        }
                    }
                });
    }

    /**
     * Has effect only before the first getStickerClient call, because the built client is cached
     * and never rebuilt.
     */
    public void addInterceptor(@NonNull Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Fire-and-forget version of adding a package by id. It subscribes right away, combines the
     * locally stored package with the server reply, and applies the same local update and callback
     * as addEmoticonPackageToUser. Errors are only logged.
     */
    public void addRecommendPackageToUser(@NonNull String packageId) {
        Observable
                .just(packageId)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, StickerPackage>() {
                    @Override
                    public StickerPackage apply(@NonNull String packageId) throws Exception {
                        // RxJava 2 rejects null from map, so a package id with no local package
                        // fails the stream with a NullPointerException, which reaches onFailed and
                        // is logged.
                        return PackageRepository.getInstance(context).getPackage(packageId);
                    }
                })
                .zipWith(getStickerClient().addEmoticonPackageToUser(new PackageRequest(packageId, appKey)).subscribeOn(Schedulers.io()), new BiFunction<StickerPackage, Result<Object>, Result<StickerPackage>>() {
                    @NonNull
                    @Override
                    public Result<StickerPackage> apply(@NonNull StickerPackage stickerPackage, @NonNull Result<Object> objectResult) throws Exception {
                        // Copies code and message from the server reply so that ResultTransformer
                        // and isSuccess judge the combined result as they would the raw one; the
                        // package is attached only on success.
                        Result<StickerPackage> result = Result.empty();
                        result.setCode(objectResult.getCode());
                        result.setMsg(objectResult.getMsg());
                        if (objectResult.isSuccess()) {
                            result.setData(stickerPackage);
                        }
                        return result;
                    }
                })
                .compose(new ResultTransformer<StickerPackage>())
                .doOnNext(new Consumer<Result<StickerPackage>>() {
                    @Override
                    public void accept(Result<StickerPackage> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.getStickerPackageDao(context).setUserAdded(result.getData().getId(), true);
                            if (callback != null) {
                                callback.deletePackages(Collections.singletonList(result.getData()));
                            }
                        }
                    }
                })
                .subscribe(new McObserver<Result<StickerPackage>>(context) {
                    @Override
                    public void report(Context context, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(@NonNull Throwable throwable) {
                        MLog.e(Sticker.TAG, "add/removeEmoticonPackageToUser error:%s", throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(@NonNull Result<StickerPackage> objectResult) throws Exception {
                    }
                });
    }

    /**
     * Deletes local reply stickers by id through the repository; nothing is sent to the server.
     */
    public void deleteReplySticker(long... ids) {
        StickerRepository.getInstance(context).deleteByIds(ids);
    }

    /**
     * Closes the database, resets both repositories and clears the user id and fetched flag. The
     * singleton, HTTP client, interceptors, callback, listener and theme stay, so the same
     * instance can serve the next user after setUserId.
     */
    public void destroy() {
        StickerDatabase.closeInstance();
        StickerRepository.resetInstance();
        PackageRepository.reset();
        userId = null;
        packageListFetched = false;
    }

    public String getAppKey() {
        return appKey;
    }

    @NonNull
    public StickerEventListener getEventListener() {
        return stickerEventListener;
    }

    /**
     * Issues a GET through the shared client; the caller executes or enqueues the returned
     * Retrofit Call.
     */
    public Call<ResponseBody> getFromUrl(@NonNull String url) {
        return getStickerClient().getFromUrl(url);
    }

    /**
     * Emits one pair: the boolean is the isSuccess of the fetch result, and the LiveData is the
     * locally stored list for the service id. With syncFromServer false no request is made and the
     * flag comes from an empty Result.
     */
    @NonNull
    public Observable<Pair<Boolean, LiveData<List<ReplySticker>>>> getReplyStickerList(@NonNull final String serviceId, boolean syncFromServer) {
        return (syncFromServer ? StickerRepository.getInstance(context).fetchReplyStickers(serviceId) : Observable.just(Result.<List<ReplySticker>>empty()))
                .onErrorResumeNext(new OnHttpErrorNoReport<Result<List<ReplySticker>>>(context))
                .map(new Function<Result<List<ReplySticker>>, Pair<Boolean, LiveData<List<ReplySticker>>>>() {
                    @Override
                    public Pair<Boolean, LiveData<List<ReplySticker>>> apply(@NotNull Result<List<ReplySticker>> listResult) throws Exception {
                        // The LiveData comes from local storage, not from the fetch, so callers
                        // keep observing it as a sync updates the stored rows.
                        return new Pair<>(listResult.isSuccess(), StickerRepository.getInstance(context).getReplyStickers(serviceId));
                    }
                });
    }

    public AbsRequestReLoginFunction<?> getRequestReLoginFunction() {
        return requestReLoginFunction;
    }

    /**
     * Returns a path ending in a separator, such as the app's files dir plus sticker and a
     * separator. The directory is not created here.
     */
    public String getSavePath() {
        File dir = null;

        // External storage is tried only when mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = context.getExternalFilesDir(null);
        }

        // getExternalFilesDir can return null even when the state check passes, so this null
        // check, not the state check, decides the fallback to internal files storage.
        if (dir == null) {
            dir = context.getFilesDir();
        }

        return dir.getPath() + File.separator + "sticker" + File.separator;
    }

    /**
     * Builds the Retrofit-backed client on first use from the factory's OkHttp builder, the
     * registered interceptors and baseUrl, then returns the same object each time.
     */
    public StickerClient getStickerClient() {
        if (stickerClient == null) {
            OkHttpClient.Builder builder = OkHttpClientFactory.newClientBuilder();
            // Interceptors are added in registration order, which is the order OkHttp runs
            // application interceptors.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            stickerClient = new HttpClientBuilder.Builder()
                    .clientBuilder(builder)
                    .baseUrl(baseUrl)
                    .create(StickerClient.class);
        }
        return stickerClient;
    }

    public int getTheme() {
        return theme;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Saves stickers locally only, with no server call; fromCallable defers the write until
     * subscription and runs it on the subscriber's thread.
     */
    public Observable<Boolean> insertLocalSticker(@NonNull final List<Sticker> stickers) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                StickerRepository.getInstance(context).saveStickers(stickers);
                return true;
            }
        });
    }

    /**
     * Writes reply stickers straight to the repository on the calling thread.
     */
    public void insertReplySticker(@NonNull List<ReplySticker> replySticker) {
        StickerRepository
                .getInstance(context)
                .saveReplyStickers(replySticker);
    }

    /**
     * Each call pushes a new StickerChange with only the force-update flag set to the repository's
     * change holder, so its observers can tell this apart from a package change.
     */
    public void notifyForceUpdate() {
        StickerChange change = new StickerChange();
        change.setForceUpdate(true);
        StickerRepository
                .getInstance(context)
                .getStickerChange()
                .setValue(change);
    }

    /**
     * Same channel as notifyForceUpdate, but sets only the favourite-package flag.
     */
    public void notifyPackageChange() {
        StickerChange change = new StickerChange();
        change.setFavPacketChange(true);
        StickerRepository
                .getInstance(context)
                .getStickerChange()
                .setValue(change);
    }

    /**
     * Observation is bound to the owner's lifecycle, so the observer is removed when the owner is
     * destroyed.
     */
    public void observeCustomStickerIds(@NonNull LifecycleOwner owner, @NonNull Observer<? super List<String>> observer) {
        StickerDaoProvider.getStickerDao(context).observeCustomIds().observe(owner, observer);
    }

    /**
     * Starts the package list fetch and the custom sticker sync; both are repository calls that
     * return nothing here.
     */
    public void preloadSticker() {
        //加载表情包列表
        PackageRepository.getInstance(context).fetchPackageList(true);
        //加载自定义表情列表
        StickerRepository.getInstance(context).syncCustomStickers();
    }

    /**
     * Fire-and-forget recall: the request runs on io and the result returns on the main thread,
     * where a toast can be shown. On success it shows the recall-success message; errors are
     * logged, not reported.
     */
    public void recallReplySticker(@NonNull final Map<String, String> serviceId) {
        getStickerClient()
                .recallReplySticker(serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<Result<Boolean>>(context) {
                    @Override
                    public void report(Context context, Throwable throwable) {
                    }

                    @Override
                    public void onFailed(@NonNull Throwable throwable) {
                        MLog.e(Sticker.TAG, throwable);
                    }

                    @Override
                    public void onSuccess(@NonNull Result<Boolean> objectResult) {
                        Toast.makeText(getContext(), R.string.sticker_recall_reply_success, Toast.LENGTH_SHORT).show();
                    }

                    // Returns true for every error.
                    @Override
                    public boolean showToast(@NonNull Throwable throwable) {
                        return true;
                    }
                });
    }

    /**
     * Reflects packageListFetched, which this class only sets back to false in destroy.
     */
    public boolean remotePackageListFetched() {
        return packageListFetched;
    }

    /**
     * Sends the ids in list order to the server; only on success are the same stickers deleted
     * locally and passed to the callback's updateStickers.
     */
    public Observable<Result<Object>> removeCustomEmoticon(@NonNull final List<Sticker> stickers) {
        List<String> emoticonIds = new ArrayList<>();
        for (Sticker sticker : stickers) {
            emoticonIds.add(sticker.getId());
        }
        return getStickerClient().removeCustomEmoticon(new TopCustomRequest(emoticonIds))
                .compose(new ResultTransformer<Object>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.getStickerDao(context).delete(stickers);
                            if (callback != null) {
                                callback.updateStickers(stickers);
                            }
                        }
                    }
                });
    }

    /**
     * Mirror of addEmoticonPackageToUser: on success the package is marked as not user-added and
     * passed to the callback's updatePackages.
     */
    public Observable<Result<Object>> removeEmoticonPackageToUser(final StickerPackage stickerPackage) {
        return getStickerClient().removeEmoticonPackageToUser(new PackageRequest(stickerPackage.getId(), appKey))
                .compose(new ResultTransformer<Object>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.getStickerPackageDao(context).setUserAdded(stickerPackage.getId(), false);
                            if (callback != null) {
                                callback.updatePackages(Collections.singletonList(stickerPackage));
                            }
                        }
                    }
                });
    }

    /**
     * Deletes stickers locally only, with no server call, once subscribed.
     */
    public Observable<Boolean> removeLocalSticker(@NonNull final List<Sticker> stickers) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                StickerDaoProvider.getStickerDao(context).delete(stickers);
                return true;
            }
        });
    }


    /**
     * Returns the server observable as is: no ResultTransformer, no local save and no callback.
     */
    public Observable<Result<Object>> saveReplySticker(@NonNull Map<String, String> sticker) {
        return getStickerClient().saveReplySticker(sticker);
    }

    public void setCallback(StickerStore callback) {
        this.callback = callback;
    }

    public void setRequestReLoginFunction(AbsRequestReLoginFunction<?> requestReLoginFunction) {
        this.requestReLoginFunction = requestReLoginFunction;
    }

    public void setStickerEventListener(@NonNull StickerEventListener listener) {
        stickerEventListener = listener;
    }

    public void setTheme(@StyleRes int theme) {
        this.theme = theme;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    /**
     * Uses big picture type 0.
     */
    public Call<ResponseBody> showBigPicByEmotionId(String emotionId) {
        return showBigPicByEmotionId(emotionId, 0);
    }

    public Call<ResponseBody> showBigPicByEmotionId(String emotionId, int bigPicType) {
        return getStickerClient().showBigPicByEmotionId(emotionId, bigPicType);
    }

    /**
     * Gives packages descending sequence numbers in list order and sends them to the server. On
     * success it stores the new order locally and notifies the callback.
     */
    @NonNull
    public Observable<Result<Object>> sortPackage(@NonNull final List<StickerPackage> packages) {
        List<PackageSort> sorts = new ArrayList<>(packages.size());
        // The first package gets the highest sequence number
        int seq = packages.size() - 1;
        for (StickerPackage stickerPackage : packages) {
            // The seq is written into the caller's objects before the request, so they keep the
            // new numbers even if the server call fails; only the DAO update waits for success.
            stickerPackage.setSeq(seq);
            sorts.add(new PackageSort(stickerPackage.getId(), seq--));
        }
        return getStickerClient().sortPackage(new PackageSortRequest(sorts, appKey))
                .compose(new ResultTransformer<Object>())
                .doOnNext(new Consumer<Result<Object>>() {
                    @Override
                    public void accept(Result<Object> result) throws Exception {
                        if (result.isSuccess()) {
                            StickerDaoProvider.getStickerPackageDao(context).update(packages);
                            if (callback != null) {
                                callback.updatePackages(packages);
                            }
                        }
                    }
                });
    }

    /**
     * Pins custom stickers on the server, which replies with a list of new sequence numbers. On
     * success each sticker gets its number, the stickers are saved locally, and the callback's
     * deleteStickers receives them.
     */
    public Observable<Result<List<Integer>>> topCustomEmoticon(@NonNull final List<Sticker> stickers) {
        List<String> emoticonIds = new ArrayList<>();
        for (Sticker sticker : stickers) {
            emoticonIds.add(sticker.getId());
        }
        return getStickerClient().topCustomEmoticon(new TopCustomRequest(emoticonIds))
                .compose(new ResultTransformer<List<Integer>>())
                .doOnNext(new Consumer<Result<List<Integer>>>() {
                    @Override
                    public void accept(Result<List<Integer>> listResult) throws Exception {
                        if (listResult.isSuccess()) {
                            // Matches by index: for stickers a and b with a reply of 10 and 11, a
                            // gets 10 and b gets 11. The reply must have at least as many entries
                            // as stickers, since a shorter list throws here and fails the stream.
                            for (int i = 0; i < stickers.size(); i++) {
                                stickers.get(i).setSeq(listResult.getData().get(i));
                            }
                            StickerRepository.getInstance(context).saveStickers(stickers);
                            if (callback != null) {
                                callback.deleteStickers(stickers);
                            }
                        }
                    }
                });
    }
}
