package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * Shows a plain text file of a message inside the app (at most MAX_BYTES of it).
 */
public class FileViewerFragment extends ZMDialogFragment {

    public static final String ARG_FILE_PATH = "filePath";
    public static final String ARG_FILE_NAME = "fileName";
    private static final int MAX_BYTES = 256 * 1024;
    private static final String TAG = "FileViewerFragment";

    public static void show(ZMActivity activity, MMMessageItem item) {
        if (activity == null || item == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_FILE_PATH, item.localFilePath);
        args.putString(ARG_FILE_NAME, item.fileName);
        SimpleActivity.show(activity, FileViewerFragment.class.getName(), args, 0, true, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        TextView textView = new TextView(inflater.getContext());
        scrollView.addView(textView);
        Bundle args = getArguments();
        String path = args == null ? null : args.getString(ARG_FILE_PATH);
        textView.setText(path == null ? null : readText(new File(path)));
        if (args != null && getActivity() != null) {
            getActivity().setTitle(args.getString(ARG_FILE_NAME));
        }
        return scrollView;
    }

    @Nullable
    private static String readText(File file) {
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[(int) Math.min(file.length(), MAX_BYTES)];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ZMLog.e(TAG, "readText: %s", e.getMessage());
            return null;
        }
    }
}
