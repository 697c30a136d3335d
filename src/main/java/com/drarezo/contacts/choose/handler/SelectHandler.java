package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarezo.base.BaseActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.GroupsFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.RecentSessionsFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.SpecialContactsFragment;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.muc.api.MucSdk;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What the chooser does for one kind of request (the "actionType" extra): its title, its limits,
 * its first page, which items may be picked, and what happens with the picked items. The base
 * hands the picked items back to the caller under {@link ChooseActivity#SELECTED_ITEMS_EXTRA}.
 */
public abstract class SelectHandler {

    /**
     * Used when the caller gives no "maxSelectedCount" extra.
     */
    public static final int DEFAULT_MAX_SELECTED_COUNT = 500;

    private final ChooseEnv env;

    public SelectHandler(@NonNull ChooseEnv env) {
        this.env = env;
    }

    @NonNull
    public ChooseEnv env() {
        return env;
    }

    public BaseActivity context() {
        return env.context();
    }

    public String title() {
        return context().getString(R.string.p_contacts_select_member);
    }

    public int requestCode() {
        return 0;
    }

    public int maxSelectedCount() {
        Intent intent = env.getIntent();
        return intent == null ? DEFAULT_MAX_SELECTED_COUNT
                : intent.getIntExtra(ChooseActivity.MAX_SELECTED_COUNT_EXTRA, DEFAULT_MAX_SELECTED_COUNT);
    }

    /**
     * Whether picked files may also go to the user's own file-transfer session.
     */
    public boolean supportFileTransfer() {
        return true;
    }

    /**
     * Whether only people can be picked; groups then open their member lists.
     */
    public boolean onlySelectUser() {
        return false;
    }

    public boolean showRecentGroup() {
        return false;
    }

    /**
     * Whether the limit counts selected entries (true) or the people they stand for (false, a
     * department counting all its members).
     */
    public boolean useSelectedSetCount() {
        return true;
    }

    /**
     * Asked before an item is picked or dropped.
     */
    public boolean checkSelect(@NonNull SelectedItem item) {
        return !onlySelectUser() || item.isUser();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    /**
     * The first page of the chooser: the recent sessions where the handler shows them.
     */
    public McChooseFragment getIndexFragment(@Nullable Bundle bundle) {
        if (showRecentGroup()) {
            return RecentSessionsFragment.newInstance();
        }
        return onlySelectUser() ? SpecialContactsFragment.newInstance() : GroupsFragment.newInstance();
    }

    /**
     * The items the caller passed in under "selectedItems" (ids or items). They become the
     * current selection; when "cancelAble" is false they may not be dropped.
     */
    @Nullable
    public Set<SelectedItem> getOriginalSelectedItems(@Nullable Bundle bundle) {
        SelectedViewModel viewModel = SelectedViewModel.Companion.attachViewModelProvider(context());
        if (bundle != null && bundle.containsKey(ChooseActivity.SELECTED_ITEMS_EXTRA)) {
            Set<SelectedItem> items = new LinkedHashSet<>();
            Object extra = bundle.getSerializable(ChooseActivity.SELECTED_ITEMS_EXTRA);
            Collection<?> entries = extra instanceof Collection ? (Collection<?>) extra
                    : extra instanceof Object[] ? java.util.Arrays.asList((Object[]) extra) : null;
            if (entries != null) {
                for (Object o : entries) {
                    if (o instanceof String) {
                        items.add(UserSelectedItem.compact((String) o));
                    } else if (o instanceof SelectedItem) {
                        items.add((SelectedItem) o);
                    }
                }
            }
            viewModel.setSelectedItems(items, bundle.getBoolean(ChooseActivity.CANCEL_ABLE_EXTRA, true));
        }
        return viewModel.getReadOnlySelectedItems();
    }

    /**
     * The confirm button of multiple selection.
     */
    public void handleResult(@Nullable Bundle bundle) {
        setResult(env.getSelectedItemSet());
    }

    /**
     * A tap on one item outside multiple selection.
     */
    public void handleSingleSelect(SelectedItem item, Intent intent) {
        List<SelectedItem> items = new ArrayList<>(1);
        items.add(item);
        setResult(items);
    }

    /**
     * The chat a message to this item goes to, and its receiver: a person is reached through the
     * single chat with the current user, a group through its own sid.
     */
    public static String[] sidAndReceiver(@NonNull SelectedItem item) {
        String receiver = item.uniqueKey();
        if (item.isUser()) {
            return new String[]{SidManager.get().getChatSid(receiver, MucSdk.uid()), receiver};
        }
        return new String[]{receiver, receiver};
    }

    /**
     * Hands the items back to the caller and closes the chooser.
     */
    public void setResult(Collection<? extends SelectedItem> items) {
        Intent data = new Intent();
        data.putExtra(ChooseActivity.SELECTED_ITEMS_EXTRA, new ArrayList<SelectedItem>(items));
        context().setResult(Activity.RESULT_OK, data);
        context().finish();
    }

    public void updateUI(@NonNull Bundle bundle) {
    }

    public void onAddSelectedItem(@NonNull SelectedItem item) {
    }

    public void onRemoveSelectedItem(@NonNull SelectedItem item) {
    }

    public boolean supportSelectAllGroupMember() {
        return false;
    }

    public boolean enableSelectAllGroupMember(int memberCount) {
        return memberCount <= env.maxSelectedCount();
    }

    public String selectAllGroupMemberText() {
        return context().getString(R.string.messages_check_all);
    }

    public boolean isSelectAll() {
        return false;
    }

    /**
     * Whether members may be picked without the group management rights.
     */
    public boolean ignoreManagePower() {
        return false;
    }
}
