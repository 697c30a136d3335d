/*
 * Shows the detail page of one module passed in the launching intent: icon, name, size, version,
 * summary, screenshots, score, up to three comments, and two progress buttons that act on the
 * module. onCreate binds views, reads the module and calls afterViews, which wires listeners and
 * starts the score and comment requests; the score request's final callback renders the header and
 * only then asks for screenshots. Returning with an OK result from the mark or comment screen
 * re-runs both requests, and bus events about the same module identifier reload data or update the
 * buttons' progress in place. The module field is shared by every step and is changed directly by
 * progress events.
 */
package com.drarezo.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.drarezo.app.adapter.AppCommentAdapter;
import com.drarezo.app.adapter.AppSnapshotAdapter;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.mam.model.Comment;
import com.drarezo.mam.model.CommentAndScore;
import com.drarezo.util.FileUtils;
import com.drarezo.util.SizeUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ModuleUIHelper;
import com.branoro.commonui.widget.ProgressButton2;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.event.DownloadInterruption;
import com.branoro.map.sdk.event.RefreshModuleChangeEvent;
import com.branoro.map.sdk.event.RefreshModuleFailEvent;
import com.branoro.map.sdk.event.RefreshModuleProgressEvent;
import com.branoro.map.sdk.model.ModuleInfo;
import com.branoro.map.sdk.rest.result.MapObserver;
import com.branoro.map.sdk.rest.result.Snapshot;
import com.branoro.widget.SpacesItemDecoration;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.jakewharton.rxbinding3.view.RxView;

