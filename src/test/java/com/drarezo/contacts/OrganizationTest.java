package com.drarezo.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.branoro.commonui.widget.McSearchView;
import com.drarezo.contacts.activity.V5VCardActivity;
import com.drarezo.contacts.choose.ChooseActivity;
import com.drarezo.contacts.choose.SelectedBottomDialogFragment;
import com.drarezo.contacts.fragment.OrgCallFragment;
import com.drarezo.main.activity.MainActivity;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.muc.core.MucStore;
import com.drarezo.session.Alice;
import com.drarezo.session.bean.GroupMarkHelper;
import com.drarezo.session.chat.V5ChatActivity;
import com.drarezo.session.fragment.V5SessionsFragment;
import com.drarezo.session.widget.sessionshortcut.SessionShortCutView;
import com.mobile.boe.R;
import com.mobile.boe.StartTest;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppRun;

/**
 * Alice updates the organisation from its screen, walks down to her department, opens bob's card
 * and gives him a remark, which the card then shows; she picks people for a new group in the
 * contacts chooser; she calls, mails and messages bob from his card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.Served.class, shadows = {StartTest.SecureNative.class, StartTest.SandboxNative.class},
        instrumentedPackages = {"com.obvivex.seccom", "com.nq.sandboxImpl.jni"})
public class OrganizationTest {

    /** A new install: the sign-in store outlives the app between tests in one process. */
    @Before
    public void newInstall() {
        MucSdk.clearLoginInfo();
        MucStore.clearPW();
    }

    private static boolean shows(Activity activity, String text) {
        return Alice.find(activity.getWindow().getDecorView(), text) != null;
    }

    private static void tap(Activity activity, String text) {
        TextView view = Alice.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is shown", view);
        Alice.tap(view);
    }

    /**
     * The users become her contacts from their cards; then the sessions list's "+" menu: group chat, of the common
     * type. Gives the chooser that opens.
     */
    private static Intent groupChooser(Activity main, String... uids) throws Exception {
        for (String uid : uids) {
            Activity card = Alice.card(uid);
            ShadowToast.reset();
            Alice.tapAction(card, card.getString(R.string.p_contacts_vcard_follow));
            assertTrue(AppRun.waitFor(5000, () -> card.getString(R.string.p_contacts_vcard_add_friend_success)
                    .equals(ShadowToast.getTextOfLatestToast())));
        }
        Fragment sessions = sessions(((FragmentActivity) main).getSupportFragmentManager());
        assertNotNull(sessions);
        assertTrue("the group types are loaded", AppRun.waitFor(10000, () -> !GroupMarkHelper.onlyCommonGroup()));
        SessionShortCutView.clickGroupChat(sessions);
        Activity types = AppRun.show(AppRun.started(main, 5000));
        assertTrue("the common group is offered", AppRun.waitFor(5000, () -> shows(types, "Group")));
        tap(types, "Group");
        Intent choose = AppRun.started(types, 5000);
        assertEquals(ChooseActivity.class.getName(), choose.getComponent().getClassName());
        return choose;
    }

    @Test
    public void aliceBrowsesTheOrganisationAndRemarksBob() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        AppRun.waitFor(5000, () -> MainActivity.firstNav);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        main.findViewById(R.id.bottom_navigation_view).findViewById(R.id.tab_contacts).performClick();
        Alice.idle();
        Alice.tap(Alice.find(main.findViewById(R.id.viewpager), "Organization"));
        Activity org = AppRun.next(main, 5000);
        assertNotNull("the organisation opens", org);

        // "Update": asks first, then syncs the organisation; the screen shows it when the sync ends
        tap(org, "Update");
        DialogFragment ask = (DialogFragment) ((FragmentActivity) org).getSupportFragmentManager()
                .findFragmentByTag("McDialogFragment");
        assertNotNull("the update asks first", ask);
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the synced organisation shows", AppRun.waitFor(15000, () -> shows(org, "Head Office")));

        tap(org, "Head Office");
        assertTrue("the departments show", AppRun.waitFor(5000, () -> shows(org, "Engineering") && shows(org, "Sales")));
        tap(org, "Engineering");
        assertTrue("the department's people show", AppRun.waitFor(5000, () -> shows(org, "Bob Baker")));

        tap(org, "Bob Baker");
        Activity card = AppRun.next(org, 5000);
        assertTrue("bob's card opens", card instanceof V5VCardActivity);
        assertTrue("the card shows bob", AppRun.waitFor(5000, () -> shows(card, "Bob Baker")));

        card.findViewById(R.id.mc_vcard_remarks_container).performClick();
        Intent editIntent = AppRun.started(card, 5000);
        Activity edit = AppRun.show(editIntent);
        ((TextView) edit.findViewById(com.branoro.wrap.R.id.input)).setText("Bob from the lab");
        shadowOf(edit).clickMenuItem(R.id.action_send);
        assertTrue("the remark is saved", AppRun.waitFor(10000, edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(card).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue("the card shows the remark", AppRun.waitFor(5000, () -> shows(card, "Bob from the lab")));
    }

    @Test
    public void aliceChoosesPeopleForAGroup() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        // bob and carol become her contacts; a group of the common type
        Activity chooser = AppRun.show(groupChooser(main, "bob", "carol"));
        assertTrue("her contacts show", AppRun.waitFor(5000, () -> shows(chooser, "Carol Chen")));
        McSearchView searchView = find(chooser.getWindow().getDecorView(), McSearchView.class);
        searchView.getEditText().setText("Bob");
        searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("the search finds bob alone", AppRun.waitFor(5000, () -> shows(chooser, "Bob Baker") && !shows(chooser, "Carol Chen")));
        tap(chooser, "Bob Baker");
        searchView.getEditText().setText("");
        Alice.idle();
        tap(chooser, "Carol Chen");
        assertTrue("both are ticked", shows(chooser, "2/500"));
        chooser.findViewById(R.id.ok_btn).performClick();
        Intent chat = AppRun.started(chooser, 10000);
        assertEquals("the new group's chat opens", V5ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Bob Baker、Carol Chen", chat.getStringExtra("name"));
    }

    /** The sheet of her picks, open when the phone turns, is built again and still makes the group. */
    @Test
    public void herPicksSheetStillMakesTheGroupAfterThePhoneTurns() throws Exception {
        Activity main = AppRun.show(Alice.signInTo());
        ActivityController<ChooseActivity> chooser = Robolectric.buildActivity(ChooseActivity.class,
                groupChooser(main, "bob")).setup();
        assertTrue("her contacts show", AppRun.waitFor(5000, () -> shows(chooser.get(), "Bob Baker")));
        tap(chooser.get(), "Bob Baker");
        // her picks in the sheet; the phone turned (the chooser and its sheet built again)
        chooser.get().findViewById(R.id.scale_button).performClick();
        Alice.idle();
        int picks = ((SelectedBottomDialogFragment) chooser.get().getSupportFragmentManager()
                .findFragmentByTag(SelectedBottomDialogFragment.TAG)).selectedList.getAdapter().getItemCount();
        chooser.recreate();
        Alice.idle();
        SelectedBottomDialogFragment sheet = (SelectedBottomDialogFragment) chooser.get().getSupportFragmentManager()
                .findFragmentByTag(SelectedBottomDialogFragment.TAG);
        assertNotNull("the sheet is back", sheet);
        assertEquals("it shows the same picks", picks, sheet.selectedList.getAdapter().getItemCount());
        // its OK makes the group of her picks
        sheet.getDialog().findViewById(R.id.ok_btn).performClick();
        Intent chat = AppRun.started(chooser.get(), 10000);
        assertNotNull("the new group's chat opens", chat);
        assertEquals(V5ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aliceCallsMailsAndMessagesBobFromHisCard() throws Exception {
        AppRun.show(Alice.signInTo());
        Activity card = Alice.card("bob");
        assertTrue("the card shows bob", AppRun.waitFor(5000, () -> shows(card, "Bob Baker")));
        card.findViewById(R.id.btn_call).performClick();
        assertTrue("the numbers are offered", AppRun.waitFor(5000, () -> sheetOffers("Mobile: ")));
        Alice.tap(Alice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mobile: "));
        Intent call = AppRun.started(card, 3000);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getData().toString());

        card.findViewById(R.id.btn_mail).performClick();
        assertTrue("the address is offered", AppRun.waitFor(5000, () -> sheetOffers("bob@example.com")));
        Alice.tap(Alice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "bob@example.com"));
        Intent mail = AppRun.started(card, 3000);
        assertNotNull("the app's mail opens", mail);
        assertEquals("bob@example.com", mail.getStringExtra("account"));
        assertTrue(mail.getBooleanExtra("toSend", false));

        card.findViewById(R.id.btn_chat).performClick();
        Intent chat = AppRun.started(card, 3000);
        assertEquals(V5ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Bob Baker", chat.getStringExtra("name"));
    }

    @Test
    public void aliceCallsBobAndTheCallHelperLeavesHisCard() throws Exception {
        AppRun.show(Alice.signInTo());
        Activity card = Alice.card("bob");
        assertTrue("the card shows bob", AppRun.waitFor(5000, () -> shows(card, "Bob Baker")));
        card.findViewById(R.id.btn_call).performClick();
        assertTrue("the numbers are offered", AppRun.waitFor(5000, () -> sheetOffers("Mobile: ")));
        Alice.tap(Alice.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Mobile: "));
        assertNotNull("the dialler opens", AppRun.started(card, 3000));
        assertNull("the call's helper is gone", ((FragmentActivity) card).getSupportFragmentManager().findFragmentByTag(OrgCallFragment.TAG));
    }

    /** whether the action sheet shown last offers the text */
    private static boolean sheetOffers(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet != null && sheet.isShowing() && Alice.find(sheet.getWindow().getDecorView(), text) != null;
    }

    /** the sessions list among the screen's fragments */
    private static Fragment sessions(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = f instanceof V5SessionsFragment ? f : sessions(f.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /** the first view of that type under the view */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
