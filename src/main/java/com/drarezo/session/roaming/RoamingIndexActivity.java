/*
 * Serves a keyword search over the stored messages of one conversation, along with category
 * buttons that open narrower searches. The launching intent carries an EXTRA_TYPE bit mask that
 * decides which buttons are shown, and those buttons reuse the intent's extras (sid, uid, name,
 * app keys). Typed text is debounced, then turned into a query bundle (path, projection,
 * selection, arguments, sort) and passed to a RecordLoaderFragment. That fragment shares the
 * screen with the category layout, and showCategoryLayout keeps only one of them visible. A sync
 * dialog is opened at the end of onCreate.
 */
package com.drarezo.session.roaming;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.search.fragment.RecordLoaderFragment;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.util.SqlUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.commonui.widget.McSearchView;
import com.mobile.boe.R;

import app.im.convert.GroupFileHelper;
import app.theme.StatusBarUtils;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Reads sid, uid, the type mask, the target name and the app keys from its launching intent. Most
 * buttons forward all of that intent's extras to the activity they open.
 */
public class RoamingIndexActivity extends McBaseActivity {
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TO_NAME = "extra_to_name";
    public static final String EXTRA_APP_KEYS = "extra_app_keys";
    /**
     * Default mask when EXTRA_TYPE is absent; it contains all four flag bits below, so every
     * button shows.
     */
    public static final int TYPE_MASK = 0xFF;
    /**
     * Single-bit flags combined with OR; for example 0x1 | 0x4 = 5 shows only the member and file
     * buttons. The member bit also changes how the file button routes.
     */
    public static final int TYPE_MEMBER = 0x1;
    public static final int TYPE_DATE = 0x2;
    public static final int TYPE_FILE = 0x4;
    public static final int TYPE_MEDIA = 0x8;
    @BindView(R.id.search_view)
    public McSearchView searchView;
    @BindView(R.id.search_group_member_btn)
    public TextView searchGroupMemberBtn;
    @BindView(R.id.search_date_btn)
    public TextView searchDateBtn;
    @BindView(R.id.search_file_btn)
    public TextView searchFileBtn;
    @BindView(R.id.search_image_btn)
    public TextView searchImageBtn;
    @BindView(R.id.search_video_btn)
    public TextView searchVideoBtn;
    @BindView(R.id.category_layout)
    public View categoryLayout;
    /**
     * Set in onCreate before the text subscription starts, and shown or hidden in place of
     * categoryLayout.
     */
    public RecordLoaderFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_activity_roaming_index);
        ButterKnife.bind(this);
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MASK);

        // Each button is visible only when its own bit is set in the mask.
        searchGroupMemberBtn.setVisibility((type & TYPE_MEMBER) == TYPE_MEMBER ? View.VISIBLE : View.GONE);
        searchGroupMemberBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingGroupMemberActivity.class);
            // Copies every launch extra, so the target searches the same conversation.
            intent.putExtras(getIntent());
            startActivity(intent);
        });
        searchDateBtn.setVisibility((type & TYPE_DATE) == TYPE_DATE ? View.VISIBLE : View.GONE);
        searchDateBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingDateActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });
        searchFileBtn.setVisibility((type & TYPE_FILE) == TYPE_FILE ? View.VISIBLE : View.GONE);
        searchFileBtn.setOnClickListener(v -> {
            String sid = getIntent().getStringExtra("sid");
            String uid = getIntent().getStringExtra("uid");
            // Use the dedicated file module when it is available, else the local roaming file list
            if ((type & TYPE_MEMBER) == TYPE_MEMBER && GroupFileHelper.isSupported()) {
                // Member bit set: sid is passed for both id arguments, with the group-file tag.
                GroupFileHelper.openGroupFilesAsync(this, sid, sid, getIntent().getStringExtra(EXTRA_TO_NAME)
                        , getIntent().getStringExtra(EXTRA_APP_KEYS), "group-file");
            } else if ((type & TYPE_MEMBER) != TYPE_MEMBER && GroupFileHelper.isSupported()) {
                // Member bit clear: uid takes the second id argument and the tag is single-file.
                GroupFileHelper.openGroupFilesAsync(this, sid, uid, getIntent().getStringExtra(EXTRA_TO_NAME)
                        , getIntent().getStringExtra(EXTRA_APP_KEYS), "single-file");
            } else {
                // Fallback when GroupFileHelper reports no support, whatever the mask.
                Intent intent = new Intent(getContext(), RoamingFileActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
            }
        });
        searchImageBtn.setVisibility((type & TYPE_MEDIA) == TYPE_MEDIA ? View.VISIBLE : View.GONE);
        searchImageBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingMediaActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
        });
        // Differs from the image button only by the mediaType extra of 2 it adds before opening
        // the same activity.
        searchVideoBtn.setVisibility((type & TYPE_MEDIA) == TYPE_MEDIA ? View.VISIBLE : View.GONE);
        searchVideoBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), RoamingMediaActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("mediaType", 2);
            startActivity(intent);
        });

        // The fragment is added hidden and shown only once a non-empty keyword arrives. It must
        // exist before the text stream below can emit, because accept dereferences it.
        // A fragment restored with the activity is reused instead of adding another one.
        Object restored = getSupportFragmentManager().findFragmentById(com.branoro.wrap.R.id.frame_container);
        if (restored instanceof RecordLoaderFragment) {
            fragment = (RecordLoaderFragment) restored;
            // A visible restored fragment means results were on screen, so the categories are
            // hidden to avoid showing both.
            if (!fragment.isHidden()) {
                categoryLayout.setVisibility(View.GONE);
            }
        } else {
            fragment = RecordLoaderFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(com.branoro.wrap.R.id.frame_container, fragment)
                    .hide(fragment)
                    .commit();
        }

        // Cancelling the search closes the whole screen.
        searchView.setOnCancelListener(v -> finish());

        // Ignores the initial text and emits only after 500 ms without further edits. It stops
        // with the activity lifecycle and delivers on the main thread, because the handler touches
        // views and fragment transactions.
        RxTextView.textChanges(searchView.getEditText())
                .skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Clearing the field restores the categories instead of running a query
                        // with an empty pattern.
                        if (TextUtils.isEmpty(charSequence)) {
                            showCategoryLayout(true);
                        } else {
                            // Commits a show transaction only on the first keyword, not on every
                            // later one.
                            if (fragment.isHidden()) {
                                showCategoryLayout(false);
                            }
                            // The keyword is escaped with SqlUtils.sqliteEscape to pair with the
                            // ESCAPE '/' clauses below, then wrapped in % so LIKE matches it
                            // anywhere. Typing ab gives %ab% when nothing needs escaping.
                            final String relValue = '%' + SqlUtils.sqliteEscape(charSequence.toString()) + '%';
                            // Starts from a copy of all launch extras, so the fragment receives
                            // the conversation extras alongside the query keys.
                            Bundle bundle = new Bundle(getIntent().getExtras());
                            // json_each over the projected content column yields one row per array
                            // element, so the LIKE tests below run against each element
                            // separately.
                            bundle.putString("path", "/table/message,json_each(content)");
                            // Extract the searchable text of each message as a JSON array
                            bundle.putStringArray("projection", new String[]{
                                    "CASE " +
                                            "WHEN message.subType = 1 THEN json_array(json_object('text',message.body)) " +
                                            "WHEN message.subType = 7 OR message.subType = 71 THEN json_array(json_object('text',json_extract(message.body,'$.fName'))) " +
                                            "WHEN message.subType = 334 THEN json_array(json_object('text',message.body)) " +
                                            "WHEN message.subType = 2 THEN json_array(json_object('text',json_extract(message.body,'$.title'))) " +
                                            "WHEN json_valid(message.body) = 1 AND json_array_length(message.body) > 1 THEN message.body " +
                                            "WHEN json_valid(message.body) = 1 THEN json_array(message.body) " +
                                            "ELSE json_array() " +
                                            "END AS content ,message.* "});
                            // The five ? placeholders bind in order to sid and then the pattern
                            // four times. AND binds tighter than OR, so each subType test pairs
                            // with its own LIKE. subType 26 matches on $.body, the others on
                            // $.text or $.title, and fName is checked for all.
                            String selection = "(" +
                                    "message.subType = 1" +
                                    " OR message.subType = 2" +
                                    " OR message.subType = 7" +
                                    " OR message.subType = 71" +
                                    " OR message.subType = 334" +
                                    " OR message.subType = 11" +
                                    " OR message.subType = 26" +
                                    " OR message.subType = 40" +
                                    " )" +
                                    "AND message.type = 1 " +
                                    "AND message.sid = ? " +
                                    "AND message.visible = 1 " +
                                    "AND message.msgDeliveryState <> 3 " +
                                    "AND message.msgIsDeleted = 0 " +
                                    "AND (" +
                                    "message.subType <> 26" +
                                    " AND (json_extract(json_each.value,'$.text') LIKE ? ESCAPE '/' OR json_extract(json_each.value,'$.title') LIKE ? ESCAPE '/') " +
                                    "OR message.subType = 26" +
                                    " AND json_extract(json_each.value,'$.body') LIKE ? ESCAPE '/' " +
                                    "OR message.fName LIKE ? ESCAPE '/' )";
                            bundle.putString("selection", selection);
                            // The order must match the placeholders: sid first, then one copy of
                            // the pattern each for text, title, body and fName.
                            bundle.putStringArray("selectionArgs", new String[]{
                                    getIntent().getStringExtra("sid"),
                                    relValue,
                                    relValue,
                                    relValue,
                                    relValue
                            });
                            // Newest messages first.
                            bundle.putString("sortOrder", "message.timestamp desc");
                            // The fragment receives the raw text, not the escaped pattern.
                            fragment.setKeyword(charSequence.toString());
                            fragment.search(bundle);
                            // Hides the soft keyboard after every submitted query.
                            KeyboardUtils.hideSoftInput(getActivity());
                        }
                    }
                });

        // Opened on every onCreate, including after a restore, with the launch extras.
        RoamingSyncDialogFragment.showDialog(getSupportFragmentManager(), getIntent().getExtras());

    }

    /**
     * Swaps the result fragment and the category layout so only one is visible. Each call commits
     * its own transaction, even if the fragment is already in that state.
     */
    private void showCategoryLayout(boolean show) {
        if (show) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            categoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setStatusBarColor(int color) {
        // Delegates coloring to StatusBarUtils for this activity.
        StatusBarUtils.setColor(this, color);
    }

    @Override
    public boolean hasActionbar() {
        return false;
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes key events straight to the base class.
        return super.onKeyDown(keyCode, event);
    }

}
