/*
 * Shows and edits the list of contacts that have a person-level notification setting, kept in step
 * with NotificationSettingMgr. onActivityCreated reads the saved jids, builds a ContactItem for
 * each with a name from ZoomMessenger, drops those without a name, sorts them and binds them to
 * ContactAdapter. New contacts come from MMSelectContactsActivity and arrive in onActivityResult,
 * which adds them to the list and sends their jids to applyPersonSetting. A row's delete button
 * and the RemoveAllDialog confirm button send jids as the second argument of applyPersonSetting
 * and shrink the same list. updateEmptyViews then shows or hides the list, the remove-all panel
 * and the label.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.NotificationSettingUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

@NBSInstrumented
public class NotifyContactsFragment extends ZMDialogFragment implements View.OnClickListener {
  /**
   * Request code for the contact picker; onActivityResult handles only results carrying this code.
   */
  public static final int SELECT_CONTACTS_REQUEST = 1;
  public NBSTraceUnit _nbs_trace;
  public LinearLayout panelRemoveAll;
  public TextView notificationLabel;
  public View btnBack;
  /**
   * The same list object is handed to ContactAdapter, so adding, clearing or removing through
   * either reference changes what the list shows after notifyDataSetChanged.
   */
  @NonNull
  public List<ContactItem> contacts = new ArrayList<>();
  public ListView listView;
  public ContactAdapter adapter;
  /**
   * Added in onStart and removed in onStop; its only override forwards to the superclass.
   */
  @NonNull
  public NotificationSettingUI.SimpleNotificationSettingUIListener settingListener =
      new NotificationSettingUI.SimpleNotificationSettingUIListener() {
        @Override
        public void OnHLPersonSettingUpdated() {
          super.OnHLPersonSettingUpdated();
        }
      };
  public LinearLayout panelAddContact;

  /**
   * Opens this fragment inside SimpleActivity with an empty argument bundle and the slide
   * animation.
   */
  public static void show(@Nullable Fragment parentFragment) {
    Bundle args = new Bundle();
    SimpleActivity.show(parentFragment, NotifyContactsFragment.class.getName(),
        args, 0, SimpleActivity.ANIM_SLIDE, false, 1);
  }

  @Nullable
  public static NotifyContactsFragment findByManager(@NonNull FragmentManager fragmentManager) {
    Fragment f = fragmentManager.findFragmentByTag(NotifyContactsFragment.class.getName());
    return (NotifyContactsFragment) f;
  }

  @Override
  public void onClick(@NonNull View v) {
    // Every path out of this method calls onClickEventExit, including the early return when there
    // is no messenger.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.btnBack) {
      finishFragment(true);
    } else if (id == R.id.panelAddContact) {
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      // Without a messenger the picker is not opened, since its selection limit comes from the
      // messenger.
      if (zoomMessenger == null) {
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      MMSelectContactsActivity.SelectContactsParamter option = new MMSelectContactsActivity.SelectContactsParamter();
      option.title = getString(R.string.zm_lbl_receive_notifications_add_contacts_31156);
      option.btnOkText = getString(R.string.zm_btn_ok);
      option.isAnimBottomTop = true;
      option.isOnlySameOrganization = false;
      option.isContainsAllInGroup = false;
      option.includeRobot = false;
      option.mFilterZoomRooms = true;
      option.maxSelectCount = zoomMessenger.getGroupLimitCount(false);
      // Current jids are passed as preselected items; with an empty list preSelectedItems is left
      // unset.
      if (!contacts.isEmpty()) {
        ArrayList<String> preSelected = new ArrayList<>();
        for (ContactItem item : contacts) {
          preSelected.add(item.getJid());
        }
        option.preSelectedItems = preSelected;
      }
      MMSelectContactsActivity.show(this, option, SELECT_CONTACTS_REQUEST, null);
    } else if (id == R.id.panelRemoveAll) {
      // Only opens a confirmation; the list is cleared later, from the dialog's positive button.
      RemoveAllDialog.show(getFragmentManager());
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(NotifyContactsFragment.class.getName(), "com.belrozo.videobox.fragment.bq", container);
    // Only finds the views here; onStart attaches the click listeners.
    View view = inflater.inflate(R.layout.zm_notification_add_contact, container, false);
    btnBack = view.findViewById(R.id.btnBack);
    panelAddContact = view.findViewById(R.id.panelAddContact);
    listView = view.findViewById(R.id.listView);
    panelRemoveAll = view.findViewById(R.id.panelRemoveAll);
    notificationLabel = view.findViewById(R.id.notification_label);
    NBSFragmentSession.fragmentOnCreateViewEnd(NotifyContactsFragment.class.getName(), "com.belrozo.videobox.fragment.bq");
    return view;
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance()
        .fragmentSessionStarted(NotifyContactsFragment.class.getName(), "com.belrozo.videobox.fragment.bq", this);
    super.onStart();

    // Pairs with removeListener in onStop, so each start/stop cycle adds and removes exactly one
    // registration.
    NotificationSettingUI.getInstance().addListener(settingListener);

    btnBack.setOnClickListener(this);

    panelAddContact.setOnClickListener(this);
    panelRemoveAll.setOnClickListener(this);
    NBSFragmentSession.fragmentStartEnd(NotifyContactsFragment.class.getName(), "com.belrozo.videobox.fragment.bq");
  }

  @Override
  public void onStop() {
    super.onStop();

    NotificationSettingUI.getInstance().removeListener(settingListener);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // If the messenger, the manager or the jid list is null, nothing is loaded. The adapter is
    // still set, for contacts added later, and updateEmptyViews still runs so the list, the
    // remove-all panel and the label start hidden.
    ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
    if (zm != null) {
      NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
      if (notificationMgr != null) {
        List<String> jids = notificationMgr.getPersonSetting();
        if (jids != null) {
          for (String jid : jids) {
            ContactItem item = new ContactItem(zm, jid);
            // A jid whose buddy yields an empty or null display name is skipped; this code leaves
            // it in the manager's setting.
            if (TextUtils.isEmpty(item.getDisplayName())) {
              continue;
            }
            contacts.add(item);
          }
          // Sorting runs once, after every item has been added.
          sortContacts(contacts);
        }
      }
    }
    // The adapter is created even when nothing loaded, so later additions have somewhere to
    // appear.
    adapter = new ContactAdapter(getContext(), contacts);
    listView.setAdapter(adapter);
    updateEmptyViews();
  }

  /**
   * Sorts in place by display name using a Collator for ZmLocaleUtils.getLocalDefault(). A null
   * list or one with fewer than two items is left as it is.
   */
  private void sortContacts(@Nullable List<ContactItem> contacts) {
    if (contacts != null) {
      if (contacts.size() >= 2) {
        final Collator collator = Collator
            .getInstance(ZmLocaleUtils.getLocalDefault());
        // PRIMARY strength compares base letters only, so "anna", "Anna" and "Änna" compare as
        // equal and keep no set order among themselves.
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(contacts, new Comparator<ContactItem>() {
          private int compareItems(@NonNull ContactItem item1,
                                   @NonNull ContactItem item2) {
            return collator.compare(item1.getDisplayName(),
                item2.getDisplayName());
          }

          @Override
          public int compare(@NonNull ContactItem item1,
                             @NonNull ContactItem item2) {
            return collator.compare(item1.getDisplayName(),
                item2.getDisplayName());
          }
        });
      }
    }
  }

  /**
   * Called after each change to the list; all three views are shown together or hidden together.
   */
  private void updateEmptyViews() {
    if (contacts.isEmpty()) {
      listView.setVisibility(View.GONE);
      panelRemoveAll.setVisibility(View.GONE);
      notificationLabel.setVisibility(View.GONE);
    } else {
      listView.setVisibility(View.VISIBLE);
      panelRemoveAll.setVisibility(View.VISIBLE);
      notificationLabel.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // Acts only on SELECT_CONTACTS_REQUEST with RESULT_OK and non-null data; any other result
    // leaves the list unchanged.
    if (requestCode == SELECT_CONTACTS_REQUEST) {
      if (resultCode != Activity.RESULT_OK) {
        return;
      }
      if (data == null) {
        return;
      }
      // The picker returns its choice in the "selectedItems" extra as a list of IMAddrBookItem.
      ArrayList<IMAddrBookItem> addrBookItems = (ArrayList<IMAddrBookItem>) data.getSerializableExtra("selectedItems");
      ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
      if (zm == null) {
        return;
      }
      if (addrBookItems != null) {
        // Collects every returned jid, including those left out of the visible list for having no
        // display name, and all of them go to applyPersonSetting.
        List<String> jids = new ArrayList<>();
        for (IMAddrBookItem item : addrBookItems) {
          jids.add(item.getJid());

          ContactItem contactItem = new ContactItem(zm, item.getJid());
          if (TextUtils.isEmpty(contactItem.getDisplayName())) {
            continue;
          }
          contacts.add(contactItem);
        }
        sortContacts(contacts);
        NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
        if (notificationMgr != null) {
          // The new jids go in the first argument; clearAll and the row delete button pass theirs
          // in the second.
          notificationMgr.applyPersonSetting(jids, null);
        }
        // The adapter is refreshed only when items came back, but updateEmptyViews runs in both
        // cases.
        adapter.notifyDataSetChanged();
      }
      updateEmptyViews();
    }
  }

  /**
   * Sends every listed jid as the second argument of applyPersonSetting, then empties the shared
   * list. With no manager the list is still cleared on screen.
   */
  public final void clearAll() {
    NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
    if (notificationMgr != null) {
      List<String> jids = new ArrayList<>();
      for (ContactItem item : contacts) {
        jids.add(item.getJid());
      }
      notificationMgr.applyPersonSetting(null, jids);
    }
    contacts.clear();
    adapter.notifyDataSetChanged();
    updateEmptyViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(NotifyContactsFragment.class.getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(NotifyContactsFragment.class.getName());
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(NotifyContactsFragment.class.getName(), this);
    super.onPause();
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(NotifyContactsFragment.class.getName(), "com.belrozo.videobox.fragment.bq");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(NotifyContactsFragment.class.getName(), "com.belrozo.videobox.fragment.bq");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, NotifyContactsFragment.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }

  public static class RemoveAllDialog extends ZMDialogFragment {
    public Button confirmButton = null;

    public RemoveAllDialog() {
      // Cancelable, so back or a tap outside closes the dialog without clearing anything.
      setCancelable(true);
    }

    public static void show(FragmentManager fragmentManager) {
      RemoveAllDialog dialog = new RemoveAllDialog();
      dialog.show(fragmentManager, RemoveAllDialog.class.getName());
    }

    @Override
    public void onStart() {
      super.onStart();
    }

    @Override
    public void onResume() {
      super.onResume();
      // Looks up the positive button once the dialog exists and gives it its real action; when
      // getButton returns null, the button gets no action.
      ZMAlertDialog dialog = (ZMAlertDialog) getDialog();

      confirmButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
      if (confirmButton != null) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            removeAllContacts();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }
    }

    /**
     * Reaches the list fragment through the activity's support fragment manager. When the activity
     * or the fragment is missing it returns without clearing or dismissing.
     */
    private void removeAllContacts() {
      FragmentActivity activity = (ZMActivity) getActivity();
      if (activity == null) {
        return;
      }
      NotifyContactsFragment listFragment = NotifyContactsFragment.findByManager(activity.getSupportFragmentManager());
      if (listFragment == null) {
        return;
      }
      listFragment.clearAll();
      // dismissAllowingStateLoss still closes the dialog after the activity state has been saved,
      // where dismiss would throw.
      dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Cancel cancels the dialog. The Confirm listener given here does nothing, because onResume
      // sets the button's own click handler.
      return new ZMAlertDialog.Builder(getActivity())
          .setTitle(R.string.zm_lbl_receive_notifications_remove_all_31156)
          .setMessage(R.string.zm_lbl_receive_notification_remove_all_msg_31156)
          .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
              dialog.cancel();
            }
          })
          .setPositiveButton(R.string.zm_lbl_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int id) {
            }
          })

          .create();
    }
  }

  /**
   * Holds a jid and the display name resolved once, at construction, from that jid's buddy. The
   * name may be null or empty, and callers skip such items.
   */
  public static final class ContactItem {
    @Nullable
    public String displayName;

    public String jid;

    public ContactItem(@NonNull final ZoomMessenger zm,
                       @NonNull final String jid) {
      this.jid = jid;
      // The name is not refreshed later; a buddy renamed after this point keeps its old name in
      // the list.
      this.displayName = BuddyNameUtil.getBuddyDisplayName(zm.getBuddyWithJID(jid), null);
    }

    @Nullable
    public String getDisplayName() {
      return displayName;
    }

    private void setDisplayName(final String displayName) {
      this.displayName = displayName;
    }

    public String getJid() {
      return jid;
    }

    private void setJid(String jid) {
      this.jid = jid;
    }

  }

  /**
   * Binds ContactItem rows of the shared list, and each row's delete button removes that contact.
   * Item ids are the positions.
   */
  public final class ContactAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<ContactItem> items;

    public ContactAdapter(@NonNull Context context, @NonNull List<ContactItem> items) {
      this.inflater = LayoutInflater.from(context);
      this.items = items;
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int i) {
      return items.get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Nullable
    @Override
    public View getView(
        final int i,
        @Nullable View view,
        ViewGroup viewGroup) {
      if (view == null) {
        // A recycled row view is reused; only a null one is inflated.
        view = inflater.inflate(R.layout.zm_notification_contact_list_item, viewGroup, false);
      }

      TextView nameView = view.findViewById(R.id.zm_notification_contact_list_item_name);
      ImageView removeBtnView = view.findViewById(R.id.zm_notification_contact_list_item_delete_btn);
      nameView.setText(items.get(i).getDisplayName());
      // A new listener is set on each bind, so it captures the position of the current row.
      removeBtnView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          NotificationSettingMgr notificationMgr = PTApp.getInstance().getNotificationSettingMgr();
          if (notificationMgr != null) {
            List<String> jids = new ArrayList<>();
            jids.add(items.get(i).getJid());
            // The one jid goes in the second argument, the same slot clearAll uses.
            notificationMgr.applyPersonSetting(null, jids);
          }
          // Removing from items changes the fragment's contacts list too, since both refer to one
          // list.
          items.remove(i);
          notifyDataSetChanged();
          refreshVisibility(NotifyContactsFragment.this);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      return view;
    }
  }

  /**
   * Lets the adapter's click handler reach the fragment's private updateEmptyViews.
   */
  public static void refreshVisibility(@NonNull NotifyContactsFragment fragment) {
    fragment.updateEmptyViews();
  }
}
