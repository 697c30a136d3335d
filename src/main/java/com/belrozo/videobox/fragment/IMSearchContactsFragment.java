/*
 * Shows a contact search screen in which a search bar sends a keyword to a result list view, and
 * messenger callbacks keep that list current while the screen is resumed. The keyword reaches
 * startContactSearch from the keyboard's search action or from applySearchKeyword. That method
 * chooses whether the result list, an empty panel or a centered tips text is visible, then asks
 * the list to search. Listeners for buddy, presence, message and local-search events are added in
 * onResume and removed in onPause, and each one forwards to the result list. An event bus
 * subscription, held from view creation until view destruction, toggles a tips mode that takes the
 * empty panel's place.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.eventbus.TipsVisibilityEvent;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.utils.AppUiUtils;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.EmptyViewUpdateListener;
import com.belrozo.videobox.view.mm.GestureScrollSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

/**
 * Dialog-style fragment opened through SimpleActivity; the view fields stay null until
 * onCreateView runs.
 */
@NBSInstrumented
public class IMSearchContactsFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.SimpleActivityListener {
    public static final String TAG = "IMSearchContactsFragmentIMSearchView";
    /**
     * Argument key read in onActivityCreated and passed to the result list through setJumpChats;
     * both launchers below store false under it.
     */
    public static final String JUMP_CHATS_KEY = "jumpChats";
    public NBSTraceUnit _nbs_trace;
    public RelativeLayout panelTitleBar;
    public GestureScrollSearchView gestureSearchView;
    public ZMSearchBar searchBar;
    @NonNull
    public Handler handler = new Handler();
    public IMSearchView searchResultList;
    public TextView emptyView;
    public TextView tipsCenterText;
    public View emptyPanel;
    /**
     * Last keyword given to a search; when null or empty, startContactSearch returns at once, and
     * when the title bar is hidden it also decides whether refreshEmptyPanel may show the empty
     * panel.
     */
    @Nullable
    public String searchKeyword;
    public boolean searchPending;
    /**
     * Defaults to false, so the title bar stays hidden unless this is set before
     * onActivityCreated; it also picks what refreshEmptyPanel checks: the live search bar text
     * when true, or the stored keyword when false.
     */
    public boolean showTitleBar;
    public View emptyText;
    /**
     * Changed only by a tips visibility event of type 5; while true, refreshEmptyPanel does
     * nothing and an empty result shows the tips text instead of the empty panel.
     */
    public boolean ibTipsEnabled = false;
    /**
     * Mirrors the type given to the result list; the default 5 matches what onCreateView sets on
     * the list, and only the value 4 turns on the last argument of the search call.
     */
    public int searchType = 5;

    /**
     * Created on the first onResume and kept afterwards, so the same instance is added on every
     * resume and removed in onPause.
     */
    @Nullable
    public ZoomMessengerUI.IZoomMessengerUIListener messengerUIListener;

