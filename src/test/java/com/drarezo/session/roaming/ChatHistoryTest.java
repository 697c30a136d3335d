package com.drarezo.session.roaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.branoro.commonui.widget.McSearchView;
import com.drarezo.session.Alice;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.start.Shell;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AppRun;
import server.ImPeer;
import server.StandIns;

/**
 * A chat's history from its settings ("Chat history"): the history kept on the server is fetched again after the
 * local one was cleared, a word finds its message and opens the chat there, and a day of the calendar opens the
 * chat at that day's messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class ChatHistoryTest {

    @Before
    public void newInstall() {
        Shell.newInstall();
    }

    /** Alice's chat with bob after bob wrote the text; its settings opened. */
    private static Activity settingsAfter(ImPeer bob, String text, Activity[] chat) throws Exception {
        chat[0] = Alice.chatWith("bob");
        bob.sendText("alice", text);
        assertNotNull("alice's chat shows bob's text", Alice.bubble(chat[0], text, Alice.WAIT));
        Alice.tapAction(chat[0], chat[0].getString(R.string.p_session_chat_menu_setting));
        Activity setting = AppRun.next(chat[0], Alice.WAIT);
        assertNotNull("the chat opens its settings", setting);
        return setting;
    }

    @Test
    public void clearedHistoryIsFetchedFromTheServerAndSearched() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity[] chat = new Activity[1];
            Activity setting = settingsAfter(bob, "lunch at noon", chat);
            setting.findViewById(R.id.clear_local_tv).performClick();
            Alice.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the chat's local history is cleared", AppRun.waitFor(Alice.WAIT,
                    () -> Alice.find(chat[0].findViewById(R.id.chat_list_view), "lunch at noon") == null));

            setting.findViewById(R.id.history_tv).performClick();
            Activity history = AppRun.next(setting, Alice.WAIT);
            Dialog sync = ShadowDialog.getLatestDialog();
            assertTrue("the history is fetched from the server", AppRun.waitFor(Alice.WAIT, () -> Alice.find(sync.getWindow().getDecorView(),
                    history.getString(R.string.p_session_roaming_sync_success_tip)) != null));

            ((McSearchView) history.findViewById(R.id.search_view)).getEditText().setText("lunch");
            View[] found = new View[1];
            assertTrue("the word finds bob's message", AppRun.waitFor(Alice.WAIT,
                    () -> (found[0] = Alice.find(history.findViewById(com.branoro.wrap.R.id.list), "lunch at noon")) != null));
            Alice.tap(found[0]);
            Activity at = AppRun.next(history, Alice.WAIT);
            assertTrue(at instanceof V5ChatActivity);
            assertNotNull("the chat opens at the message", Alice.bubble(at, "lunch at noon", Alice.WAIT));
        }
    }

    @Test
    public void aDayOfTheCalendarOpensTheChatAtItsMessages() throws Exception {
        Alice.signIn();
        try (ImPeer bob = ImPeer.connect(StandIns.shared(), "bob", "bob-pw")) {
            Activity[] chat = new Activity[1];
            Activity setting = settingsAfter(bob, "the report is due", chat);
            setting.findViewById(R.id.history_tv).performClick();
            Activity history = AppRun.next(setting, Alice.WAIT);
            history.findViewById(R.id.search_date_btn).performClick();
            Activity dates = AppRun.next(history, Alice.WAIT);
            AppRun.print(dates); // lays the screen out (as a frame would): the calendar makes its day cells
            ViewGroup calendar = dates.findViewById(R.id.date_picker_view);
            CalendarCellView today = day(calendar, true);
            assertNotNull("the calendar shows today", today);

            // the day before has no messages
            CalendarCellView before = day(calendar, false);
            if (before != null) {
                before.performClick();
                assertTrue("a day without messages says so", AppRun.waitFor(Alice.WAIT, () -> ShadowDialog.getLatestDialog() != null
                        && Alice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                        dates.getString(R.string.p_session_roaming_no_day_record_tip)) != null));
            }
            today.performClick();
            Activity day = AppRun.next(dates, Alice.WAIT);
            assertTrue(day instanceof V5ChatActivity);
            assertNotNull("the chat shows that day's message", Alice.bubble(day, "the report is due", Alice.WAIT));
        }
    }

    /** The shown cell of today, or (today false) of the day before it in the same month (null on the 1st). */
    private static CalendarCellView day(View view, boolean today) {
        if (view instanceof CalendarCellView && view.getVisibility() == View.VISIBLE && ((CalendarCellView) view).isToday()) {
            if (today) {
                return (CalendarCellView) view;
            }
            ViewGroup week = (ViewGroup) view.getParent();
            int at = week.indexOfChild(view);
            View cell = at > 0 ? week.getChildAt(at - 1) : null;
            if (cell == null) {
                ViewGroup month = (ViewGroup) week.getParent();
                int row = month.indexOfChild(week);
                if (row <= 1) {
                    return null;
                }
                cell = ((ViewGroup) month.getChildAt(row - 1)).getChildAt(6);
            }
            return cell.getVisibility() == View.VISIBLE ? (CalendarCellView) cell : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CalendarCellView found = day(((ViewGroup) view).getChildAt(i), today);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
