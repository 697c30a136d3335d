package com.drarezo.mail.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.drarezo.mail.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The "more" sheet of the message screen: reply, reply all, forward, flag, read state, move, copy
 * (where the account's store can) and delete.
 * The flag and read rows show the labels the screen sets (they name what a tap does); each tap
 * closes the sheet and reports to the listener.
 */
public class MailDetailActionMoreFragment extends BottomSheetDialogFragment {

    public interface ActionListener {
        void onFlagClicked();

        void onReplyAllClicked();

        void onForwardClicked();

        void onReadToggled();

        void onReplyClicked();

        void onMoveClicked();

        void onCopyClicked();

        void onDelete();
    }

    private String mFlag;
    private String mRead;
    private ActionListener mListener;
    private boolean mMove;
    private boolean mCopy;

    public static MailDetailActionMoreFragment newInstance() {
        return new MailDetailActionMoreFragment();
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public void setRead(String read) {
        mRead = read;
    }

    /** Whether the rows Move and Copy are offered (the store can move, copy). */
    public void setMoveAndCopy(boolean move, boolean copy) {
        mMove = move;
        mCopy = copy;
    }

    public void setOnActionListener(ActionListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager fm) {
        show(fm, MailDetailActionMoreFragment.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addRow(root, getString(R.string.mail_action_reply), () -> mListener.onReplyClicked());
        addRow(root, getString(R.string.reply_all_action), () -> mListener.onReplyAllClicked());
        addRow(root, getString(R.string.mail_action_forward), () -> mListener.onForwardClicked());
        addRow(root, mFlag, () -> mListener.onFlagClicked());
        addRow(root, mRead, () -> mListener.onReadToggled());
        if (mMove) {
            addRow(root, getString(R.string.mail_action_move), () -> mListener.onMoveClicked());
        }
        if (mCopy) {
            addRow(root, getString(R.string.mail_action_copy), () -> mListener.onCopyClicked());
        }
        addRow(root, getString(R.string.delete_action), () -> mListener.onDelete());
        addRow(root, getString(R.string.mail_action_cancel), null);
        return root;
    }

    private void addRow(LinearLayout root, String text, Runnable action) {
        TextView row = new TextView(root.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                root.getResources().getDisplayMetrics());
        row.setOnClickListener(v -> {
            dismiss();
            if (action != null && mListener != null) {
                action.run();
            }
        });
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
