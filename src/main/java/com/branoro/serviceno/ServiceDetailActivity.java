/*
 * Shows the detail screen for one service account whose key arrives as an intent extra. It can
 * paint a parcel passed in the intent first, then reads the local database row and fetches the
 * server copy, rendering name, summary, icon and a subscribe button. The button subscribes or
 * opens the chat, the menu offers clearing messages and toggling the subscription, and a sheet
 * requests a receive mode through EventBus. curSubscribeInfo and isSubscribe are the shared state:
 * the loaders write them, and refreshView and the click handlers read them. onCreate binds views,
 * init reads extras and wires listeners, and afterViews then starts loading or closes the screen.
 */
package com.branoro.serviceno;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.drarezo.base.annotation.McAspect;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.result.Result;
import com.drarezo.http.rx.McObserver;
import com.drarezo.log.MLog;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.ToastUtils;
import com.branoro.commonui.widget.McActionSheet;
import com.branoro.map.sdk.util.pinyin.PinyinFormat;
import com.branoro.map.sdk.util.pinyin.PinyinHelper;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.event.ServiceRecModeChangeEvent;
import com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.rest.SNRestObserver;

import app.base.analytics.Analytics2;
import com.drarezo.http.rx.ResultTransformer;
import app.service.support.RecModeHelper;
import app.notice.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceDetailActivity extends SnBaseActivity {
    /**
     * Intent extra keys read by injectExtras and init; SID_EXTRA is also the key this screen puts
     * on the intents it starts for chat and history.
     */
    public static final String SID_EXTRA = "sid";
    public static final String SERVICE_NO_EXTRA = "serviceNo";
    public static final String FROM_SCAN = "from_scan";
    public static final String ENABLE_SUBSCRIPT = "enableSubscript";
    /**
     * Key of the service shown; it feeds the local lookup, the remote fetch, the receive mode and
     * history, and null makes afterViews close the screen.
     */
    public String sid;
    public String serviceClear;
    public String messageUnsubscribe;
    public ServiceBean serviceBean;
    public ImageView iconIv;
    public TextView nameTv;
    public TextView summaryTv;
    public Button subscribeBtn;
    public TextView tvRecMode;
    public View llOption;
    /**
     * Service currently rendered; refreshFirst, the local lookup and the remote fetch write it,
     * and refreshView and the click handlers check it for null before use.
     */
    public ServiceInfo curSubscribeInfo;
    /**
     * Parcel from the intent, used only to paint the screen before any lookup finishes; null when
     * no parcel was passed, so refreshFirst does nothing.
     */
    public ServiceInfo serviceNo;
    /**
     * Picks the button label, whether the option row shows, and the second action-sheet item; the
     * remote path writes it on an io thread.
     */
    public boolean isSubscribe;
    /**
     * Set from the presence of the extra alone, so an extra with any value counts; when true and
     * the service is subscribed, refreshView jumps straight into chat.
     */
    public boolean fromScan = false;

    //region 生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views and strings must be ready before init, which attaches listeners to subscribeBtn,
        // and before afterViews, which renders into these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        summaryTv = (TextView) findViewById(R.id.summary_tv);
        subscribeBtn = (Button) findViewById(R.id.subscribe_btn);
        tvRecMode = (TextView) findViewById(R.id.tv_rec_mode);
        llOption = findViewById(R.id.ll_option);
        serviceClear = getString(R.string.service_clear);
        messageUnsubscribe = getString(R.string.sn_unsubscribe);
        init();
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Removes any items already present before inflating the detail menu, whose more item
        // opens clickMore.
        menu.clear();
        getMenuInflater().inflate(R.menu.service_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            clickMore();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the extras are re-read; no reload starts here, so sid and serviceNo change but the
        // screen keeps its current data until handleData runs again.
        injectExtras();
    }

    /**
     * 标题栏标题
     */
    @Override
    public int getActionBarTitle() {
        return R.string.service_detail;
    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceSubscribeChangeEvent event) {
        // ADD opens the chat with a welcome flag and closes this screen, DELETE just closes it,
        // and REFRESH reloads from database and server.
        switch (event.getAction()) {
            case ADD:
                Intent intent = new Intent(this, ServiceChatActivity.class);
                intent.putExtra(SID_EXTRA, curSubscribeInfo.getSid());
                intent.putExtra("need_welcome", true);
                startActivity(intent);
                finish();
                break;
            case DELETE:
                finish();
                break;
            case REFRESH:
                handleData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceRecModeChangeEvent event) {
        // Re-reads the mode so the label follows each change event.
        refreshRecMode();
    }

    private void afterViews() {
        disableToolbarElevation();
        // Without a key nothing can be loaded, so the screen closes; otherwise the intent parcel
        // is shown first, then both loads start, then the mode label is filled.
        if (sid == null) {
            finish();
        } else {
            refreshFirst();
            handleData();
            // Runs before either load completes, so the client flag comes from the intent parcel
            // when one was passed, and 0 otherwise.
            refreshRecMode();
        }
    }

    private void init() {
        Analytics2.track("subscription_enter_detail", null);
        serviceBean = ServiceBean.getInstance();
        injectExtras();
        subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubscribe();
            }
        });
        // Trace: extra absent leaves true and the button shows; extra present with false hides it.
        // refreshView applies the same rule again on each render.
        boolean enableSubcript = true;
        if (getIntent().hasExtra(ENABLE_SUBSCRIPT)) {
            enableSubcript = getIntent().getBooleanExtra(ENABLE_SUBSCRIPT, true);
        }
        subscribeBtn.setVisibility(enableSubcript ? View.VISIBLE : View.GONE);
        findViewById(R.id.history_lyout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHistoryMsg();
            }
        });
        findViewById(R.id.rec_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRecMode();
            }
        });
    }

    private void injectExtras() {
        sid = getIntent().getStringExtra(SID_EXTRA);
        serviceNo = getIntent().getParcelableExtra(SERVICE_NO_EXTRA);
        fromScan = getIntent().hasExtra(FROM_SCAN);
    }

    private void refreshFirst(){
        if (serviceNo != null) {
            // The preview starts as not subscribed, so the button offers subscribing until a
            // lookup says otherwise.
            curSubscribeInfo = serviceNo;
            isSubscribe = false;
            refreshView();
        }
    }

    /**
     * 先读取本地数据，再从服务端获取最新数据
     */
    private void handleData() {
        // Two independent streams start here, the local lookup and the server fetch; both are
        // bound to the lifecycle and both hide the loading dialog when they end, so whichever ends
        // first hides it.
        Observable.just(sid).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading();
            }
        }).compose(bindToLifecycle()).observeOn(Schedulers.io()).map(new Function<String, ServiceInfo>() {
            @Override
            public ServiceInfo apply(@NonNull String sid) throws Exception {
                // If no active local row exists, the map returns null. RxJava 2 turns that into an
                // error, so the empty error handler swallows it and no refresh happens.
                // curSubscribeInfo and isSubscribe are only set on the main thread for a found row.
                ServiceInfo info = new ServiceDao(ServiceDetailActivity.this).findActiveBySid(sid);
                return info;
            }
        }).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                hideTipsDialog();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ServiceInfo>() {
            @Override
            public void accept(@NonNull ServiceInfo serviceInfo) throws Exception {
                // Runs on the main thread; the local and remote results can arrive in either
                // order, and the one that arrives last sets curSubscribeInfo.
                curSubscribeInfo = serviceInfo;
                isSubscribe = isSubscribed(serviceInfo);
                refreshView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
            }
        });
        // The request runs on io, and the map below also runs there because no observeOn comes
        // before it, so the database write stays off the main thread.
        ServiceBean.getInstance().getSnRestClient().getServiceById(sid).subscribeOn(Schedulers.io()).compose(bindToLifecycle()).compose(new ResultTransformer<ServiceInfo>()).doOnTerminate(new Action() {
            @Override
            public void run() throws Exception {
                hideTipsDialog();
            }
        }).map(new Function<Result<ServiceInfo>, Result<ServiceInfo>>() {
            @Override
            public Result<ServiceInfo> apply(@io.reactivex.annotations.NonNull Result<ServiceInfo> result) throws Exception {
                if (result.getData() != null) {
                    ServiceInfo info = result.getData();
                    // The letter is the title converted to pinyin without tones and without
                    // separators, then upper-cased; it is set before the update so the stored row
                    // carries it.
                    info.setLetter(PinyinHelper.convertToPinyinString(info.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                    // A failed database write is only logged; the result still reaches onSuccess.
                    try {
                        new ServiceDao(getAppContext()).getDao().update(info);
                    } catch (SQLException e) {
                        MLog.e(e);
                    }
                    // Written off the main thread before onSuccess renders; the body of
                    // isSubscribed returns true for any non-null info.
                    isSubscribe = isSubscribed(info);
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SNRestObserver<Result<ServiceInfo>>() {
            @Override
            public void onFailed(Throwable e) {
                // An McHttpException shows its message and closes the screen; any other error is
                // only logged, and the screen keeps what the local lookup showed.
                if (e instanceof McHttpException) {
                    ToastHelper.getInstance(ServiceDetailActivity.this).showToastMessage(e.getMessage());
                    finish();
                } else {
                    MLog.e(e);
                }
            }

            @Override
            public void onSuccess(Result<ServiceInfo> result) {
                // Data can be null here when the result carried none; refreshView then hides the
                // subscribe button.
                ServiceDetailActivity.this.curSubscribeInfo = result.getData();
                refreshView();
            }
        });
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        if (curSubscribeInfo != null) {
            // Stamps the info with getLastUid before rendering.
            curSubscribeInfo.setUid(getLastUid());
            // Title and subtitle are picked by the current locale string from LocaleHelper.
            nameTv.setText(curSubscribeInfo.getServiceTitle(LocaleHelper.getLocale(getContext()).toString()));
            int linkColor = Color.parseColor("#3DA5FE");
            summaryTv.setLinkTextColor(linkColor);
            summaryTv.setText(curSubscribeInfo.getServiceSubTitle(LocaleHelper.getLocale(getContext()).toString()));
            // Subscribed shows the enter-chat label and the option row; not subscribed shows
            // subscribe and hides the row.
            subscribeBtn.setText(getString(isSubscribe ? R.string.service_entry : R.string.sn_subscribe));
            llOption.setVisibility(isSubscribe ? View.VISIBLE : View.GONE);
            // Asks for the options menu to be rebuilt after each render.
            supportInvalidateOptionsMenu();
            // Reapplied here because the else branch below hides the button when no info is
            // present, and a later render with info must restore it according to the extra.
            boolean enableSubcript = getIntent().getBooleanExtra(ENABLE_SUBSCRIPT, true);
            subscribeBtn.setVisibility(enableSubcript ? View.VISIBLE : View.GONE);
            // The icon is center-cropped and then rounded with the profile corner radius; grey
            // shows until it loads.
            Glide.with(this).load(curSubscribeInfo.getIcon()).apply(new RequestOptions().
                    placeholder(new ColorDrawable(Color.GRAY)).
                    transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(
                            getResources().getDimensionPixelSize(R.dimen.wrap_profile_rounded_corner_radius))))).
                    into(iconIv);
            // Either flag disables the button; when both are 1 the deleted label wins because it
            // is set last.
            if (curSubscribeInfo.isBlockedOrDeleted()) {
                subscribeBtn.setEnabled(false);
                if (curSubscribeInfo.getIsBlock() == 1) {
                    subscribeBtn.setText(R.string.service_is_disable);
                }
                if (curSubscribeInfo.getIsDeleted() == 1) {
                    subscribeBtn.setText(R.string.service_is_delete);
                }
            }
            // refreshView runs after every load, so for a scanned service this jump happens on the
            // first render that sees isSubscribe true.
            if (isSubscribe && fromScan) {
                Intent intent = new Intent(this, ServiceChatActivity.class);
                intent.putExtra(SID_EXTRA, curSubscribeInfo.getSid());
                startActivity(intent);
                finish();
            }
        } else {
            subscribeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterCreateView(@Nullable View view) {
        Emojix.wrapView(view);
    }

    /**
     * 点击订阅按钮：未订阅则订阅，已订阅则进入聊天
     */
    public void clickSubscribe() {
        // Does nothing until some info has been loaded or passed in.
        if (curSubscribeInfo != null) {
            if (!isSubscribe) {
                handleAdd();
            } else {
                toServiceChat();
            }
        }
    }

    /**
     * 跳聊天界面
     */
    public void toServiceChat() {
        Intent intent = new Intent(this, ServiceChatActivity.class);
        intent.putExtra(SID_EXTRA, curSubscribeInfo.getSid());
        startActivity(intent);
        // Closing here means back from the chat skips this detail screen.
        finish();
    }

    /**
     * 点击查看历史消息
     */
    public void clickHistoryMsg() {
        Analytics2.track("subscription_enter_detail_viewHistory", null);
        // Uses the key from the intent, not curSubscribeInfo, so history opens even before any
        // data has loaded.
        if (null != sid) {
            Intent intent = new Intent(this, ServiceHistoryActivity.class);
            intent.putExtra(SID_EXTRA, sid);
            startActivity(intent);
        }
    }

    /**
     * 订阅服务号
     */
    private void handleAdd() {
        // Goes through the shared ServiceBean instance fetched in init.
        serviceBean.addSubscribe(this, curSubscribeInfo);
    }

    private void clickMore() {
        // Item order matters: the switch below maps position 0 to clearing and position 1 to the
        // subscribe toggle, whose label follows isSubscribe.
        McActionSheet.ListAdapter adapter = new McActionSheet.ListAdapter(new String[]{
                getString(R.string.service_clear),
                getString(isSubscribe ? R.string.sn_unsubscribe : R.string.sn_subscribe)
        });
        adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<String>() {
            @Override
            public void onItemClick(McActionSheet sheet, McActionSheet.ItemHolder holder, String item) {
                switch (holder.getAdapterPosition()) {
                    case 0:
                        if (curSubscribeInfo != null) {
                            // The dialog title is the service title followed by the clear text;
                            // confirming clears the stored messages and shows a success toast.
                            new AlertDialog.Builder(ServiceDetailActivity.this).setTitle(curSubscribeInfo.getTitle()+serviceClear).
                                    setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int which) {
                                            serviceBean.clearMessage(curSubscribeInfo);
                                            ToastUtils.showShort(ServiceDetailActivity.this, R.string.sn_clear_content_success);
                                        }
                                    }).
                                    setNegativeButton(R.string.cancel, null).show();
                        }
                        break;
                    case 1:
                        clickCancelSubscribe();
                        break;
                }

            }
        });
        new McActionSheet.Builder().setAdapter(adapter).build().show(getSupportFragmentManager());

    }

    /**
     * 取消订阅，未订阅时则订阅
     */
    @McAspect
    private void clickCancelSubscribe() {
        if (curSubscribeInfo != null ) {
            // Only an already subscribed service asks for confirmation; an unsubscribed one is
            // subscribed straight away, matching the label clickMore offered.
            if(isSubscribe) {
                new AlertDialog.Builder(this).setTitle(R.string.sn_cancel_unfollow_msg).
                        setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                serviceBean.delSubscribe(ServiceDetailActivity.this, curSubscribeInfo);
                            }
                        }).
                        setNegativeButton(android.R.string.cancel, null).show();
            }else{
                handleAdd();
            }
        }
    }

    @McAspect
    public boolean isSubscribed(ServiceInfo serviceNo) {
        return serviceNo != null;
    }

    private void refreshRecMode() {
        // Trace: with no info loaded, 0 is passed as the client flag. Only results 0 and 2 change
        // the label; any other value leaves the previous text.
        int recMode =RecModeHelper.getRecMode(sid,curSubscribeInfo==null?0:curSubscribeInfo.getClientFlag());
        switch (recMode) {
            case 0:
                tvRecMode.setText(R.string.sn_rec_mode_normal);
                break;
            case 2:
                tvRecMode.setText(R.string.sn_rec_mode_aid);
                break;
        }
    }

    public void selectRecMode() {
        McActionSheet.ListAdapter adapter = new McActionSheet.ListAdapter(getResources().getStringArray(R.array.sn_rec_mode));
        adapter.setOnItemClickListener(new McActionSheet.OnItemClickListener<String>() {
            @Override
            public void onItemClick(McActionSheet sheet, McActionSheet.ItemHolder holder, String item) {
                // The position is captured as final so the runnable can use it even when it runs
                // later, after the server report returns.
                final int pos = holder.getAdapterPosition();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Position 0 requests mode 0 and every other position requests mode 2.
                        if (pos == 0) {
                            EventBus.getDefault().post(new ServiceRecModeChangeRequestEvent(sid, 0));
                        } else {
                            EventBus.getDefault().post(new ServiceRecModeChangeRequestEvent(sid, 2));
                        }
                    }
                };
                if (enableAssistantReport()) {
                    // The reported mode runs opposite to the position: position 0 reports 1 and
                    // position 1 reports 0. On this path the request is posted only after the
                    // report succeeds.
                    assistantReport(sid, pos == 1 ? 0 : 1, runnable);
                } else
                    runnable.run();
                // The sheet closes at once, even while a report is still pending.
                sheet.dismiss();
            }
        });

        new McActionSheet.Builder().setAdapter(adapter).build().show(getSupportFragmentManager());
    }

    @McAspect
    private boolean enableAssistantReport() {
        // When this returns false, selectRecMode posts the request without any server report.
        return false;
    }

    @SuppressLint("CheckResult")
    private void assistantReport(String sid, int mode, final Runnable runnable) {
        // Loading shows on subscription and hides in onFinal; on failure only a log entry is
        // written and the runnable never runs, so no mode change is requested.
        ServiceBean.getInstance().getSnRestClient().assistantReport(sid, mode).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                showLoading();
            }
        }).compose(bindToLifecycle()).subscribe(new McObserver<Result>(getApplicationContext()) {

            @Override
            public void onSuccess(Result result) throws Exception {
                runnable.run();
            }

            @Override
            public void onFailed(Throwable e) {
                MLog.e(e);
            }

            @Override
            public void onFinal() {
                hideTipsDialog();
            }

            @Override
            public void report(Context context, Throwable throwable) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
