package com.drarezo.contacts.choose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.adapter.HeaderAdapter;
import com.drarezo.contacts.adapter.ChooseSectionAdapter;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.SessionSelectedItem;
import com.drarezo.im.api.manager.SessionManager;
import com.drarezo.im.api.manager.SidManager;
import com.drarezo.im.api.model.IMSession;
import com.drarezo.im.api.type.SidType;
import com.drarezo.log.MLog;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.mobile.boe.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of a chooser whose handler shows the recent sessions ({@code showRecentGroup()}):
 * the one-to-one and group chats of the session list, pinned first, then newest first, each picked
 * as a {@link SessionSelectedItem}. A row above them opens the groups page.
 */
public class RecentSessionsFragment extends McChooseFragment {
    public RecyclerView sessionList;
    public SessionsAdapter sessionsAdapter;

    public static RecentSessionsFragment newInstance() {
        return new RecentSessionsFragment();
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.p_contacts_fragment_groups, container, false);
            sessionList = fragmentView.findViewById(R.id.group_list);
        }
        return fragmentView;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (sessionsAdapter != null) {
            // the page's view, back from the back stack, is as it was
            return;
        }
        sessionList.setLayoutManager(new StickyHeadersLinearLayoutManager(getContext()));
        View groups = LayoutInflater.from(getContext()).inflate(R.layout.p_contacts_recycle_item_choose_title, sessionList, false);
        ((TextView) groups.findViewById(R.id.title)).setText(R.string.group_title);
        groups.findViewById(R.id.arrow).setRotation(-90f);
        groups.setOnClickListener(v -> {
            if (env() != null) {
                env().addFragment(GroupsFragment.newInstance());
            }
        });
        sessionsAdapter = new SessionsAdapter(env());
        sessionList.setAdapter(new HeaderAdapter(groups, sessionsAdapter));
    }

    @Override
    public void fetchData() {
        Observable.fromCallable(() -> {
            List<SessionSelectedItem> items = new ArrayList<>();
            for (IMSession session : SessionManager.get().queryAll()) {
                SidType type = SidManager.get().getType(session.getSid());
                if (session.isShown() && (type == SidType.CONTACT || type == SidType.GROUPCHAT)) {
                    items.add(new SessionSelectedItem(session));
                }
            }
            return items;
        }).subscribeOn(Schedulers.io())
                .compose(this.<List<SessionSelectedItem>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> sessionsAdapter.setData(items), MLog::e);
    }

    @Override
    public void notifyDataSetChanged() {
        sessionList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void notifyItemChange(@NonNull SelectedItem item) {
        sessionsAdapter.notifyItemChange(item);
    }

    @Override
    public void setMultiMode(boolean multi) {
        sessionsAdapter.setMultiple(multi);
    }

    /** The recent sessions under their title; a tap picks one, in multiple selection it is ticked. */
    public static class SessionsAdapter extends ChooseSectionAdapter<SessionSelectedItem> {

        public SessionsAdapter(@Nullable ChooseEnv env) {
            super(env, true, null);
        }

        @Override
        protected CharSequence title(@NonNull View itemView) {
            return itemView.getContext().getString(R.string.shell_choose_recent_sessions, data.size());
        }

        @Override
        protected void onTitleClicked(boolean collapse) {
            setCollapse(collapse);
        }

        @Override
        protected void onItemClicked(ItemHolder holder, SessionSelectedItem item) {
            if (env != null) {
                env.setResult(item);
            }
        }

        @Override
        protected void onItemChecked(ItemHolder holder, SessionSelectedItem item, boolean checked) {
            if (env != null) {
                if (checked) {
                    env.addSelected(item);
                } else {
                    env.removeSelected(item);
                }
            }
        }
    }
}
