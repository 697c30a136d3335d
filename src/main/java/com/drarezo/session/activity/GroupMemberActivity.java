/*
 * Shows the members of one group (sid from the intent) in a sticky-header list with an alphabet
 * sidebar and a search header, and lets the user browse members, pick an owner to transfer to, set
 * managers or delete members. getData fetches the member list into the adapter and keeps a
 * snapshot in mCacheLists, which search filters locally. Group events from the IM client change
 * the shared cache in MemberUserLiveData and re-render through handleData, which sorts off the
 * main thread. The adapter's edit mode decides what a tap does, which menu and navigation button
 * are shown, and what back does. Every mode change must be followed by
 * supportInvalidateOptionsMenu so onCreateOptionsMenu can rebuild the toolbar.
 */
package com.drarezo.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.coco.CocoHelperKt;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.MIMClient;
import com.drarezo.im.api.exception.ImExceptionConsumer;
import com.drarezo.im.api.listener.TeamListener;
import com.drarezo.im.api.listener.TeamManagerListener;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.MemberUserLiveData;
import com.drarezo.start.widget.McActionSheet;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ResUtils;
import com.drarezo.util.SizeUtils;
import com.drarezo.util.ToastUtils;
import com.branoro.ConnectApplication;
import com.branoro.activity.McBaseActivity;
import com.branoro.adapter.GroupMemberAdapter;
import com.branoro.commonui.widget.McSearchView;
import com.branoro.fragment.McDialogFragment;
import com.branoro.utils.AppUtil;
import com.branoro.widget.Sidebar;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 群成员管理
 */
