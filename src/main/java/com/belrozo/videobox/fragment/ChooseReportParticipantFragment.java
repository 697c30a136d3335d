/*
 * Lets the user choose participants to report in a dialog fragment that is not cancelable by
 * default, with a header that carries a privacy-policy link, and hands the choice to the report
 * manager's user controller when Next is pressed. The controller from ZmInMeetingReportMgr holds
 * the selection. onCreateView gives it the activity context and the adapter the list displays, and
 * onDestroyView clears both. Each item click goes through the controller's onClickUser, and the
 * count it returns enables or disables Next; onResume recomputes that state from the chosen set.
 * Lifecycle overrides wrap their super calls in NBS tracing hooks.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.report.ChooseReportParticipantItem;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.HyperlinkTextUtil;
import com.belrozo.videobox.view.ChooseReportParticipantAdapter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class ChooseReportParticipantFragment extends ZmBaseDialogFragment implements AdapterView.OnItemClickListener {

    public static final String TAG = "ChooseReportParticipantFragment";
    public NBSTraceUnit _nbs_trace;

    /**
     * Returns silently unless the context is a ZMActivity; otherwise it opens this fragment by
     * class name in a SimpleActivity with the normal conference session type and the slide
     * animation.
     */
    public static void show(@Nullable Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }
        SimpleActivity.show(
            (ZMActivity) context,
            (int)ZmContextGroupSessionType.CONF_NORMAL.ordinal(), 
            ChooseReportParticipantFragment.class.getName(),
            null, 0, SimpleActivity.ANIM_SLIDE, false, 2);
    }

    /**
     * Inflates the header layout with no parent; the privacy text inside it stays unbound when the
     * host activity is not a ZMActivity.
     */
    @NonNull
    private View createHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.zm_report_users_header_view, null);
        // 绑定隐私申明文本
        bindPrivacyDeclaration((TextView) headerView.findViewById(R.id.ZMReportPrivacyDeclaration));
        return headerView;
    }

    @Override
    public final boolean isCancelableByDefault() {
        return false;
    }

    /**
     * The controller's done() runs before postDismiss, so the controller receives the finished
     * selection before the dialog is closed.
     */
    @Override
    public final void onNextClicked() {
        ZMLog.i(TAG, "onClickNext");
        ZmInMeetingReportMgr.getInstance().getUserCtrl().done();
        postDismiss();
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        final ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(ChooseReportParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.p", container);
        // The context is given to the controller before the base view and the adapter exist.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(getActivity());

        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTitleText((int)R.string.zm_btn_report_147675);
        setNextButtonText((int)R.string.zm_btn_next);
        // Next starts disabled because nothing is chosen yet; onResume recomputes it from the
        // chosen set.
        setNextButtonEnabled(false);
        setHeaderLayout(R.layout.zm_report_users_header_view);
        // The whole fragment view is passed in, and the privacy text is looked up by id beneath
        // it; if it is not found, nothing is bound.
        bindPrivacyDeclaration(view);

        ChooseReportParticipantAdapter adapter = new ChooseReportParticipantAdapter(this.getActivity());
        setAdapter(adapter);

        this.setAdapterListener(this);
        // The list and the controller share one adapter instance.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(adapter);

        NBSFragmentSession.fragmentOnCreateViewEnd(ChooseReportParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.p");

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both references are cleared before the base teardown so the singleton's controller does
        // not keep this activity or adapter.
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setContext(null);
        ZmInMeetingReportMgr.getInstance().getUserCtrl().setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = getListItem(position);
        // Other item types are ignored, and the exit hook still runs before returning so that
        // enter and exit stay paired.
        if (!(item instanceof ChooseReportParticipantItem)) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        ChooseReportParticipantItem participantListItem = (ChooseReportParticipantItem) item;
        ZMLog.i(TAG, "onItemClick, name: " + participantListItem.getScreenName());
        // A returned count of 2 or 1 enables Next, and a count of 0 disables it.
        boolean isSelected = ZmInMeetingReportMgr.getInstance().getUserCtrl().onClickUser(participantListItem) > 0;

        setNextButtonEnabled(isSelected);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ChooseReportParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.p");
        super.onResume();

        // Next is rebuilt from the controller's chosen set, which outlives the view.
        setNextButtonEnabled(ZmInMeetingReportMgr.getInstance().getUserCtrl().getChosenUsersSet().size() > 0);
        NBSFragmentSession.fragmentSessionResumeEnd(ChooseReportParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.p");
    }

    /**
     * Returns without binding for a null view, a host that is not a ZMActivity, or a missing
     * privacy TextView.
     */
    private void bindPrivacyDeclaration(@Nullable View view) {
        if (view == null) {
            return;
        }

        FragmentActivity activity = this.getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }

        TextView textView = (TextView) view.findViewById(R.id.ZMReportPrivacyDeclaration);
        if (textView == null) {
            return;
        }

        // The URL type requested depends on whether the UI language is Chinese, and the result
        // passes through safeString before binding.
        String url = ZmStringUtils.safeString(
            PTAppDelegation.getInstance().getURLByType(ZmLanguageUtils.isChineseLanguage() ? 20 : 21));

        // The privacy-policy title string becomes the link text inside the declaration message,
        // and the link points at the URL fetched above.
        HyperlinkTextUtil.bindLinkText(
            (ZMActivity) activity,
            textView,
            R.string.zm_lbl_report_participant_issue_privacy_declaration_150328,
            getString(R.string.zm_title_privacy_policy),
            url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Trace start and end hooks bracket the base onCreate.
        NBSTraceEngine.startTracingInFragment(ChooseReportParticipantFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ChooseReportParticipantFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ChooseReportParticipantFragment.class.getName(),this);
        super.onPause();
    }

    @Override
    public void onStart() {
        // The session-start hook runs before the base onStart, and the end hook runs after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(ChooseReportParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.p",this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ChooseReportParticipantFragment.class.getName(),"com.belrozo.videobox.fragment.p");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to tracing before the base handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,ChooseReportParticipantFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
