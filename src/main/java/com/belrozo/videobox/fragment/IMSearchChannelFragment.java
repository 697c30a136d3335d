/*
 * Runs a full-screen channel search. The user types a keyword and presses the keyboard's search
 * key. The search bar listener passes the trimmed text to setFilterAndUpdate, which stores it and
 * has updateSearchView hand it to the IMSearchView. onCreateView binds the views first;
 * onActivityCreated then applies the jump flag from the arguments and the final footer type.
 * Between onResume and onPause, the fragment listens to the messenger and IM callback hubs and
 * forwards their message, group, buddy-search and contact-search events to the result view, which
 * keeps the empty panel in step with the results and the keyword.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.utils.AppUiUtils;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.EmptyViewUpdateListener;
import com.belrozo.videobox.view.mm.GestureScrollSearchView;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

/**
 * Shown inside SimpleActivity through the two start methods. As the activity's ExtListener it
 * receives back presses, tip-layer touches and search requests, and returns false for all three.
 */
@NBSInstrumented
public class IMSearchChannelFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.ExtListener {
    public static final String SEARCH_FRAGMENT_TAG = "IMSearchChannelFragmentIMSearchView";
    /**
     * Bundle key for a boolean that both start methods write and onActivityCreated reads;
     * getBoolean yields false when the key is absent.
     */
    public static final String JUMP_CHATS_ARG = "jumpChats";

    public NBSTraceUnit _nbs_trace;

    /**
     * Read by onActivityCreated and updateEmptyPanelVisibility; nothing in this class assigns it,
     * so it stays false unless set from outside.
     */
    public boolean showTitleBar;

    public RelativeLayout titleBarPanel;

    public ZMSearchBar searchBar;
    public TextView tipsCenterText;

    public GestureScrollSearchView gestureSearchView;
    public IMSearchView searchResultView;
    public TextView emptyView;

    public View emptyPanel;
    public View emptyText;

    /**
     * Last keyword given to setFilterAndUpdate; null or empty makes updateSearchView return
     * without changing anything.
     */
    @Nullable
    public String searchFilter;

    public boolean hasPendingState;
    public boolean isReady = false;


    /**
     * Created lazily in onResume and kept across pause/resume, so onPause removes the same
     * instance that onResume added.
     */
    @Nullable
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener;

    /**
     * Created with the fragment; registered in onResume and removed in onPause, so contact search
     * responses reach the list only while resumed.
     */
    @NonNull
    public IMCallbackUI.IIMCallbackUIListener imCallbackListener = new IMCallbackUI.SimpleIMCallbackUIListener() {

        @Override
        public final void Indicate_LocalSearchContactResponse(String keyword, List<String> filterjids) {
            applyContactSearchResult(keyword, filterjids);
        }
    };


    private void closeSelf() {
        dismiss();
    }

    /**
     * Closes the soft keyboard while the view still exists, then finishes the fragment; the
     * keyboard step is skipped when no activity is attached.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        }
        finishFragment(0);
    }




    private boolean isSearchViewIdle() {
        return searchResultView == null || searchResultView.isResultEmpty();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super so the keyboard opens with the screen and the window resizes to keep
        // the list above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onActivityCreated(savedInstanceState);
        // Passes true in light mode and false in dark mode, together with the white colour
        // resource.
        boolean statusBarColorFlag = !AppUiUtils.isDarkMode();
        ZmStatusBarUtils.renderStatueBar(getActivity(), statusBarColorFlag, us.zoom.androidlib.R.color.zm_white);
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean jumpChats = arguments.getBoolean(JUMP_CHATS_ARG);
            if (searchResultView != null) {
                searchResultView.setJumpChats(jumpChats);
            }
        }
        if (searchResultView != null) {
            // onCreateView set footer type 1 earlier in the lifecycle; this later call leaves the
            // list with type 0.
            searchResultView.setFooterType(0);
        }
        // Same choice as updateTitleBarVisibility; titleBarPanel is dereferenced without a check,
        // so onCreateView must already have bound it.
        if (showTitleBar) {
            titleBarPanel.setVisibility(View.VISIBLE);
        } else {
            titleBarPanel.setVisibility(View.GONE);
        }
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean(JUMP_CHATS_ARG, false);
        SimpleActivity.show(fragment, IMSearchChannelFragment.class.getName(),
                args, requestCode, 2);
    }

    /**
     * Same as startForResult except the jump flag is true; both launch SimpleActivity hosting this
     * class by name.
     */
    public static void startForResultWithJump(Fragment fragment, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean(JUMP_CHATS_ARG, true);
        SimpleActivity.show(fragment, IMSearchChannelFragment.class.getName(),
                args, requestCode, 2);
    }

