/*
 * Collects feedback text plus up to three pictures and sends them through MamSdk.addFeedback.
 * onCreate binds the views, keeps the character counter in step with the input, and sets up a
 * four-column grid. The grid's ImageAdapter shows the chosen images followed by an add tile.
 * Tapping the add tile creates a temp file and opens the photo picker. onActivityResult compresses
 * the returned picture off the main thread and appends the compressed path to the adapter.
 * clickSubmit checks for a login and non-empty text, then addFeedback posts the text with the
 * adapter's paths and closes the screen on success.
 */
package com.drarezo.me.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarezo.custom.vpn.VPNAspect;
import com.drarezo.dev.uikit.bean.DevFeedbackHelper;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.mam.MamSdk;
import com.drarezo.me.bean.PhotoPickerHelper;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.ToastUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.glide.GlideApp;
import com.branoro.utils.BitmapUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import common.core.media.picker.uri.UriPathHelper;

import com.drarezo.http.rx.ResultTransformer;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
public class FeedbackActivity extends McBaseActivity {

    /**
     * Static join-point descriptor for onActivityResult. It is built once by ajc$preClinit from
     * the static initializer and used to create the JoinPoint handed to VPNAspect.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public NBSTraceUnit _nbs_trace;
    @BindView(com.mobile.boe.R.id.input_feedback)
    public EditText inputFeedback;
    @BindView(com.mobile.boe.R.id.word_count)
    public TextView wordCount;
    @BindView(com.branoro.wrap.R.id.recycler_view)
    public RecyclerView recyclerView;
    public ImageAdapter mImageAdapter;
    /**
     * Absolute path of the temp file handed to the photo picker. onActivityResult reads it for
     * request 4098, and for request 4097 overwrites it with the returned file's path.
     */
    public String filePathCamera;

    static {
        ajc$preClinit();
    }

    /**
     * Describes the method by name, declaring class, parameter types and parameter names; argument
     * values are supplied per call in onActivityResult.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("FeedbackActivity.java", FeedbackActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.drarezo.me.activity.FeedbackActivity",
                        "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 168);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FeedbackActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_feedback);
        ButterKnife.bind(this);
        // Seeds the counter as 0/500 before any typing.
        wordCount.setText(getCountBuilder(""));
        inputFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole text after each edit, so 12 characters shows 12/500.
                wordCount.setText(getCountBuilder(s.toString()));
            }
        });
        DevFeedbackHelper.newInstance().bindListener(this, getToolbar().findViewById(android.R.id.text1));
        // Four columns per row; the adapter never reports more than three items, so every tile
        // fits in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mImageAdapter = new ImageAdapter();
        mImageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            // Tapping an existing image does nothing here.
            @Override
            public void onItemClick(String url) {
            }

            @Override
            public void onItemAdd() {
                // Each add tap creates a new tp_*.jpg in the external cache dir and stores its
                // path before opening the picker, because onActivityResult for request 4098 reads
                // filePathCamera. An IOException is only logged, and no picker opens.
                try {
                    //创建一个文件来保存照片
                    File outPutFile = File.createTempFile("tp_", ".jpg", getExternalCacheDir());
                    filePathCamera = outPutFile.getAbsolutePath();
                    PhotoPickerHelper.newInstance(getActivity(), false).showPicker(getActivity(), outPutFile);
                } catch (IOException e) {
                    MLog.e(e);
                }
            }
        });
        recyclerView.setAdapter(mImageAdapter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Upper bound shown after the slash in the counter.
     */
    private static final int MAX_TEXT_COUNT = 500;

