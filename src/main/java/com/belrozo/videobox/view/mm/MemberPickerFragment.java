package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Picks one member of a group chat; the jid comes back as "selectedItem" under
 * {@link SearchFiltersFragment#REQUEST_SENT_BY}.
 */
public class MemberPickerFragment extends ZMDialogFragment {

    public static final String ARG_SESSION_ID = "sessionId";
    public static final String ARG_SELECTED_JID = "selectedJid";
    public static final String RESULT_SELECTED_ITEM = "selectedItem";

    private final List<IMAddrBookItem> members = new ArrayList<>();

    public static void showForResult(Fragment from, String sessionId, @Nullable String selectedJid) {
        Bundle args = new Bundle();
        args.putString(ARG_SESSION_ID, sessionId);
        args.putString(ARG_SELECTED_JID, selectedJid);
        SimpleActivity.show(from, MemberPickerFragment.class.getName(), args, SearchFiltersFragment.REQUEST_SENT_BY, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        Bundle args = getArguments();
        String sessionId = args == null ? null : args.getString(ARG_SESSION_ID);
        String selectedJid = args == null ? null : args.getString(ARG_SELECTED_JID);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(sessionId);
        if (group != null) {
            for (int i = 0; i < group.getBuddyCount(); i++) {
                IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(group.getBuddyAt(i));
                if (item != null) {
                    members.add(item);
                }
            }
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_single_choice, members));
        for (int i = 0; i < members.size(); i++) {
            if (TextUtils.equals(members.get(i).getJid(), selectedJid)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent data = new Intent();
                    data.putExtra(RESULT_SELECTED_ITEM, members.get(position).getJid());
                    activity.setResult(Activity.RESULT_OK, data);
                }
                finishFragment(true);
            }
        });
        return listView;
    }
}
