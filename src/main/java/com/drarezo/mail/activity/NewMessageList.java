/*
 * Shows a mail list screen: a drawer layout holding a NavFragment in the left drawer and a
 * MailListFragment for the current account in the content frame. The list is filtered by a
 * LocalSearch, which the launching intent carries as serialized bytes. Edit mode is switched here
 * and on the list fragment together, and each switch invalidates the options menu so
 * onPrepareOptionsMenu restyles the toolbar. A MessagingListener turns send-pending events into
 * progress bar and tip updates. Event-bus subscriptions rebuild the list when the account changes,
 * or leave for account setup.
 */
package com.drarezo.mail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.log.MLog;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.R2;
import com.drarezo.mail.activity.home.MailListFragment;
import com.drarezo.mail.activity.home.NavFragment;
import com.drarezo.mail.controller.MessagingListener;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.util.ResUtils;
import com.drarezo.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;
import core.app.mail.fragment.FragmentTransactions;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.event.AccountEvents;
import core.app.mail.messaging.EventBus2;
import app.base.mail.controller.MessagingController;
import core.app.mail.search.SearchSerializer;
import app.theme.StatusBarUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class NewMessageList extends BaseMailActivity implements NewMessageListFragment.EditModeCallbacks {

    /**
     * Intent extra key for the LocalSearch bytes from SearchSerializer. intent() writes it;
     * initMailListFragment and the account-change handler read it back.
     */
    public static final String EXTRA_SEARCH = "search";

    public NBSTraceUnit _nbs_trace;

    /**
     * Bound by ButterKnife.bind in onCreate, which runs after setContentView.
     */
    @BindView(R2.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    /**
     * Shown by the send listener while pending messages go out, and hidden again 500 ms after a
     * success or failure.
     */
    @BindView(R2.id.progress_bar)
    public ProgressBar mProgressBar;
    public NavFragment mNavFragment;
    /**
     * Null until initMailListFragment succeeds, and stays null when the account is missing or
     * unavailable, which is why several methods check it first. Each account change replaces it
     * with a new instance.
     */
    public MailListFragment mMailListFragment;

    /**
     * Display name of the folder last shown, set by switchFolder and updateUnreadCount and null
     * until then. switchFolder compares against it to skip reloading the same folder.
     */
    public String currentDisplayFolderName;

    /**
     * Builds both fragments for the current account. With no account, or an unavailable one, it
     * shows a toast, finishes the activity and leaves both fragment fields null.
     */
    private void initMailListFragment() {
        Account account = AccountManager.getInstance(getContext()).getCurrentAccount();
        if (account == null || !account.isAvailable(getContext())) {
            Log.i("MailSDK", "not opening MessageList of unavailable account");
            ToastUtils.showShort(this, R.string.mail_load_failed);
            getActivity().finish();
            return;
        }
        mNavFragment = NavFragment.newInstance(account);
        mMailListFragment = MailListFragment.newInstance(account, getIntent().getByteArrayExtra(EXTRA_SEARCH));
        FragmentTransactions.addFragment(getSupportFragmentManager(), mNavFragment, R.id.left_drawer);
        FragmentTransactions.addFragment(getSupportFragmentManager(), mMailListFragment, R.id.content_frame);
        refreshSubtitle();
    }

    /**
     * Only builds the intent; start() also adds the flag needed for non-Activity contexts.
     */
    public static Intent intent(Context context, LocalSearch localSearch) {
        return new Intent(context, NewMessageList.class)
                .putExtra(EXTRA_SEARCH, SearchSerializer.serialize(localSearch));
    }

    /**
     * Example: with multi-account support and two accounts, the subtitle becomes the current
     * account's name. With one account, or a null account list, the subtitle is left unchanged.
     */
    private void refreshSubtitle() {
        if (MailSDK.getInstance().isSupportMultiAccount() && (AccountManager.getInstance(this).getAccounts() != null && AccountManager.getInstance(this).getAccounts().size() > 1)) {
            setToolbarSubtitle(AccountManager.getInstance(getContext()).getCurrentAccount().getName());
        }
    }

    public static void start(Context context, LocalSearch localSearch) {
        Intent intent = intent(context, localSearch);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu and onPrepareOptionsMenu run again, which
     * returns the toolbar to its title and navigation icon.
     */
    @Override
    public void exitEditMode() {
        mMailListFragment.setEditMode(false);
        supportInvalidateOptionsMenu();
    }

    @Override
    public ActivityListener getActivityListener() {
        return mMailListFragment.getActivityListener();
    }

    @Override
    public int getToolbarId() {
        return R.id.toolbar;
    }

    /**
     * Closes any open list item before turning edit mode on. The menu is then invalidated, so
     * onPrepareOptionsMenu shows the cancel button and a zero selection count.
     */
    @Override
    public void inEditMode() {
        mMailListFragment.closeMailListItem();
        mMailListFragment.setEditMode(true);
        supportInvalidateOptionsMenu();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 10001 refreshes the current list; every result is
        // still passed to the superclass.
        if (resultCode == RESULT_OK && requestCode == 10001) {
            if (mMailListFragment != null)
                mMailListFragment.getCurrentFragment().refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in priority order: first leave edit mode, else close an open start
        // drawer, else fall through to the superclass.
        if (mMailListFragment != null && mMailListFragment.isEditMode()) {
            exitEditMode();
        } else if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(NewMessageList.class.getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the drawer and
        // progress bar by id and fails if either is absent.
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        mDrawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(this, R.color.white));
        initMailListFragment();
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a quick double
        // tap cannot both leave edit mode and finish the screen.
        RxView.clicks(getNavigationButton())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(click -> {
                    // The navigation button acts as cancel while the current list is in edit mode,
                    // and otherwise closes the screen.
                    if (mMailListFragment != null && mMailListFragment.getCurrentFragment() != null && mMailListFragment.getCurrentFragment().getEditMode()) {
                        exitEditMode();
                    } else {
                        finish();
                    }
                });
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Opening the drawer closes any list item left open.
                mMailListFragment.closeMailListItem();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Send progress: a start shows the bar at 80, and a success moves it to 100. Either way,
        // 500 ms after the outcome the bar is hidden and a success or failure tip is shown.
        MessagingListener messagingListener=new MessagingListener() {
            // Set while a send reported by this listener is in progress
            boolean sendStarted=false;
            @Override
            public void listFoldersFinished(Account account) {
                super.listFoldersFinished(account);
                NewMessageList.this.invalidateOptionsMenu();
            }

            @Override
            public void sendPendingMessagesCompleted(Account account) {
                MLog.d("Message Send Listener:Completed");
            }

            @Override
            public void sendPendingMessagesFailed(Account account, Throwable throwable) {
                MLog.d("Message Send Listener:Failed");
                hideTipsDialog();
                // Failure does not check sendStarted, so it always hides the bar and resets the
                // flag.
                mProgressBar.postDelayed(()->{
                    mProgressBar.setVisibility(View.GONE);
                    showTips(3,getString(R.string.mail_action_send_fail),1000L);
                },500);
                sendStarted=false;
            }

            @Override
            public void sendPendingMessagesStarted(Account account) {
                MLog.d("Message Send Listener:Started");
                sendStarted=true;
                // runOnUiThread moves the view update onto the main thread.
                runOnUiThread(() -> {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(80);
                });
            }

            @Override
            public void sendPendingMessagesSuccess(Account account) {
                MLog.d("Message Send Listener:Success");
                // A success with no start seen by this listener is ignored, so the bar and tips
                // are left untouched.
                if (!sendStarted) return;
                runOnUiThread(() -> {
                    mProgressBar.setProgress(100);
                });
                // View.postDelayed runs on the main thread, and the 500 ms delay keeps the full
                // bar visible briefly before the tip.
                mProgressBar.postDelayed(()->{
                    mProgressBar.setVisibility(View.GONE);
                    showTips(2,getString(R.string.mail_action_send_success));
                },500);
                sendStarted=false;
            }
        };
        getLifecycle().addObserver(messagingListener);
        MessagingController.getInstance(this).addListener(messagingListener);
        EventBus2.getDefault().toObservable()
                .ofType(AccountEvents.AccountChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(accountChangedEvent -> {
                    // Builds a fresh list fragment for the event's account, using the same search
                    // bytes from the intent, and adds it to content_frame. The navigation fragment
                    // is not rebuilt here.
                    mMailListFragment = MailListFragment.newInstance(accountChangedEvent.account, getIntent().getByteArrayExtra(EXTRA_SEARCH));
                    FragmentTransactions.addFragment(getSupportFragmentManager(), mMailListFragment, R.id.content_frame);
                    // Unlike refreshSubtitle, this checks only multi-account support, not how many
                    // accounts exist.
                    if (MailSDK.getInstance().isSupportMultiAccount())
                        setToolbarSubtitle(AccountManager.getInstance(this).getCurrentAccount().getName());

                }, error -> MLog.e(error));
        EventBus2.getDefault().toObservable()
                .ofType(AccountEvents.OpenAccountSetupEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(openAccountSetupEvent -> {
                    // Opens the setup activity with EXTRA_MODE 2 and finishes this screen.
                    Intent intent = new Intent(this, MailSDK.getSetupActivity());
                    intent.putExtra("EXTRA_MODE", 2);
                    startActivity(intent);
                    finish();
                }, error -> MLog.e(error));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.new_message_list_option, menu);
        MenuItem menuItem = menu.findItem(R.id.edit);
        // The edit item is shown only when the list fragment has a current fragment;
        // mMailListFragment itself must be non-null here.
        menuItem.setVisible(mMailListFragment.getCurrentFragment() != null);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == R.id.edit) {
            // The edit tap is consumed even when it is ignored because there is no current list or
            // the list is empty. Every return path calls the exit hook, so each enter call is
            // paired with one exit.
            if (mMailListFragment.getCurrentFragment() == null || mMailListFragment.getCurrentFragment().isMailListEmpty()) {
                NBSActionInstrumentation.onOptionsItemSelectedExit();
                return true;
            }
            inEditMode();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }

        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        boolean b = super.onPrepareOptionsMenu(menu);
        // The toolbar changes are posted, so they run after this preparation returns. The edit
        // view is looked up inside the toolbar and may be absent, hence the null checks.
        if (getToolbar() != null && mMailListFragment != null) {
            getToolbar().post(() -> {
                // In edit mode the edit view shows a zero selection count in M08, the title is
                // hidden, and the navigation button becomes a text-only cancel button.
                // updateSelectTitle then updates the count.
                if (mMailListFragment.getCurrentFragment() != null && mMailListFragment.getCurrentFragment().getEditMode()) {
                    TextView editView = getToolbar().findViewById(R.id.edit);
                    if (editView != null) {
                        editView.setTextColor(ContextCompat.getColor(getContext(), R.color.M08));
                        editView.setText(getString(R.string.actionbar_selected, 0));
                    }
                    getToolbar().findViewById(getToolbarTitleId()).setVisibility(View.GONE);
                    getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    getNavigationButton().setText(R.string.cancel_action);

                } else {
                    TextView editView = getToolbar().findViewById(R.id.edit);
                    if (editView != null) {
                        // Outside edit mode the edit text uses M06 when the current list is empty
                        // and M11 otherwise. This matches onOptionsItemSelected, which ignores
                        // edit on an empty list.
                        if (mMailListFragment.getCurrentFragment() != null && mMailListFragment.getCurrentFragment().isMailListEmpty()) {
                            editView.setTextColor(ContextCompat.getColor(getContext(), R.color.M06));
                        } else {
                            editView.setTextColor(ContextCompat.getColor(getContext(), R.color.M11));
                        }
                    }
                    getToolbar().findViewById(getToolbarTitleId()).setVisibility(View.VISIBLE);
                    // Restores the icon from the theme's navigationIcon attribute and clears the
                    // cancel text.
                    getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(ResUtils.getAttrDrawable(this, R.attr.navigationIcon), null, null, null);
                    getNavigationButton().setText(null);
                }
            });
        }
        return b;
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(getActivity(), (DrawerLayout) findViewById(R.id.drawer_layout), getStatusBarColor());
    }

    /**
     * Always leaves edit mode and closes the drawers; the list reloads only when the display name
     * changes.
     */
    public void switchFolder(String folderName, String folderServerId) {
        if (mMailListFragment.isEditMode()) {
            exitEditMode();
        }

        // TextUtils.equals treats two nulls as equal. Example: showing Inbox and picking Inbox
        // again only closes the drawer. Picking Sent sets the title to Sent and switches the list
        // to Sent's server id.
        if (!TextUtils.equals(currentDisplayFolderName, folderName)) {
            currentDisplayFolderName = folderName;
            setToolbarTitle(folderName);
            mMailListFragment.switchFolder(folderServerId);
        }
        mDrawerLayout.closeDrawers();
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void updateSelectTitle(int selectCount) {
        if (getToolbar() != null) {
            TextView editView = getToolbar().findViewById(R.id.edit);
            if (editView != null) {
                // Example: with 3 items selected, actionbar_selected is formatted with 3; entering
                // edit mode sets it with 0.
                editView.setText(getString(R.string.actionbar_selected, selectCount));
            }
        }
    }

    /**
     * Records the reported name so that switchFolder compares against it. Example: Inbox with 0
     * unread gives the title Inbox, while 5 unread gives message_list_bar_title formatted with
     * Inbox and 5.
     */
    @Override
    public void updateUnreadCount(String displayFolderName, int unreadCount) {
        currentDisplayFolderName = displayFolderName;
        if (unreadCount == 0) {
            setToolbarTitle(displayFolderName);
        } else {
            setToolbarTitle(getString(R.string.message_list_bar_title, displayFolderName, unreadCount));
        }
    }

    @Override
    public void enableActionBarProgress(boolean enable) {
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides only wrap the superclass calls in tracing hooks.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(NewMessageList.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(NewMessageList.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(NewMessageList.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(NewMessageList.class.getName());
        super.onStop();
    }
}