    /**
     * Builds the counter text "n/500", with n colored A06 and the part after the slash colored
     * M08. For 42 characters the text is "42/500": A06 spans indices 0 to 2, M08 spans 3 to 6, and
     * the slash at index 2 stays uncolored.
     */
    private SpannableStringBuilder getCountBuilder(String text) {
        // Null or empty text counts as 0.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        SpannableStringBuilder countBuilder = new SpannableStringBuilder("");
        String value = String.valueOf(text.length());
        countBuilder.insert(0, value);
        countBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.galmelix.base.R.color.A06)), 0, value.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countBuilder.append("/" + MAX_TEXT_COUNT);
        countBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.galmelix.base.R.color.M08)),
                value.length() + 1, countBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return countBuilder;
    }

    @Override
    public int getActionBarTitle() {
        return com.mobile.boe.R.string.setting_about_feedback;
    }

    /**
     * Submit handler, bound to its view id through ButterKnife.
     */
    @OnClick(2131297449)
    public void clickSubmit(View view){
        final String trim = inputFeedback.getEditableText().toString().trim();
        // With no logged-in uid, the tap does nothing and shows no message.
        if (TextUtils.isEmpty(MucSdk.uid())) {
            return;
        }
        if (TextUtils.isEmpty(trim)) {
            // Empty or whitespace-only text shows the input's hint as a toast.
            ToastUtils.showShort(getContext(), inputFeedback.getHint());
            return;
        }
        // Passes the adapter's own list, the same object the grid edits.
        addFeedback(trim, mImageAdapter.getUrls());
    }

    /**
     * Runs the request on the io scheduler. Loading is shown on subscribe and hidden in doFinally,
     * which runs on success, error or disposal. ResultTransformer and bindToLifecycle are applied
     * before results move to the main thread. Success shows a toast and finishes the activity;
     * failure logs the error and toasts its message.
     */
    private void addFeedback(String content, ArrayList<String> images) {
        MamSdk.addFeedback(content, images)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideTipsDialog();
            }
        }).compose(new ResultTransformer<>())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        ToastUtils.showLong(getContext(), com.mobile.boe.R.string.p_me_feedback_success);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.e(throwable);
                        ToastUtils.showShort(getContext(), throwable.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // The join point is built from this call's arguments before any work, so the finally block
        // can pass it to VPNAspect on every path, including exceptions.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        try {
            // Non-OK results go to the superclass. OK results with codes other than 4097 and 4098
            // are dropped without calling super.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 4097:
                        // Request 4097 replaces filePathCamera with the path resolved from the
                        // returned URI, then falls through into the 4098 handling of that path.
                        filePathCamera = UriPathHelper.getFilePath(getContext(), data.getData());
                    case 4098:
                        // The existence check runs on the main thread so it can show the loading
                        // dialog or an error tip. Compression and the media-scan broadcast then
                        // run on io, and the adapter update returns to the main thread.
                        Observable.just(new File(filePathCamera))
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .filter(new Predicate<File>() {
                                    @Override
                                    public boolean test(File file) throws Exception {
                                        if (file.exists()) {
                                            showLoading();
                                            return true;
                                        }
                                        // A missing file shows a not-found tip and is filtered
                                        // out, so no image is added.
                                        showTips(3, getString(com.mobile.boe.R.string.can_not_find_file));
                                        return false;
                                    }
                                }).observeOn(Schedulers.io())
                                .map(new Function<File, String>() {
                                    @Override
                                    public String apply(File file) throws Exception {
                                        // compressImage returns the path of a compressed copy; the
                                        // adapter stores that path, not the original.
                                        final String compressImage = BitmapUtil.compressImage(getActivity(),
                                                file.getPath());
                                        final File compressFile = new File(compressImage);
                                        //用广播通知系统相册刷新相册
                                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                                Uri.fromFile(compressFile)));
                                        return compressImage;
                                    }
                                }).compose(bindToLifecycle())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new McObserver<String>(this) {
                                    @Override
                                    public void onSuccess(String o) throws Exception {
                                        mImageAdapter.addImage(o);
                                    }

                                    @Override
                                    public void onFailed(Throwable e) {
                                        MLog.e(e);
                                    }

                                    @Override
                                    public void onFinal() {
                                        // Hides the loading dialog opened in the filter step.
                                        FeedbackActivity.this.hideTipsDialog();
                                    }

                                    @Override
                                    public void report(Context context, Throwable e) {
                                    }
                                });
                        break;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } finally {
            VPNAspect.aspectOf().onBaseActivityActivityResult(point);
        }
    }

    /**
     * Holds the thumbnail and delete button of one grid tile; image tiles and the add tile share
     * this layout.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View deleteBtn;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(com.galmelix.base.R.id.image);
            deleteBtn = itemView.findViewById(com.mobile.boe.R.id.delete);
        }
    }

    
    public static class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        /**
         * Image cap. The item count is min(urls.size() + 1, 3), so the trailing add tile exists
         * only while fewer than three images are held. Two images give three rows (two images plus
         * the add tile); three images give three image rows.
         */
        public static final int MAX_IMAGE_COUNT = 3;
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_FOOTER = 1;
        public ArrayList<String> urls = new ArrayList<>();

        /**
         * Private, so only FeedbackActivity creates it.
         */
        private ImageAdapter() {
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ImageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(com.mobile.boe.R.layout.p_me_feedback_image_add, parent, false));
        }

        /**
         * Empty paths are ignored. If the new path brings the list to three, the add tile's row
         * becomes an image, so that row is changed rather than inserted. Otherwise a row is
         * inserted before the add tile; adding to one image inserts at position 1.
         */
        public void addImage(String path) {
            if (!TextUtils.isEmpty(path)) {
                int size = urls.size();
                urls.add(path);
                if (urls.size() == MAX_IMAGE_COUNT) {
                    notifyItemChanged(size);
                } else {
                    notifyItemInserted(size);
                }
            }
        }

        @Override
        public int getItemCount() {
            return Math.min(urls.size() + 1, MAX_IMAGE_COUNT);
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the last url is the add tile; it is reachable only while
            // getItemCount leaves room for it.
            if (position == urls.size()) {
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }

        public ArrayList<String> getUrls() {
            return urls;
        }

        @Override
        public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == TYPE_ITEM) {
                String url = urls.get(position);
                GlideApp.with(holder.image)
                        .load(url)
                        .centerCrop()
                        .into(holder.image);
                // Reads the holder's position at tap time instead of the bound position, since
                // deletes shift rows.
                holder.image.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(urls.get(adapterPosition));
                    }
                });
            } else {
                holder.image.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemAdd();
                    }
                });
            }
            // The add tile hides its delete button.
            holder.deleteBtn.setVisibility(viewType == TYPE_ITEM ? View.VISIBLE : View.GONE);
            holder.deleteBtn.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // Deleting from a full list brings back the add tile. The image row is removed,
                // then a row is inserted at the new size; deleting from three images removes one
                // row and inserts the add tile at position 2.
                boolean wasFull = urls.size() == MAX_IMAGE_COUNT;
                urls.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                if (wasFull) {
                    notifyItemInserted(urls.size());
                }
            });
        }

        /**
         * Set by FeedbackActivity and checked for null on each tap.
         */
        public OnItemClickListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(String url);

            void onItemAdd();
        }
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides report the class name to the agent around each superclass call.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FeedbackActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FeedbackActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FeedbackActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FeedbackActivity.class.getName());
        super.onStop();
    }
}
