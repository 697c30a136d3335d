package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.SortKeyComparator;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMPopupWindow;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

/**
 * The messenger's address book: the user's contact groups, then the contacts in name order, each
 * list filtered by its own search bar. The add button opens a menu (add a contact, a phone
 * contact, a group chat, a public channel, an app, a contact group); a long press on a row offers
 * what can be done with it. On the first visit a hint points at the add button.
 */
public class AddrBookFragment extends ZMDialogFragment implements View.OnClickListener {

    public static final int REQUEST_ADD_CONTACT = 1001;
    public static final int REQUEST_NEW_GROUP = 1002;
    public static final int REQUEST_JOIN_PUBLIC_GROUP = 1003;
    private static final String FTE_ADD_CONTACT_KEY = "fte_addrbook_add_contact";

    /** Told when a contact of mine was removed. */
    public interface RemoveCallback {
        void onRemoved();
    }

    /** What can be done with a contact. */
    public static class ContactMenuItem extends ZMSimpleMenuItem {
        public static final int ACTION_REMOVE_FROM_GROUP = 0;
        public static final int ACTION_REMOVE_CONTACT = 1;

        public ContactMenuItem(int action, String label) {
            super(action, label);
        }
    }

    /** What can be done with a contact group. */
    public static class GroupMenuItem extends ZMSimpleMenuItem {
        public static final int ACTION_DELETE_GROUP = 0;

        public GroupMenuItem(int action, String label) {
            super(action, label);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private RemoveCallback removeCallback;
    private View headerLayout;
    private ZMSearchBar searchBar;
    private ZMSearchBar groupSearchBar;
    private ListView listView;
    private View anchorView;
    @Nullable
    private View fteView;
    private ArrayAdapter<Object> adapter;

    @NonNull
    public ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onIndicateBuddyListUpdated() {
            refreshList();
        }

        @Override
        public void onRemoveBuddy(String jid, int result) {
            refreshList();
        }
    };

