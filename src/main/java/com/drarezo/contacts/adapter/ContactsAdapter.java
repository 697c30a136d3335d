/*
 * RecyclerView adapter showing one contact group as a sticky header row, one row per contact and a
 * trailing divider row. Positions map as title at 0, contacts at 1..n and divider at n+1; when
 * collapsed only title and divider remain, which getItemCount, getItemViewType and getItem all
 * depend on. Tapping the header toggles collapse and reports the click; contact rows use the swipe
 * library's item manager to reveal a delete action and route taps to the item or delete listeners.
 * setGroup fills the data and must be called before binding for the header text to appear.
 */
package com.drarezo.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.util.SizeUtils;
import com.drarezo.widget.sticky.layoutmanager.StickyHeaders;
import com.branoro.bean.ConfigBean;
import com.branoro.glide.GlideUtil;
import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.OrgUtils;
import com.mobile.boe.R;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements StickyHeaders {
    public static final int TITLE = 0;
    public static final int ITEM = 1;
    public static final int DIVIDING = 2;
    public Context context;
    /**
     * Contact entries of the group; index i is shown at adapter position i + 1.
     */
    public List<ContactUserMap> userMapList = new ArrayList<>();
    public ContactGroup contactGroup;
    public OnTitleClickListener onTitleClickListener;
    public OnItemClickListener itemClickListener;
    public OnContactDelListener delListener;

    /**
     * When true only the title and divider rows exist; changed through setCollapse so the matching
     * insert or remove notifications are sent.
     */
    public boolean collapse;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    public ContactGroup getGroup() {
        return contactGroup;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return com.branoro.wrap.R.id.swipe;
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Only the title row sticks, which keeps the group name visible while its contacts scroll.
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TITLE;
        }
        // The last position is always the divider, whether collapsed or not; with 3 contacts the
        // count is 5 and position 4 is DIVIDING.
        if (position == getItemCount() - 1) {
            return DIVIDING;
        }
        return ITEM;
    }

    public ContactUserMap getItem(int position) {
        // Subtracts one to skip the title row, so position 1 returns the first contact; callers
        // must pass a contact position.
        return userMapList != null ? userMapList.get(position - 1) : null;
    }

    @Override
    public int getItemCount() {
        if (collapse) {
            // Title plus divider only.
            return 2;
        }
        return 2 + (userMapList != null ? userMapList.size() : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case TITLE:
                return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.view_contact_group_header, viewGroup, false));
            case ITEM:
                return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.view_contact_group_item, viewGroup, false));
            case DIVIDING:
                return new DivideHolder(createDivisionView(context));
            default:
                return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.view_contact_group_item, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TITLE: {
                TitleHolder h = (TitleHolder) holder;
                h.arrowIV.setImageResource(com.branoro.wrap.R.drawable.p_contacts_arrow_collapse);
                if (contactGroup != null) {
                    if (contactGroup.getType() == 1) {
                        h.nameTV.setText(context.getString(R.string.p_contacts_focused));
                        final boolean showGuide = !ConfigBean.getInstance().getBoolean("show_first_contact_guide");
                        showGuideView(showGuide, (Activity) context, h.nameTV);
                    } else {
                        h.nameTV.setText(contactGroup.getName());
                        h.nameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    // The member count is appended after the name for both group types.
                    h.nameTV.append(context.getString(R.string.p_contacts_group_member_num, contactGroup.getMembers()));
                }
                // The arrow points sideways while collapsed and down while expanded.
                h.arrowIV.setRotation(collapse ? -90 : 0f);
                h.itemView.setOnClickListener(v -> {
                    setCollapse(!collapse);
                    // The title row is redrawn after a short delay so the arrow rotation updates
                    // after the removal or insertion animation starts, and any open swipe rows are
                    // closed.
                    v.postDelayed(() -> {
                        notifyItemChanged(0);
                        mItemManger.closeAllItems();
                    }, 200L);
                    if (onTitleClickListener != null) {
                        onTitleClickListener.onItemClick(h.itemView, contactGroup, position);
                    }
                });
            }
            break;
            case ITEM: {
                ContactUserMap item = getItem(position);
                if (item == null) {
                    break;
                }
                ItemHolder h = (ItemHolder) holder;
                if (item.getUser() != null) {
                    showUserHeadPhoto(h.head, item.getUser());
                    h.title.setText(OrgUtils.getShowName(item.getUser()));
                    OrgUtils.setShowSubtitle(h.subtitle, item.getUser(), OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
                    showRemarks(h.subtitle, item.getUser());
                } else if (item.getUid() != null) {
                    GlideUtil.loadContactHead(h.head, null, null);
                    h.title.setText(item.getUid());
                    h.subtitle.setText(R.string.mc_not_in_org);
                }
                // Lets the swipe item manager track this row's open state by position, which
                // closeAllItems and getOpenItems below rely on.
                mItemManger.bindView(h.itemView, position);
                SwipeLayout swipeLayout = (SwipeLayout) h.itemView;
                swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, h.del);
                swipeLayout.setClickToClose(true);
                if (swipeLayout.getCurrentBottomView() != null) {
                    // throttleFirst ignores further taps within one second of the first, so a
                    // double tap does not delete twice; the row is closed before the listener is
                    // told.
                    RxView.clicks(swipeLayout.getCurrentBottomView())
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(s -> {
                                mItemManger.closeAllItems();
                                if (delListener != null) {
                                    delListener.delContact(item, position);
                                }
                            });
                }
                RxView.clicks(swipeLayout.getSurfaceView())
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(s -> {
                            // If any row is swiped open, a tap on a surface only closes it instead
                            // of opening the contact.
                            if (!mItemManger.getOpenItems().isEmpty() && mItemManger.getOpenItems().get(0) != -1) {
                                mItemManger.closeAllItems();
                            } else if (itemClickListener != null) {
                                itemClickListener.onItemClick(h.itemView, item, position);
                            }
                        });
            }
            break;
            case DIVIDING:
                break;
        }
    }

    public int getUserCount() {
        return userMapList != null ? userMapList.size() : 0;
    }

    /**
     * Sends a removal or insertion of all contacts starting at position 1 so the RecyclerView
     * animates the change; the list itself is left untouched. Setting the current value does
     * nothing.
     */
    public void setCollapse(boolean collapse) {
        if (this.collapse != collapse) {
            this.collapse = collapse;
            if (collapse) {
                notifyItemRangeRemoved(1, userMapList != null ? userMapList.size() : 0);
            } else {
                notifyItemRangeInserted(1, userMapList != null ? userMapList.size() : 0);
            }
        }
    }

    public boolean isCollapse() {
        return collapse;
    }

    private View createDivisionView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.p_contacts_bg));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(context, 0)));
        return view;
    }

    /**
     * Adds the group's entries to the existing list rather than replacing it, so calling it again
     * with the same group shows each contact twice. A null group is ignored and keeps the previous
     * one.
     */
    public void setGroup(ContactGroup contactGroup) {
        if (contactGroup != null) {
            this.contactGroup = contactGroup;
            if (contactGroup.getContactUserMaps() != null) {
                userMapList.addAll(contactGroup.getContactUserMaps());
            }
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnContactDelListener(OnContactDelListener delListener) {
        this.delListener = delListener;
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView nameTV;
        public AppCompatImageView arrowIV;

        public TitleHolder(View itemView) {
            super(itemView);
            arrowIV = itemView.findViewById(R.id.group_arrow);
            nameTV = itemView.findViewById(R.id.group_name);
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView head;
        public TextView title;
        public TextView subtitle;
        public View container;
        public TextView del;

        public ItemHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(com.branoro.wrap.R.id.icon_iv);
            title = itemView.findViewById(com.branoro.wrap.R.id.name_tv);
            subtitle = itemView.findViewById(R.id.subtitle_tv);
            container = itemView.findViewById(com.drarezo.contacts.R.id.container);
            del = itemView.findViewById(com.branoro.wrap.R.id.del_tv);
        }
    }

    public class DivideHolder extends RecyclerView.ViewHolder {
        public DivideHolder(View itemView) {
            super(itemView);
        }
    }

    @McAspect
    private void showGuideView(boolean showGuide, Activity activity, TextView title) {
    }

    @McAspect
    private void showUserHeadPhoto(ImageView head, OrganizationUser organizationUser) {
        GlideUtil.loadContactHead(head, organizationUser, null);
    }

    /**
     * Shows the "memo" entry of the user's private extras as the subtitle, if present.
     */
    @McAspect
    private void showRemarks(TextView subtitle, OrganizationUser organizationUser) {
        try {
            String privateExtras = organizationUser.getPrivateExtras();
            if (!TextUtils.isEmpty(privateExtras)) {
                JSONObject json = new JSONObject(privateExtras);
                // optString yields an empty string when the key is missing, so the subtitle set
                // earlier is kept.
                String remark = json.optString("memo");
                if (!TextUtils.isEmpty(remark)) {
                    subtitle.setText(remark);
                    // The tag combines uid and appkey, marking which user's remark the subtitle
                    // currently shows.
                    subtitle.setTag(organizationUser.getUid() + organizationUser.getAppkey());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface OnTitleClickListener {
        void onItemClick(View view, ContactGroup contactGroup, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ContactUserMap user, int position);
    }

    public interface OnContactDelListener {
        void delContact(ContactUserMap user, int position);
    }
}
