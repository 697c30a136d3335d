/*
 * Shows an in-meeting form for reporting a participant: the user toggles issue categories, may
 * attach one photo, and, when not logged in, types an e-mail address, then sends. The fragment
 * keeps no form state of its own. Each choice is written at once to the issue controller from
 * ZmInMeetingReportMgr, and the screen is redrawn from that controller by updateIssueTicks,
 * showChosenImages, loadSavedEmail and updateSendButton. onCreateView gives the controller the
 * activity and binds the views before those refreshes run, and onDestroyView clears that context.
 * Attaching a photo runs through a storage permission check, the photo picker and
 * onActivityResult, all tied together by REQUEST_CODE_CHOOSE_PICTURE.
 */
package com.belrozo.videobox.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.photopicker.PhotoPicker;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.HyperlinkTextUtil;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Handles its own clicks. bindViews registers this fragment on the buttons, the eight issue rows
 * and the preview delete icon, and onClick tells them apart by view identity.
 */
@NBSInstrumented
public class ReportParticipantIssuesFragment extends ZMDialogFragment implements View.OnClickListener {
    public static final String TAG = "ReportParticipantIssuesFragment";
    /**
     * Used both as the permission request code and as the photo picker's activity request code, so
     * both callbacks recognise the same flow.
     */
    public static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;
    public static final boolean DEBUG_MODE = false;
    public static final int ISSUE_TYPE_DEFAULT = 1;
    public NBSTraceUnit _nbs_trace;
    @Nullable
    public View closeButton;
    @Nullable
    public View sendButton;
    @Nullable
    public View attachPhotoButton;

    /**
     * Tappable rows, one per issue category; each maps to one bit flag in onReportItemClicked.
     */
    @Nullable
    public View offensiveIssue;
    @Nullable
    public View suicideIssue;
    @Nullable
    public View privateInfoIssue;
    @Nullable
    public View spamIssue;
    @Nullable
    public View uninvitedGuestIssue;
    @Nullable
    public View copyrightIssue;
    @Nullable
    public View impersonationIssue;
    @Nullable
    public View otherIssue;

    /**
     * Check marks shown next to the selected rows; their visibility is set only from the
     * controller's bit mask in updateIssueTicks.
     */
    @Nullable
    public View offensiveTick;
    @Nullable
    public View suicideTick;
    @Nullable
    public View privateInfoTick;
    @Nullable
    public View spamTick;
    @Nullable
    public View uninvitedGuestTick;
    @Nullable
    public View copyrightTick;
    @Nullable
    public View impersonationTick;
    @Nullable
    public View otherTick;

    /**
     * Shown and bound only for users who are not logged in; its text is mirrored into the
     * controller by emailWatcher.
     */
    @Nullable
    public EditText emailInput;
    @Nullable
    public TextView emailTitle;

    @Nullable
    public TextView privacyDeclaration;

    @Nullable
    public View previewContainer;
    @Nullable
    public ImageView previewDelete;
    @Nullable
    public ImageView previewImage;
    @Nullable
    public NestedScrollView scrollView;

