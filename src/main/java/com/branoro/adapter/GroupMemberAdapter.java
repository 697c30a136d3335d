package com.branoro.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.drarezo.contacts.choose.item.MemberSelectedItem;
import com.drarezo.im.api.manager.GroupManager;
import com.drarezo.im.api.model.Member;
import com.drarezo.im.network.ImRequest;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.session.bean.MemberUserLiveData;
import com.drarezo.widget.McButton;
import com.drarezo.widget.McCheckBox;
import com.branoro.glide.GlideUtil;
import com.branoro.map.sdk.util.pinyin.PinyinFormat;
import com.branoro.map.sdk.util.pinyin.PinyinHelper;
import com.branoro.utils.AppUtil;
import com.branoro.utils.OrgUtils;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The members of a group (GroupMemberActivity): letter-sectioned rows with sticky headers, the
 * owner and the managers first under {@link #SECTION_MANAGERS}. In NORMAL mode a row the current
 * user may manage swipes open to "set manager" (owner only) and "delete"; the other edit modes show
 * check boxes: MEMBER_DEL picks members to remove, MANAGER_SET/MANAGER_SET2 toggle managers (saved
 * by {@link #handleManagerChange(String)}), TRANSFER only hands row clicks on.
 */
public class GroupMemberAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer,
        SwipeItemMangerInterface, SwipeAdapterInterface {

    public enum EditMode {
        NORMAL, TRANSFER, MEMBER_DEL, MANAGER_SET, MANAGER_SET2
    }

    public interface GroupMemberClick {
        void onMemberClick(View v, int position, MemberSelectedItem item);

        void onCheckChange(View v, int position, MemberSelectedItem item, boolean isCheck);
    }

    /** the section of the owner and the managers, listed before the letters */
    public static final String SECTION_MANAGERS = "☆";
    public static final String SECTION_OTHER = "#";

    private final List<MemberSelectedItem> items = new ArrayList<>();
    private final List<String> itemSections = new ArrayList<>();
    private final List<String> sections = new ArrayList<>();
    /**
     * MEMBER_DEL: the members to remove. MANAGER_SET/MANAGER_SET2: the members whose manager state
     * the user toggled (a manager in it is to be removed, anybody else made a manager).
     */
    private final List<MemberSelectedItem> checkedItems = new ArrayList<>();
    private EditMode editMode = EditMode.NORMAL;
    private GroupMemberClick groupMemberClick;

    private final SwipeItemMangerImpl itemManger = new SwipeItemMangerImpl(this) {
        @Override
        protected void notifyDatasetChanged() {
            notifyDataSetChanged();
        }
    };

    public void setGroupMemberClick(GroupMemberClick groupMemberClick) {
        this.groupMemberClick = groupMemberClick;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public void setEditMode(EditMode editMode) {
        this.editMode = editMode == null ? EditMode.NORMAL : editMode;
        itemManger.closeAllItems();
    }

    public List<MemberSelectedItem> getItems() {
        return items;
    }

    public List<MemberSelectedItem> getCheckedItems() {
        return checkedItems;
    }

    /**
     * Takes the members (owner, managers, then the rest, as sorted by MemberUserLiveData); the rest
     * are grouped by the first letter of their name's pinyin, "#" last. null clears the list.
     */
    public void setItems(Collection<MemberSelectedItem> members) {
        items.clear();
        itemSections.clear();
        sections.clear();
        if (members == null) {
            return;
        }
        List<MemberSelectedItem> managers = new ArrayList<>();
        List<MemberSelectedItem> others = new ArrayList<>();
        for (MemberSelectedItem item : members) {
            if (isManagerRow(item)) {
                managers.add(item);
            } else {
                others.add(item);
            }
        }
        List<String> otherSections = new ArrayList<>(others.size());
        for (MemberSelectedItem item : others) {
            otherSections.add(letterOf(item.name()));
        }
        // stable: keeps the given name order inside each letter
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < others.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, (a, b) -> compareSections(otherSections.get(a), otherSections.get(b)));
        for (MemberSelectedItem item : managers) {
            items.add(item);
            itemSections.add(SECTION_MANAGERS);
        }
        for (Integer i : order) {
            items.add(others.get(i));
            itemSections.add(otherSections.get(i));
        }
        for (String section : itemSections) {
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
    }

    private static int compareSections(String a, String b) {
        if (a.equals(b)) return 0;
        if (SECTION_OTHER.equals(a)) return 1;
        if (SECTION_OTHER.equals(b)) return -1;
        return a.compareTo(b);
    }

    private static boolean isManagerRow(MemberSelectedItem item) {
        Member member = item.getMember();
        return member != null && (member.isOwner() || member.isManager());
    }

    private static String letterOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return SECTION_OTHER;
        }
        String first = name.substring(0, 1);
        try {
            String pinyin = PinyinHelper.convertToPinyinString(first, "", PinyinFormat.WITHOUT_TONE);
            if (!TextUtils.isEmpty(pinyin)) {
                first = pinyin.substring(0, 1);
            }
        } catch (Exception e) {
            MLog.e(e);
        }
        char c = Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : SECTION_OTHER;
    }

    private String sectionAt(int position) {
        return position >= 0 && position < itemSections.size() ? itemSections.get(position) : SECTION_OTHER;
    }

    /** true when the box of the row shows checked in the current mode */
    private boolean isChecked(MemberSelectedItem item) {
        boolean toggled = checkedItems.contains(item);
        if (editMode == EditMode.MANAGER_SET || editMode == EditMode.MANAGER_SET2) {
            return item.getMember() != null && item.getMember().isManager() != toggled;
        }
        return toggled;
    }

    /** whether the current user may check the row in the current mode */
    private boolean isCheckable(MemberSelectedItem item) {
        Member member = item.getMember();
        if (member == null || TextUtils.equals(member.getAccount(), MucSdk.uid())) {
            return false;
        }
        Member current = MemberUserLiveData.getCurrentMember();
        switch (editMode) {
            case MEMBER_DEL:
                return current != null && (current.isOwner() ? !member.isOwner()
                        : current.isManager() && !member.isOwner() && !member.isManager());
            case MANAGER_SET:
            case MANAGER_SET2:
                return !member.isOwner();
            default:
                return false;
        }
    }

    private boolean isCheckMode() {
        return editMode == EditMode.MEMBER_DEL || editMode == EditMode.MANAGER_SET || editMode == EditMode.MANAGER_SET2;
    }

    /**
     * Saves the manager changes picked in MANAGER_SET/MANAGER_SET2: adds the toggled plain members
     * as managers and removes the toggled managers, then updates the cached members. Runs where it
     * is subscribed; gives whether the server took every change.
     */
    public Observable<Boolean> handleManagerChange(String sid) {
        final List<MemberSelectedItem> changed = new ArrayList<>(checkedItems);
        return Observable.fromCallable(() -> {
            List<Member> add = new ArrayList<>();
            List<Member> remove = new ArrayList<>();
            for (MemberSelectedItem item : changed) {
                Member member = item.getMember();
                if (member == null || member.isOwner()) continue;
                if (member.isManager()) {
                    remove.add(member);
                } else {
                    add.add(member);
                }
            }
            boolean success = changeManagers(sid, add, true) && changeManagers(sid, remove, false);
            if (!success) {
                throw new IllegalStateException("manager change refused");
            }
            return true;
        });
    }

    private static boolean changeManagers(String sid, List<Member> members, boolean add) throws Exception {
        if (members.isEmpty()) {
            return true;
        }
        String[] accounts = new String[members.size()];
        String[] appKeys = new String[members.size()];
        for (int i = 0; i < members.size(); i++) {
            accounts[i] = members.get(i).getAccount();
            appKeys[i] = members.get(i).getAccountApp();
        }
        boolean success = (add ? ImRequest.prepareAddTeamManager(sid, MucSdk.uid(), accounts, appKeys)
                : ImRequest.prepareRemoveTeamManager(sid, MucSdk.uid(), accounts, appKeys)).execute().isSuccess();
        if (success) {
            for (Member member : members) {
                if (add) {
                    member.becomeManager();
                } else {
                    member.becomeGroupMember();
                }
                try {
                    member.update();
                } catch (Exception e) {
                    MLog.e(e);
                }
            }
        }
        return success;
    }

    // ---- list

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MemberSelectedItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p_contacts_recycle_item_group_member, parent, false);
        }
        itemManger.bind(view, position);
        final MemberSelectedItem item = getItem(position);
        final Member member = item.getMember();

        ImageView avatar = view.findViewById(com.branoro.connect.R.id.avatar);
        GlideUtil.createContactHead(avatar, item.avatarKey(), item.appkey());
        TextView name = view.findViewById(com.branoro.connect.R.id.name);
        TextView description = view.findViewById(com.branoro.connect.R.id.description);
        if (item.getUser() != null) {
            name.setText(OrgUtils.getShowName(item.getUser()));
            OrgUtils.setShowSubtitle(description, item.getUser(),
                    OrgUtils.DisplayField.DepartmentName, OrgUtils.DisplayField.PositionName);
        } else {
            name.setText(item.name());
            description.setText(null);
        }

        McButton label = view.findViewById(com.branoro.connect.R.id.label);
        if (member != null && (member.isOwner() || member.isManager())) {
            boolean owner = member.isOwner();
            int text = ContextCompat.getColor(view.getContext(), owner ? com.drarezo.contacts.R.color.Y06 : com.drarezo.contacts.R.color.G06);
            int background = ContextCompat.getColor(view.getContext(), owner ? com.drarezo.contacts.R.color.Y01 : com.drarezo.contacts.R.color.G01);
            label.setTextColor(text);
            label.setBackgroundColor(background);
            label.setSelectedBackgroundColor(background);
            label.setText(owner ? R.string.p_contacts_group_owner : R.string.p_contacts_group_admin);
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }

        final McCheckBox checkBox = view.findViewById(com.branoro.connect.R.id.checkbox);
        checkBox.setClickable(false);
        if (isCheckMode()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setEnabled(isCheckable(item));
            checkBox.setChecked(isChecked(item));
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // swipe actions: only in NORMAL mode, on rows the current user ranks above
        Member current = MemberUserLiveData.getCurrentMember();
        boolean canDelete = member != null && current != null && !TextUtils.equals(member.getAccount(), current.getAccount())
                && (current.isOwner() || (current.isManager() && !member.isOwner() && !member.isManager()));
        boolean canSetManager = canDelete && current.isOwner();
        SwipeLayout swipeLayout = view.findViewById(com.branoro.connect.R.id.swipe);
        swipeLayout.setSwipeEnabled(editMode == EditMode.NORMAL && canDelete);
        TextView setAdmin = view.findViewById(com.branoro.connect.R.id.set_admin_btn);
        setAdmin.setVisibility(canSetManager ? View.VISIBLE : View.GONE);
        if (canSetManager) {
            setAdmin.setText(member.isManager() ? R.string.p_session_group_member_cancel_manager : R.string.p_contacts_group_admin);
        }
        setAdmin.setOnClickListener(v -> {
            itemManger.closeAllItems();
            String sid = MemberUserLiveData.cachedSid();
            List<Member> one = Collections.singletonList(member);
            Observable.fromCallable(() -> changeManagers(sid, one, !member.isManager()))
                    .subscribeOn(AppUtil.appPool())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {
                        if (success) {
                            setItems(new ArrayList<>(items));
                        }
                        notifyDataSetChanged();
                    }, MLog::e);
        });
        view.findViewById(com.branoro.connect.R.id.delete_member_btn).setOnClickListener(v -> {
            itemManger.closeAllItems();
            String sid = MemberUserLiveData.cachedSid();
            Observable.fromCallable(() -> GroupManager.get().removeMembers(sid, MucSdk.uid(),
                    new String[]{member.getAccount()}, new String[]{member.getAccountApp()}))
                    .subscribeOn(AppUtil.appPool())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success -> {
                        if (success) {
                            MemberUserLiveData.getCacheMembers().remove(member);
                            removeItem(item);
                        }
                    }, MLog::e);
        });

        final int pos = position;
        view.findViewById(com.branoro.connect.R.id.surface_view).setOnClickListener(v -> {
            if (isCheckMode()) {
                if (!isCheckable(item)) {
                    return;
                }
                if (!checkedItems.remove(item)) {
                    checkedItems.add(item);
                }
                boolean checked = isChecked(item);
                checkBox.setChecked(checked);
                if (groupMemberClick != null) {
                    groupMemberClick.onCheckChange(v, pos, item, checked);
                }
            } else if (groupMemberClick != null) {
                groupMemberClick.onMemberClick(v, pos, item);
            }
        });
        return view;
    }

    private void removeItem(MemberSelectedItem item) {
        Iterator<MemberSelectedItem> iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            if (iterator.next() == item) {
                iterator.remove();
                itemSections.remove(index);
                break;
            }
            index++;
        }
        checkedItems.remove(item);
        sections.clear();
        for (String section : itemSections) {
            if (!sections.contains(section)) {
                sections.add(section);
            }
        }
        notifyDataSetChanged();
    }

    // ---- sticky headers

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TextView header;
        if (convertView instanceof TextView) {
            header = (TextView) convertView;
        } else {
            header = new TextView(parent.getContext());
            int horizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
            int vertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getResources().getDisplayMetrics());
            header.setPadding(horizontal, vertical, horizontal, vertical);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            header.setTextColor(0xFF999999);
            header.setBackgroundColor(0xFFF5F5F5);
        }
        header.setText(sectionAt(position));
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        return sectionAt(position).charAt(0);
    }

    // ---- sections (the side bar)

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[0]);
    }

    /** the first row of the section whose letter is sectionIndex (a char), -1 when there is none */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < itemSections.size(); i++) {
            if (itemSections.get(i).charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return sections.indexOf(sectionAt(position));
    }

    // ---- swipe

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return com.branoro.connect.R.id.swipe;
    }

    @Override
    public void openItem(int position) {
        itemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        itemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        itemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        itemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return itemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return itemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        itemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return itemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return itemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        itemManger.setMode(mode);
    }
}
