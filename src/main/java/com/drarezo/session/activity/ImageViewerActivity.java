/*
 * Shows chat images full screen in a swipeable pager, with swipe-to-dismiss, shared-element
 * transitions, watermarking, a download-original button and a "more" menu. Launch extras pick the
 * image source in handleImageData: a single message, a passed message list, or a content-provider
 * query around the message whose id is in the path URI. Rich-text messages are split into one
 * pager entry per image element. Each entry carries a thumbnail level in its tag1 tag: level 1
 * loads a thumbnail, and removing it reloads the original. When provider-backed, reaching the
 * first or last page calls loadMore, which pages through queryMsg using the boundary ids and flags
 * that queryMsg itself updates.
 */
package com.drarezo.session.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.NonTraceManager;
import com.drarezo.im.api.manager.NonTraceManagerKt;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.im.provider.ImProvider;
import com.drarezo.imfile.api.IMFileEvent;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.widget.DismissFrameLayout;
import com.drarezo.session.widget.biv.BigImageViewer;
import com.drarezo.session.widget.biv.loader.ImageLoader;
import com.drarezo.session.widget.biv.loader.ImageOptions;
import com.drarezo.session.widget.biv.loader.glide.GlideImageLoader;
import com.drarezo.session.widget.biv.loader.glide.GlideImageViewFactory;
import com.drarezo.session.widget.biv.view.BigImageView;
import com.drarezo.util.FileUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ViewUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.UserAppAccess;
import com.branoro.connect.databinding.PSessionActivityImageViewerBinding;
import com.branoro.glide.ImImageTextDrawable;
import com.branoro.glide.McUri;
import com.branoro.glide.model.IMUriLoader;
import com.branoro.widget.watermark.WaterContainer;
import com.mobile.boe.R;

import app.theme.StatusBarUtils;
import common.watermark.util.WatermarkFactory;
import lib.im.file.MessageKindResolver;
import com.drarezo.util.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The activity keeps its state in plain fields shared by the adapter, page callback and loaders:
 * mCurrentPosition is the page to open and is shifted when data is prepended, and mFirstMsgId,
 * mLastMsgId and the can-load and loading flags drive provider paging.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "WeakerAccess"})
public class ImageViewerActivity extends McBaseActivity {
    // Bound as the sid argument of the provider query, so it only matters when images come from
    // queryMsg.
    public static final String EXTRA_SID = "sid";
    // A URI string whose "id" query parameter names the anchor message row; queryMsg also compares
    // it to choose the opening page.
    public static final String EXTRA_PATH = "path";
    // Transition name of the tapped view, taken from its tag; compared with page titles to choose
    // the start page and echoed back in the result.
    public static final String EXTRA_START_SHARE_ELEMENT = "start_share_element_id";
    // Set in the result to the title of the page visible when closing, so the caller can map the
    // return transition.
    public static final String EXTRA_END_SHARE_ELEMENT = "end_share_element_id";
    // A single parcelable message; when present it takes priority over the list and the query.
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_CAN_FAV = "fav";

    // Passed as an ArrayList copy; when present the pager shows only these entries and
    // onPageSelected never pages further.
    public static final String EXTRA_MSG_LIST = "msgList";

    // When true the more menu gets the extra location action; launchers set it from the opposite
    // of the caller's "disableFindInChat" extra.
    public static final String EXTRA_FIND_IN_CHAT = "findInChat";


    // Queries fetch one extra row (51) so a full page also reveals whether more rows exist beyond
    // it.
    public static final int DEFAULT_PAGE_COUNT = 50;
    public static final int ALPHA_MAX = 255;
    public static final String EXTRA_NON_TRACE_MODE = "non_trace_mode";

    // Background of the content layout; its alpha is faded while a page is dragged toward
    // dismissal and restored on cancel.
    public final ColorDrawable mColorDrawable = new ColorDrawable(Color.BLACK);

    public PSessionActivityImageViewerBinding mBinding;
    public String mOriginPath;
    public String mShareElementExtra;
    public ImageAdapter mAdapter;
    // Index of the page to open; set by transform or queryMsg and shifted by loadMore when pages
    // are prepended, so it keeps pointing at the same entry.
    public int mCurrentPosition;
    public String mSid;
    public View.OnLongClickListener mOnLongClickListener;
    public ViewPager2.OnPageChangeCallback mOnPageChangeListener;

