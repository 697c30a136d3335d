/*
 * Shows the special contact groups as a sticky-header list inside the chooser, with a search field
 * at the top that swaps the list between the grouped view and a flat result view. doOnViewCreated
 * builds the search view, the search adapter, the shared click listener and the empty layout.
 * fetchData then loads the groups and wraps one adapter per group in a HeaderAdapter that uses the
 * same search view as its header. Searching scans every group adapter on an io thread, and
 * clearing the text restores the grouped adapter. Selection changes go to env(), and
 * notifyItemChange and setMultiMode pass state changes on to the adapters.
 */
package com.drarezo.contacts.choose;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.contacts.adapter.SpecialContactsAdapter;
import com.drarezo.contacts.choose.item.SelectedItem;
import com.drarezo.contacts.choose.item.UserSelectedItem;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.util.KeyboardUtils;
import com.drarezo.widget.McEmptyLayout;
import com.drarezo.widget.sticky.layoutmanager.StickyHeadersLinearLayoutManager;
import com.branoro.adapter.HeaderAdapter;
import com.branoro.commonui.widget.McSearchView;
import com.branoro.core.impl.Organization;
import com.branoro.model.ContactGroup;
import com.branoro.model.ContactUserMap;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.result.OrgObserver;
import com.mobile.boe.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊联系人列表
 */
public class SpecialContactsFragment extends McChooseFragment {
    @BindView(R.id.contacts_list)
    public RecyclerView contactsList;
    /**
     * Shared by every group adapter and the search adapter; it is created in doOnViewCreated, so
     * group adapters built before that would get null.
     */
    public SpecialContactsAdapter.OnItemClickListener onItemClickListener;
    public HeaderAdapter headerAdapter;
    /**
     * One adapter per loaded group, in server order; stays null until a non-empty load succeeds.
     */
    public SpecialContactsAdapter[] contactsAdapters;
    public McSearchView searchView;
    public McEmptyLayout emptyLayout;
    /**
     * Holds only the current search hits; the empty layout is bound to it, so an empty result
     * shows the no-result state.
     */
    public SpecialContactsAdapter searchAdapter;
    public HeaderAdapter searchHeaderAdapter;

