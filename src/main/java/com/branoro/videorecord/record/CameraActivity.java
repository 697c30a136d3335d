package com.branoro.videorecord.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mobile.boe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The chat's small-video recorder: a full-screen camera where a tap takes a photo and a long
 * press records a video of at most "record_time_limit" seconds (the extra, 10 when absent).
 * After a capture the user confirms or retakes it.
 *
 * <p>Results: {@link #RESULT_PICTURE} with "data_picture" (the photo's path), or
 * {@link #RESULT_VIDEO} with "data_picture" (the video's cover), "data_video" (the video's path)
 * and "data_duration" (its length in seconds). Closing gives RESULT_CANCELED.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private static final String TAG = "CameraActivity";

    public static final String EXTRA_RECORD_TIME_LIMIT = "record_time_limit";
    public static final String DATA_PICTURE = "data_picture";
    public static final String DATA_VIDEO = "data_video";
    public static final String DATA_DURATION = "data_duration";

    /** The result code of a photo. */
    public static final int RESULT_PICTURE = 0x66;
    /** The result code of a video. */
    public static final int RESULT_VIDEO = 0x65;

    private static final int DEFAULT_TIME_LIMIT = 10;
    /** How long the capture button is held before a press starts a video instead of a photo. */
    private static final long LONG_PRESS_MS = 500;
    /** Recordings shorter than this are dropped. */
    private static final long MIN_RECORD_MS = 1000;

    private SurfaceView surfaceView;
    private ImageView previewView;
    private TextView timeView;
    private TextView tipView;
    private View switchView;
    private View closeView;
    private View captureView;
    private View retakeView;
    private View confirmView;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int cameraRotation;
    private boolean surfaceReady;

    @Nullable
    private MediaRecorder recorder;
    private boolean recording;
    private long recordStart;
    private int timeLimit = DEFAULT_TIME_LIMIT;
    /** The file that the recording under way writes. */
    @Nullable
    private File pendingVideo;

    /** A long press turned into a recording; the release then stops it instead of taking a photo. */
    private boolean pressStartedRecording;
    private boolean capturing;

    @Nullable
    private File pictureFile;
    @Nullable
    private File videoFile;
    private int videoDuration;

    private final Runnable startRecordRunnable = new Runnable() {
        @Override
        public void run() {
            pressStartedRecording = true;
            startRecording();
        }
    };

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
            timeView.setText(getString(R.string.videorecord_time_format, seconds, timeLimit));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.videorecord_activity_camera);

        timeLimit = Math.max(getIntent().getIntExtra(EXTRA_RECORD_TIME_LIMIT, DEFAULT_TIME_LIMIT), 1);

        surfaceView = findViewById(R.id.videorecord_surface);
        previewView = findViewById(R.id.videorecord_preview);
        timeView = findViewById(R.id.videorecord_time);
        tipView = findViewById(R.id.videorecord_tip);
        switchView = findViewById(R.id.videorecord_switch);
        closeView = findViewById(R.id.videorecord_close);
        captureView = findViewById(R.id.videorecord_capture);
        retakeView = findViewById(R.id.videorecord_retake);
        confirmView = findViewById(R.id.videorecord_confirm);

        surfaceView.getHolder().addCallback(this);
        switchView.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        switchView.setOnClickListener(v -> switchCamera());
        closeView.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        retakeView.setOnClickListener(v -> retake());
        confirmView.setOnClickListener(v -> confirm());
        captureView.setOnTouchListener(this::onCaptureTouch);
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onCaptureTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (camera == null || capturing) {
                    return false;
                }
                pressStartedRecording = false;
                handler.postDelayed(startRecordRunnable, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(startRecordRunnable);
                if (pressStartedRecording) {
                    if (recording) {
                        stopRecording();
                    }
                } else {
                    takePicture();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(startRecordRunnable);
                if (recording) {
                    stopRecording();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceReady && camera == null && !hasCapture()) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(startRecordRunnable);
        if (recording) {
            // Leaving the screen drops the recording under way.
            abortRecording();
        }
        releaseCamera();
        capturing = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        if (camera == null && !hasCapture()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        if (camera != null && !recording && !hasCapture()) {
            try {
                camera.stopPreview();
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "restart preview", e);
            }
        }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private boolean hasCapture() {
        return pictureFile != null || videoFile != null;
    }

    private void openCamera() {
        releaseCamera();
        try {
            int count = Camera.getNumberOfCameras();
            int index = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraId) {
                    index = i;
                    break;
                }
            }
            if (index < 0 && count > 0) {
                index = 0;
                Camera.getCameraInfo(0, info);
                cameraId = info.facing;
            }
            if (index < 0) {
                throw new IOException("no camera");
            }
            camera = Camera.open(index);
            cameraRotation = displayRotation(info);
            camera.setDisplayOrientation(cameraRotation);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(pictureRotation(info));
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "open camera", e);
            releaseCamera();
            Toast.makeText(this, R.string.videorecord_camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "stop preview", e);
            }
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        if (recording || capturing || hasCapture()) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera();
    }

    /** The preview's rotation for the screen's current orientation. */
    private int displayRotation(Camera.CameraInfo info) {
        int degrees = screenDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** The rotation that makes the saved picture and video upright. */
    private int pictureRotation(Camera.CameraInfo info) {
        int degrees = screenDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int screenDegrees() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private File outputFile(String prefix, String suffix) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir = new File(dir, "record");
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        try {
            camera.takePicture(null, null, (data, cam) -> {
                capturing = false;
                File file = outputFile("IMG_", ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Log.e(TAG, "save picture", e);
                    Toast.makeText(this, R.string.videorecord_save_error, Toast.LENGTH_SHORT).show();
                    restartPreview();
                    return;
                }
                pictureFile = file;
                showCapture(file);
            });
        } catch (RuntimeException e) {
            capturing = false;
            Log.e(TAG, "take picture", e);
            Toast.makeText(this, R.string.videorecord_camera_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void startRecording() {
        if (camera == null || recording) {
            return;
        }
        File file = outputFile("VID_", ".mp4");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            int index = cameraIndex();
            CamcorderProfile profile = CamcorderProfile.hasProfile(index, CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.get(index, CamcorderProfile.QUALITY_480P)
                    : CamcorderProfile.get(index, CamcorderProfile.QUALITY_LOW);
            mediaRecorder.setProfile(profile);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            mediaRecorder.setOrientationHint(pictureRotation(info));
            mediaRecorder.setMaxDuration(timeLimit * 1000);
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recording) {
                    stopRecording();
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start recording", e);
            mediaRecorder.release();
            lockCamera();
            removeFile(file);
            Toast.makeText(this, R.string.videorecord_camera_error, Toast.LENGTH_SHORT).show();
            return;
        }
        recorder = mediaRecorder;
        videoFile = null;
        recording = true;
        recordStart = SystemClock.elapsedRealtime();
        pendingVideo = file;
        tipView.setVisibility(View.GONE);
        switchView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        timeView.setVisibility(View.VISIBLE);
        handler.post(tickRunnable);
    }

    private void stopRecording() {
        File file = pendingVideo;
        long length = SystemClock.elapsedRealtime() - recordStart;
        boolean stopped = finishRecorder();
        if (!stopped || file == null || length < MIN_RECORD_MS) {
            // MediaRecorder.stop fails when nothing was written yet; too short a press is dropped.
            removeFile(file);
            Toast.makeText(this, R.string.videorecord_too_short, Toast.LENGTH_SHORT).show();
            resetControls();
            restartPreview();
            return;
        }
        videoDuration = (int) Math.min(Math.max(Math.round(length / 1000.0), 1), timeLimit);
        File cover = saveCover(file);
        if (cover == null) {
            removeFile(file);
            Toast.makeText(this, R.string.videorecord_save_error, Toast.LENGTH_SHORT).show();
            resetControls();
            restartPreview();
            return;
        }
        videoFile = file;
        pictureFile = cover;
        showCapture(cover);
    }

    private void abortRecording() {
        File file = pendingVideo;
        finishRecorder();
        removeFile(file);
        resetControls();
    }

    /** Stops and releases the recorder and gives the camera back; false when stopping failed. */
    private boolean finishRecorder() {
        recording = false;
        handler.removeCallbacks(tickRunnable);
        pendingVideo = null;
        boolean stopped = true;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                stopped = false;
            }
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        lockCamera();
        return stopped;
    }

    private void lockCamera() {
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                Log.e(TAG, "lock camera", e);
            }
        }
    }

    private int cameraIndex() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraId) {
                return i;
            }
        }
        return 0;
    }

    /** Saves the video's first frame as its cover picture; null when the video has none. */
    @Nullable
    private File saveCover(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            File cover = outputFile("VID_COVER_", ".jpg");
            try (OutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            frame.recycle();
            return cover;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "save cover", e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "release retriever", e);
            }
        }
    }

    private void showCapture(File picture) {
        releaseCamera();
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
        previewView.setImageBitmap(bitmap);
        previewView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        switchView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
        captureView.setVisibility(View.GONE);
        retakeView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);
    }

    private void resetControls() {
        previewView.setImageDrawable(null);
        previewView.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        switchView.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        closeView.setVisibility(View.VISIBLE);
        captureView.setVisibility(View.VISIBLE);
        retakeView.setVisibility(View.GONE);
        confirmView.setVisibility(View.GONE);
    }

    private void restartPreview() {
        if (camera == null) {
            if (surfaceReady) {
                openCamera();
            }
            return;
        }
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            Log.e(TAG, "restart preview", e);
            openCamera();
        }
    }

    /** Drops the capture and goes back to the camera. */
    private void retake() {
        removeFile(pictureFile);
        removeFile(videoFile);
        pictureFile = null;
        videoFile = null;
        videoDuration = 0;
        resetControls();
        restartPreview();
    }

    private void confirm() {
        if (pictureFile == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(DATA_PICTURE, pictureFile.getAbsolutePath());
        if (videoFile != null) {
            data.putExtra(DATA_VIDEO, videoFile.getAbsolutePath());
            data.putExtra(DATA_DURATION, videoDuration);
            setResult(RESULT_VIDEO, data);
        } else {
            setResult(RESULT_PICTURE, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (hasCapture()) {
            retake();
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private static void removeFile(@Nullable File file) {
        if (file != null && file.exists() && !file.delete()) {
            Log.w(TAG, "cannot delete " + file);
        }
    }
}