    public IMMessage mExtraMsg;
    // Read from EXTRA_NON_TRACE_MODE; hides the counter and more button and starts the countdown
    // timer.
    public boolean isNonTraceMode = false;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.makeTransparent(this);
        StatusBarUtils.makeFullScreenLayout(this);
        // Re-applies full screen whenever the system UI clears the FULLSCREEN flag, for example
        // after the bars are revealed by a swipe.
        View.OnSystemUiVisibilityChangeListener listener = visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                ViewUtils.setFullScreen(getActivity(), true);
            }
        };
        // Invoking the listener once with 0 applies full screen immediately instead of waiting for
        // the first visibility change.
        listener.onSystemUiVisibilityChange(0);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);

    }

    // Shared by every page's DismissFrameLayout, so a drag on any page fades the same background
    // and controls.
    public final DismissFrameLayout.OnDismissListener mOnDismissListener = new DismissFrameLayout.OnDismissListener() {
        @Override
        public void onDismiss() {
            finish();
        }

        @Override
        public void onScaleProgress(float progress) {
            if (progress > 0) {
                // The drag progress is inverted into an opacity; for example 0.3 gives 0.7, which
                // sets the background alpha to 178 (0.7 × 255, truncated) and the counter and
                // button to 0.7.
                progress = Math.min(1, 1 - progress);
                mColorDrawable.setAlpha((int) (progress * ALPHA_MAX));
                mBinding.pagerNumber.setAlpha(progress);
                mBinding.moreButton.setAlpha(progress);
            }
        }

        @Override
        public void onCancel() {
            // Restores full opacity when a drag is released without dismissing.
            mColorDrawable.setAlpha(ALPHA_MAX);
            mBinding.pagerNumber.setAlpha(1);
            mBinding.moreButton.setAlpha(1);
        }
    };

    @SuppressWarnings("WeakerAccess")
    public class ImageHolder extends RecyclerView.ViewHolder {
        public BigImageView imageView;
        public ProgressBar progressBar;
        public DismissFrameLayout layout;

        public ImageHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.p_session_recycler_item_image_viewer, parent, false));
            layout = itemView.findViewById(R.id.wrapper);
            layout.setDismissListener(mOnDismissListener);
            progressBar = itemView.findViewById(com.galmelix.base.R.id.progress);
            imageView = itemView.findViewById(com.branoro.wrap.R.id.image_view);
            imageView.setInitScaleType(7);
            imageView.setImageViewFactory(new GlideImageViewFactory());
            // A failed load shows the reload image, and tap-to-retry lets the user start the load
            // again from it.
            imageView.setFailureImage(ContextCompat.getDrawable(ImageViewerActivity.this.getContext(), com.branoro.wrap.R.drawable.wrap_default_image_reload));
            imageView.setTapToRetry(true);
            imageView.setImageLoaderCallback(new ImageLoader.Callback() {
                @Override
                public void onCacheHit(int i, File file) {

                }

                @Override
                public void onCacheMiss(int i, File file) {

                }

                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onProgress(int i) {

                }

                @Override
                public void onFinish() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(File file) {

                }

                @Override
                public void onFail(Exception e) {

                }
            });
        }
    }


    @Override
    public boolean disableConvertActivityFromTranslucent() {
        return true;
    }

    // Backs the ViewPager2 with a list that is mutated in place by addData and remove, each of
    // which sends the matching range notification.
    public class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        public static final int PAYLOAD_RELOAD_IMAGE = 1;
        public final List<IMMessage> data;

        public View.OnLongClickListener onLongClickListener;
        /**
         * While false, showImage returns without loading anything, so binding does not start image
         * requests.
         */
        public boolean prepare = false;

        public ImageAdapter(@NonNull List<IMMessage> data) {
            this.data = data;
        }

        public List<IMMessage> getData() {
            return data;
        }

        @NonNull
        public IMMessage getItem(int position) {
            return data.get(position);
        }

        /**
         * Builds the image URI once per message and caches it as a tag keyed by the
         * transition-name string resource id; later calls return the cached string.
         */
        private String getMsgPath(IMMessage msg) {
            String tag = (String) msg.getTag(R.string.p_session_recycler_image_transition_name);
            if (TextUtils.isEmpty(tag)) {
                tag = McUri.toImUri(msg).build().toString();
                msg.setTag(R.string.p_session_recycler_image_transition_name, tag);
            }
            return tag;
        }


        /**
         * Builds the load URI from the cached path plus query parameters, so thumbnail and
         * original loads produce different URIs and cache entries.
         */
        private void showImage(@NonNull BigImageView view, IMMessage message) {
            if (!prepare) {
                return;
            }
            ImageOptions options = new ImageOptions();
            options.set(IMUriLoader.MSG, message);
            Uri.Builder uri = Uri.parse(getMsgPath(message)).buildUpon();
            // Level 1 adds the THUM loader option and the activity-creation timestamp, giving
            // "...&timestamp=<mTimestamp>&thum=1"; level 0 produces only "...&thum=0" and loads
            // the original.
            int thumLevel = getThumLevel(message);
            if (thumLevel != 0) {
                options.set(IMUriLoader.THUM, thumLevel);
                uri.appendQueryParameter("timestamp", String.valueOf(mTimestamp));
            }
            uri.appendQueryParameter("thum", String.valueOf(thumLevel));
            view.showImage(uri.build(), options);
        }

        /**
         * Uses a prefix match, so a plain message id also matches its split rich-text entries of
         * the form "mid#index".
         */
        public boolean contain(String mid) {
            for (IMMessage message : data) {
                if (message.getMid().startsWith(mid)) {
                    return true;
                }
            }
            return false;
        }

        @Nullable
        public CharSequence getPageTitle(int position) {
            IMMessage message = getItem(position);
            return getString(R.string.p_session_recycler_image_transition_name, message.getMid(), getFileKey(message));
        }

        public void setPrepare(boolean prepare) {
            this.prepare = prepare;
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Prepending shifts existing positions by list.size(); loadMore compensates by moving
         * mCurrentPosition by the same amount.
         */
        public void addData(List<IMMessage> list, boolean toStart) {
            if (toStart) {
                data.addAll(0, list);
                notifyItemRangeInserted(0, list.size());
            } else {
                int start = data.size();
                data.addAll(list);
                notifyItemRangeInserted(start, list.size());
            }
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageHolder imageHolder = new ImageHolder(parent);
            return imageHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            IMMessage msg = getItem(position);
            // In non-trace mode, once the launch message must be hidden, every page shows a
            // placeholder with the read tip instead of loading; the check uses mExtraMsg rather
            // than the bound item.
            if(prepare && mExtraMsg != null && NonTraceManagerKt.needHide(mExtraMsg)){
                Context context = getContext();
                ImImageTextDrawable textDrawable = new ImImageTextDrawable(
                        ContextCompat.getDrawable(context, R.drawable.p_session_chat_non_trace_img_placeholder),
                        context.getString(R.string.p_session_non_trace_img_read_tips),
                        ContextCompat.getColor(context, com.galmelix.base.R.color.M07),
                        SizeUtils.dp2px(context, 12F));
                holder.imageView.setFailureImage(textDrawable);
                // Forcing onFail makes the view display the failure image just set, which is the
                // placeholder drawable here.
                holder.imageView.onFail(new IllegalStateException("nonTraceManager needHide message"));
            }else{
                showImage(holder.imageView, msg);
            }

            // Transition names exist only from API 21; the same name is also set as the tag so
            // finishAfterTransition can find this view with findViewWithTag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String transitionName = getPageTitle(position).toString();
                holder.imageView.setTransitionName(transitionName);
                holder.imageView.setTag(transitionName);
            }
            holder.imageView.setOnClickListener(v -> finish());
            holder.itemView.setTag(msg);
            holder.imageView.setOnLongClickListener(onLongClickListener);
        }

        /**
         * A PAYLOAD_RELOAD_IMAGE payload only re-runs showImage, leaving the transition name and
         * listeners from the full bind in place; only the first payload is read.
         */
        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                IMMessage msg = getItem(position);
                int payload = (int) payloads.get(0);
                if (payload == PAYLOAD_RELOAD_IMAGE) {
                    showImage(holder.imageView, msg);
                }
            }
        }

        /**
         * Sent by the download button after the thumbnail tag is removed, so the rebind loads the
         * original.
         */
        public void reloadImage(int currentItem) {
            notifyItemChanged(currentItem, PAYLOAD_RELOAD_IMAGE);
        }

        /**
         * Removes every entry whose mid starts with the given mid, including split rich-text
         * entries, and reports one removed range that begins at the first match and spans the
         * number of entries removed.
         */
        public void remove(IMMessage msg) {
            int startPosition = -1;
            int itemCount = 0;
            int i = 0;
            for (Iterator<IMMessage> iterator = data.iterator(); iterator.hasNext(); i++) {
                IMMessage next = iterator.next();
                if (next.getMid().startsWith(msg.getMid())) {
                    iterator.remove();
                    itemCount++;
                    if (startPosition == -1) {
                        startPosition = i;
                    }
                }
            }

            if (startPosition != -1) {
                notifyItemRangeRemoved(startPosition, itemCount);
            }
        }
    }

    // Returns the int stored in tag1; a missing tag, or a value that fails the cast and is caught,
    // yields 0, which means the original image is loaded.
    private int getThumLevel(@NonNull IMMessage message) {
        int level = 0;
        try {
            Object tag = message.getTag(com.branoro.wrap.R.id.tag1);
            if (tag != null) {
                level = (int) tag;
            }
        } catch (Exception e) {

        }
        return level;
    }

    private void addThumLevel(@NonNull IMMessage message, int level) {
        message.setTag(com.branoro.wrap.R.id.tag1, level);
    }

    // Clearing the tag makes getThumLevel return 0, switching the entry to the original image.
    private void removeThumTag(@NonNull IMMessage message) {
        message.setTag(com.branoro.wrap.R.id.tag1, null);
    }

    public static void previewImage(@NonNull Fragment fragment, @NonNull View view, @NonNull String sid, @NonNull String path, @NonNull SharedElementCallback callback) {
        // The fragment must be attached because the context and host activity are read;
        // view.getTag() must be non-null because its string becomes the start share element.
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
            intent.putExtra(EXTRA_PATH, path);
            intent.putExtra(EXTRA_SID, sid);
            boolean findInChat = !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false);
            intent.putExtra(EXTRA_FIND_IN_CHAT, findInChat);
            intent.putExtra("name", fragment.requireActivity().getIntent().getStringExtra("name"));
            intent.putExtra(EXTRA_START_SHARE_ELEMENT, view.getTag().toString());
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(com.galmelix.base.R.anim.activity_zoom_enter, com.galmelix.base.R.anim.activity_fade_out);
        }
    }

    // With only EXTRA_MSG set, handleImageData shows this single message and no provider paging
    // occurs.
    public static void previewImage(@NonNull Fragment fragment, @NonNull View view, @NonNull IMMessage message) {
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
            intent.putExtra(EXTRA_MSG, (Parcelable) message);
            intent.putExtra(EXTRA_CAN_FAV, false);
            boolean findInChat = !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false);
            intent.putExtra(EXTRA_FIND_IN_CHAT, findInChat);
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(com.galmelix.base.R.anim.activity_zoom_enter, com.galmelix.base.R.anim.activity_fade_out);
        }
    }

    // The list is copied into an ArrayList so it can travel as a serializable extra; the start
    // page is chosen by matching the view tag against each entry's title.
    public static void previewImage(@NonNull Fragment fragment, @NonNull View view, @NonNull String path, @NonNull List<IMMessage> list) {
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
            intent.putExtra(EXTRA_MSG_LIST, new ArrayList<IMMessage>(list));
            intent.putExtra(EXTRA_CAN_FAV, false);
            intent.putExtra(EXTRA_PATH, path);
            boolean findInChat = !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false);
            intent.putExtra(EXTRA_FIND_IN_CHAT, findInChat);
            String name = fragment.requireActivity().getIntent().getStringExtra("name");
            intent.putExtra(EXTRA_START_SHARE_ELEMENT, view.getTag().toString());
            intent.putExtra("name", name);
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(com.galmelix.base.R.anim.activity_zoom_enter, com.galmelix.base.R.anim.activity_fade_out);
        }
    }

    /**
     * 匿信查看大图
     *
     * @param fragment
     * @param view
     * @param message
     * @param nonTraceMode
     */
    public static void previewImage(@NonNull Fragment fragment, @NonNull View view, @NonNull IMMessage message, boolean nonTraceMode) {
        // Same as the single-message launcher, plus the non-trace flag that enables the countdown
        // and hidden-message placeholder.
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.getContext(), ImageViewerActivity.class);
            intent.putExtra(EXTRA_MSG, (Parcelable) message);
            intent.putExtra(EXTRA_NON_TRACE_MODE, nonTraceMode);
            intent.putExtra(EXTRA_CAN_FAV, false);
            boolean findInChat = !fragment.requireActivity().getIntent().getBooleanExtra("disableFindInChat", false);
            intent.putExtra(EXTRA_FIND_IN_CHAT, findInChat);
            fragment.startActivity(intent);
            fragment.requireActivity().overridePendingTransition(com.galmelix.base.R.anim.activity_zoom_enter, com.galmelix.base.R.anim.activity_fade_out);
        }
    }


    // No find-in-chat extra is written here, so it reads as false and the more menu leaves out the
    // location action.
    public static void previewImage(@NonNull AppCompatActivity activity, @NonNull View view, @NonNull String sid, @NonNull String path, @NonNull SharedElementCallback callback) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_SID, sid);
        intent.putExtra("name", activity.getIntent().getStringExtra("name"));
        intent.putExtra(EXTRA_START_SHARE_ELEMENT, view.getTag().toString());
        activity.startActivity(intent);
        activity.overridePendingTransition(com.galmelix.base.R.anim.activity_zoom_enter, com.galmelix.base.R.anim.activity_fade_out);
    }

    // Replaces the enter mapping with just the given view, so the return transition targets the
    // page now visible rather than the one first opened.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSharedElementCallback(@NonNull View view) {
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                MLog.i("onMapSharedElements:TransitionName:" + view.getTransitionName() + " names:" + names);
                names.clear();
                sharedElements.clear();
                names.add(view.getTransitionName());
                sharedElements.put(view.getTransitionName(), view);
            }
        });
    }

    // Each close through finish uses the fade-in and zoom-exit animations.
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.galmelix.base.R.anim.activity_fade_in, com.galmelix.base.R.anim.activity_zoom_exit);
    }

    // Returns the start and end share names to the caller; when the user has swiped away from the
    // opening page, the shared element is remapped to the visible page's view, found by its title
    // tag.
    @Override
    public void finishAfterTransition() {
        if (mAdapter != null) {
            int currentItem = mBinding.viewPager.getCurrentItem();
            String name = mAdapter.getPageTitle(currentItem).toString();
            Intent data = new Intent();
            data.putExtra(EXTRA_START_SHARE_ELEMENT, mShareElementExtra);
            data.putExtra(EXTRA_END_SHARE_ELEMENT, name);
            MLog.i("finishAfterTransition:" + name);
            setResult(RESULT_OK, data);
            if (currentItem != mCurrentPosition) {
                View view = mBinding.viewPager.findViewWithTag(name);
                if (view != null) {
                    setSharedElementCallback(view);
                }
            }
        }
        super.finishAfterTransition();
    }

    // Row ids of the boundary rows that the last queries left out; they serve as anchors for the
    // next loadMore and stay -1 until a query returns more than a page.
    public int mFirstMsgId = -1;
    public int mLastMsgId = -1;
    // Fixed at creation, so thumbnail URIs stay the same for this activity and differ between
    // separate openings.
    public final long mTimestamp = System.currentTimeMillis();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android P and later, content is laid out into the display cutout area of the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The loader is initialized before any BigImageView can request an image.
        BigImageViewer.initialize(GlideImageLoader.with(getApplicationContext()));
        Glide.with(getApplicationContext()).resumeRequests();
        // Extras must be read before the layout and handleImageData, because both depend on these
        // fields.
        getExtras();

        mBinding = PSessionActivityImageViewerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        ButterKnife.bind(this);
        ViewCompat.setBackground(mBinding.contentLayout, mColorDrawable);

        int[] actions;

        // The action list is fixed at creation from the launch extra, not re-read per page.
        boolean findInChat = getIntent().getBooleanExtra(EXTRA_FIND_IN_CHAT, false);

        if (findInChat) {
            actions = new int[]{
                    R.string.photo_view_action_more_transfer,
                    R.string.photo_view_action_more_location,
                    R.string.photo_view_action_more_save,
                    R.string.photo_view_action_more_star};
        } else {
            actions = new int[]{
                    R.string.photo_view_action_more_transfer,
                    R.string.photo_view_action_more_save,
                    R.string.photo_view_action_more_star};
        }

        // The supplier is evaluated on demand and returns the current page's message together with
        // its thumbnail level.
        mBinding.moreButton.bind(this, () -> {
            IMMessage message = ((ImageAdapter) mBinding.viewPager.getAdapter()).getItem(mBinding.viewPager.getCurrentItem());
            return Pair.create(message, getThumLevel(message));
        }, null, actions);
        // Handles menu actions the button does not cover itself by opening the chat at that
        // message, using the recipient as uid when the user sent it and the sender otherwise, with
        // find-in-chat disabled there.
        mBinding.moreButton.setOnElseClickListener((o, data) -> {
            Pair<IMMessage, Integer> pair = (Pair<IMMessage, Integer>) data;
            IMMessage message = pair.first;
            V5ChatActivity.intent(getContext())
                    .sid(message.getSId())
                    .name(getIntent().getStringExtra("name"))
                    .uid(message.isSender() ? message.getToId() : message.getFId())
                    .appkey(message.isSender() ? message.getApp_key() : message.getfApp())
                    .msg(message)
                    .rollback(1)
                    .disableFindInChat(true)
                    .start();

            return Unit.INSTANCE;
        });

        // A long press on any page opens the same more menu as the button.
        mOnLongClickListener = v -> {
            mBinding.moreButton.performClick();
            return true;
        };

        mOnPageChangeListener = new ViewPager2.OnPageChangeCallback() {

            // Holds the pending original-image check for the previously selected page.
            public Disposable disposable;

            @Override
            public void onPageSelected(int position) {
                // Avoids reading items while the adapter is empty, for example after a recall
                // removed everything.
                if (mAdapter.getItemCount() == 0) {
                    return;
                }
                // Shows a one-based counter; position 0 of 5 pages shows "1/5".
                mBinding.pagerNumber.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mAdapter.getItemCount()));
                IMMessage msg = mAdapter.getItem(position);
                String fSize = FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(msg).fSize);
                mBinding.downloadButton.setText(String.format(getString(R.string.check_origin_photo_tip), fSize));
                // Disposes the previous check so a late result for another page cannot change the
                // button for this one.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                disposable = checkOriginal(msg);

                // Paging applies only to provider-backed data; in the single-message case both
                // can-load flags stay false because queryMsg never ran.
                if (mPreViewMsgList == null) {
                    if (position == 0) {
                        if (mCanLoadStart) {
                            loadMore(String.valueOf(mFirstMsgId), true);
                        }
                    } else if (position == mAdapter.getItemCount() - 1) {
                        if (mCanLoadEnd) {
                            loadMore(String.valueOf(mLastMsgId), false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mBinding.viewPager.registerOnPageChangeCallback(mOnPageChangeListener);

        // Removing the tag makes the current entry load the original, and reloadImage rebinds only
        // that page.
        mBinding.downloadButton.setOnClickListener(v -> {
            removeThumTag(mAdapter.getItem(mBinding.viewPager.getCurrentItem()));
            mAdapter.reloadImage(mBinding.viewPager.getCurrentItem());
        });

        // Re-evaluated whenever access data changes within this lifecycle, adding or removing the
        // image watermark and keeping the more button's watermark drawable in sync.
        UserAppAccess.addObserver(getLifecycle(), () -> {
            if (UserAppAccess.hasImageWaterMark()) {
                WaterContainer.wrap(mBinding.maskContainer, WatermarkFactory.create(getContext(), MucSdk.uid(), MucSdk.curUserInfo().getName()));
                mBinding.moreButton.setWaterDrawable(WaterContainer.getWaterDrawable(mBinding.maskContainer));
            } else {
                WaterContainer.wrap((View) mBinding.maskContainer, (Drawable) null);
                mBinding.moreButton.setWaterDrawable(null);
            }
        });

        handleImageData();

        // Tracks download progress on the button only for original loads (level 0) of the page
        // currently shown; other events return early.
        RxBus.getInstance().toObservable(IMFileEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(imFileEvent -> {
                    IMMessage msg = (IMMessage) imFileEvent.getRequest().getTag();
                    if (msg == null || getThumLevel(msg) != 0) {
                        return;
                    }
                    if (mAdapter == null) {
                        return;
                    }
                    IMMessage item = mAdapter.getItem(mBinding.viewPager.getCurrentItem());
                    if (!TextUtils.equals(item.getMid(), msg.getMid())) {
                        return;
                    }
                    switch (imFileEvent.getState()) {
                        case PRE:
                            mBinding.downloadButton.setText("0%");
                            break;
                        case PROCESS:
                            // The task's progress is scaled to a whole percent; 0.425 shows "42%".
                            mBinding.downloadButton.setText(((int) (imFileEvent.getImFileTask().getProcess() * 100)) + "%");
                            break;
                        case ERROR:
                            // On error the button returns to the size label so the user can retry.
                            mBinding.downloadButton.setText(
                                    String.format(getString(R.string.check_origin_photo_tip), FileUtils.byte2FitMemorySize(ImMessageFileHelper.elementFile(item).fSize)));
                            break;
                        case DONE:
                            mBinding.downloadButton.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }, MLog::e);

        MIMClient.registerListener(getLifecycle(), new MessageListener() {
            @Override
            public void recall(List<IMMessage> list) {
                // Recall callbacks may arrive off the main thread, so all adapter and view work is
                // posted to it.
                runOnUiThread(() -> {
                    if (mAdapter == null || mAdapter.getItemCount() <= 0) {
                        return;
                    }

                    IMMessage item = mAdapter.getItem(mBinding.viewPager.getCurrentItem());

                    boolean finish = false;

                    for (IMMessage imMessage : list) {
                        // Prefix matching also catches split rich-text entries of a recalled
                        // message.
                        if (item.getMid().startsWith(imMessage.getMid())) {
                            finish = true;
                            break;
                        }
                    }

                    // Removes every recalled message from the pager, then closes if the dialog was
                    // confirmed or nothing is left.
                    DialogInterface.OnClickListener action = (dialog, which) -> {
                        for (IMMessage imMessage : list) {
                            mAdapter.remove(imMessage);
                        }

                        if (DialogInterface.BUTTON_POSITIVE == which || mAdapter.getItemCount() == 0) {
                            finish();
                        }
                    };

                    if (finish) {
                        new AlertDialog.Builder(getActivity())
                                .setMessage(R.string.p_session_image_has_recalled)
                                .setPositiveButton(R.string.p_session_sure, action)
                                .setCancelable(false)

                                .show();
                    } else {
                        // Passing which = 0, which is not BUTTON_POSITIVE, removes the items
                        // silently and closes only when the pager becomes empty.
                        action.onClick(null, 0);
                    }
                });

            }
        });
    }

    // Chooses the data source in priority order: single message, passed list, then provider query;
    // the list is built on the io scheduler and installed on the main thread.
    private void handleImageData() {
        Observable<List<IMMessage>> source;
        if (mExtraMsg != null) {
            source = Observable.just(new ArrayList<>(Collections.singletonList(mExtraMsg)));
        } else if (mPreViewMsgList != null) {
            source = Observable.fromCallable(() -> transform(mPreViewMsgList));
        } else {
            source = Observable.fromCallable(() -> {
                // The anchor id comes from the path; the older page, which ends with the anchor,
                // is placed before the newer page, which begins after it.
                String id = Uri.parse(mOriginPath).getQueryParameter("id");

                // The end query runs first; it does not set mCurrentPosition on the anchor,
                // because it skips that row, so the index set by the start query stays valid after
                // that list is inserted at index 0.
                List<IMMessage> messageList = queryMsg(id, false);
                messageList.addAll(0, queryMsg(id, true));

                return messageList;
            });
        }
        source
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {

                    mAdapter = new ImageAdapter(data);
                    mAdapter.onLongClickListener = mOnLongClickListener;
                    if (mCurrentPosition < 3) {
                        mAdapter.setPrepare(true);
                    }

                    // Prepare is switched on before jumping without animation to mCurrentPosition,
                    // so the bound pages load their images.
                    mBinding.viewPager.setAdapter(mAdapter);
                    mAdapter.setPrepare(true);
                    mBinding.viewPager.setCurrentItem(mCurrentPosition, false);

                    if (!data.isEmpty()) {
                        mBinding.pagerNumber.setVisibility(View.VISIBLE);
                        mBinding.moreButton.setVisibility(View.VISIBLE);
                    }

                    // Non-trace mode overrides the visibility set just above.
                    if (isNonTraceMode) {
                        mBinding.pagerNumber.setVisibility(View.GONE);
                        mBinding.moreButton.setVisibility(View.GONE);
                        mBinding.nonTrackTips.setVisibility(View.VISIBLE);
                    }

                    // onPageSelected is invoked directly for position 0 so the counter, size
                    // label, original check and backward paging also run for the first page.
                    if (mCurrentPosition == 0) {
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(0);
                        }
                    }

                }, MLog::e);
        // The countdown starts immediately, independent of when the data arrives.
        if (isNonTraceMode) {
            startTimer();
        }
    }

    // Non-null only when launched with EXTRA_MSG_LIST; its presence turns off provider paging.
    public List<IMMessage> mPreViewMsgList;

    // Flattens the passed messages into pager entries, marks each with thumbnail level 1, and
    // records the index of the entry whose title equals the start share element.
    private List<IMMessage> transform(List<IMMessage> msgs) throws Exception {
        List<IMMessage> msgList = new ArrayList<>();
        for (IMMessage msg : msgs) {
            if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                msg.serial();
                List<ElementRichText> body = (List<ElementRichText>) msg.getBodyElement();
                if (body != null) {
                    int size = body.size();
                    for (int i = 0; i < size; i++) {
                        ElementRichText element = body.get(i);
                        if (TextUtils.equals(element.getType(), "image")) {
                            IMMessage temp = msg.deepClone();
                            temp.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
                            temp.setBody(element.toString());
                            // A suffix makes each image element its own entry; mid "m1" with
                            // element index 2 becomes "m1#2", which prefix matching still ties
                            // back to "m1".
                            temp.setMid(temp.getMid() + "#" + element.getIndex());
                            String channelId = MessageKindResolver.getFileKey(temp);
                            ImMessageFileHelper.elementFile(temp);
                            addThumLevel(temp, 1);
                            msgList.add(temp);
                            String shareElement = getString(R.string.p_session_recycler_image_transition_name, temp.getMid(), channelId);
                            if (TextUtils.equals(mShareElementExtra, shareElement)) {
                                mCurrentPosition = msgList.size() - 1;
                            }
                        }
                    }
                }
            } else {
                addThumLevel(msg, 1);
                msgList.add(msg);
                String shareElement = getString(R.string.p_session_recycler_image_transition_name, msg.getMid(), MessageKindResolver.getFileKey(msg));
                if (TextUtils.equals(mShareElementExtra, shareElement)) {
                    mCurrentPosition = msgList.size() - 1;
                }
            }
        }
        return msgList;
    }

    // Each direction has its own in-flight flag, so repeated page selections at an edge start at
    // most one query per direction until onFinal clears the flag.
    private void loadMore(String id, boolean start) {
        if (start) {
            if (mLoadingStart) {
                return;
            } else {
                mLoadingStart = true;
            }
        } else {
            if (mLoadingEnd) {
                return;
            } else {
                mLoadingEnd = true;
            }
        }

        Observable
                .fromCallable(() -> queryMsg(id, start))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<IMMessage>>(getContext()) {
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        if (start) {
                            mLoadingStart = false;
                        } else {
                            mLoadingEnd = false;
                        }
                    }

                    @Override
                    public void onSuccess(List<IMMessage> msgs) throws Exception {
                        if (start) {
                            // Prepended rows push the opened entry to the right, so its index
                            // moves by the number of rows added.
                            mCurrentPosition += msgs.size();
                        }
                        mAdapter.addData(msgs, start);
                    }
                });
    }

    public boolean mCanLoadEnd = false;
    public boolean mLoadingEnd = false;
    public boolean mCanLoadStart = false;
    public boolean mLoadingStart = false;

    @NonNull
    private List<IMMessage> queryMsg(String id, boolean start) throws Exception {
        // Queries the app's own message provider through the content resolver.
        Uri uri = Uri.parse("content://" + ImProvider.getAuthority(getContext()) + "/message");

        // One extra row is requested; for example start=true gives "timestamp DESC LIMIT 51".
        String order = "timestamp " + (start ? "DESC" : "ASC") + " LIMIT " + (DEFAULT_PAGE_COUNT + 1);
        // Argument order matches the placeholders: sid first, then the anchor row id for the
        // timestamp subquery.
        String[] args = new String[]{mSid, id};
        String where;
        // Rows at or before the anchor's timestamp for the start side, at or after it for the end
        // side, so the anchor row appears in both results.
        if (start) {
            where = "type =1 AND (subtype = 8 OR subtype = 11) AND msgDeliveryState <> 3  AND sid = ? " +
                    "AND timestamp <= (SELECT timestamp FROM Message WHERE id = ?) ";
        } else {
            where = "type =1 AND (subtype = 8 OR subtype = 11) AND msgDeliveryState <> 3  AND sid = ? " +
                    "AND timestamp >= (SELECT timestamp FROM Message WHERE id = ?) ";
        }

        List<IMMessage> msgList = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(uri, null, where, args, order)) {
            if (cursor == null) {
                return msgList;
            }
            if (start) {
                // DESC order puts the oldest fetched row last; starting there and moving back
                // walks the page in ascending time toward the anchor.
                if (cursor.moveToLast()) {
                    // More than 50 rows (that is, 51) means older rows remain beyond this page.
                    mCanLoadStart = cursor.getCount() > DEFAULT_PAGE_COUNT;
                } else {
                    return msgList;
                }
            } else {
                if (cursor.moveToFirst()) {
                    mCanLoadEnd = cursor.getCount() > DEFAULT_PAGE_COUNT;
                } else {
                    return msgList;
                }
            }
            // toward the start: stop after the anchor message; toward the end: skip up to and including it,
            // but keep the anchor when it is the boundary row that the previous page left out
            boolean ignore = !start;
            // Inside this do-while, continue jumps to the loop condition, so the cursor still
            // advances.
            do {
                IMMessage msg = new IMMessage();
                msg = ImProvider.parseCursor(cursor, msg);
                // When the page is full, the extra 51st row is not shown but is remembered as the
                // anchor for the next load in that direction.
                if (cursor.getCount() > DEFAULT_PAGE_COUNT && cursor.isLast()) {
                    if (start) {
                        mFirstMsgId = msg.getId();
                    } else {
                        mLastMsgId = msg.getId();
                    }
                } else {
                    if (start) {
                        if (ignore) {
                            break;
                        }
                        // Once the anchor has been added, the next row ends the start-side walk.
                        ignore = id.equals(String.valueOf(msg.getId()));
                    } else {
                        if (ignore) {
                            // The anchor row is skipped as well when the start-side list already
                            // holds it; a boundary row left out by the previous page is kept.
                            ignore = !id.equals(String.valueOf(msg.getId()));
                            if (ignore || !id.equals(String.valueOf(mLastMsgId))) {
                                continue;
                            }
                        }
                    }
                    // Only the opening message sets the start page; the index is taken before
                    // adding, so it points at the message's first entry.
                    if (id.equals(String.valueOf(msg.getId())) && id.equals(Uri.parse(mOriginPath).getQueryParameter("id"))) {
                        mCurrentPosition = msgList.size();
                    }
                    // Rich-text rows are expanded as in transform, and a matching share element
                    // refines mCurrentPosition to the exact image.
                    if (msg.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_RICHTEXT) {
                        msg.serial();
                        List<ElementRichText> body = (List<ElementRichText>) msg.getBodyElement();
                        if (body != null) {
                            int size = body.size();
                            for (int i = 0; i < size; i++) {
                                ElementRichText element = body.get(i);
                                if (TextUtils.equals(element.getType(), "image")) {
                                    IMMessage temp = msg.deepClone();
                                    temp.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
                                    temp.setBody(element.toString());
                                    temp.setMid(temp.getMid() + "#" + element.getIndex());
                                    String channelId = MessageKindResolver.getFileKey(temp);
                                    ImMessageFileHelper.elementFile(temp);
                                    addThumLevel(temp, 1);

                                    msgList.add(temp);
                                    String shareElement = getString(R.string.p_session_recycler_image_transition_name, temp.getMid(), channelId);
                                    if (TextUtils.equals(mShareElementExtra, shareElement)) {
                                        mCurrentPosition = msgList.size() - 1;
                                    }
                                }
                            }
                        }
                    } else {
                        addThumLevel(msg, 1);
                        msgList.add(msg);
                    }
                }
            } while (start ? cursor.moveToPrevious() : cursor.moveToNext());
        }
        return msgList;
    }

    // Prefers the task id, then the file key, and falls back to an empty string when neither is
    // set.
    private String getFileKey(IMMessage message) {
        IMElementFile fileElement = ImMessageFileHelper.elementFile(message);
        if (fileElement.taskId != null) {
            return fileElement.taskId;
        }
        if (fileElement.fileKey != null) {
            return fileElement.fileKey;
        }
        return "";
    }

    private void getExtras() {
        mSid = getIntent().getStringExtra(EXTRA_SID);
        mOriginPath = getIntent().getStringExtra(EXTRA_PATH);
        mShareElementExtra = getIntent().getStringExtra(EXTRA_START_SHARE_ELEMENT);
        mExtraMsg = getIntent().getParcelableExtra(EXTRA_MSG);
        isNonTraceMode = getIntent().getBooleanExtra(EXTRA_NON_TRACE_MODE, false);
        // The list extra is read as serializable, matching the ArrayList the list launcher writes.
        mPreViewMsgList = (List<IMMessage>) getIntent().getSerializableExtra(EXTRA_MSG_LIST);
    }

    // hasOriginal runs on the io scheduler; the button is hidden when the original exists and
    // shown otherwise, and the subscription ends with the lifecycle.
    private Disposable checkOriginal(IMMessage msg) {
        return Observable
                .just(getFileKey(msg))
                .map(key -> MessageKindResolver.hasOriginal(msg))
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exists -> {
                    if (exists) {
                        mBinding.downloadButton.setVisibility(View.GONE);
                    } else {
                        mBinding.downloadButton.setVisibility(View.VISIBLE);
                    }
                }, MLog::e);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void startTimer() {
        // Ticks immediately and then every 500 ms until the activity's lifecycle ends, refreshing
        // the countdown.
        Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateNonTrackMessage(), MLog::e);
    }

    @SuppressLint("SetTextI18n")
    private void updateNonTrackMessage() {
        // Hiding first means any state other than counting, and a missing message, leaves the tip
        // hidden.
        mBinding.nonTrackTips.setVisibility(View.GONE);
        if (mExtraMsg == null) {
            return;
        }

        final int time = NonTraceManager.Companion.get().remainingTime(mExtraMsg.getMid());
        final int timeState = NonTraceManagerKt.getReadState(time);

        // 1: still counting down, 2: reading time is over
        switch (timeState) {
            case 1: {
                mBinding.nonTrackTips.setText(Integer.toString(time));
                mBinding.nonTrackTips.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                finish();
                // Called after finish(), which requested the zoom exit; this replaces it so the
                // activity closes without animation.
                overridePendingTransition(0, 0);
                break;
            }
            default:
                break;
        }
    }
}
