/*
 * Edits a set of message-search filters passed in as a serializable params object and returns the
 * edited object as an activity result. start() packs mode, session id and params into the fragment
 * arguments; onActivityCreated unpacks them, and onResume shows or hides rows for the mode and
 * fills their labels. Each row opens a picker whose result comes back through onActivityResult and
 * is written into filterParams, which every method shares. Apply turns the relative "when" choice
 * into concrete start and end millis, then hands filterParams back under FILTERS_SERIALIZABLE_KEY.
 * Mode 1 fixes the sender row, mode 2 fixes the file type, and mode 3 hides the file-type, at-me
 * and when rows.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.fragment.SearchFileTypeFragment;
import com.belrozo.videobox.fragment.SearchFilterWhenFragment;
import com.belrozo.videobox.fragment.MMSelectSessionAndBuddyFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.chat.ChatMessageUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Search filter fragment.
 */
public class SearchFiltersFragment extends ZMDialogFragment
        implements View.OnClickListener {

    /**
     * Argument keys written by start() and read back in onActivityCreated.
     */
    public static final String FILTERS_TYPE_KEY = "filtersType";
    public static final String FILTERS_SESSION_ID_KEY = "filtersSessionId";
    /**
     * Extra key under which applyAndFinish returns the edited params to the caller.
     */
    public static final String FILTERS_SERIALIZABLE_KEY = "filters_serializable";
    public static final String FILTER_PARAMS_KEY = "filterParams";

    /**
     * Request codes matched in onActivityResult; REQUEST_SENT_BY and REQUEST_SENT_BY_MEMBER both
     * set the sender, but read the jid from different extra names.
     */
    public static final int REQUEST_SEARCH_IN = 1;
    public static final int REQUEST_SENT_BY_MEMBER = 2;
    public static final int REQUEST_SENT_BY = 3;
    public static final int REQUEST_WHEN = 4;
    public static final int REQUEST_FILE_TYPE = 5;

    @Nullable
    public View backButton;
    @Nullable
    public TextView titleText;
    @Nullable
    public Button resetButton;
    @Nullable
    public View fileTypePanel;
    @Nullable
    public View fileTypeOption;
    @Nullable
    public TextView fileTypeText;
    @Nullable
    public ImageView fileTypeArrow;
    @Nullable
    public View searchInPanel;
    @Nullable
    public View searchInOption;
    @Nullable
    public TextView searchInText;
    @Nullable
    public View sentByOption;
    @Nullable
    public TextView sentByText;
    @Nullable
    public ImageView sentByArrow;
    @Nullable
    public View whenOption;
    @Nullable
    public TextView whenText;
    @Nullable
    public View atMePanel;
    @Nullable
    public View atMeLayout;
    @Nullable
    public CheckedTextView atMeCheck;
    @Nullable
    public Button applyButton;

    /**
     * The one mutable filter state: start() supplies it, saved state restores it, and onResume
     * creates an empty one if it is still null; pickers write into it and the update methods read
     * it.
     */
    @Nullable
    public MMSearchFilterParams filterParams;

    /**
     * Only 1, 2 and 3 change behaviour; any other value, including the default 0, takes the
     * general branch in onResume.
     */
    public int filterMode;

    /**
     * When non-empty, this pins the search-in scope: onResume writes it into filterParams and
     * hides the search-in row, and resetFilters leaves the scope alone.
     */
    @Nullable
    public String filterSessionId;

    /**
     * These match filterParams.getWhenType(); updateWhenText and applyWhenRange also use 4 as last
     * 30 days, and updateWhenText treats 5 as a custom start and end range.
     */
    public static final int WHEN_ANYTIME = 0;
    public static final int WHEN_TODAY = 1;
    public static final int WHEN_YESTERDAY = 2;
    public static final int WHEN_LAST_7_DAYS = 3;

    public final String logTag = "MMSearchFiltersFragment";

    /**
     * Scratch calendar reused by applyWhenRange in the device's default time zone; each branch
     * calls setTime(today) before moving fields, so no earlier value carries over.
     */
    @Nullable
    public final Calendar calendar = Calendar.getInstance();

    public SearchFiltersFragment() {
    }

    /**
     * Does nothing when filterParams is null, so the caller's onActivityResult is then never
     * reached; sessionId may be null, which leaves the search-in row visible.
     */
    public static void start(@Nullable Fragment fragment,
            int requestCode,
            int filterMode,
            @Nullable String sessionId,
            @Nullable MMSearchFilterParams filterParams) {
        if (filterParams == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt(FILTERS_TYPE_KEY, filterMode);
        args.putString(FILTERS_SESSION_ID_KEY, sessionId);
        args.putSerializable(FILTER_PARAMS_KEY, filterParams);
        // The caller gets the edited params back in onActivityResult with the same requestCode,
        // under FILTERS_SERIALIZABLE_KEY.
        SimpleActivity.showForResult(fragment,
                SearchFiltersFragment.class.getName(),
                args,
                requestCode,
                3,
                false, 1);
    }

    public static void init() {
    }

    /**
     * Fills the file-type label from filterParams; types outside 1..8 leave the text as it was.
     */
    private void updateFileTypeText() {
        if (!isAdded()) {
            return;
        }

        if (filterParams == null || fileTypeText == null) {
            return;
        }

        int type = filterParams.getFileType();
        // In mode 2 the label is always whiteboard, whatever type is stored, matching
        // resetFilters, which stores 7 in this mode.
        if (filterMode == 2) {
            fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
            return;
        }
        switch (type) {
            case 1:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_all_type_212356);
                break;
            case 2:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_image_212356);
                break;
            case 3:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_video_212356);
                break;
            case 4:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_document_212356);
                break;
            case 5:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_presentation_212356);
                break;
            case 6:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_spreadsheet_212356);
                break;
            case 7:
                fileTypeText.setText(getString(R.string.zm_lbl_filters_file_type_whiteboard_212356));
                break;
            case 8:
                fileTypeText.setText(R.string.zm_lbl_filters_file_type_other_212356);
                break;
        }
    }

    /**
     * Resolves the search-in label: the two sentinel ids map to fixed strings, and any other id is
     * looked up as a session, a one-to-one session's id is treated as the buddy jid, and a group
     * gives its display name.
     */
    private void updateSearchInText() {
        if (!isAdded()) {
            return;
        }

        if (filterParams == null || searchInText == null) {
            return;
        }

        String inId = filterParams.getSearchInSelectedSessionId();
        String title = null;

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (ZmStringUtils.isSameStringForNotAllowNull(inId, "filter_selected_type_all_session_id")) {
            title = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
        } else if (ZmStringUtils.isSameStringForNotAllowNull(inId, "filter_selected_type_starred_session_id")) {
            title = getString(R.string.zm_mme_starred_message_title_name_65147);
        } else if (zoomMessenger != null && !ZmStringUtils.isEmptyOrNull(inId)) {
            ZoomChatSession session = zoomMessenger.getSessionById(inId);
            if (session != null) {
                if (!session.isGroup()) {
                    title = getBuddyNameByJid(inId);
                } else {
                    ZoomGroup group = zoomMessenger.getGroupById(inId);
                    if (group != null) {
                        title = group.getGroupDisplayName(getContext());
                    }
                }
            }
        }

        // Any id that cannot be named (empty id, no messenger, unknown session, missing group or
        // buddy) falls back to all chats and also rewrites the stored scope, so the saved filter
        // always matches the label.
        if (ZmStringUtils.isEmptyOrNull(title)) {
            title = getString(R.string.zm_lbl_filters_search_in_all_chats_212356);
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        searchInText.setText(title);
    }

    /**
     * Chooses the sender label; in mode 1 it always shows the user's own notes label and ignores
     * the stored jid.
     */
    private void updateSentByText() {
        if (!isAdded()) {
            return;
        }

        if (filterParams == null || sentByText == null) {
            return;
        }

        String buddyJid = filterParams.getSentBySelectedJid();
        String title;
        if (filterMode == 1) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            title = null;
            if (zoomMessenger != null) {
                ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
                if (zoomBuddy != null) {
                    String name = BuddyNameUtil.getBuddyDisplayName(zoomBuddy, null);
                    title = getString(R.string.zm_mm_msg_my_notes_65147, name);
                }
            }
            // Used when there is no messenger or no own buddy, so the label is never empty in mode
            // 1.
            if (ZmStringUtils.isEmptyOrNull(title)) {
                title = getString(R.string.zm_lbl_content_you);
            }
        } else {
            if (ZmStringUtils.isSameStringForNotAllowNull(buddyJid, "search_member_selected_type_anyone_jid")) {
                title = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
            } else {
                // A jid that no longer resolves to a name is reset to the anyone sentinel, keeping
                // the stored filter in step with the label.
                title = getBuddyNameByJid(buddyJid);
                if (ZmStringUtils.isEmptyOrNull(title)) {
                    title = getString(R.string.zm_lbl_filters_sent_by_anyone_212356);
                    filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
                }
            }
        }
        sentByText.setText(title);
    }

    /**
     * Maps the when type to a label; a type outside 0..5 leaves title null, which shows an empty
     * label.
     */
    private void updateWhenText() {
        if (!isAdded()) {
            return;
        }

        if (filterParams == null || whenText == null) {
            return;
        }

        int type = filterParams.getWhenType();
        String title = null;
        if (type == 0) {
            title = getString(R.string.zm_lbl_filters_when_anytime_212356);
        } else if (type == 1) {
            title = getString(R.string.zm_lbl_filters_when_toady_212356);
        } else if (type == 2) {
            title = getString(R.string.zm_lbl_filters_when_yesterday_212356);
        } else if (type == 3) {
            title = getString(R.string.zm_lbl_filters_when_last_7_days_212356);
        } else if (type == 4) {
            title = getString(R.string.zm_lbl_filters_when_last_30_days_212356);
        } else if (type == 5) {
            // A custom range with either bound at 0 is incomplete, so the label is left unchanged.
            if (filterParams.getStartTime() == 0 || filterParams.getEndTime() == 0) {
                return;
            }
            // Dates are formatted in the default locale; the same formatter is used for both
            // bounds so their strings can be compared.
            SimpleDateFormat simpleDateFmt = new SimpleDateFormat("MMM dd, yyyy",
                    ZmLocaleUtils.getLocalDefault());
            String startTime = simpleDateFmt.format(filterParams.getStartTime());
            String endTime = simpleDateFmt.format(filterParams.getEndTime());
            // A start and end on the same calendar day format to identical strings, so a single
            // date is shown instead of a range.
            if (ZmStringUtils.isSameStringForNotAllowNull(startTime, endTime)) {
                title = startTime;
            } else {
                title = getString(R.string.zm_lbl_filters_when_custom_range_time_212356, startTime, endTime);
            }
        }
        whenText.setText(title);
    }

    private void updateAtMeCheck() {
        if (!isAdded()) {
            return;
        }

        if (filterParams == null || atMeCheck == null) {
            return;
        }

        atMeCheck.setChecked(filterParams.isAtMeOnly());
    }

    /**
     * Restores defaults and redraws every row; file type becomes 7 in mode 2 and 1 otherwise, so
     * the mode 2 label stays whiteboard.
     */
    private void resetFilters() {
        if (filterParams == null) {
            return;
        }

        filterParams.setFileType(filterMode == 2 ? 7 : 1);
        // A scope pinned by the caller's session id is kept, so reset never widens the search
        // beyond that session.
        if (ZmStringUtils.isEmptyOrNull(filterSessionId)) {
            filterParams.setSearchInSelectedSessionId("filter_selected_type_all_session_id");
        }
        // Mode 1 keeps its fixed sender, so only the other modes go back to anyone.
        if (filterMode != 1) {
            filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
        }
        // Zeroed bounds match the anytime state that applyWhenRange also produces.
        filterParams.setWhenType(WHEN_ANYTIME);
        filterParams.setStartTime(0);
        filterParams.setEndTime(0);
        filterParams.setAtMeOnly(false);
        // The stored values change first, so each update call below reads the reset state.
        updateFileTypeText();
        updateSearchInText();
        updateSentByText();
        updateWhenText();
        updateAtMeCheck();
    }

    /**
     * Leaves without setting a result, so the caller gets no edited params.
     */
    private void cancel() {
        dismiss();
    }

    private void resetFiltersAndRefresh() {
        resetFilters();
    }

    /**
     * Passes the current file type to the picker.
     */
    private void openFileTypePicker() {
        if (filterParams == null) {
            return;
        }

        SearchFileTypeFragment.show(this, filterParams.getFileType());
    }

    /**
     * Opens the session picker seeded with the current scope id; its choice returns under
     * REQUEST_SEARCH_IN.
     */
    private void openSearchInPicker() {
        if (filterParams == null) {
            return;
        }
        // The activity is only checked for null before launching.
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity == null) {
            return;
        }
        Bundle args = new Bundle();
        MMSelectSessionAndBuddyFragment.launchForResultWithNotes(this,
                args,
                true, false,
                ChatMessageUtils.getSelectOption(),
                REQUEST_SEARCH_IN,
                1,
                filterParams.getSearchInSelectedSessionId());
    }

    /**
     * Picks the sender; which picker opens depends on the current scope.
     */
    private void openSentByPicker() {
        if (filterParams == null) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity == null) {
            return;
        }
        String inId = filterParams.getSearchInSelectedSessionId();
        // With all chats or starred as scope there is no single session to list members from, so
        // the general picker opens and returns under REQUEST_SENT_BY.
        if (ZmStringUtils.isSameStringForNotAllowNull(inId, "filter_selected_type_all_session_id")
                || ZmStringUtils.isSameStringForNotAllowNull(inId, "filter_selected_type_starred_session_id")) {
            Bundle args = new Bundle();
            MMSelectSessionAndBuddyFragment.launchForResultWithNotes(this,
                    args,
                    true, false,
                    ChatMessageUtils.getSelectOption(),
                    REQUEST_SENT_BY,
                    2,
                    filterParams.getSentBySelectedJid());
        } else {
            // For a specific session, the member picker gets that session id and the current jid.
            MemberPickerFragment.showForResult(this,
                filterParams.getSearchInSelectedSessionId(), filterParams.getSentBySelectedJid());
        }
    }

    /**
     * Seeds the when picker with the stored type and bounds; its result returns under
     * REQUEST_WHEN.
     */
    private void openWhenPicker() {
        if (filterParams == null) {
            return;
        }
        SearchFilterWhenFragment.launchForResult(this,
                filterParams.getWhenType(),
                filterParams.getStartTime(),
                filterParams.getEndTime());
    }

    /**
     * Converts the when choice to bounds using the current time, sets RESULT_OK on the host
     * activity when it exists, then leaves.
     */
    private void applyAndFinish() {
        if (filterParams == null) {
            return;
        }

        // Runs at apply time, so a relative choice such as today is fixed to the day Apply is
        // pressed, not the day it was picked.
        applyWhenRange(filterParams);
        Intent intent = new Intent();
        intent.putExtra(FILTERS_SERIALIZABLE_KEY, filterParams);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
        dismiss();
    }

    /**
     * Routes every dismissal, including cancel and apply, through finishFragment(true) from the
     * base class.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    /**
     * Arguments from start() supply the mode (0 when absent), the pinned session id and the
     * params.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            filterMode = arguments.getInt(FILTERS_TYPE_KEY, 0);
            filterSessionId = arguments.getString(FILTERS_SESSION_ID_KEY);
            filterParams = (MMSearchFilterParams) arguments.getSerializable(FILTER_PARAMS_KEY);
        }
    }

    /**
     * Every branch writes only on RESULT_OK with data; the labels are redrawn by onResume, which
     * runs after the result is delivered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (filterParams == null) {
            return;
        }

        if (requestCode == REQUEST_FILE_TYPE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing extra defaults to type 1, the same all-types value resetFilters uses
                // outside mode 2.
                int fileType = data.getIntExtra("selectedFileType", 1);
                filterParams.setFileType(fileType);
            }
        } else if (requestCode == REQUEST_SEARCH_IN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String inId = data.getStringExtra("selectedItem");
                // An empty choice means all chats, the sentinel the label code recognises.
                if (ZmStringUtils.isEmptyOrNull(inId)) {
                    inId = "filter_selected_type_all_session_id";
                }
                filterParams.setSearchInSelectedSessionId(inId);
                // A new scope resets the sender, unless mode 1 fixes it, so a sender chosen for the
                // previous scope is not carried into the new one.
                if (filterMode != 1) {
                    filterParams.setSentBySelectedJid("search_member_selected_type_anyone_jid");
                }
            }
        } else if (requestCode == REQUEST_SENT_BY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String buddyJid = data.getStringExtra("selectedItem");
                // An empty choice means anyone, matching the sentinel updateSentByText checks.
                if (ZmStringUtils.isEmptyOrNull(buddyJid)) {
                    buddyJid = "search_member_selected_type_anyone_jid";
                }
                filterParams.setSentBySelectedJid(buddyJid);
            }
        } else if (requestCode == REQUEST_SENT_BY_MEMBER) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String buddyJid = data.getStringExtra("memberSelectedBuddyJid");
                if (ZmStringUtils.isEmptyOrNull(buddyJid)) {
                    buddyJid = "search_member_selected_type_anyone_jid";
                }
                filterParams.setSentBySelectedJid(buddyJid);
            }
        } else if (requestCode == REQUEST_WHEN) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Missing extras default to 0, so an absent result reads as anytime with zeroed
                // bounds.
                int whenType = data.getIntExtra("when_type", 0);
                long start = data.getLongExtra("when_start_time", 0);
                long end = data.getLongExtra("when_end_time", 0);
                filterParams.setWhenType(whenType);
                filterParams.setStartTime(start);
                filterParams.setEndTime(end);
            }
        }
    }

    /**
     * Dispatches by view identity against the fields bound in onCreateView.
     */
    @Override
    public void onClick(@NonNull View v) {
        if (v == backButton) {
            cancel();
        } else if (v == resetButton) {
            resetFiltersAndRefresh();
        } else if (v == fileTypeOption) {
            openFileTypePicker();
        } else if (v == searchInOption) {
            openSearchInPicker();
        } else if (v == sentByOption) {
            openSentByPicker();
        } else if (v == whenOption) {
            openWhenPicker();
        } else if (v == atMeLayout) {
            // the "@ me" row has no action of its own
        } else if (v == applyButton) {
            applyAndFinish();
        }
    }

    /**
     * Inflates the layout, binds every row view and registers this fragment as the click listener
     * on each clickable row.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_search_filter_fragment, container, false);
        backButton = view.findViewById(R.id.btnBack);
        titleText = view.findViewById(R.id.txtTitle);
        resetButton = view.findViewById(R.id.resetBtn);
        fileTypePanel = view.findViewById(R.id.file_type_panel);
        fileTypeOption = view.findViewById(R.id.optionFileType);
        fileTypeText = view.findViewById(R.id.txtFileType);
        fileTypeArrow = view.findViewById(R.id.imgFileTypeArrow);
        searchInPanel = view.findViewById(R.id.search_in_panel);
        searchInOption = view.findViewById(R.id.optionSearchIn);
        searchInText = view.findViewById(R.id.txtSearchIn);
        sentByOption = view.findViewById(R.id.optionSentBy);
        sentByText = view.findViewById(R.id.txtSentBy);
        sentByArrow = view.findViewById(R.id.imgSentByArrow);
        whenOption = view.findViewById(R.id.optionWhen);
        whenText = view.findViewById(R.id.txtWhen);
        atMePanel = view.findViewById(R.id.atMePanel);
        atMeLayout = view.findViewById(R.id.atMeLayout);
        atMeCheck = view.findViewById(R.id.chkAtMe);
        applyButton = view.findViewById(R.id.btnApply);

        // Each listener is set only when its view exists in the layout.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (resetButton != null) {
            resetButton.setOnClickListener(this);
        }
        if (fileTypeOption != null) {
            fileTypeOption.setOnClickListener(this);
        }
        if (searchInOption != null) {
            searchInOption.setOnClickListener(this);
        }
        if (sentByOption != null) {
            sentByOption.setOnClickListener(this);
        }
        if (whenOption != null) {
            whenOption.setOnClickListener(this);
        }
        if (atMeLayout != null) {
            atMeLayout.setOnClickListener(this);
        }
        if (applyButton != null) {
            applyButton.setOnClickListener(this);
        }
        // Keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            filterParams = (MMSearchFilterParams) savedInstanceState.getSerializable("mFilterParams");
            filterMode = savedInstanceState.getInt("mFiltersType");
            filterSessionId = savedInstanceState.getString("mSessionId");
        }
        return view;
    }

    /**
     * Ensures params exist, then shapes the rows for the mode and fills their labels; it returns
     * early if any needed view is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isAdded()) {
            return;
        }

        if (filterParams == null) {
            filterParams = new MMSearchFilterParams();
        }
        if (fileTypePanel == null || fileTypeOption == null || atMePanel == null || whenOption == null
                || searchInPanel == null || sentByOption == null) {
            return;
        }
        if (fileTypeArrow == null || sentByArrow == null) {
            return;
        }

        // Mode 3 shows only search-in and sender, so file type, at-me and when are hidden and
        // their labels skipped.
        if (filterMode == 3) {
            fileTypePanel.setVisibility(View.GONE);
            atMePanel.setVisibility(View.GONE);
            whenOption.setVisibility(View.GONE);
            // With no pinned session the user chooses the scope; otherwise the pinned id is forced
            // into the params and the row hidden.
            if (TextUtils.isEmpty(filterSessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(filterSessionId);
            }
            updateSentByText();
        } else {
            fileTypePanel.setVisibility(View.VISIBLE);
            // The at-me panel is hidden in both branches.
            atMePanel.setVisibility(View.GONE);
            // Mode 2 locks file type and mode 1 locks the sender: the row stops responding and its
            // arrow is hidden.
            fileTypeOption.setClickable(filterMode != 2);
            fileTypeArrow.setVisibility(filterMode == 2 ? View.GONE : View.VISIBLE);
            sentByOption.setClickable(filterMode != 1);
            sentByArrow
                    .setVisibility(filterMode == 1 ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(filterSessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(filterSessionId);
            }
            whenOption.setVisibility(View.VISIBLE);
            updateFileTypeText();
            updateSentByText();
            updateWhenText();
        }
    }

    /**
     * Saves mode, pinned session id and params under the keys onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mFiltersType", filterMode);
        outState.putString("mSessionId", filterSessionId);
        outState.putSerializable("mFilterParams", filterParams);
    }

    /**
     * Repeats the row and label setup done in onResume, without the lifecycle call.
     */
    private void refreshViews() {
        if (!isAdded()) {
            return;
        }

        if (filterParams == null) {
            filterParams = new MMSearchFilterParams();
        }
        if (fileTypePanel == null || fileTypeOption == null || atMePanel == null || whenOption == null
                || searchInPanel == null || sentByOption == null) {
            return;
        }
        if (fileTypeArrow == null || sentByArrow == null) {
            return;
        }

        if (filterMode == 3) {
            fileTypePanel.setVisibility(View.GONE);
            atMePanel.setVisibility(View.GONE);
            whenOption.setVisibility(View.GONE);
            if (TextUtils.isEmpty(filterSessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(filterSessionId);
            }
            updateSentByText();
        } else {
            fileTypePanel.setVisibility(View.VISIBLE);
            atMePanel.setVisibility(View.GONE);
            fileTypeOption.setClickable(filterMode != 2);
            fileTypeArrow.setVisibility(filterMode == 2 ? View.GONE : View.VISIBLE);
            sentByOption.setClickable(filterMode != 1);
            sentByArrow
                    .setVisibility(filterMode == 1 ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(filterSessionId)) {
                searchInPanel.setVisibility(View.VISIBLE);
                updateSearchInText();
            } else {
                searchInPanel.setVisibility(View.GONE);
                filterParams.setSearchInSelectedSessionId(filterSessionId);
            }
            whenOption.setVisibility(View.VISIBLE);
            updateFileTypeText();
            updateSentByText();
            updateWhenText();
        }
    }

    /**
     * Gives the own-notes label when jid is the user's own, otherwise the buddy's display name;
     * returns null for an empty jid, no messenger or an unknown jid, and callers then fall back to
     * a default.
     */
    @Nullable
    private String getBuddyNameByJid(@Nullable String jid) {
        @Nullable ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (!ZmStringUtils.isEmptyOrNull(jid) && zoomMessenger != null) {
            ZoomBuddy zoomBuddy = zoomMessenger.getMyself();
            if (zoomBuddy != null && ZmStringUtils.isSameString(zoomBuddy.getJid(), jid)) {
                return getString(R.string.zm_mm_msg_my_notes_65147,
                        BuddyNameUtil.getMyDisplayName(zoomBuddy));
            }

            zoomBuddy = zoomMessenger.getBuddyWithJID(jid);
            if (zoomBuddy != null) {
                return BuddyNameUtil.getBuddyDisplayName(zoomBuddy, null);
            }
        }
        return null;
    }

    /**
     * Turns the when type into start and end millis in the default time zone, using the current
     * time from CmmTime; a non-positive time aborts without changes, and type 5 and unknown types
     * keep their stored bounds.
     */
    private void applyWhenRange(@Nullable MMSearchFilterParams filterParams) {
        if (calendar == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (filterParams == null) {
            return;
        }

        long now = CmmTime.getMMNow();
        if (now <= 0) {
            return;
        }
        Date today = new Date(now);
        int whenType = filterParams.getWhenType();
        // Anytime clears both bounds, so no time limit is stored.
        if (whenType == WHEN_ANYTIME) {
            filterParams.setStartTime(0);
            filterParams.setEndTime(0);
        } else if (whenType == WHEN_TODAY) {
            // The end bound is set first; the start then reuses the same day in the calendar by
            // resetting only the time fields.
            calendar.setTime(today);
            // end time is 23:59:59:000
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            // start time is 00:00:00:000
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setStartTime(calendar.getTimeInMillis());
        } else if (whenType == WHEN_YESTERDAY) {
            // start time is yesterday's 00:00:00:000
            calendar.setTime(today);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Moving back one day after setting midnight gives yesterday's 00:00:00.000, e.g.
            // today the 10th gives the 9th at 00:00.
            calendar.add(Calendar.DATE, -1);
            filterParams.setStartTime(calendar.getTimeInMillis());
            // end time is yesterday's 23:59:59:000
            calendar.setTime(today);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Today's midnight minus one second is yesterday's 23:59:59.000, e.g. the 10th
            // 00:00:00 becomes the 9th 23:59:59.
            calendar.add(Calendar.SECOND, -1);
            filterParams.setEndTime(calendar.getTimeInMillis());
        } else if (whenType == WHEN_LAST_7_DAYS) {
            // end time is today's 23:59:59:000
            calendar.setTime(today);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            // start time is 6 days ago 0 o'clock
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Six days back from today's midnight spans seven calendar days including today, e.g.
            // today the 10th gives a start of the 4th at 00:00.
            calendar.add(Calendar.DATE, -6);
            filterParams.setStartTime(calendar.getTimeInMillis());
        } else if (whenType == 4) {
            // end time is today's 23:59:59:000
            calendar.setTime(today);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
            filterParams.setEndTime(calendar.getTimeInMillis());
            // start time is 29 days ago
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Twenty-nine days back from today's midnight spans thirty calendar days including
            // today, e.g. the 30th gives a start of the 1st at 00:00.
            calendar.add(Calendar.DATE, -29);
            filterParams.setStartTime(calendar.getTimeInMillis());
        }

        // Logs both bounds at millisecond detail; a cleared bound logs as the epoch.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
        ZMLog.d(logTag, "mStartTime: " + dataFormat.format(filterParams.getStartTime()));
        ZMLog.d(logTag, "mEndTime: " + dataFormat.format(filterParams.getEndTime()));
    }

}
