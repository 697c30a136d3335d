/*
 * Shows a full-screen, swipeable preview of media from the device's media store, lets the user
 * select up to 9 items, and returns the selection to the caller. onCreate binds the views, wires
 * the controls and starts loader 0 with the intent extras. onLoadFinished narrows the results
 * through GalleryLoader.filter, swaps the cursor into the inner pager adapter and jumps to the
 * item whose id is in EXTRA_CURRENT_ID. The adapter reads each page from that shared cursor and
 * holds the selected Items in a set. The send button, back press and the image-editor result all
 * read or change that set.
 */
package com.drarezo.session.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.signature.MediaStoreSignature;
import com.github.chrisbanes.photoview.PhotoView;
import com.drarezo.matisse.internal.entity.Item;
import com.drarezo.pictureprocess.IMGEditActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.ToastUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.activity.McBaseActivity;
import com.branoro.glide.GlideApp;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;
import common.core.media.picker.uri.UriPathHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 预览界面
 */

@NBSInstrumented
public class GalleryPreviewActivity extends McBaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Intent keys and mode values shared by the start overloads, the loader arguments and the
     * result intents; EXTRA_SELECTED_LIST is used both for the incoming selection and for the
     * RESULT_OK result.
     */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_ORIGINAL = "extra_result_original_enable";
    public static final String EXTRA_SELECTED_LIST = "state_selection";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_EDIT_SEND = "editSend";
    public static final String EXTRA_CURRENT_ID = "currentId";
    public static final String MODE_ALL = "all";
    public static final String MODE_ONLY_IMAGE = "onlyImage";


    /**
     * Bound fields are public so the generated ButterKnife binding class can assign them directly.
     */
    @BindView(R.id.cancel_btn)
    public TextView cancelBtn;
    @BindView(R.id.page_count)
    public TextView pageCount;
    @BindView(com.galmelix.base.R.id.checkbox)
    public McCheckBox checkbox;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @BindView(com.mobile.boe.R.id.source_check)
    public McCheckBox sourceCheck;
    @BindView(com.mobile.boe.R.id.source_check_tv)
    public TextView sourceCheckTv;
    @BindView(com.mobile.boe.R.id.send_btn)
    public McButton sendBtn;
    @BindView(R.id.toolbar)
    public View toolbar;
    @BindView(R.id.bottom_bar)
    public View bottomBar;
    @BindView(com.mobile.boe.R.id.edit_btn)
    public TextView editBtn;
    @BindView(R.id.video_play_button)
    public View videoPlayButton;

    /**
     * Pager adapter over the loader's cursor; it also owns the selection set that every control
     * reads and writes.
     */
    public GalleryPreviewAdapter mAdapter;
    /**
     * Kept in a field so onLoadFinished can call onPageSelected by hand when the pager does not
     * report a page change.
     */
    public ViewPager.OnPageChangeListener mOnPageChangeListener;

    @Override
    public void initStatusBar() {
        // Re-applies immersive fullscreen whenever the status bar becomes visible again
        View.OnSystemUiVisibilityChangeListener listener = visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        };

        // Calling the listener with 0 (no fullscreen flag) applies the immersive flags at once,
        // before any system visibility change arrives.
        listener.onSystemUiVisibilityChange(0);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
    }

    /**
     * Opens the preview from a fragment, positioned on the item with this media id; with no mode
     * extra the loader shows only images.
     */
    public static void start(Fragment fragment, int requestCode, long id, boolean original, ArrayList<Item> selectedList) {
        Intent intent = new Intent(fragment.getContext(), GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_CURRENT_ID, id);
        intent.putExtra(EXTRA_SELECTED_LIST, selectedList);
        intent.putExtra(EXTRA_ORIGINAL, original);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, but passes a mode; MODE_ALL makes the loader include every media
     * type, and any other value falls back to images only.
     */
    public static void start(Fragment fragment, int requestCode, long id, boolean original, ArrayList<Item> selectedList, String mode) {
        Intent intent = new Intent(fragment.getContext(), GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_CURRENT_ID, id);
        intent.putExtra(EXTRA_SELECTED_LIST, selectedList);
        intent.putExtra(EXTRA_ORIGINAL, original);
        intent.putExtra(EXTRA_MODE, mode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Activity-based variant, without a mode, so only images are loaded.
     */
    public static void start(Activity activity, int requestCode, long id, boolean original, ArrayList<Item> selectedList) {
        Intent intent = new Intent(activity, GalleryPreviewActivity.class);
        intent.putExtra(EXTRA_CURRENT_ID, id);
        intent.putExtra(EXTRA_SELECTED_LIST, selectedList);
        intent.putExtra(EXTRA_ORIGINAL, original);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides only wrap the superclass calls in tracing begin/end calls.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GalleryPreviewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GalleryPreviewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GalleryPreviewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GalleryPreviewActivity.class.getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(GalleryPreviewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.p_session_activity_gallery_preview);
        ButterKnife.bind(this);

        // The intent extras become the loader arguments, so onCreateLoader can read EXTRA_MODE
        // from them.
        LoaderManager.getInstance(this).initLoader(0, getIntent().getExtras(), this);

        cancelBtn.setOnClickListener(v -> onBackPressed());
        sendBtn.setText(getString(R.string.send));
        // Returns RESULT_OK with the selection as an ArrayList under EXTRA_SELECTED_LIST, plus
        // whether the original-quality box is ticked.
        sendBtn.setOnClickListener(v -> {
            Intent intent = new Intent();
            // With nothing ticked, the page on screen is selected first, so sending always returns
            // the item being viewed.
            if (mAdapter.checkList.isEmpty()) {
                mAdapter.select(viewpager.getCurrentItem());
            }
            intent.putExtra(EXTRA_SELECTED_LIST, new ArrayList<>(mAdapter.getSelectedSet()));
            intent.putExtra(EXTRA_ORIGINAL, sourceCheck.isChecked());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // Restores the original-quality choice passed in by the caller; tapping its label forwards
        // the click to the checkbox.
        sourceCheck.setChecked(getIntent().getBooleanExtra(EXTRA_ORIGINAL, false));
        sourceCheckTv.setOnClickListener(v -> sourceCheck.performClick());
        mAdapter = new GalleryPreviewAdapter(null);
        // A caller's earlier selection is added to the adapter set before the adapter is attached,
        // so page checkboxes start in the right state.
        ArrayList<Item> checkList = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED_LIST);
        if (checkList != null) {
            mAdapter.setSelectedSet(checkList);
        }
        viewpager.setAdapter(mAdapter);
        // Toggles selection of the current page; nothing happens if the cursor has no item at that
        // position.
        checkbox.setOnClickListener(v -> {
            Item item = mAdapter.getItem(viewpager.getCurrentItem());
            if (item != null) {
                if (mAdapter.isSelect(item)) {
                    mAdapter.unSelect(viewpager.getCurrentItem());
                } else {
                    // Selection is capped at 9: the 10th tick shows a toast and reverts the
                    // checkbox, because the click has already checked it.
                    if (mAdapter.checkList.size() >= 9) {
                        ToastUtils.showShort(getContext(), getString(com.mobile.boe.R.string.p_session_selected_count_limit_tip, 9));
                        checkbox.setChecked(false);
                        return;
                    }
                    mAdapter.select(viewpager.getCurrentItem());
                }
                // The send button is enabled and shows "selected count / 9" only while something
                // is selected; otherwise it is disabled with the plain label.
                if (mAdapter.checkList.size() > 0) {
                    sendBtn.setEnabled(true);
                    sendBtn.setText(String.format(getString(com.mobile.boe.R.string.gallery_send_count), mAdapter.getSelectedSet().size(), 9));

                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setText(getString(R.string.send));
                }
            }
        });
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Guards against a position beyond the current cursor, which can happen briefly
                // after a cursor swap.
                if (position < mAdapter.getCount()) {
                    // Counter is 1-based, e.g. position 2 of 10 items shows "3/10".
                    pageCount.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mAdapter.getCount()));
                    Item item = mAdapter.getItem(position);
                    checkbox.setChecked(mAdapter.isSelect(item));
                    refreshSendBtn();
                    refreshItem(item);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.addOnPageChangeListener(mOnPageChangeListener);
        // throttleFirst drops taps within 500 ms of the last handled one, so a double tap opens
        // the editor once; bindToLifecycle ends the subscription with the activity.
        RxView.clicks(editBtn).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(v -> clickImageEdit());
        videoPlayButton.setOnClickListener(v -> {
            Item item = mAdapter.getItem(viewpager.getCurrentItem());
            if (item != null) {
                Intent intent;
                // First tries an activity registered for the action "<package>.player" with a file
                // path; any exception, including path lookup failures, falls through to a generic
                // video viewer on the item's URI.
                try {
                    intent = new Intent(getPackageName() + ".player");
                    intent.putExtra("video_path", UriPathHelper.getPath(getContext(), item.uri));
                    startActivity(intent);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(item.uri, "video/*");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e1) {
                        // Neither player is available, so the user is told instead of the app
                        // crashing.
                        ToastUtils.showShort(getContext(), R.string.error_no_video_activity);
                    }
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Updates only the label; enabling or disabling the button is done by the checkbox handler.
     */
    private void refreshSendBtn() {
        if (mAdapter.checkList.size() > 0) {
            sendBtn.setText(String.format(getString(com.mobile.boe.R.string.gallery_send_count), mAdapter.getSelectedSet().size(), 9));
        } else {
            sendBtn.setText(getString(R.string.send));
        }
    }

    /**
     * Sets per-item controls: the play button for video, and edit plus original-quality controls
     * only for non-GIF images.
     */
    private void refreshItem(Item item) {
        if (item == null) {
            return;
        }

        if (item.isVideo()) {
            videoPlayButton.setVisibility(View.VISIBLE);
        } else {
            videoPlayButton.setVisibility(View.GONE);
        }

        if (item.isImage() && !item.isGif()) {
            // Editing also depends on a build flag; INVISIBLE rather than GONE keeps the bottom
            // bar layout stable when the button is hidden.
            if (BuildConfigHelper.fEditImage()) {
                editBtn.setVisibility(View.VISIBLE);
            } else {
                editBtn.setVisibility(View.INVISIBLE);
            }
            sourceCheck.setVisibility(View.VISIBLE);
            sourceCheckTv.setVisibility(View.VISIBLE);
        } else {
            editBtn.setVisibility(View.INVISIBLE);
            sourceCheck.setVisibility(View.INVISIBLE);
            sourceCheckTv.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Any mode other than MODE_ALL, including a missing extra, loads images only.
        if (args != null && TextUtils.equals(args.getString(EXTRA_MODE), MODE_ALL)) {
            return GalleryLoader.showAll(getContext());
        }
        return GalleryLoader.onlyShowImages(getContext());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Results flagged as dirty by GalleryLoader are ignored, leaving the adapter on its
        // current cursor.
        if (GalleryLoader.isDirtyCursor(data)){
            return;
        }
        // A nonzero EXTRA_CURRENT_ID is a pending request to jump to that media id (from the
        // launch or from the image editor); 0 means keep the page the user is on.
        long oldCurrentId = getIntent().getLongExtra(EXTRA_CURRENT_ID, 0);
        // On a reload with no pending id, the current item's id drives the filter so the user
        // stays on the same media after the data changes.
        if (oldCurrentId == 0 && mAdapter.getCursor() != null) {
            Item currentItem = mAdapter.getItem(viewpager.getCurrentItem());
            if (currentItem != null) {
                oldCurrentId = currentItem.id;
                Cursor cursor = GalleryLoader.filter(mAdapter.getCursor(), data, oldCurrentId);
                mAdapter.swapCursor(cursor);
            }
        } else {
            Cursor cursor = GalleryLoader.filter(mAdapter.getCursor(), data, oldCurrentId);
            if (cursor != null) {
                // The page index is one less than the position the filtered cursor is left at,
                // e.g. a cursor left at position 5 opens page 4.
                int newIndex = cursor.getPosition() - 1;
                mAdapter.swapCursor(cursor);
                viewpager.setCurrentItem(newIndex, false);
                // When the pager is already on page 0, setCurrentItem reports no page change, so
                // the counter, checkbox and controls are refreshed by calling the listener
                // directly.
                if (newIndex == 0) {
                    mOnPageChangeListener.onPageSelected(newIndex);
                }
                // The pending id is cleared after one use, so later reloads fall into the
                // keep-current-page branch.
                getIntent().putExtra(EXTRA_CURRENT_ID, 0L);
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    @Override
    public void onDestroy() {
        // Loader 0 is the one started in onCreate.
        LoaderManager.getInstance(this).destroyLoader(0);
        super.onDestroy();
    }

    /**
     * Leaving by back returns RESULT_CANCELED, but still carries the current selection under
     * EXTRA_RESULT_SELECTION_PATH and the original-quality flag, so the caller can keep changes
     * made here.
     */
    @Override
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(mAdapter.getSelectedSet()));
        intent.putExtra(EXTRA_ORIGINAL, sourceCheck.isChecked());
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * Called on each photo tap; uses the toolbar's visibility to decide, so both bars always move
     * together.
     */
    public void toggleBar() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            hideBar();
        } else {
            showBar();
        }
    }

    private void showBar() {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top));
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
    }

    private void hideBar() {
        toolbar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.matisse_slide_out_up));
        toolbar.setVisibility(View.GONE);
        bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom));
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Opens the editor on the file path of the page on screen; its result comes back through
     * onActivityResult.
     */
    private void clickImageEdit() {
        Item item = mAdapter.getItem(viewpager.getCurrentItem());
        if (item != null) {
            IMGEditActivity.startForResult(getActivity(), item.path, getString(com.mobile.boe.R.string.p_session_done));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled here; every other result goes to the superclass.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    long id = data.getLongExtra(MediaStore.MediaColumns._ID, 0);
                    // Stores the returned media id as a pending jump target for the next
                    // onLoadFinished, which will move the pager to the edited image.
                    getIntent().putExtra(EXTRA_CURRENT_ID, id);
                    // Builds an Item from the media-store columns in the result extras, falling
                    // back to 0 for any missing number.
                    Item item = new Item(
                            id,
                            data.getStringExtra(MediaStore.MediaColumns.DATA),
                            data.getStringExtra(MediaStore.MediaColumns.MIME_TYPE),
                            data.getLongExtra(MediaStore.MediaColumns.SIZE, 0),
                            0,
                            data.getLongExtra(MediaStore.MediaColumns.DATE_MODIFIED, 0),
                            data.getIntExtra(MediaStore.MediaColumns.ORIENTATION, 0));
                    // Replaces the page on screen with the edited image in the selection set, so
                    // sending returns the edited version.
                    mAdapter.checkList.remove(mAdapter.getItem(viewpager.getCurrentItem()));
                    mAdapter.checkList.add(item);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds PhotoView pages from the cursor and holds the selection; getItem moves the shared
     * cursor, so positions must be read one at a time.
     */
    public class GalleryPreviewAdapter extends PagerAdapter {

        public Cursor mCursor;
        public Set<Item> checkList;

        public GalleryPreviewAdapter(Cursor cursor) {
            this.mCursor = cursor;
            checkList = new HashSet<>();
        }

        @Override
        public int getCount() {
            // An adapter without a cursor, as created in onCreate, has zero pages until the loader
            // delivers.
            return mCursor == null ? 0 : mCursor.getCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView image = new PhotoView(container.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Tapping an image shows or hides the toolbar and bottom bar.
            image.setOnPhotoTapListener((view, x, y) -> toggleBar());
            Item item = getItem(position);
            if (item != null) {
                bindPhotoView(image, item);
            }

            container.addView(image);
            // The position and the Item bound to each page are stored as tags so getItemPosition
            // can tell when a cursor swap has changed the media behind a page.
            image.setTag(R.id.tag1, position);
            image.setTag(R.id.tag2, item);
            return image;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // After notifyDataSetChanged, a page whose position now holds a different id is
            // rebound in place; the inherited result keeps the view instead of destroying it.
            int position = (int) ((PhotoView) object).getTag(R.id.tag1);
            Item oldItem = (Item) ((PhotoView) object).getTag(R.id.tag2);
            Item newItem = getItem(position);
            if (newItem != null) {
                if (oldItem.id != newItem.id) {
                    bindPhotoView((PhotoView) object, newItem);
                }
            }
            return super.getItemPosition(object);
        }

        private void bindPhotoView(PhotoView image, Item item) {
            GlideApp.with(image.getContext())
                    .load(new File(item.path))
                    .fitCenter()
                    .signature(new MediaStoreSignature(item.mimeType, item.dateModified, item.orientation))
                    .error(new ColorDrawable(Color.GRAY))
                    .into(image);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Nullable
        public Item getItem(int index) {
            // Any index at or past the cursor's count returns null, which callers treat as "no
            // item".
            if (mCursor != null && mCursor.getCount() > index) {
                mCursor.moveToPosition(index);
                return Item.valueOf(mCursor);
            }
            return null;
        }

        /**
         * Swap in a new Cursor.
         * The old Cursor is <em>not</em> closed.
         *
         * @param newCursor The new cursor to be used.
         */
        public void swapCursor(Cursor newCursor) {
            if (newCursor == mCursor) {
                return;
            }
            mCursor = newCursor;
            notifyDataSetChanged();
        }

        public Cursor getCursor() {
            return mCursor;
        }

        /**
         * Removes whatever Item the cursor holds at that page.
         */
        public void unSelect(int index) {
            Item item = getItem(index);
            checkList.remove(item);
        }

        public boolean isSelect(Item item) {
            return checkList.contains(item);
        }

        /**
         * Adds the Item at that page to the set; re-adding an equal Item leaves the set unchanged.
         */
        public void select(int currentItem) {
            Item item = getItem(currentItem);
            checkList.add(item);
        }

        public Set<Item> getSelectedSet() {
            return checkList;
        }

        /**
         * Both overloads add to the existing selection rather than replacing it.
         */
        public void setSelectedSet(Set<Item> checkList) {
            this.checkList.addAll(checkList);
        }

        public void setSelectedSet(List<Item> checkList) {
            this.checkList.addAll(checkList);
        }

    }

}
