/*
 * Shows one or more images full screen in a swipeable pager. The URL list, start position and
 * display flags are taken from intent extras before super.onCreate. onCreate binds the views,
 * builds the action-sheet options the user's access rights allow and a watermark drawable, and
 * then afterViews sets the adapter and the page counter. The more button opens a sheet for
 * forwarding or saving the current image, and a background decode adds a QR option when the image
 * holds a code. In contact-card mode a single page shows a contact avatar instead of a URL.
 */
package com.branoro.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.zxing.Result;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.im.api.manager.AndroidManager;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.scan.MideaScanCallback;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.FileUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.ViewUtils;
import com.drarezo.widget.McViewPager;
import com.branoro.bean.UserAppAccess;
import com.branoro.brcode.activity.CodeUtils;
import com.branoro.glide.GlideApp;
import com.branoro.glide.GlideUtil;
import com.branoro.utils.GalleryUtil;
import com.branoro.widget.watermark.WaterContainer;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.theme.StatusBarUtils;
import app.common.watermark.WatermarkFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * 图片预览。
 */
@NBSInstrumented
public class PicViewerActivity extends McBaseActivity {

    /**
     * Intent extra keys read by injectExtras; callers must use these exact keys.
     */
    public static final String NAV_UID = "nav_uid";

    public static final String NO_ACTION_BAR_EXTRA = "noActionBar";

    public static final String POS_EXTRA = "url_pos";

    public static final String SHOW_VCARD_NAV = "show_vcard_nav";

    public static final String URLS_EXTRA = "urls";

    public NBSTraceUnit _nbs_trace;

    @BindString(R.string.photo_viewer)
    public String photo_viewer;

    @BindView(R.id.photo_view_pager)
    public McViewPager photoViewPager;

    @BindView(R.id.pager_number)
    public TextView pagerNum;

    @BindView(R.id.photo_view_action_more)
    public View actionMore;

    /**
     * String resource ids of the options shown in the action sheet, in display order. The adapter
     * uses them both to label items and to dispatch clicks.
     */
    public ArrayList<Integer> photo_view_action_more_res_array;

    public String[] urls;
    public String uid;
    /**
     * Index of the page on screen. It is set from POS_EXTRA, kept current by the page-change
     * listener, and read by every action-sheet operation.
     */
    public int pos = 0;
    /**
     * Defaults to true. Only an explicit false in NO_ACTION_BAR_EXTRA shows the toolbar title;
     * otherwise the status bar goes full screen.
     */
    public boolean hideActionBar = true;
    public boolean showVCardNav = false;
    public ImagePagerAdapter adapter;

    /**
     * Stays null when the watermark text is empty, and in that case the gallery save receives
     * null.
     */
    public Drawable waterDrawable = null;
    public McActionSheet actionSheet = null;
    /**
     * Result of the latest QR decode of the current image; it is reset each time the sheet opens.
     */
    public Result qrResult = null;
    public Disposable qrCodeDisposable;

