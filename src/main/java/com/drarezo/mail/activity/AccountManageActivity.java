/*
 * Lists the stored mail accounts in a RecyclerView and opens AccountDetailActivity for a tapped
 * row, or AddMailActivity from the add button. The adapter reads the activity's accountList field
 * directly. Any event on the account bus reloads that field from AccountManager and notifies the
 * adapter, so the list follows additions and deletions made on other screens.
 */
package com.drarezo.mail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.mail.Account;
import com.drarezo.mail.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.jakewharton.rxbinding2.view.RxView;
import com.drarezo.mail.AccountManager;
import com.drarezo.mail.event.AccountEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class AccountManageActivity extends BaseMailActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.account_list)
    public RecyclerView account_list;
    @BindView(R.id.add_new_account)
    public Button add_new_account;
    public AccountAdapter accountAdapter;

    /**
     * Shared by the activity and the adapter; it is replaced, not mutated, on reload, so each bind
     * reads the newest list.
     */
    public List<Account> accountList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AccountManageActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_account_manage);
        setToolbarTitle(R.string.mail_account_manage);
        ButterKnife.bind(this);
        afterView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void afterView() {
        //load data
        LinearLayoutManager manager = new LinearLayoutManager(this);
        account_list.setLayoutManager(manager);
        accountList = AccountManager.getInstance(this).getAccounts();
        accountAdapter = new AccountAdapter();
        account_list.setAdapter(accountAdapter);
        //观察者
        RxView.clicks(add_new_account)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickAddAccount();
                    }
                });

        // Reacts to every bus event type, not only deletions, by re-reading the whole list; the
        // error consumer ignores errors.
        AccountEventBus.getInstance().toObservable()
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        accountList = AccountManager.getInstance(AccountManageActivity.this).getAccounts();
                        if (accountAdapter != null)
                            accountAdapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void clickAddAccount() {
        Intent intent = new Intent(this, AddMailActivity.class);
        // Passes mode 1 under "EXTRA_MODE" to AddMailActivity.
        intent.putExtra("EXTRA_MODE", 1);
        startActivity(intent);
    }

    //听云性能监控埋点
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AccountManageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AccountManageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AccountManageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AccountManageActivity.class.getName());
        super.onStop();
    }

    /**
     * Inner class, so it reads the outer accountList and starts activities with the outer context.
     */
    public class AccountAdapter extends RecyclerView.Adapter<AccountHolder> {

        @Override
        public void onBindViewHolder(@NonNull AccountHolder holder, int position) {
            // The final local captures this row's Account, so the click opens the account bound at
            // that time.
            final Account account = accountList.get(position);
            holder.nameView.setText(account.getEmail());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(AccountManageActivity.this, AccountDetailActivity.class);
                    intent.putExtra(AccountDetailActivity.EXTRA_ACCOUNT, account);
                    startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return accountList == null ? 0 : accountList.size();
        }

        @NonNull
        @Override
        public AccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with parent but attachToRoot false, so RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false);
            return new AccountHolder(view);
        }
    }

    public class AccountHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public AccountHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
        }
    }
}
