/*
 * Shows a chat's images and videos in a four-column grid with sticky section headers, loaded by a
 * query on an io thread and handed to the adapter on the main thread. Rich-text messages are split
 * into one grid item per embedded image. The menu item toggles the adapter's selection mode, which
 * drives the bottom bar, the title counter and whether forward, favourite and save are enabled.
 * Tapping a cell plays, downloads or pauses a video depending on its state, or opens an image
 * preview whose return transition uses the extras kept by onActivityReenter. The media-type extra
 * is a bit mask read by the title, the query filter and the download button's visibility.
 */
package com.drarezo.session.roaming;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.ElementRichText;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.IMRawColumn;
import com.drarezo.im.api.type.MessageType;
import com.drarezo.im.api.utils.ImMessageFileHelper;
import com.drarezo.im.model.IMElementFile;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.activity.ImageViewerActivity;
import com.drarezo.session.chat.ChatMessageHelper;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.sticky.decoration.StickyRecyclerHeadersDecoration;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ChatBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.common.sdk.premission.BoePermissions;
import com.branoro.glide.McUri;
import com.branoro.utils.GalleryUtil;
import com.branoro.widget.watermark.WaterContainer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import common.watermark.util.WatermarkFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片搜索列表
 */

@NBSInstrumented
public class RoamingMediaActivity extends McBaseActivity {
    /**
     * Intent extra holding a bit mask of TYPE_IMAGE and TYPE_VIDEO; every reader falls back to
     * TYPE_IMAGE when it is absent.
     */
    public static final String EXTRA_MEDIA_TYPE = "mediaType";
    public static final int TYPE_IMAGE = 0x01;
    /**
     * Equals 2, so a mask with both bits set is 3.
     */
    public static final int TYPE_VIDEO = 0x1 << 1;
    @BindView(com.branoro.wrap.R.id.list)
    public RecyclerView list;
    @BindView(com.branoro.wrap.R.id.bottom_bar)
    public View bottomBar;
    @BindView(com.mobile.boe.R.id.forward_btn)
    public ImageButton forwardBtn;
    @BindView(com.mobile.boe.R.id.fav_btn)
    public ImageButton favBtn;
    @BindView(com.mobile.boe.R.id.download_btn)
    public ImageButton downloadBtn;
    /**
     * Session id from the "sid" extra; when empty or null the query is not restricted to one
     * session.
     */
    public String mSid;
    public RoamingMediaListAdapter mAdapter;
    /**
     * Extras returned by the image viewer on re-enter; read once by the shared-element callback
     * and then cleared.
     */
    public Bundle mReenterState;

