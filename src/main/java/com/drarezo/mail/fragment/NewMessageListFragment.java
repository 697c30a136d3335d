package com.drarezo.mail.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.Account;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.ActivityListener;
import com.drarezo.mail.activity.ChooseFolder;
import com.drarezo.mail.activity.MessageViewActivity;
import com.drarezo.mail.activity.home.MailListFragment;
import com.drarezo.mail.search.LocalSearch;
import com.drarezo.mail.search.SearchSpecification;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.store.exchange.ExchangeFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.base.mail.controller.MessagingController;
import app.base.mail.message.MessageReference;
import app.base.mail.message.compose.MessageComposer;
import app.base.mail.model.LocalMessage;

/**
 * The messages of one folder of an account (the mail list), or, for a search tab, the stored
 * messages that the host's search for that tab matches. In edit mode rows are selected by tapping
 * them, and the bar under the list marks them read or unread, moves or copies them to a folder
 * picked in the folder chooser, or deletes them; otherwise a tap opens the message.
 */
public class NewMessageListFragment extends Fragment {

    private static final String ARG_ACCOUNT_UUID = "account_uuid";
    private static final String ARG_FOLDER_NAME = "folder_name";
    private static final String ARG_TAB_ID = "tab_id";
    private static final String ARG_SEARCH_MODE = "search_mode";

    /** The host of a search tab: it builds the search of the tab (null when there is none). */
    public interface MessageListCallbacks {
        LocalSearch getSearch(int tabId);
    }

    /** The host of the list: toolbar edit mode, selection count, title and progress. */
    public interface EditModeCallbacks {
        void inEditMode();

        void exitEditMode();

        ActivityListener getActivityListener();

        void updateSelectTitle(int selectCount);

        void updateUnreadCount(String folderName, int unreadCount);

        void enableActionBarProgress(boolean enable);
    }

    private String accountUuid;
    private String folderName;
    private int tabId;
    private boolean searchMode;

    private RecyclerView listView;
    private TextView emptyView;
    private final MessageAdapter adapter = new MessageAdapter();
    private final List<Item> items = new ArrayList<>();
    private final Set<Item> selected = new LinkedHashSet<>();
    private boolean editMode;
    private View editBar;
    private TextView markView;
    /** The selection that the folder chooser, once answered, moves or copies. */
    private final List<LocalMessage> chosen = new ArrayList<>();

    private final ActivityListener activityListener = new ActivityListener() {
        @Override
        public void synchronizeMailboxStarted(Account account, String folder) {
            super.synchronizeMailboxStarted(account, folder);
            if (isOwnFolder(account, folder)) {
                runOnUi(() -> enableProgress(true));
            }
        }

        @Override
        public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {
            super.synchronizeMailboxFinished(account, folder, totalMessagesInMailbox, numNewMessages);
            if (isOwnFolder(account, folder)) {
                runOnUi(() -> {
                    enableProgress(false);
                    loadLocal();
                });
            }
        }

        @Override
        public void synchronizeMailboxFailed(Account account, String folder, String message) {
            super.synchronizeMailboxFailed(account, folder, message);
            if (isOwnFolder(account, folder)) {
                runOnUi(() -> {
                    enableProgress(false);
                    loadLocal();
                });
            }
        }

        @Override
        public void folderStatusChanged(Account account, String folder, int unreadMessageCount) {
            if (isOwnFolder(account, folder)) {
                runOnUi(() -> {
                    EditModeCallbacks host = editHost();
                    // a list that a folder switch is replacing leaves the title (and the shown folder's name) alone
                    if (host != null && isShownList()) {
                        host.updateUnreadCount(ExchangeFolder.displayName(folder), unreadMessageCount);
                    }
                });
            }
        }

        @Override
        public void messageDeleted(Account account, String folder, String messageId) {
            runOnUi(NewMessageListFragment.this::loadLocal);
        }
    };

