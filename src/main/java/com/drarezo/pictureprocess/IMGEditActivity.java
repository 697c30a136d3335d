package com.drarezo.pictureprocess;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drarezo.log.MLog;
import com.mobile.boe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits one picture before it is sent: the user draws over it with a finger (each stroke can be
 * taken back) and turns it by quarter turns. The done button, labelled with the text the caller
 * passes, writes the result to a new JPEG file, adds it to the media store and hands it back under
 * {@link #REQUEST_CODE}: its path as {@link #EXTRA_IMAGE_SAVE_PATH} and the media store's columns
 * (_ID, DATA, MIME_TYPE, SIZE, DATE_MODIFIED, ORIENTATION). Cancel leaves with RESULT_CANCELED.
 */
public class IMGEditActivity extends AppCompatActivity {

    public static final String TAG = "IMGEditActivity";

    /** The request code both callers read the edited picture under. */
    public static final int REQUEST_CODE = 1001;

    public static final String EXTRA_IMAGE_PATH = "IMAGE_PATH";
    public static final String EXTRA_DONE_TEXT = "IMAGE_DONE_TEXT";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    /** Decoded pictures are sampled down until both sides fit within this many pixels. */
    private static final int MAX_SIDE = 2048;

    private static final int BAR_COLOR = 0xCC000000;

    private DoodleView doodleView;

    public static void startForResult(Activity activity, String path, String doneText) {
        activity.startActivityForResult(newIntent(activity, path, doneText), REQUEST_CODE);
    }

    public static void startForResult(Fragment fragment, String path, String doneText) {
        fragment.startActivityForResult(newIntent(fragment.requireContext(), path, doneText), REQUEST_CODE);
    }

    private static Intent newIntent(Context context, String path, String doneText) {
        return new Intent(context, IMGEditActivity.class)
                .putExtra(EXTRA_IMAGE_PATH, path)
                .putExtra(EXTRA_DONE_TEXT, doneText);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : decode(path);
        if (bitmap == null) {
            MLog.e(TAG, "cannot decode image: " + path);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        doodleView = new DoodleView(this, bitmap);
        setContentView(buildContent(getIntent().getStringExtra(EXTRA_DONE_TEXT)));
    }

    private View buildContent(String doneText) {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(doodleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout top = bar();
        TextView cancel = button(getString(R.string.cancel));
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        TextView done = button(TextUtils.isEmpty(doneText) ? getString(R.string.p_session_done) : doneText);
        done.setOnClickListener(v -> save());
        top.addView(cancel);
        top.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(done);
        root.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = bar();
        TextView undo = button(getString(R.string.img_edit_undo));
        undo.setOnClickListener(v -> doodleView.undo());
        TextView rotate = button(getString(R.string.img_edit_rotate));
        rotate.setOnClickListener(v -> doodleView.rotate());
        bottom.addView(undo);
        bottom.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1f));
        bottom.addView(rotate);
        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private LinearLayout bar() {
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(BAR_COLOR);
        return bar;
    }

    private TextView button(CharSequence text) {
        TextView button = new TextView(this);
        int padding = dp(14);
        button.setPadding(padding, padding, padding, padding);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setText(text);
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Decodes the file, halving the sample size until both sides fit within {@link #MAX_SIDE}. */
    @Nullable
    static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the edited picture next to the app's other pictures and returns it to the caller. */
    private void save() {
        Bitmap result = doodleView.render();
        File dir = getExternalFilesDir("edit");
        if (dir == null) {
            dir = new File(getFilesDir(), "edit");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            MLog.e(TAG, "cannot create " + dir);
        }
        File file = new File(dir, "IMG_EDIT_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            MLog.e(TAG, "save edited image failed: " + e.getMessage());
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        long modified = file.lastModified() / 1000;
        Intent data = new Intent()
                .putExtra(EXTRA_IMAGE_SAVE_PATH, file.getAbsolutePath())
                .putExtra(MediaStore.MediaColumns._ID, insertIntoMediaStore(file, modified))
                .putExtra(MediaStore.MediaColumns.DATA, file.getAbsolutePath())
                .putExtra(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                .putExtra(MediaStore.MediaColumns.SIZE, file.length())
                .putExtra(MediaStore.MediaColumns.DATE_MODIFIED, modified)
                .putExtra(MediaStore.MediaColumns.ORIENTATION, 0);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The media store id of the new picture, or 0 when the store does not take it. */
    private long insertIntoMediaStore(File file, long modified) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        try {
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                String id = uri.getLastPathSegment();
                return id == null ? 0 : Long.parseLong(id);
            }
        } catch (RuntimeException e) {
            MLog.e(TAG, "insert edited image into media store failed: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Shows the picture fitted to the view and keeps the finger's strokes in the picture's own
     * coordinates, so that they land where they were drawn whatever the scale and turn.
     */
    static final class DoodleView extends View {

        private Bitmap bitmap;
        private final List<Path> strokes = new ArrayList<>();
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Matrix toView = new Matrix();
        private final Matrix toBitmap = new Matrix();
        private Path current;

        DoodleView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            strokePaint.setColor(Color.RED);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The line is as thick as 4dp on the screen the picture is first shown on.
            strokePaint.setStrokeWidth(4 * metrics.density * Math.max(1f, bitmap.getWidth() / (float) Math.max(1, metrics.widthPixels)));
        }

        private void updateMatrix() {
            RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            toView.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            toView.invert(toBitmap);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            updateMatrix();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.save();
            canvas.concat(toView);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            for (Path stroke : strokes) {
                canvas.drawPath(stroke, strokePaint);
            }
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            toBitmap.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Path();
                    current.moveTo(point[0], point[1]);
                    strokes.add(current);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current != null) {
                        current.lineTo(point[0], point[1]);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    current = null;
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        /** Takes back the last stroke. */
        void undo() {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                invalidate();
            }
        }

        /** Turns the picture, with what is drawn on it, a quarter turn clockwise. */
        void rotate() {
            Bitmap drawn = render();
            Matrix turn = new Matrix();
            turn.postRotate(90);
            bitmap = Bitmap.createBitmap(drawn, 0, 0, drawn.getWidth(), drawn.getHeight(), turn, true);
            strokes.clear();
            current = null;
            updateMatrix();
            invalidate();
        }

        /** The picture with the strokes drawn into it, at the picture's own size. */
        Bitmap render() {
            if (strokes.isEmpty()) {
                return bitmap;
            }
            Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(out);
            for (Path stroke : strokes) {
                canvas.drawPath(stroke, strokePaint);
            }
            return out;
        }
    }
}
