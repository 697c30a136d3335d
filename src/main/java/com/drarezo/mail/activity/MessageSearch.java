/*
 * Runs a mail search screen for one account. The user types a keyword, and each tab page of the
 * view pager asks this activity, through getSearch, for a LocalSearch built from that keyword.
 * While the field is empty a history panel is shown instead of the results. Searching hides that
 * panel, refreshes the adapter and pushes the keyword onto a recent-search list. That list lives
 * in mHistory, is stored as JSON in per-account shared preferences and is redrawn as chip views by
 * refreshHistoryUI.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletix.k9.mail.Folder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.mail.R;
import com.drarezo.mail.adapter.SearchViewPagerAdapter;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.mail.search.SearchSpecification;
import com.drarezo.util.KeyboardUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the callbacks of the list fragments in the pager; the edit-mode, progress and unread-count
 * callbacks are left empty here.
 */
@NBSInstrumented
public class MessageSearch extends BaseMailActivity implements NewMessageListFragment.MessageListCallbacks, NewMessageListFragment.EditModeCallbacks {
    /**
     * Intent extra keys that start() writes and onCreate reads back.
     */
    public static final String EXTRA_ACCOUNT_UUID = "account_uuid";
    public static final String EXTRA_CURRENT_FOLDER_NAME = "folder_name";
    /**
     * Format pattern for the preferences file name; %s is replaced by the account UUID, so each
     * account keeps its own search history.
     */
    public static final String PRE_USER_NAME = "%s_mail_preferences";
    /**
     * Key under which the history is saved as a JSON array; clearHistory stores an empty string
     * here, which getSearchHistory then treats as no history.
     */
    public static final String USER_SEARCH_HISTORY = "user_mail_search_history";

    public NBSTraceUnit _nbs_trace;

    /**
     * These fields are filled by ButterKnife.bind in onCreate; MessageSearch_ViewBinding maps each
     * one to its view id.
     */
    @BindView(5498)
    public TabLayout tabs;
    @BindView(5586)
    public ViewPager viewpager;
    @BindView(5370)
    public EditText searchText;
    @BindView(5040)
    public ConstraintLayout historyLayout;
    @BindView(5085)
    public TextView label;
    @BindView(5048)
    public TextView iconDescription;
    @BindView(5041)
    public FlexboxLayout historyList;
    @BindView(5039)
    public Group historyGroup;
    @BindView(4788)
    public TextView mCancel;
    /**
     * Clear button that is shown only while the field has text; the text watcher in onCreate
     * toggles it.
     */
    @BindView(5082)
    public View ivClear;

    /**
     * Supplies one list fragment per tab; its current fragment answers getActivityListener.
     */
    public SearchViewPagerAdapter mAdapter;
    public String mAccountUuid;
    /**
     * Folder the search was opened from; only the current-folder tab in getSearch uses it.
     */
    public String mCurrentFolder;

    /**
     * Opened in onCreate and null before that, so addHistory, clearHistory and getSearchHistory
     * can only run after onCreate.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Upper bound on stored keywords; addHistory drops the oldest entry beyond it.
     */
    public final int MAX_HISTORY_COUNT = 20;
    /**
     * Holds the most recent keyword first. getSearchHistory may replace this list object with the
     * one parsed from preferences.
     */
    public List<String> mHistory = new ArrayList<>();

    /**
     * Moves the current field text to the front of the history and removes any earlier copy, so no
     * keyword appears twice; it then trims and saves the list. Example: history [a, b] with text b
     * gives [b, a]. With 20 entries and a new keyword, the list briefly holds 21 and index 20, the
     * oldest, is removed.
     */
    public void addHistory() {
        String value = searchText.getEditableText().toString();
        mHistory.remove(value);
        mHistory.add(0, value);
        if (mHistory.size() > MAX_HISTORY_COUNT) {
            mHistory.remove(MAX_HISTORY_COUNT);
        }
        // Saves the whole list as JSON with apply(), which writes in the background, then redraws
        // the chips.
        sharedPreferences.edit().putString(USER_SEARCH_HISTORY, NBSGsonInstrumentation.toJson(new Gson(), mHistory)).apply();
        refreshHistoryUI();
    }

