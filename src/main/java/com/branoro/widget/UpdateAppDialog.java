package com.branoro.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mobile.boe.R;

/**
 * The app-update dialog: the new version, what it brings, and the buttons to update now or later.
 * A forced update has no "later" button and can't be cancelled; an "already newest" hint replaces
 * the update button's meaning with a plain acknowledgement.
 */
public class UpdateAppDialog extends Dialog {

    private UpdateAppDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String versionName;
        private String releaseNote;
        private String latestHint;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private boolean forceUpdate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setReleaseNote(String releaseNote) {
            this.releaseNote = releaseNote;
            return this;
        }

        /** The "already the newest version" line. */
        public Builder setLatestHint(String latestHint) {
            this.latestHint = latestHint;
            return this;
        }

        /** text null gives the default "update now". */
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Dialog create() {
            final UpdateAppDialog dialog = new UpdateAppDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_app, null);
            dialog.setContentView(view);

            ((TextView) view.findViewById(R.id.update_title)).setText(title);
            TextView version = view.findViewById(R.id.update_version);
            if (TextUtils.isEmpty(versionName)) {
                version.setVisibility(View.GONE);
            } else {
                version.setText(context.getString(R.string.update_app_dialog_version, versionName));
            }
            ((TextView) view.findViewById(R.id.update_release_note)).setText(releaseNote);
            TextView hint = view.findViewById(R.id.update_latest_hint);
            if (!TextUtils.isEmpty(latestHint)) {
                hint.setText(latestHint);
                hint.setVisibility(View.VISIBLE);
            }

            Button positive = view.findViewById(R.id.update_positive);
            positive.setText(positiveText != null ? positiveText : context.getString(R.string.update_app_dialog_update_now));
            positive.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
                // A forced update stays on screen while the new version is fetched.
                if (!forceUpdate || !TextUtils.isEmpty(latestHint)) {
                    dialog.dismiss();
                }
            });

            Button negative = view.findViewById(R.id.update_negative);
            if (!forceUpdate && negativeText != null) {
                negative.setText(negativeText);
                negative.setVisibility(View.VISIBLE);
                negative.setOnClickListener(v -> {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dialog.dismiss();
                });
            }

            dialog.setCancelable(!forceUpdate);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
