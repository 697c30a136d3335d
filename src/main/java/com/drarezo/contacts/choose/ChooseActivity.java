/*
 * Runs a contact picker screen. It turns launch extras into mode flags and asks a lazily created
 * SelectHandler for the title, the first fragment, the limits and the result handling, stacking
 * McChooseFragment screens in one content frame. Picks go through ChooseEnv default methods and
 * the SelectedAdapter, and adapter changes refresh the bottom bar's "count/max" label and OK
 * button. checkSelected gates every pick against the handler's veto, the capacity limit,
 * self-selection and locked original items. getExtras calls getSelectHandler, which fills the
 * selectHandler field that later code reads directly, so it must run first in onCreate.
 */
package com.drarezo.contacts.choose;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.adapter.SelectedAdapter;
import com.drarezo.contacts.choose.handler.SelectHandler;
import com.drarezo.contacts.choose.item.DeptSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.custom.vpn.VPNAspect;
import com.drarezo.im.api.model.IMMessage;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.ResUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.UserAppAccess;
import com.branoro.model.ShareInfo;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import app.theme.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
public class ChooseActivity extends McBaseActivity implements ChooseEnv , UserAppAccess.Observer {
    /**
     * Tag given to every fragment placed in the content frame; the back-stack listener looks it up
     * to find which fragment is on screen after a pop.
     */
    public static final String VISIBLE_TAG = "visible_fragment";
    /**
     * Intent extra keys; IntentBuilder below writes each one under these constants, so reader and
     * writer stay in step only while both use them.
     */
    public static final String ACTION_TYPE_EXTRA = "actionType";
    public static final String MAX_SELECTED_COUNT_EXTRA = "maxSelectedCount";
    public static final String MIN_SELECTED_COUNT_EXTRA = "mimSelectedCount";
    public static final String MESSAGES_EXTRA = "messages";
    public static final String QR_CODE_PATH_EXTRA = "qrCodePath";
    public static final String V_CARD_STR_EXTRA = "vCardStr";
    public static final String FILE_EXTRA = "file";
    public static final String IMAGE_FILE_EXTRA = "imageFile";
    public static final String SELECTED_ITEMS_EXTRA = "selectedItems";
    public static final String SUPPORT_CUSTOM_TITLE_EXTRA = "supportCustomTitle";
    public static final String IS_SINGLE_EXTRA = "isSingle";
    public static final String SHARE_EXTRA = "share";
    public static final String SID_EXTRA = "sid";
    public static final String CANCEL_ABLE_EXTRA = "cancelAble";
    public static final String CAN_CHOOSE_OWN_EXTRA = "canChooseOwn";
    public static final String FINISH_AND_REMOVE_TASK_EXTRA = "finishAndRemoveTask";
    public static final String GROUP_RECENT_EXTRA = "groupRecent";
    public static final String HAS_GROUP_ASSISTANT = "hasGroupAssistant";//是否包含群助手
    public static final String RECENT_TEAMID_EXTRA = "recentTeamID";
    public static final String FORCE_MULTI = "forceMulti";//强制多选
    /**
     * Filled with the total first and the maximum second, so 3 picks out of 9 allowed shows "3/9".
     */
    public static final String MAX_SELECTED_COUNT_FORMAT = "%d/%d";
    public NBSTraceUnit _nbs_trace;
    @BindView(com.branoro.wrap.R.id.content_frame)
    public View contentFrame;
    @BindView(com.mobile.boe.R.id.selected_list)
    public RecyclerView selectedList;
    @BindView(com.mobile.boe.R.id.multiple_bottom_bar)
    public View multipleBottomBar;
    @BindView(com.mobile.boe.R.id.selected_count)
    public TextView selectedCount;
    @BindView(com.mobile.boe.R.id.ok_btn)
    public Button okBtn;
    @BindView(com.mobile.boe.R.id.scale_button)
    public FrameLayout scaleButton;
    @BindView(com.mobile.boe.R.id.constraintLayout)
    public ConstraintLayout constraintLayout;
    /**
     * Overwritten by every getActionType call; checkSelected reads this field directly and relies
     * on getExtras having called getActionType.
     */
    public int actionType;
    /**
     * Defaults to true when the bundle lacks the key; when false, checkSelected refuses every item
     * in originalSelectedItemSet.
     */
    public boolean cancelAble;
    public boolean canChooseOwn;
    /**
     * True only while the back stack is empty; the multiple-select menu item is shown only then.
     */
    public boolean showMultiBtn;
    /**
     * Fragment last added or found under VISIBLE_TAG; null before the first addFragment.
     */
    public McChooseFragment currentFragment;
    public SelectHandler selectHandler;
    /**
     * Once true, nothing in this class sets it back to false; FORCE_MULTI or the menu action turns
     * it on.
     */
    public boolean isMultiple = false;
    /**
     * Blocks entry into multi mode, both from the menu and from forceMultiple.
     */
    public boolean disableMultiple = false;
    public boolean supportCustomTitle;
    /**
     * Items chosen before this screen opened, as given by the handler; may be null, and
     * checkSelected treats null the same as empty.
     */
    public Set<SelectedItem> originalSelectedItemSet;
    public SelectedAdapter selectedAdapter;

