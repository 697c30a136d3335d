package com.branoro.serviceno;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branoro.serviceno.adapter.SNChatAdapter;
import com.branoro.serviceno.bean.ServiceBean;
import com.branoro.serviceno.dao.ServiceMenuDao;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.event.ServiceMessageChangeEvent;
import com.branoro.serviceno.event.ServiceReCallPushEvent;
import com.branoro.serviceno.event.ServiceRecPushEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMenuInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.drarezo.log.MLog;
import com.drarezo.http.result.Result;
import com.drarezo.sticker.emojicon.Emojix;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.LocaleHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The conversation of one service number (extra "sid"): its pushes stored on the device, oldest at the top and
 * the newest at the bottom; pulling down loads older pages. New pushes of this service (ServiceRecPushEvent) are
 * appended as they arrive, recalled ones (ServiceReCallPushEvent) are marked or dropped. Shown pushes are marked
 * read. With the extra "need_welcome" (a new subscription) the service's welcome text is asked for and shown. Text
 * typed below is stored as an outgoing push (createEmptyPushInfo) and answered by the service's reply; the
 * service's menu (stored per service by ServiceMenuDao, renewed from the service's details) is shown above the
 * input: an entry with an url opens it, any other sends its name, one with sub-entries lists them.
 */
public class ServiceChatActivity extends SnBaseActivity {

    public static final String SID_EXTRA = "sid";
    public static final String NEED_WELCOME_EXTRA = "need_welcome";
    public static final int pageSize = 20;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView chat_list;
    public View empty_layout;
    public SNChatAdapter adapter;
    public ServiceBean serviceBean;
    public String sid;
    /** How many stored pushes are shown: the offset of the next older page. */
    public int loadedCount = 0;
    public ServiceInfo serviceInfo;
    public EditText input;
    public LinearLayout menuBar;