    public void setRemoveCallback(@Nullable RemoveCallback callback) {
        removeCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_addrbook, container, false);
        headerLayout = view.findViewById(R.id.panelHeader);
        searchBar = view.findViewById(R.id.edtSearch);
        groupSearchBar = view.findViewById(R.id.edtGroupSearch);
        listView = view.findViewById(R.id.listContacts);
        anchorView = view.findViewById(R.id.btnAddContact);
        anchorView.setOnClickListener(this);
        searchBar.setHint(getString(R.string.zm_hint_addrbook_search));
        groupSearchBar.setHint(getString(R.string.zm_hint_addrbook_group_search));
        ZMSearchBar.SearchBarListener filter = new ZMSearchBar.SearchBarListener() {
            @Override
            public void afterTextChanged(@NonNull Editable s) {
                refreshList();
            }

            @Override
            public boolean onEditorAction(TextView v, int actionId) {
                refreshList();
                return true;
            }

            @Override
            public void onClearSearch() {
                refreshList();
            }
        };
        searchBar.setOnSearchBarListener(filter);
        groupSearchBar.setOnSearchBarListener(filter);
        FocusChangeListener focusListener = new FocusChangeListener(this);
        searchBar.getEditText().setOnFocusChangeListener(focusListener);
        groupSearchBar.getEditText().setOnFocusChangeListener(focusListener);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                Object item = adapter.getItem(position);
                if (item instanceof MMZoomBuddyGroup) {
                    showGroupMenu((MMZoomBuddyGroup) item);
                } else if (item instanceof IMAddrBookItem) {
                    showContactMenu((IMAddrBookItem) item, null);
                }
                return true;
            }
        });
        if (!PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName(FTE_ADD_CONTACT_KEY), false)) {
            ViewStub stub = view.findViewById(R.id.fteViewStub);
            stub.setOnInflateListener(new FteInflateListener(this));
            // Inflated once the add button has its place on screen, so the hint can point at it.
            anchorView.post(stub::inflate);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        ZoomMessengerUI.getInstance().addListener(messengerListener);
        refreshList();
    }

    @Override
    public void onStop() {
        ZoomMessengerUI.getInstance().removeListener(messengerListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** The keyboard came up over a search bar: the header and list are laid out again. */
    public void onKeyboardOpen() {
        handler.post(new HeaderLayoutRunnable(this));
        handler.post(new ListLayoutRunnable(this));
    }

    private void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        String groupKey = groupSearchBar.getText().trim().toLowerCase(Locale.ROOT);
        for (MMZoomBuddyGroup group : zoomMessenger.getPersonalBuddyGroups()) {
            String name = group.getName() == null ? "" : group.getName().toLowerCase(Locale.ROOT);
            if (groupKey.isEmpty() || name.contains(groupKey)) {
                adapter.add(group);
            }
        }
        String key = searchBar.getText().trim().toLowerCase(Locale.ROOT);
        ZoomBuddy myself = zoomMessenger.getMyself();
        List<IMAddrBookItem> contacts = new ArrayList<>();
        for (ZoomBuddy buddy : zoomMessenger.getAllBuddies()) {
            if (myself != null && myself.getJid().equals(buddy.getJid())) {
                continue;
            }
            IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
            if (key.isEmpty() || item.getSortKey().contains(key)) {
                contacts.add(item);
            }
        }
        Collections.sort(contacts, new SortKeyComparator(Locale.getDefault()));
        adapter.addAll(contacts);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddContact) {
            showAddMenu();
        }
    }

    private void showAddMenu() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        View content = LayoutInflater.from(context).inflate(R.layout.zm_addrbook_add_popup, null);
        ZMPopupWindow window = new ZMPopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AddContactMenuClickListener listener = new AddContactMenuClickListener(this, window);
        int[] ids = {R.id.panelAddContact, R.id.panelCreatePhoneContact, R.id.panelNewGroup, R.id.panelJoinPublicGroup,
                R.id.panelAddApp, R.id.panelAddContactGroup};
        for (int id : ids) {
            content.findViewById(id).setOnClickListener(listener);
        }
        window.showAsDropDown(anchorView);
    }

    private void showContactMenu(IMAddrBookItem item, @Nullable MMZoomBuddyGroup group) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMMenuAdapter<ContactMenuItem> menuAdapter = new ZMMenuAdapter<>(activity, false);
        if (group != null) {
            menuAdapter.addItem(new ContactMenuItem(ContactMenuItem.ACTION_REMOVE_FROM_GROUP, getString(R.string.zm_lbl_addrbook_remove_from_group)));
        }
        menuAdapter.addItem(new ContactMenuItem(ContactMenuItem.ACTION_REMOVE_CONTACT, getString(R.string.zm_lbl_addrbook_remove_contact)));
        new ZMAlertDialog.Builder(activity).setTitle(item.toString())
                .setAdapter(menuAdapter, new ContactMenuClickListener(this, menuAdapter, item, group)).show();
    }

    private void showGroupMenu(MMZoomBuddyGroup group) {
        Activity activity = getActivity();
        if (activity == null || group.getType() != MMZoomBuddyGroup.TYPE_PERSONAL) {
            return;
        }
        ZMMenuAdapter<GroupMenuItem> menuAdapter = new ZMMenuAdapter<>(activity, false);
        menuAdapter.addItem(new GroupMenuItem(GroupMenuItem.ACTION_DELETE_GROUP, getString(R.string.zm_lbl_addrbook_delete_group)));
        new ZMAlertDialog.Builder(activity).setTitle(group.getName())
                .setAdapter(menuAdapter, new GroupMenuClickListener(this, menuAdapter, group)).show();
    }

    public static void handleContactMenuItem(AddrBookFragment fragment, IMAddrBookItem item, @Nullable MMZoomBuddyGroup group,
                                             @Nullable ContactMenuItem menuItem) {
        Activity activity = fragment.getActivity();
        FragmentManager fm = fragment.getFragmentManager();
        if (menuItem == null || activity == null || fm == null) {
            return;
        }
        if (menuItem.getAction() == ContactMenuItem.ACTION_REMOVE_FROM_GROUP) {
            RemoveBuddyFromGroupDialogFragment dialog = RemoveBuddyFromGroupDialogFragment.newInstance(item, group);
            if (dialog != null) {
                dialog.show(fm, RemoveBuddyFromGroupDialogFragment.class.getName());
            }
        } else if (menuItem.getAction() == ContactMenuItem.ACTION_REMOVE_CONTACT) {
            if (item.isPendingEmailBuddy()) {
                new ZMAlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.zm_msg_addrbook_remove_pending_confirm, item.toString()))
                        .setPositiveButton(R.string.zm_btn_ok, new RemoveItemClickListener(fragment, item))
                        .setNegativeButton(R.string.zm_btn_cancel, new DismissDialogClickListener(fragment)).show();
            } else {
                new ZMAlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.zm_msg_addrbook_remove_contact_confirm, item.toString()))
                        .setPositiveButton(R.string.zm_btn_ok, new RemoveContactClickListener(fragment, item))
                        .setNegativeButton(R.string.zm_btn_cancel, new CancelDialogClickListener(fragment)).show();
            }
        }
    }

    public static void handleGroupMenuItem(AddrBookFragment fragment, MMZoomBuddyGroup group, @Nullable GroupMenuItem menuItem) {
        FragmentManager fm = fragment.getFragmentManager();
        if (menuItem == null || fm == null || menuItem.getAction() != GroupMenuItem.ACTION_DELETE_GROUP) {
            return;
        }
        DeleteGroupDialogFragment dialog = DeleteGroupDialogFragment.newInstance(group);
        if (dialog != null) {
            dialog.show(fm, DeleteGroupDialogFragment.class.getName());
        } else {
            // An empty group needs no confirmation.
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                zoomMessenger.deletePersonalBuddyGroup(group.getXmppGroupID());
            }
        }
    }

    /** Finds people to add through the contact search. */
    public static void addContact(AddrBookFragment fragment) {
        IMSearchContactsFragment.startSearchFragmentForResult(fragment, REQUEST_ADD_CONTACT);
    }

    /** Opens the phone's own screen for a new phone contact. */
    public static void createPhoneContact(AddrBookFragment fragment) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        Context context = fragment.getContext();
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
    }

    public static void createNewGroup(AddrBookFragment fragment) {
        NewGroupChatFragment.startForResult(fragment, REQUEST_NEW_GROUP);
    }

    public static void joinPublicGroup(AddrBookFragment fragment) {
        IMSearchChannelFragment.startForResult(fragment, REQUEST_JOIN_PUBLIC_GROUP);
    }

    /** Apps (bots) are contacts too: they are found through the contact search. */
    public static void addApp(AddrBookFragment fragment) {
        IMSearchContactsFragment.startSearchFragmentForResult(fragment, REQUEST_ADD_CONTACT);
    }

    /** Asks for a name and makes a contact group of mine with it. */
    public static void addContactGroup(final AddrBookFragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setHint(R.string.zm_lbl_addrbook_group_name);
        new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_btn_addrbook_add_contact_group).setView(input)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                    if (!name.isEmpty() && zoomMessenger != null) {
                        zoomMessenger.addPersonalBuddyGroup(new MMZoomBuddyGroup(UUID.randomUUID().toString(), name,
                                MMZoomBuddyGroup.TYPE_PERSONAL));
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, new CancelDialogClickListener(fragment)).show();
    }

    public static Handler getHandler(AddrBookFragment fragment) {
        return fragment.handler;
    }

    public static ZMSearchBar getSearchBar(AddrBookFragment fragment) {
        return fragment.searchBar;
    }

    public static ZMSearchBar getGroupSearchBar(AddrBookFragment fragment) {
        return fragment.groupSearchBar;
    }

    public static View getHeaderLayout(AddrBookFragment fragment) {
        return fragment.headerLayout;
    }

    public static ListView getListView(AddrBookFragment fragment) {
        return fragment.listView;
    }

    public static View getAnchorView(AddrBookFragment fragment) {
        return fragment.anchorView;
    }

    @Nullable
    public static View getFteView(AddrBookFragment fragment) {
        return fragment.fteView;
    }

    public static void setFteView(AddrBookFragment fragment, View view) {
        fragment.fteView = view;
    }

    @Nullable
    public static RemoveCallback getRemoveCallback(AddrBookFragment fragment) {
        return fragment.removeCallback;
    }
}