    /**
     * Only the back button is handled. The tracing exit runs after dismiss, so every enter call is
     * matched by an exit call.
     */
    @Override
    public void onClick(@NonNull View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final boolean onTipLayerTouched() {
        return false;
    }

    @Override
    public final boolean onSearchRequested() {
        return false;
    }

    /**
     * Binds views and installs listeners; onActivityCreated and the handle methods rely on the
     * fields set here.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(IMSearchChannelFragment.class.getName(), "com.belrozo.videobox.fragment.at", container);
        View root = inflater.inflate(R.layout.zm_im_search_channel, container, false);

        titleBarPanel = (RelativeLayout) root.findViewById(R.id.panelTitleBar);
        searchBar = (ZMSearchBar) root.findViewById(R.id.panelSearchBar);
        tipsCenterText = (TextView) root.findViewById(R.id.txtIBTipsCenter);
        searchResultView = (IMSearchView) root.findViewById(R.id.searchResultListView);
        searchResultView.setFooterType(1);
        emptyView = (TextView) root.findViewById(R.id.txtEmptyView);
        // The list gets its own empty view; the listener installed below separately toggles
        // emptyPanel.
        searchResultView.setEmptyView(emptyView);
        searchResultView.setSearchType(6);
        emptyPanel = (View) root.findViewById(R.id.panelEmptyView);
        emptyText = (View) root.findViewById(R.id.txtEmpty);

        View backBtn = root.findViewById(R.id.btnBack);
        backBtn.setOnClickListener(this);

        // Only the IME search action starts a search; typing alone does nothing because
        // afterTextChanged is empty.
        searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {

            @Override
            public final boolean onEditorAction(TextView textView, int id) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so " abc " searches "abc"; all-space input becomes empty and
                    // updateSearchView ignores it.
                    String searchFilter = searchBar.getText().trim();
                    setFilterAndUpdate(searchFilter);
                }
                // Returns false for every action, including search.
                return false;
            }

            @Override
            public final void onSearchBarFocused() {

            }

            @Override
            public final void afterTextChanged(@NonNull Editable s) {
            }

            @Override
            public final void onClearSearch() {

            }

            @Override
            public final void onSearchBarCancelled() {

            }
        });

        // Whenever the list reports a change in its empty state, the panel is recomputed from
        // results and keyword; the isEmpty argument itself is not used.
        searchResultView.setUpdateEmptyViewListener(new EmptyViewUpdateListener() {

            @Override
            public final void onUpdateEmptyView(boolean isEmpty) {
                updateEmptyPanelVisibility();
            }
        });

        NBSFragmentSession.fragmentOnCreateViewEnd(IMSearchChannelFragment.class.getName(), "com.belrozo.videobox.fragment.at");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void updateTitleBarVisibility() {
        if (showTitleBar) {
            titleBarPanel.setVisibility(View.VISIBLE);
        } else {
            titleBarPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters both listeners so no events reach the list while paused; messengerListener is
     * kept so onResume can add it again.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(IMSearchChannelFragment.class.getName(), this);
        if (messengerListener != null) {
            ZoomMessengerUI.getInstance().removeListener(messengerListener);
        }
        IMCallbackUI.getInstance().removeListener(imCallbackListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(IMSearchChannelFragment.class.getName(), "com.belrozo.videobox.fragment.at");
        super.onResume();
        // Lazy creation ensures a single instance across resume cycles, so add and remove always
        // match.
        if (messengerListener == null) {
            messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
                @Override
                public final boolean onIndicateMessageReceived(String sessionId, String guid,
                        String messageId) {
                    return handleMessageReceived(sessionId, messageId);
                }

                @Override
                public final void onConfirm_MessageSent(String sessionid, String msgId, int serverResult) {
                    handleMessageSent(sessionid, msgId);
                }

                @Override
                public final void onNotify_MUCGroupInfoUpdatedImpl(String groupID) {
                    handleMucGroupInfoUpdated(groupID);
                }

                @Override
                public final void onGroupAction(int actionType, @NonNull GroupAction gInfo, String userId) {
                    // Only the group info is forwarded; the action type and user id are dropped.
                    handleGroupAction(gInfo);
                }

                @Override
                public final void onSearchBuddyByKey(String keyWord, int groupTotalCount) {
                    handleSearchBuddyByKey(keyWord);
                }
            };
        }
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        IMCallbackUI.getInstance().addListener(imCallbackListener);
        NBSFragmentSession.fragmentSessionResumeEnd(IMSearchChannelFragment.class.getName(), "com.belrozo.videobox.fragment.at");
    }

    /**
     * Returns early on a null or empty filter without touching visibility, so the previous results
     * stay on screen.
     */
    private void updateSearchView() {
        if (TextUtils.isEmpty(searchFilter)) {
            return;
        }

        if (searchResultView == null) {
            return;
        }

        // Example: submitting "abc" for the first time differs from the view's filter, so results
        // are cleared and the list is shown. Submitting "abc" again takes the else branch, which
        // picks the list or the empty panel from the current results.
        if (!TextUtils.equals(searchFilter, searchResultView.getFilter())) {
            // filter changed: reset the results and show the list
            emptyPanel.setVisibility(View.GONE);
            searchResultView.clearResults();
            searchResultView.setVisibility(View.VISIBLE);
        } else {
            // same filter: show the list or the empty panel depending on the results
            if (searchResultView.isResultEmpty()) {
                searchResultView.setVisibility(View.GONE);
                emptyPanel.setVisibility(View.VISIBLE);
            } else {
                searchResultView.setVisibility(View.VISIBLE);
                emptyPanel.setVisibility(View.GONE);
            }
        }
        // Runs in both branches, so the view receives the filter even when it is unchanged.
        searchResultView.setFilter(searchFilter, false, true);

    }

    /**
     * Shows the panel only when results are empty and a keyword exists. With the title bar, the
     * keyword is the live search bar text, even if not yet submitted; otherwise it is the
     * submitted filter. Example: empty results and bar text " " trim to length 0, so the panel is
     * hidden.
     */
    private void updateEmptyPanelVisibility() {
        boolean visible = searchResultView.isResultEmpty();
        if (showTitleBar) {
            // The non-short-circuit & evaluates searchBar.getText() even when results are not
            // empty.
            visible = visible & searchBar.getText().trim().length() != 0;
        } else {
            visible = visible & !TextUtils.isEmpty(searchFilter);
        }
        emptyPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public void onKeyboardOpen() {
    }

    private void showDisconnectedToast() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
    }

    private void hideKeyboard() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ZmKeyboardUtils.closeSoftKeyboard(context, searchBar.getEditText());
    }

