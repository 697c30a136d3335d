package com.drarezo.mail.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarezo.mail.Account;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.R;
import com.drarezo.mail.controller.MessagingListener;
import com.melletix.k9.mail.store.exchange.ExchangeFolder;

import java.util.ArrayList;
import java.util.List;

import app.base.mail.controller.MessagingController;

/**
 * The folder chooser of the message screen and of the list's edit mode (their requests
 * MessageViewActivity.ACTIVITY_CHOOSE_FOLDER_MOVE / _COPY): the account's folders but the one the
 * messages are in; a tap hands the folder back under {@link #EXTRA_NEW_FOLDER}.
 */
public class ChooseFolder extends BaseMailActivity {

    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_CUR_FOLDER = "cur_folder";
    public static final String EXTRA_NEW_FOLDER = "new_folder";

    private final List<String> folders = new ArrayList<>();
    /** The folders' names as shown (an Exchange folder's display name, as the drawer shows it). */
    private final List<String> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Account account;

    public static Intent intent(Activity activity, Account account, String currentFolder) {
        return new Intent(activity, ChooseFolder.class)
                .putExtra(EXTRA_ACCOUNT, account.getUuid())
                .putExtra(EXTRA_CUR_FOLDER, currentFolder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_activity_choose_folder);
        setToolbarTitle(R.string.mail_choose_folder_title);
        account = AccountManager.getInstance(this).getAccount(getIntent().getStringExtra(EXTRA_ACCOUNT));
        ListView list = findViewById(R.id.mail_folder_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_NEW_FOLDER, folders.get(position)));
            finish();
        });
        if (account == null) {
            finish();
            return;
        }
        showFolders();
        MessagingListener listener = new MessagingListener() {
            @Override
            public void listFoldersFinished(Account listed) {
                runOnUiThread(ChooseFolder.this::showFolders);
            }
        };
        getLifecycle().addObserver(listener);
        MessagingController.getInstance(this).listFolders(account, false, listener);
    }

    private void showFolders() {
        folders.clear();
        folders.addAll(MessagingController.getInstance(this).getFolderNames(account));
        folders.remove(getIntent().getStringExtra(EXTRA_CUR_FOLDER));
        shown.clear();
        for (String folder : folders) {
            shown.add(ExchangeFolder.displayName(folder));
        }
        adapter.notifyDataSetChanged();
    }
}
