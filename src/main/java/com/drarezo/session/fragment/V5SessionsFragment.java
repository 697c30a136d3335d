package com.drarezo.session.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.fragment.McBaseFragment;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.listener.StatusListener;
import com.drarezo.im.api.type.StatusCode;
import com.drarezo.main.DrawerOpenClickListener;
import com.drarezo.search.V5SearchActivity;
import com.drarezo.session.adapter.OnlineMeetingAdapter;
import com.drarezo.session.widget.HomeEntranceView;
import com.drarezo.session.widget.sessionshortcut.SessionShortCutView;
import com.mobile.boe.R;

import app.chat.core.ListenerHub;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The messages tab: a title bar (title, connection state, search and "+" shortcuts), the quick
 * entrances, the meetings in progress ({@link OnlineMeetingAdapter}) and the session list
 * ({@link V5SessionFragment}) below.
 */
public class V5SessionsFragment extends McBaseFragment {

    public TextView titleTV;
    public View titleLayout;
    public ImageButton addBtn;
    public ImageButton searchBtn;
    public View triangleBtn;
    public View sessionTitleLayout;
    public TextView imStateTV;
    public RelativeLayout rlQuick;
    public HomeEntranceView homeEntranceView;

    private Unbinder unbinder;

    private final StatusListener statusListener = code -> {
        View view = getView();
        if (view != null) {
            view.post(() -> showState(code));
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_session_fragment_sessions, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchBtn.setOnClickListener(v -> V5SearchActivity.start(requireContext()));
        // the title opens the drawer (my channel)
        sessionTitleLayout.setOnClickListener(DrawerOpenClickListener.INSTANCE);
        addBtn.setOnClickListener(v -> SessionShortCutView.show(this, addBtn, new SessionShortCutView.ViewListener() {
            @Override
            public void onViewShow() {
                triangleBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onViewDismiss() {
                triangleBtn.setVisibility(View.GONE);
            }
        }, SessionShortCutView.getSessionActionList()));
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.session_list_container, new V5SessionFragment())
                    .commit();
        }
        homeEntranceView.setData(this);
        // the meetings in progress, above the sessions
        RecyclerView onlineMeetings = view.findViewById(R.id.online_meeting_list);
        onlineMeetings.setLayoutManager(new LinearLayoutManager(requireContext()));
        onlineMeetings.setAdapter(new OnlineMeetingAdapter());
        ListenerHub.get().register(statusListener);
        showState(MIMClient.getStatus());
    }

    private void showState(StatusCode code) {
        if (imStateTV == null) {
            return;
        }
        if (code == null || code == StatusCode.LOGIN_SUCCESS || code == StatusCode.UNKNOWN) {
            imStateTV.setVisibility(View.GONE);
            return;
        }
        imStateTV.setVisibility(View.VISIBLE);
        switch (code) {
            case CONNECTING:
                imStateTV.setText(R.string.p_session_im_state_connecting);
                break;
            case KICKED:
                imStateTV.setText(R.string.p_session_im_state_kicked);
                break;
            default:
                imStateTV.setText(R.string.p_session_im_state_disconnected);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        ListenerHub.get().unregister(statusListener);
        // detached, the meetings' adapter leaves the event bus
        ((RecyclerView) requireView().findViewById(R.id.online_meeting_list)).setAdapter(null);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