    @Override
    public int getActionBarTitle() {
        // The video bit wins: a mask of 3 (image and video) gives the video title.
        int type = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, TYPE_IMAGE);
        if ((type & TYPE_VIDEO) == TYPE_VIDEO) {
            return com.mobile.boe.R.string.p_session_group_setting_video;
        } else {
            return com.mobile.boe.R.string.p_session_roaming_title_search_by_media;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Only a successful return replaces the stored state; a cancelled one leaves any earlier
        // value in place.
        if (resultCode == RESULT_OK && data != null) {
            mReenterState = data.getExtras();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 20001 leaves selection mode: the adapter stops
        // selecting, the menu is rebuilt so its title goes back to select, and the bottom bar
        // hides.
        if (requestCode == 20001 && resultCode == RESULT_OK) {
            mAdapter.setSelectable(false);
            supportInvalidateOptionsMenu();
            showBottomBar(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(RoamingMediaActivity.class.getName());
        super.onCreate(savedInstanceState);
        // Read before loadMessage runs, since the query's sid filter depends on it.
        mSid = getIntent().getStringExtra("sid");
        setContentView(com.mobile.boe.R.layout.p_session_activity_roaming_media);
        // Fills the annotated view fields; must come after setContentView and before any of those
        // fields is used below.
        ButterKnife.bind(this);

        mAdapter = new RoamingMediaListAdapter();
        mAdapter.setOnItemClickListener(new RoamingMediaListAdapter.OnItemClickListener() {
            @Override
            public void onItemCheckChange(RoamingMediaListAdapter.ItemViewHolder holder, RoamingMediaListAdapter.Item item, boolean isChecked) {
                updateTitle();
                // All three buttons are enabled only when at least one item is selected and the
                // user has image access; without access they stay disabled whatever is selected.
                boolean isSelected = mAdapter.getSelectedCount() > 0 && UserAppAccess.hasImageAccess();
                forwardBtn.setEnabled(isSelected);
                favBtn.setEnabled(isSelected);
                downloadBtn.setEnabled(isSelected);
            }

            @Override
            public void onItemClick(RoamingMediaListAdapter.ItemViewHolder holder, RoamingMediaListAdapter.Item item) {
                // Videos branch on their download state; every other item opens the image viewer.
                if (item.message.getMessageSubType() == MessageType.SubType.MESSAGE_CHAT_VIDEO) {
                    ChatBean.getInstance().getVideoState(item.message).compose(bindToLifecycle()).subscribe(videoState -> {
                        switch (videoState.getStateType()){
                            case EXIST: {
                                String name = getIntent().getStringExtra("name");
                                // Implicit intent whose action is the package name plus ".player";
                                // the current intent's extras are copied first, so the video path,
                                // message, flag and name put afterwards override any same-named
                                // extras.
                                Intent intent = new Intent(getPackageName() + ".player");
                                Intent it = getIntent();
                                intent.putExtras(it);
                                intent.putExtra("video_path", videoState.getVideoPath());

                                intent.putExtra("msg", (Serializable) item.message);
                                intent.putExtra("findInChat",true);
                                intent.putExtra("name",name);
                                startActivity(intent);
                                break;
                            }
                            case NO_EXIST: {
                                // A missing video starts downloading in its cell, and a tap during
                                // download pauses it, so repeated taps toggle the download.
                                holder.video.download();
                                break;
                            }
                            case DOWNLOAD:{
                                holder.video.pause();
                                break;
                            }
                            case OUT_OF_DATE:
                                ToastUtils.showShort(getContext(), com.mobile.boe.R.string.p_session_file_expire_tips);
                                break;
                            case FILE_NO_PERMISSION:
                                ToastUtils.showShort(getContext(), com.mobile.boe.R.string.p_session_file_bucket_error_tips);
                                break;
                        }
                    });

                } else {
                    // The cell's image view is passed as the shared element, and the callback
                    // below may swap it when the viewer returns.
                    ImageViewerActivity.previewImage(getActivity(), holder.image, mSid,
                            item.path, new SharedElementCallback() {
                        @Override
                        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                            // When the viewer ended on a different image than it started from, the
                            // mapping is replaced with the grid view tagged with the end id, so
                            // the return animation lands on that cell; if that cell is not on
                            // screen the default mapping stays.
                            if (mReenterState != null) {
                                String startElementId = mReenterState.getString("start_share_element_id");
                                String endElementId = mReenterState.getString("end_share_element_id");
                                if (!TextUtils.equals(startElementId, endElementId)) {
                                    View v = list.findViewWithTag(endElementId);
                                    if (v != null) {
                                        names.clear();
                                        sharedElements.clear();
                                        names.add(ViewCompat.getTransitionName(v));
                                        sharedElements.put(ViewCompat.getTransitionName(v), v);
                                    }
                                }
                                // Cleared whether or not a remap happened, so later transitions
                                // use the default mapping.
                                mReenterState = null;
                            }
                        }
                    });

                }

            }
        });
        // Divider computes rows from mAdapter.getNumColumns(), so changing the span count here
        // without changing that value misplaces the gaps and header spacing.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Headers come from the adapter's header ids; Divider adds top space to the first row
        // after the header id changes.
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        list.addItemDecoration(new Divider());
        list.setAdapter(mAdapter);



        // Each button's tint is the group-media icon colour while disabled and A06 in every other
        // state (see getColorList).
        ImageViewCompat.setImageTintList(forwardBtn, getColorList(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A06)));

        // Forwards the selected messages, passing the "name" extra along.
        forwardBtn.setOnClickListener(v -> {
            String name = getIntent().getStringExtra("name");
            ChatMessageHelper.forwardMessage(getActivity(), mAdapter.getSelectedMessages(),name);
        });

        ImageViewCompat.setImageTintList(favBtn, getColorList(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A06)));

        favBtn.setOnClickListener(v -> {
            ChatMessageHelper.favMessages(getActivity(), mAdapter.getSelectedMessages());
        });

        ImageViewCompat.setImageTintList(downloadBtn, getColorList(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A06)));
        // Saving starts only once storage permission is granted; a denial does nothing, and a
        // failed request is only logged.
        downloadBtn.setOnClickListener(v -> new BoePermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        saveToLocal();
                    }
                }, MLog::e));
        // Whenever the empty view shows or hides, the menu is rebuilt so the select item's
        // visibility follows the item count.
        McEmptyLayout.bindTarget(list)
                .bindAdapter(mAdapter)
                .setOnShowListener((emptyLayout, isEmpty) -> {
                    supportInvalidateOptionsMenu();
                });
        // Runs after the adapter and list are wired so the results can go straight into the
        // adapter.
        loadMessage();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void loadMessage() {
        Observable.fromCallable(() -> {


            // The subtype clause is wrapped in parentheses so its ORs do not bind with the ANDs
            // around it; deleted, invisible and delivery-state-3 rows are filtered out.
            StringBuilder sb = new StringBuilder();
            sb.append("select * from message where type = 1 and (").append(getSubTypeString())
                    .append(") and msgDeliveryState <> 3 and msgIsDeleted = 0 and visible = 1");
            if (!TextUtils.isEmpty(mSid)) {
                // 转义单引号，避免拼接到SQL中出错
                sb.append(" and sid = ").append("'" + mSid.replace("'", "''") + "'");
            }
            // Newest first; grid order follows this except within a rich-text message (see below).
            sb.append(" order by timestamp desc");
            List<IMRawColumn> rawColumns = MessageManager.get().query(sb.toString());
            List<RoamingMediaListAdapter.Item> items = new ArrayList<>();
            // A null or empty result returns an empty list, so the adapter receives nothing.
            if (rawColumns != null && !rawColumns.isEmpty()) {
                items = new ArrayList<>(rawColumns.size());
                Gson gson = IMMessage.getGson();
                for (IMRawColumn rawColumn : rawColumns) {
                    IMMessage message = MessageManager.get().parse(rawColumn, new IMMessage());
                    // Any row whose subtype is neither the image nor the video subtype takes the
                    // rich-text path.
                    if (message.getSubType() != MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue()
                            && message.getSubType() != MessageType.SubType.MESSAGE_CHAT_VIDEO.getValue()) {
                        // 富文本消息：把其中的每张图片拆成单独的图片消息
                        message.serial();
                        // The body is read after serial() as a list of rich-text elements; a null
                        // list yields no items for that message.
                        List<ElementRichText> elements = (List<ElementRichText>) message.getBodyElement();

                        if (elements != null) {
                            // Every image of one message is inserted at the same index, taken
                            // before the loop, so they end up in reverse order: images A, B, C
                            // give [A], then [B, A], then [C, B, A].
                            int insertIndex = items.size();
                            // index walks all elements while i counts only images, so the suffixes
                            // stay 0, 1, 2 even when text elements sit between the images.
                            for (int index = 0, i = 0; index < elements.size(); index++) {
                                ElementRichText element = elements.get(index);
                                if (TextUtils.equals(element.getType(), "image")) {
                                    // Each image becomes its own message: subtype set to image,
                                    // body set to that element's JSON, mid suffixed.
                                    IMMessage imMessage = message.clone();
                                    imMessage.setSubType(MessageType.SubType.MESSAGE_CHAT_IMAGE.getValue());
                                    // Both branches serialise the element to JSON; since gson is a
                                    // Gson the wrapper call is the one taken.
                                    String json = !(gson instanceof Gson) ? gson.toJson(element): NBSGsonInstrumentation.toJson(gson,element);
                                    imMessage.setBody(json);
                                    // A mid of "abc" gives "abc#0", "abc#1", keeping split items
                                    // distinct and feeding their transition names.
                                    imMessage.setMid(imMessage.getMid() + "#" + i++);
                                    RoamingMediaListAdapter.Item item =
                                            newItem(imMessage, element.getTaskId(), element.getFileKey());
                                    // Elements with neither a task id nor a file key give null and
                                    // are skipped.
                                    if (item != null) {
                                        items.add(insertIndex, item);
                                    }
                                }
                            }
                        }
                    } else {
                        // Image and video messages use their file element; a message with none, or
                        // with neither key, adds no item.
                        IMElementFile elementFile = ImMessageFileHelper.elementFile(message);
                        if (elementFile != null) {
                            RoamingMediaListAdapter.Item item = newItem(message, elementFile.taskId, elementFile.fileKey);

                            if (item != null) {
                                items.add(item);

                            }
                        }
                    }
                }
            }
            // Built on the io thread; observeOn below delivers it on the main thread.
            return items;
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .compose(RoamingMediaActivity.this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<RoamingMediaListAdapter.Item>>(getContext()) {
                    @Override
                    public void onFinal() {
                        RoamingMediaActivity.this.hideTipsDialog();
                    }

                    @Override
                    public void onSuccess(List<RoamingMediaListAdapter.Item> items) throws Exception {
                        // addAll appends to the adapter rather than replacing its contents.
                        mAdapter.addAll(items);
                    }

                    // Failure and reporting are overridden with empty bodies, so a failed query
                    // shows no message.
                    @Override
                    public void onFailed(Throwable throwable) {

                    }

                    @Override
                    public void report(Context context, Throwable throwable) {

                    }
                });
    }


    /**
     * A task id is preferred over a file key, and whichever is used becomes the item key; with
     * both empty there is no item. The thumbnail URI and a transition name built from mid and key
     * make up the item.
     */
    @Nullable
    private RoamingMediaListAdapter.Item newItem(IMMessage message, String taskId, String fileKey) {
        Uri.Builder builder;
        String key = taskId;
        if (!TextUtils.isEmpty(taskId)) {
            builder = McUri.toImageTaskIdUri(message.getId(), taskId);
        } else if (!TextUtils.isEmpty(fileKey)) {
            builder = McUri.toImageFileKeyUri(message.getId(), fileKey);
            key = fileKey;
        } else {
            return null;
        }
        // The "thum" flag is part of the path that saveToLocal also downloads from.
        builder.appendQueryParameter("thum", "1");
        String path = builder.toString();
        return new RoamingMediaListAdapter.Item(message, path, key,
                getString(com.mobile.boe.R.string.p_session_recycler_image_transition_name, message.getMid(), key));
    }

    /**
     * The lint check is suppressed because the download click handler requests the permission
     * before calling this.
     */
    @SuppressLint("MissingPermission")
    @RequiresPermission(value= Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void saveToLocal() {
        // Each selected item's path is downloaded by Glide with a blocking get on the io thread,
        // then saved to the gallery, watermarked with the user's id and name when policy requires.
        // Any error ends the stream, so items after the failing one are not saved.
        Observable.fromIterable(mAdapter.getSelectedItems())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .map(item ->
                        Glide.with(getContext())
                                .download(Uri.parse(item.path))
                                .submit()
                                .get()
                )
                .map(file -> {
                    if (UserAppAccess.hasImageWaterMark()) {
                        return GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath(),
                                WaterContainer.getDefaultDrawable(
                                        getContext(),WatermarkFactory.createWatermark(getContext(),
                                                MucSdk.uid(),MucSdk.curUserInfo().getName())
                                ));
                    } else {
                        return GalleryUtil.saveImageToGallery(getContext(), file.getAbsolutePath());
                    }
                })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    exitActionMode();
                    showTips(2, getString(com.mobile.boe.R.string.p_session_save_to_gallery_success));
                })
                .doOnError(throwable -> {
                    MLog.e(throwable);
                    showTips(3, getString(com.mobile.boe.R.string.p_session_save_to_gallery_failed));
                })
                .subscribe();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The buttons are disabled on every show or hide and re-enabled only by the next check change;
     * the title is refreshed last so it reflects the new mode.
     */
    private void showBottomBar(boolean show) {
        forwardBtn.setEnabled(false);
        favBtn.setEnabled(false);
        downloadBtn.setEnabled(false);
        if (show) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_in_from_bottom));
        } else {
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), com.branoro.wrap.R.anim.slide_out_bottom));
            // GONE is set right after the slide-out animation is started.
            bottomBar.setVisibility(View.GONE);
        }
        updateTitle();
    }

    @Override
    public void exitActionMode() {
        super.exitActionMode();
        if (mAdapter != null) {
            mAdapter.setSelectable(false);
        }
        supportInvalidateOptionsMenu();
        showBottomBar(false);
    }

    private void updateTitle() {
        if (mAdapter.isSelectable()) {
            // With three items selected the title reads "3/9"; the 9 is fixed text and no limit is
            // enforced here.
            setToolbarTitle(mAdapter.getSelectedCount() + "/9");
        } else {
            setToolbarTitle(getActionBarTitle());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is rebuilt on every supportInvalidateOptionsMenu; its single item reads cancel
        // in selection mode and is hidden while the list is empty.
        MenuItem menuItem = menu.add(Menu.NONE, android.R.id.selectAll, Menu.NONE, com.mobile.boe.R.string.p_session_roaming_action_select);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menuItem.setTitle(mAdapter != null && mAdapter.isSelectable() ?
                android.R.string.cancel :
                com.mobile.boe.R.string.p_session_roaming_action_select);
        menuItem.setVisible(mAdapter != null && mAdapter.getItemCount() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        // Toggles selection mode, then rebuilds the menu and shows or hides the bottom bar to
        // match.
        if (item.getItemId() == android.R.id.selectAll) {
            mAdapter.setSelectable(!mAdapter.isSelectable());
            supportInvalidateOptionsMenu();
            showBottomBar(mAdapter.isSelectable());
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return handled;
    }

    /**
     * Mask 1 gives "subtype = 8 or subtype = 11 ", mask 2 gives "subtype = 20 ", and mask 3 joins
     * both with "or ".
     */
    private String getSubTypeString() {
        int type = getIntent().getIntExtra(EXTRA_MEDIA_TYPE, TYPE_IMAGE);
        StringBuilder sb = new StringBuilder();
        if ((type & TYPE_IMAGE) == TYPE_IMAGE) {
            sb.append("subtype = 8 or subtype = 11 ");
        }
        if ((type & TYPE_VIDEO) == TYPE_VIDEO) {
            // Besides building the clause, this hides the download button (on the main thread, as
            // the clause is built on the io thread) whenever the video bit is set.
            runOnUiThread(() -> downloadBtn.setVisibility(View.GONE));
            if (sb.length() > 0) {
                sb.append("or ");
            }
            sb.append("subtype = 20 ");
        }

        return sb.toString();
    }

    /**
     * Order matters: the first matching state set wins, so the disabled set comes first and the
     * empty set matches every other state.
     */
    private ColorStateList getColorList(@ColorInt int enableColor) {
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[0];
        int[] colors = new int[]{ContextCompat.getColor(getContext(), com.mobile.boe.R.color.p_session_group_media_bottom_ic), enableColor};

        return new ColorStateList(states, colors);
    }

    /**
     * Adds 2-pixel gaps between cells and a 12dp gap above each row that starts a new header
     * section.
     */
    public final class Divider extends RecyclerView.ItemDecoration {
        private Divider() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Index of the first cell in this view's row: with 4 columns, position 6 gives 4, and
            // the previous row starts at 0.
            int firstAttach = pos - pos % mAdapter.getNumColumns();
            // A top gap appears only when this row's first cell has a different header id than the
            // previous row's first cell; position 0 never gets one.
            if (pos > 0 && mAdapter.getHeaderId(firstAttach)
                    != mAdapter.getHeaderId(Math.max(0, firstAttach - mAdapter.getNumColumns()))) {
                outRect.top = SizeUtils.dp2px(parent.getContext(), 12);
            }
            //设置每行之间的间隙
            outRect.bottom = 2;
            // The last column gets no right gap: position 3 gives (3 + 1) % 4 == 0.
            if ((pos + 1) % mAdapter.getNumColumns() != 0) {
                //设置一行中每项间的间隙
                outRect.right = 2;
            }
        }
    }

    /**
     * This and the following lifecycle methods wrap the base calls with tracing hooks and add no
     * other behaviour.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RoamingMediaActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RoamingMediaActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RoamingMediaActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RoamingMediaActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public NBSTraceUnit _nbs_trace;
}
