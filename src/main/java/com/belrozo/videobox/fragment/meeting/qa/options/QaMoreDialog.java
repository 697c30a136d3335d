/*
 * Shows and changes the meeting's Q&A settings: anonymous asking, whether attendees may view all
 * questions, and, only in that mode, whether they may comment and upvote. Views are bound either
 * in onCreateView or in onCreateDialog, and each path then calls updateCheckStates, which reads
 * state from the ConfMgr singleton and hands the view-mode rows to applyPermissions. Clicks reach
 * onClick, which calls a toggle or switch method; that method sends a numbered command through
 * handleConfCmd and updates the views only when the call returns true. While resumed, a
 * UiCommandListener registered for status-changed commands refreshes the views on certain
 * statuses; it is removed in onPause, and onResume re-reads state.
 */
package com.belrozo.videobox.fragment.meeting.qa.options;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfStatusChangedData;
import com.belrozo.videobox.conference.model.handler.UICmdHandler;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUICmdListenerUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The bound views are kept in public fields so that applyPermissions and the toggle methods can
 * write to them after binding; the fragment receives its own view clicks as a
 * View.OnClickListener.
 */
@NBSInstrumented
public class QaMoreDialog extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Handle for the tracing hooks; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * Created on the first onResume and kept across pause and resume, so the same instance is
     * removed in onPause and re-added later; it stays null until the first onResume.
     */
    @Nullable
    public UiCommandListener uiListener;

    /**
     * Besides holding the anonymous-ask state, this field serves as updateCheckStates' marker that
     * the views have been bound.
     */
    public CheckedTextView allowAskCheck;

    public CheckedTextView canUpVoteCheck;

    public CheckedTextView canCommentCheck;

    public TextView canCommentText;

    public TextView canUpVoteText;

    /**
     * Row for one of the two view modes; applyPermissions makes exactly one of the two selection
     * images visible at a time.
     */
    public View allQuestionsLayout;

    public View answerOnlyLayout;

    public ImageView allQuestionsSelected;

    public ImageView answerOnlySelected;

    public TextView allQuestionsText;

    public TextView answerOnlyText;

    /**
     * Shown together with the comment and upvote rows in all-questions mode, and gone otherwise.
     */
    public View dividerView;

    public View allowAskOption;

    public View canCommentOption;

    public View canUpVoteOption;

    public ImageButton backButton;

    //-------------------------------------------------------------------------
    //
    // constructor
    //
    //-------------------------------------------------------------------------

    public QaMoreDialog() {
        // Makes the fragment cancelable when it is shown as a dialog.
        setCancelable(true);
    }

    //-------------------------------------------------------------------------
    //
    // UI Commands
    //
    //-------------------------------------------------------------------------

    public static void refreshStatus(QaMoreDialog dlg) {
        // Used by the listener and by refreshOpenDialog; it does nothing before views are bound,
        // because updateCheckStates returns early in that case.
        dlg.updateCheckStates();
    }

    /**
     * Refreshes the dialog shown in the given activity, if it is added.
     */
    public static void refreshOpenDialog(@Nullable ZMActivity activity) {
        // An inactive or missing activity has no fragment state that needs updating.
        if (activity == null || !activity.isActive()) {
            return;
        }
        // The lookup uses the class name as its tag, the same tag dismissDialog searches for; the
        // cast assumes that any fragment under that tag is this class.
        QaMoreDialog dlg = (QaMoreDialog) activity.getSupportFragmentManager().findFragmentByTag(QaMoreDialog.class.getName());
        // A fragment that is found but not added has no context, and applyPermissions needs one
        // for getResources.
        if (dlg == null || !dlg.isAdded()) {
            return;
        }
        refreshStatus(dlg);
    }

    private void closeDialog() {
        // Called with true when the back button is clicked.
        finishFragment(true);
    }

    private void switchToAnswerOnly() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Acts only while all questions are currently viewable, so tapping the already selected
        // row sends nothing; the views switch only if handleConfCmd accepts command 126.
        if (confMgr.isAllowAttendeeViewAllQuestion() && confMgr.handleConfCmd(126)) {
            // Passing false hides the comment and upvote rows.
            applyPermissions(false);
        }
    }

    private void switchToAllQuestions() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Mirror of switchToAnswerOnly: it runs only from the other mode, sends command 125, and
        // on success applyPermissions(true) shows the rows and reloads their checks from ConfMgr.
        if (!confMgr.isAllowAttendeeViewAllQuestion() && confMgr.handleConfCmd(125)) {
            applyPermissions(true);
        }
    }

    private void toggleAskAnonymously() {
        // The current value picks the command, 124 when anonymous asking is on and 123 when it is
        // off; the checkbox is flipped only when the call returns true, so a rejected command
        // leaves it showing the old state.
        boolean withCheck = ConfMgr.getInstance().isAllowAskQuestionAnonymously();
        if (ConfMgr.getInstance().handleConfCmd(withCheck ? 124 : 123)) {
            allowAskCheck.setChecked(!withCheck);
        }
    }

    private void toggleCanComment() {
        // Same pattern: 130 when commenting is currently allowed, 129 when it is not.
        boolean withCheck = ConfMgr.getInstance().isAllowAttendeeAnswerQuestion();
        if (ConfMgr.getInstance().handleConfCmd(withCheck ? 130 : 129)) {
            canCommentCheck.setChecked(!withCheck);
        }
    }

    private void toggleCanUpVote() {
        // Same pattern: 128 when upvoting is currently allowed, 127 when it is not.
        boolean withCheck = ConfMgr.getInstance().isAllowAttendeeUpvoteQuestion();
        if (ConfMgr.getInstance().handleConfCmd(withCheck ? 128 : 127)) {
            canUpVoteCheck.setChecked(!withCheck);
        }
    }

    // ------------------------------------------------------------------------
    // Click handling
    // ------------------------------------------------------------------------

    @Override
    public void onClick(@NonNull View v) {
        // The enter and exit tracing calls bracket every branch, including ids that match nothing,
        // which fall through without any action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.optionChkAllowAskQA) {
            toggleAskAnonymously();
        } else if (id == R.id.optionChkCanComment) {
            toggleCanComment();
        } else if (id == R.id.optionChkCanUpVote) {
            toggleCanUpVote();
        } else if (id == R.id.llAnswerQaOnly) {
            switchToAnswerOnly();
        } else if (id == R.id.llAllQuestions) {
            switchToAllQuestions();
        } else if (id == R.id.btnBack) {
            closeDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // ------------------------------------------------------------------------
    // dialog creation
    // ------------------------------------------------------------------------

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog form of the screen: views are inflated into a themed context, bound to the same
        // fields as in onCreateView, and wrapped in an alert dialog.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTheme(R.style.ZMDialog_Material);
        // A null root means the inflated tree is not attached to a parent here; the dialog hosts
        // it through setView.
        View v = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material), R.layout.zm_dialog_qa_more, null);
        allowAskOption = v.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = v.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = v.findViewById(R.id.optionChkCanUpVote);
        // Whole option rows, not only the checkboxes, send their clicks to onClick, which matches
        // on the row ids.
        allowAskOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);
        allowAskCheck = v.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = v.findViewById(R.id.chkCanUpVote);
        canCommentCheck = v.findViewById(R.id.chkCanComment);

        canCommentText = v.findViewById(R.id.txtCanComment);
        canUpVoteText = v.findViewById(R.id.txtCanUpVote);

        allQuestionsLayout = v.findViewById(R.id.llAllQuestions);
        answerOnlyLayout = v.findViewById(R.id.llAnswerQaOnly);
        allQuestionsSelected = v.findViewById(R.id.imgSelectedAllQuestions);
        answerOnlySelected = v.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = v.findViewById(R.id.txtAllQuestions);
        answerOnlyText = v.findViewById(R.id.txtAnswerQaOnly);

        dividerView = v.findViewById(R.id.viewDivider);

        allQuestionsLayout.setOnClickListener(this);
        answerOnlyLayout.setOnClickListener(this);
        // Called only after every field is bound, because applyPermissions dereferences the view
        // fields without null checks.
        updateCheckStates();
        builder.setView(v);
        builder.setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

            }
        });
        Dialog alertDialog = builder.create();
        // A touch outside the dialog cancels it.
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    // ------------------------------------------------------------------------
    // Instance initialization
    // ------------------------------------------------------------------------

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracing begin and end calls bracket the inflation and binding, and both receive the
        // same class name.
        NBSFragmentSession.fragmentOnCreateViewBegin(QaMoreDialog.class.getName(), "com.belrozo.videobox.fragment.meeting.qa.a.c", container);
        // Inflated against the container but not attached to it; the returned view is added by the
        // fragment machinery.
        View v = inflater.inflate(R.layout.zm_dialog_qa_more, container, false);
        allowAskOption = v.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = v.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = v.findViewById(R.id.optionChkCanUpVote);
        // Only this path binds the back button and wires it to onClick.
        backButton = v.findViewById(R.id.btnBack);
        allowAskOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);
        allowAskCheck = v.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = v.findViewById(R.id.chkCanUpVote);
        canCommentCheck = v.findViewById(R.id.chkCanComment);

        canCommentText = v.findViewById(R.id.txtCanComment);
        canUpVoteText = v.findViewById(R.id.txtCanUpVote);

        allQuestionsLayout = v.findViewById(R.id.llAllQuestions);
        answerOnlyLayout = v.findViewById(R.id.llAnswerQaOnly);
        allQuestionsSelected = v.findViewById(R.id.imgSelectedAllQuestions);
        answerOnlySelected = v.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = v.findViewById(R.id.txtAllQuestions);
        answerOnlyText = v.findViewById(R.id.txtAnswerQaOnly);

        dividerView = v.findViewById(R.id.viewDivider);

        allQuestionsLayout.setOnClickListener(this);
        answerOnlyLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // State is read once here, and onResume reads it again so the views also reflect changes
        // made before the fragment resumes.
        updateCheckStates();
        NBSFragmentSession.fragmentOnCreateViewEnd(QaMoreDialog.class.getName(), "com.belrozo.videobox.fragment.meeting.qa.a.c");
        return v;
    }

    @Override
    public void onPause() {
        // The tracing pause is reported before the superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(QaMoreDialog.class.getName(), this);
        super.onPause();
        // The listener is null only if onResume has never run; removing it stops status refreshes
        // while the fragment is not resumed.
        if (uiListener != null) {
            ConfUICmdListenerUtils.removeListener(this, ZmUISessionType.Dialog,
                    uiListener,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(QaMoreDialog.class.getName(), "com.belrozo.videobox.fragment.meeting.qa.a.c");
        super.onResume();
        // Reusing the existing listener keeps a single instance per fragment; setTarget points it
        // back at this fragment.
        if (uiListener == null) {
            uiListener = new UiCommandListener(this);
        } else {
            uiListener.setTarget(this);
        }
        // This registration pairs with the removal in onPause, using the same session type and
        // command type.
        ConfUICmdListenerUtils.addListener(this, ZmUISessionType.Dialog,
                uiListener,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);

        // Picks up settings that changed while paused, when no listener was registered.
        updateCheckStates();
        NBSFragmentSession.fragmentSessionResumeEnd(QaMoreDialog.class.getName(), "com.belrozo.videobox.fragment.meeting.qa.a.c");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(QaMoreDialog.class.getName(), "com.belrozo.videobox.fragment.meeting.qa.a.c", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(QaMoreDialog.class.getName(), "com.belrozo.videobox.fragment.meeting.qa.a.c");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass onCreate.
        NBSTraceEngine.startTracingInFragment(QaMoreDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(QaMoreDialog.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility is reported to the tracing hooks before it is passed on.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, QaMoreDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    // ------------------------------------------------------------------------
    // helper methods - static
    // ------------------------------------------------------------------------

    public static void showDialog(@NonNull ZMActivity activity) {
        // The arguments bundle is empty; this class reads no arguments.
        Bundle args = new Bundle();
        // Launched by class name inside SimpleActivity under the normal conference session group,
        // not shown directly as a dialog.
        SimpleActivity.show(activity, ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                QaMoreDialog.class.getName(), args, 0, SimpleActivity.ANIM_SLIDE, false, 2);
    }

    public static void dismissDialog(@Nullable FragmentManager fragmentManager) {
        // With no manager there is nothing to look up or dismiss.
        if (fragmentManager == null) {
            return;
        }
        // Uses the same class-name tag as refreshOpenDialog; if no fragment has that tag, the call
        // does nothing.
        QaMoreDialog dlg = (QaMoreDialog) fragmentManager.findFragmentByTag(QaMoreDialog.class.getName());
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    // ------------------------------------------------------------------------
    // helper methods - UI update
    // ------------------------------------------------------------------------

    private void updateCheckStates() {
        // allowAskCheck is null until onCreateView, onCreateDialog or createContentView has bound
        // the views, so earlier calls return without reading ConfMgr.
        if (allowAskCheck == null) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        // Only the anonymous checkbox is set here; the comment and upvote checks are set inside
        // applyPermissions, and only in all-questions mode.
        allowAskCheck.setChecked(confMgr.isAllowAskQuestionAnonymously());

        applyPermissions(confMgr.isAllowAttendeeViewAllQuestion());
    }

    private View createContentView() {
        // Builds the same view tree and bindings as onCreateDialog, reads state, and returns the
        // bare root view.
        View v = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material), R.layout.zm_dialog_qa_more, null);
        allowAskOption = v.findViewById(R.id.optionChkAllowAskQA);
        canCommentOption = v.findViewById(R.id.optionChkCanComment);
        canUpVoteOption = v.findViewById(R.id.optionChkCanUpVote);
        allowAskOption.setOnClickListener(this);
        canCommentOption.setOnClickListener(this);
        canUpVoteOption.setOnClickListener(this);
        allowAskCheck = v.findViewById(R.id.chkAllowAskQA);
        canUpVoteCheck = v.findViewById(R.id.chkCanUpVote);
        canCommentCheck = v.findViewById(R.id.chkCanComment);

        canCommentText = v.findViewById(R.id.txtCanComment);
        canUpVoteText = v.findViewById(R.id.txtCanUpVote);

        allQuestionsLayout = v.findViewById(R.id.llAllQuestions);
        answerOnlyLayout = v.findViewById(R.id.llAnswerQaOnly);
        allQuestionsSelected = v.findViewById(R.id.imgSelectedAllQuestions);
        answerOnlySelected = v.findViewById(R.id.imgSelectedAnswerQaOnly);
        allQuestionsText = v.findViewById(R.id.txtAllQuestions);
        answerOnlyText = v.findViewById(R.id.txtAnswerQaOnly);

        dividerView = v.findViewById(R.id.viewDivider);

        allQuestionsLayout.setOnClickListener(this);
        answerOnlyLayout.setOnClickListener(this);
        updateCheckStates();
        return v;
    }

    /**
     * Example: with allQuestions false and the mode marked changeable, both mode rows are enabled
     * with full alpha and primary text, only the answer-only image shows, and the comment and
     * upvote rows are gone without their checks being read.
     */
    private void applyPermissions(boolean allQuestions) {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        // Without a conference context no view is touched, so the previously shown state stays.
        if (confContext == null) {
            return;
        }

        Resources res = getResources();
        // Whether the mode may be changed, not which mode is selected, decides enabling; disabled
        // rows do not receive clicks, so the switch methods cannot run from them.
        if (confContext.isAllowAttendeeViewAllQuestionChangable()) {
            allQuestionsLayout.setEnabled(true);
            answerOnlyLayout.setEnabled(true);
            allQuestionsSelected.setAlpha(1.0f);
            answerOnlySelected.setAlpha(1.0f);
            allQuestionsText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
            answerOnlyText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
        } else {
            allQuestionsLayout.setEnabled(false);
            answerOnlyLayout.setEnabled(false);
            // The images fade to 0.3 alpha and the text turns secondary to show the locked state,
            // while visibility still marks the selected mode.
            allQuestionsSelected.setAlpha(0.3f);
            answerOnlySelected.setAlpha(0.3f);
            allQuestionsText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
            answerOnlyText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
        }

        if (allQuestions) {
            allQuestionsSelected.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the unselected image, so both rows
            // keep the same layout.
            answerOnlySelected.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            canCommentOption.setVisibility(View.VISIBLE);
            canUpVoteOption.setVisibility(View.VISIBLE);

            // The checks are reloaded from ConfMgr each time this mode is applied, because the
            // rows were hidden and unchanged while the other mode was shown.
            canUpVoteCheck.setChecked(confMgr.isAllowAttendeeUpvoteQuestion());
            canCommentCheck.setChecked(confMgr.isAllowAttendeeAnswerQuestion());

            // Enabling follows the changeable flags only, independent of the current allow values.
            if (confContext.isAllowAttendeeUpvoteQuestionChangable()) {
                canUpVoteOption.setEnabled(true);
                canUpVoteCheck.setEnabled(true);
                canUpVoteText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
            } else {
                canUpVoteOption.setEnabled(false);
                canUpVoteCheck.setEnabled(false);
                canUpVoteText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
            }

            if (confContext.isAllowAttendeeAnswerQuestionChangable()) {
                canCommentOption.setEnabled(true);
                canCommentCheck.setEnabled(true);
                canCommentText.setTextColor(res.getColor(R.color.zm_v2_txt_primary));
            } else {
                canCommentOption.setEnabled(false);
                canCommentCheck.setEnabled(false);
                canCommentText.setTextColor(res.getColor(R.color.zm_v2_txt_secondary));
            }

        } else {
            // GONE removes the divider and both rows from the layout, leaving only the mode rows
            // below the anonymous option.
            allQuestionsSelected.setVisibility(View.INVISIBLE);
            answerOnlySelected.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            canCommentOption.setVisibility(View.GONE);
            canUpVoteOption.setVisibility(View.GONE);
        }

    }

    // ------------------------------------------------------------------------
    // UI Command listener class
    // ------------------------------------------------------------------------

    public static final class UiCommandListener extends UICmdHandler<QaMoreDialog> {
        /**
         * Holds the dialog through the base handler's mRef, which handleUICommand reads back with
         * get.
         */
        public UiCommandListener(@NonNull QaMoreDialog target) {
            super(target);
        }

        @Override
        public final <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            // Every command is logged before any filtering.
            ZMLog.d(UiCommandListener.class.getName(), "handleUICommand cmd=%s", cmd.toString());
            // A missing reference or a cleared target both return false, leaving the command
            // unhandled.
            if (mRef == null) {
                return false;
            }
            QaMoreDialog dlg = mRef.get();
            if (dlg == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getType();
            T data = cmd.getData();
            // Only status-changed commands carrying ConfStatusChangedData are considered; any
            // other type or payload returns false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof ConfStatusChangedData) {
                    final int status = ((ConfStatusChangedData) data).getStatus();
                    // Only statuses 30, 32, 33 and 34 refresh the dialog and return true; status
                    // 31, for example, falls through to false without touching the views.
                    if (status == 30 ||
                            status == 32 ||
                            status == 33 || status == 34) {
                        QaMoreDialog.refreshStatus(dlg);
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
