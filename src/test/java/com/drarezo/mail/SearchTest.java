package com.drarezo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarezo.mail.activity.MessageSearch;
import com.drarezo.mail.activity.NewMessageList;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.Store;

import org.junit.Test;

/** Another folder picked in the drawer; a keyword searched in the current folder and in all mail. */
public class SearchTest extends MailTestBase {

    private static int rows(MessageSearch search, int tab) {
        RecyclerView list = search.mAdapter.getItem(tab).getView().findViewById(R.id.message_list);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void foldersAreSwitchedAndMailSearchedInTheFolderOrEverywhere() throws Exception {
        Store store = imap(USER, PASSWORD);
        Folder projects = store.getFolder("Projects");
        projects.create(Folder.HOLDS_MESSAGES);
        projects.appendMessages(new Message[]{GreenMailUtil.createTextEmail(USER, "bob@example.com", "Invoice April", "Due in May.", smtp())});
        store.close();
        GreenMailUtil.sendTextEmail(USER, "carol@example.com", "Invoice March", "Paid.", smtp());
        GreenMailUtil.sendTextEmail(USER, "carol@example.com", "Party", "Friday.", smtp());

        NewMessageList list = openInbox();
        waitFor("the inbox listed", () -> shown(list).contains("Invoice March"));
        openFolder(list, "Projects");
        waitFor("the folder listed", () -> shown(list).contains("Invoice April"));
        assertFalse(shown(list).contains("Invoice March"));

        click(list, R.id.mail_list_search);
        MessageSearch search = nextScreen(MessageSearch.class);
        EditText keyword = search.findViewById(R.id.search);
        keyword.setText("invoice");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        waitFor("the results", () -> search.mAdapter.getItem(1).getView() != null && rows(search, 1) == 2);
        assertEquals("in the current folder", 1, rows(search, 0));
    }
}