    /**
     * Public entry point, also used by the search bar listener; null is accepted and leaves the
     * view unchanged.
     */
    public final void setFilterAndUpdate(@Nullable String searchFilter) {
        this.searchFilter = searchFilter;
        updateSearchView();
    }


    /**
     * Only this forwarder checks for a null list; the handle methods below dereference
     * searchResultView directly and rely on onCreateView running before onResume registers the
     * listeners.
     */
    private void applyContactSearchResult(String searchKey, List<String> pbxContacts) {
        if (searchResultView != null) {
            searchResultView.onLocalSearchContactResponse(searchKey, pbxContacts);
        }
    }

    public final void handleMessageSent(String sessionid, String msgId) {
        searchResultView.onConfirmMessageSent(sessionid, msgId);
    }

    /**
     * After the list takes in buddy search results, the empty panel is recomputed because the
     * result count may have changed.
     */
    public final void handleSearchBuddyByKey(final String s) {
        searchResultView.onSearchBuddyByKey(s);
        updateEmptyPanelVisibility();
    }

    public final void handleMucGroupInfoUpdated(final String groupId) {
        searchResultView.onGroupInfoUpdated(groupId);
    }

    /**
     * Always returns false to the messenger listener after forwarding the event.
     */
    public final boolean handleMessageReceived(String sessionid,
            final String msgId) {
        searchResultView.onIndicateMessageReceived(sessionid, msgId);

        return false;
    }

    public final void handleGroupAction(@NonNull GroupAction gInfo) {
        searchResultView.onGroupAction(gInfo);
    }
    /**
     * Tracing starts before super.onCreate and is marked ended after it, so the trace covers the
     * base class's creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(IMSearchChannelFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(IMSearchChannelFragment.class.getName());
    }

    @Override
    public void onStart() {
        // The start hooks wrap super.onStart the same way: the session is marked started before it
        // and ended after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(IMSearchChannelFragment.class.getName(), "com.belrozo.videobox.fragment.at", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(IMSearchChannelFragment.class.getName(), "com.belrozo.videobox.fragment.at");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to tracing before being passed to the base class.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, IMSearchChannelFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
