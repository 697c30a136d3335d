package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.view.mm.SearchTabAdapter;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The messenger's search in tabs: all, contacts, channels, messages and files; each tab is its own
 * search screen, and a tab's button shows it.
 */
public class IMSearchTabFragment extends ZMDialogFragment {

    public static final String ARG_KEYWORD = "keyword";

    /** The tabs of the search. */
    public enum TABTYPE {
        ALL(R.string.zm_lbl_search_tab_all),
        CONTACTS(R.string.zm_lbl_search_tab_contacts),
        CHANNELS(R.string.zm_lbl_search_tab_channels),
        MESSAGES(R.string.zm_lbl_search_tab_messages),
        FILES(R.string.zm_lbl_search_tab_files);

        public final int titleRes;

        TABTYPE(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    public static void show(@Nullable Fragment from, @Nullable String keyword, int requestCode) {
        if (from == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        SimpleActivity.show(from, IMSearchTabFragment.class.getName(), args, requestCode, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(inflater.getContext());
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabs);
        final ViewPager pager = new ViewPager(inflater.getContext());
        pager.setId(View.generateViewId());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ArrayList<TABTYPE> types = new ArrayList<>();
        for (final TABTYPE type : TABTYPE.values()) {
            types.add(type);
            final int position = types.size() - 1;
            Button tab = new Button(inflater.getContext());
            tab.setText(type.titleRes);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        String keyword = getArguments() == null ? null : getArguments().getString(ARG_KEYWORD);
        pager.setAdapter(new SearchTabAdapter(getChildFragmentManager(), types, keyword));
        return root;
    }
}