    /** The list of a folder of the account. */
    public static NewMessageListFragment newInstance(Account account, String folderName) {
        NewMessageListFragment fragment = new NewMessageListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_UUID, account.getUuid());
        args.putString(ARG_FOLDER_NAME, folderName);
        fragment.setArguments(args);
        return fragment;
    }

    /** The results of a search tab; the search comes from the host's getSearch(tabId). */
    public static NewMessageListFragment newSearchInstance(String accountUuid, int tabId) {
        NewMessageListFragment fragment = new NewMessageListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_UUID, accountUuid);
        args.putInt(ARG_TAB_ID, tabId);
        args.putBoolean(ARG_SEARCH_MODE, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        accountUuid = args.getString(ARG_ACCOUNT_UUID);
        folderName = args.getString(ARG_FOLDER_NAME);
        tabId = args.getInt(ARG_TAB_ID);
        searchMode = args.getBoolean(ARG_SEARCH_MODE);
        getLifecycle().addObserver(activityListener);
        MessagingController.getInstance(requireContext()).addListener(activityListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_fragment_message_list, container, false);
        listView = view.findViewById(R.id.message_list);
        emptyView = view.findViewById(R.id.message_list_empty);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        editBar = view.findViewById(R.id.message_list_edit_bar);
        markView = view.findViewById(R.id.message_list_mark);
        markView.setOnClickListener(v -> {
            List<LocalMessage> messages = selectedMessages();
            if (!messages.isEmpty()) {
                MessagingController.getInstance(requireContext()).setFlag(getAccount(), folderName, messages, Flag.SEEN, anyUnread(messages));
                leaveEditMode();
            }
        });
        view.findViewById(R.id.message_list_delete).setOnClickListener(v -> {
            List<LocalMessage> messages = selectedMessages();
            if (!messages.isEmpty()) {
                MessagingController.getInstance(requireContext()).deleteMessages(getAccount(), folderName, messages);
                leaveEditMode();
            }
        });
        view.findViewById(R.id.message_list_move).setOnClickListener(v -> chooseFolder(MessageViewActivity.ACTIVITY_CHOOSE_FOLDER_MOVE));
        view.findViewById(R.id.message_list_copy).setOnClickListener(v -> chooseFolder(MessageViewActivity.ACTIVITY_CHOOSE_FOLDER_COPY));
        // Move and Copy where the account's store can
        Account account = getAccount();
        MessagingController controller = MessagingController.getInstance(requireContext());
        view.findViewById(R.id.message_list_move).setVisibility(account != null && controller.isMoveCapable(account) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.message_list_copy).setVisibility(account != null && controller.isCopyCapable(account) ? View.VISIBLE : View.GONE);
        return view;
    }

    private List<LocalMessage> selectedMessages() {
        List<LocalMessage> messages = new ArrayList<>();
        for (Item item : selected) {
            messages.add(item.message);
        }
        return messages;
    }

    private static boolean anyUnread(List<LocalMessage> messages) {
        for (LocalMessage message : messages) {
            if (!message.isSet(Flag.SEEN)) {
                return true;
            }
        }
        return false;
    }

    /** The mark action reads "mark as read" while a selected message is unread, else "mark as unread". */
    private void showMarkAction() {
        if (markView != null) {
            markView.setText(anyUnread(selectedMessages()) || selected.isEmpty()
                    ? R.string.mark_as_read_action : R.string.mark_as_unread_action);
        }
    }

    private void chooseFolder(int requestCode) {
        if (selected.isEmpty() || getAccount() == null) {
            return;
        }
        chosen.clear();
        chosen.addAll(selectedMessages());
        startActivityForResult(ChooseFolder.intent(requireActivity(), getAccount(), folderName), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK || data == null || chosen.isEmpty()) {
            return;
        }
        String destination = data.getStringExtra(ChooseFolder.EXTRA_NEW_FOLDER);
        List<LocalMessage> messages = new ArrayList<>(chosen);
        chosen.clear();
        if (requestCode == MessageViewActivity.ACTIVITY_CHOOSE_FOLDER_MOVE) {
            MessagingController.getInstance(requireContext()).moveMessages(getAccount(), folderName, messages, destination);
        } else if (requestCode == MessageViewActivity.ACTIVITY_CHOOSE_FOLDER_COPY) {
            MessagingController.getInstance(requireContext()).copyMessages(getAccount(), folderName, messages, destination);
        }
        leaveEditMode();
    }

    private void leaveEditMode() {
        EditModeCallbacks host = editHost();
        if (host != null) {
            host.exitEditMode();
        } else {
            setEditMode(false);
        }
        loadLocal();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onDestroy() {
        MessagingController.getInstance(requireContext()).removeListener(activityListener);
        super.onDestroy();
    }

    public ActivityListener getActivityListener() {
        return activityListener;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Shows what is stored at once; a folder list then fetches the folder from the server, a
     * search tab asks its host for the search again.
     */
    public void refresh() {
        loadLocal();
        Account account = getAccount();
        if (!searchMode && account != null && folderName != null) {
            MessagingController.getInstance(requireContext()).synchronizeMailbox(account, folderName, null, null);
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        adapter.notifyDataSetChanged();
        if (editBar != null) {
            editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
        showMarkAction();
        EditModeCallbacks host = editHost();
        if (host != null && editMode) {
            host.updateSelectTitle(0);
        }
    }

    public boolean isMailListEmpty() {
        return items.isEmpty();
    }

    /** Drops the selection of the rows (the open state of the list). */
    public void closeMailListItem() {
        if (!selected.isEmpty()) {
            selected.clear();
            adapter.notifyDataSetChanged();
            EditModeCallbacks host = editHost();
            if (host != null && editMode) {
                host.updateSelectTitle(0);
            }
        }
    }

    private Account getAccount() {
        Context context = getContext();
        if (context == null || accountUuid == null) {
            return null;
        }
        return AccountManager.getInstance(context).getAccount(accountUuid);
    }

    private boolean isOwnFolder(Account account, String folder) {
        return account != null && TextUtils.equals(account.getUuid(), accountUuid)
                && (searchMode || TextUtils.equals(folder, folderName));
    }

    /** Whether its screen shows this list now (a folder switch names the next one at once, before this one goes). */
    private boolean isShownList() {
        return !(getParentFragment() instanceof MailListFragment)
                || ((MailListFragment) getParentFragment()).getCurrentFragment() == this;
    }

    private EditModeCallbacks editHost() {
        return getActivity() instanceof EditModeCallbacks ? (EditModeCallbacks) getActivity() : null;
    }

    private void enableProgress(boolean enable) {
        EditModeCallbacks host = editHost();
        if (host != null) {
            host.enableActionBarProgress(enable);
        }
    }

    private void runOnUi(Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (isAdded()) {
                    runnable.run();
                }
            });
        }
    }

    /** Reads the stored messages (of the folder, or those the tab's search matches), newest first. */
    private void loadLocal() {
        if (getContext() == null) {
            return;
        }
        items.clear();
        closeMailListItem();
        showMarkAction();
        MessagingController controller = MessagingController.getInstance(requireContext());
        if (searchMode) {
            LocalSearch search = getActivity() instanceof MessageListCallbacks
                    ? ((MessageListCallbacks) getActivity()).getSearch(tabId) : null;
            if (search != null) {
                Set<String> uuids = new LinkedHashSet<>(search.getAccountUuids());
                if (uuids.isEmpty() || search.searchAllAccounts()) {
                    uuids.clear();
                    for (Account account : AccountManager.getInstance(requireContext()).getAccounts()) {
                        uuids.add(account.getUuid());
                    }
                }
                for (String uuid : uuids) {
                    Account account = AccountManager.getInstance(requireContext()).getAccount(uuid);
                    if (account == null) {
                        continue;
                    }
                    List<String> folders = new ArrayList<>(search.getFolderNames());
                    if (folders.isEmpty()) {
                        folders.addAll(controller.getFolderNames(account));
                        if (folders.isEmpty() && account.getInboxFolderName() != null) {
                            folders.add(account.getInboxFolderName());
                        }
                    }
                    for (String folder : folders) {
                        for (LocalMessage message : controller.getLocalMessages(account, folder)) {
                            if (matches(search, folder, message)) {
                                items.add(new Item(uuid, folder, message));
                            }
                        }
                    }
                }
            }
        } else {
            Account account = getAccount();
            if (account != null && folderName != null) {
                for (LocalMessage message : controller.getLocalMessages(account, folderName)) {
                    items.add(new Item(accountUuid, folderName, message));
                }
            }
        }
        Collections.sort(items, (a, b) -> Long.compare(time(b.message), time(a.message)));
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private static long time(Message message) {
        Date date = message.getSentDate() != null ? message.getSentDate() : message.getInternalDate();
        return date == null ? 0 : date.getTime();
    }

    /** Every AND condition holds, and one of the OR conditions (when there are any). */
    private static boolean matches(LocalSearch search, String folder, LocalMessage message) {
        for (SearchSpecification.SearchCondition condition : search.getAndConditions()) {
            if (!condition.matches(fieldText(condition.field, folder, message))) {
                return false;
            }
        }
        List<SearchSpecification.SearchCondition> or = search.getOrConditions();
        if (or.isEmpty()) {
            return true;
        }
        for (SearchSpecification.SearchCondition condition : or) {
            if (condition.matches(fieldText(condition.field, folder, message))) {
                return true;
            }
        }
        return false;
    }

    private static String fieldText(SearchSpecification.SearchField field, String folder, LocalMessage message) {
        switch (field) {
            case FOLDER:
                return folder;
            case SUBJECT:
                return message.getSubject();
            case SENDER:
                return addresses(message.getFrom());
            case TO:
                return addresses(message.getRecipients(Message.RecipientType.TO));
            case CC:
                return addresses(message.getRecipients(Message.RecipientType.CC));
            case BCC:
                return addresses(message.getRecipients(Message.RecipientType.BCC));
            case REPLY_TO:
                return addresses(message.getReplyTo());
            case MESSAGE_CONTENTS:
                return message.getBody();
            case FLAGGED:
                return message.isSet(Flag.FLAGGED) ? "1" : "0";
            case READ:
                return message.isSet(Flag.SEEN) ? "1" : "0";
            case UID:
                return message.getUid();
            case ATTACHMENT_COUNT:
                return String.valueOf(message.getAttachmentCount());
            default:
                return "";
        }
    }

    /** Names and addresses, so a keyword finds either. */
    private static String addresses(Address[] addresses) {
        if (addresses == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Address address : addresses) {
            if (address.getPersonal() != null) {
                builder.append(address.getPersonal()).append(' ');
            }
            builder.append(address.getAddress()).append(' ');
        }
        return builder.toString();
    }

    private void onItemClick(Item item) {
        if (editMode) {
            if (!selected.remove(item)) {
                selected.add(item);
            }
            adapter.notifyItemChanged(items.indexOf(item));
            showMarkAction();
            EditModeCallbacks host = editHost();
            if (host != null) {
                host.updateSelectTitle(selected.size());
            }
            return;
        }
        int unread = 0;
        for (Item each : items) {
            if (!each.message.isSet(Flag.SEEN)) {
                unread++;
            }
        }
        MessageReference reference = new MessageReference(item.accountUuid, item.folder, item.message.getUid(), null);
        Account account = AccountManager.getInstance(requireContext()).getAccount(item.accountUuid);
        // Drafts are opened again in the composer, other messages in the viewer (as MailUtil.detail does)
        if (account != null && TextUtils.equals(item.folder, account.getDraftsFolderName())) {
            MessageComposer.editDraft(requireContext(), reference);
        } else {
            // for a result: the list (NewMessageList, request 10001) refreshes when the read message's screen closes
            requireActivity().startActivityForResult(MessageViewActivity.intent(requireContext(), reference, unread), 10001);
        }
    }

    private static final class Item {
        final String accountUuid;
        final String folder;
        final LocalMessage message;

        Item(String accountUuid, String folder, LocalMessage message) {
            this.accountUuid = accountUuid;
            this.folder = folder;
            this.message = message;
        }
    }

    private final class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mail_message_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            Item item = items.get(position);
            LocalMessage message = item.message;
            Address[] from = message.getFrom();
            String sender = "";
            if (from != null && from.length > 0) {
                sender = TextUtils.isEmpty(from[0].getPersonal()) ? from[0].getAddress() : from[0].getPersonal();
            }
            holder.sender.setText(sender);
            holder.subject.setText(message.getSubject());
            long time = time(message);
            holder.date.setText(time == 0 ? "" : DateUtils.formatDateTime(holder.itemView.getContext(), time,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH));
            holder.unread.setVisibility(message.isSet(Flag.SEEN) ? View.INVISIBLE : View.VISIBLE);
            holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.check.setChecked(selected.contains(item));
            holder.itemView.setOnClickListener(v -> onItemClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class MessageHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView subject;
        final TextView date;
        final View unread;
        final CheckBox check;

        MessageHolder(View itemView) {
            super(itemView);
            sender = itemView.findViewById(R.id.mail_item_sender);
            subject = itemView.findViewById(R.id.mail_item_subject);
            date = itemView.findViewById(R.id.mail_item_date);
            unread = itemView.findViewById(R.id.mail_item_unread);
            check = itemView.findViewById(R.id.mail_item_check);
        }
    }
}
