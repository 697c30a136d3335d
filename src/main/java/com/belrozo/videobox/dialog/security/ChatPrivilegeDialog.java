package com.belrozo.videobox.dialog.security;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.ConfStatusEvent;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUICmdListenerUtils;
import com.mobile.boe.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Lets the host choose who participants may chat with. A choice changes the meeting's status and
 * is announced as status 28 (the chat privilege changed).
 */
public class ChatPrivilegeDialog extends ZMDialogFragment {

    private static final String ARG_WEBINAR = "webinar";
    private static final String ARG_PRIVILEGE = "privilege";
    public static final int STATUS_CHAT_PRIVILEGE_CHANGED = 28;

    /** Privileges offered in a meeting and in a webinar, with their labels. */
    private static final int[] MEETING_PRIVILEGES = {4, 3, 5, 1};
    private static final int[] MEETING_LABELS = {R.string.zm_mi_no_one_65892, R.string.zm_mi_host_only_11380,
            R.string.zm_mi_host_and_public_65892, R.string.zm_mi_everyone_122046};
    private static final int[] WEBINAR_PRIVILEGES = {4, 3, 1};
    private static final int[] WEBINAR_LABELS = {R.string.zm_mi_no_one_11380, R.string.zm_webinar_txt_all_panelists,
            R.string.zm_mi_panelists_and_attendees_11380};

    /** Shows the choice for a meeting (webinar 0) or a webinar (1), the current privilege checked. */
    public static void show(@Nullable FragmentManager fm, int webinar, int privilege) {
        if (fm == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_WEBINAR, webinar);
        args.putInt(ARG_PRIVILEGE, privilege);
        ChatPrivilegeDialog dialog = new ChatPrivilegeDialog();
        dialog.setArguments(args);
        dialog.show(fm, ChatPrivilegeDialog.class.getName());
    }

    /** Shows the current privilege in the dialog shown through the manager, if any. */
    public static void refresh(@Nullable FragmentManager fm) {
        if (fm == null) {
            return;
        }
        ChatPrivilegeDialog dialog = (ChatPrivilegeDialog) fm.findFragmentByTag(ChatPrivilegeDialog.class.getName());
        if (dialog != null && dialog.mAdapter != null) {
            dialog.mAdapter.notifyDataSetChanged();
        }
    }

    @Nullable
    private android.widget.ArrayAdapter<CharSequence> mAdapter;

    private boolean isWebinar() {
        return getArguments() != null && getArguments().getInt(ARG_WEBINAR) == 1;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        final int[] privileges = isWebinar() ? WEBINAR_PRIVILEGES : MEETING_PRIVILEGES;
        int[] labels = isWebinar() ? WEBINAR_LABELS : MEETING_LABELS;
        CharSequence[] items = new CharSequence[labels.length];
        for (int i = 0; i < labels.length; i++) {
            items[i] = getString(labels[i]);
        }
        final int given = getArguments() == null ? 0 : getArguments().getInt(ARG_PRIVILEGE);
        // Each row is checked when it is the meeting's current privilege (the one given before
        // the meeting tells it).
        mAdapter = new android.widget.ArrayAdapter<CharSequence>(activity,
                android.R.layout.simple_list_item_single_choice, items) {
            @NonNull
            @Override
            public android.view.View getView(int position, @Nullable android.view.View convertView,
                                             @NonNull android.view.ViewGroup parent) {
                android.view.View view = super.getView(position, convertView, parent);
                CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
                int current = status == null ? given : status.getAttendeeChatPriviledge();
                if (view instanceof android.widget.Checkable) {
                    ((android.widget.Checkable) view).setChecked(privileges[position] == current);
                }
                return view;
            }
        };
        return new ZMAlertDialog.Builder(activity)
                .setAdapter(mAdapter, (d, which) -> {
                    CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
                    if (status != null && status.changeAttendeeChatPriviledge(privileges[which])) {
                        ConfUICmdListenerUtils.dispatch(new ConfUICmd<>(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED,
                                new ConfStatusEvent(STATUS_CHAT_PRIVILEGE_CHANGED, privileges[which], 0, 0)));
                    }
                })
                .create();
    }
}