    /**
     * Built with the fragment; it routes local contact search answers to the result list through
     * the static helper below, and is added and removed alongside the messenger listener.
     */
    @NonNull
    public IMCallbackUI.IIMCallbackUIListener imCallbackUIListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
        @Override
        public void Indicate_LocalSearchContactResponse(String searchKey, List<String> localJids) {
            onLocalSearchContactResponse(IMSearchContactsFragment.this, searchKey, localJids);
        }
    };

    /**
     * Opens this fragment in a SimpleActivity under the given request code, with the jump-chats
     * argument set to false; the trailing 2 is passed through unchanged.
     */
    public static void startSearchFragment(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean(JUMP_CHATS_KEY, false);
        SimpleActivity.show(fragment, IMSearchContactsFragment.class.getName(),
                args, requestCode, 2);
    }

    /**
     * Builds the same arguments and makes the same call as startSearchFragment.
     */
    public static void startSearchFragmentForResult(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean(JUMP_CHATS_KEY, false);
        SimpleActivity.show(fragment, IMSearchContactsFragment.class.getName(),
                args, requestCode, 2);
    }

    private void dismissFragment() {
        dismiss();
    }

    /**
     * A missing result list counts as empty, so this can be asked before the view exists.
     */
    private boolean isSearchViewEmpty() {
        if (this.searchResultList == null) {
            return true;
        }
        return this.searchResultList.isResultEmpty();
    }

    private void updateTitleBarVisibility() {
        if (showTitleBar) {
            panelTitleBar.setVisibility(View.VISIBLE);
        } else {
            panelTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets visibility by comparing the keyword with the list's current filter, then searches.
     * Example: keyword "ann" with filter "an" resets the list and shows it; keyword "ann" equal to
     * the filter with no results hides the list and shows the tips text in tips mode, or the empty
     * panel otherwise.
     */
    private void startContactSearch() {
        ZMLog.d(TAG, "startContactSearch: " + searchKeyword);
        if (TextUtils.isEmpty(this.searchKeyword)) {
            return;
        }

        if (searchResultList == null) {
            return;
        }

        // TextUtils.equals treats two nulls as equal, but the keyword is non-empty here, so a null
        // filter always takes this reset branch.
        if (!TextUtils.equals(searchKeyword, searchResultList.getFilter())) {
            emptyPanel.setVisibility(View.GONE);
            searchResultList.resetSearch();
            this.searchResultList.setVisibility(View.VISIBLE);
        } else if (searchResultList.isResultEmpty()) {
            this.searchResultList.setVisibility(View.GONE);
            if (ibTipsEnabled) {
                tipsCenterText.setVisibility(View.VISIBLE);
                emptyPanel.setVisibility(View.GONE);
            } else {
                tipsCenterText.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.VISIBLE);
            }
        } else {
            this.searchResultList.setVisibility(View.VISIBLE);
            emptyPanel.setVisibility(View.GONE);
        }
        // Runs on every branch, even when the keyword matches the current filter; with the default
        // type 5 the last argument is false.
        this.searchResultList.search(searchKeyword, true,
                searchType == 4);
    }

    /**
     * The panel shows only when the list is empty and something has been typed. Example with the
     * title bar shown and no results: bar text "  " trims to length 0, so the panel is hidden; "
     * bo " trims to "bo", so it shows.
     */
    private void refreshEmptyPanel() {
        // In tips mode the tips text stands for the empty state, so the panel keeps its current
        // visibility.
        if (ibTipsEnabled) {
            return;
        }

        boolean showEmpty = searchResultList.isResultEmpty();
        if (showTitleBar) {
            showEmpty &= searchBar.getText().trim().length() != 0;
        } else {
            showEmpty &= !TextUtils.isEmpty(this.searchKeyword);
        }
        emptyPanel.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    private void showDisconnectedToast() {
        // getActivity returns null once the fragment is detached, and the toast is then skipped.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, R.string.zm_msg_disconnected_try_again,
                Toast.LENGTH_SHORT).show();
    }

    private void hideKeyboard() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(context, this.searchBar.getEditText());
    }

    /**
     * Closes the soft keyboard over the fragment's view while still attached, then ends through
     * finishFragment with 0 instead of plain dialog dismissal.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        }
        finishFragment(0);
    }

    @Override
    public void onStart() {
        // The instrumentation session calls bracket super.onStart so the measured span covers the
        // framework work; the same pattern wraps onCreate, onCreateView and onResume.
        NBSFragmentSession.getInstance().fragmentSessionStarted(IMSearchContactsFragment.class.getName(), "com.belrozo.videobox.fragment.au", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(IMSearchContactsFragment.class.getName(), "com.belrozo.videobox.fragment.au");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super so the layout resizes above the keyboard and the keyboard is asked to
        // open while this screen shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        super.onActivityCreated(savedInstanceState);

        ZmStatusBarUtils.renderStatueBar(getActivity(), !AppUiUtils.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        // onCreateView has already run by now, so the result list exists when read here; missing
        // arguments leave its jump-chats setting untouched.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean isJumpChats = arguments.getBoolean(JUMP_CHATS_KEY);

            if (searchResultList != null) {
                searchResultList.setJumpChats(isJumpChats);
            }
        }

        if (searchResultList != null) {
            // Replaces the footer type 1 set in onCreateView, so after activity creation the list
            // uses footer type 0.
            searchResultList.setFooterType(0);
        }

        updateTitleBarVisibility();
    }

    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Only the back button is handled; other clicks pass between the instrumentation enter and
        // exit calls with no effect.
        if (id == R.id.btnBack) {
            dismissFragment();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(IMSearchContactsFragment.class.getName(), this);
        // Removing both listeners here stops callbacks from reaching the result list while the
        // fragment is not in the foreground.
        if (messengerUIListener != null) {
            ZoomMessengerUI.getInstance().removeListener(messengerUIListener);
        }
        IMCallbackUI.getInstance().removeListener(imCallbackUIListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(IMSearchContactsFragment.class.getName(), "com.belrozo.videobox.fragment.au");
        super.onResume();

        // Creating the listener lazily keeps a single instance, so addListener and removeListener
        // get the same object across pause and resume cycles.
        if (messengerUIListener == null) {
            messengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public void Indicate_BuddyPresenceChanged(String jid) {
                    IMSearchContactsFragment.this.onBuddyInfoChanged(jid);
                }

                @Override
                public void Indicate_GetContactsPresence(List<String> onlineBuddies, List<String> offlineBuddies) {
                    IMSearchContactsFragment.this.onContactsPresenceChanged(onlineBuddies, offlineBuddies);
                }

                @Override
                public void Indicate_OnlineBuddies(List<String> onlineJids) {
                    IMSearchContactsFragment.this.onOnlineBuddies(onlineJids);
                }

                @Override
                public void indicate_BuddyBlockedByIB(List<String> blockedJids) {
                    IMSearchContactsFragment.this.onBuddyBlockedByIB(blockedJids);
                }

                @Override
                public void onConfirm_MessageSent(String sessionId, String messageId, int result) {
                    IMSearchContactsFragment.this.onMessageSent(sessionId, messageId);
                }

                @Override
                public void onIndicateBuddyListUpdated() {
                    IMSearchContactsFragment.this.onBuddyListUpdated();
                }

                @Override
                public void onIndicateInfoUpdatedWithJID(String jid) {
                    IMSearchContactsFragment.this.onBuddyInfoChanged(jid);
                }

                @Override
                public boolean onIndicateMessageReceived(String sessionId, String senderJid, String messageId) {
                    // onMessageReceived always returns false, and that value goes back to the
                    // messenger as this callback's result.
                    return IMSearchContactsFragment.this.onMessageReceived(sessionId, messageId);
                }

                @Override
                public void onNotify_ChatSessionListUpdate() {
                    IMSearchContactsFragment.this.onChatSessionListUpdated();
                }

                @Override
                public void onRemoveBuddy(String jid, int result) {
                    IMSearchContactsFragment.this.onBuddyRemoved();
                }

                @Override
                public void onSearchBuddyByKey(String key, int result) {
                    // The key from a buddy search is applied as the list's filter, and the empty
                    // panel is then recomputed.
                    IMSearchContactsFragment.this.filterSearchResults(key);
                }

                @Override
                public void onSearchBuddyPicDownloaded(String jid) {
                    IMSearchContactsFragment.this.onBuddyPicDownloaded(jid);
                }
            };
        }
        ZoomMessengerUI.getInstance().addListener(messengerUIListener);
        IMCallbackUI.getInstance().addListener(imCallbackUIListener);
        NBSFragmentSession.fragmentSessionResumeEnd(IMSearchContactsFragment.class.getName(), "com.belrozo.videobox.fragment.au");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * These three answer the SimpleActivityListener queries with false: no own back-press
     * handling, no overlay and no activity search; the keyboard callbacks below do nothing.
     */
    @Override
    public final boolean isHandleBackPressed() {
        return false;
    }

    @Override
    public final boolean isOverlayShown() {
        return false;
    }

    @Override
    public final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    /**
     * These forwarding methods use the result list without a null check, so they rely on
     * onCreateView having set it; the messenger listener that calls them is registered in
     * onResume, after that.
     */
    public final void onBuddyListUpdated() {
        this.searchResultList.onBuddyListUpdated();
    }

    public final void onBuddyRemoved() {
        this.searchResultList.onRemoveBuddy();
    }

    public final void onChatSessionListUpdated() {
        this.searchResultList.onChatSessionListUpdate();
    }

    /**
     * Unlike the other forwards, this also recomputes the empty panel, because a new filter can
     * change whether results exist.
     */
    public final void filterSearchResults(String filter) {
        this.searchResultList.onSearchBuddyByKey(filter);
        refreshEmptyPanel();
    }

    /**
     * Stores the keyword and searches at once; a null or empty value is stored but starts no
     * search.
     */
    public final void applySearchKeyword(@Nullable String newText) {
        this.searchKeyword = newText;
        startContactSearch();
    }

    private void onLocalContactsResponse(String searchKey, List<String> localJids) {
        ZMLog.d(TAG, "Indicate_LocalSearchContactResponse: ");
        if (searchResultList != null) {
            searchResultList.onLocalSearchResponse(searchKey, localJids);
        }
    }

    public final void onBuddyPicDownloaded(String jid) {
        this.searchResultList.updateBuddyItem(jid);
    }

    public final void onBuddyInfoChanged(String jid) {
        this.searchResultList.updateBuddyItem(jid);
    }

    public final boolean onMessageReceived(String sessionId, String messageId) {
        this.searchResultList.onIndicateMessageReceived(sessionId, messageId);
        return false;
    }

    public final void onMessageSent(String sessionId, String messageId) {
        this.searchResultList.onConfirmMessageSent(sessionId, messageId);
    }

    public final void onBuddyBlockedByIB(List<String> blockedJids) {
        this.searchResultList.onBuddyBlockedByIB(blockedJids);
    }

    /**
     * A null list is ignored. Example: 11 jids exceed the limit of 10 and trigger one full
     * refresh, while 10 jids produce ten single-item updates.
     */
    public final void onOnlineBuddies(@Nullable List<String> candidateJids) {
        if (candidateJids != null) {
            // Many changes at once: refresh the whole list instead of single items
            if (candidateJids.size() > 10) {
                searchResultList.refreshAllItems();
            } else {
                for (String jid : candidateJids) {
                    searchResultList.updateBuddyItem(jid);
                }
            }
        }
    }

    public final void onContactsPresenceChanged(@Nullable List<String> onlineBuddies, @Nullable List<String> offlineBuddies) {
        // Both lists are merged first, so the limit applies to their combined size: 6 online plus
        // 5 offline gives 11 and a full refresh, and a jid in both lists is counted and updated
        // twice.
        List<String> buddies = new ArrayList<>();
        if (onlineBuddies != null) {
            buddies.addAll(onlineBuddies);
        }

        if (offlineBuddies != null) {
            buddies.addAll(offlineBuddies);
        }
        if (buddies.size() > 10) {
            searchResultList.refreshAllItems();
        } else {
            for (String jid : buddies) {
                searchResultList.updateBuddyItem(jid);
            }
        }
    }

    public final void setSearchType(int type) {
        // With no result list the call returns before storing, so searchType keeps its old value
        // until the view exists.
        if (searchResultList == null) {
            return;
        }
        this.searchType = type;
        searchResultList.setSearchType(type);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(IMSearchContactsFragment.class.getName(), "com.belrozo.videobox.fragment.au", container);
        View view = inflater.inflate(R.layout.zm_im_search_contact, container, false);
        panelTitleBar = view.findViewById(R.id.panelTitleBar);
        searchBar = view.findViewById(R.id.panelSearchBar);
        tipsCenterText = view.findViewById(R.id.txtIBTipsCenter);

        searchResultList = view.findViewById(R.id.searchResultListView);
        // Footer type 1 and search type 5 are set here; onActivityCreated later changes the footer
        // to 0.
        searchResultList.setFooterType(1);
        emptyView = view.findViewById(R.id.txtEmptyView);
        // The list manages this empty text view itself, apart from emptyPanel, which this fragment
        // toggles.
        searchResultList.setEmptyView(emptyView);
        searchResultList.setSearchType(5);

        emptyPanel = view.findViewById(R.id.panelEmptyView);
        emptyText = view.findViewById(R.id.txtEmpty);


        view.findViewById(R.id.btnBack).setOnClickListener(this);
        searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {

            @Override
            public void onClearSearch() {

            }

            @Override
            public void onSearchBarFocused() {

            }

            @Override
            public void onSearchBarClosed() {

            }

            @Override
            public void afterTextChanged(@NonNull Editable editable) {

            }

            @Override
            public boolean onEditorAction(TextView v, int actionId) {
                // Only the keyboard search action starts a search, on trimmed text, so "  ann "
                // searches "ann"; false is returned for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchBar.getText().trim();
                    startContactSearch();
                }
                return false;
            }

        });

        // The list reports empty-state changes through this callback, which recomputes the panel
        // whatever flag is passed.
        searchResultList.setUpdateEmptyViewListener(new EmptyViewUpdateListener() {

            @Override
            public void onUpdateEmptyView(boolean z) {
                refreshEmptyPanel();
            }
        });
        // The isRegistered check keeps a re-created view from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(IMSearchContactsFragment.class.getName(), "com.belrozo.videobox.fragment.au");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregistering along with the view keeps events from reaching tipsCenterText after the
        // view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(IMSearchContactsFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(IMSearchContactsFragment.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, IMSearchContactsFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TipsVisibilityEvent tipsVisibilityEvent) {
        // Events that arrive while the fragment is not added are skipped, and only type 5 events
        // change tips mode.
        if (!isAdded()) {
            return;
        }
        if (tipsVisibilityEvent == null) {
            return;
        }
        if (tipsVisibilityEvent.type == 5) {
            this.ibTipsEnabled = tipsVisibilityEvent.visible;
            // emptyPanel is not touched here; it keeps its visibility until startContactSearch or
            // refreshEmptyPanel next changes it.
            tipsCenterText.setVisibility(ibTipsEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The static helpers below take the fragment as an argument and reach its private methods and
     * fields for the caller.
     */
    public static void triggerContactSearch(IMSearchContactsFragment instance) {
        instance.startContactSearch();
    }

    public static ZMSearchBar getSearchBar(IMSearchContactsFragment instance) {
        return instance.searchBar;
    }

    /**
     * Logs and forwards the local search answer to the result list; if the list does not exist
     * yet, the answer is dropped.
     */
    public static void onLocalSearchContactResponse(IMSearchContactsFragment instance, String searchKey, List localJids) {
        ZMLog.d(TAG, "Indicate_LocalSearchContactResponse: ");
        if (instance.searchResultList != null) {
            instance.searchResultList.onLocalSearchResponse(searchKey, localJids);
        }
    }

    /**
     * Stores the keyword without searching, unlike applySearchKeyword, and returns the same value
     * to the caller.
     */
    public static String setSearchKeyword(IMSearchContactsFragment instance, String value) {
        instance.searchKeyword = value;
        return value;
    }

    public static void updateEmptyPanel(IMSearchContactsFragment instance) {
        instance.refreshEmptyPanel();
    }


}