    /**
     * With no extras bundle at all, cancelAble and supportCustomTitle keep the field default
     * false. With a bundle that simply lacks the keys, they become true.
     */
    private void getExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The OR keeps a multi mode that is already on; FORCE_MULTI can only switch it on,
            // never off.
            isMultiple = isMultiple || extras.getBoolean(FORCE_MULTI);
            disableMultiple = extras.getBoolean(IS_SINGLE_EXTRA);
            cancelAble = extras.getBoolean(CANCEL_ABLE_EXTRA,true);
            canChooseOwn = extras.getBoolean(CAN_CHOOSE_OWN_EXTRA);
            supportCustomTitle = extras.getBoolean(SUPPORT_CUSTOM_TITLE_EXTRA,true);
        }
        // a share from another app goes to one target (its handler sends to a single choice)
        disableMultiple = disableMultiple || getActionType() == SelectActionType.SYSTEM_SHARE;
        // The handler may receive a null bundle here. This call is also the one that creates
        // selectHandler, through getSelectHandler.
        originalSelectedItemSet = getSelectHandler().getOriginalSelectedItems(extras);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ChooseActivity.class.getName());
        super.onCreate(savedInstanceState);
        getExtras();
        setContentView(com.mobile.boe.R.layout.p_contacts_activity_choose);
        setToolbarTitle(getSelectHandler().title());
        ButterKnife.bind(this);
        // Hooks refreshAccess to this activity's lifecycle.
        UserAppAccess.addObserver(getLifecycle(),this);
        getSelectHandler().onCreate(savedInstanceState);

        // Runs on every back-stack change. It hides the keyboard and resets the navigation button
        // before the branch below sets it up.
        FragmentManager.OnBackStackChangedListener listener = () -> {
            KeyboardUtils.hideSoftInput(getActivity());
            getNavigationButton().setTextColor(getResources().getColor(com.branoro.wrap.R.color.mc_common_t9));
            // A depth above zero means a sub-screen: show the back icon and hide the multi-select
            // menu. At the root, show the close text and restore the handler's title.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                showMultiBtn = false;
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(getNavigationIconDrawable(), null, null, null);
                getNavigationButton().setText(null);
            } else {
                showMultiBtn = true;
                getNavigationButton().setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                getNavigationButton().setText(com.mobile.boe.R.string.p_contacts_close_btn);
                setToolbarTitle(selectHandler.title());
            }
            supportInvalidateOptionsMenu();
            // After a pop, currentFragment still points at the removed fragment, so the visible
            // one is looked up again by tag and given the current multi mode.
            currentFragment = (McChooseFragment) getSupportFragmentManager().findFragmentByTag(VISIBLE_TAG);
            if (currentFragment != null && currentFragment.isAdded()) {
                currentFragment.setMultiMode(isMultiple());
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(listener);
        // Called once by hand to set the root state. The tag lookup returns null at this point, so
        // currentFragment is null and the index fragment added next goes in without a back-stack
        // entry.
        listener.onBackStackChanged();
        addFragment(selectHandler.getIndexFragment(getIntent().getExtras()));
        // The adapter wraps the view model's selection; totalCount returns 0 until this
        // assignment.
        selectedAdapter = new SelectedAdapter(this, getViewModel().getSelectedItems());
        getViewModel().observe(this,selectedAdapter);
        selectedAdapter.showFileTransfer(supportFileTransfer());
        selectedCount.setText(String.format(Locale.getDefault(), MAX_SELECTED_COUNT_FORMAT, totalCount(), maxSelectedCount()));
        // Any adapter data change refreshes the count label and the OK button's enabled state.
        selectedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateBottomBar();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Scrolls toward the end of the list after an insert, then runs the same refresh
                // as onChanged.
                selectedList.smoothScrollToPosition(selectedAdapter.getItemCount());
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        // Horizontal strip of the selected items, with the order reversed and stacked from the
        // end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        selectedList.setLayoutManager(layoutManager);
        selectedList.setAdapter(selectedAdapter);
        //添加滚动监听
        selectedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image requests pause while a fling is settling and resume once the list is idle
                // or being dragged.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(recyclerView.getContext()).pauseRequests();
                } else {
                    Glide.with(recyclerView.getContext()).resumeRequests();
                }
            }
        });
        scaleButton.setOnClickListener(v -> showSelected());
        // Confirm passes the launch extras to the handler, which builds and delivers the result.
        okBtn.setOnClickListener(view -> selectHandler.handleResult(getIntent().getExtras()));

        // Forced multi mode shows the bar right away; otherwise the bar appears only through
        // startMultipleSelect.
        if (isMultiple) {
            showBottomBar();
            updateBottomBar();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChooseActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChooseActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChooseActivity.class.getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChooseActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Offers the multi-select action only at the root, when multi mode is allowed and not
        // already on; otherwise the menu is emptied.
        if (showMultiBtn && !disableMultiple && !isMultiple) {
            getMenuInflater().inflate(com.mobile.boe.R.menu.p_contacts_menu_multiple_select, menu);
        } else {
            menu.clear();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this);
        if (item.getItemId() == com.mobile.boe.R.id.action_multiple_select) {
            startMultipleSelect();
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return result;
    }

    private void startMultipleSelect() {
        // Invalidating the menu removes the action item, because onCreateOptionsMenu now sees
        // isMultiple. currentFragment must be non-null here, or setMultiMode throws.
        isMultiple = true;
        supportInvalidateOptionsMenu();
        currentFragment.setMultiMode(true);
        showBottomBar();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final boolean result = super.onPrepareOptionsMenu(menu);
        // Posted to the toolbar so the menu item's view exists before it is looked up. The view is
        // restyled with the theme's colorPrimary and the default typeface.
        getToolbar().post(() -> {
            final TextView input = getToolbar().findViewById(com.mobile.boe.R.id.action_multiple_select);
            if (input != null) {
                input.setTextColor(ResUtils.getAttrColor(getActivity(), com.drarezo.contacts.R.attr.colorPrimary));
                input.setTypeface(Typeface.DEFAULT);
            }
        });
        return result;
    }

    private void showBottomBar() {
        multipleBottomBar.setVisibility(View.VISIBLE);
        // Starts one bar height below its resting place and rises to 0 while fading from alpha 0
        // to 1, both together over 300 ms.
        ObjectAnimator bottomBarY = ObjectAnimator.ofFloat(multipleBottomBar, "translationY", getResources().getDimension(com.mobile.boe.R.dimen.p_contacts_multiple_bottom_bar_height), 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(multipleBottomBar, "alpha", 0.f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.play(bottomBarY).with(alpha);
        animatorSet.start();
    }

    private void updateBottomBar() {
        // Recomputes the "total/max" text, and lets isEnableConfirm decide whether OK can be
        // pressed.
        selectedCount.setText(String.format(Locale.getDefault(), MAX_SELECTED_COUNT_FORMAT, totalCount(), maxSelectedCount()));
        okBtn.setEnabled(isEnableConfirm());
    }

    @Override
    public int getToolbarId() {
        return com.branoro.wrap.R.id.toolbar;
    }

    @Override
    public void addFragment(McChooseFragment fragment) {
        // Replaces the frame content under VISIBLE_TAG. The four animations cover entering,
        // exiting and the reverse pair used on back.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.drarezo.contacts.R.anim.slide_in_right, com.drarezo.contacts.R.anim.slide_out_left,
          com.drarezo.contacts.R.anim.slide_in_left, com.drarezo.contacts.R.anim.slide_out_right);
        transaction.replace(com.branoro.wrap.R.id.content_frame, fragment, VISIBLE_TAG);

        // Only fragments after the first are put on the back stack, so the first one is the root
        // and back from it leaves the activity.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
            transaction.addToBackStack(null);
        }

        transaction.commit();
        // Set immediately, without waiting for the commit to run, so later calls act on the new
        // fragment.
        currentFragment = fragment;
        currentFragment.setUserVisibleHint(true);
    }

    @Override
    public int minSelectedCount() {
        // Falls back to 1 when the launcher passed no minimum.
        return getIntent().getIntExtra(MIN_SELECTED_COUNT_EXTRA, 1);
    }

    @Override
    public int maxSelectedCount() {
        return selectHandler.maxSelectedCount();
    }

    @Override
    public void addSelected(SelectedItem item) {
        // The interface default runs before the adapter stores the item.
        ChooseEnv.super.addSelected(item);
        selectedAdapter.addSelectedItem(item);
    }

    @Override
    public void removeSelected(SelectedItem item) {
        ChooseEnv.super.removeSelected(item);
        // Unlike addSelected, this refreshes the bar explicitly after the adapter removes the
        // item.
        selectedAdapter.removeSelectedItem(item);
        updateBottomBar();
    }

    @Override
    public void clearSelected() {
        // Empties the adapter, redraws the visible fragment so its checkmarks clear, then
        // refreshes the bar.
        selectedAdapter.clear();
        if (currentFragment != null) {
            currentFragment.notifyDataSetChanged();
        }
        updateBottomBar();
    }

    @Override
    public void forceMultiple() {
        // Does nothing when single choice is enforced.
        if (!disableMultiple) {
            startMultipleSelect();
        }
    }

    @Override
    public int totalCount() {
        // Returns 0 while the adapter is still null. The handler's useSelectedSetCount flag
        // chooses how the adapter counts, and checkSelected uses the same total for departments.
        return selectedAdapter == null ? 0 : selectedAdapter.getSelectedItemTotalCount(selectHandler.useSelectedSetCount());
    }

    @Override
    public void setStatusBarColor(int color) {
        StatusBarUtils.setColor(this, color);
    }

    @Override
    public void showSelected() {
        SelectedBottomDialogFragment.newInstance(this).show(getSupportFragmentManager());
    }

    @Override
    public int getActionType() {
        // Reads the value through the interface default and caches it in actionType for
        // checkSelected.
        actionType = ChooseEnv.super.getActionType();
        return actionType;
    }

    @Override
    public boolean supportCustomTitle() {
        return supportCustomTitle;
    }

    @Override
    public void setResult(SelectedItem item) {
        // A single pick goes straight to the handler together with the launch Intent.
        selectHandler.handleSingleSelect(item, getIntent());
    }

    @Override
    public void setResultForMulti() {
        selectHandler.handleResult(getIntent().getExtras());
    }

    @Override
    public void notifyItemChange(SelectedItem item) {
        if (currentFragment != null) {
            currentFragment.notifyItemChange(item);
        }
    }

    @Override
    public Set<SelectedItem> getSelectedItemSet() {
        return selectedAdapter.getSelectedItemSet();
    }

    @Override
    public boolean isMultiple() {
        return isMultiple;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Bundles this call's arguments for the result hook in the finally block; the ints are
        // boxed for it.
        JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 1 is handled. The returned screen may have changed the selection,
            // so the view model and the fragment are refreshed first.
            if (requestCode == 1) {
                getViewModel().notifyDataSetChanged();
                if (currentFragment != null) {
                    currentFragment.notifyDataSetChanged();
                }
                // On RESULT_OK with a non-empty selection the pick is completed. Multi mode goes
                // through the OK button's click handler, and single mode returns the first item
                // the set iterates to.
                if (resultCode == Activity.RESULT_OK) {
                    if (!getViewModel().getSelectedItems().isEmpty()) {
                        if (isMultiple()) {
                            okBtn.performClick();
                        } else {
                            setResult(getViewModel().getSelectedItems().iterator().next());
                        }
                    }
                }
            }
        } finally {
            // Placed in finally so the hook runs for every result, even when the code above
            // throws.
            VPNAspect.aspectOf().onBaseActivityActivityResult(joinPoint);
        }

    }

    // AspectJ join point describing onActivityResult
    public static JoinPoint.StaticPart onActivityResultJoinPoint = null;

    static {
        // Builds the static join point once, when the class loads, before any onActivityResult can
        // use it.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ChooseActivity.java", ChooseActivity.class);
        // Describes onActivityResult's name, declaring class, parameter types and names, and void
        // return for the hook's join point.
        onActivityResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.drarezo.contacts.choose.ChooseActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 492);
    }

    @Override
    public void onBackPressed() {
        // The task is removed only when the launcher asked for it and the user is on the root
        // fragment. Otherwise back pops a fragment or finishes as usual.
        if (getIntent().getBooleanExtra(FINISH_AND_REMOVE_TASK_EXTRA, false)
          && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // finishAndRemoveTask needs API 21 or later; older devices only finish the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refreshAccess() {
        // Only the label is redrawn here; the OK button keeps its state until updateBottomBar
        // runs.
        selectedCount.setText(String.format(Locale.getDefault(), MAX_SELECTED_COUNT_FORMAT, totalCount(), maxSelectedCount()));

    }

    /**
     * Fluent builder: each setter stores one extra and returns the builder, and get or start ends
     * the chain.
     */
    public static class IntentBuilder {
        /**
         * Created in the constructor and aimed at ChooseActivity; every setter writes into it.
         */
        public Intent intent;
        public Context context;

        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, ChooseActivity.class);
        }

        public IntentBuilder actionType(int actionType) {
            this.intent.putExtra(ACTION_TYPE_EXTRA, actionType);
            return this;
        }

        @Deprecated
        public IntentBuilder cancelAble(boolean able) {
            this.intent.putExtra(CANCEL_ABLE_EXTRA, able);
            return this;
        }

        public IntentBuilder canChooseOwn(boolean canChooseOwn) {
            this.intent.putExtra(CAN_CHOOSE_OWN_EXTRA, canChooseOwn);
            return this;
        }


        public IntentBuilder qrCodePath(String path) {
            this.intent.putExtra(QR_CODE_PATH_EXTRA, path);
            return this;
        }

        public IntentBuilder maxSelectedCount(int count) {
            this.intent.putExtra(MAX_SELECTED_COUNT_EXTRA, count);
            return this;
        }

        public IntentBuilder minSelectedCount(int count) {
            this.intent.putExtra(MIN_SELECTED_COUNT_EXTRA, count);
            return this;
        }

        public IntentBuilder messages(@NonNull Collection<IMMessage> messages) {
            // An empty collection is rejected at build time, before the screen can open.
            if (messages.isEmpty()) {
                throw new IllegalArgumentException("Forward message list can not be empty");
            }
            // The cast requires the runtime collection to be Serializable; if it is not, a
            // ClassCastException is thrown here.
            this.intent.putExtra(MESSAGES_EXTRA, (Serializable) messages);
            return this;
        }

        public IntentBuilder vCardStr(String vCardStr) {
            this.intent.putExtra(V_CARD_STR_EXTRA, vCardStr);
            return this;
        }

        public IntentBuilder file(String path) {
            this.intent.putExtra(FILE_EXTRA, path);
            return this;
        }

        public IntentBuilder imageFile(String path) {
            this.intent.putExtra(IMAGE_FILE_EXTRA, path);
            return this;
        }

        public IntentBuilder share(ShareInfo shareInfo) {
            // The cast requires ShareInfo to be Parcelable at runtime.
            this.intent.putExtra(SHARE_EXTRA, (android.os.Parcelable) shareInfo);
            return this;
        }


        public IntentBuilder flags(int flags) {
            // setFlags replaces any flags set earlier instead of adding to them.
            this.intent.setFlags(flags);
            return this;
        }

        public IntentBuilder sid(String sid) {
            this.intent.putExtra(SID_EXTRA, sid);
            return this;
        }

        public IntentBuilder hasGroupAssistant(boolean hasGroupAssistant) {
            this.intent.putExtra(HAS_GROUP_ASSISTANT, hasGroupAssistant);
            return this;
        }

        public IntentBuilder recentTeamId(String recentTeamId) {
            this.intent.putExtra(RECENT_TEAMID_EXTRA, recentTeamId);
            return this;
        }

        public IntentBuilder forceMulti(boolean force) {
            this.intent.putExtra(FORCE_MULTI, force);
            return this;
        }

        public IntentBuilder groupRecent(boolean is) {
            this.intent.putExtra(GROUP_RECENT_EXTRA, is);
            return this;
        }

        public IntentBuilder isSingle(boolean is) {
            this.intent.putExtra(IS_SINGLE_EXTRA, is);
            return this;
        }

        public IntentBuilder supportCustomerTitle(boolean is) {
            this.intent.putExtra(SUPPORT_CUSTOM_TITLE_EXTRA, is);
            return this;
        }

        @Deprecated
        public IntentBuilder selectedItems(ArrayList<SelectedItem> selectedItems) {
            this.intent.putExtra(SELECTED_ITEMS_EXTRA, selectedItems);
            return this;
        }


        public Intent get() {
            return this.intent;
        }

        public void start() {
            // Starts the activity from the Context given to the constructor.
            context.startActivity(intent);
        }

    }

    public static IntentBuilder intent(Activity activity) {
        // Shortcut that creates a builder for the given activity.
        return new IntentBuilder(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BaseActivity context() {
        // Returns this activity itself as the BaseActivity.
        return ChooseActivity.this;
    }

    @Override
    public boolean canRemoveOrigin() {
        // Delegates to the view model's flag.
        return getViewModel().getCanRemove();
    }

    @Override
    public boolean canChooseOwn() {
        return canChooseOwn;
    }

    @Override
    public boolean onlySelectUser() {
        // Delegates to the handler's rule.
        return selectHandler.onlySelectUser();
    }

    /**
     * 入口判断  是不是允许选择  是 添加到列表 进行再一步 限制
     *
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public boolean checkSelected(SelectedItem item) {
        // The handler's veto comes first; a false here stops every later check, deselection
        // included.
        if (!selectHandler.checkSelect(item)) {
            return false;
        } else {
            // 含有的话  肯定是 取消选中的  不走以下验证
            boolean ounselect = getSelectedItemSet().contains(item);
            // 可以选择的 或者说   已经选中了的   跟  originalSelectedItemSet  没有关系系的   所以只需要看  已选中列表  的大小是不是大于  最大数量 就可以了
            boolean canSelect = ((actionType == 4 && item instanceof DeptSelectedItem) ? (
              ounselect || selectedAdapter.getSelectedItemTotalCount(selectHandler.useSelectedSetCount()) + item.count() <= maxSelectedCount()
            ) : (

              ounselect || getSelectedItemSet().size() < maxSelectedCount()
            ));
            // canSelect from above: for action type 4, a department adds its whole count. With max
            // 50 and 45 already counted, a department of 6 gives 51 and fails, while one of 5
            // gives 50 and passes. Other items only need room in the set: with max 9 and 9 chosen,
            // a new one fails. Items already selected always pass.
            if (canSelect) {
                // Refuses a pick of the signed-in user unless allowed.
                boolean canSelects = no_object_and_check(ounselect, item);
                // Original items are locked only when originals exist and cancelAble is false;
                // then every item in that set is refused.
                if (canSelects) {
                    //有原始的人   那么原始的人都不可以取消选择
                    return originalSelectedItemSet == null || originalSelectedItemSet.isEmpty() || cancelAble || !originalSelectedItemSet.contains(item);
                } else {
                    return false;
                }
            } else {
                // Over the limit the answer is always false. Action type 31 first shows a
                // max-members dialog, skipped when the item is the user's own account and could
                // not be picked anyway, then falls through to the default.
                switch (getActionType()) {
                    case 31:
                        if (ounselect || !(item instanceof UserSelectedItem) || canChooseOwn || !(TextUtils.equals(item.uniqueKey(), MucSdk.uid()) || TextUtils.equals(item.uniqueKey(), MucSdk.empId())))
                        {

                            new AlertDialog.Builder(this).setTitle(getString(com.mobile.boe.R.string.p_session_group_follow_member_tip_title)).setMessage(getString(com.mobile.boe.R.string.p_session_group_follow_member_max_tip)).setPositiveButton(getString(com.mobile.boe.R.string.p_session_group_follow_member_know), (dialog, which) -> {
                            }).create().show();
                        }
                    default:
                        return false;
                }

            }
        }
    }

    private boolean no_object_and_check(boolean ounselect, SelectedItem item) {
        // Returns false in one case only: the item is not yet selected, is a UserSelectedItem, its
        // uniqueKey equals MucSdk.uid() or MucSdk.empId(), and canChooseOwn is false.
        if (ounselect || !(item instanceof UserSelectedItem) || canChooseOwn || !(TextUtils.equals(item.uniqueKey(), MucSdk.uid()) || TextUtils.equals(item.uniqueKey(), MucSdk.empId()))) {
            return true;
        }
        return false;
    }

    @Override
    @Nullable
    public Set<SelectedItem> getOriginalSelectedItemSet() {
        // May be null when the handler found no prior picks.
        return originalSelectedItemSet;
    }

    @NonNull
    @Override
    public SelectHandler getSelectHandler() {
        // Created on first use through the interface default and kept for the activity's life.
        if (selectHandler == null) {
            selectHandler = ChooseEnv.super.getSelectHandler();
        }
        return selectHandler;
    }

    @Override
    public boolean supportFileTransfer() {
        // Reads the selectHandler field directly, so it depends on getExtras having filled it;
        // onCreate calls it only after that point.
        return selectHandler.supportFileTransfer();
    }

}
