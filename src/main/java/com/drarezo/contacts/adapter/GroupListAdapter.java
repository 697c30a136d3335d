package com.drarezo.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.glide.GlideUtil;
import com.drarezo.im.api.model.TeamInfo;
import com.drarezo.session.chat.V5ChatActivity;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A section of the user's group list: the starred groups (type 2), the groups the user created
 * (type 0) or the other groups the user is in (type 1). A title row shows the section and its
 * count and folds it; a divider row closes the section (as in ContactsAdapter), so a folded section
 * keeps two rows. Each group row opens the group's chat; swiping it offers the section's
 * action: unstar a starred group, dismiss an own group, leave another's.
 */
public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_MY_CREATE = 0;
    public static final int TYPE_JOINED = 1;
    public static final int TYPE_STAR = 2;

    private static final int VIEW_TITLE = 0;
    private static final int VIEW_ITEM = 1;
    private static final int VIEW_DIVIDER = 2;

    /**
     * A tap on a group when no swipe listener decides; true when the tap was handled.
     */
    public interface OnItemClickListener {
        boolean onItemClick(TeamInfo info, int position);
    }

    /**
     * The swipe actions of a row, and its tap: onClick returns true when it handled the tap, or
     * false to open the group's chat.
     */
    public interface OnSwipeClickListener {
        void removeStar(TeamInfo info, int position);

        void dismiss(TeamInfo info, int position);

        void leave(TeamInfo info, int position);

        boolean onClick(TeamInfo info, int position);
    }

    private final int type;
    private final List<TeamInfo> groups = new ArrayList<>();
    private boolean collapse;
    private OnItemClickListener onItemClickListener;
    private OnSwipeClickListener onSwipeClickListener;

    public GroupListAdapter(int type, List<TeamInfo> groups) {
        this.type = type;
        if (groups != null) {
            this.groups.addAll(groups);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnSwipeClickListener(OnSwipeClickListener listener) {
        this.onSwipeClickListener = listener;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
        notifyDataSetChanged();
    }

    /**
     * Takes the group out of the section.
     */
    public void remove(String teamId) {
        Iterator<TeamInfo> iterator = groups.iterator();
        while (iterator.hasNext()) {
            TeamInfo team = iterator.next();
            if (team != null && teamId != null && teamId.equals(team.getTeam_id())) {
                iterator.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Adds a group to the section (a group just starred joins the starred section); a group the
     * section already shows is not added twice.
     */
    public void add(TeamInfo teamInfo) {
        if (teamInfo == null || indexOf(teamInfo.getTeam_id()) >= 0) {
            return;
        }
        teamInfo.setTag(true);
        groups.add(teamInfo);
        notifyDataSetChanged();
    }

    /**
     * Marks the group's row as starred or not, where the section shows that group.
     */
    public void notifyItemStar(TeamInfo teamInfo, boolean isStar) {
        if (teamInfo == null) {
            return;
        }
        int index = indexOf(teamInfo.getTeam_id());
        if (index < 0) {
            return;
        }
        groups.get(index).setTag(isStar);
        if (!collapse) {
            notifyItemChanged(index + 1);
        }
    }

    private int indexOf(String teamId) {
        for (int i = 0; i < groups.size(); i++) {
            TeamInfo team = groups.get(i);
            if (team != null && teamId != null && teamId.equals(team.getTeam_id())) {
                return i;
            }
        }
        return -1;
    }

    private int titleId() {
        switch (type) {
            case TYPE_MY_CREATE:
                return R.string.p_contacts_group_my_create;
            case TYPE_JOINED:
                return R.string.p_contacts_group_joined;
            default:
                return R.string.p_contacts_group_star;
        }
    }

    private int actionTextId() {
        switch (type) {
            case TYPE_MY_CREATE:
                return R.string.p_contacts_group_dismiss;
            case TYPE_JOINED:
                return R.string.p_contacts_group_leave;
            default:
                return R.string.p_contacts_group_unstar;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TITLE : position == getItemCount() - 1 ? VIEW_DIVIDER : VIEW_ITEM;
    }

    @Override
    public int getItemCount() {
        return collapse ? 2 : 2 + groups.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = viewType == VIEW_DIVIDER ? new View(parent.getContext()) : viewType == VIEW_TITLE
                ? inflater.inflate(R.layout.p_contacts_recycle_item_choose_title, parent, false)
                : inflater.inflate(R.layout.p_contacts_recycle_item_group, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (position == 0) {
            ((TextView) itemView.findViewById(R.id.title)).setText(itemView.getContext().getString(titleId(), groups.size()));
            itemView.findViewById(R.id.arrow).setRotation(collapse ? -90f : 0f);
            itemView.setOnClickListener(v -> setCollapse(!collapse));
            return;
        }
        if (getItemViewType(position) == VIEW_DIVIDER) {
            return;
        }
        final int index = position - 1;
        final TeamInfo team = groups.get(index);
        GlideUtil.createContactHead((ImageView) itemView.findViewById(R.id.avatar), team.getTeam_id(), false, null);
        ((TextView) itemView.findViewById(R.id.name)).setText(team.getName());
        // the starred section needs no mark; the other sections mark their starred groups
        itemView.findViewById(R.id.star).setVisibility(type != TYPE_STAR && team.isTag() ? View.VISIBLE : View.GONE);
        TextView action = itemView.findViewById(R.id.action_btn);
        action.setText(actionTextId());
        action.setOnClickListener(v -> {
            if (onSwipeClickListener == null) {
                return;
            }
            switch (type) {
                case TYPE_MY_CREATE:
                    onSwipeClickListener.dismiss(team, index);
                    break;
                case TYPE_JOINED:
                    onSwipeClickListener.leave(team, index);
                    break;
                default:
                    onSwipeClickListener.removeStar(team, index);
                    break;
            }
        });
        itemView.findViewById(R.id.surface_view).setOnClickListener(v -> {
            boolean handled = onSwipeClickListener != null
                    ? onSwipeClickListener.onClick(team, index)
                    : onItemClickListener != null && onItemClickListener.onItemClick(team, index);
            if (!handled) {
                V5ChatActivity.intent(v.getContext()).sid(team.getTeam_id()).name(team.getName())
                        .appkey(team.getApp_key()).start();
            }
        });
    }
}