    private McSearchView createSearchView() {
        // Inflated without attaching, because the HeaderAdapters place it as their header row.
        McSearchView searchView = (McSearchView) LayoutInflater.from(getContext()).inflate(R.layout.p_contacts_recycle_header_search, contactsList, false);
        searchView.setInputEnable(true);
        searchView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns to the grouped list, but only once groups have
                // loaded; the empty layout is hidden because it belongs to the search view.
                if (s.length() == 0 && headerAdapter != null) {
                    emptyLayout.setVisibility(View.GONE);
                    contactsList.setAdapter(headerAdapter);
                }
            }
        });
        searchView.getEditText().setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty query is ignored and the action is left unconsumed, so only non-empty
                // searches run the filter and close the keyboard.
                if (v.getText().length() > 0) {
                    filterByKeyword(v.getText().toString());
                    KeyboardUtils.hideSoftInput(v);
                    return true;

                }
            }
            return false;
        });
        return searchView;
    }

    private void fetchContactsData() {

        // The request asks for department and position names in both languages plus contact
        // extras, shows loading on subscribe and is bound to the lifecycle.
        Organization que = Organization.getInstance(getContext());
        que.getListContactsGroup(OrgRequestHeaderBuilder.min().withDepartmentName()
                .withDepartmentNameEn()
                .withPositionName()
                .withPositionNameEn().withContactExtras())
                .doOnSubscribe(disposable -> showLoading())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrgObserver<Result<List<ContactGroup>>>(getContext()) {
                    @Override
                    public void onSuccess(Result<List<ContactGroup>> result) throws Exception {
                        // An empty group list returns early, leaving contactsAdapters and
                        // headerAdapter null, so later search-clearing and notifications do
                        // nothing.
                        if (result.getData().size() == 0) {
                            return;
                        }
                        contactsAdapters = new SpecialContactsAdapter[result.getData().size()];
                        for (int i = 0; i < result.getData().size(); i++) {

                            ContactGroup item = result.getData().get(i);
                            List<UserSelectedItem> userSelectedItems = new ArrayList<>();
                            if (item.getContactUserMaps().size() > 0) {
                                for (ContactUserMap userMap : item.getContactUserMaps()) {
                                    userSelectedItems.add(new UserSelectedItem(userMap.getUser()));
                                }
                            }
                            // Groups of type 1 get the localized focused-contacts title; every
                            // other group shows its own name.
                            String title = item.getType() == 1 ? getString(R.string.p_contacts_focused) : item.getName();
                            contactsAdapters[i] = new SpecialContactsAdapter(title, userSelectedItems, env());
                            // The listener must already exist here, which holds when
                            // doOnViewCreated ran before fetchData.
                            contactsAdapters[i].setOnItemClickListener(onItemClickListener);
                        }
                        // Both HeaderAdapters share one search view instance, so the search field
                        // stays in place when the list switches adapters.
                        headerAdapter = new HeaderAdapter(searchView, contactsAdapters);
                        contactsList.setAdapter(headerAdapter);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                    }

                    @Override
                    public void onFinal() {
                        // Runs after success or failure, hiding the loading dialog either way.
                        hideTipsDialog();
                    }
                });
    }

    private void filterByKeyword(String keyword) {
        // Builds the hit list off the main thread and applies it on the main thread; the work is
        // dropped if the lifecycle ends first.
        Observable.fromCallable(() -> {
            List<UserSelectedItem> list = new ArrayList<>();
            if (contactsAdapters != null) {
                for (SpecialContactsAdapter contactsAdapter : contactsAdapters) {
                    if (contactsAdapter == null) continue;
                    for (UserSelectedItem itemModel : contactsAdapter.getContactList()) {
                        String itemName = itemModel.getUser().getName();
                        // Case-sensitive substring match on the name when it is non-empty, or on
                        // the uid; for example keyword "an" matches name "Jane" or uid "an01". A
                        // user listed in two groups is added twice.
                        if ((!TextUtils.isEmpty(itemName) && itemName.contains(keyword)) || itemModel.getUser().getUid().contains(keyword)) {
                            list.add(itemModel);
                        }
                    }
                }
            }
            return list;
        }).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<UserSelectedItem>>(getContext()) {
                    @Override
                    public void report(Context context, Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<UserSelectedItem> userSelectedItems) throws Exception {
                        // Data is replaced before the adapter swap, so the list shows the new hits
                        // at once, or the no-result state when there are none.
                        searchAdapter.setData(userSelectedItems);
                        contactsList.setAdapter(searchHeaderAdapter);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        MLog.e(throwable);
                    }
                });

    }

    public static SpecialContactsFragment newInstance() {

        return new SpecialContactsFragment();
    }

    @Nullable
    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused when the view is created again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.p_contacts_fragment_special_contacts, container, false);
            ButterKnife.bind(this, fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void doOnViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        StickyHeadersLinearLayoutManager stickyHeadersList = new StickyHeadersLinearLayoutManager<>(getContext());
        // setHasFixedSize is used because adapter swaps do not change the list's own size.
        contactsList.setHasFixedSize(true);
        contactsList.setLayoutManager(stickyHeadersList);
        this.searchView = createSearchView();
        searchAdapter = new SpecialContactsAdapter(env());
        searchHeaderAdapter = new HeaderAdapter(searchView, searchAdapter);
        // Checking adds or removes from the shared selection, a tap ends the choice with that
        // item, and a title tap collapses or expands its group.
        onItemClickListener = new SpecialContactsAdapter.OnItemClickListener() {
            @Override
            public void onCheckChangeListener(SpecialContactsAdapter.ItemHolder holder, SelectedItem model, boolean isChecked) {
                if (isChecked) {
                    env().addSelected(model);
                } else {
                    env().removeSelected(model);
                }
            }

            @Override
            public void onItemClick(SpecialContactsAdapter.ItemHolder holder, SelectedItem model) {
                if (env() != null) {
                    env().setResult(model);
                }
            }

            @Override
            public void onTitleClickListener(SpecialContactsAdapter adapter, boolean collapse) {
                adapter.setCollapse(collapse);
            }
        };
        searchAdapter.setOnItemClickListener(onItemClickListener);
        // The empty layout wraps the list and uses the no-search-result text and image for that
        // state.
        emptyLayout = McEmptyLayout.bindTarget(contactsList);
        emptyLayout.setStateAppearance(3, R.string.p_search_no_result_tip, R.drawable.mc_ic_empty_layout_no_result);
        emptyLayout.bindAdapter(searchAdapter);
        emptyLayout.requestShowTargetView();
    }

    @Override
    public void fetchData() {
        fetchContactsData();
    }

    @Override
    public void notifyDataSetChanged() {
        // Only the grouped list is refreshed; the search adapter is left as is.
        if (headerAdapter != null) headerAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChange(@NonNull SelectedItem item) {
        // Before any groups load, only the search adapter is notified.
        if (contactsAdapters != null) {
            for (SpecialContactsAdapter contactsAdapter : contactsAdapters) {
                // Every group is told about this item, since a user may be listed in more than one.
                contactsAdapter.notifyItemChange(item);
            }
        }
        if (searchAdapter != null) {
            searchAdapter.notifyItemChange(item);
        }
    }

    @Override
    public void setMultiMode(boolean multi) {
        // Only group adapters change mode; the search adapter keeps its current mode.
        if (contactsAdapters != null) {
            for (SpecialContactsAdapter contactsAdapter : contactsAdapters) {
                contactsAdapter.setMultiple(multi);
            }
        }
    }

}
