package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.MeetingUtil2;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Base of the meeting's list screens: a title bar (close, title, next), an optional header, the
 * list, and an optional footer. The screen closes itself when the meeting is over.
 */
public abstract class ZmBaseDialogFragment extends ZMDialogFragment implements View.OnClickListener {

    @Nullable
    private TextView txtTitle;
    @Nullable
    private View btnClose;
    @Nullable
    private View btnNext;
    @Nullable
    private FrameLayout headerContainer;
    @Nullable
    private FrameLayout footerContainer;
    @Nullable
    private ListView listView;

    /** Whether a tap outside or the back key may close the screen. */
    public abstract boolean isCancelableByDefault();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(isCancelableByDefault());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(inflater.getContext());
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        Button close = new Button(inflater.getContext());
        close.setText(R.string.zm_btn_cancel);
        close.setOnClickListener(this);
        btnClose = close;
        titleBar.addView(close);
        txtTitle = new TextView(inflater.getContext());
        titleBar.addView(txtTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button next = new Button(inflater.getContext());
        next.setText(R.string.zm_btn_ok);
        next.setVisibility(View.GONE);
        next.setOnClickListener(this);
        btnNext = next;
        titleBar.addView(next);
        root.addView(titleBar);
        headerContainer = new FrameLayout(inflater.getContext());
        root.addView(headerContainer);
        listView = new ListView(inflater.getContext());
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footerContainer = new FrameLayout(inflater.getContext());
        root.addView(footerContainer);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
    }

    /** Closes the screen when the meeting is over. */
    public void checkPermission() {
        if (!MeetingUtil2.isMeetingActive()) {
            dismiss();
        }
    }

    /** The title bar's next button was tapped (it shows only for screens that override this). */
    public void onNextClicked() {
    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            dismiss();
        } else if (view == btnNext) {
            onNextClicked();
        }
    }

    public void setTitleText(int titleRes) {
        if (txtTitle != null) {
            txtTitle.setText(titleRes);
        }
    }

    /** Shows the title bar's next button with this text. */
    public void setNextButtonText(int textRes) {
        if (btnNext instanceof TextView) {
            ((TextView) btnNext).setText(textRes);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    public void setNextButtonEnabled(boolean enabled) {
        if (btnNext != null) {
            btnNext.setEnabled(enabled);
        }
    }

    /** Shows the title bar's next button. */
    public void setNextButtonVisible(boolean visible) {
        if (btnNext != null) {
            btnNext.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Puts a layout over the list; its views can then be found in the screen's view. */
    public void setHeaderLayout(int layoutRes) {
        if (headerContainer != null) {
            headerContainer.removeAllViews();
            LayoutInflater.from(headerContainer.getContext()).inflate(layoutRes, headerContainer, true);
        }
    }

    /** Puts a layout under the list; its views can then be found in the screen's view. */
    public void setFooterLayout(int layoutRes) {
        if (footerContainer != null) {
            footerContainer.removeAllViews();
            LayoutInflater.from(footerContainer.getContext()).inflate(layoutRes, footerContainer, true);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setAdapterListener(AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    /** The row at position of the list; null when there is none. */
    @Nullable
    public Object getListItem(int position) {
        if (listView == null || listView.getAdapter() == null || position < 0 || position >= listView.getAdapter().getCount()) {
            return null;
        }
        return listView.getAdapter().getItem(position);
    }
}
