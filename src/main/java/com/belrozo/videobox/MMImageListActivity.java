package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Shows the pictures of chat messages one at a time, starting at the one tapped; a tap shows the
 * next.
 */
public class MMImageListActivity extends ZMActivity {

    public static final String EXTRA_SESSION_ID = "sessionId";
    public static final String EXTRA_MESSAGE_XMPP_ID = "messageXMPPId";
    public static final String EXTRA_FILE_INDEX = "fileIndex";
    public static final String EXTRA_IMAGE_PATHS = "imagePaths";
    public static final String EXTRA_MESSAGE_IDS = "messageIds";

    private final ArrayList<String> mPaths = new ArrayList<>();
    private ImageView mImageView;
    private int mPosition;

    /** Starts at the picture of the message messageXMPPId among items. */
    public static void show(Context context, String sessionId, String messageXMPPId, List<MMMessageItem> items) {
        show(context, sessionId, messageXMPPId, 0, items);
    }

    /** Starts at the fileIndex-th picture of the message messageXMPPId among items. */
    public static void show(Context context, String sessionId, String messageXMPPId, int fileIndex,
            List<MMMessageItem> items) {
        if (context == null) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        if (items != null) {
            for (MMMessageItem item : items) {
                if (item != null && item.localFilePath != null) {
                    paths.add(item.localFilePath);
                    ids.add(item.messageXMPPId);
                }
            }
        }
        Intent intent = new Intent(context, MMImageListActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_MESSAGE_XMPP_ID, messageXMPPId);
        intent.putExtra(EXTRA_FILE_INDEX, fileIndex);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, paths);
        intent.putStringArrayListExtra(EXTRA_MESSAGE_IDS, ids);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_MESSAGE_IDS);
        if (paths != null) {
            mPaths.addAll(paths);
        }
        String messageXMPPId = intent.getStringExtra(EXTRA_MESSAGE_XMPP_ID);
        int start = ids == null ? -1 : ids.indexOf(messageXMPPId);
        mPosition = Math.max(0, start);
        if (start < 0) {
            mPosition = Math.max(0, Math.min(intent.getIntExtra(EXTRA_FILE_INDEX, 0), mPaths.size() - 1));
        }
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mPaths.isEmpty()) {
                    mPosition = (mPosition + 1) % mPaths.size();
                    showImage();
                }
            }
        });
        setContentView(mImageView);
        showImage();
    }

    private void showImage() {
        if (mPaths.isEmpty()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(mPaths.get(mPosition));
        mImageView.setImageBitmap(bitmap);
    }
}
