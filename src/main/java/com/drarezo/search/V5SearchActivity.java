/*
 * A search screen that shows tabs of search result pages in a ViewPager, keeps a per-user keyword
 * history in preferences, and can also act as a picker that returns chosen items to its caller.
 * Intent extras decide everything at startup: which tab menu to inflate, whether selection is on,
 * single or multiple mode, the count limits, and whether the shortcut panel and tab bar show.
 * Typing feeds two streams. One toggles the empty-state panels and clears results when the box
 * empties. The other waits 500 ms after the last change, records the keyword and asks the selected
 * tab's fragment to search. In select mode the selected-items adapter holds the current choice;
 * add, remove and clear change it and then tell every created result fragment to redraw, while an
 * adapter observer keeps the counter and confirm button in step.
 */
package com.drarezo.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.SelectedBottomDialogFragment;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.search.adapter.TabPagerAdapter;
import com.drarezo.search.fragment.SearchResultFragment;
import com.drarezo.session.activity.GroupNoticeActivity;
import com.drarezo.session.activity.V5AidActivity;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.McButton;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ConfigBean;
import com.branoro.bean.PreferencesBean;
import com.branoro.bean.UserAppAccess;
import com.branoro.commonui.widget.McSearchView;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding3.widget.RxTextView;
import analytics.event.report.Analytics;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class V5SearchActivity extends McBaseActivity implements SearchEnv {
    /**
     * 展示搜索功能的tab列表 这是一个常量的Intent
     */
    public static final String EXTRA_MENU = "menu_extra";
    /**
     * 通过设置不同的flag 获取不同的效果
     */
    public static final String EXTRA_TYPE = "type_extra";

    /**
     * Extra keys read from the launching intent; the IntentBuilder below writes the same strings,
     * so a key changed here must still match on both sides.
     */
    public static final String EXTRA_MULTI_SELECT = "isMulti";
    public static final String EXTRA_MIN_SELECTED_COUNT = "mimSelectedCount";
    public static final String EXTRA_MAX_SELECTED_COUNT = "maxSelectedCount";
    public static final String EXTRA_FINAL_SELECTED_ITEMS = "finalSelectedItems";
    public static final String EXTRA_CAN_CHOOSE_OWN = "canChooseOwn";
    public static final String EXTRA_SELECT = "select";
    public static final String EXTRA_SELECTED_ITEMS = "selectedItems";
    public static final String EXTRA_HIDE_TAB_BAR = "hideTabBar";
    /**
     * Read by getActionType, which returns 0 when the caller set nothing.
     */
    public static final String SELECT_ACTION_TYPE = "selectActionType";
    /**
     * 是否展示Shortcut页面
     */
    public static final String EXTRA_SHOW_SHORTCUT = "showShortcut";

    /**
     * Read once in onCreate to pick the starting page; defaults to the first tab.
     */
    public static final String EXTRA_TAB_POSITION = "tabPosition";
    /**
     * Every new keyword or tab switch asks the fragment for the first page, offset 0, of this many
     * results.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Caps the search box through a LengthFilter, and bounds the cursor position when a history
     * chip is tapped.
     */
    public static final int MAX_KEYWORD_LENGTH = 50;
    /**
     * addHistory trims the list to this many entries, dropping the oldest.
     */
    public static final int MAX_HISTORY_COUNT = 20;

    /**
     * Each search type is one bit, so combined types are ORed; for example contacts plus
     * departments is 1|2 = 3. createTabMenu maps only some exact combinations to a menu, and
     * everything else, including TYPE_ALL, gets the default tab menu.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CONTACTS = 1;
    public static final int TYPE_DEPT = 2;
    public static final int TYPE_GROUP = 4;
    public static final int TYPE_CHAT_RECORD = 8;
    public static final int TYPE_APP = 16;
    public static final int TYPE_SUBSCRIPTION = 32;

    /**
     * Same value as the literal mask createTabMenu applies, so bits above the low eight never
     * affect the menu choice.
     */
    public static final int TYPE_MASK = 0xff;

    public NBSTraceUnit _nbs_trace;

    /**
     * ButterKnife.bind in onCreate fills these right after setContentView, so no view field may be
     * touched before that.
     */
    @BindView(R.id.search_view) public McSearchView searchView;
    @BindView(R.id.history_layout) public ConstraintLayout historyLayout;
    @BindView(R.id.history_group) public Group historyGroup;
    @BindView(com.branoro.wrap.R.id.label) public TextView label;
    @BindView(R.id.icon_description) public TextView iconDescription;
    @BindView(R.id.history_list) public FlexboxLayout historyList;
    @BindView(com.branoro.wrap.R.id.tab_layout) public TabLayout tabLayout;
    @BindView(com.branoro.wrap.R.id.pager) public ViewPager pager;
    @BindView(R.id.ext_layout) public View extLayout;
    @BindView(R.id.file_transfer_btn) public View fileTransferBtn;
    @BindView(R.id.subscription_btn) public View subscriptionBtn;
    @BindView(R.id.notice_btn) public View noticeBtn;
    @BindView(R.id.group_btn) public View groupBtn;
    @BindView(R.id.multiple_bottom_bar) public View multipleBottomBar;
    @BindView(R.id.scale_button) public FrameLayout scaleButton;
    @BindView(R.id.selected_list) public RecyclerView selectedList;
    @BindView(R.id.selected_count) public TextView selectedCount;
    @BindView(R.id.ok_btn) public McButton okBtn;
    @BindView(R.id.shortcut_layout) public View shortcutLayout;

    /**
     * Both sets are filled only in select mode and stay null otherwise. The original set is the
     * view model's live set handed to the adapter. The final set is a LinkedHashSet copy of the
     * read-only items, taken once, so later view model changes do not reach it.
     */
    public Set<SelectedItem> originalSelectedItemSet;
    public Set<SelectedItem> finalSelectedItemSet;

    public TabPagerAdapter pagerAdapter;
    /**
     * Newest first; getSearchHistory may replace the whole list with one decoded from preferences.
     */
    public List<String> mHistory = new ArrayList<>();
    public SelectedAdapter mSelectedAdapter;
    public SelectHandler mSelectHandler;
    /**
     * Set in onCreate and stays true until the "show_first_search_guide" config flag has been
     * stored once.
     */
    public boolean showGuide = false;

    /**
     * After this the chips show the empty placeholder. The stored value becomes an empty string,
     * which getSearchHistory treats the same as no saved history.
     */
    private void clearHistory() {
        mHistory.clear();
        refreshHistoryUI();

        PreferencesBean.getInstance().getUserPreferences(getAppContext().getLastUid())
            .edit().putString("user_search_history", "").apply();
    }

    /**
     * The session id joins the current user id with itself through the configured delimiter, so
     * the chat opened has the current user on both sides and is titled with the file-transfer
     * string.
     */
    private void clickFileTransfer() {
        Analytics.trackEvent("search_enter_fileTransfer", null);
        String uid = MucSdk.uid();
        String sid = uid + BuildConfigHelper.sidDelimiter() + MucSdk.uid();
        V5ChatActivity.intent(getActivity())
            .sid(sid)
            .name(getString(R.string.p_contacts_file_transfer))
            .appkey(MucSdk.appKey())
            .rollback(1)
            .uid(MucSdk.uid())
            .start();
    }

    /**
     * The group and subscription entry buttons open the same activity and differ only in the
     * "type" extra: 1 here, 2 in clickSubscriptAid.
     */
    private void clickGroupAid() {
        Analytics.trackEvent("search_enter_groups", null);
        Intent intent = new Intent(getActivity(), V5AidActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * The session lookup runs on the io scheduler. When nothing is stored for "team|<uid>", a bare
     * session carrying only that sid is built, so the notice page still opens.
     */
    private void clickGroupNotice() {
        Analytics.trackEvent("search_enter_groupNotice", null);
        Observable.fromCallable(() -> {
            String teamSid = "team|" + MucSdk.uid();
            IMSession session = SessionManager.get().query(teamSid);
            if (session == null) {
                session = IMSession.builder().sid(teamSid).build();
            }
            return session;
        }).subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .subscribe(session -> {
                GroupNoticeActivity.intent(getActivity())
                    .sid(session.getSid())
                    .start();
            }, e -> MLog.e("Click group notice error:" + e.getMessage()));
    }

    private void clickSubscriptAid() {
        Analytics.trackEvent("search_enter_officialAccount", null);
        Intent intent = new Intent(getActivity(), V5AidActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * 创建tab 列表
     *
     * @see #EXTRA_MENU
     */
    @SuppressLint("RestrictedApi")
    private Menu createTabMenu() {
        // An explicit EXTRA_MENU resource wins over EXTRA_TYPE. With neither extra, the full
        // default menu is used.
        int menuId = R.menu.p_search_menu_tab;
        if(getIntent().hasExtra(EXTRA_MENU)) {
            menuId = getIntent().getIntExtra(EXTRA_MENU, menuId);
        } else if(getIntent().hasExtra(EXTRA_TYPE)){
            // The default of -1 is never used because hasExtra was checked. Example: type 5
            // (contacts|group) masks to 5 and gets the contacts-and-group menu; type 6
            // (dept|group) matches no case and falls back to the default menu.
            int typeValue = getIntent().getIntExtra(EXTRA_TYPE, -1) & 0xff;
            switch (typeValue){
                case TYPE_SUBSCRIPTION:
                    menuId = R.menu.p_search_menu_suscriptions;
                    break;
                case TYPE_APP:
                    menuId = R.menu.p_search_menu_app;
                    break;
                case TYPE_DEPT:
                    menuId = R.menu.p_search_menu_dept;
                    break;
                case TYPE_CONTACTS:
                    menuId = R.menu.p_search_menu_contacts;
                    break;
                case TYPE_CONTACTS|TYPE_DEPT:
                    menuId = R.menu.p_search_menu_contacts_and_dept;
                    break;
                case TYPE_CONTACTS|TYPE_GROUP:
                    menuId = R.menu.p_search_menu_contacts_and_group;
                    break;
                default:
                    menuId = R.menu.p_search_menu_tab;
                    break;
            }
        }

        // MenuBuilder is an appcompat restricted class, hence the suppression. onCreate hands this
        // menu to TabPagerAdapter, and its size decides tab bar visibility and tab mode.
        Menu menu = new MenuBuilder(this);
        getMenuInflater().inflate(menuId, menu);

        return menu;
    }

    /**
     * Rebuilds the chip row from mHistory on each call, clearing the old children first.
     */
    private void fillFlexLayout() {
        historyList.removeAllViews();
        // With no history, a single centred placeholder 76dp tall with 16dp top padding is shown,
        // and the method returns before building any chip.
        if (mHistory == null || mHistory.isEmpty()) {
            TextView emptyView = new TextView(this);
            emptyView.setText(getString(R.string.p_search_has_not_history));
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            emptyView.setTextColor(getResources().getColor(com.branoro.wrap.R.color.mc_common_t6));
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(this, 76));
            int paddingTop = SizeUtils.dp2px(this, 16);
            emptyView.setPadding(0, paddingTop, 0, 0);
            emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
            historyList.addView(emptyView, lp);
            return;
        }

        final int len = mHistory.size();
        for (int i = 0; i < len; i++) {
            TextView textView = (TextView) historyList.getChildAt(i);
            if (textView == null) {
                // Chips take their look from SearchChipStyle through the themed context.
                textView = new TextView(new ContextThemeWrapper(getContext(), R.style.SearchChipStyle));
                historyList.addView(textView);
            }
            textView.setText(mHistory.get(i));
            // Tapping a chip puts its text in the search box with the cursor at the end, capped at
            // 50, and addHistory moves that keyword to the front. The text change also fires the
            // debounced search in onCreate, which calls addHistory again; that is harmless because
            // the keyword is removed before it is re-added.
            textView.setOnClickListener(view -> {
                TextView tv = (TextView) view;
                CharSequence text = tv.getText();
                searchView.getEditText().setText(text);
                searchView.getEditText().setSelection(Math.min(text.length(), MAX_KEYWORD_LENGTH));
                addHistory();
            });
        }
    }

    /**
     * Loads from preferences only when the in-memory list is empty. The JSON under the last uid's
     * preferences is decoded into a List<String> on the io thread, and the chips are redrawn on
     * the main thread. Missing or empty stored data leaves the list unchanged, but the UI still
     * refreshes and shows the placeholder.
     */
    private void getSearchHistory() {
        Observable.just(mHistory == null || mHistory.isEmpty())
            .doOnNext(isEmpty -> {
                if (isEmpty) {
                    String data = PreferencesBean.getInstance().getUserPreferences(ConnectApplication.getInstance().getLastUid())
                        .getString("user_search_history", null);
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    mHistory = NBSGsonInstrumentation.fromJson(new Gson(), data, new TypeToken<List<String>>() {
                    }.getType());
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .subscribe(new McObserver<Boolean>(getContext()) {
                // Overridden empty so this load reports nothing here; a failure is only logged by
                // onFailed.
                @Override
                public void report(Context context, Throwable t) {
                }

                @Override
                public void onFailed(Throwable t) {
                    MLog.e(t);
                }

                @Override public void onSuccess(Boolean isEmpty) throws Exception {
                    refreshHistoryUI();
                }
            });
    }

    /**
     * Looks up the page at the selected tab's index, which relies on the tab and pager positions
     * agreeing, as setupWithViewPager keeps them.
     */
    private SearchResultFragment getSelectedFragment() {
        return pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
    }
    /**
     * The chips are rebuilt first, then the history group is forced visible and the label reset
     * through a ConstraintSet. beginDelayedTransition must run before applyTo so that the change
     * animates.
     */
    private void refreshHistoryUI() {
        fillFlexLayout();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(historyLayout);
        constraintSet.setVisibility(R.id.history_group, View.VISIBLE);
        label.setText(R.string.p_search_history);

        TransitionManager.beginDelayedTransition(historyLayout);
        constraintSet.applyTo(historyLayout);
    }

    /**
     * Start Search activity and only show Group in tab.
     *
     * 搜索群组并进行操作
     *
     */
    public static void searchGroup(Context context) {
        // Only sets EXTRA_MENU, which createTabMenu prefers over any type extra.
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(EXTRA_MENU, R.menu.p_search_menu_group);
        context.startActivity(intent);
    }

    /**
     * Start Search activity and only show remote Group in tab.
     *
     */
    public static void searchRemoteGroup(Context context) {
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(EXTRA_MENU, R.menu.p_search_menu_remote_group);
        context.startActivity(intent);
    }

    /**
     * Returns unless showGuide is set. Storing the config flag makes the next onCreate compute
     * showGuide as false. The listener only removes itself on the first layout pass;
     * removeGlobalOnLayoutListener is the pre-API 16 name of the same call.
     */
    private void showGuideView() {
        if (!showGuide) return;

        ConfigBean.getInstance().config("show_first_search_guide", true, true);

        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
    /**
     * Opens with the default tab menu and selection off.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,V5SearchActivity.class));
    }
    /**
     * 是否展示ShortcutLayout
     */
    public static void startWithShortcut(Context context){
        // The text-change handler in onCreate reads this extra on every edit to show or hide the
        // shortcut panel.
        Intent intent = new Intent(context, V5SearchActivity.class);
        intent.putExtra(EXTRA_SHOW_SHORTCUT,true);
        context.startActivity(intent);
    }



    /**
     * The counter reads total over maximum, for example "3/20"; the confirm button follows
     * isEnableConfirm. It is called from onCreate, from the adapter observer and from
     * removeSelected.
     */
    private void updateBottomBar() {
        selectedCount.setText(String.format(Locale.getDefault(), "%d/%d", totalCount(), maxSelectedCount()));

        okBtn.setEnabled(isEnableConfirm());
    }

    /**
     * Removing the query first keeps each keyword in the list only once. Example: with 20 entries,
     * a new keyword makes 21 at the front, and index 20, the oldest, is dropped. The list is saved
     * as JSON under the per-user preference key.
     */
    public void addHistory() {
        String query = searchView.getEditText().getText().toString();
        mHistory.remove(query);
        mHistory.add(0, query);
        if (mHistory.size() > MAX_HISTORY_COUNT) {
            mHistory.remove(MAX_HISTORY_COUNT);
        }

        PreferencesBean.getInstance().getUserPreferences(getAppContext().getLastUid())
            .edit().putString("user_search_history", NBSGsonInstrumentation.toJson(new Gson(), mHistory)).apply();
        refreshHistoryUI();
    }

    /**
     * The default SearchEnv step runs first, then the adapter is updated, then every created
     * fragment redraws so that its check marks match the selection.
     */
    @Override
    public void addSelected(SelectedItem selectedItem) {
        SearchEnv.super.addSelected(selectedItem);
        if (mSelectedAdapter != null) {
            mSelectedAdapter.addSelectedItem(selectedItem);
        }

        SparseArray<SearchResultFragment> array = getFragmentArrayMap();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                SearchResultFragment f = array.valueAt(i);
                f.notifyDataSetChange();
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(V5SearchActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_search_activity_index);
        ButterKnife.bind(this);

        // true until the guide has been shown once and its config flag stored.
        showGuide = !ConfigBean.getInstance().getBoolean("show_first_search_guide");

        // The whole selection block depends on EXTRA_SELECT. Without it the adapter, handler and
        // sets stay null, so methods that read them expect select mode.
        if (selectable()) {
            mSelectHandler = getSelectHandler();

            multipleBottomBar.setVisibility(isMultiple() ? View.VISIBLE : View.GONE);

            originalSelectedItemSet = getViewModel().getSelectedItems();
            // A copy taken once. checkSelected and canRemoveOrigin compare against this snapshot,
            // not against the live set.
            finalSelectedItemSet = new LinkedHashSet<>(getViewModel().getReadOnlySelectedItems());

            mSelectedAdapter = new SelectedAdapter(this, originalSelectedItemSet);
            mSelectedAdapter.showFileTransfer(supportFileTransfer());
            selectedList.setAdapter(mSelectedAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(RecyclerView.HORIZONTAL);
            llm.setReverseLayout(true);
            llm.setStackFromEnd(true);
            selectedList.setLayoutManager(llm);
            // Glide is paused while a fling settles and resumed on idle or drag, so avatar loads
            // do not run during fast scrolls.
            selectedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        Glide.with(recyclerView.getContext()).pauseRequests();
                    } else {
                        Glide.with(recyclerView.getContext()).resumeRequests();
                    }
                }
            });
            // Inserts and removals are funnelled into onChanged so the counter updates on either
            // kind of change; other callbacks, such as item changes or moves, are not handled.
            mSelectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() {
                    updateBottomBar();
                }

                @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            });
            // The selection is returned only when the caller put EXTRA_SELECTED_ITEMS in the
            // intent. The adapter's set is copied into an ArrayList for the extra.
            okBtn.setOnClickListener(v -> {
                Intent data = new Intent();
                if(getIntent().hasExtra(EXTRA_SELECTED_ITEMS)){
                    ArrayList<SelectedItem> sItemList = new ArrayList<>(getSelectedItemSet());
                    data.putExtra(EXTRA_SELECTED_ITEMS, sItemList);
                }
                setResult(RESULT_OK, data);
                finish();
            });
            scaleButton.setOnClickListener(v -> {
                showSelected();
            });

            // Draws the counter once before any selection change happens.
            updateBottomBar();
        }

        searchView.setInputEnable(true);
        searchView.showCancelButton(true);
        // The LengthFilter cuts both typed and pasted input at 50 characters.
        searchView.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_KEYWORD_LENGTH) });
        // Cancel behaves like back, which in multi mode also sets RESULT_CANCELED.
        searchView.setOnCancelListener(view -> {
            onBackPressed();
        });
        // This stream runs on every edit. When the text becomes empty, it shows the extension
        // panel, clears every fragment's results and hides the pager with INVISIBLE, which keeps
        // its layout space.
        RxTextView.afterTextChangeEvents(searchView.getEditText()).subscribe(sequence -> {
            shortcutLayout.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_SHORTCUT,false)?View.VISIBLE:View.GONE);
            extLayout.setVisibility(sequence.getView().length() == 0 ? View.VISIBLE : View.GONE);


            if (sequence.getView().length() == 0) {
                if(pagerAdapter!=null) {
                    for (int i = 0; i < pagerAdapter.getFragmentArrayMap().size(); i++) {
                        SearchResultFragment searchResultFragment = (SearchResultFragment) pagerAdapter.getFragmentArrayMap().get(i);
                        if (searchResultFragment != null) {
                            searchResultFragment.clearData();
                        }
                    }
                }
                pager.setVisibility(View.INVISIBLE);
            } else {
                pager.setVisibility(View.VISIBLE);
            }
        });
        //输入连续文字，需要停止输入一段时间后才能搜索
        RxTextView.textChanges(searchView.getEditText())
            .debounce(500L, TimeUnit.MILLISECONDS)
            .compose(this.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(string -> {
                if (!TextUtils.isEmpty(string)) {
                    addHistory();
                    getSelectedFragment().search(PAGE_SIZE, 0, true);
                }
            });

        // Built after the selection setup; the adapter creates one page per menu item.
        Menu menu = createTabMenu();
        pagerAdapter = new TabPagerAdapter(getActivity(), menu);

        View tabParent = (View) tabLayout.getParent();
        // With a single tab, the tab bar's parent is hidden altogether.
        tabParent.setVisibility(menu.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(pagerAdapter);
        // Up to three tabs are fixed; with more, the mode from the layout is kept.
        if (menu.size() <= 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // The limit equals the page count, so swiping never destroys a page once it exists.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setupWithViewPager(pager);

        iconDescription.setOnClickListener((View view) -> clearHistory());
        // The starting tab is set before the page-change listener is added, so this first
        // selection never triggers a search.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_TAB_POSITION, 0));
        // Hides only the TabLayout itself; its parent's visibility was already decided by the menu
        // size.
        if (getIntent().getBooleanExtra(EXTRA_HIDE_TAB_BAR, false)) {
            tabLayout.setVisibility(View.GONE);
        }
        // Switching tabs while text is present re-runs the search on the new page from offset 0.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (searchView.getEditText().length() > 0) {
                    getSelectedFragment().search(PAGE_SIZE, 0, false);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        // History loading and the guide run only after the pager and tabs are set up.
        getSearchHistory();
        showGuideView();

        fileTransferBtn.setOnClickListener(v -> {
            clickFileTransfer();
        });
        subscriptionBtn.setOnClickListener(v -> {
            clickSubscriptAid();
        });
        noticeBtn.setOnClickListener(v -> {
            clickGroupNotice();
        });
        groupBtn.setOnClickListener(v -> {
            clickGroupAid();
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * In multi mode the caller gets an explicit RESULT_CANCELED; in single mode whatever result
     * was set earlier stands.
     */
    @Override public void onBackPressed() {
        if(isMultiple()) {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    /**
     * Empties the adapter's selection, when there is one, and redraws every created fragment.
     */
    @Override
    public void clearSelected() {
        if (mSelectedAdapter != null) {
            mSelectedAdapter.clear();
        }

        SparseArray<SearchResultFragment> array = getFragmentArrayMap();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                SearchResultFragment f = array.valueAt(i);
                f.notifyDataSetChange();
            }
        }
    }

    /**
     * Every touch hides the keyboard, including taps on the search box, and the event then passes
     * on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //任意触摸都隐藏键盘
        KeyboardUtils.hideSoftInput(this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getActionType() {
        return getIntent().getIntExtra(SELECT_ACTION_TYPE, 0);
    }

    /**
     * Depends on pagerAdapter, which is created in onCreate.
     */
    @Override
    public SparseArray<SearchResultFragment> getFragmentArrayMap() {
        return pagerAdapter.getFragmentArrayMap();
    }

    @Nullable
    @Override
    public String getKeyword() {
        return searchView.getEditText().getText().toString();
    }

    /**
     * Returns the snapshot copy, not originalSelectedItemSet; it is null outside select mode.
     */
    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItemSet() {
        return finalSelectedItemSet;
    }

    /**
     * Falls back to the SearchEnv default and caches it. onCreate calls this in select mode, so
     * later reads of mSelectedHandler are set there.
     */
    @NonNull
    @Override
    public SelectHandler getSelectHandler() {
        if (mSelectHandler == null) {
            mSelectHandler = SearchEnv.super.getSelectHandler();
        }
        return mSelectHandler;
    }

    /**
     * Reads the adapter directly, so this is valid only in select mode.
     */
    @Override
    public Set<SelectedItem> getSelectedItemSet() {
        return mSelectedAdapter.getSelectedItemSet();
    }

    @Override
    public boolean isMultiple() {
        return getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false);
    }

    /**
     * Without an explicit maximum, the group limit from UserAppAccess applies.
     */
    @Override
    public int maxSelectedCount() {
        return getIntent().getIntExtra(EXTRA_MAX_SELECTED_COUNT, UserAppAccess.getGroupLimit());
    }

    @Override
    public int minSelectedCount() {
        return getIntent().getIntExtra(EXTRA_MIN_SELECTED_COUNT, 0);
    }

    /**
     * Ignores the item and redraws only the current tab's fragment.
     */
    @Override
    public void notifyItemChange(SelectedItem item) {
        getSelectedFragment().notifyDataSetChange();
    }

    /**
     * false until a select handler exists, that is, outside select mode.
     */
    @Override
    public boolean onlySelectUser() {
        return mSelectHandler != null && mSelectHandler.onlySelectUser();
    }

    /**
     * Unlike addSelected, this also refreshes the bottom bar directly before the fragments redraw.
     */
    @Override
    public void removeSelected(SelectedItem selectedItem) {
        SearchEnv.super.removeSelected(selectedItem);
        if (mSelectedAdapter != null) {
            mSelectedAdapter.removeSelectedItem(selectedItem);
        }

        updateBottomBar();

        SparseArray<SearchResultFragment> array = getFragmentArrayMap();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                SearchResultFragment f = array.valueAt(i);
                f.notifyDataSetChange();
            }
        }
    }

    /**
     * In select mode finalSelectedItemSet is always a non-null copy, so this returns false there
     * and true only outside it.
     */
    @Override
    public boolean canRemoveOrigin() {
        // 如果有最终选择的条目，不能删除
        return this.finalSelectedItemSet == null;
    }

    @Override
    public boolean selectable() {
        return getIntent().getBooleanExtra(EXTRA_SELECT, false);
    }

    @Override public void setCurrentTab(int position) {
        pager.setCurrentItem(position);
    }

    /**
     * The chosen item is recorded only in the view model: added in multi mode, replacing the
     * choice in single mode. The returned intent carries no extras.
     */
    @Override
    public void setResult(SelectedItem selectedItem) {
        Intent data = new Intent();
        if (isMultiple()) {
            getViewModel().addSelectedItem(selectedItem);
        } else {
            getViewModel().replaceSelectedItem(selectedItem);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Reuses the confirm button's click path, so the result is built exactly as in the OK handler.
     */
    @Override
    public void setResultForMulti() {
        okBtn.performClick();
    }

    @Override
    public void showSelected() {
        // Opens the bottom sheet with this activity as its environment.
        SelectedBottomDialogFragment fragment = SelectedBottomDialogFragment.newInstance(this);
        fragment.show(getSupportFragmentManager());
    }

    /**
     * 0 outside select mode; the handler decides whether the adapter counts set entries or member
     * totals.
     */
    @Override
    public int totalCount() {
        if (mSelectedAdapter == null) return 0;

        return mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount());
    }

    /**
     * Departments are counted by member total, everything else by entry count. Example with a
     * maximum of 20: 15 counted plus a new department of 6 gives 21 and is refused, while 19 plain
     * entries still allow one more. An already selected department passes as long as the current
     * total is at most 20.
     */
    @Override
    public boolean checkSelected(SelectedItem selectedItem) {
        boolean canAdd;
        //部门按成员总数计算
        if (selectedItem instanceof DeptSelectedItem) {
            if (getSelectedItemSet().contains(selectedItem)) {
                canAdd = mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount()) <= maxSelectedCount();
            } else {
                canAdd = mSelectedAdapter.getSelectedItemTotalCount(mSelectHandler.useSelectedSetCount()) + selectedItem.count() <= maxSelectedCount();
            }
        } else {
            //非部门按已选条目数计算
            canAdd = getSelectedItemSet().size() < maxSelectedCount();
        }

        if (!canAdd) {
            showTips(3, this.getString(R.string.p_contacts_cannot_select_limit_tip_format, maxSelectedCount()));
            return false;
        }

        // A user whose unique key matches the current uid or employee id is refused unless
        // EXTRA_CAN_CHOOSE_OWN is true.
        if (selectedItem instanceof UserSelectedItem
                && !canChooseOwn()
                && (TextUtils.equals(selectedItem.uniqueKey(), MucSdk.uid())
                || TextUtils.equals(selectedItem.uniqueKey(), MucSdk.empId()))) {
            showTips(3, this.getString(R.string.p_contacts_cannot_select_yourself_tip));
            return false;
        }

        // In select mode canRemoveOrigin is false, so items in the initial read-only snapshot are
        // refused here.
        return canRemoveOrigin() || !finalSelectedItemSet.contains(selectedItem);
    }

    @Override
    public boolean canChooseOwn() {
        // Defaults to false, so picking yourself must be turned on explicitly.
        return getIntent().getBooleanExtra(EXTRA_CAN_CHOOSE_OWN, false);
    }

    @Override
    public BaseActivity context() {
        return this;
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle hook brackets its super call with begin and end instrumentation, so the
        // measured span covers only the framework step.
        NBSAppInstrumentation.activityRestartBeginIns(V5SearchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(V5SearchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(V5SearchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(V5SearchActivity.class.getName());
        super.onStop();
    }

    /**
     * Intent factory for this activity with the same extra keys the activity reads.
     */
    public static class IntentBuilder {
        public final Intent intent;
        public final Context context;

        /**
         * Copies every extra from the calling activity's intent first. Setters then override
         * inherited keys, and any key they do not set carries over, for example an EXTRA_SELECT
         * true from the caller.
         */
        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, V5SearchActivity.class);

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Bundle bundle = activity.getIntent().getExtras();
                if(bundle!=null){
                    intent.putExtras(bundle);
                }
            }
        }

        public IntentBuilder canChooseOwn(boolean chooseOwn) {
            intent.putExtra(EXTRA_CAN_CHOOSE_OWN, chooseOwn);
            return this;
        }

        public IntentBuilder finalSelectedItems(ArrayList<SelectedItem> finalSelectedItems) {
            intent.putExtra(EXTRA_FINAL_SELECTED_ITEMS, finalSelectedItems);
            return this;
        }

        public Intent get() {
            return intent;
        }

        public IntentBuilder hideTabBar(boolean hide) {
            intent.putExtra(EXTRA_HIDE_TAB_BAR, hide);
            return this;
        }

        public IntentBuilder maxSelectedCount(int maxSelectedCount) {
            intent.putExtra(EXTRA_MAX_SELECTED_COUNT, maxSelectedCount);
            return this;
        }

        public IntentBuilder minSelectedCount(int minSelectedCount) {
            intent.putExtra(EXTRA_MIN_SELECTED_COUNT, minSelectedCount);
            return this;
        }

        public IntentBuilder multiSelect(boolean multi) {
            intent.putExtra(EXTRA_MULTI_SELECT, multi);
            return this;
        }

        public IntentBuilder selectActionType(int selectActionType){
            intent.putExtra(SELECT_ACTION_TYPE,selectActionType);
            return this;
        }

        /**
         * The presence of this key, even with an empty list, makes the OK button return the
         * selection.
         */
        public IntentBuilder selectedItems(ArrayList<SelectedItem> selectedItems) {
            intent.putExtra(EXTRA_SELECTED_ITEMS, selectedItems);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }

        public IntentBuilder tabPosition(int position) {
            intent.putExtra(EXTRA_TAB_POSITION, position);
            return this;
        }

        public IntentBuilder toSelect() {
            intent.putExtra(EXTRA_SELECT, true);
            return this;
        }

        /**
         * Stored raw; createTabMenu masks it with 0xff and uses it only when no EXTRA_MENU is
         * present, including one inherited from the caller.
         */
        public IntentBuilder type(int type) {
            intent.putExtra(V5SearchActivity.EXTRA_TYPE, type);
            return this;
        }

    }

}
