/*
 * Shows a modal tip while the roaming messages of one session are fetched from the server, then
 * reports the outcome in the same dialog. onCreateDialog builds the tip dialog and appends a
 * cancel button; the sync starts only in onShow, reading the session id from the arguments passed
 * to showDialog. The sync is bound to the fragment's lifecycle and handled on the main thread,
 * where both outcomes rewrite the dialog, start restoring the session's earlier messages in the
 * background, and dismiss after half a second.
 */
package com.drarezo.session.roaming;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.drarezo.base.LifecycleDialogFragment;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.RemoteMsgSyncDoneException;
import com.drarezo.im.api.listener.MessageListener;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.rest.ImResult;
import com.drarezo.log.MLog;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.McButton;
import com.drarezo.widget.dialog.McTipsDialog;
import com.mobile.boe.R;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RoamingSyncDialogFragment extends LifecycleDialogFragment implements DialogInterface.OnShowListener {

    public static void showDialog(FragmentManager fragmentManager, Bundle args) {
        RoamingSyncDialogFragment fragment = new RoamingSyncDialogFragment();
        fragment.setArguments(args);
        fragment.show(fragmentManager, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new McTipsDialog.Builder(getContext())
                .setIconType(1)
                .setTipWord(getString(R.string.p_session_roaming_sync_tip))
                .create();
        // The cancel button is appended to the dialog's contentWrap view, which must be a
        // LinearLayout, with a 22dp top margin.
        LinearLayout wrap = (LinearLayout) dialog.findViewById(com.branoro.wrap.R.id.contentWrap);
        McButton cancel = new McButton(getContext());
        cancel.setBackgroundColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.M07));
        cancel.setSelectedBackgroundColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.M06));
        cancel.setRadius(SizeUtils.dp2px(getContext(), 6.0F));
        cancel.setText(android.R.string.cancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        cancel.setTextColor(Color.WHITE);
        cancel.setOnClickListener(v -> dismiss());
        int paddingH = SizeUtils.dp2px(getContext(), 16.0F);
        int paddingV = SizeUtils.dp2px(getContext(), 9.0F);
        int top = SizeUtils.dp2px(getContext(), 22.0F);
        cancel.setPadding(paddingH, paddingV, paddingH, paddingV);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, top, 0, 0);
        wrap.addView(cancel, layoutParams);

        // The fragment is its own show listener, so the sync begins once the dialog is on screen,
        // not when it is built.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        final String sid = getArguments().getString("sid");
        // The arguments must carry the session id under "sid"; the request runs on the io
        // scheduler and delivers on the main thread.
        MessageManager.get().syncRoamingMessage(sid, Roaming.getFilterSubType())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<ImResult<List<ImBizMessage>>>(getContext()) {
                    @Override
                    public void report(Context context, Throwable throwable) {

                    }

                    // Success results are ignored; the success tip is shown only from onFailed,
                    // when the error is a RemoteMsgSyncDoneException.
                    @Override
                    public void onSuccess(ImResult<List<ImBizMessage>> result) throws Exception {

                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // That exception is handled as a finished sync: the shown dialog is reset
                        // to the success tip and each registered listener that is a
                        // MessageListener gets roamingSyncDone.
                        if (throwable instanceof RemoteMsgSyncDoneException) {
                            new McTipsDialog.Builder(getContext())
                                    .setIconType(2)
                                    .setTipWord(RoamingSyncDialogFragment.this.getString(R.string.p_session_roaming_sync_success_tip))
                                    .reset((McTipsDialog) dialog);
                            // This Flowable has no scheduler, so the listeners are called
                            // synchronously on the main thread.
                            Flowable.fromIterable(MIMClient.getListeners()).filter(imListener -> imListener instanceof MessageListener)
                                    .subscribe(messageListener -> ((MessageListener) messageListener).roamingSyncDone());
                        } else {
                            // Any other error resets the dialog to the failure tip.
                            new McTipsDialog.Builder(getContext())
                                    .setIconType(2)
                                    .setTipWord(RoamingSyncDialogFragment.this.getString(R.string.p_session_roaming_sync__failed_tip))
                                    .reset((McTipsDialog) dialog);

                        }
                        // Runs on both paths on an io thread; a failure is only logged and does
                        // not change the dialog.
                        Observable.fromCallable(() -> {
                            SessionManager.get().restorePreMessage(sid);
                            return true;
                        }).subscribeOn(Schedulers.io())
                                .subscribe(Functions.emptyConsumer(), throwable1 -> MLog.e("restorePreMessage error:" + throwable1.getMessage()));
                        // A Handler created here binds to the main looper, so the dismiss runs
                        // there 500 ms later, leaving the result tip visible briefly.
                        new Handler().postDelayed(() -> RoamingSyncDialogFragment.this.dismiss(), 500L);
                    }

                });
    }
}
