/*
 * Configures a chooser that lets the user pick up to five members and returns them as JSON in the
 * result Intent, together with an "all" flag. Earlier selections can come in through the bundle as
 * uid strings or as SelectedItem objects and are stored in the shared SelectedViewModel. The "all"
 * flag is kept in the activity's intent: onAddSelectedItem sets it and onRemoveSelectedItem clears
 * it, and setResult copies it into the returned Intent.
 */
package com.drarezo.contacts.choose.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.drarezo.contacts.choose.ChooseEnv;
import com.drarezo.contacts.choose.GroupMemberFragment;
import com.drarezo.contacts.choose.McChooseFragment;
import com.drarezo.contacts.choose.SelectedViewModel;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.util.StringUtils;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 更新关注列表
 */
@NBSInstrumented
public class AddFollowMemberHandler extends SelectHandler {
    /**
     * Looked up once, by string-resource name, when the handler is created.
     */
    public final String mAssistantAppkey;

    public AddFollowMemberHandler(@NonNull ChooseEnv env) {
        super(env);
        mAssistantAppkey = StringUtils.getStringByName(env.context(), "group_assistant_app_key");
    }


    @Override
    public String title() {
        return context().getString(R.string.p_contacts_select_member);
    }

    @Override
    public int requestCode() {
        return 0;
    }

    @Override
    public int maxSelectedCount() {
        // This limit also appears in the count label and, through env(), in the "all" calculation.
        return 5;
    }

    @Override
    public boolean supportFileTransfer() {
        return false;
    }

    @Override
    public McChooseFragment getIndexFragment(@NonNull Bundle bundle) {
        // When a sid is given, that group's member list is shown and tapping a member finishes at
        // once with that member.
        String sid = bundle.getString("sid");
        boolean hasGroupAssistant = bundle.getBoolean("hasGroupAssistant",false);
        if (!TextUtils.isEmpty(sid)) {
            GroupMemberFragment fragment = GroupMemberFragment.newInstance(sid,hasGroupAssistant);
            fragment.setOnMemberItemClickListener((holder, model) -> env().setResult(model));
            return fragment;
        }
        return super.getIndexFragment(bundle);
    }

    @Nullable
    @Override
    public Set<SelectedItem> getOriginalSelectedItems(Bundle bundle) {
        SelectedViewModel viewModelProvider = SelectedViewModel.Companion.attachViewModelProvider(context());
        // The view model's selection is replaced only when the key is present; otherwise the items
        // it already holds are returned.
        if (bundle.containsKey("selectedItems")){
            // LinkedHashSet keeps the incoming order and drops duplicates; elements that are
            // neither String nor SelectedItem are skipped.
            Set<SelectedItem> selectItems = new LinkedHashSet<>();
            ArrayList selectedMsg = (ArrayList) bundle.getSerializable("selectedItems");
            if (selectedMsg!=null&&selectedMsg.size()>0){
                for (int i=0;i<selectedMsg.size();i++){
                    Object o = selectedMsg.get(i);
                    if (o instanceof String){
                        selectItems.add(UserSelectedItem.compact((String) o));
                    }else if (o instanceof SelectedItem){
                        selectItems.add((SelectedItem)o);
                    }
                }
            }
            viewModelProvider.setSelectedItems(selectItems,bundle.getBoolean("cancelAble"));
        }
        return viewModelProvider.getReadOnlySelectedItems();
    }

    @Override
    public void handleResult(Bundle bundle) {
        setResult(bundle, env().getSelectedItemSet());
    }

    private void setResult(Bundle bundle, Collection<SelectedItem> selectedItems){
          Intent intent = new Intent();
          intent.putExtra("all", bundle.getBoolean("all"));
          // Serializes the whole collection with Gson through the monitoring wrapper.
          intent.putExtra("uidAppkeyMapJson", NBSGsonInstrumentation.toJson(new Gson(), selectedItems));
          context().setResult(Activity.RESULT_OK, intent);
          context().finish();
    }

    @Override
    public void updateUI(@NonNull Bundle bundle) {
        TextView countView = env().context().findViewById(R.id.selected_count);
        if (countView != null) {
            // Renders e.g. "3/5": the current total over the limit.
            countView.setText(String.format(Locale.getDefault(), "%d/%d", env().totalCount(), maxSelectedCount()));
        }
    }

    @Override
    public void handleSingleSelect(SelectedItem model, Intent intent) {
        List<SelectedItem> items = new ArrayList<>();
        items.add(model);
        // A single pick reuses setResult, so "all" is read from this intent's extras.
        setResult(intent.getExtras(), items);
    }

    @Override
    public boolean isSelectAll() {
        return context().getIntent().getBooleanExtra("all",false);
    }

    @Override
    public void onAddSelectedItem(@NonNull SelectedItem model) {
        // With memberCount 4, min(5, 4) - 1 = 3, so "all" turns on when the total equals 3;
        // without the extra it is 5 - 1 = 4.
        int groupMemberCount = env().getIntent().getIntExtra("memberCount",Integer.MAX_VALUE);
        int allCanFollowCount = Math.min(env().maxSelectedCount(),groupMemberCount)-1;
        // Uses an exact match, so a total that skips past the mark does not set the flag.
        if (env().totalCount() == allCanFollowCount){
            context().getIntent().putExtra("all",true);
        }
    }

    @Override
    public void onRemoveSelectedItem(@NonNull SelectedItem model) {
        // Any removal clears "all", whatever the count.
        context().getIntent().putExtra("all",false);
    }

}