import com.drarezo.http.rx.ResultTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ModuleDetailActivity extends McBaseActivity {
    /**
     * Intent key for the parcelable ModuleInfo that start writes and onCreate reads back.
     */
    public static final String MODULE_EXTRA = "module";
    public static final String COMMENT_COUNT = "count";
    /**
     * Shared by the mark screen and the full comment list, so a matching OK result from either one
     * triggers the reload in onActivityResult.
     */
    public static final int REQUEST_CODE = 101;
    @BindView(R.id.app_icon)
    public ImageView app_icon;
    @BindView(R.id.app_name)
    public TextView app_name;
    @BindView(R.id.app_size)
    public TextView app_size;

    @BindView(R.id.app_version)
    public TextView app_version;

    @BindView(R.id.app_info)
    public TextView app_info;
    @BindView(R.id.progress_button)
    public ProgressButton2 progressButton;
    @BindView(R.id.toolbar_progress_button)
    public ProgressButton2 toolbarProgressButton;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.comments)
    public RecyclerView commentsList;

    /**
     * Created lazily on the first comment result and reused by later reloads.
     */
    public AppCommentAdapter mCommentAdapter;

    @BindView(R.id.app_score_bar)
    public RatingBar appScoreBar;
    @BindView(R.id.app_score)
    public TextView appScore;

    @BindView(R.id.app_comment_count)
    public TextView appCommentCount;

    @BindView(R.id.app_bar_layout)
    public AppBarLayout app_bar_layout;
    @BindView(R.id.toolbar_title)
    public AppCompatTextView toolbarTitle;

    @BindView(R.id.header_layout)
    public View headLayout;

    @BindView(R.id.view_all)
    public AppCompatTextView viewAllTV;

    /**
     * Read from the intent in onCreate and changed in place by progress events, so both buttons
     * always render from this one object.
     */
    public ModuleInfo module;
    /**
     * Only a download interruption seen while this is true resets the module state and buttons;
     * the handler clears it.
     */
    public boolean isUpdating = false;
    /**
     * Filled from the comment-and-score response and shown by refreshView; zero until the first
     * successful response.
     */
    public int score = 0;
    public int commentNum = 0;

    /**
     * Runs after ButterKnife.bind and after module is read, because it touches bound views and
     * every request it starts uses the module identifier.
     */
    private void afterViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Image loading pauses while the screenshot strip scrolls and resumes once scrolling
        // settles to idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    GlideUtil.resume(recyclerView.getContext());
                } else {
                    GlideUtil.pause(recyclerView.getContext());
                }
            }
        });
        LinearLayoutManager mLayoutManager_comment = new LinearLayoutManager(getContext());
        commentsList.setLayoutManager(mLayoutManager_comment);
        // The 16dp gap between comments is converted to pixels for the current screen density.
        commentsList.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(this, 16.0F)));
        tintRatingBar(appScoreBar);
        progressButton.setOnClickListener(v -> clickProgressButton());
        toolbarProgressButton.setOnClickListener(v -> clickProgressButton());
        // The mark link and the write-a-comment link open the same marking screen.
        findViewById(R.id.to_mark).setOnClickListener(v -> clickMark());
        findViewById(R.id.want_comment).setOnClickListener(v -> clickMark());
        // throttleFirst lets through the first click in each one-second window and drops the rest,
        // so a double tap opens the full list once.
        RxView.clicks(viewAllTV).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> viewAllComment());
        // The two requests run independently; the header is rendered only when the score request
        // finishes.
        updateData();
        handleCommentData();
    }

    private void clickMark() {
        AppMarkActivity.startForResult(this, REQUEST_CODE, module.getIdentifier());
    }

    /**
     * Requests screenshots for the module's identifier and version; a failure is only logged and
     * the preview views are left as they are.
     */
    private void getSnapshot() {
        MamSdk.restClient().getSnapshots(module.getIdentifier(), module.getVersion())
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<List<Snapshot>>>() {

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Result<List<Snapshot>> response) {
                        refreshSnapshot(response.getData());
                    }

                });
    }

    /**
     * Fetches the module's comment list with the second argument fixed at 0 and keeps at most
     * three for the preview; errors are logged and the list keeps its earlier content.
     */
    private void handleCommentData() {
        MamSdk.restClient().getCommentList(module.getIdentifier(), 0)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .map(response->response.getData().getList())
                .map(comments -> comments.size() > 3 ? comments.subList(0, 3) : comments)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshComments, MLog::e);
    }

    /**
     * Reusing one adapter means a reload replaces the list contents instead of attaching a new
     * adapter.
     */
    private void refreshComments(final List<Comment> comments) {
        if (mCommentAdapter == null) {
            mCommentAdapter = new AppCommentAdapter();
            commentsList.setAdapter(mCommentAdapter);
        }
        mCommentAdapter.setList(comments);
    }

    /**
     * The strip and its label are shown only when at least one snapshot exists and are hidden
     * otherwise; each non-empty result gets a new adapter.
     */
    private void refreshSnapshot(List<Snapshot> snapshots) {
        if (snapshots.size() > 0) {
            AppSnapshotAdapter mAdapter = new AppSnapshotAdapter();
            mAdapter.setOnItemClickListener((dataList, position) -> {
                // The viewer is started by an action string built from the package name, and
                // receives the whole list plus the tapped index.
                Intent intent = new Intent(getPackageName() + ".UrlImageViewer");
                intent.putExtra("urlList", dataList);
                intent.putExtra("position", position);
                startActivity(intent);
            });
            recyclerView.setAdapter(mAdapter);
            mAdapter.setData(snapshots);
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(R.id.preview_label).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.preview_label).setVisibility(View.GONE);
        }
    }

    /**
     * Renders the header from module and the score fields, then prepares the collapsing toolbar;
     * it is called at the end of each updateData.
     */
    private void refreshView() {
        if (module != null) {
            progressButton.setEnabled(true);
            toolbarProgressButton.setEnabled(true);
            GlideUtil.loadModuleIcon(app_icon, module.getIcon());
            app_name.setText(module.getName());
            // The size is multiplied by 1024 before formatting, so it is taken as kilobytes; e.g.
            // 2048 becomes 2097152 bytes, about 2 MB.
            app_size.setText(getString(R.string.app_size_format, FileUtils.byte2FitMemorySize(1024L * module.getSize())));
            app_version.setText(getString(R.string.app_version_format, module.getVersion()));
            // Widget type 1 hides version and size, and size 0 hides size alone; neither check
            // sets a view visible again.
            if (module.getWidgetType() == 1) {
                app_version.setVisibility(View.GONE);
                app_size.setVisibility(View.GONE);
            }

            if (module.getSize() == 0) {
                app_size.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(module.getSummary())) {
                app_info.setText(getString(R.string.mc_no_des));
            } else {
                app_info.setText(module.getSummary());
            }
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
        // The integer score fills both the text and the star bar.
        appScore.setText(getString(R.string.p_app_detail_rate, score));
        appScoreBar.setRating(score);
        appCommentCount.setText(getString(R.string.p_app_detail_comment_count, commentNum));


        toolbarTitle.setText(module.getName());
        // Title and toolbar button start fully transparent and are faded in by the offset listener
        // below.
        toolbarTitle.setAlpha(0);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarProgressButton.setAlpha(0);
        toolbarProgressButton.setVisibility(View.VISIBLE);

        // Fade the header out and the toolbar content in as the app bar collapses
        app_bar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // per runs from 0 when expanded to 1 when fully collapsed; e.g. offset -150 with a
            // scroll range of 300 gives 0.5, so header and toolbar content are both half opaque.
            float per = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
            headLayout.setAlpha(1.0f - per);
            toolbarTitle.setAlpha(per);
            toolbarProgressButton.setAlpha(per);
        });
    }

    /**
     * Puts module under MODULE_EXTRA, where onCreate reads it back.
     */
    public static void start(Context context, ModuleInfo module) {
        Intent starter = new Intent(context, ModuleDetailActivity.class);
        starter.putExtra(MODULE_EXTRA, module);
        context.startActivity(starter);
    }

    /**
     * Expects a progress drawable with at least three layers: the first is tinted gray and the
     * other two take the star color; SRC_IN keeps each layer's shape and replaces its color.
     */
    private void tintRatingBar(RatingBar b) {
        int starColor = ContextCompat.getColor(ModuleDetailActivity.this, R.color.app_star_color);
        int grayColor = ContextCompat.getColor(ModuleDetailActivity.this, com.branoro.wrap.R.color.darkgray);
        LayerDrawable stars = (LayerDrawable) b.getProgressDrawable();
        Drawable[] wrapperStartDrawables = new Drawable[stars.getNumberOfLayers()];
        wrapperStartDrawables[0] = DrawableCompat.wrap(stars.getDrawable(0));
        wrapperStartDrawables[1] = DrawableCompat.wrap(stars.getDrawable(1));
        wrapperStartDrawables[2] = DrawableCompat.wrap(stars.getDrawable(2));
        wrapperStartDrawables[0].setColorFilter(grayColor, PorterDuff.Mode.SRC_IN);
        wrapperStartDrawables[1].setColorFilter(starColor, PorterDuff.Mode.SRC_IN);
        wrapperStartDrawables[2].setColorFilter(starColor, PorterDuff.Mode.SRC_IN);
        b.setProgressDrawable(new LayerDrawable(wrapperStartDrawables));
        // The same tinted layer set is used as the indeterminate drawable too.
        b.setIndeterminateDrawable(new LayerDrawable(wrapperStartDrawables));
    }

    /**
     * Loads score and comment count, showing a loading indicator when subscribed; onFinal then
     * hides it, re-renders the header and chains the snapshot request.
     */
    private void updateData() {
        MamSdk.restClient().getCommentAndScore(module.getIdentifier())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading())
                .compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MapObserver<Result<CommentAndScore>>() {

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onSuccess(Result<CommentAndScore> response) {
                        ModuleDetailActivity.this.commentNum = response.getData().getCommentNum();
                        ModuleDetailActivity.this.score = response.getData().getScore();
                        // The view-all link appears only when at least one comment exists.
                        if (ModuleDetailActivity.this.commentNum > 0) {
                            viewAllTV.setVisibility(View.VISIBLE);
                        } else {
                            viewAllTV.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinal() {
                        hideTipsDialog();
                        refreshView();
                        getSnapshot();
                    }
                });
    }

    private void viewAllComment() {
        AppCommentActivity.startForResult(this, REQUEST_CODE, module.getIdentifier());
    }

    @Override
    public int getToolbarId() {
        // Toolbar id taken from the wrap library's resources, not this app's.
        return com.branoro.wrap.R.id.toolbar;
    }

    @Override
    public boolean hasActionbar() {
        return true;
    }

    /**
     * Both progress buttons route here and hand the current module to the shared helper.
     */
    public void clickProgressButton() {
        ModuleUIHelper.handleModuleClick(this, module);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child screen returning OK reloads score, count and comment preview, since both
        // use REQUEST_CODE.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            updateData();
            handleCommentData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before binding, binding happens before afterViews, and
        // module is read before any request uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_detail);
        ButterKnife.bind(this);
        module = getIntent().getParcelableExtra(MODULE_EXTRA);
        disableToolbarElevation();
        afterViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleChangeEvent event) {
        if (event.getModule() != null && module != null) {
            if (event.getModule().getIdentifier().equals(module.getIdentifier())) {
                updateData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleFailEvent event) {
        if (event.getModule() != null && module != null) {
            if (event.getModule().getIdentifier().equals(module.getIdentifier())) {
                updateData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshModuleProgressEvent event) {
        if (TextUtils.equals(event.getModuleId(), module.getIdentifier())) {
            module.setState(event.getState());
            module.setTag(event.getProgress());
            if (module.getState() == 3) {
                module.setOldBuildNo(module.getBuildNo());//保存新的buildNo
            }
            // Caps the display type at 2; e.g. 3 becomes 2 while 0 and 1 stay as they are.
            module.setDisplayType(Math.min(2, module.getDisplayType()));
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInterruption event) {
        if (isUpdating) {
            isUpdating = false;
            module.setState(1);
            ModuleUIHelper.updateProgressButton(module, progressButton);
            ModuleUIHelper.updateProgressButton(module, toolbarProgressButton);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
