/*
 * A multi-select contact picker screen. The user checks contacts, email contacts and whole groups,
 * and each choice shows as a chip span inside the search edit. Free text typed after the last chip
 * filters the list, and a server search can run after a delay. A second contact picker, reached
 * through request code 100, returns group members. These are kept in pendingGroupMembers until
 * confirm. Confirm then checks the maximum and 500-member limits and returns contact, group and
 * email lists as the activity result. SelectFragmentBuilder packs options into the arguments
 * Bundle, which onCreateView reads back. Messenger and IM callbacks reach the list view through
 * the static helpers near the end of the class.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ContactSpanUtils;
import com.belrozo.videobox.view.ContactSpan;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMBuddyItem;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;
import com.belrozo.videobox.view.mm.MMSelectRecentSessionAndBuddyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMEditText;
import us.zoom.videomeetings.R;

/**
 * The list view calls back through SelectionListener (onItemChecked, onSelectionChanged). The
 * contacts cache calls onContactsCacheUpdated. The hosting SimpleActivity drives the keyboard,
 * title and search-focus methods below.
 */
@NBSInstrumented
public class SelectRecentSessionAndBuddyFragment extends ZMFragment
        implements View.OnClickListener, SimpleActivity.SimpleActivityListener,
        ABContactsCache.IABContactsCacheListener,
        MMSelectRecentSessionAndBuddyListView.SelectionListener {
    /**
     * Used as the log tag when the delayed server search cannot reach the messenger.
     */
    public final String tag = "MMSelectRecentSessionAndBuddyFragment";
    public static final String selectedItemKey = "selectedItem";
    public static final String isGroupKey = "isgroup";
    public static final String containE2EKey = "containE2E";
    public TextView titleText;
    public static final String resultDataKey = "resultData";
    public static final String containBlockKey = "containBlock";
    public static final String containMyNotesKey = "containMyNotes";
    public static final String includeExternalKey = "includeExternal";
    public static final String addChannelKey = "addChannel";
    public static final String groupIdKey = "groupId";
    public static final String externalUsersCanAddKey = "mIsExternalUsersCanAddExternalUsers";
    public static final String preSelectedKey = "preSelected";
    public static final String editHintKey = "editHint";
    public static final String preSelectedDisableKey = "preSelectedDisable";
    public static final String maxKey = "max";
    public static final String minKey = "min";
    public static final String hintKey = "hint";
    /**
     * Threshold used in onActivityResult. A picker result with fewer than 5 jids becomes
     * individual chips. A result with 5 or more becomes a single clickable summary chip.
     */
    public static final int quickAddLimit = 5;
    public static final String selectedItemsKey = "selectedItems";
    public View searchBarDivider;
    public View titleBar;
    public FrameLayout listContainer;
    public View closeButton;
    public Button confirmButton;
    public MMSelectRecentSessionAndBuddyListView listView;
    public boolean isLoading;
    public View emptyLayout;
    public ZMEditText searchEdit;
    public TextView emptyViewText;
    public TextView tipsCenterText;
    public TextView hintText;
    public NBSTraceUnit _nbs_trace;
    public boolean keyboardOpened = false;

    /**
     * Stays null until onCreateView builds it from a color resource. refreshRunnable sets it as
     * the list container's foreground to dim the list, and several other paths clear it by setting
     * a null foreground.
     */
    @Nullable
    public Drawable dimmedForeground = null;

    /**
     * All debounced work goes through this one handler: list refreshes, server searches and the
     * span updates posted from the TextWatcher. That is why finishActivity can cancel everything
     * with a single call.
     */
    @NonNull
    public Handler handler = new Handler();

    public String searchText = "";

    public String pendingText = "";

    @NonNull
    public Runnable refreshRunnable = () -> {
        // Only the text after the last chip is used, so chip labels never become part of the
        // filter.
        String lastSearchText = getTrailingText();
        this.listView.setFilter(lastSearchText);
        // 0 is View.VISIBLE. The list stays undimmed when there is a non-empty filter with at
        // least one match, or when the title bar is shown. Example: the filter is "ab", nothing
        // matches and the title bar is hidden, so the list is dimmed.
        if (!((lastSearchText.length() > 0 && this.listView.getCount() > 0)
                || this.titleBar.getVisibility() == 0)) {
            this.listContainer.setForeground(dimmedForeground);
        } else {
            this.listContainer.setForeground(null);
        }
    };

    /**
     * Searches buddies on the server by the trailing text of the input.
     */
    @NonNull
    public Runnable searchMoreRunnable = () -> {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            ZMLog.e(tag, "doSearchMore, cannot get messenger");
            return;
        }
        // The messenger returns true once the request is sent. Results arrive later through
        // onSearchBuddyByKey, which reaches the list via refreshListWithKey.
        if (zoomMessenger.searchBuddyByKey(getTrailingText())) {
            listView.setIsWebSearchMode(true);
        }
    };

    public int maxCount;
    public int minCount;

    /**
     * Selected contact jids
     */
    public Set<String> selectedContactIds = new HashSet<>();
    /**
     * Ids of groups chosen as a whole. They are returned as their own list. Their member jids sit
     * in pendingGroupMembers under the same id, and are counted toward limits but not merged into
     * the contacts list on confirm.
     */
    public Set<String> selectedGroupIds = new HashSet<>();
    /**
     * Holds emails of contacts whose address-book item is an extended email contact. These
     * contacts are tracked by email rather than by item id, and they count toward the minimum
     * together with selectedContactIds.
     */
    public Set<String> selectedEmailSet = new HashSet<>();
    /**
     * Keys for the three ArrayList extras that finishWithSelection puts on the result Intent.
     */
    public static final String selectedGroupsKey = "selectedGroups";
    public static final String selectedEmailsKey = "selectedEmails";
    public static final String selectedContactsKey = "selectedContacts";
    /**
     * Member jids per selected group or fake span id
     */
    public Map<String, List<String>> pendingGroupMembers = new HashMap<>();

    /**
     * IZoomMessengerUIListener
     */
    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onConnectReturn(int ret) {
            // Each callback forwards to a static helper that takes the fragment explicitly. Most
            // of these helpers check that the list view exists first.
            refreshAfterConnect(SelectRecentSessionAndBuddyFragment.this);
        }

        @Override
        public void onBeginConnect() {
            refreshTitleOnConnect(SelectRecentSessionAndBuddyFragment.this);
        }

        @Override
        public void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
            applySearchKeyOf(SelectRecentSessionAndBuddyFragment.this, groupId);
        }

        @Override
        public void onIndicateBuddyListUpdated() {
            refreshListViewOf(SelectRecentSessionAndBuddyFragment.this);
        }

        @Override
        public void onIndicateInfoUpdatedWithJID(String jId) {
            applyListFilterOf(SelectRecentSessionAndBuddyFragment.this, jId);
        }

        @Override
        public void onNotify_ChatSessionListUpdate() {
        }

        @Override
        public void Indicate_BuddyPresenceChanged(String jid) {
            applyListFilterOf(SelectRecentSessionAndBuddyFragment.this, jid);
        }

        @Override
        public void onGroupAction(int groupAction, GroupAction gAction, String fromJid) {
            // Only the GroupAction object is forwarded. The int action code and the sender jid are
            // not used here.
            applyGroupActionOf(SelectRecentSessionAndBuddyFragment.this, gAction);
        }

        @Override
        public void onSearchBuddyByKey(String reqId, int result) {
            // The request id is passed on as the search key, so the list can match the response to
            // its pending web search.
            refreshListWithKey(SelectRecentSessionAndBuddyFragment.this, reqId);
        }
    };

    /**
     * IMCallbackUIListener
     */
    @NonNull
    public IMCallbackUI.IIMCallbackUIListener imListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_LocalSearchContactResponse(String reqId, List<String> ids) {
            // Local search results go to the list, and the dim is lifted if anything matched.
            applyResultsOf(SelectRecentSessionAndBuddyFragment.this, reqId, ids);
        }
    };

    public SelectRecentSessionAndBuddyFragment() {
    }

    @Override
    public void onKeyboardOpen() {
        if (getView() == null) {
            return;
        }
        if (keyboardOpened) {
            return;
        }

        keyboardOpened = true;
    }

    @Override
    public void onKeyboardClosed() {
        // Any keyboard close removes the dim. The relayout is posted so that it runs on a later
        // pass of the message loop rather than inside this callback.
        listContainer.setForeground(null);
        handler.post(() -> {
            listView.requestLayout();
        });
    }

    /**
     * Show the waiting dialog.
     */
    private void showWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
            waitingDialog.setCancelable(true);
            waitingDialog.show(fm, "WaitingDialog");
        }
    }

    private void dismissWaitingDialog() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        ZMDialogFragment dialog =
                (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        } else if (waitingDialog != null) {
            try {
                waitingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                // ignore
            }
        }
        waitingDialog = null;
    }

    @Nullable
    public WaitingDialog waitingDialog;

    /**
     * Message dialog shown when a selection limit is exceeded.
     */
    @Nullable
    public Dialog messageDialog;

    /**
     * Passing null removes every pending callback and message. This stops a debounced refresh or
     * search from touching views after the activity has been asked to finish.
     */
    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Schedules a delayed server search for buddies.
     */
    public final void scheduleSearchMore() {
        // Removing the previous callback first restarts the 300 ms timer. Example: calls at 0 ms
        // and 200 ms lead to a single search at about 500 ms.
        handler.removeCallbacks(searchMoreRunnable);
        handler.postDelayed(searchMoreRunnable, 300);
    }

    /**
     * Returns the live set, not a copy, so a caller that changes it changes the selection that
     * confirm will return.
     */
    public final Set<String> getSelectedContactIds() {
        return selectedContactIds;
    }

    public final Set<String> getSelectedGroupIds() {
        return selectedGroupIds;
    }

    @Override
    public void onStart() {
        // Instrumentation calls bracket the lifecycle method. The same begin/end pattern repeats
        // in the other lifecycle overrides.
        NBSFragmentSession.getInstance().fragmentSessionStarted(SelectRecentSessionAndBuddyFragment.class.getName(),
                "com.belrozo.videobox.fragment.bz", this);
        super.onStart();
        if (listView != null) {
            // listView is null if the view was never created, so the lifecycle forwarding is
            // skipped in that case.
            listView.onParentFragmentStart();
        }
        NBSFragmentSession.fragmentStartEnd(SelectRecentSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bz");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SelectRecentSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bz");
        super.onResume();
        if (listView != null) {
            listView.onParentFragmentResume();
        }

        // Setup UI.
        updateTitle();
        updateConfirmButton();
        // Registered here and removed in onPause, so cache callbacks only arrive while the
        // fragment is resumed.
        ABContactsCache.getInstance().addListener(this);
        // A full reload is only started when the cache reports that one is needed. Completion
        // arrives through onContactsCacheUpdated.
        if (ABContactsCache.getInstance().needReloadAll()) {
            ABContactsCache.getInstance().reloadAllContacts();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(SelectRecentSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bz");
    }

    /**
     * Forwards a group info update to the list.
     */
    private void applySearchKey(String queryKey) {
        if (listView != null) {
            listView.onGroupInfoUpdated(queryKey);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SelectRecentSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bz", container);
        View view = inflater.inflate(R.layout.zm_mm_recent_session_buddy_list, container, false);
        titleText = (TextView) view.findViewById(R.id.txtTitle);
        listView = (MMSelectRecentSessionAndBuddyListView) view.findViewById(R.id.sessionsListView);
        searchBarDivider = view.findViewById(R.id.searchBarDivideLine);
        titleBar = view.findViewById(R.id.panelTitleBar);
        listContainer = (FrameLayout) view.findViewById(R.id.listContainer);
        closeButton = view.findViewById(R.id.btnClose);
        confirmButton = (Button) view.findViewById(R.id.btnOK);
        emptyLayout = view.findViewById(R.id.emptyLinear);
        searchEdit = (ZMEditText) view.findViewById(R.id.edtSelected);
        tipsCenterText = (TextView) view.findViewById(R.id.txtIBTipsCenter);
        emptyViewText = (TextView) view.findViewById(R.id.txtEmptyView);
        hintText = (TextView) view.findViewById(R.id.select_contact_hint_tv);
        // The list needs the parent fragment and this listener before any selection is made, so
        // both are set right after the views are found.
        listView.setParentFragment(this);
        listView.setListener(this);
        listView.setEmptyView(emptyLayout);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // When the list reports isEmpty, the tips text replaces the usual empty-view text inside
        // the empty layout. Otherwise the reverse applies.
        listView.setOnInformationBarriesListener(isEmpty -> {
            if (isEmpty) {
                emptyViewText.setVisibility(View.GONE);
                tipsCenterText.setVisibility(View.VISIBLE);
            } else {
                emptyViewText.setVisibility(View.VISIBLE);
                tipsCenterText.setVisibility(View.GONE);
            }
        });
        searchEdit.setOnClickListener(this);
        // Marked selected at creation, before any text or chips exist.
        searchEdit.setSelected(true);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, final int start, int count, final int after) {
                //if delete string
                if (after < count) {
                    // A deletion means fewer new characters than replaced ones. The removed range
                    // is start+after up to start+count. Example: deleting one character at index
                    // 10 gives count 1 and after 0, so spans overlapping 10 to 11 are collected.
                    final ContactSpan[] spans = searchEdit.getText().getSpans(start + after, start + count,
                            ContactSpan.class);
                    if (spans.length <= 0) {
                        return;
                    }
                    // Unselecting is posted so that it runs after the edit has been applied. It is
                    // skipped if the fragment is no longer resumed by then.
                    handler.post(() -> {
                        if (!isResumed()) {
                            return;
                        }

                        for (ContactSpan span : spans) {
                            MMSelectContactsListItem removed = span.getItem();
                            if (removed != null) {
                                listView.unselectItem(removed);
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refresh the list 300 milliseconds after the last change.
                handler.post(() -> {
                    if (!isResumed()) {
                        return;
                    }
                    // Stray text is moved behind the chips before filtering, so the trailing text
                    // read by refreshRunnable holds everything the user typed.
                    reorderSearchSpansOf(SelectRecentSessionAndBuddyFragment.this);
                    getTrailingText();
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, 300);
                });
            }
        });
        // Starts with no dim foreground on the list container.
        onKeyboardClosed();
        // These two listeners are added once per view creation and removed in onDestroy.
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        IMCallbackUI.getInstance().addListener(imListener);
        Resources res = getResources();
        dimmedForeground = new ColorDrawable(res.getColor(R.color.zm_dimmed_forground));
        // Without a messenger there is nothing to search, so the search edit and its divider are
        // hidden.
        if (!PTApp.getInstance().hasZoomMessenger()) {
            searchEdit.setVisibility(View.GONE);
            searchBarDivider.setVisibility(View.GONE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            listView.setContainsE2E(bundle.getBoolean(containE2EKey));
            listView.setContainsBlock(bundle.getBoolean(containBlockKey));
            listView.setmPreselected(
                    bundle.getStringArrayList(preSelectedKey));
            // The fallback of true only applies when the key is absent. launch writes this key
            // only when a preselected list was given.
            listView.setmPreselectedDisable(
                    bundle.getBoolean(preSelectedDisableKey, true));
            listView.setmIncludeExternal(bundle.getBoolean(includeExternalKey, true));
            listView.setmIsExternalUsersCanAddExternalUsers(
                    bundle.getBoolean(externalUsersCanAddKey, true));
            // Bundle.getString with a default also returns "" when a null was stored, so a builder
            // without a group id yields "".
            listView.setGroupId(bundle.getString(groupIdKey, ""));
            listView.setmAddChannel(bundle.getBoolean(addChannelKey, false));
            listView.setmContainMyNotes(bundle.getBoolean(containMyNotesKey));
            // Both default to 0 when missing. The minimum gates the confirm button, and the
            // maximum is checked on confirm.
            maxCount = bundle.getInt(maxKey);
            minCount = bundle.getInt(minKey);
            String hint = bundle.getString(hintKey, "");
            // The hint row is hidden only when no hint was given and external users are excluded.
            // Otherwise the external-users label is appended. Example: hint "Pick" gives "Pick", a
            // newline, then the label; an empty hint with external users allowed gives just the
            // label.
            if (ZmStringUtils.isEmptyOrNull(hint) && !bundle.getBoolean(includeExternalKey, true)) {
                hintText.setVisibility(View.GONE);
            } else {
                StringBuilder sb = new StringBuilder(hint);
                if (sb.length() > 0) {
                    sb.append("\n");
                }
                sb.append(getString(R.string.zm_lbl_create_group_edit_external_160938));
                hintText.setText(sb.toString());
            }

            String editHint = bundle.getString(editHintKey, "");
            searchEdit.setHint(editHint);
            // A non-empty preselected list switches the confirm button to the add label.
            if (!ZmCollectionsUtils.isListEmpty(bundle.getStringArrayList(preSelectedKey))) {
                confirmButton.setText(R.string.zm_btn_add_33300);
            }
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(SelectRecentSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bz");
        return view;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(SelectRecentSessionAndBuddyFragment.class.getName(), this);
        super.onPause();
        ABContactsCache.getInstance().removeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The limit dialog is dismissed so it does not outlive the fragment, then both messenger
        // listeners are removed.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        IMCallbackUI.getInstance().removeListener(imListener);
    }

    /**
     * Returning true reports that the focus request was handled here.
     */
    @Override
    public final boolean focusSearchInput() {
        searchEdit.requestFocus();
        ZmKeyboardUtils.openSoftKeyboard(getActivity(), searchEdit);
        return true;
    }

    @Override
    public final boolean shouldKeepSearch() {
        return false;
    }

    /**
     * Handles clicks on the close and confirm buttons.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closing returns no result. Only the confirm path sets one.
        if (v == closeButton) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchEdit);
            finishActivity();
        } else if (v == confirmButton) {
            // Contacts and every pending member list are counted together and de-duplicated,
            // whole-group entries included.
            Set<String> tmp = new HashSet<>(selectedContactIds);
            for (Map.Entry<String, List<String>> entry : pendingGroupMembers.entrySet()) {
                tmp.addAll(entry.getValue());
            }
            // Example: maxCount 3, contacts {a, b}, and group g pending with [b, c, d]. The union
            // {a, b, c, d} has 4 entries, which is more than 3, so the dialog is shown and nothing
            // is returned.
            if (tmp.size() > maxCount) {
                String message = getString(R.string.zm_alert_select_count_reach_max_59554);
                messageDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null, message);
                // Each early return calls onClickEventExit to pair with the enter call at the top
                // of the method.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), this.getView());
            boolean c = false;
            // Each whole group counts as 1. Partial pending lists, whose keys are not selected
            // group ids, add their full size. Example: two groups plus a fake entry with 498 jids
            // gives 500, which blocks confirm.
            int count = selectedGroupIds.size();
            for (Map.Entry<String, List<String>> entry : pendingGroupMembers.entrySet()) {
                if (!selectedGroupIds.contains(entry.getKey())) {
                    count += entry.getValue().size();
                }
            }
            if (count >= 500) {
                c = true;
            }
            if (c) {
                // The message resource is chosen by whether a non-empty groupId argument was
                // passed. When there are no arguments at all, the second message is used.
                if (getArguments() != null ? ZmStringUtils.isEmptyOrNull(getArguments().getString("groupId", "")) : false) {
                    messageDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                            getString(R.string.zm_msg_announcements_add_exceed_500_178459));
                } else {
                    messageDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                            getString(R.string.zm_msg_announcements_create_exceed_500_178459));
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Partial member lists are merged into the contact set itself, so they are returned as
            // individual contacts. Whole-group members are not merged, because the group id is
            // returned instead.
            for (Map.Entry<String, List<String>> entry : pendingGroupMembers.entrySet()) {
                if (!selectedGroupIds.contains(entry.getKey())) {
                    selectedContactIds.addAll(entry.getValue());
                }
            }
            ArrayList<String> selectedContacts = new ArrayList<>(selectedContactIds);
            ArrayList<String> selectedGroups = new ArrayList<>(selectedGroupIds);
            ArrayList<String> selectedEmails = new ArrayList<>(selectedEmailSet);
            // The lists are snapshots of the three sets taken at this moment.
            finishWithSelection(selectedContacts, selectedGroups, selectedEmails);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Checks the selection limits and finishes with the selected items.
     */
    private void onClickConfirm() {
        Set<String> tmp = new HashSet<>(selectedContactIds);
        for (Map.Entry<String, List<String>> entry : pendingGroupMembers.entrySet()) {
            tmp.addAll(entry.getValue());
        }
        if (tmp.size() > maxCount) {
            String message = getString(R.string.zm_alert_select_count_reach_max_59554);
            messageDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null, message);
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), this.getView());
        boolean c = false;
        int count = selectedGroupIds.size();
        for (Map.Entry<String, List<String>> entry : pendingGroupMembers.entrySet()) {
            if (!selectedGroupIds.contains(entry.getKey())) {
                count += entry.getValue().size();
            }
        }
        if (count >= 500) {
            c = true;
        }
        if (c) {
            if (getArguments() != null ? ZmStringUtils.isEmptyOrNull(getArguments().getString("groupId", "")) : false) {
                messageDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                        getString(R.string.zm_msg_announcements_add_exceed_500_178459));
            } else {
                messageDialog = ZmDialogUtils.showSimpleMessageDialog(getActivity(), null,
                        getString(R.string.zm_msg_announcements_create_exceed_500_178459));
            }
            return;
        }
        for (Map.Entry<String, List<String>> entry : pendingGroupMembers.entrySet()) {
            if (!selectedGroupIds.contains(entry.getKey())) {
                selectedContactIds.addAll(entry.getValue());
            }
        }
        ArrayList<String> selectedContacts = new ArrayList<>(selectedContactIds);
        ArrayList<String> selectedGroups = new ArrayList<>(selectedGroupIds);
        ArrayList<String> selectedEmails = new ArrayList<>(selectedEmailSet);
        finishWithSelection(selectedContacts, selectedGroups, selectedEmails);
    }

    private void onClickClose() {
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchEdit);
        finishActivity();
    }

    /**
     * Called by the list for selection changes that come without a single item, so only the button
     * state is refreshed.
     */
    @Override
    public final void onSelectionChanged() {
        updateConfirmButton();
    }

    /**
     * Enables the confirm button once at least the minimum count is selected.
     */
    private void updateConfirmButton() {
        // Example: minCount 3 with contacts {a, b} and email {x} gives 3, so the button is enabled
        // at once. A minCount of 0 always enables it here.
        if (selectedContactIds.size() + selectedEmailSet.size() >= minCount) {
            confirmButton.setEnabled(true);
            return;
        }
        // When direct picks are not enough, pending members are added one entry at a time,
        // checking after each. Example: minCount 3, contacts {a}, entries [b, a] then [c]. After
        // the first entry the count is 2; after the second it is 3, so the button is enabled.
        Set<String> tmp = new HashSet<>(selectedContactIds);
        for (Map.Entry<String, List<String>> entry : pendingGroupMembers.entrySet()) {
            tmp.addAll(entry.getValue());
            if (tmp.size() + selectedEmailSet.size() >= minCount) {
                confirmButton.setEnabled(true);
                return;
            }
        }
        // Selected group ids are not counted themselves, only their pending members.
        confirmButton.setEnabled(false);
    }

    @Override
    public final void onItemChecked(boolean isChecked, MMBuddyItem buddy) {
        // Real items update their chip and one of the two sets. Fake items stand for group or
        // partial-group chips and are handled only when unchecked.
        if (buddy instanceof MMSelectContactsListItem && !((MMSelectContactsListItem) buddy).isFakeContactsListItem()) {
            ContactSpanUtils.updateSpan(getActivity(), searchEdit, isChecked, (MMSelectContactsListItem) buddy);
            IMAddrBookItem contactItem = ((MMSelectContactsListItem) buddy).getAddrBookItem();
            // Email-extended contacts are keyed by account email, and all others by item id.
            // Unchecking must take the same branch, or the entry would stay in the other set.
            if (contactItem != null && contactItem.ismIsExtendEmailContact()) {
                if (isChecked) {
                    selectedEmailSet.add(contactItem.getAccountEmail());
                } else {
                    selectedEmailSet.remove(contactItem.getAccountEmail());
                }
            } else {
                if (isChecked) {
                    selectedContactIds.add(buddy.getItemId());
                } else {
                    selectedContactIds.remove(buddy.getItemId());
                }
            }
        } else if (!isChecked) {
            // The fake item reuses the buddy jid as both ids, matching how group chips are created
            // with the same id in both places, so the existing chip is found and removed.
            ContactSpanUtils.updateSpan(getActivity(), searchEdit, isChecked, createFakeItem(buddy.getBuddyJid(), buddy.getBuddyJid(), buddy.getScreenName()));
            // Both the group id and its pending member list are dropped, so the group no longer
            // counts toward the limits on confirm.
            selectedGroupIds.remove(buddy.getItemId());
            pendingGroupMembers.remove(buddy.getItemId());
        }
        updateConfirmButton();
    }

    /**
     * Selects a whole group and removes its pending fake span.
     */
    private void addGroupSelection(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return;
        }
        List<String> jids = new ArrayList<>();
        int count = group.getBuddyCount();
        for (int i = 0; i < count; i++) {
            ZoomBuddy buddy = group.getBuddyAt(i);
            if (buddy != null) {
                jids.add(buddy.getJid());
            }
        }
        String fakeId =  "fake_id_" + groupId;
        selectedGroupIds.add(groupId);
        ContactSpanUtils.updateSpan(getActivity(), searchEdit, true, createFakeItem(groupId, groupId, getGroupName(groupId)));
        pendingGroupMembers.put(groupId, jids);
        ContactSpanUtils.updateSpan(getActivity(), searchEdit, false, createFakeItem(fakeId, fakeId, ""));
        pendingGroupMembers.remove(fakeId);
        listView.updateList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when a summary chip reopens the picker, so its result comes
        // back here.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<IMAddrBookItem> buddys = new ArrayList<>();
            ArrayList<String> addJids = new ArrayList<>();
            // The picked jids come through a static field rather than the Intent. It is cleared
            // after reading, so each result is consumed only once.
            if (MMSelectContactsActivity.selectedResultJids != null) {
                addJids.addAll(MMSelectContactsActivity.selectedResultJids);
                MMSelectContactsActivity.selectedResultJids = null;
            }
            String groupId = data.getStringExtra("groupId");
            boolean isAllChecked = data.getBooleanExtra("isallchecked", false);
            IMAddrBookItem buddy1;
            for (String jid : addJids) {
                buddy1 = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                buddys.add(buddy1);
            }
            //if the user choose all users in a group, we add the group chip for them
            String fakeId = "fake_id_" + groupId;
            // When every member was checked, a group chip replaces any summary chip for that
            // group, and the members are held under the group id.
            if (isAllChecked) {
                selectedGroupIds.add(groupId);
                ContactSpanUtils.updateSpan(getActivity(), searchEdit, true, createFakeItem(groupId, groupId, getGroupName(groupId)));
                pendingGroupMembers.put(groupId, addJids);
                ContactSpanUtils.updateSpan(getActivity(), searchEdit, false, createFakeItem(fakeId, fakeId, ""));
                pendingGroupMembers.remove(fakeId);
            } else if (buddys.size() < quickAddLimit) {
                ContactSpanUtils.updateSpan(getActivity(), searchEdit, false, createFakeItem(fakeId, fakeId, ""));
                pendingGroupMembers.remove(fakeId);
                selectedContactIds.addAll(addJids);
                for (IMAddrBookItem contact : buddys) {
                    ContactSpanUtils.updateSpan(getActivity(), searchEdit, true,
                            new MMSelectContactsListItem(contact));
                }
            } else {
                //add the pending group members selected
                pendingGroupMembers.put(fakeId, addJids);
                // With 5 or more jids, a single chip stands for all of them, and its members wait
                // under fakeId until confirm merges them.
                String title =  buildSpanLabel(buddys);
                ContactSpanUtils.addClickableSpan(getActivity(), searchEdit, createFakeItem(fakeId, fakeId, title),
                        new ClickableSpan() {
                            public String spanGroupId;
                            public String spanTitle;

                            {
                                // The instance initializer captures the group id and looks up its
                                // name once, when the chip is created, so later renames do not
                                // change the picker title.
                                spanGroupId = groupId;
                                spanTitle = groupNameOf(spanGroupId);
                            }

                            @Override
                            public void onClick(@NonNull View widget) {
                                NBSActionInstrumentation.onClickEventEnter(widget, this);
                                // Preselection comes from the fragment arguments, while the chip's
                                // own members are passed separately as span items.
                                ArrayList<String> addJids = new ArrayList<>();
                                boolean includeExternal = false;
                                Bundle bundle = getArguments();
                                if (bundle != null) {
                                    includeExternal = bundle.getBoolean(
                                            includeExternalKey, true);
                                    addJids = bundle.getStringArrayList(preSelectedKey);
                                }
                                MMSelectContactsActivity.SelectContactsParamter parameter =
                                        new MMSelectContactsActivity.SelectContactsParamter();
                                parameter.title = spanTitle;
                                parameter.btnOkText = getString(R.string.zm_btn_done_43757);
                                parameter.mFilterZoomRooms = true;
                                parameter.includeRobot = false;
                                parameter.mableToDeselectPreSelected = true;
                                parameter.isContainsAllInGroup = false;
                                parameter.preSelectedItems = addJids;
                                // This is read when the chip is clicked, so the picker sees the
                                // latest members stored for this chip.
                                parameter.preSelectedSpanItems = pendingGroupMembers.get(fakeId);
                                parameter.groupId = spanGroupId;
                                parameter.inviteChannel = true;
                                // External users are excluded in the picker exactly when they are
                                // excluded in this fragment.
                                parameter.isOnlySameOrganization = !includeExternal;
                                // The result returns to onActivityResult with request code 100,
                                // which rebuilds this chip through one of the three branches
                                // above.
                                MMSelectContactsActivity.show(SelectRecentSessionAndBuddyFragment.this, parameter,
                                        100, null);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
            }
            updateConfirmButton();
        }
        // The list is refreshed for every result, whatever its request code.
        listView.updateList();
    }

    /**
     * Uses the first two entries, so at least two are required. The only caller passes 5 or more.
     * Example: Ann, Bob and three others give "Ann,Bob & others".
     */
    public static String buildSpanLabel(ArrayList<IMAddrBookItem> contacts) {
        //span name use the first two selected user's name
        String title = contacts.get(0).getScreenName() + "," +
                contacts.get(1).getScreenName() + " & others";
        return title;
    }

    /**
     * Get the group name by group id.
     *
     * @return the group name, or an empty string if none is found.
     */
    public static String getGroupName(String groupId) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return "";
        }
        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return "";
        }
        return group.getGroupName();
    }

    /**
     * The request id arrives as the key and is forwarded to the list's web-search handling.
     */
    public static void refreshListWithKey(SelectRecentSessionAndBuddyFragment self, String key) {
        self.getTrailingText();
        if (self.listView != null) {
            self.listView.onSearchBuddyByKey(key);
        }
    }

    private void handleSearchBuddyByKey(String key) {
        getTrailingText();
        if (listView != null) {
            listView.onSearchBuddyByKey(key);
        }
    }

    /**
     * Forwards a group action to the list.
     *
     * @param gAction An instance of {@link GroupAction}.
     */
    public static void applyGroupActionOf(final SelectRecentSessionAndBuddyFragment self,
                                          @Nullable final GroupAction gAction) {
        // A null action is ignored. listView is not checked here, unlike the sibling helpers.
        if (gAction == null) {
            return;
        }
        self.listView.onGroupAction(gAction);
    }

    private void applyGroupAction(@Nullable GroupAction gAction) {
        if (gAction == null) {
            return;
        }
        listView.onGroupAction(gAction);
    }

    public static void applyListFilterOf(final SelectRecentSessionAndBuddyFragment self,
                                          final String jId) {
        // Used both for buddy info updates and for presence changes of the given jid.
        if (self.listView != null) {
            self.listView.onBuddyInfoUpdate(jId);
        }
    }

    public static void refreshListViewOf(final SelectRecentSessionAndBuddyFragment self) {
        // A full reload is skipped when the fragment is not resumed, and onResume does not repeat
        // it.
        if (self.listView != null && self.isResumed()) {
            self.listView.reloadAllItems();
            self.listView.updateList();
        }
    }

    private void refreshBuddyList() {
        if (listView != null && isResumed()) {
            listView.reloadAllItems();
            listView.updateList();
        }
    }

    private void refreshListIfResumed() {
        if (listView != null && isResumed()) {
            listView.reloadAllItems();
            listView.updateList();
        }
    }

    @NonNull
    private String getTrailingText() {
        // Returns the text after the last chip, or the whole text when there are no chips.
        // Example: two chips then "jo" returns "jo".
        final Editable editable = searchEdit.getText();
        ContactSpan[] spans = editable.getSpans(0, editable.length(), ContactSpan.class);
        if (spans.length <= 0) {
            return editable.toString();
        }
        // The last element of the getSpans array is taken as the last chip.
        ContactSpan lastSpan = spans[spans.length - 1];
        int trailingStart = editable.getSpanEnd(lastSpan);
        int trailingEnd = editable.length();
        String lastText = "";
        // When the text ends exactly at the chip, the result is "".
        if (trailingStart < trailingEnd) {
            lastText = editable.subSequence(trailingStart, trailingEnd).toString();
        }
        return lastText;
    }

    /**
     * Moves any plain text found before or between spans to after the last span.
     */
    private void reorderSearchSpans() {
        Editable spanText = searchEdit.getEditableText();
        final ContactSpan[] sendUserSpans = ZmStringUtils
                .getSortedSpans(spanText, ContactSpan.class);
        if (sendUserSpans == null || sendUserSpans.length <= 0) {
            return;
        }
        SpannableStringBuilder originalBuilder = new SpannableStringBuilder(spanText);
        boolean hasMoved = false;
        for (int i = 0; i < sendUserSpans.length; i++) {
            int spanStartOffset = originalBuilder.getSpanStart(sendUserSpans[i]);
            int formerTextEnd = 0;
            if (i == 0) {
                formerTextEnd = 0;
            } else {
                formerTextEnd = originalBuilder.getSpanEnd(sendUserSpans[i - 1]);
            }
            if (spanStartOffset != formerTextEnd) {
                CharSequence formerText = originalBuilder.subSequence(formerTextEnd, spanStartOffset);
                originalBuilder.replace(formerTextEnd, spanStartOffset, "");
                int insertIndex = originalBuilder.getSpanEnd(sendUserSpans[sendUserSpans.length - 1]);
                originalBuilder.replace(insertIndex, insertIndex, formerText);
                hasMoved = true;
            }
        }
        if (hasMoved) {
            searchEdit.setText(originalBuilder);
            searchEdit.setSelection(originalBuilder.length());
        }
    }

    /**
     * The title is only refreshed when a data network is present and the fragment is resumed.
     */
    public static void refreshTitleOnConnect(SelectRecentSessionAndBuddyFragment self) {
        if (ZmNetworkUtils.hasDataNetwork(self.getActivity())) {
            if (self.isResumed()) {
                self.updateTitle();
            }
        }
    }

    private void refreshTitleIfOnline() {
        if (ZmNetworkUtils.hasDataNetwork(getActivity())) {
            if (isResumed()) {
                updateTitle();
            }
        }
    }

    /**
     * After a connect result, the title and list are refreshed only if the messenger exists and
     * the fragment is resumed.
     */
    public static void refreshAfterConnect(SelectRecentSessionAndBuddyFragment self) {
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger != null) {
            if (self.isResumed()) {
                self.updateTitle();
                if (self.listView != null) {
                    self.listView.updateList();
                }
            }
        }
    }

    private void refreshOnMessengerReady() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }
        if (isResumed()) {
            updateTitle();
            if (listView != null) {
                listView.updateList();
            }
        }
    }

    /**
     * Called by address book cache is loaded.
     */
    @Override
    public void onContactsCacheUpdated() {
        // No resumed check is needed, because this listener is only registered between onResume
        // and onPause.
        if (listView != null) {
            listView.reloadAllItems();
            listView.updateList();
        }
    }

    /**
     * Updated the title
     */
    private void updateTitle() {
        // Status -1, 0 and 1 show the invite-member title, and 2 shows the connecting title. Any
        // other status leaves the current text unchanged.
        int connectionStatus = ZoomMessengerUI.getInstance().getConnectionStatus();

        switch (connectionStatus) {
            case -1:
            case 0:
            case 1:
                if (titleText != null) {
                    titleText.setText(R.string.zm_mm_title_invite_member_146753);
                }
                break;
            case 2:
                if (titleText != null) {
                    titleText.setText(R.string.zm_mm_title_chats_connecting);
                }
                break;
            default:
                break;
        }
        if (titleText != null) {
            // The parent is asked to relayout because the title length can change.
            titleText.getParent().requestLayout();
        }
    }

    public static void applyResultsOf(final SelectRecentSessionAndBuddyFragment self,
                                       final String reqId, final List<String> ids) {
        if (self.listView != null) {
            self.listView.onLocalSearchContactResponse(reqId, ids);
            // The dim is cleared only when the local search produced rows. With no rows the
            // current foreground stays.
            if (self.listView.getCount() > 0) {
                self.listContainer.setForeground(null);
            }
        }
    }

    private void applyResults(String reqId, List<String> ids) {
        if (listView != null) {
            listView.onLocalSearchContactResponse(reqId, ids);
            if (listView.getCount() > 0) {
                listContainer.setForeground(null);
            }
        }
    }

    private void applyListFilter(final String jId) {
        if (listView != null) {
            listView.onBuddyInfoUpdate(jId);
        }
    }

    public static void applySearchKeyOf(final SelectRecentSessionAndBuddyFragment self, final String queryKey) {
        if (self.listView != null) {
            self.listView.onGroupInfoUpdated(queryKey);
        }
    }

    /**
     * Moves plain text found before the first chip or between chips to after the last chip. This
     * keeps all free text trailing, which getTrailingText relies on.
     */
    public static void reorderSearchSpansOf(SelectRecentSessionAndBuddyFragment item) {
        Editable editable = item.searchEdit.getEditableText();
        ContactSpan[] sendUserSpans = ZmStringUtils.getSortedSpans(editable, ContactSpan.class);
        if (sendUserSpans != null && sendUserSpans.length > 0) {
            // Edits are made on a copy. The field is only replaced if something moved.
            SpannableStringBuilder spannableStringBuilder =
                    new SpannableStringBuilder(editable);
            boolean hasMoved = false;
            for (int i = 0; i < sendUserSpans.length; i++) {
                int spanStart = spannableStringBuilder.getSpanStart(sendUserSpans[i]);
                int prevOfSpanEnd = 0;
                if (i == 0) {
                    prevOfSpanEnd = 0;
                } else {
                    prevOfSpanEnd = spannableStringBuilder.getSpanEnd(sendUserSpans[i - 1]);
                }
                // Example: "jo" followed by chips Ann and Bob. At i=0 the span starts at 2, not 0,
                // so "jo" is cut and then inserted at the end of Bob, giving Ann, Bob, "jo".
                if (spanStart != prevOfSpanEnd) {
                    CharSequence prevText = spannableStringBuilder.subSequence(prevOfSpanEnd, spanStart);
                    spannableStringBuilder.replace(prevOfSpanEnd, spanStart, "");
                    // The insert point is re-read after the cut, because removing text shifts
                    // every later span.
                    int insertIndex = spannableStringBuilder.getSpanEnd(sendUserSpans[sendUserSpans.length - 1]);
                    spannableStringBuilder.replace(insertIndex, insertIndex, prevText);
                    hasMoved = true;
                }
            }
            // setText runs the TextWatcher again. The second pass finds nothing to move and sets
            // no text, so it does not loop. The cursor is put at the end so typing continues after
            // the chips.
            if (hasMoved) {
                item.searchEdit.setText(spannableStringBuilder);
                item.searchEdit.setSelection(spannableStringBuilder.length());
            }
        }
    }

    /**
     * Finishes with a single selected item.
     */
    private void finishWithItem(String buddyJid, boolean isGroup) {
        Intent data = new Intent();
        data.putExtra(selectedItemKey, buddyJid);
        data.putExtra(isGroupKey, isGroup);

        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle resultData = arguments.getBundle(resultDataKey);
            if (resultData != null) {
                data.putExtras(resultData);
            }
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
        }
        finishActivity();
    }

    /**
     * Finish this activity with the selected contacts, groups and emails.
     *
     * @param contactIds selected contact jids
     */
    private void finishWithSelection(ArrayList<String> contactIds, ArrayList<String> groupIds, ArrayList<String> emails) {
        // If the fragment is detached, it returns without setting a result or finishing.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra(selectedContactsKey, contactIds);
        data.putExtra(selectedGroupsKey, groupIds);
        data.putExtra(selectedEmailsKey, emails);

        Activity activity1 = getActivity();
        if (activity1 != null) {
            activity1.setResult(Activity.RESULT_OK, data);
        }
        // finishActivity also cancels every pending handler callback.
        finishActivity();
    }

    /**
     * Builds a fake item that marks a group or summary chip. The first argument becomes the buddy
     * jid and the second the item id. Callers pass the same value for both, and onItemChecked
     * relies on that when removing the chip.
     */
    public static MMSelectContactsListItem createFakeItem(String id, String jid, String name) {
        MMSelectContactsListItem item = new MMSelectContactsListItem();
        item.setBuddyJid(id);
        item.setItemId(jid);
        item.setScreenName(name);
        item.setFakeContactsListItem(true);
        return item;
    }

    /**
     * Wrapper used by the chip initializer.
     */
    public static String groupNameOf(final String groupId) {
        return getGroupName(groupId);
    }

    /**
     * Collects options for the picker. launch writes them into a Bundle under the outer class's
     * keys and starts the fragment in a SimpleActivity with the given request code, so the result
     * returns to the supplied fragment.
     */
    public static final class SelectFragmentBuilder {
        public Fragment fragment = null;
        public int requestCode;
        public int mode = 3;
        /**
         * Only containsE2E starts as true. The other booleans start false and the counts start at
         * 0.
         */
        public boolean containsE2E = true;
        public boolean containsBlock;
        public boolean containsMyNotes;
        public boolean includeExternal;
        public boolean addChannel;
        public String groupId;
        public boolean externalUsersCanAdd;
        public int maxCount;
        public String hint;
        public String editHint;
        public ArrayList<String> preSelected;
        public boolean preSelectedDisable;
        public int minCount;

        public SelectFragmentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }


    /**
     * exclude friends who use E2E chat
     *
     * @return instance of {@link SelectFragmentBuilder}
     */
        @NonNull
        public final SelectFragmentBuilder withoutE2E() {
            // launch writes false under containE2EKey.
            this.containsE2E = false;
            return this;
        }

    /**
     * exclude friends whom you blocked on this client
     *
     * @return instance of {@link SelectFragmentBuilder}
     */
    @NonNull
    public final SelectFragmentBuilder withoutBlock() {
        // Sets the value launch writes under containBlockKey.
        this.containsBlock = false;
        return this;
    }

    /**
     * groupId if create group or add to group
     *
     * @return instance of {@link SelectFragmentBuilder}
     */
    @NonNull
    public final SelectFragmentBuilder withGroupId(String groupId) {
        // Stored under groupIdKey. The fragment reads it for the list and to choose the 500-limit
        // message.
        this.groupId = groupId;
        return this;
    }

    @NonNull
    public final SelectFragmentBuilder withAddChannel() {
        // Stored under addChannelKey, which the fragment reads with a default of false.
        this.addChannel = true;
        return this;
    }


        /**
         * set whether external users can add external users
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        private SelectFragmentBuilder withExternalUsersCanAdd(boolean externalUsersCanAdd) {
            this.externalUsersCanAdd = externalUsersCanAdd;
            return this;
        }


        /**
         * exclude my notes
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        public final SelectFragmentBuilder withoutMyNotes() {
            this.containsMyNotes = false;
            return this;
        }

        /**
         * set if {@link SelectRecentSessionAndBuddyFragment} display your friends who is in other organization or not
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        public final SelectFragmentBuilder withIncludeExternal(boolean includeExternal) {
            // launch always writes this key, so the fragment's default of true never applies here.
            // External users stay excluded unless this is called with true.
            this.includeExternal = includeExternal;
            return this;
        }

        /**
         * set request code
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        public final SelectFragmentBuilder withRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * set max contacts if support multi selection
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        public final SelectFragmentBuilder withMaxCount(int maxCount) {
            // Confirm rejects a selection whose de-duplicated count of contacts and pending
            // members is greater than this value. The field starts at 0.
            this.maxCount = maxCount;
            return this;
        }

        /**
         * set min contacts if support multi selection
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        public final SelectFragmentBuilder withMinCount(int minCount) {
            // The confirm button stays disabled until at least this many contacts, emails or
            // pending members are selected.
            this.minCount = minCount;
            return this;
        }

        /**
         * set hint
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        public final SelectFragmentBuilder withHint(String hint) {
            this.hint = hint;
            return this;
        }

        @NonNull
        public final SelectFragmentBuilder withEditHint(String editHint) {
            // Becomes the search edit's hint. When null, the fragment falls back to "".
            this.editHint = editHint;
            return this;
        }

        /**
         * set preselected contacts if support multi selection
         *
         * @return instance of {@link SelectFragmentBuilder}
         */
        @NonNull
        public final SelectFragmentBuilder withPreSelected(ArrayList<String> preSelected) {
            // A non-empty list also switches the confirm button to the add label.
            this.preSelected = preSelected;
            return this;
        }

        @NonNull
        public final SelectFragmentBuilder withPreSelectedDisabled() {
            this.preSelectedDisable = true;
            return this;
        }

        private ArrayList<String> getPreSelected() {
            return preSelected;
        }

        private boolean isPreSelectedDisable() {
            return preSelectedDisable;
        }

        private SelectFragmentBuilder withMode(int mode) {
            this.mode = mode;
            return this;
        }

        private boolean isIncludeExternal() {
            return this.includeExternal;
        }

        public final void launch() {
            Bundle bundle = new Bundle();
            bundle.putBoolean(containE2EKey, containsE2E);
            bundle.putBoolean(containBlockKey, containsBlock);
            bundle.putBoolean(containMyNotesKey, containsMyNotes);
            bundle.putBoolean(includeExternalKey, includeExternal);
            bundle.putBoolean(externalUsersCanAddKey, externalUsersCanAdd);
            bundle.putString(groupIdKey, groupId);
            bundle.putString(hintKey, hint);
            bundle.putString(editHintKey, editHint);
            bundle.putBoolean(addChannelKey, addChannel);
            bundle.putInt(maxKey, maxCount);
            // The preselected list and its disable flag are written only together. Without a list,
            // the fragment's default of true applies to the flag.
            if (preSelected != null) {
                bundle.putStringArrayList(preSelectedKey, preSelected);
                bundle.putBoolean(preSelectedDisableKey, preSelectedDisable);
            }
            bundle.putInt(minKey, minCount);
            // mode defaults to 3 and is passed unchanged. The fragment is named by class so
            // SimpleActivity can create it with this Bundle as its arguments.
            SimpleActivity.show(fragment,
                    SelectRecentSessionAndBuddyFragment.class.getName(), bundle, requestCode, mode, false, 1);
        }
    }

    @Override
    public final boolean isShowingTitle() {
        return false;
    }

    @Override
    public final void refreshTitle() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end mark is recorded after it.
        NBSTraceEngine.startTracingInFragment(SelectRecentSessionAndBuddyFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(SelectRecentSessionAndBuddyFragment.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SelectRecentSessionAndBuddyFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
