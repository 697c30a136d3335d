package com.drarezo.session.roaming;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.Editable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.branoro.activity.McBaseActivity;
import com.branoro.connect.databinding.PSessionActivityRoamingFileBinding;
import com.drarezo.util.SqlUtils;
import com.mobile.boe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The file messages of one session (extra "sid"), one tab per kind of file (all, documents, images,
 * videos), each a {@link RoamingFileFragment}; the search box narrows every tab to the files whose
 * name holds the text.
 */
public class RoamingFileActivity extends McBaseActivity {

    /** file kinds of the tabs after "all", by the extensions of the file's name */
    static final String[][] TAB_EXTENSIONS = {
            null,
            {"doc", "docx", "wps", "xls", "xlsx", "et", "csv", "ppt", "pptx", "dps", "pdf", "txt", "log"},
            {"jpg", "jpeg", "png", "gif", "bmp", "webp"},
            {"mp4", "3gp", "avi", "mov", "mkv"},
    };
    @StringRes
    static final int[] TAB_TITLES = {
            R.string.p_session_roaming_file_tab_all,
            R.string.p_session_roaming_file_tab_document,
            R.string.p_session_roaming_file_tab_image,
            R.string.p_session_roaming_file_tab_video,
    };

    public PSessionActivityRoamingFileBinding mBinding;
    public final List<RoamingFileFragment> mFragments = new ArrayList<>();
    public String mKeyword = "";

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_roaming_title_search_by_file;
    }

    @Override
    public int getToolbarId() {
        return com.branoro.connect.R.id.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = PSessionActivityRoamingFileBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // the pager adds its fragments under tags of its own: after a restore, those come back
            Fragment restored = manager.findFragmentByTag("android:switcher:" + mBinding.viewPager.getId() + ":" + i);
            RoamingFileFragment fragment;
            if (restored instanceof RoamingFileFragment) {
                fragment = (RoamingFileFragment) restored;
            } else {
                fragment = new RoamingFileFragment();
                fragment.setArguments(queryArguments(i, mKeyword));
            }
            mFragments.add(fragment);
        }
        mBinding.viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        mBinding.searchView.setOnCancelListener(v -> finish());
        mBinding.searchView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s == null ? "" : s.toString().trim();
                if (TextUtils.equals(keyword, mKeyword)) {
                    return;
                }
                mKeyword = keyword;
                for (int i = 0; i < mFragments.size(); i++) {
                    RoamingFileFragment fragment = mFragments.get(i);
                    if (fragment.isAdded()) {
                        fragment.search(queryArguments(i, keyword));
                    } else {
                        fragment.setArguments(queryArguments(i, keyword));
                    }
                }
            }
        });
    }

    /**
     * The loader arguments of tab index: this screen's extras (the fragment reads "sid") with the
     * query of the session's visible file messages, newest first, of the tab's kind and, when
     * keyword is not empty, with names holding it.
     */
    public Bundle queryArguments(int index, String keyword) {
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        List<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder("type = 1 AND (subType = 7 OR subType = 71)"
                + " AND sid = ? AND visible = 1 AND msgDeliveryState <> 3 AND msgIsDeleted = 0");
        args.add(getIntent().getStringExtra("sid"));
        if (!TextUtils.isEmpty(keyword)) {
            selection.append(" AND json_extract(body,'$.fName') LIKE ? ESCAPE '/'");
            args.add('%' + SqlUtils.sqliteEscape(keyword) + '%');
        }
        String[] extensions = TAB_EXTENSIONS[index];
        if (extensions != null) {
            selection.append(" AND (");
            for (int i = 0; i < extensions.length; i++) {
                selection.append(i == 0 ? "" : " OR ").append("lower(json_extract(body,'$.fName')) LIKE ?");
                args.add("%." + extensions[i]);
            }
            selection.append(")");
        }
        bundle.putString(RoamingFileFragment.ARG_PATH, "/message");
        bundle.putString(RoamingFileFragment.ARG_SELECTION, selection.toString());
        bundle.putStringArray(RoamingFileFragment.ARG_SELECTION_ARGS, args.toArray(new String[0]));
        bundle.putString(RoamingFileFragment.ARG_SORT_ORDER, "timestamp desc");
        return bundle;
    }
}
