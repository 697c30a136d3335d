/*
 * Lets the user pick one chat session or contact from a searchable list and hands the choice back
 * to the launching screen as an activity result. The static launch helpers pack options into an
 * argument bundle and start the fragment inside a SimpleActivity. onCreateView copies those
 * options into the list view, and the list view reports a pick through onSelectItem, which builds
 * the result intent and finishes the host activity. The screen switches between a title mode with
 * a dummy search bar and a search mode with the real bar over a dimmed list; focus, keyboard and
 * back callbacks drive the switch and share the keyboardOpen flag. Messenger, IM and contact-cache
 * listeners forward server events to the list view, and most of those refreshes run only while the
 * fragment is resumed.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.AutoStreamConflictChecker;
import com.belrozo.videobox.ptapp.IMCallbackUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.MMSelectSessionAndBuddyListView;

import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * Keyboard, back-press and search-key events from the host activity arrive through
 * SimpleActivityListener, and item picks and "search more" requests arrive from the list view
 * through its listener interface.
 */
@NBSInstrumented
public class MMSelectSessionAndBuddyFragment extends ZMDialogFragment implements View.OnClickListener,
    SimpleActivity.SimpleActivityListener, ABContactsCache.IABContactsCacheListener,
    MMSelectSessionAndBuddyListView.OnSelectSessionAndBuddyListListener {
  /**
   * SELECTED_ITEM and IS_GROUP are extras of the result intent; CONTAIN_*, RESULT_DATA and the two
   * SEARCH_SELECTED_* keys are argument keys written by launchForResultWithNotes and read in
   * onCreateView and onSelectItem.
   */
  public static final String SELECTED_ITEM_TYPE = "selectedItemType";
  public static final String SELECTED_ITEM = "selectedItem";
  public static final String IS_GROUP = "isgroup";
  public static final String CONTAIN_E2E = "containE2E";
  public static final String RESULT_DATA = "resultData";
  public static final String CONTAIN_BLOCK = "containBlock";
  public static final String CONTAIN_MY_NOTES = "containMyNotes";

  public static final String SEARCH_SELECTED_UI_MODE = "searchSelectedUiMode";
  public static final String SEARCH_SELECTED_SESSION_ID = "searchSelectedSessionId";
  public PTUI.IPTUIListener ptUIListener;
  @Nullable
  public String searchText;
  public NBSTraceUnit _nbs_trace;
  private MMSelectSessionAndBuddyListView sessionListView;
  private ZMSearchBar searchBar;
  private ZMSearchBar dummySearchBar;
  private View searchBarDivider;
  private TextView titleView;
  private View panelTitleBar;
  private FrameLayout listContainer;
  private View panelSearchBar;
  private ImageButton backButton;
  private Button cancelButton;

  private TextView emptyTextView;
  private TextView tipsCenterView;
  private View emptyLayout;

  public final String TAG = "MMSelectSessionAndBuddyFragment";

  /**
   * Set by onKeyboardOpen so that a second open event does not repeat the switch to search mode;
   * onKeyboardClosed and onBackPressed clear it.
   */
  private boolean keyboardOpen = false;
  @Nullable
  private Drawable dimmedForeground = null;
  @NonNull
  private Handler uiHandler = new Handler();
  @Nullable
  private WaitingDialog waitingDialog;
  /**
   * Value 1 selects the "search in" title and any other value the "sent by" title in updateTitle;
   * the launch arguments override it.
   */
  private int uiMode = 1;
  @NonNull
  private Runnable clearSearchTask = new Runnable() {
    @Override
    public void run() {
      String keyword = searchBar.getText();
      sessionListView.filter(keyword);
      if ((keyword.length() > 0 && sessionListView.getCount() > 0) || panelTitleBar.getVisibility() == View.VISIBLE) {
        listContainer.setForeground(null);
      } else {
        listContainer.setForeground(dimmedForeground);
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The tracing start and end calls wrap super.onCreate so the recorded timing covers it.
    NBSTraceEngine.startTracingInFragment(MMSelectSessionAndBuddyFragment.class.getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(MMSelectSessionAndBuddyFragment.class.getName());
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(MMSelectSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bw", container);
    // Every view field is bound here, so the methods that touch searchBar or panelSearchBar
    // without a null check depend on this having run.
    View view = inflater.inflate(R.layout.zm_mm_search_select_session, container, false);
    titleView = (TextView) view.findViewById(R.id.txtTitle);
    sessionListView = (MMSelectSessionAndBuddyListView) view.findViewById(R.id.sessionsListView);
    searchBar = (ZMSearchBar) view.findViewById(R.id.searchBar);
    dummySearchBar = (ZMSearchBar) view.findViewById(R.id.edtSearchDummy);
    searchBarDivider = view.findViewById(R.id.searchBarDivideLine);
    panelTitleBar = view.findViewById(R.id.panelTitleBar);
    listContainer = (FrameLayout) view.findViewById(R.id.listContainer);
    panelSearchBar = view.findViewById(R.id.panelSearchBar);
    backButton = (ImageButton) view.findViewById(R.id.btnBack);
    cancelButton = (Button) view.findViewById(R.id.btnCancel);
    emptyLayout = view.findViewById(R.id.emptyLinear);
    tipsCenterView = (TextView) view.findViewById(R.id.txtIBTipsCenter);
    emptyTextView = (TextView) view.findViewById(R.id.txtEmptyView);
    sessionListView.setParentFragment(this);
    sessionListView.setOnSelectSessionAndBuddyListListener(this);
    // The list view shows emptyLayout itself when it has no rows; the barrier listener below
    // decides which text inside that layout is visible.
    sessionListView.setEmptyView(emptyLayout);
    backButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    sessionListView.setOnInformationBarriesListener(new MMSelectSessionAndBuddyListView.OnInformationBarriesListener() {
      @Override
      public void onInformationBarries(boolean infoBarries) {
        // When the list reports an information barrier, the tips text replaces the normal empty
        // text. Exactly one of the two is visible at any time.
        if (infoBarries) {
          emptyTextView.setVisibility(View.GONE);
          tipsCenterView.setVisibility(View.VISIBLE);
        } else {
          emptyTextView.setVisibility(View.VISIBLE);
          tipsCenterView.setVisibility(View.GONE);
        }
      }
    });
    searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {
      @Override
      public void onClearSearch() {

      }

      @Override
      public void afterTextChanged(@NonNull Editable s) {
        // Each keystroke cancels the pending filter and posts it again. Typing "abc" quickly
        // therefore filters once, 300 ms after the "c". Clearing the field filters at once,
        // because the delay is 0.
        uiHandler.removeCallbacks(clearSearchTask);
        uiHandler.postDelayed(clearSearchTask, s.length() == 0 ? 0 : 300);
      }

      @Override
      public boolean onEditorAction(TextView v, int actionId) {
        // Returning true consumes the editor action, so the keyboard only closes and nothing else
        // reacts to the action key.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar);
        return true;
      }

      @Override
      public void onSearchStart() {

      }

      @Override
      public void onSearchEnd() {

      }
    });
    // Puts the screen into title mode. searchBar is already bound here, so the null guard inside
    // onKeyboardClosed does not stop it.
    onKeyboardClosed();
    // These listeners are removed in onDestroy, not in onDestroyView, so callbacks can still reach
    // the fragment between those two events.
    ZoomMessengerUI.getInstance().addListener(messengerListener);
    IMCallbackUI.getInstance().addListener(imListener);

    Resources res = getResources();
    dimmedForeground = new ColorDrawable(res.getColor(R.color.zm_dimmed_forground));

    // Without a messenger the dummy bar is hidden, and its focus can then no longer trigger search
    // mode.
    if (!PTApp.getInstance().hasZoomMessenger()) {
      dummySearchBar.setVisibility(View.GONE);
      searchBarDivider.setVisibility(View.GONE);
    }

    Bundle args = getArguments();
    // With no arguments, the list keeps its own defaults and uiMode stays 1.
    if (args != null) {
      uiMode = args.getInt(SEARCH_SELECTED_UI_MODE, 1);
      sessionListView.setContainsE2E(args.getBoolean(CONTAIN_E2E));
      sessionListView.setContainsBlock(args.getBoolean(CONTAIN_BLOCK));
      sessionListView.setmContainMyNotes(args.getBoolean(CONTAIN_MY_NOTES));
      // Uses the same key and default as the uiMode field, so the title and the list's mode agree.
      sessionListView.setUIMode(args.getInt(SEARCH_SELECTED_UI_MODE, 1));
      sessionListView.setSelectedType(args.getString(SEARCH_SELECTED_SESSION_ID));
    }


    // The 500 ms delay lets the keyboard appear before the layout changes. The check then runs
    // again, because focus may have moved or the fragment may have left the resumed state during
    // the wait.
    dummySearchBar.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (isAdded() && isResumed() && ((EditText) v).hasFocus()) {
                onKeyboardOpen();
              }
            }
          }, 500);
        }
      }
    });

    NBSFragmentSession.fragmentOnCreateViewEnd(MMSelectSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bw");
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Closes the keyboard through searchBar, which is bound in onCreateView.
    ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar.getEditText());
    ZoomMessengerUI.getInstance().removeListener(messengerListener);
    IMCallbackUI.getInstance().removeListener(imListener);
  }

  @Override
  public void onKeyboardClosed() {
    // The host activity can call this before onCreateView has bound the views; the guard makes
    // that call a no-op.
    if(searchBar==null){
      return;
    }
    keyboardOpen = false;
    // Title mode returns only when there is nothing to keep. Example: with "ann" typed and 2 rows,
    // closing the keyboard leaves the results in search mode; with "ann" and 0 rows, the bar is
    // cleared and title mode comes back.
    if (searchBar.getText().length() == 0 || sessionListView.getCount() == 0) {
      dummySearchBar.setVisibility(View.VISIBLE);
      searchBarDivider.setVisibility(View.VISIBLE);
      panelSearchBar.setVisibility(View.INVISIBLE);
      listContainer.setForeground(null);
      panelTitleBar.setVisibility(View.VISIBLE);
      searchBar.setText("");
    }
    // Posted so that the relayout happens after the visibility changes and the keyboard resize
    // have been applied.
    sessionListView.post(new Runnable() {
      @Override
      public void run() {
        sessionListView.requestLayout();
      }
    });
  }

  @Override
  public boolean onTouchOutside() {
    return false;
  }

  @Override
  public void onKeyboardOpen() {
    // Either early return leaves keyboardOpen unchanged, so a later open event can still switch
    // modes.
    if (getView() == null) {
      return;
    }
    if (keyboardOpen) {
      return;
    }
    keyboardOpen = true;
    // Only focus on the dummy bar triggers search mode. Focus then moves to the real bar, so
    // keyboard events from the real bar do not repeat the switch.
    if (dummySearchBar.hasFocus()) {
      dummySearchBar.setVisibility(View.GONE);
      searchBarDivider.setVisibility(View.GONE);
      panelTitleBar.setVisibility(View.GONE);
      panelSearchBar.setVisibility(View.VISIBLE);
      // need this to dim other components
      listContainer.setForeground(dimmedForeground);
      searchBar.requestFocus();
    }
  }

  @Override
  public boolean onSearchRequested() {
    // Moves focus to the real bar and opens the keyboard; returning true marks the search request
    // as handled.
    searchBar.getEditText().requestFocus();
    ZmKeyboardUtils.openSoftKeyboard(getActivity(), searchBar.getEditText());
    return true;
  }

  @Override
  public void dismiss() {
    // The fragment fills a SimpleActivity, so closing it means finishing that activity rather than
    // dismissing a dialog.
    Activity activity = getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  @Override
  public void onSelectItem(String selectedItem, boolean isGroup) {
    // The intent carries the picked id and whether it is a group. If the caller's RESULT_DATA
    // bundle reuses one of these keys, its value overwrites the pick, because putExtras runs last.
    Intent intent = new Intent();
    intent.putExtra(SELECTED_ITEM, selectedItem);
    intent.putExtra(IS_GROUP, isGroup);
    Bundle bundle = getArguments();
    if (bundle != null) {
      bundle = bundle.getBundle(RESULT_DATA);
      if (bundle != null) {
        intent.putExtras(bundle);
      }
    }
    Activity activity = getActivity();
    // Without an activity no result is set, and the dismiss that follows does nothing either.
    if (activity != null) {
      activity.setResult(Activity.RESULT_OK, intent);
    }
    dismiss();
  }

  @Override
  public void onClick(View v) {
    // The instrumentation enter and exit calls bracket the click handling; both branches run
    // between them.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    if (v == backButton) {
      ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar.getEditText());
      dismiss();
    } else if (v == cancelButton) {
      // Cancel only empties the search text and closes the keyboard; the mode switch itself is
      // left to the keyboard and back callbacks.
      clearSearch();
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Performs the same steps as the back-button branch of onClick: the keyboard closes before the
   * activity finishes.
   */
  private void onClickBack() {
    ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar.getEditText());
    dismiss();
  }

  private void clearSearch() {
    searchBar.setText("");
    ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar.getEditText());
  }

  /**
   * Passes the value to the list's onGroupInfoUpdated; the null check makes it a no-op before the
   * list is bound.
   */
  private void applySearchFilter(@Nullable String filter) {
    if (sessionListView != null) {
      sessionListView.onGroupInfoUpdated(filter);
    }
  }

  /**
   * The checks run in order: an activity must exist, a data network is required (a toast is shown
   * otherwise), and a messenger must exist. Only then does the method either show the
   * stream-conflict message or attempt sign-on.
   */
  private void reconnectMessenger() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (!ZmNetworkUtils.hasDataNetwork(activity)) {
      Toast.makeText(activity, R.string.zm_alert_network_disconnected, Toast.LENGTH_LONG).show();
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    if (zoomMessenger.isStreamConflict()) {
      AutoStreamConflictChecker.getInstance().showStreamConflictMessage(getActivity());
    } else {
      zoomMessenger.trySignon();
    }
  }

  /**
   * Installs the same delayed focus check that onCreateView attaches to the dummy bar.
   */
  private void attachFocusListener() {
    dummySearchBar.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              if (isAdded() && isResumed() && ((EditText) v).hasFocus()) {
                onKeyboardOpen();
              }
            }
          }, 500);
        }
      }
    });
  }

  private void refreshSessionListSafe() {
    // Rebuilds the list items before notifying the adapter; events that arrive while the fragment
    // is not resumed are skipped.
    if (sessionListView != null && isResumed()) {
      sessionListView.reloadAllItems();
      sessionListView.notifyDataSetChanged();
    }
  }

  private void refreshSessionList() {
    if (sessionListView != null && isResumed()) {
      sessionListView.reloadAllItems();
      sessionListView.notifyDataSetChanged();
    }
  }


  private void updateTitle() {
    // Statuses -1, 0 and 1 show the mode title, status 2 shows "connecting", and any other status
    // leaves the title unchanged. Example: uiMode 2 with status 0 shows the "sent by" label.
    switch (ZoomMessengerUI.getInstance().getConnectionStatus()) {
      case -1:
      case 0:
      case 1:
        if (titleView != null) {
          titleView.setText(uiMode == 1 ? R.string.zm_lbl_filters_search_in_212356
                  : R.string.zm_lbl_filters_sent_by_212356);
        }
        break;
      case 2:
        if (titleView != null) {
          titleView.setText(R.string.zm_mm_title_chats_connecting);
        }
        break;
      default:
        break;
    }
    if(titleView!=null) {
      // The title text can change width, so the parent lays out again.
      titleView.getParent().requestLayout();
    }
  }

  private void onNetworkChanged() {
    FragmentActivity activity = getActivity();
    // Refreshes the title only when a data network exists and the fragment is resumed.
    if (ZmNetworkUtils.hasDataNetwork(activity) && isResumed()) {
      updateTitle();
    }
  }

  private void onMessengerReady() {
    if (PTApp.getInstance().getZoomMessenger() != null && isResumed()) {
      updateTitle();
      if (sessionListView != null) {
        sessionListView.notifyDataSetChanged();
      }
    }
  }

  private void onSearchBuddyResult(@Nullable String searchKey) {
    // Both sides are normalized the way doSearchMore builds its key (trimmed, lower-cased in the
    // default locale), so only a reply to the current query closes the waiting dialog. Replies to
    // older queries still reach the list.
    if (ZmStringUtils.isSameString(searchBar.getText().trim().toLowerCase(ZmLocaleUtils.getLocalDefault()), searchKey)) {
      //dismiss waiting dialog
      FragmentManager fm = getFragmentManager();
      if (fm != null) {
        // Looking the dialog up by its tag also finds it when the waitingDialog field does not
        // point to it.
        ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (dialog != null) {
          dialog.dismissAllowingStateLoss();
        } else {
          if (waitingDialog != null) {
            try {
              waitingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
            }
          }
        }
        // Clearing the field lets showWaitingDialog show a new dialog for the next search.
        waitingDialog = null;
      }
    }
    if (sessionListView != null) {
      sessionListView.onSearchBuddyByKey(searchKey);
    }
  }

  private void onBuddyPresenceChanged(String jid) {
    if (sessionListView != null) {
      sessionListView.onBuddyInfoUpdate(jid);
    }
  }

  private void onGroupActionChanged(@Nullable GroupAction groupAction) {
    // A null action is ignored before the list is touched.
    if (groupAction == null) {
      return;
    }
    sessionListView.onGroupAction(groupAction);
  }

  private void onContactsLookupResult(String keyword, List<String> list) {
    if (sessionListView != null) {
      // Once the local lookup yields rows, the dimming is removed so the results can be read.
      sessionListView.onLocalSearchContactResponse(keyword, list);
      if (sessionListView.getCount() > 0) {
        listContainer.setForeground(null);
      }
    }
  }

  @Override
  public void onUriReceived(Uri uri) {

  }

  @Override
  public void onStart() {
    // The session start call comes before super.onStart and the end call after it, so the traced
    // interval covers the whole method.
    NBSFragmentSession.getInstance().fragmentSessionStarted(MMSelectSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bw", this);
    super.onStart();
    if (sessionListView != null) {
      sessionListView.onParentFragmentStart();
    }
    NBSFragmentSession.fragmentStartEnd(MMSelectSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bw");
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(MMSelectSessionAndBuddyFragment.class.getName(), this);
    super.onPause();
    ZmKeyboardUtils.closeSoftKeyboard(getActivity(), searchBar.getEditText());
    // Paired with addListener in onResume, so contact-cache updates reach this fragment only while
    // it is resumed.
    ABContactsCache.getInstance().removeListener(this);
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(MMSelectSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bw");
    super.onResume();
    if (sessionListView != null) {
      sessionListView.onParentFragmentResume();
    }
    // The title is refreshed on every resume, so connection changes missed while paused still
    // show.
    updateTitle();
    // The listener is added before the reload starts, so the resulting onContactsCacheUpdated
    // callback is received.
    ABContactsCache.getInstance().addListener(this);
    if (ABContactsCache.getInstance().needReloadAll()) {
      ABContactsCache.getInstance().reloadAllContacts();
    }
    NBSFragmentSession.fragmentSessionResumeEnd(MMSelectSessionAndBuddyFragment.class.getName(), "com.belrozo.videobox.fragment.bw");
  }

  @Override
  public void onContactsCacheUpdated() {
    // Unlike the messenger refreshes there is no resumed check here; the cache listener is only
    // registered between onResume and onPause.
    if (sessionListView != null) {
      sessionListView.reloadAllItems();
      sessionListView.notifyDataSetChanged();
    }
  }

  public static void launchForResult(Fragment fragment, Bundle resultBundle, boolean containE2e,
      boolean containBlock, int requestCode, int uiMode, @Nullable String sessionId) {
    // Passes true for containMyNotes.
    launchForResultWithNotes(fragment, resultBundle, containE2e, containBlock, true, requestCode, uiMode, sessionId);
  }

  public static void launchForResultWithNotes(Fragment fragment,
      @Nullable Bundle resultBundle,
      boolean containE2e,
      boolean containBlock,
      boolean containMyNotes,
      int requestCode,
      int uiMode,
      @Nullable String sessionId) {

    // RESULT_DATA is stored only when non-null; onSelectItem copies that bundle back into the
    // result intent, so the caller gets its own context back with the pick.
    Bundle args = new Bundle();
    if (resultBundle != null) {
      args.putBundle(RESULT_DATA, resultBundle);
    }
    args.putBoolean(CONTAIN_E2E, containE2e);
    args.putBoolean(CONTAIN_BLOCK, containBlock);
    args.putBoolean(CONTAIN_MY_NOTES, containMyNotes);
    args.putInt(SEARCH_SELECTED_UI_MODE, uiMode);
    args.putString(SEARCH_SELECTED_SESSION_ID, sessionId);
    SimpleActivity.showForResult(fragment,
        MMSelectSessionAndBuddyFragment.class.getName(), args, requestCode,
        SimpleActivity.ANIM_SLIDE, false, 1);
  }

  @NonNull
  private ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {

    @Override
    public void onNotify_ChatSessionListUpdate() {
      refreshSessionListOf(MMSelectSessionAndBuddyFragment.this);
    }

    @Override
    public void onConnectReturn(int ret) {
      onMessengerConnectedOf(MMSelectSessionAndBuddyFragment.this);
    }

    @Override
    public void onIndicateBuddyListUpdated() {
      refreshSessionListStatic(MMSelectSessionAndBuddyFragment.this);
    }

    @Override
    public void onBeginConnect() {
      onConnectionBeginOf(MMSelectSessionAndBuddyFragment.this);
    }

    @Override
    public void onSearchBuddyByKey(String key, int totalCount) {
      onSearchBuddyResultOf(MMSelectSessionAndBuddyFragment.this, key);
    }

    @Override
    public void Indicate_BuddyPresenceChanged(String jid) {
      onBuddyPresenceChangedOf(MMSelectSessionAndBuddyFragment.this, jid);
    }

    @Override
    public void onNotify_MUCGroupInfoUpdatedImpl(String groupJid) {
      applySearchFilterOf(MMSelectSessionAndBuddyFragment.this, groupJid);
    }

    @Override
    public void onGroupAction(int actionResult, GroupAction groupAction, String errorMsg) {
      onGroupActionChangedOf(MMSelectSessionAndBuddyFragment.this, groupAction);
    }

    @Override
    public void onIndicateInfoUpdatedWithJID(String jid) {
      onBuddyPresenceChangedOf(MMSelectSessionAndBuddyFragment.this, jid);
    }

  };

  @NonNull
  private IMCallbackUI.IIMCallbackUIListener imListener = new IMCallbackUI.SimpleIMCallbackUIListener() {
    @Override
    public void Indicate_LocalSearchContactResponse(String reqId, List<String> contacts) {
      onContactsLookupResultOf(MMSelectSessionAndBuddyFragment.this, reqId, contacts);
    }
  };

  /**
   * The static helpers below repeat the private instance handlers, taking the fragment as a
   * parameter.
   */
  public static void refreshSessionListOf(MMSelectSessionAndBuddyFragment fragment) {
    if (fragment.sessionListView != null && fragment.isResumed()) {
      fragment.sessionListView.reloadAllItems();
      fragment.sessionListView.notifyDataSetChanged();
    }

  }

  public static void applySearchFilterOf(MMSelectSessionAndBuddyFragment fragment, @Nullable String filter) {
    if (fragment.sessionListView != null) {
      fragment.sessionListView.onGroupInfoUpdated(filter);
    }
  }

  public static void onMessengerConnectedOf(MMSelectSessionAndBuddyFragment fragment) {
    // Runs only when a messenger exists and the fragment is resumed; it refreshes the title and
    // the rows without reloading items.
    if (PTApp.getInstance().getZoomMessenger() != null && fragment.isResumed()) {
      fragment.updateTitle();
      if (fragment.sessionListView != null) {
        fragment.sessionListView.notifyDataSetChanged();
      }
    }
  }

  public static void refreshSessionListStatic(MMSelectSessionAndBuddyFragment fragment) {
    if (fragment.sessionListView != null && fragment.isResumed()) {
      fragment.sessionListView.reloadAllItems();
      fragment.sessionListView.notifyDataSetChanged();
    }
  }

  public static void onConnectionBeginOf(MMSelectSessionAndBuddyFragment fragment) {
    FragmentActivity activity = fragment.getActivity();
    // Refreshes the title only when a data network exists and the fragment is resumed.
    if (ZmNetworkUtils.hasDataNetwork(activity) && fragment.isResumed()) {
      fragment.updateTitle();
    }
  }

  public static void onSearchBuddyResultOf(MMSelectSessionAndBuddyFragment fragment, @Nullable String searchKey) {
    // The same current-query match and dialog dismissal as onSearchBuddyResult. The list is told
    // about every reply, whether or not it matches.
    if (ZmStringUtils.isSameString(fragment.searchBar.getText().trim().toLowerCase(ZmLocaleUtils.getLocalDefault()), searchKey)) {
      //dismiss waiting dialog
      FragmentManager fm = fragment.getFragmentManager();
      if (fm != null) {
        ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
        if (dialog != null) {
          dialog.dismissAllowingStateLoss();
        } else {
          if (fragment.waitingDialog != null) {
            try {
              fragment.waitingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
            }
          }
        }
        fragment.waitingDialog = null;
      }
    }
    if (fragment.sessionListView != null) {
      fragment.sessionListView.onSearchBuddyByKey(searchKey);
    }

  }

  public static void onBuddyPresenceChangedOf(MMSelectSessionAndBuddyFragment fragment, String jid) {
    if (fragment.sessionListView != null) {
      fragment.sessionListView.onBuddyInfoUpdate(jid);
    }
  }

  public static void onGroupActionChangedOf(MMSelectSessionAndBuddyFragment fragment, @Nullable GroupAction groupAction) {
    if (groupAction == null) {
      return;
    }
    fragment.sessionListView.onGroupAction(groupAction);
  }

  public static void onContactsLookupResultOf(MMSelectSessionAndBuddyFragment fragment, String keyword, List<String> list) {
    if (fragment.sessionListView != null) {
      fragment.sessionListView.onLocalSearchContactResponse(keyword, list);
      if (fragment.sessionListView.getCount() > 0) {
        // Removes the dimming as soon as the lookup leaves at least one row.
        fragment.listContainer.setForeground(null);
      }
    }
  }

  private void showWaitingDialog() {
    FragmentManager fm = getFragmentManager();
    // Shows at most one dialog at a time. The "WaitingDialog" tag is the one the dismiss paths
    // search for, and the dialog can be cancelled by the user.
    if (fm != null && waitingDialog == null) {
      waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
      waitingDialog.setCancelable(true);
      waitingDialog.show(fm, "WaitingDialog");
    }
  }

  private void dismissWaitingDialog() {
    FragmentManager fm = getFragmentManager();
    if (fm != null) {
      // The tag lookup comes first, and the field is the fallback; in both cases the field is
      // cleared afterwards.
      ZMDialogFragment dialog = (ZMDialogFragment) fm.findFragmentByTag("WaitingDialog");
      if (dialog != null) {
        dialog.dismissAllowingStateLoss();
      } else {
        if (waitingDialog != null) {
          try {
            waitingDialog.dismissAllowingStateLoss();
          } catch (Exception e) {
          }
        }
      }
      waitingDialog = null;
    }
  }

  @Override
  public boolean onBackPressed() {
    // In search mode, back restores title mode, clears the text and resets keyboardOpen, then
    // returns true to consume the press. In title mode it returns false so the host handles back.
    if (panelSearchBar.getVisibility() == View.VISIBLE) {
      dummySearchBar.setVisibility(View.VISIBLE);
      searchBarDivider.setVisibility(View.VISIBLE);
      panelSearchBar.setVisibility(View.INVISIBLE);
      listContainer.setForeground(null);
      panelTitleBar.setVisibility(View.VISIBLE);
      searchBar.setText("");
      keyboardOpen = false;
      return true;
    }
    return false;
  }

  @Override
  public void doSearchMore() {
    // Without a messenger the request is logged and dropped, and no dialog is shown.
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      ZMLog.e(TAG, "doSearchMore, cannot get messenger");
      return;
    }
    // Example: " Ann " becomes "ann"; the reply is matched against this same normalized form in
    // onSearchBuddyResultOf.
    String searchKey = searchBar.getText().trim().toLowerCase(ZmLocaleUtils.getLocalDefault());
    boolean result = zoomMessenger.searchBuddyByKey(searchKey);
    // Web search mode and the waiting dialog are set only when the search request was accepted;
    // the matching reply closes the dialog again.
    if (result) {
      sessionListView.setIsWebSearchMode(true);
      //show waiting dialog
      showWaitingDialog();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
     // Records the visibility hint for tracing before passing it to the superclass.
     NBSFragmentSession.setUserVisibleHint(isVisibleToUser, MMSelectSessionAndBuddyFragment.class.getName());
     super.setUserVisibleHint(isVisibleToUser);
  }
}