    @Override
    public boolean disableConvertActivityFromTranslucent() {
        return true;
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    /**
     * Each field keeps its default when its key is absent or when there are no extras at all.
     */
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(URLS_EXTRA)) {
                urls = extras.getStringArray(URLS_EXTRA);
            }
            if (extras.containsKey(POS_EXTRA)) {
                pos = extras.getInt(POS_EXTRA);
            }
            if (extras.containsKey(NO_ACTION_BAR_EXTRA)) {
                hideActionBar = extras.getBoolean(NO_ACTION_BAR_EXTRA, true);
            }
            if (extras.containsKey(SHOW_VCARD_NAV)) {
                // The assignment both stores the flag and, when true, switches to the translucent
                // full-screen theme. This works because injectExtras runs before super.onCreate
                // and setContentView.
                if (showVCardNav = extras.getBoolean(SHOW_VCARD_NAV, false)) setTheme(R.style.TranslucentFullScreenTheme);
            }
            if (extras.containsKey(NAV_UID)) {
                uid = extras.getString(NAV_UID);
            }
        }
    }


    public void afterViews() {
        if (!hideActionBar) setToolbarTitle(photo_viewer);
        else StatusBarUtils.applyFullScreenStatusBar(this);

        // In contact-card mode the content background is cleared so the translucent theme shows
        // through behind the avatar.
        if (showVCardNav) findViewById(R.id.fl_content).setBackgroundColor(Color.TRANSPARENT);
        adapter = new ImagePagerAdapter();
        refreshView();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.prepareStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);
        // 系统栏显示出来时恢复全屏
        View.OnSystemUiVisibilityChangeListener onSystemUiVisibilityChangeListener = visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                ViewUtils.setFullScreen(getActivity(), true);
            }
        };
        onSystemUiVisibilityChangeListener.onSystemUiVisibilityChange(0);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(onSystemUiVisibilityChangeListener);
    }


    public class ImagePagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_photo_item, container, false);
            PhotoView photoView = (PhotoView) itemView.findViewById(R.id.photoView);
            TextView progressView = (TextView) itemView.findViewById(R.id.progress_tv);
            // A contact avatar is shown only when contact-card mode is on and a uid was passed;
            // otherwise the page loads urls[position].
            if (showVCardNav && !TextUtils.isEmpty(uid)) {
                progressView.setVisibility(View.GONE);
                GlideUtil.createContactHead(photoView, uid, false, null);
            } else {
                showPhotoImage(photoView, progressView, urls[position]);
            }
            container.addView(itemView);
            // A tap anywhere on the photo closes the viewer, with the fade and zoom exit animation
            // from finish.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // With no URL list the pager still has one page, which holds the contact avatar.
            return urls != null ? urls.length : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void refreshView() {
        photoViewPager.setAdapter(adapter);
        // ViewPager keeps the index within the page range, so the counter reads getCurrentItem
        // rather than pos.
        photoViewPager.setCurrentItem(pos);
        showPagerNum(photoViewPager.getCurrentItem());

        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Keeping pos in step matters because transfer, save and the QR decode all read
                // urls[pos].
                pos = position;
                showPagerNum(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showPhotoImage(PhotoView photoView, TextView progressView, String uri) {
        // Disposes any QR decode still running before a new image starts loading.
        if (qrCodeDisposable != null) qrCodeDisposable.dispose();
        GlideApp.with(photoView.getContext())
                .load(uri)
                .placeholder(com.branoro.wrap.R.drawable.wrap_default_image_placeholder)
                .error(R.drawable.wrap_default_image_error)
                .into(photoView);
        // The progress text is hidden as soon as the load is started, not when it completes.
        progressView.setVisibility(View.GONE);
    }

    public void showPagerNum(int position) {
        if (null != urls) {
            // Position is zero-based, so the second of five pages reads 2/5.
            pagerNum.setText(position + 1 + "/" + adapter.getCount());
        } else {
            // Without a URL list the counter is hidden.
            pagerNum.setVisibility(View.GONE);
        }
    }

    public void showActionSheet() {
        actionSheet = new McActionSheet.Builder()
                .setAdapter(actionSheetAdapter)
                .build();
        actionSheet.show(getSupportFragmentManager());
    }

    @OnClick(R.id.photo_view_action_more)
    public void clickActionMore() {
        if (urls == null) return;
        // Casting to Integer selects remove(Object); without the cast, remove(int) would treat the
        // resource id as an index. The QR option is dropped so that it reappears only if the new
        // decode finds a code.
        photo_view_action_more_res_array.remove((Integer) R.string.photo_view_action_more_qr);
        qrResult = null;
        // The sheet opens at once, and the QR option is added to it later if the background decode
        // succeeds.
        showActionSheet();

        // GIFs are not decoded for QR codes, and this is judged only by the URL suffix.
        if (urls[pos].endsWith("gif")) return;
        qrCodeDisposable = Observable.just(urls[pos])
                .subscribeOn(Schedulers.io())
                .map((Function<String, Bitmap>) picUrl -> {
                    // Blocks on the io thread to fetch the image at a 1000 by 1000 target size,
                    // then casts the result to BitmapDrawable. Any error in this chain is passed
                    // to MLog::e.
                    Drawable drawable = GlideApp.with(PicViewerActivity.this).load(picUrl).override(1000, 1000).submit().get();
                    return ((BitmapDrawable) drawable).getBitmap();
                }).compose(bindToLifecycle())
                .map(b -> CodeUtils.decodeBitmapSync(PicViewerActivity.this, b))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null) {
                        // Appending the option and notifying the adapter updates the sheet that is
                        // already showing. qrResult is stored for qrCode to use.
                        photo_view_action_more_res_array.add(R.string.photo_view_action_more_qr);
                        actionSheetAdapter.notifyDataSetChanged();
                        qrResult = result;
                    }
                }, MLog::e);
    }

    public RecyclerView.Adapter<McActionSheet.ItemHolder> actionSheetAdapter = new RecyclerView.Adapter<McActionSheet.ItemHolder>() {
        @NonNull
        @Override
        public McActionSheet.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new McActionSheet.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(com.branoro.wrap.R.layout.mc_ui_recycler_item_action_sheet_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull McActionSheet.ItemHolder holder, final int position) {
            holder.option.setText(photo_view_action_more_res_array.get(position));
            holder.option.setOnClickListener(view -> {
                // The option is looked up again at click time from the same position, so the
                // switch runs on a resource id, not on the label text.
                switch (photo_view_action_more_res_array.get(position)) {
                    case R.string.photo_view_action_more_transfer:
                        transfer();
                        break;
                    case R.string.photo_view_action_more_save:
                        storeIntoLocal();
                        break;
                    case R.string.photo_view_action_more_qr:
                        qrCode();
                        break;
                    default:
                        break;
                }
                // Every choice, including an unknown id, closes the sheet if one was shown.
                if (actionSheet != null) actionSheet.dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // Zero until onCreate creates the list.
            return photo_view_action_more_res_array == null ? 0 : photo_view_action_more_res_array.size();
        }
    };

    public void qrCode() {
        if (qrResult != null) {
            MideaScanCallback messageCallback = new MideaScanCallback(this);
            // Hands the stored decode result to MideaScanCallback as a successful analysis.
            // Nothing happens when no code was found.
            messageCallback.onAnalyzeSuccess(null, qrResult);
        }
    }

    public void transfer() {
        // Downloads the image through Glide on the io thread and forwards the local file path. A
        // download error or an empty path shows the save-failed toast.
        Observable.just(urls[pos])
                .subscribeOn(Schedulers.io())
                .map(picUrl -> {
                    File filePath = Glide.with(getContext()).download(picUrl).submit().get();
                    return filePath.getAbsolutePath();
                }).subscribe(filePath -> {
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showShort(PicViewerActivity.this, R.string.mc_hit_save_failed);
            } else {
                forward(filePath);
            }
        }, e -> {
            MLog.e(e);
            ToastUtils.showShort(PicViewerActivity.this, R.string.mc_hit_save_failed);
        });
    }

    public void storeIntoLocal() {
        String picUrl = urls[pos];
        // The saved file takes the last path segment of the URL as its name, so a URL ending in
        // /a/b.png gives b.png.
        final String fileName = FilenameUtils.getName(picUrl);
        Observable.just(picUrl).subscribeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        return Glide.with(getContext()).download(s).submit().get();
                    }
                }).map((Function<File, String>) file -> {
            // The downloaded file is moved into recFileDir, and then GalleryUtil saves it to the
            // gallery with the watermark. A non-empty returned path is appended to the success
            // message.
            File target = new File(AndroidManager.get().recFileDir(), fileName);
            FileUtils.moveFile(file, target, null);
            return target.getPath();
        }).map(filePath -> GalleryUtil.saveImageToGallery(PicViewerActivity.this, filePath, waterDrawable))
                .subscribe(filePath -> {
                    if (TextUtils.isEmpty(filePath)) {
                        ToastUtils.showShort(PicViewerActivity.this, R.string.mc_hit_save_failed);
                    } else {
                        ToastUtils.showShort(PicViewerActivity.this, getString(R.string.mc_hit_save_success) + filePath);
                    }
                }, e -> {
                    MLog.e(e);
                    ToastUtils.showShort(PicViewerActivity.this, R.string.mc_hit_save_failed);
                });
    }

    /**
     * Opens ChooseActivity for a single recipient, with choosing oneself turned off and the image
     * file attached.
     */
    private void forward(String filePath) {
        startActivity(ChooseActivity.intent(PicViewerActivity.this)
                .isSingle(true)
                .actionType(10)
                .canChooseOwn(false)
                .imageFile(filePath)
                .get());
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish so the closing transition uses the fade-in and
        // zoom-exit animations.
        overridePendingTransition(com.galmelix.base.R.anim.activity_fade_in, com.galmelix.base.R.anim.activity_zoom_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(PicViewerActivity.class.getName());
        // Extras are read before super.onCreate so the theme chosen in injectExtras is in place
        // before the window is set up.
        injectExtras();

        super.onCreate(savedInstanceState);
        // From Android P the layout may extend into a display cutout on the short edges, so
        // full-screen images can use the whole display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.activity_photo_view);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        photo_view_action_more_res_array = new ArrayList<>();
        photo_view_action_more_res_array.add(R.string.photo_view_action_more_transfer);
        photo_view_action_more_res_array.add(R.string.photo_view_action_more_save);
        // Options the user has no access to are removed by value, which leaves transfer, save,
        // both or neither.
        if (!UserAppAccess.hasImageAccess()) photo_view_action_more_res_array.remove((Integer) R.string.photo_view_action_more_transfer);
        if (!UserAppAccess.hasImageSaveAccess()) photo_view_action_more_res_array.remove((Integer) R.string.photo_view_action_more_save);

        String mark = WatermarkFactory.buildWatermarkText(getContext(), MucSdk.uid(), MucSdk.curUserInfo().getName());
        if (!TextUtils.isEmpty(mark)) waterDrawable = WaterContainer.getDefaultDrawable(getContext(), mark);
        // afterViews needs the bound views and the extras, so it runs last.
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PicViewerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PicViewerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PicViewerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PicViewerActivity.class.getName());
        super.onStop();
    }
}