@NBSInstrumented
public class GroupMemberActivity extends McBaseActivity {
    /**
     * Intent extra key for the group id; the id is passed to every fetch, group operation and
     * event filter.
     */
    public static final String EXTRA_SID = "sid";
    /**
     * Intent extra key for one of the MODE_ values. An absent value reads as 0, which onCreate
     * treats like an unknown mode.
     */
    public static final String EXTRA_ENTER_MODE = "mode";
    public static final String EXTRA_IS_DEPART_GROUP = "isDepartGroup";
    public static final String EXTRA_IS_COCO_GROUP = "isCoCoGroup";
    /**
     * onCreate maps no edit mode for this value, so it reaches the default branch and the activity
     * finishes.
     */
    public static final int MODE_CHAT_AT = 1;//群聊@
    public static final int MODE_GROUP_SETTING_MEMBER = 2;//群设置-成员管理
    /**
     * Uses the same NORMAL adapter mode as MODE_GROUP_SETTING_MEMBER.
     */
    public static final int MODE_GROUP_SETTING_MANAGER = 3;
    public static final int MODE_TRANSFER = 4;//进群转让
    /**
     * Mapped to MANAGER_SET2. In that mode a successful save finishes the activity instead of
     * returning to NORMAL.
     */
    public static final int MODE_GROUP_MANAGER = 5;//群设置-设置管理员，直接增加管理员

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.group_member_list)
    public StickyListHeadersListView stickyListHeadersListView;
    @BindView(R.id.sidebar)
    public Sidebar sidebar;
    @BindView(R.id.dialog_tv)
    public TextView dialogTv;
    @BindView(com.branoro.wrap.R.id.empty_layout)
    public View emptyLayout;

    /**
     * The EditText inside the search header that afterViews inflates; it is not bound through
     * ButterKnife because the header is created in code.
     */
    public EditText searchTv;
    public String sid;

    /**
     * Holds the edit mode that drives tap handling, the toolbar menu and the navigation button;
     * also owns the checked and open-swipe state read here.
     */
    public GroupMemberAdapter mAdapter;
    @IntRange(from = 0, to = 3)
    public int enterMode;
    /**
     * When true, onCreateOptionsMenu never inflates the manage menu, even for owners and managers.
     */
    public boolean isDepartGroup;
    /**
     * Selects the Coco branch of the manage action, which offers a dialog in place of the action
     * sheet.
     */
    public boolean isCocoGroup;
    /**
     * Set to false once creatorChange reports an owner other than the current user; later transfer
     * taps then only show a toast.
     */
    public boolean transAble = true;//判断用户在长时间没有刷新群信息，仍然可以进行转让操作

    /**
     * Snapshot of the last fetched list. Search reads only this list, and quit events and
     * deletions prune it so results stay current.
     */
    public List<MemberSelectedItem> mCacheLists;
    /**
     * Reused for every search: cleared, refilled, then handed to handleData.
     */
    public ArrayList<Member> searchResult;


    @Override
    public int getActionBarTitle() {
        return R.string.group_member_title;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch, so any tap or scroll anywhere in the screen
        // closes the soft keyboard.
        KeyboardUtils.hideSoftInput(this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls wrap each lifecycle method; each begin call is paired with an end call
        // after the super call.
        NBSTraceEngine.startTracing(GroupMemberActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        sid = getIntent().getStringExtra(EXTRA_SID);
        // A missing extra gives 0, which hits the default branch below.
        enterMode = getIntent().getIntExtra(EXTRA_ENTER_MODE, 0);
        isDepartGroup = getIntent().getBooleanExtra(EXTRA_IS_DEPART_GROUP, false);
        isCocoGroup = getIntent().getBooleanExtra(EXTRA_IS_COCO_GROUP, false);
        mAdapter = new GroupMemberAdapter();
        // The adapter's edit mode must be set before afterViews binds the adapter and before the
        // first menu is built from it.
        switch (enterMode) {
            case MODE_GROUP_SETTING_MEMBER:
                mAdapter.setEditMode(GroupMemberAdapter.EditMode.NORMAL);
                break;
            case MODE_GROUP_SETTING_MANAGER:
                mAdapter.setEditMode(GroupMemberAdapter.EditMode.NORMAL);
                break;
            case MODE_TRANSFER:
                mAdapter.setEditMode(GroupMemberAdapter.EditMode.TRANSFER);
                break;
            case MODE_GROUP_MANAGER:
                mAdapter.setEditMode(GroupMemberAdapter.EditMode.MANAGER_SET2);
                break;
            default:
                // finish() only schedules closing; this method keeps going, so afterViews and the
                // fetch still run for an unknown mode.
                finish();
        }
        afterViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(GroupMemberActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(GroupMemberActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(GroupMemberActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(GroupMemberActivity.class.getName());
        super.onStop();
    }

    private void afterViews() {
        searchResult = new ArrayList<>();
        // The empty layout is reused for both "no members" and "no search match", so it always
        // carries the search no-result text.
        TextView emptyTv = emptyLayout.findViewById(com.branoro.wrap.R.id.empty_tv);
        emptyTv.setText(R.string.p_search_no_result_tip);
        // Lets the search EditText in the list header take focus; otherwise the list would keep
        // focus for itself.
        stickyListHeadersListView.getWrappedList().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Inflated against the wrapped list, without attaching, so it gets list layout params and
        // can then be added as a header row.
        McSearchView mcSearchView = (McSearchView) getLayoutInflater().inflate(R.layout.view_mc_gray_common_search, stickyListHeadersListView.getWrappedList(), false);
        mcSearchView.setInputEnable(true);
        searchTv = mcSearchView.getEditText();
        stickyListHeadersListView.setDivider(null);
        stickyListHeadersListView.setDividerHeight(0);
        stickyListHeadersListView.addHeaderView(mcSearchView);
        stickyListHeadersListView.setAdapter(mAdapter);
        stickyListHeadersListView.setVerticalScrollBarEnabled(false);

        // Keeps the sidebar in step with scrolling: a TextView header supplies its letter, and any
        // other header view falls back to "#".
        stickyListHeadersListView.setOnStickyHeaderChangedListener((l, header, itemPosition, headerId) -> {
            if (header instanceof TextView){
                sidebar.setLetter(((TextView)header).getText().toString());
            } else {
                sidebar.setLetter("#");
            }
        });
        sidebar.setOnTouchingChangedListener(l -> {
            // Only the first character of the touched sidebar label is used; -1 means the adapter
            // has no section for it, and then the list stays where it is.
            int position = mAdapter.getPositionForSection(l.charAt(0));
            if (position != -1) {
                stickyListHeadersListView.setSelection(position);
            }
        });

        mAdapter.setGroupMemberClick(new GroupMemberAdapter.GroupMemberClick() {
            @Override
            public void onMemberClick(View v, int position, MemberSelectedItem item) {
                //进入选人界面或者点击查看成员信息
                onMemberClickInSetting(item);
            }

            // Rebuilding the menu on each check change updates the delete title, which shows the
            // checked count in MEMBER_DEL mode.
            @Override
            public void onCheckChange(View v, int position, MemberSelectedItem item, boolean isCheck) {
                //做多选或单选时触发
                invalidateOptionsMenu();
            }
        });

        searchTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field restores the full list at once, without the 500 ms debounce;
                // text made only of spaces also restores it here.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    handleData(MemberUserLiveData.getCacheMembers(), true);
                }

            }
        });
        //输入结束搜索
        RxTextView.textChanges(searchTv).debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        if (!TextUtils.isEmpty(charSequence)) {
                            search(charSequence);
                        }
                    }
                });
        // The sidebar shows the touched letter in this TextView.
        sidebar.setDialog(dialogTv);
        // The first fetch runs after all listeners and views are wired, so its result lands in a
        // ready adapter and sidebar.
        getData();
        // Both listener registrations are tied to the activity lifecycle, so they follow its
        // lifetime without explicit unregister calls here.
        MIMClient.registerListener(getLifecycle(), new TeamManagerListener() {
            @Override
            public void add(String tid, String owner, String[] members, String[] accounts, String[] membersApp) {
                List<Member> cacheMembers = MemberUserLiveData.getCacheMembers();
                if (TextUtils.equals(tid, sid)) {
                    // Only members[0] is matched, so one event promotes at most one account. The
                    // cache entry is changed in place before handleData re-sorts it.
                    for (int i = 0; i< cacheMembers.size(); i++){
                        if (members[0].equals(cacheMembers.get(i).getAccount()))
                            cacheMembers.get(i).becomeManager();
                    }
                    handleData(cacheMembers, true);
                }
            }

            @Override
            public void remove(String tid, String owner, String[] members, String[] accounts, String[] membersApp) {
                List<Member> cacheMembers = MemberUserLiveData.getCacheMembers();
                if (TextUtils.equals(tid, sid)) {
                    // Mirrors add: only members[0] is matched, and that cache entry is demoted to
                    // a plain group member.
                    for (int i = 0; i< cacheMembers.size(); i++) {
                        if (members[0].equals(cacheMembers.get(i).getAccount()))
                            cacheMembers.get(i).becomeGroupMember();
                    }
                    handleData(cacheMembers, true);
                }
            }
        });
        MIMClient.registerListener(getLifecycle(), new TeamListener() {
            @Override
            public void membersAdded(List<String> accounts, String tid, String operator, List<String> accountApps, List<String> nicknames) {
                if (TextUtils.equals(tid, sid)) {
                    try {
                        // accounts, accountApps and nicknames are read by the same index as
                        // parallel lists, and each new Member is appended to the shared cache.
                        for (int i = 0; i < accounts.size(); i++) {
                            Member member = new Member();
                            member.setAccount(accounts.get(i));
                            member.setAccountApp(accountApps.get(i));
                            member.setNick_in_team(nicknames.get(i));
                            MemberUserLiveData.getCacheMembers().add(member);
                        }
                        // Re-fetches instead of calling handleData, so the new members get full
                        // data and the search snapshot is rebuilt.
                        getData();
                    } catch (Exception e) {
                        // On any exception the members appended so far stay in the cache and no
                        // re-fetch happens.
                        MLog.e(e);
                    }
                }
            }

            // Two cases for this group: if the current user is the one who quit, the screen
            // closes; otherwise that one member is removed and the list redrawn.
            @Override
            public void quit(String tid, String accountId, String operator, String accountApp) {
                //accontId 是退出成员的UserId
                if (TextUtils.equals(tid, sid) &&
                    TextUtils.equals(accountId, getAppContext().getLastUid())) {
                    finish();
                } else if (TextUtils.equals(tid, sid)) {
                    // The cache scan runs on the io scheduler. It removes only the first entry
                    // with that account and emits true only if one was found.
                    Observable.just(accountId).map(s -> {
                        List<Member> cacheMembers = MemberUserLiveData.getCacheMembers();
                        Iterator<Member> i = cacheMembers.iterator();
                        while (i.hasNext()) {
                            Member member = i.next();
                            if (TextUtils.equals(member.getAccount(), accountId)) {
                                i.remove();
                                return true;
                            }
                        }
                        // A false result is dropped by the filter, so nothing is redrawn when the
                        // account was not in the cache.
                        return false;
                    }).filter(aBoolean -> aBoolean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aBoolean -> {
                            // The search reads mCacheLists, so the member leaves it too.
                            if (mCacheLists != null) {
                                Iterator<MemberSelectedItem> listIterator = mCacheLists.iterator();
                                while (listIterator.hasNext()) {
                                    if (TextUtils.equals(listIterator.next().getMember().getAccount(), accountId)) {
                                        listIterator.remove();
                                    }
                                }
                            }
                            // doNext is true, so an empty cache after removal takes the fallback
                            // path inside handleData.
                            handleData(MemberUserLiveData.getCacheMembers(), true);
                        })
                        .subscribe();
                }
            }

            @Override
            public void creatorChange(String currentOwner, String operator, String tid) {
//                op -> new
                if (TextUtils.equals(tid, sid)) {
                    // Compares the new owner with the IM user name. If the current user is now
                    // owner, this screen closes after a toast and the net-disk hook.
                    if (TextUtils.equals(currentOwner, MIMClient.getUsername())) {
                        ToastUtils.showShort(getContext(),R.string.p_session_group_member_transfer_success);
                        updateNetDiskInfo(sid, currentOwner);
                        finish();
                    } else {
                        // Here currentOwner is set to group member and operator is set to owner in
                        // the cached list; every entry is checked against both accounts.
                        List<Member> cacheMembers = MemberUserLiveData.getCacheMembers();
                        for (int i = 0; i < cacheMembers.size(); i++) {
                            if (currentOwner.equals(cacheMembers.get(i).getAccount())) {
                                cacheMembers.get(i).becomeGroupMember();
                            }
                            if (operator.equals(cacheMembers.get(i).getAccount())) {
                                cacheMembers.get(i).becomeOwner();
                            }
                        }
                        // Blocks further transfer attempts from this screen, because the user who
                        // opened it may no longer be owner.
                        transAble = false;
                        handleData(cacheMembers, true);
                    }
                }
            }

            @Override
            public void dismissed(String operator, String appKey, String tid, String teamName) {
                // A dismissed group closes the screen only when the event is for this sid.
                if (TextUtils.equals(tid, sid)) {
                    finish();
                }
            }
        });
        // throttleFirst keeps the first click in each 500 ms window, so a double tap cannot both
        // reset a mode and finish.
        RxView.clicks(getNavigationButton())
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(o -> {
                // Back from MEMBER_DEL or MANAGER_SET returns to NORMAL and stays here; TRANSFER,
                // NORMAL and any other mode close the screen.
                switch (mAdapter.getEditMode()) {
                    case TRANSFER:
                        finish();
                        break;
                    case MEMBER_DEL:
                        resetNormalMode();
                        break;
                    case MANAGER_SET:
                        resetNormalMode();
                        break;
                    default:
                        finish();
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch calls the matching exit hook before returning, so each enter has exactly
        // one exit.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        switch (item.getItemId()) {
            case R.id.action_manage:
                // The manage action does nothing until a fetch has set the current member.
                Member currentMember = MemberUserLiveData.getCurrentMember();
                if (currentMember != null) {
                    if (isCocoGroup) {
                        new AlertDialog.Builder(this)
                            .setMessage(R.string.p_session_group_setting_coco_dialog)
                            .setPositiveButton(R.string.p_session_group_setting_coco, (dialog, which) -> {
                                CocoHelperKt.startCocoGroup(this, sid, MemberUserLiveData.getCurrentMember(), "edit");
                            })
                            .setNegativeButton(R.string.back, null)
                            .show();
                    } else {
                        // Only an owner gets "set manager"; invite and delete are always added, so
                        // the sheet has two or three rows.
                        List<Integer> manages = new ArrayList<>();
                        if (MemberUserLiveData.getCurrentMember() != null &&
                            MemberUserLiveData.getCurrentMember().isOwner()) {
                            manages.add(R.string.p_session_group_setting_set_manager);
                        }
                        manages.add(R.string.p_session_group_setting_invite_new);
                        manages.add(R.string.p_session_group_setting_delete_member);
                        McActionSheet.ListAdapter<Integer> actionAdapter = new McActionSheet.ListAdapter<Integer>(manages) {
                            @Override
                            public String getTitle(Context context,Integer integer) {
                                return context.getString(integer);
                            }

                            @Override
                            public void onBindViewHolder(@NonNull McActionSheet.ItemHolder itemHolder, int position) {
                                super.onBindViewHolder(itemHolder, position);
                                Integer integer = getOption(position);
                                // Integer is unboxed against the int resource id, so this compares
                                // values. The delete row gets the R06 color and the rest get A06.
                                if (integer == R.string.p_session_group_setting_delete_member) {
                                    itemHolder.option.setTextColor(ContextCompat.getColor(itemHolder.itemView.getContext(), com.galmelix.base.R.color.R06));
                                } else {
                                    itemHolder.option.setTextColor(ContextCompat.getColor(itemHolder.itemView.getContext(), com.galmelix.base.R.color.A06));
                                }
                            }
                        };
                        actionAdapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<Integer>() {
                            @Override
                            public void onItemClick(McActionSheet mcActionSheet, McActionSheet.ItemHolder itemHolder, Integer integer) {
                                //成立群聊，设置管理员，  邀请新成员  ， 删除成员 ，
                                if (integer == R.string.p_session_group_setting_set_manager) {
                                    // Switching mode then calling resetMode redraws rows in the
                                    // new mode with no stale checks and rebuilds the toolbar.
                                    mAdapter.setEditMode(GroupMemberAdapter.EditMode.MANAGER_SET);
                                    resetMode();
                                } else if (integer == R.string.p_session_group_setting_invite_new) {
                                    addMember();
                                } else if (integer == R.string.p_session_group_setting_delete_member) {
                                    mAdapter.setEditMode(GroupMemberAdapter.EditMode.MEMBER_DEL);
                                    resetMode();
                                }
                            }
                        });
                        // The sheet is shown through the fragment manager, so it follows the
                        // activity's fragment lifecycle.
                        new McActionSheet.Builder().setAdapter(actionAdapter)
                            .build().show(getSupportFragmentManager());
                    }
                }
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            case R.id.action_manage_save:
                // handleManagerChange sends the adapter's manager changes for this group; loading
                // shows on subscribe and is hidden in doFinally whatever the outcome.
                mAdapter.handleManagerChange(sid)
                    .subscribeOn(Schedulers.io())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(disposable -> showLoading())
                    .doFinally(this::hideTipsDialog)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        ToastUtils.showShort(getContext(),R.string.p_session_group_member_manager_set_success);
                        // MANAGER_SET2 was opened only to set managers, so a save ends the screen;
                        // from MANAGER_SET the user goes back to the normal list.
                        if (mAdapter.getEditMode() == GroupMemberAdapter.EditMode.MANAGER_SET2) {
                            finish();
                        } else {
                            resetNormalMode();
                        }
                    }, e -> MLog.e("handleManagerChange error" + e.getMessage()));
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            case R.id.action_manage_del:
                deleteMembers();
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            default:
                boolean selected = super.onOptionsItemSelected(item);
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return selected;
        }
    }


    /**
     * The third argument to fetch is true. The result items are rendered first and then copied
     * into mCacheLists.
     */
    private void getData() {
        MemberUserLiveData.fetch(this, sid, true)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> showLoading())
            .doFinally(this::hideTipsDialog)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(memberSelectedItems -> {
                refreshView(memberSelectedItems);
                // A new list each time, so search never reads the adapter's own item list, which
                // deletions change in place.
                mCacheLists = new ArrayList<>();
                mCacheLists.addAll(memberSelectedItems);
                // The manage menu depends on the current member, which is only known after a
                // fetch, so the menu is rebuilt here.
                supportInvalidateOptionsMenu();
            }, MLog::e);
    }

    /**
     * Sorts members on the app pool and renders them on the main thread. doNext true allows a
     * fallback to the shared cache when the given list is empty, and search passes false.
     */
    private void handleData(List<Member> members, boolean doNext) {
        //可以理解为一直在做map的操作，这里加filter其实就相当于过滤一次
        Observable.just(members)
            .subscribeOn(AppUtil.appPool())
            .filter(memberArrayList -> {
                // These reassignments change only the lambda's local; the filter's return decides
                // if the list goes on to sortMembers.
                if (memberArrayList.isEmpty() && doNext)
                    memberArrayList = MemberUserLiveData.getCacheMembers();
                // The filter runs on the app pool thread, so clearing the view is posted to the
                // main looper.
                if (memberArrayList.isEmpty())
                    new Handler(getMainLooper()).post(() -> refreshView(null));
                return !memberArrayList.isEmpty();
            })
            .compose(bindToLifecycle())
            .map(MemberUserLiveData.INSTANCE::sortMembers)
            .doFinally(this::hideTipsDialog)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(uiMembers -> {
                refreshView(uiMembers);
                supportInvalidateOptionsMenu();
            }, MLog::e);
    }

    /**
     * Always runs on the main thread. It rebinds the adapter, switches the empty layout, and
     * rebuilds the sidebar from the adapter's sections.
     */
    private void refreshView(Collection<MemberSelectedItem> items) {
        hideTipsDialog();
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
        // A count of zero shows the no-result layout in place of rows.
        if (mAdapter.getCount() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // The sidebar is 30 dp wide and 20 dp per section letter; for example, 6 sections make it
        // 120 dp tall, centred on the end edge.
        String[] sections = (String[]) mAdapter.getSections();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            SizeUtils.dp2px(this, 30),
            SizeUtils.dp2px(this, 20) * sections.length);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        sidebar.setLayoutParams(layoutParams);
        sidebar.setLetters(sections);
        // The highlight goes back to "#" until the sticky header listener reports a real header.
        sidebar.setLetter("#");
    }

    /**
     * Used when entering a selection mode: rows redraw with check boxes, any earlier checks are
     * dropped, and the menu is rebuilt.
     */
    private void resetMode() {
        mAdapter.notifyDataSetChanged();
        mAdapter.getCheckedItems().clear();
        supportInvalidateOptionsMenu();
    }

    /**
     * Returns to NORMAL. Leaving MANAGER_SET re-fetches, so the list shows the manager flags from
     * the fetch rather than toggles that were never saved.
     */
    private void resetNormalMode() {
        if (mAdapter.getEditMode() == GroupMemberAdapter.EditMode.MANAGER_SET) {
            mAdapter.setEditMode(GroupMemberAdapter.EditMode.NORMAL);
            // getData rebuilds the menu itself, so this branch can return early.
            getData();
            return;
        }
        mAdapter.setEditMode(GroupMemberAdapter.EditMode.NORMAL);
        mAdapter.getCheckedItems().clear();
        mAdapter.notifyDataSetChanged();
        supportInvalidateOptionsMenu();
    }

    /**
     * Matches each snapshot item whose name or unique key contains the text, ignoring case; for
     * example "al" matches a name "Alex".
     */
    private void search(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) return;
        searchResult.clear();
        // With no fetch yet, mCacheLists is null and the search finds nothing.
        int length = mCacheLists == null ? 0 : mCacheLists.size();
        for (int i = 0; i < length; i++) {
            MemberSelectedItem item = mCacheLists.get(i);
            if (StringsKt.contains(item.name(), charSequence, true)
                || StringsKt.contains(item.uniqueKey(), charSequence,true)) {
                searchResult.add(item.getMember());
            }
        }
        // doNext false keeps an empty result empty instead of falling back to the full cache, so
        // the no-result layout shows.
        handleData(searchResult, false);
    }

    /**
     * Passes the current members as already selected to the chooser, so it can tell who is already
     * in the group.
     */
    private void addMember() {
        Observable.fromCallable(MemberUserLiveData::getCacheMembers)
            .map(members -> {
                // Only account and accountApp are carried into each compact item.
                ArrayList<SelectedItem> items = new ArrayList<>(members.size());
                for (Member member : members) {
                    UserSelectedItem item = UserSelectedItem.compact(member.getAccount(), member.getAccountApp());
                    items.add(item);
                }
                return items;
            })
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(disposable -> showLoading())
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new McObserver<ArrayList<SelectedItem>>(getContext()) {
                @Override
                public void onSuccess(ArrayList<SelectedItem> result) {
                    // The selection is placed in the shared SelectedViewModel before the chooser
                    // starts, so the chooser can read it when it opens.
                    SelectedViewModel.attachViewModelProvider(getActivity())
                        .setSelectedItems(result, false);
                    // Action type 3 with forced multi-select and this sid; new members come back
                    // later through membersAdded.
                    ChooseActivity.intent(getActivity())
                        .actionType(3)
                        .forceMulti(true)
                        .supportCustomerTitle(true)
                        .sid(sid)
                        .start();
                }

                @Override
                public void onFailed(Throwable throwable) {
                    MLog.e(throwable);
                }

                @Override
                public void report(Context context, Throwable throwable) {
                }

                // onFinal closes the loading shown on subscribe, on success and on failure alike.
                @Override
                public void onFinal() {
                    hideTipsDialog();
                }
            });
    }

    private void deleteMembers() {
        // With nothing checked, a toast is shown and no dialog opens.
        if (mAdapter.getCheckedItems().isEmpty()) {
            ToastUtils.showShort(getContext(),R.string.p_session_group_member_select_none);
            return;
        }
        // The confirm dialog is wrapped in a dialog fragment and shown through the fragment
        // manager.
        final McDialogFragment dialogFragment = McDialogFragment.newInstance(new AlertDialog.Builder(this)
            .setTitle(R.string.p_session_group_setting_delete_member)
            .setMessage(R.string.p_session_group_setting_delete_member_msg)
            .setPositiveButton(R.string.p_session_confirm_delete, (dialog, which) -> {
                // Account ids are collected on the main thread when the user confirms, and are
                // used to prune the local lists after the server call.
                List<MemberSelectedItem> memberUsers = mAdapter.getCheckedItems();
                List<String> memberIds = new ArrayList<>();
                for (MemberSelectedItem user : memberUsers) {
                    memberIds.add(user.getMember().getAccount());
                }
                Observable.just(memberUsers)
                    .subscribeOn(AppUtil.appPool())
                    .map(memberSelectedItems -> {
                    // accounts and accountApps are parallel arrays by index, built on the app pool
                    // because removeMembers is a blocking call.
                    String[] accounts = new String[memberSelectedItems.size()];
                    String[] accountApps = new String[memberSelectedItems.size()];
                    for (int i = 0; i < memberSelectedItems.size(); i++) {
                        accounts[i] = memberSelectedItems.get(i).getMember().getAccount();
                        accountApps[i] = memberSelectedItems.get(i).getMember().getAccountApp();
                    }
                    // The operator is MucSdk.uid(); the boolean result decides whether local lists
                    // are pruned.
                    return GroupManager.get().removeMembers(sid, MucSdk.uid(), accounts, accountApps);
                }).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(isDeleteSuccess->{
                        // On success the removed accounts leave three lists: the shared cache, the
                        // search snapshot and the adapter rows.
                        if (isDeleteSuccess) {
                            Iterator<Member> cacheIterator = MemberUserLiveData.getCacheMembers().iterator();
                            while (cacheIterator.hasNext()) {
                                if (memberIds.contains(cacheIterator.next().getAccount())) {
                                    cacheIterator.remove();
                                }
                            }
                            if (mCacheLists != null) {
                                Iterator<MemberSelectedItem> listIterator = mCacheLists.iterator();
                                while (listIterator.hasNext()) {
                                    if (memberIds.contains(listIterator.next().getMember().getAccount())) {
                                        listIterator.remove();
                                    }
                                }
                            }
                            Iterator<MemberSelectedItem> itemIterator = mAdapter.getItems().iterator();
                            while (itemIterator.hasNext()) {
                                // Adapter rows are matched by avatarKey() against the collected
                                // account ids.
                                if (memberIds.contains(itemIterator.next().avatarKey())) {
                                    itemIterator.remove();
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    })
                    .doFinally(() -> resetNormalMode())
                    .subscribe();
            })
            .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
            .create());
        dialogFragment.show(getSupportFragmentManager());
    }

    @McAspect
    private void updateNetDiskInfo(String sid, String newOwnerAccount) {

    }

    /**
     * Calls the blocking transferManager on the app pool; success needs no handling here, and an
     * IM error shows its message as a toast.
     */
    private void transferManager(final String gid,
                                 final String op,
                                 final String opNick,
                                 final String newOwnerAccountId,
                                 final String newOwnerAccountApp,
                                 final boolean closeSelfAuth) {
        Observable.fromCallable(() ->
            GroupManager.get().transferManager(gid, op, opNick, newOwnerAccountId, newOwnerAccountApp, closeSelfAuth))
            .subscribeOn(AppUtil.appPool())
            .compose(bindToLifecycle())
            .subscribe(Functions.emptyConsumer(),new ImExceptionConsumer(){
                @Override
                public void onError(String imErrorCode, String imErrorMsg) {
                    ToastUtils.showShort(getContext(), imErrorMsg);
                }
            });
    }

    /**
     * Handles a row tap: close open swipe rows, or start a transfer in TRANSFER mode, or otherwise
     * open the member's card.
     */
    private void onMemberClickInSetting(MemberSelectedItem item) {
        List<Integer> itemOpens = mAdapter.getOpenItems();
        //判断打开的侧滑开关是否存在，如果存在，点击侧滑为关闭
        if (itemOpens != null && !itemOpens.isEmpty() && !itemOpens.contains(-1)) {
            // Every open swipe layout is closed with animation, and the tap goes no further; a
            // list that holds -1 is treated as none open.
            List<SwipeLayout> layoutOpens = mAdapter.getOpenLayouts();
            for (int i = 0; i < layoutOpens.size(); i++) {
                if (layoutOpens.get(i) != null) {
                    layoutOpens.get(i).close(true);
                }
            }
            return;
        }
        if (item != null) {
            // In TRANSFER mode a tap picks the new owner, with two guards before the confirm
            // dialog.
            if (mAdapter.getEditMode() == GroupMemberAdapter.EditMode.TRANSFER) {
                // The user cannot transfer to themself; this compares with MucSdk.uid().
                if (item.getMember().getAccount().equals(MucSdk.uid())) {
                    ToastUtils.showShort(this,getString(R.string.mc_hit_can_choose_you_self));
                } else if (!transAble) {
                    ToastUtils.showShort(this,getString(R.string.mc_hit_not_master_any_more));
                } else {
                    // The confirm names the chosen member. Operator id and name come from the
                    // application's last login, and closeSelfAuth is false.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.p_session_group_member_transfer_group)
                            .setMessage(getString(R.string.p_session_group_member_transfer_msg, item.name()))
                            .setPositiveButton(com.branoro.wrap.R.string.ok, (dialog, which) -> transferManager(sid,
                                ((ConnectApplication) getAppContext()).getLastUid(),
                                ((ConnectApplication) getAppContext()).getLastName(),
                                item.getMember().getAccount(),
                                item.getMember().getAccountApp(),
                                false))
                            .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                            .show();
                }
            } else {
                // Outside TRANSFER a tap opens the member card, passing account as "uid" and
                // accountApp as "appkey".
                Intent intent = new Intent(getContext(), V5VCardActivity.class);
                intent.putExtra("uid",item.getMember().getAccount());
                intent.putExtra("appkey",item.getMember().getAccountApp());
                // Starts the card with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Called again after each invalidate. It builds the menu, title and navigation button for the
     * adapter's current mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        switch (mAdapter.getEditMode()) {
            case MEMBER_DEL:
                getMenuInflater().inflate(R.menu.group_member_manage_del, menu);
                // The delete title shows the checked count; onCheckChange rebuilds the menu so
                // this stays current.
                menu.findItem(R.id.action_manage_del).setTitle(getString(R.string.p_session_group_setting_member_delete, mAdapter.getCheckedItems().size()));
                setToolbarTitle(R.string.p_session_group_setting_delete_member);
                // Edit modes swap the back icon for a text cancel button, whose click the
                // navigation handler in afterViews turns into a mode reset or finish.
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                getNavigationButton().setText(R.string.p_session_group_setting_cancel);
                return true;
            case NORMAL:
                // The manage menu is shown only when the current member is known, is not a plain
                // group member, and the group is not a department group.
                if (MemberUserLiveData.getCurrentMember() != null && !MemberUserLiveData.getCurrentMember().isGroupMember() && !isDepartGroup) {
                    getMenuInflater().inflate(R.menu.group_member_manage, menu);
                }
                setToolbarTitle(R.string.p_session_group_setting_member);
                // NORMAL restores the theme's navigation icon and clears the cancel text set by
                // edit modes.
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(ResUtils.getAttrDrawable(this, com.branoro.oss.R.attr.navigationIcon), null, null, null);
                getNavigationButton().setText("");
                return true;
            case TRANSFER:
                setToolbarTitle(R.string.p_session_group_member_transfer);
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                getNavigationButton().setText(R.string.p_session_group_setting_cancel);
                return true;
            case MANAGER_SET:
            case MANAGER_SET2:
                getMenuInflater().inflate(R.menu.group_member_set_manager, menu);
                setToolbarTitle(R.string.p_session_group_setting_set_manager);
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                getNavigationButton().setText(R.string.p_session_group_setting_cancel);
                return true;
        }
        // Reached only for a mode not listed above.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets the color of the action views for the current mode after the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        if (getToolbar() != null) {
            // Posted to the toolbar so the action views are looked up after this pass; a null
            // check skips any item that is not present.
            getToolbar().post(() -> {
                switch (mAdapter.getEditMode()) {
                    case MEMBER_DEL:
                        TextView actionDel = (TextView) getToolbar().findViewById(R.id.action_manage_del);
                        if (actionDel != null) {
                            actionDel.setTextColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.R06));
                        }
                        break;
                    case NORMAL:
                        TextView actionManage = (TextView) getToolbar().findViewById(R.id.action_manage);
                        if (actionManage != null) {
                            actionManage.setTextColor(ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.mc_common_t1));
                        }
                        break;
                    case MANAGER_SET:
                    case MANAGER_SET2:
                        TextView saveTv = (TextView) getToolbar().findViewById(R.id.action_manage_save);
                        if (saveTv != null) {
                            saveTv.setTextColor(ContextCompat.getColor(getContext(), com.galmelix.base.R.color.A06));
                        }
                        break;
                }
            });
        }
        return result;
    }
}