    @Override
    public void afterCreateView(@Nullable View view) {
        Emojix.wrapView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_chat);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        chat_list = findViewById(R.id.recycle_view);
        empty_layout = findViewById(R.id.empty_layout);
        serviceBean = ServiceBean.getInstance();
        // the module list hands the sid as a number, the other screens as text
        Object sidExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get(SID_EXTRA);
        sid = sidExtra == null ? null : String.valueOf(sidExtra);
        input = findViewById(R.id.sn_chat_input);
        menuBar = findViewById(R.id.sn_chat_menu_bar);
        findViewById(R.id.sn_chat_send).setOnClickListener(v -> send(input.getText().toString()));
        adapter = new SNChatAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setStackFromEnd(true);
        chat_list.setLayoutManager(layoutManager);
        chat_list.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadPage(true));

        loadServiceInfo();
        loadPage(false);
    }

    @SuppressLint("CheckResult")
    private void loadServiceInfo() {
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        Observable.fromCallable(() -> {
                    ServiceInfo info = serviceBean.getServiceInfo(sid);
                    if (info == null) {
                        throw new IllegalStateException("no service " + sid);
                    }
                    return info;
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    setToolbarTitle(info.getServiceTitle(LocaleHelper.getLocale(getContext()).toString()));
                    serviceInfo = info;
                    adapter.setServiceInfo(info);
                    if (getIntent().getBooleanExtra(NEED_WELCOME_EXTRA, false)) {
                        getIntent().removeExtra(NEED_WELCOME_EXTRA);
                        serviceBean.welcome(sid, ServiceBean.TYPE_WELCOME, info, null);
                    }
                    loadMenu();
                }, MLog::e);
    }

    /**
     * Shows the stored menu of this service, renewed first from the service's details when the server answers.
     */
    @SuppressLint("CheckResult")
    private void loadMenu() {
        ServiceMenuDao menuDao = new ServiceMenuDao(getApplicationContext());
        Observable.fromCallable(() -> {
                    try {
                        Result<ServiceInfo> result = serviceBean.getSnRestClient().getServiceById(sid).blockingFirst();
                        if (result.isSuccess() && result.getData() != null && result.getData().getMenu() != null) {
                            menuDao.saveMenu(sid, result.getData().getMenu());
                        }
                    } catch (Exception e) {
                        MLog.e(e);
                    }
                    List<ServiceMenuInfo> menu = menuDao.getMenu(sid);
                    return menu == null ? new ArrayList<ServiceMenuInfo>() : menu;
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMenu, MLog::e);
    }

    private void showMenu(List<ServiceMenuInfo> menu) {
        menuBar.removeAllViews();
        for (ServiceMenuInfo item : menu) {
            TextView entry = (TextView) getLayoutInflater().inflate(R.layout.sn_chat_menu_entry, menuBar, false);
            entry.setText(item.getName());
            entry.setOnClickListener(v -> onMenuClick(v, item));
            menuBar.addView(entry);
        }
        menuBar.setVisibility(menu.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onMenuClick(View anchor, ServiceMenuInfo item) {
        List<ServiceMenuInfo> subMenus = item.getSubMenus();
        if (subMenus != null && !subMenus.isEmpty()) {
            PopupMenu popupMenu = new PopupMenu(this, anchor);
            for (int i = 0; i < subMenus.size(); i++) {
                popupMenu.getMenu().add(0, i, i, subMenus.get(i).getName());
            }
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                onMenuClick(anchor, subMenus.get(menuItem.getItemId()));
                return true;
            });
            popupMenu.show();
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            serviceBean.handleJumpUrl(serviceInfo, item.getName(), item.getUrl(), 0, 0, null, null, item.getName(), false, null);
        } else {
            send(item.getName());
        }
    }

    /**
     * Stores the text as this user's push to the service and shows it, then asks the service for its reply.
     */
    @SuppressLint("CheckResult")
    private void send(String text) {
        if (TextUtils.isEmpty(sid) || text == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        input.setText("");
        Observable.fromCallable(() -> {
                    ServicePushInfo push = serviceBean.createEmptyPushInfo(sid);
                    if (push.getSubscribe() == null) {
                        throw new IllegalStateException("not subscribed to " + sid);
                    }
                    push.setContent(text.trim());
                    push.setRead(true);
                    serviceBean.savePush(push, push.getSubscribe(), true);
                    return push;
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(push -> {
                    showPush(push);
                    serviceBean.welcome(sid, ServiceBean.TYPE_REPLY, push.getSubscribe(), null);
                }, throwable -> {
                    MLog.e(throwable);
                    ToastUtils.showShort(getContext(), R.string.sn_chat_send_failed);
                });
    }

    private void showPush(ServicePushInfo push) {
        adapter.addPush(push);
        loadedCount++;
        adapter.markPushRead(push);
        chat_list.scrollToPosition(adapter.getItemCount() - 1);
        updateEmpty();
    }

    /**
     * The service's welcome text or reply, stored by ServiceBean.welcome.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(ServiceMessageChangeEvent event) {
        if (event.getPushInfo() == null || event.getServiceInfo() == null
                || !TextUtils.equals(event.getServiceInfo().getSid(), sid)) {
            return;
        }
        showPush(event.getPushInfo());
    }

    /**
     * Reads the next page of stored pushes (newest first from the database), sorts each push's messages by language,
     * puts the page in time order and shows it: the first page replaces the list, older pages go on top.
     */
    @SuppressLint("CheckResult")
    private void loadPage(boolean older) {
        if (TextUtils.isEmpty(sid)) {
            refreshLayout.finishRefresh();
            return;
        }
        final int offset = older ? loadedCount : 0;
        Observable.fromCallable(() -> {
                    List<ServicePushInfo> page = new ServicePushDao(getApplicationContext()).queryPageBySid(sid, offset, pageSize);
                    List<ServicePushInfo> list = page == null ? new ArrayList<>() : new ArrayList<>(page);
                    Collections.reverse(list);
                    for (ServicePushInfo push : list) {
                        ServiceBean.classifyServiceMessageInfo(push);
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    refreshLayout.finishRefresh();
                    loadedCount = offset + list.size();
                    refreshLayout.setEnableRefresh(list.size() >= pageSize);
                    adapter.addMessages(older, list);
                    if (!older && adapter.getItemCount() > 0) {
                        chat_list.scrollToPosition(adapter.getItemCount() - 1);
                    }
                    for (ServicePushInfo push : list) {
                        adapter.markPushRead(push);
                    }
                    updateEmpty();
                }, throwable -> {
                    MLog.e(throwable);
                    refreshLayout.finishRefresh();
                    updateEmpty();
                });
    }

    private void updateEmpty() {
        empty_layout.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(ServiceRecPushEvent event) {
        if (event.pushInfo == null || !TextUtils.equals(event.sid, sid)) {
            return;
        }
        if (event.isUpdate()) {
            adapter.notifyDataSetChanged();
            return;
        }
        showPush(event.pushInfo);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(ServiceReCallPushEvent event) {
        if (event.pushInfo == null || !TextUtils.equals(event.sid, sid)) {
            return;
        }
        List<ServicePushInfo> data = new ArrayList<>(adapter.getData());
        for (int i = 0; i < data.size(); i++) {
            ServicePushInfo temp = data.get(i);
            if (temp != null && temp.getPushId() != null && temp.getPushId().equals(event.pushInfo.getPushId())) {
                if (event.pushInfo.isShowRecall()) {
                    temp.setRecall(true);
                    temp.setShowRecall(true);
                } else {
                    data.remove(i);
                    loadedCount = Math.max(0, loadedCount - 1);
                }
                break;
            }
        }
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        updateEmpty();
    }
}
