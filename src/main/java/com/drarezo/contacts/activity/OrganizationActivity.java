/*
 * Screen that hosts an organization-browsing fragment and lets the user start a manual
 * organization sync. onCreate reads either a department id or a serialized OrganizationUser from
 * the intent, and afterViews turns that into the starting user for the fragment. The sync can be
 * started from the menu or from the custom text view placed in it; both go through showDialog,
 * which checks the network and asks for confirmation before syncOrganization runs. onNewIntent
 * reuses the running fragment and makes it navigate to the newly requested department or user.
 */
package com.drarezo.contacts.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarezo.contacts.R;
import com.drarezo.contacts.fragment.OrganizationFragment;
import com.drarezo.util.NetworkUtils;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.DiffBean;
import com.branoro.core.impl.Organization;
import com.branoro.fragment.McDialogFragment;
import com.branoro.model.OrganizationUser;
import com.branoro.utils.FragmentUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

@NBSInstrumented
public class OrganizationActivity extends McBaseActivity {
    /**
     * Intent extra keys shared by the two start overloads, onCreate and onNewIntent.
     */
    public static final String DEPART_ID_EXTRA = "deptId";
    public static final String ORG_USER_EXTRA = "organizationUser";
    public OrganizationFragment mNewOrganizationFragment;
    public OrganizationUser user;
    public String deptId;

    /**
     * Built in afterViews and placed as the action view of the first menu item in
     * onCreateOptionsMenu, so tapping it opens the same confirmation dialog as the menu item.
     */
    public TextView titleBarTvRight;

    @SuppressLint("MissingPermission")
    private void showDialog() {
        // With no connection only a tip is shown and no dialog is built.
        if (!NetworkUtils.isConnected(OrganizationActivity.this)) {
            showTips(3, getString(com.mobile.boe.R.string.p_contacts_network_warning));
            return;
        }

        String msg = getResources().getString(R.string.mc_org_update_msg);
        String msgMobileTip = getResources().getString(R.string.mc_org_update_mobile_msg);
        String msgWifiTip = getResources().getString(R.string.mc_org_update_wifi_msg);
        // The message has two parts: the base text styled at 17sp in the theme color, then a
        // network-specific hint appended and set to 14sp starting right where the base text ends.
        SpannableStringBuilder spb = new SpannableStringBuilder(msg);
        spb.setSpan(new AbsoluteSizeSpan(17, true), 0, msg.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spb.setSpan(new ForegroundColorSpan(getResources().getColor(com.branoro.wrap.R.color.mc_common_t1)), 0, msg.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (NetworkUtils.isWifiConnected(OrganizationActivity.this)) {
            spb.append(msgWifiTip);
        } else {
            spb.append(msgMobileTip);
        }
        spb.setSpan(new AbsoluteSizeSpan(14, true), msg.length(), spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Confirming runs syncOrganization; cancelling just dismisses.
        McDialogFragment.newInstance(new AlertDialog.Builder(OrganizationActivity.this).setMessage(spb)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> syncOrganization())
                .setNegativeButton(com.branoro.wrap.R.string.cancel, null)
                .create())
                .show(getSupportFragmentManager());
    }

    public static void start(Context context, String deptId) {
        Intent starter = new Intent(context, OrganizationActivity.class);
        starter.putExtra(DEPART_ID_EXTRA, deptId);
        context.startActivity(starter);
    }

    public void afterViews() {
        titleBarTvRight = new TextView(this);
        titleBarTvRight.setTextColor(Color.parseColor("#04A0EE"));
        titleBarTvRight.setText(getString(com.mobile.boe.R.string.mc_org_sync));
        int padding = (int) getResources().getDimension(R.dimen.mc_px_16);
        int paddingV = (int) getResources().getDimension(R.dimen.mc_px_5);
        titleBarTvRight.setPadding(padding, paddingV, padding, paddingV);
        titleBarTvRight.setOnClickListener(v -> OrganizationActivity.this.showDialog());

        setToolbarTitle(getString(R.string.organization));
        getToolbar().setNavigationOnClickListener(v -> {
            // The fragment gets the first chance to handle back navigation; the activity closes
            // only when goBack returns false.
            if (!mNewOrganizationFragment.goBack()) {
                if (!getActivity().isFinishing()) {
                    finish();
                }
            }
        });
        // A non-empty department id takes precedence: it replaces any user read from the intent
        // with a new user holding only that id.
        if (!TextUtils.isEmpty(deptId)) {
            user = new OrganizationUser();
            user.setDeptId(deptId);
        }
        // user may still be null here when neither extra was supplied.
        mNewOrganizationFragment = OrganizationFragment.newInstance(user);
        FragmentUtil.replaceFragment(getSupportFragmentManager(), mNewOrganizationFragment, R.id.container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mobile.boe.R.layout.activity_fragment_container);
        // Both extras are read, but afterViews decides which one wins, so these reads must come
        // before it.
        deptId = getIntent().getStringExtra(DEPART_ID_EXTRA);
        user = (OrganizationUser) getIntent().getSerializableExtra(ORG_USER_EXTRA);
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu, and with it the sync entry, is only added when DiffBean reports a non-SaaS
        // build.
        if(!DiffBean.getInstance().isSaasVersion()) {
            menu.clear();
            getMenuInflater().inflate(com.mobile.boe.R.menu.organization, menu);
            menu.getItem(0).setActionView(titleBarTvRight);
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The department id is checked first; an intent carrying both extras navigates by
        // department. This branch builds a local user, so the user field stays unchanged.
        if( intent.hasExtra(DEPART_ID_EXTRA)) {
            deptId = intent.getStringExtra(DEPART_ID_EXTRA);
            if( mNewOrganizationFragment != null ) {
                OrganizationUser user = new OrganizationUser();
                user.setDeptId(deptId);
                mNewOrganizationFragment.navigateTo(user,false);
            }
        } else if( intent.hasExtra(ORG_USER_EXTRA)) {
            user = (OrganizationUser) intent.getSerializableExtra(ORG_USER_EXTRA);
            if( mNewOrganizationFragment != null ) {
                mNewOrganizationFragment.navigateTo(user,false);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.mobile.boe.R.id.action_synchronous) {
            showDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void syncOrganization() {
        // The progress dialog is shown on this activity before the sync call starts.
        Organization.getInstance(getContext()).showProgressDialog(this);
        Organization.getInstance(getContext()).syncOrganization(true);
    }

    public static void start(Context context, OrganizationUser organizationUser) {
        Intent starter = new Intent(context, OrganizationActivity.class);
        starter.putExtra(ORG_USER_EXTRA, (Serializable) organizationUser);
        context.startActivity(starter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }
}