    /**
     * The keyboard is closed before the fragment finishes so it does not stay open over the screen
     * underneath.
     */
    @Override
    public void dismiss() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ZmKeyboardUtils.closeSoftKeyboard(activity, emailInput);
        }
        finishFragment(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result that carries data stores the selected photo paths; every
        // other result is just logged.
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveImages(photos);
            showChosenImages();
        } else {
            ZMLog.d(TAG, "onActivityResult, requestCode = REQUEST_CODE_CHOOSE_PICTURE, photos empty");
        }
        // The send button and scroll position are refreshed whatever the result was, because the
        // chosen images may have changed.
        updateSendButton();
        scrollToEdge(View.FOCUS_DOWN);
    }

    /**
     * The NBS enter and exit calls bracket the whole handler so the click is traced as one event.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == closeButton) {
            dismiss();
        } else if (v == sendButton) {
            submitReport();
        } else if (v == attachPhotoButton) {
            checkPhotoPermission();
        } else if (v == previewDelete) {
            deleteImage();
        } else {
            onReportItemClicked(v);
        }
        // After every click the e-mail field loses focus and the keyboard closes, so tapping a row
        // or button ends text entry.
        FragmentActivity activity = getActivity();
        if (emailInput != null && activity != null) {
            emailInput.clearFocus();
            ZmKeyboardUtils.closeSoftKeyboard(activity, emailInput);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ReportParticipantIssuesFragment.class.getName(), "com.belrozo.videobox.fragment.cz", container);
        // The controller gets the activity before any view is built; onDestroyView resets it to
        // null.
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(getActivity());
        View view = inflater.inflate(R.layout.zm_meeting_report_issues, container, false);
        // When inflation yields no view, the trace is still ended before returning null.
        if (view == null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(ReportParticipantIssuesFragment.class.getName(), "com.belrozo.videobox.fragment.cz");
            return null;
        }
        // Views must be bound first, because each refresh below skips views that are still null.
        bindViews(view);

        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            // The privacy policy link URL is chosen by language and passed through safeString
            // before it is used as the link target.
            String pp = PTAppDelegation.getInstance().getURLByType(
                    ZmLanguageUtils.isChineseLanguage() ? 20 : 21);
            pp = ZmStringUtils.safeString(pp);
            HyperlinkTextUtil.setLinkText((ZMActivity) activity, privacyDeclaration, R.string.zm_lbl_report_participant_issue_privacy_declaration_150328, getString(R.string.zm_title_privacy_policy), pp);
        }

        showChosenImages();
        updateIssueTicks();
        // bindViews has already added emailWatcher, so setText here fires it: the saved address is
        // written back to the controller and the send button is refreshed.
        loadSavedEmail();
        updateSendButton();
        scrollToEdge(View.FOCUS_UP);
        NBSFragmentSession.fragmentOnCreateViewEnd(ReportParticipantIssuesFragment.class.getName(), "com.belrozo.videobox.fragment.cz");
        return view;
    }

    @Override
    public void onDestroyView() {
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().setContext(null);
        super.onDestroyView();
    }

    /**
     * Handling is queued under a named event instead of run inline; the queued action casts the
     * element it receives back to this fragment and calls onPermissionResult.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        getNonNullEventTaskManagerOrThrowException().pushLater("ReportParticipantPermissionResult",
                new EventAction("ReportParticipantPermissionResult") {
                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        ((ReportParticipantIssuesFragment) iuiElement).onPermissionResult(
                                requestCode, permissions, grantResults);
                    }
                });
    }

    /**
     * Returns at once on null arrays. permissions and grantResults are parallel arrays, so index i
     * pairs each permission with its result.
     */
    public final void onPermissionResult(final int requestCode,
                                         final String[] permissions, final int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Once storage access is granted for the photo request, the check runs again,
                    // so the picker opens through the same path as a direct tap.
                    if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                        checkPhotoPermission();
                    }
                }
            }
        }
    }

    /**
     * Only a ZMActivity can host the screen; any other context, null included, is ignored without
     * error.
     */
    public static void startReport(@Nullable Context context) {
        if (!(context instanceof ZMActivity)) {
            return;
        }
        SimpleActivity.show((ZMActivity) context, ReportParticipantIssuesFragment.class.getName(), null, 0, SimpleActivity.ANIM_SLIDE, false, 2);
    }

    /**
     * findViewById may return null for any id, so each listener is attached only to views that
     * were found, and every later use null-checks the fields.
     */
    private void bindViews(@NonNull View view) {
        closeButton = view.findViewById(R.id.btnClose);
        sendButton = view.findViewById(R.id.btnSend);
        attachPhotoButton = view.findViewById(R.id.btnAttachPhoto);

        offensiveIssue = view.findViewById(R.id.ZMReportIssueOffensive);
        suicideIssue = view.findViewById(R.id.ZMReportIssueSuicide);
        privateInfoIssue = view.findViewById(R.id.ZMReportIssuePrivateInfo);
        spamIssue = view.findViewById(R.id.ZMReportIssueSpam);
        uninvitedGuestIssue = view.findViewById(R.id.ZMReportIssueUninvitedGuest);
        copyrightIssue = view.findViewById(R.id.ZMReportIssueCopyright);
        impersonationIssue = view.findViewById(R.id.ZMReportIssueImpersonation);
        otherIssue = view.findViewById(R.id.ZMReportIssueOther);

        offensiveTick = view.findViewById(R.id.offensiveTick);
        suicideTick = view.findViewById(R.id.suicideTick);
        privateInfoTick = view.findViewById(R.id.privateInfoTick);
        spamTick = view.findViewById(R.id.spamTick);
        uninvitedGuestTick = view.findViewById(R.id.uninvitedGuestTick);
        copyrightTick = view.findViewById(R.id.copyrightTick);
        impersonationTick = view.findViewById(R.id.impersonationTick);
        otherTick = view.findViewById(R.id.otherTick);

        emailInput = view.findViewById(R.id.ZMReportEmail);
        emailTitle = view.findViewById(R.id.txtEmailTitle);
        privacyDeclaration = view.findViewById(R.id.ZMReportPrivacyDeclaration);

        previewContainer = view.findViewById(R.id.previewContainer);
        previewDelete = view.findViewById(R.id.previewDelete);
        previewImage = view.findViewById(R.id.previewImage);

        scrollView = view.findViewById(R.id.scrollView);

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }
        if (attachPhotoButton != null) {
            attachPhotoButton.setOnClickListener(this);
        }

        if (offensiveIssue != null) {
            offensiveIssue.setOnClickListener(this);
        }
        if (suicideIssue != null) {
            suicideIssue.setOnClickListener(this);
        }
        if (privateInfoIssue != null) {
            privateInfoIssue.setOnClickListener(this);
        }
        if (spamIssue != null) {
            spamIssue.setOnClickListener(this);
        }
        if (uninvitedGuestIssue != null) {
            uninvitedGuestIssue.setOnClickListener(this);
        }
        if (copyrightIssue != null) {
            copyrightIssue.setOnClickListener(this);
        }
        if (impersonationIssue != null) {
            impersonationIssue.setOnClickListener(this);
        }
        if (otherIssue != null) {
            otherIssue.setOnClickListener(this);
        }

        if (previewDelete != null) {
            previewDelete.setOnClickListener(this);
        }

        // Logged-in users are not asked for an e-mail address
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A null conference context counts as not logged in, so the e-mail title and field stay
        // visible.
        boolean isLoginUser = confContext != null && confContext.isLoginUser();
        if (emailTitle != null) {
            emailTitle.setVisibility(isLoginUser ? View.GONE : View.VISIBLE);
        }
        if (emailInput != null) {
            emailInput.setVisibility(isLoginUser ? View.GONE : View.VISIBLE);
        }

        bindEmailInput();
    }

    /**
     * Attaches the accessibility delegate that speaks the typed text or hint, and the watcher that
     * saves every edit.
     */
    private void bindEmailInput() {
        if (emailInput == null) {
            return;
        }
        emailInput.setAccessibilityDelegate(new EmailAccessibilityDelegate(this));

        emailInput.addTextChangedListener(emailWatcher);
    }

    private void loadSavedEmail() {
        if (emailInput != null) {
            emailInput.setText(ZmInMeetingReportMgr.getInstance().getIssueCtrl().getMsgEmail());
        }
    }

    /**
     * Maps the tapped row to its bit flag and label. The flag is saved only when it is not yet set
     * in the controller's mask; when it is already set, 0 is saved instead. For example, with a
     * mask of 0x44, tapping spam tests 0x44 & 512 == 0, so isChecked is true and 512 is saved;
     * tapping offensive tests 0x44 & 64 != 0, so 0 is saved and isChecked stays false.
     */
    private void onReportItemClicked(View view) {
        ZMLog.i(TAG, "onClickReportItem");
        int issues = 0;
        String name = "";
        if (view == offensiveIssue) {
            issues = 64;
            name = getString(R.string.zm_lbl_report_participant_issue_offensive_200528);
        } else if (view == suicideIssue) {
            issues = 128;
            name = getString(R.string.zm_lbl_report_participant_issue_suicide_200528);
        } else if (view == privateInfoIssue) {
            issues = 256;
            name = getString(R.string.zm_lbl_report_participant_issue_private_info_200528);
        } else if (view == spamIssue) {
            issues = 512;
            name = getString(R.string.zm_lbl_report_participant_issue_spam_200528);
        } else if (view == uninvitedGuestIssue) {
            issues = 4;
            name = getString(R.string.zm_lbl_report_participant_issue_uninvited_200528);
        } else if (view == copyrightIssue) {
            issues = 1024;
            name = getString(R.string.zm_lbl_report_participant_issue_copyright_200528);
        } else if (view == impersonationIssue) {
            issues = 2048;
            name = getString(R.string.zm_lbl_report_participant_issue_impersonation_200528);
        } else if (view == otherIssue) {
            issues = 1;
            name = getString(R.string.zm_lbl_report_participant_issue_other_200528);
        }
        int selected = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues();
        Boolean isChecked = false;
        if ((selected & issues) == 0) {
            isChecked = true;
        } else {
            issues = 0;
        }
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveIssues(issues);

        updateIssueTicks();
        updateSendButton();
        if (view != null) {
            // The option's name and new checked state are announced for the tapped view.
            ZmInMeetingReportMgr.getInstance().announceOnClickOption(view, name, isChecked);
        }
    }

    /**
     * Only the first chosen path is previewed. A path starting with "content:" is loaded as a Uri
     * and any other string as a file path. An empty list or a null first entry hides the preview.
     */
    private void showChosenImages() {
        if (previewContainer != null && previewImage != null) {
            ArrayList<String> imagePaths = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenImagesList();
            if (!imagePaths.isEmpty() && imagePaths.get(0) != null) {
                ZMLog.d(TAG, "initChosenImages, imagePaths.size = " + imagePaths.size() + ", imagePaths[0] = " + imagePaths.get(0));
                previewContainer.setVisibility(View.VISIBLE);
                String file = imagePaths.get(0);
                if (file.startsWith("content:")) {
                    Glide.with(this).load(Uri.parse(file)).into(previewImage);
                } else {
                    Glide.with(this).load(file).into(previewImage);
                }
            } else {
                previewContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The enabled state simply follows the report manager's isDataComplete, so every change to
     * issues, photo or e-mail must call this afterwards.
     */
    private void updateSendButton() {
        if (sendButton == null) {
            return;
        }
        Boolean isComplete = ZmInMeetingReportMgr.getInstance().isDataComplete();
        if (isComplete) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    /**
     * When the permission is already held, the picker opens at once. Otherwise a request is made
     * and the flow continues in onRequestPermissionsResult and onPermissionResult.
     */
    private void checkPhotoPermission() {
        ZMLog.i(TAG, "onClickBtnAttachPhoto");
        if (ZmPermissionUtils.checkAndRequestPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                REQUEST_CODE_CHOOSE_PICTURE)) {

            openPhotoPicker();
        }
    }

    /**
     * The picker reports back to onActivityResult under REQUEST_CODE_CHOOSE_PICTURE, which stores
     * the paths and refreshes the preview.
     */
    private void openPhotoPicker() {
        new PhotoPicker.Builder()
                .setSelectModal(1)
                .hideSizeSelect()
                .showAtBottom()
                .disablePreview()
                .start(this, REQUEST_CODE_CHOOSE_PICTURE);
    }

    /**
     * Created with the fragment, so it already exists when bindEmailInput registers it. Only
     * afterTextChanged does work.
     */
    @NonNull
    public TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (emailInput == null) {
                return;
            }
            // Every edit, including the setText in loadSavedEmail, is saved to the controller
            // before the send button state is recomputed.
            ZmInMeetingReportMgr.getInstance().getIssueCtrl().saveMsgEmaill(emailInput.getText());
            updateSendButton();
        }
    };

    /**
     * Builds the same privacy-policy link text as onCreateView, with the same language-based URL
     * type.
     */
    private void showPrivacyDeclaration() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            String pp = PTAppDelegation.getInstance().getURLByType(
                    ZmLanguageUtils.isChineseLanguage() ? 20 : 21);
            pp = ZmStringUtils.safeString(pp);
            HyperlinkTextUtil.setLinkText((ZMActivity) activity, privacyDeclaration, R.string.zm_lbl_report_participant_issue_privacy_declaration_150328, getString(R.string.zm_title_privacy_policy), pp);
        }
    }

    private void updateIssueTicks() {
        int selected = ZmInMeetingReportMgr.getInstance().getIssueCtrl().getChosenIssues();
        if (offensiveTick != null) {
            offensiveTick.setVisibility((selected & 0x40) == 0 ? View.GONE : View.VISIBLE);
        }
        if (suicideTick != null) {
            suicideTick.setVisibility((selected & 0x80) == 0 ? View.GONE : View.VISIBLE);
        }
        if (privateInfoTick != null) {
            privateInfoTick.setVisibility((selected & 0x100) == 0 ? View.GONE : View.VISIBLE);
        }
        if (spamTick != null) {
            spamTick.setVisibility((selected & 0x200) == 0 ? View.GONE : View.VISIBLE);
        }
        if (uninvitedGuestTick != null) {
            uninvitedGuestTick.setVisibility(
                    (selected & 4) == 0 ? View.GONE : View.VISIBLE);
        }
        if (copyrightTick != null) {
            copyrightTick.setVisibility((selected & 0x400) == 0 ? View.GONE : View.VISIBLE);
        }
        if (impersonationTick != null) {
            impersonationTick.setVisibility(
                    (selected & 0x800) == 0 ? View.GONE : View.VISIBLE);
        }
        if (otherTick != null) {
            otherTick.setVisibility((selected & 1) == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The controller drops the image first. The preview is then blanked with a transparent
     * drawable and hidden, and the send button is refreshed because the data may no longer be
     * complete.
     */
    private void deleteImage() {
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().onClickDeleteImage();

        if (previewImage != null) {
            previewImage.setImageResource(R.drawable.zm_transparent);
        }
        if (previewContainer != null) {
            previewContainer.setVisibility(View.GONE);
        }

        updateSendButton();
    }

    /**
     * Hands the collected report to the controller, then closes the screen through postDismiss.
     */
    private void submitReport() {
        ZmInMeetingReportMgr.getInstance().getIssueCtrl().done();

        postDismiss();
    }

    /**
     * The scroll is posted so it runs after the pending layout pass. Scrolling before the content
     * is measured would not reach the real edge. The field is checked again when the runnable
     * runs.
     */
    private void scrollToEdge(final int direction) {
        if (scrollView == null) {
            return;
        }

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollView != null) {
                    scrollView.fullScroll(direction);
                }
            }
        });
    }

    /**
     * Each lifecycle override below wraps the framework call in NBS tracing hooks, with begin and
     * end calls placed on either side of super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(ReportParticipantIssuesFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(ReportParticipantIssuesFragment.class.getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ReportParticipantIssuesFragment.class.getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ReportParticipantIssuesFragment.class.getName(), "com.belrozo.videobox.fragment.cz");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ReportParticipantIssuesFragment.class.getName(), "com.belrozo.videobox.fragment.cz");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(ReportParticipantIssuesFragment.class.getName(), "com.belrozo.videobox.fragment.cz", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ReportParticipantIssuesFragment.class.getName(), "com.belrozo.videobox.fragment.cz");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ReportParticipantIssuesFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
