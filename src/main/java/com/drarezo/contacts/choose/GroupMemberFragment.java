package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.contacts.adapter.GroupMemberItemListener;
import com.drarezo.contacts.adapter.MemberAdapter2;
import com.drarezo.contacts.adapter.SelectAllAdapter;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.MemberUserLiveData;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The members of one group. In a chooser its rows can be checked (with a select-all row when the
 * select handler allows it); elsewhere a tap goes to the listener set by the screen. With the
 * "showManager" argument, members below the current user's role can be removed by swiping.
 */
public class GroupMemberFragment extends McChooseFragment {

    public static final String ARG_SID = "sid";
    public static final String ARG_HAS_GROUP_ASSISTANT = "hasGroupAssistant";
    public static final String ARG_GROUP_BY = "groupBy";
    public static final String ARG_SHOW_MANAGER = "showManager";

    /**
     * Called with the tapped member when the list is not in multiple selection.
     */
    public interface OnMemberItemClickListener {
        void onMemberItemClick(RecyclerView.ViewHolder holder, MemberSelectedItem item);
    }

    public RecyclerView memberList;
    public MemberAdapter2 memberAdapter;
    public SelectAllAdapter selectAllAdapter;
    public OnMemberItemClickListener onMemberItemClickListener;
    public List<MemberSelectedItem> members = new ArrayList<>();

    public static GroupMemberFragment newInstance(String sid, boolean hasGroupAssistant) {
        GroupMemberFragment fragment = new GroupMemberFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_SID, sid);
        arguments.putBoolean(ARG_HAS_GROUP_ASSISTANT, hasGroupAssistant);
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnMemberItemClickListener(OnMemberItemClickListener listener) {
        this.onMemberItemClickListener = listener;
    }

    private String sid() {
        return getArguments() == null ? null : getArguments().getString(ARG_SID);
    }

    private boolean showManager() {
        return getArguments() != null && getArguments().getBoolean(ARG_SHOW_MANAGER);
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.p_contacts_fragment_group_member, container, false);
            memberList = fragmentView.findViewById(R.id.member_list);
        }
        return fragmentView;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ChooseEnv env = env();
        memberList.setLayoutManager(new LinearLayoutManager(getContext()));
        memberAdapter = new MemberAdapter2(env);
        selectAllAdapter = new SelectAllAdapter(env);
        GroupMemberItemListener listener = new GroupMemberItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MemberSelectedItem item) {
                if (onMemberItemClickListener != null) {
                    onMemberItemClickListener.onMemberItemClick(holder, item);
                } else if (env() != null) {
                    env().setResult(item);
                }
            }

            @Override
            public void onItemCheckChange(RecyclerView.ViewHolder holder, MemberSelectedItem item, boolean isChecked) {
                ChooseEnv env = env();
                if (env == null) return;
                if (isChecked) {
                    env.addSelected(item);
                } else {
                    env.removeSelected(item);
                }
                selectAllAdapter.checkSelectAll();
            }

            @Override
            public void onItemDelete(RecyclerView.ViewHolder holder, MemberSelectedItem item) {
                removeMember(item);
            }

            @Override
            public void onSelectAllChanged(boolean isChecked) {
                ChooseEnv env = env();
                if (env == null) return;
                env.context().getIntent().putExtra("all", isChecked);
                for (MemberSelectedItem member : members) {
                    boolean selected = env.getSelectedItemSet().contains(member);
                    if (isChecked && !selected && env.checkSelected(member)) {
                        env.addSelected(member);
                    } else if (!isChecked && selected) {
                        env.removeSelected(member);
                    }
                }
                memberAdapter.notifySelectAll();
            }
        };
        memberAdapter.setGroupMemberItemListener(listener);
        selectAllAdapter.setGroupMemberItemListener(listener);
        memberAdapter.setEnableSwipe(showManager());
        memberList.setAdapter(new ConcatAdapter(selectAllAdapter, memberAdapter));
    }

    @Override
    public void fetchData() {
        String sid = sid();
        if (TextUtils.isEmpty(sid) || getContext() == null) return;
        MemberUserLiveData.fetch(getContext(), sid, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<MemberSelectedItem>>bindToLifecycle())
                .subscribe(result -> {
                    members = new ArrayList<>(result);
                    if (MemberUserLiveData.getCurrentMember() != null) {
                        memberAdapter.setRole(MemberUserLiveData.getCurrentMember().getRole());
                        // the screen's menu follows the user's role, known only now (the owner's Manage)
                        requireActivity().invalidateOptionsMenu();
                    }
                    memberAdapter.submitList(members);
                    selectAllAdapter.setData(members);
                    updateSelectAllRow();
                }, MLog::e);
    }

    private void updateSelectAllRow() {
        ChooseEnv env = env();
        selectAllAdapter.setVisible(env != null && env.isMultiple()
                && env.getSelectHandler().supportSelectAllGroupMember());
    }

    /**
     * Removes one member from the group, then reloads the list.
     */
    private void removeMember(MemberSelectedItem item) {
        String sid = sid();
        if (item.getMember() == null || TextUtils.isEmpty(sid)) return;
        Observable.fromCallable(() -> GroupManager.get().removeMembers(sid, MucSdk.uid(),
                        new String[]{item.getMember().getAccount()}, new String[]{item.getMember().getAccountApp()}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(success -> {
                    if (success) fetchData();
                }, MLog::e);
    }

    @Override
    public void notifyDataSetChanged() {
        if (memberAdapter != null) {
            memberAdapter.notifySelectAll();
            selectAllAdapter.checkSelectAll();
        }
    }

    @Override
    public void notifyItemChange(@NonNull SelectedItem item) {
        if (memberAdapter != null) {
            memberAdapter.notifyItemChange(item);
            selectAllAdapter.checkSelectAll();
        }
    }

    @Override
    public void setMultiMode(boolean multi) {
        if (memberAdapter != null) {
            memberAdapter.setMultiple();
            updateSelectAllRow();
        }
    }
}
