/*
 * Shows the screen that offers to create a lock pattern. The create button opens LockActivity in
 * mode 2 and passes on the "force" argument. The cancel link sets the skip-lock setting, opens the
 * main screen marked as coming from login, and finishes the host activity. In forced mode the
 * cancel link is hidden. The failed-pattern count is reset once the view exists. Whenever the view
 * is destroyed, the skip-lock setting is set to true.
 */
package com.drarezo.start.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.base.BaseFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.start.activity.LockActivity;
import com.drarezo.start.bean.LockBean;
import com.branoro.bean.SettingBean;
import com.branoro.type.MainFromType;
import com.branoro.wrap.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.jakewharton.rxbinding3.view.RxView;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class PatternLockTipFragment extends BaseFragment {

    @BindView(com.mobile.boe.R.id.lock_tip_create)
    public Button createBtn;
    @BindView(R.id.cancel)
    public TextView cancelTV;

    public static PatternLockTipFragment newInstance() {
        return new PatternLockTipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(com.mobile.boe.R.layout.fragment_pattern_lock_tip, container, false);
        ButterKnife.bind(this, v);
        // Missing arguments, or no "force" key, count as not forced.
        boolean isForce = getArguments() != null && getArguments().getBoolean("force", false);
        // throttleFirst lets one tap through per second, so a quick double tap opens LockActivity
        // only once. bindToLifecycle ends the subscription with the fragment's lifecycle.
        RxView.clicks(createBtn).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(o -> {
            LockActivity.intent(getContext())
                    .mode(2)
                    .force(isForce)
                    .start();
        });
        RxView.clicks(cancelTV).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(o -> {
            SettingBean.getInstance().setSkipLockPattern(true);//配置跳过设置
            MainActivity.intent(getActivity()).from(MainFromType.LOGIN).start();
            // This override finishes the host activity rather than popping the fragment, so the
            // tip screen closes behind the main screen.
            onBackPressed();
        });
        // Hiding cancel when forced leaves create as the only way forward from this screen.
        cancelTV.setVisibility(isForce ? View.GONE : View.VISIBLE);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, so the skip setting ends up true whichever button the user
        // pressed or if the user left by another route.
        SettingBean.getInstance().setSkipLockPattern(true);
    }

    @Override
    public boolean onBackPressed() {
        getActivity().finish();
        // Returning true reports the back press as handled after the activity has been asked to
        // finish.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //手动重置
        LockBean.getInstance(getContext()).resetPatternFailedTimes();
    }
}