    /**
     * Opens the screen with the account and the folder the user came from.
     */
    public static void start(Context context, String accountUuid, String currentFolderName) {
        Intent intent = new Intent(context, MessageSearch.class);
        intent.putExtra(EXTRA_ACCOUNT_UUID, accountUuid);
        intent.putExtra(EXTRA_CURRENT_FOLDER_NAME, currentFolderName);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MessageSearch.class.getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks views up in
        // the window's decor view.
        setContentView(R.layout.activity_message_search);
        ButterKnife.bind(this);

        searchText.requestFocus();
        mCancel.setVisibility(View.VISIBLE);

        mAccountUuid = getIntent().getStringExtra(EXTRA_ACCOUNT_UUID);
        // The account UUID is put into the file name; if the extra is absent, String.format writes
        // the text null in its place.
        sharedPreferences = getSharedPreferences(String.format(PRE_USER_NAME, mAccountUuid), Context.MODE_PRIVATE);
        mCurrentFolder = getIntent().getStringExtra(EXTRA_CURRENT_FOLDER_NAME);
        mAdapter = new SearchViewPagerAdapter(this, mAccountUuid);

        viewpager.setAdapter(mAdapter);
        mAdapter.setMenuResource(R.menu.message_search_advise_tab);
        // setupWithViewPager builds the tabs from the pager's adapter as it stands at this call,
        // so the adapter is attached first.
        tabs.setupWithViewPager(viewpager);

        // Loads the saved history off the main thread; the chips appear when that load completes.
        getSearchHistory();

        // The keyboard's search action starts a search only when the field has text. Returning
        // false for any other action leaves it to the default handling.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH || v.getText().length() <= 0) {
                return false;
            }
            doSearch();
            KeyboardUtils.hideSoftInput(v);
            return true;
        });

        // Watches every text change while the activity lives. Emptying the field brings back the
        // history panel and hides the results. Typing alone never hides the history; only doSearch
        // does that.
        RxTextView.afterTextChangeEvents(searchText)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(textChange -> {
                    if (textChange.getView().getText().toString().length() == 0) {
                        viewpager.setVisibility(View.INVISIBLE);
                        historyLayout.setVisibility(View.VISIBLE);
                    }
                    if (textChange.getView().getText().toString().length() == 0) {
                        ivClear.setVisibility(View.GONE);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                    }
                });

        // Clearing the text fires the watcher above, which swaps back to the history panel.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchText.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Empties memory first, then saves an empty string rather than an empty JSON array. On the
     * next load TextUtils.isEmpty skips parsing, so the list stays empty.
     */
    private void clearHistory() {
        mHistory.clear();
        refreshHistoryUI();
        sharedPreferences.edit().putString(USER_SEARCH_HISTORY, "").apply();
    }

    /**
     * Chooses the visible panel from the trimmed keyword. Example: text of three spaces counts as
     * empty, so the history stays visible and nothing is saved, although the adapter is still
     * refreshed.
     */
    private void doSearch() {
        String keyword = searchText.getText().toString().trim();
        historyLayout.setVisibility(keyword.length() == 0 ? View.VISIBLE : View.GONE);
        viewpager.setVisibility(keyword.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        mAdapter.refresh();
        if (keyword.length() > 0) {
            addHistory();
        }
    }

    /**
     * Reads preferences and parses the JSON on an IO thread, then redraws on the main thread;
     * bindToLifecycle disposes the chain if the activity ends first.
     */
    private void getSearchHistory() {
        // The saved history is only read when nothing is held in memory yet
        Observable.just(mHistory == null || mHistory.isEmpty())
                .doOnNext(hasHistory -> {
                    // hasHistory is true when the in-memory list is empty. A missing or empty
                    // stored value leaves mHistory as it is.
                    if (hasHistory) {
                        String json = sharedPreferences.getString(USER_SEARCH_HISTORY, null);
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        Gson gson = new Gson();
                        // Replaces the list object rather than filling it. A parse exception ends
                        // the chain with an error, which onFailed only logs.
                        mHistory = (List<String>) NBSGsonInstrumentation.fromJson(gson, json, new TypeToken<List<String>>() {}.getType());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new McObserver<Boolean>(getContext()) {
                    @Override
                    public void onSuccess(Boolean bool) throws Exception {
                        // Redraws from whatever mHistory holds now, loaded or not.
                        refreshHistoryUI();
                    }

                    @Override
                    public void report(Context context, Throwable throwable) {

                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }
                });
    }

    /**
     * Reuses existing chip views by position and creates a themed TextView only when the layout
     * has fewer children than entries. Example: three chips and five entries update chips 0 to 2
     * and add two new ones. A chip's click copies its text into the field and searches, which also
     * moves that keyword to the front of the history.
     */
    private void fillFlexLayout() {
        if (mHistory != null && mHistory.size() > 0) {
            for (int i = 0; i < mHistory.size(); i++) {
                final TextView textView = (TextView) historyList.getChildAt(i);
                TextView text;
                if (textView == null) {
                    text = new TextView(new ContextThemeWrapper(getContext(), R.style.MailSearchChipStyle));
                    historyList.addView(text);
                } else {
                    text = textView;
                }
                text.setText(mHistory.get(i));
                text.setOnClickListener(v -> {
                    searchText.setText(text.getText());
                    doSearch();
                });
            }
        } else {
            // An empty or null history removes every chip.
            historyList.removeAllViews();
        }
    }


    /**
     * Clones the current constraints of historyLayout and changes only the visibility of
     * history_group. It applies them after beginDelayedTransition, so the show or hide is
     * animated. The label switches between the history title and the no-history text.
     */
    private void refreshHistoryUI() {
        fillFlexLayout();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(historyLayout);
        constraintSet.setVisibility(R.id.history_group, View.VISIBLE);
        if (mHistory.isEmpty()) {
            label.setText(R.string.mail_search_no_search_history);
            constraintSet.setVisibility(R.id.history_group, View.GONE);
        } else {
            label.setText(R.string.mail_search_history);
            constraintSet.setVisibility(R.id.history_group, View.VISIBLE);
        }
        TransitionManager.beginDelayedTransition(historyLayout);
        constraintSet.applyTo(historyLayout);
    }

    @OnClick(4788)
    public void cancel() {
        onBackPressed();
    }

    @OnClick(5048)
    public void clear() {
        clearHistory();
    }

    @Override
    public LocalSearch getSearch(int tabId) {
        String keyword = searchText.getText().toString();
        if (keyword.length() <= 0) {
            return null;
        }
        LocalSearch search = new LocalSearch(keyword);
        search.setTag(tabId);
        search.addAccountUuid(mAccountUuid);
        search.setManualSearch(true);
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.TO, SearchSpecification.Attribute.CONTAINS, keyword));
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.SENDER, SearchSpecification.Attribute.CONTAINS, keyword));
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.SUBJECT, SearchSpecification.Attribute.CONTAINS, keyword));
        search.or(new SearchSpecification.SearchCondition(SearchSpecification.SearchField.MESSAGE_CONTENTS, SearchSpecification.Attribute.CONTAINS, keyword));

        search.setRemoteSearchCondition(Folder.SearchCondition.TEXT);

        // The current-folder tab names the search with the current time in milliseconds. For
        // K9Mail-FLAGGED it requires FLAGGED to equal 1 and turns off remote search; for any other
        // folder it limits results to that folder.
        if (tabId == R.id.tab_current_folder) {
            search.setName(String.valueOf(System.currentTimeMillis()));

            if (tabId == R.id.tab_current_folder) {
                if (TextUtils.equals(mCurrentFolder, "K9Mail-FLAGGED")) {
                    search.and(SearchSpecification.SearchField.FLAGGED, "1", SearchSpecification.Attribute.EQUALS);
                    search.setRemoteSearchCondition(Folder.SearchCondition.NONE);
                } else {
                    search.addAllowedFolder(mCurrentFolder);
                }
            }
        }
        return search;
    }

    @Override
    public ActivityListener getActivityListener() {
        NewMessageListFragment fragment = mAdapter.getCurrentFragment();
        return fragment.getActivityListener();
    }

    @Override
    public void inEditMode() {

    }

    @Override
    public void exitEditMode() {

    }

    @Override
    public void enableActionBarProgress(boolean enable) {

    }

    @Override
    public void updateSelectTitle(int nums) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateUnreadCount(String folderName, int nums) {

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MessageSearch.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MessageSearch.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MessageSearch.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MessageSearch.class.getName());
        super.onStop();
    }


}
