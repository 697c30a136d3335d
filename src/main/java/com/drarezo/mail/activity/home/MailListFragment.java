package com.drarezo.mail.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drarezo.mail.Account;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.R;
import com.drarezo.mail.activity.ActivityListener;
import com.drarezo.mail.activity.MessageSearch;
import com.drarezo.mail.activity.NewMessageList;
import com.drarezo.mail.fragment.NewMessageListFragment;
import com.drarezo.mail.search.LocalSearch;

import app.base.mail.message.compose.MessageComposer;
import core.app.mail.fragment.FragmentTransactions;
import core.app.mail.search.SearchSerializer;

/**
 * The mail list of the mail screen: it shows the list of one folder of the account (the first
 * folder of the search it is given, else the inbox) and switches it when the drawer picks
 * another folder.
 */
public class MailListFragment extends Fragment {

    private static final String ARG_ACCOUNT_UUID = "account_uuid";
    private static final String ARG_SEARCH = "search";
    private static final String STATE_FOLDER = "folder";

    private Account account;
    private String folderName;
    private NewMessageListFragment currentFragment;

    public static MailListFragment newInstance(Account account, byte[] search) {
        MailListFragment fragment = new MailListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_UUID, account.getUuid());
        args.putByteArray(ARG_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        account = AccountManager.getInstance(requireContext()).getAccount(args.getString(ARG_ACCOUNT_UUID));
        if (savedInstanceState != null) {
            folderName = savedInstanceState.getString(STATE_FOLDER);
        }
        if (folderName == null) {
            LocalSearch search = SearchSerializer.deserialize(args.getByteArray(ARG_SEARCH));
            if (search != null && !search.getFolderNames().isEmpty()) {
                folderName = search.getFolderNames().get(0);
            } else if (account != null) {
                folderName = account.getInboxFolderName();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mail_fragment_mail_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.mail_list_folders).setOnClickListener(v -> {
            if (getActivity() instanceof NewMessageList) {
                ((NewMessageList) getActivity()).openDrawer();
            }
        });
        view.findViewById(R.id.mail_list_search).setOnClickListener(v -> {
            if (account != null) {
                MessageSearch.start(requireContext(), account.getUuid(), folderName);
            }
        });
        view.findViewById(R.id.mail_list_compose).setOnClickListener(v ->
                MessageComposer.composeTo(requireContext(), account, null));
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.mail_list_container);
        if (shown instanceof NewMessageListFragment) {
            currentFragment = (NewMessageListFragment) shown;
        } else if (account != null) {
            showFolder(folderName);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_FOLDER, folderName);
    }

    private void showFolder(String folder) {
        folderName = folder;
        currentFragment = NewMessageListFragment.newInstance(account, folder);
        FragmentTransactions.addFragment(getChildFragmentManager(), currentFragment, R.id.mail_list_container);
    }

    /** The list shown now (null before the view is made). */
    public NewMessageListFragment getCurrentFragment() {
        return currentFragment;
    }

    /** Shows the list of the folder of that server id. */
    public void switchFolder(String folderServerId) {
        if (account != null) {
            showFolder(folderServerId);
        }
    }

    public void setEditMode(boolean editMode) {
        if (currentFragment != null) {
            currentFragment.setEditMode(editMode);
        }
    }

    public boolean isEditMode() {
        return currentFragment != null && currentFragment.getEditMode();
    }

    public void closeMailListItem() {
        if (currentFragment != null) {
            currentFragment.closeMailListItem();
        }
    }

    public ActivityListener getActivityListener() {
        return currentFragment == null ? null : currentFragment.getActivityListener();
    }
}
