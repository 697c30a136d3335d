/*
 * Shows one mail account passed in through the intent, opens its configuration screen, and lets
 * the user delete it unless it is the default account. After the layout is bound, afterView sets
 * visibility, wires the two click handlers and subscribes to the account event bus. Deleting is a
 * confirmation dialog, then a server call, then local removal through AccountManager. The screen
 * closes itself when an AccountDeleted event arrives on the bus, and that subscription is held in
 * a field until onDestroy disposes it.
 */
package com.drarezo.mail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.mail.Account;
import com.drarezo.mail.MailSDK;
import com.drarezo.mail.R;
import com.drarezo.mail.fragment.ConfirmationDialogFragment;
import com.drarezo.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import com.drarezo.mail.AccountManager;
import com.drarezo.mail.event.AccountEventBus;
import com.drarezo.mail.event.AccountEvents;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@NBSInstrumented
public class AccountDetailActivity extends BaseMailActivity {
    /**
     * Intent key for the Serializable Account; this screen reads it and reuses it when it starts
     * AccountConfigActivity, and AccountManageActivity uses it too.
     */
    public static final String EXTRA_ACCOUNT = "extra_account";
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.delete_account)
    public Button delete_account;
    @BindView(R.id.mail_config_layout)
    public View mail_config_layout;

    public Account account;

    /**
     * Subscription to AccountDeleted events, kept so onDestroy can dispose it and the bus stops
     * calling into a destroyed activity.
     */
    private Disposable accountDeletedDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AccountDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_account_detail);
        // Binding must come before afterView, which dereferences delete_account and
        // mail_config_layout.
        ButterKnife.bind(this);
        account = (Account) getIntent().getSerializableExtra(EXTRA_ACCOUNT);
        // With no account extra the screen cannot work, so it shows a toast and finishes; the
        // create trace is ended before the early return so it is not left open.
        if (account == null) {
            ToastUtils.showShort(this, "account empty");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        setToolbarTitle(account.getName());
        // Restyling the toolbar title is optional; if the title view is missing or not a TextView,
        // the exception is printed and the screen still loads.
        try {
            //标题字体设小一点并改颜色
            TextView title = getToolbar().findViewById(getToolbarTitleId());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(0xFF434D54);
        } catch (Exception e) {
            e.printStackTrace();
        }
        afterView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Runs once from onCreate and needs account to be non-null, which onCreate has already
     * checked.
     */
    private void afterView() {
        //如果是主账号，无法删除
        if (TextUtils.equals(account.getEmail(), AccountManager.getInstance(this).getDefaultAccount().getEmail())) {
            delete_account.setVisibility(View.GONE);
        } else {
            delete_account.setVisibility(View.VISIBLE);
        }
        mail_config_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(AccountDetailActivity.this, AccountConfigActivity.class);
                // The same Account object goes on to the config screen under the same key.
                intent.putExtra(EXTRA_ACCOUNT, account);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // ofType keeps only AccountDeleted events, and the event's fields are not read: any such
        // event shows the success toast and closes this screen.
        accountDeletedDisposable = AccountEventBus.getInstance().toObservable().ofType(AccountEvents.AccountDeleted.class).subscribe(new Consumer<AccountEvents.AccountDeleted>() {
            @Override
            public void accept(AccountEvents.AccountDeleted event) throws Exception {
                ToastUtils.showShort(AccountDetailActivity.this, R.string.account_delete_success);
                finish();
            }
        });
        delete_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //删除账号
                final ConfirmationDialogFragment fragment = ConfirmationDialogFragment.newInstance(R.id.dialog_confirm_delete,
                        getString(R.string.account_delete_title),
                        getString(R.string.account_delete_tips),
                        getString(R.string.delete_action), getString(R.string.cancel_action));
                fragment.setListener(new ConfirmationDialogFragment.OnConfirmationListener() {
                    @Override
                    public void doPositiveClick(int id) {
                        // Deletes on the server by email first, and removes the account locally
                        // only after onSuccess, so a failed call leaves local state unchanged.
                        MailSDK.getMailApi().deleteEmailAccountInfo(account.getEmail())
                                .subscribe(new McObserver<Result<String>>(AccountDetailActivity.this) {
                                    @Override
                                    public void onSuccess(Result<String> stringResult) throws Exception {
                                        AccountManager.getInstance(AccountDetailActivity.this).removeAccount(account);
                                    }

                                    @Override
                                    public void onFailed(Throwable e) {

                                    }

                                    @Override
                                    public boolean showToast(Throwable e) {
                                        return true;
                                    }

                                    @Override
                                    public void report(Context context, Throwable e) {

                                    }
                                });

                    }

                    @Override
                    public void doNegativeClick(int id) {

                    }

                    @Override
                    public void dialogCancelled(int id) {

                    }
                });
                // The tag "account_delete" identifies this dialog in the support fragment manager.
                fragment.show(getSupportFragmentManager(), "account_delete");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //听云性能监控埋点
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AccountDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AccountDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AccountDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AccountDetailActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposes before super.onDestroy and then nulls the field, so a second pass does not
        // dispose twice.
        if (accountDeletedDisposable != null) {
            accountDeletedDisposable.dispose();
            accountDeletedDisposable = null;
        }
        super.onDestroy();
    }
}
