/*
 * Offers, as a bottom sheet, to clear the stored messages of one session. newInstance keeps the
 * ids on public fields, and setupDialog inflates the layout, wires the clear and cancel buttons
 * and adds a callback that dismisses the sheet once it is hidden. onClick clears the session on an
 * IO thread and toasts when done. Every click closes the sheet, whichever button was pressed.
 */
package com.drarezo.session.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.util.ToastUtils;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class PcClearFragment extends BottomSheetDialogFragment implements View.OnClickListener{

    public String uid;
    public String sid;

    /**
     * Dragging the sheet fully down reaches STATE_HIDDEN; calling dismiss then removes the
     * fragment instead of leaving an invisible dialog.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
    public static PcClearFragment newInstance(String uid, String sid ) {
        PcClearFragment fragment = new PcClearFragment();
        fragment.uid = uid;
        fragment.sid = sid;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the whole click handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clears only for the clear button with a non-null sid; cancel, or a null sid, just closes
        // the sheet.
        if(v.getId() == R.id.clear && sid != null) {
            Observable.just(sid).subscribeOn(Schedulers.io())
                    .doOnNext(sid ->{
                        MessageManager.get().clear(sid);
                    }).subscribe(sid -> ToastUtils.showShort(getContext(), com.mobile.boe.R.string.chat_setting_finish_delete));
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), com.mobile.boe.R.layout.fragment_file_tran_clear, null);
        dialog.setContentView(contentView);
        // The content view's parent is the sheet container, whose CoordinatorLayout params hold
        // the behavior. The callback is attached only when that behavior is a BottomSheetBehavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        contentView.findViewById(R.id.clear).setOnClickListener(this);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void show(FragmentActivity activity) {
        // Uses the class name as the fragment tag.
        this.show(activity.getSupportFragmentManager(), PcClearFragment.class.getName());
    }
}
