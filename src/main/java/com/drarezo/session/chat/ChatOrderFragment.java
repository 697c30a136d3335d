/*
 * Shows a panel of six ordering options and turns a tap on one into an order code from 0 to 5,
 * which it passes to a listener the host sets. ButterKnife binds the option views in onCreateView,
 * and onViewCreated then attaches the shared click handler, so the views are bound before any
 * handler is set. The lifecycle overrides wrap each base call with NBS instrumentation begin and
 * end hooks for tracing.
 */
package com.drarezo.session.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branoro.fragment.McBaseFragment;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class ChatOrderFragment extends McBaseFragment {

    /**
     * Each option view is null until ButterKnife binds it in onCreateView.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.order_normal)
    public View orderNormal;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.order_number)
    public View orderNumber;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.order_dot)
    public View orderDot;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.order_right)
    public View orderRight;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.order_fire)
    public View orderFire;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.order_star)
    public View orderStar;

    /**
     * Creates a fragment with no arguments; the host must pass the listener separately through
     * setListener.
     */
    public static ChatOrderFragment newInstance() {
        return new ChatOrderFragment();
    }


    /**
     * Receives the order code picked by a tap.
     */
    public interface OnItemClickListener {
        void onItemClick(int order);
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // order_normal has no case, so it keeps the default 0, as would any other id; a tap on
        // order_fire, for example, gives 4.
        int order = 0;
        switch (view.getId()) {
            case R.id.order_number:
                order = 1;
                break;
            case R.id.order_dot:
                order = 2;
                break;
            case R.id.order_right:
                order = 3;
                break;
            case R.id.order_fire:
                order = 4;
                break;
            case R.id.order_star:
                order = 5;
                break;
        }
        // A tap that comes before setListener is called is dropped without notice.
        if (listener != null) {
            listener.onItemClick(order);
        }
        // Pairs with the enter hook above, so the listener call falls inside the measured click.
        NBSActionInstrumentation.onClickEventExit();
    }

    public OnItemClickListener listener;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ChatOrderFragment.class.getName(), "com.drarezo.session.chat.ChatOrderFragment", container);
        View view = inflater.inflate(R.layout.fragment_order_scroll, container, false);
        // Binding happens here, before onViewCreated uses the bound fields to attach click
        // handlers.
        ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(ChatOrderFragment.class.getName(), "com.drarezo.session.chat.ChatOrderFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All six views share onClick, which tells them apart by view id.
        orderNormal.setOnClickListener(this::onClick);
        orderNumber.setOnClickListener(this::onClick);
        orderDot.setOnClickListener(this::onClick);
        orderRight.setOnClickListener(this::onClick);
        orderFire.setOnClickListener(this::onClick);
        orderStar.setOnClickListener(this::onClick);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public NBSTraceUnit _nbs_trace;



    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base class work falls inside the traced
        // span.
        NBSTraceEngine.startTracingInFragment(ChatOrderFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChatOrderFragment.class.getName());
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChatOrderFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The begin and end hooks surround super.onResume, so the base resume work is measured.
        NBSFragmentSession.fragmentSessionResumeBegin(ChatOrderFragment.class.getName(), "com.drarezo.session.chat.ChatOrderFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ChatOrderFragment.class.getName(), "com.drarezo.session.chat.ChatOrderFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChatOrderFragment.class.getName(), "com.drarezo.session.chat.ChatOrderFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChatOrderFragment.class.getName(), "com.drarezo.session.chat.ChatOrderFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ChatOrderFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
