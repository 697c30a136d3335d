/*
 * Central singleton for the service-account module. It stores pushes and their per-language
 * messages in the local database through the DAOs, keeps the subscription list in step with the
 * server through lazily built REST clients, and routes taps on message content to the right
 * screen. Incoming pushes go through the savePush family, which writes the push row, then each
 * language list's messages linked to it, then announces the change on EventBus. Subscription add
 * and delete call the server first and touch the local table and notify listeners only on success.
 * Because the constructor registers on the default EventBus, the @Subscribe handlers react to
 * language refreshes, disabled services, received pushes and open-content or open-mail requests.
 */
package com.branoro.serviceno.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.drarezo.base.BaseApplication;
import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.error.McHttpException;
import com.drarezo.http.interceptor.McLanguageInterceptor;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.interceptor.MucRestInterceptor;
import com.drarezo.util.LocaleHelper;
import com.drarezo.util.MMKVExtension;
import com.drarezo.util.ToastUtils;
import com.drarezo.util.URLParser;
import com.branoro.fragment.McDialogFragment;
import com.branoro.commonui.type.From;
import com.branoro.commonui.type.UserAgentType;
import com.branoro.commonui.util.WebHelper;
import com.branoro.map.sdk.bean.PluginBean;
import com.branoro.map.sdk.event.MdEvent;
import com.branoro.map.sdk.util.pinyin.PinyinFormat;
import com.branoro.map.sdk.util.pinyin.PinyinHelper;
import com.branoro.mika.rest.MikaClient;
import com.branoro.mailnotify.info.MailNotifyInfo;
import com.branoro.serviceno.R;
import com.branoro.serviceno.SNCallback;
import com.branoro.serviceno.SNRollBackDataCallBack;
import com.branoro.serviceno.adapter.helper.ToDoViewHolder;
import com.branoro.serviceno.dao.ServiceDao;
import com.branoro.serviceno.dao.ServiceMessageDao;
import com.branoro.serviceno.dao.ServicePushDao;
import com.branoro.serviceno.event.ClearMsgEvent;
import com.branoro.serviceno.event.ServiceDisableEvent;
import com.branoro.serviceno.event.ServiceMessageChangeEvent;
import com.branoro.serviceno.event.ServiceOpenContentEvent;
import com.branoro.serviceno.event.ServiceOpenMailEvent;
import com.branoro.serviceno.event.ServiceRecModeChangeRequestEvent;
import com.branoro.serviceno.event.ServiceRecPushEvent;
import com.branoro.serviceno.event.ServiceSavePushEvent;
import com.branoro.serviceno.event.ServiceSubscribeChangeEvent;
import com.branoro.serviceno.event.SubscribeRefreshFailEvent;
import com.branoro.serviceno.info.ServiceInfo;
import com.branoro.serviceno.info.ServiceMessageInfo;
import com.branoro.serviceno.info.ServicePushInfo;
import com.branoro.serviceno.info.ServiceWelcomeInfo;
import com.branoro.serviceno.rest.RollBackService;
import com.branoro.serviceno.rest.SNRestObserver;
import com.branoro.serviceno.rest.ServiceRestClient;
import com.branoro.serviceno.rest.ServiceSearchResult;
import com.branoro.serviceno.rest.interceptor.SNExtInterceptors;
import com.tencent.wcdb.database.SQLiteConstraintException;
import com.tencent.wcdb.database.SQLiteDatabase;

import com.drarezo.http.rx.ResultTransformer;
import app.theme.ActivityHolder;
import app.theme.LifecycleProvider;
import lib.base.http.client.HttpClientBuilder;
import lib.serviceno.core.ServiceConfig;
import app.notice.NoticeRecord;
import app.notice.ToastHelper;
import serviceno.storage.ServiceNoDatabaseHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one shared instance for the process. Its constructor subscribes it to EventBus, so it
 * should be obtained through getInstance rather than constructed again; each construction adds
 * another registered subscriber.
 */
public class ServiceBean {

    /**
     * Created lazily by getInstance and kept for the rest of the process.
     */
    public static ServiceBean instance;

    /**
     * Double-checked creation. The outer check skips the lock once the instance exists. The inner
     * check, made under the class lock, stops two threads that both saw null from each building an
     * instance and each registering it on EventBus.
     */
    public static ServiceBean getInstance() {
        if (instance == null) {
            synchronized (ServiceBean.class) {
                if (instance == null) {
                    instance = new ServiceBean();
                }
            }
        }
        return instance;
    }

    /**
     * Set by getServiceNoName after it falls back to loadService because the database is empty, so
     * that fallback request is issued at most once per instance.
     */
    public boolean loadRequested = false;
    /**
     * Built on first use by getSnRestClient and then reused; every call in this class that goes
     * through getSnRestClient shares it.
     */
    public ServiceRestClient restClient;
    /**
     * Built on first use by getMikaClient and then reused.
     */
    public MikaClient mikaClient;
    public static final int TYPE_WELCOME = 1;
    public static final int TYPE_REPLY = 2;
    /**
     * Widget identifiers that onEvent(ServiceOpenContentEvent) compares against a message's widget
     * identifier, to open the native schedule or conference screen instead of the generic web
     * container.
     */
    public static final String MODULE_NATIVE_SCHEDULE = "com.branoro.mission.schedule";
    public static final String MODULE_CONFERENCE = "com.branoro.mission.videoConference";
    /**
     * Receives the ServiceInfo after each successful addSubscribe or delSubscribe. postValue is
     * used because those callbacks are not required to run on the main thread.
     */
    public final MutableLiveData<ServiceInfo> subscriptChangeLiveData = new MutableLiveData<>();

    /**
     * Appends appKey and the current locale as query parameters to every request of both REST
     * clients. The locale is read on each request, so a language change is seen without rebuilding
     * a client. Example: a request to .../service?id=5 goes out as
     * .../service?id=5&appKey=<appKey>&locale=<locale.toString()>. The appKey field is declared
     * further down, but the interceptor reads it only when a request runs, by which time the
     * constructor has set it.
     */
    public final Interceptor queryParamInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Locale locale = LocaleHelper.getLocale(BaseApplication.getInstance());
            HttpUrl httpUrl = originalRequest.url().newBuilder()
                    .addQueryParameter("appKey", appKey)
                    .addQueryParameter("locale", locale.toString())
                    .build();

            Request request = originalRequest.newBuilder()
                    .url(httpUrl)
                    .build();
            return chain.proceed(request);
        }
    };

    /**
     * handleJumpUrl leaves out the sid when the final URL contains this text.
     */
    public static final String MC_WIDGET_IDENTIFIER_PARAM = "mc_widget_identifier=";
    /**
     * These three values are read once from ServiceConfig when the instance is constructed, so
     * later config changes do not reach them. getMikaClient, by contrast, reads the base URL from
     * ServiceConfig when it builds its client.
     */
    public final String appKey = ServiceConfig.getAppKey();
    public final String baseUrl = ServiceConfig.getBaseUrl();
    public final String serviceUrl = ServiceConfig.getContentUrl();

    public ServiceBean() {
        EventBus.getDefault().register(this);
    }

    /**
     * 将消息按照语言类型分类
     */
    public static void classifyServiceMessageInfo(ServicePushInfo servicePushInfo) {
        //分类消息集合
        List<ServiceMessageInfo> tmp = new ArrayList<>(servicePushInfo.getMsgCollection());
        // Iterates over a copy of msgCollection, so iterator.remove shrinks only the copy and
        // leaves the push's own collection intact. Each message with languageType 1, 2 or 3 is
        // appended to msgList, enMsgList or jpMsgList, and a missing list is created first.
        // Messages with any other type are left in the copy and dropped. Example: the types [1, 2,
        // 1, 5] give msgList two entries and enMsgList one, and the type-5 message is skipped.
        // Because the method appends, calling it twice on the same push duplicates entries.
        Iterator<ServiceMessageInfo> iterator = tmp.iterator();
        while (iterator.hasNext()) {
            ServiceMessageInfo info = iterator.next();
            if (info.getLanguageType() == 1) {
                List<ServiceMessageInfo> cnList = servicePushInfo.getMsgList();
                if (cnList == null) {
                    cnList = new ArrayList<>();
                    servicePushInfo.setMsgList(cnList);
                }
                cnList.add(info);
                iterator.remove();
            } else if (info.getLanguageType() == 2) {
                List<ServiceMessageInfo> enList = servicePushInfo.getEnMsgList();
                if (enList == null) {
                    enList = new ArrayList<>();
                    servicePushInfo.setEnMsgList(enList);
                }
                enList.add(info);
                iterator.remove();
            } else if (info.getLanguageType() == 3) {
                List<ServiceMessageInfo> jpList = servicePushInfo.getJpMsgList();
                if (jpList == null) {
                    jpList = new ArrayList<>();
                    servicePushInfo.setJpMsgList(jpList);
                }
                jpList.add(info);
                iterator.remove();
            }
        }
    }

    /**
     * Opens a schedule screen chosen by the message's JSON extras. calendarType 0 and 1 open the
     * edit screens with userId and calendarId, and 2 opens the schedule list with the user passed
     * under the key "uid". extras must hold calendarType and userId, plus calendarId for types 0
     * and 1, because Gson's get returns null for a missing key and the following getAs call would
     * then throw. Activities are named by class-name strings, so this module needs no compile-time
     * reference to them.
     */
    private void jumpToSchedule(ServiceMessageInfo item) {
        String extras = item.getExtras();
        JsonObject jsonObject = new Gson().fromJson(extras, JsonObject.class);
        int calendarType = jsonObject.get("calendarType").getAsInt();
        String uId = jsonObject.get("userId").getAsString();
        Intent intent = new Intent();
        String name = null;
        //日程
        if (calendarType == 0) {
            int calendarId = jsonObject.get("calendarId").getAsInt();
            intent.putExtra("userId", uId);
            intent.putExtra("calendarId", calendarId);
            name = "com.branoro.schedule.activity.ScheduleEditInfoActivity";
        } else if (calendarType == 1) { //会议
            int calendarId = jsonObject.get("calendarId").getAsInt();
            intent.putExtra("userId", uId);
            intent.putExtra("calendarId", calendarId);
            name = "com.branoro.schedule.activity.MeetingEditInfoActivity";
        } else if (calendarType == 2) { //日程列表
            intent.putExtra("uid", uId);
            name = "com.branoro.schedule.activity.ScheduleActivity";
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an Activity.
        intent.setComponent(new ComponentName(BaseApplication.getInstance(), name));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * Releases the shared database helper; later DAO use goes back through
     * ServiceNoDatabaseHelper.getInstance.
     */
    public static void doLogout() {
        ServiceNoDatabaseHelper.releaseInstance();
    }


    /**
     * Empties the message, push and menu tables with raw SQL and leaves the subscription table
     * untouched. An error in any statement is only printed, and the statements after it are
     * skipped.
     */
    public void clearData() {
        try {
            SQLiteDatabase db = ServiceNoDatabaseHelper.getInstance(BaseApplication.getInstance()).getWritableDatabase();
            db.execSQL("DELETE FROM ServiceMessageTable;");
            db.execSQL("DELETE FROM ServicePushInfo;");
            db.execSQL("DELETE FROM ServiceMenuTable;");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every stored push of the service's sid. The two change events are posted only if the
     * delete did not throw, so listeners are told about a completed removal.
     */
    public void clearMessage(ServiceInfo info) {
        if (info == null) {
            return;
        }

        try {
            ServicePushDao pushDao = new ServicePushDao(BaseApplication.getInstance());
            pushDao.deleteBySid(info.getSid());
            EventBus.getDefault().post(new ServiceMessageChangeEvent());
            EventBus.getDefault().post(new ClearMsgEvent(info.getSid()));
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 设置待办详情按钮文字，openType 为 1 时仅支持在 PC 端查看
     */
    public static void setTodoDetailBtnText(ToDoViewHolder holder, ServiceMessageInfo info, ServicePushInfo push) {
        // openType 1 labels the detail button as viewable only on PC, and every other openType
        // gets the read-all label.
        TextView view = holder.itemView.findViewById(R.id.btn_detail);
        if (info.getOpenType() == 1) {
            view.setText(R.string.sn_only_pc);
        } else {
            view.setText(R.string.service_read_all);
        }
    }


    /**
     * 更新推送的已读状态
     *
     * @return 更新的行数
     */
    @NotNull
    public static int updateReadState(@NotNull ServicePushInfo info, boolean isRead) {
        // Updates the isRead column of the rows matching the push's pid and returns the number of
        // rows changed. A null pid, or a SQLException, returns 0 and leaves the in-memory flag
        // alone. When no row matches the pid the method also returns 0, but info.setRead is still
        // applied because the update itself did not throw.
        int result = 0;
        if (info.getPid() != null) {
            try {
                ServicePushDao pushDao = new ServicePushDao(BaseApplication.getInstance());
                UpdateBuilder<ServicePushInfo, Integer> builder = pushDao.getDao().updateBuilder();
                builder.updateColumnValue("isRead", isRead);
                builder.where().eq("pid", info.getPid());
                result = builder.update();
                MLog.i("updatePushReadState result = " + result);
                info.setRead(isRead);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds an unsaved text push with empty content, marked as sent, for the active service with
     * this sid. When no active service exists the subscribe field is null. Lookup errors propagate
     * as SQLException.
     */
    public ServicePushInfo createEmptyPushInfo(String sid) throws SQLException {
        ServiceInfo serviceInfo = new ServiceDao(BaseApplication.getInstance()).findActiveBySid(sid);
        ServicePushInfo push = new ServicePushInfo();
        push.setSubscribe(serviceInfo);
        push.setContent("");
        push.setPushType("text");
        push.setSend(true);
        return push;
    }

    /**
     * Returns the shared static map itself, so callers that change it change the cache used by
     * getServiceNoName and loadService.
     */
    public static HashMap getServiceTitles() {
        return serviceTitles;
    }

    /**
     * Static cache from sid to service title. It is filled by getServiceNoName from the database
     * and by loadService from the server, and it is cleared at the start of each loadService.
     */
    public static final HashMap<String, String> serviceTitles = new HashMap<>();

    /**
     * Looks up the title stored under String.valueOf(is) and otherwise returns name. When the
     * cache is empty, the database load runs asynchronously and this call still answers from the
     * empty cache. Example: on the first call getServiceNoName(12, "Foo") returns "Foo" while the
     * io thread fills the map; a later call returns the stored title for "12". If the database has
     * no services, the list is fetched from the server once, guarded by loadRequested.
     */
    public String getServiceNoName(int is, String name) {
        if (serviceTitles.size() == 0) {
            Flowable.fromCallable(() -> {
                        ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
                        return dao.getDao().queryForAll();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(serviceInfos -> {
                        if (serviceInfos != null && serviceInfos.size() > 0) {
                            for (ServiceInfo info : serviceInfos) {
                                if (info != null && !TextUtils.isEmpty(info.getSid())) {
                                    serviceTitles.put(info.getSid(), info.getTitle());
                                }
                            }
                            // Listeners are told to refresh so that names already shown with the
                            // fallback value can be redrawn with the stored titles.
                            EventBus.getDefault().post(new ServiceSubscribeChangeEvent(ServiceSubscribeChangeEvent.Action.REFRESH));
                        } else {
                            if (!loadRequested) {
                                loadService();
                                loadRequested = true;
                            }
                        }
                    }, MLog::e);
        }
        // A missing or empty cached title falls back to the caller's name.
        return TextUtils.isEmpty(serviceTitles.get(String.valueOf(is))) ? name : serviceTitles.get(String.valueOf(is));
    }

    /**
     * Returns null both when no active service has this sid and when the lookup throws.
     */
    public ServiceInfo getServiceNo(String sid) {
        try {
            ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
            return dao.findActiveBySid(sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the id column is selected, so every other field of the returned objects is unset. An
     * error returns null, which callers can tell apart from an empty list.
     */
    public List<ServiceInfo> getAllServiceNoIds() {
        try {
            ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
            return dao.getDao().queryBuilder().selectColumns("id").query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新会话中的推送，已存在的同一推送先删除再保存
     *
     * @param pushInfo 新的推送数据
     * @param sid      服务号id
     */
    public void updatePushFromSession(ServicePushInfo pushInfo, String sid) {
        // The push is linked to a ServiceInfo that carries only the sid, so the stored link
        // depends on the sid alone and no lookup of the full service is made.
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setSid(sid);

        try {
            pushInfo.setSubscribe(serviceInfo);
            pushInfo.setSend(false);

            String pushId = pushInfo.getPushId();
            ServicePushInfo pushDB = new ServicePushDao(BaseApplication.getInstance()).findByPushId(pushId);
            // An existing row with the same pushId is removed before the new one is created, so a
            // re-sent push replaces the old row instead of adding a second one.
            if (pushDB != null) {
                // A re-sent card_v2 push keeps the time stored for its first arrival rather than
                // the time of the update.
                if ("card_v2".equals(pushInfo.getPushType())) {
                    // 对于 card 消息,不用更新时间了
                    pushInfo.setPushTime(pushDB.getPushTime());
                }
                new ServicePushDao(BaseApplication.getInstance()).deleteByPushId(pushInfo.getPushId());
            }

            new ServicePushDao(BaseApplication.getInstance()).getDao().create(pushInfo);

            List<ServiceMessageInfo> msgList = pushInfo.getMsgList();
            List<ServiceMessageInfo> enMsgList = pushInfo.getEnMsgList();
            List<ServiceMessageInfo> jpMsgList = pushInfo.getJpMsgList();

            // The language lists are detached from the push while its messages are written and
            // reattached afterwards as new ArrayList copies, so the push each message points to
            // carries no message lists during those writes.
            pushInfo.setMsgList(null);
            pushInfo.setJpMsgList(null);
            pushInfo.setEnMsgList(null);

            //中文消息
            if (msgList != null) {
                for (int i = 0; i < msgList.size(); i++) {
                    ServiceMessageInfo msgInfo = msgList.get(i);
                    msgInfo.setServicePush(pushInfo);
                    // The language type is forced from the list the message came from, overwriting
                    // whatever value it arrived with.
                    msgInfo.setLanguageType(1);
                    //替换已经存在的消息
                    new ServiceMessageDao(BaseApplication.getInstance())
                            .deleteByMsgIdAndLanguage(msgInfo.getMsgId(), 1);
                    new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                }

                //恢复内存中的MsgList
                pushInfo.setMsgList(new ArrayList<>(msgList));
            }

            //英文消息
            if (enMsgList != null) {
                for (int i = 0; i < enMsgList.size(); i++) {
                    ServiceMessageInfo msgInfo = enMsgList.get(i);
                    msgInfo.setServicePush(pushInfo);
                    msgInfo.setLanguageType(2);
                    //替换已经存在的消息
                    new ServiceMessageDao(BaseApplication.getInstance())
                            .deleteByMsgIdAndLanguage(msgInfo.getMsgId(), 2);
                    new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                }

                //恢复内存中的EnMsgList
                pushInfo.setEnMsgList(new ArrayList<>(enMsgList));
            }

            // 日文消息
            if (jpMsgList != null) {
                for (int i = 0; i < jpMsgList.size(); i++) {
                    ServiceMessageInfo msgInfo = jpMsgList.get(i);
                    msgInfo.setServicePush(pushInfo);
                    msgInfo.setLanguageType(3);
                    //替换已经存在的消息
                    new ServiceMessageDao(BaseApplication.getInstance())
                            .deleteByMsgIdAndLanguage(msgInfo.getMsgId(), 3);
                    new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                }

                //恢复内存中的JpMsgList
                pushInfo.setJpMsgList(new ArrayList<>(jpMsgList));
            }

        } catch (Exception e) {
            // Any exception ends the remaining writes, and nothing here wraps them in a
            // transaction, so rows written before the failure stay. Constraint violations are
            // logged with the pushId and sid, and other errors are logged as they are.
            if (e instanceof SQLiteConstraintException) {
                MLog.e("SQLiteConstraintException pushId:%s,sid:%s", pushInfo.getPushId(), sid);
            } else {
                MLog.e(e);
            }
        }
    }

    /**
     * Saves a single push as received from the service rather than sent by the user (isSelfPush
     * false).
     */
    public void savePush(ServicePushInfo pushInfo, ServiceInfo serviceInfo) {
        savePush(pushInfo, serviceInfo, false);
    }

    /**
     * 会话中保存推送
     *
     * @param pushInfo 推送数据
     * @param sid      服务号id
     */
    public void savePushFromSession(@NonNull ServicePushInfo pushInfo, String sid) {
        // Unlike updatePushFromSession, this does no lookup and removes no existing row first.
        // Storing a pushId that is already present therefore depends on the table's constraints,
        // and a SQLiteConstraintException from it is logged with the pushId and sid.
        ServiceInfo serviceInfo = new ServiceInfo();
        serviceInfo.setSid(sid);

        try {
            pushInfo.setSubscribe(serviceInfo);
            pushInfo.setSend(false);

            new ServicePushDao(BaseApplication.getInstance()).getDao().create(pushInfo);

            List<ServiceMessageInfo> msgList = pushInfo.getMsgList();
            List<ServiceMessageInfo> enMsgList = pushInfo.getEnMsgList();
            List<ServiceMessageInfo> jpMsgList = pushInfo.getJpMsgList();
            // The push is stored before the lists are detached; messages are written afterwards
            // with language types 1, 2 and 3 taken from msgList, enMsgList and jpMsgList, then the
            // lists are restored as copies.
            pushInfo.setMsgList(null);
            pushInfo.setJpMsgList(null);
            pushInfo.setEnMsgList(null);

            //中文消息
            if (msgList != null) {
                for (int i = 0; i < msgList.size(); i++) {
                    ServiceMessageInfo msgInfo = msgList.get(i);
                    msgInfo.setServicePush(pushInfo);
                    msgInfo.setLanguageType(1);
                    new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                }

                //恢复内存中的MsgList
                pushInfo.setMsgList(new ArrayList<>(msgList));
            }

            //英文消息
            if (enMsgList != null) {
                for (int i = 0; i < enMsgList.size(); i++) {
                    ServiceMessageInfo msgInfo = enMsgList.get(i);
                    msgInfo.setServicePush(pushInfo);
                    msgInfo.setLanguageType(2);
                    new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                }

                //恢复内存中的EnMsgList
                pushInfo.setEnMsgList(new ArrayList<>(enMsgList));
            }

            // 日文消息
            if (jpMsgList != null) {
                for (int i = 0; i < jpMsgList.size(); i++) {
                    ServiceMessageInfo msgInfo = jpMsgList.get(i);
                    msgInfo.setServicePush(pushInfo);
                    msgInfo.setLanguageType(3);
                    new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                }

                //恢复内存中的JpMsgList
                pushInfo.setJpMsgList(new ArrayList<>(jpMsgList));
            }

        } catch (Exception e) {
            if (e instanceof SQLiteConstraintException) {
                MLog.e("SQLiteConstraintException pushId:%s,sid:%s", pushInfo.getPushId(), sid);
            } else {
                MLog.e(e);
            }
        }
    }

    /**
     * 保存推送
     *
     * @param push 推送类
     * @param info 服务类
     */
    public void savePush(final ServicePushInfo push, @NonNull final ServiceInfo info, boolean isSelfPush) {
        // Wraps the single push in a one-element list so that all saving goes through the list
        // overload.
        savePush(Collections.singletonList(push), info, isSelfPush);
    }

    /**
     * 保存推送
     *
     * @param push 推送类
     * @param info 服务类
     */
    public void savePush(final List<ServicePushInfo> push, ServiceInfo info) {
        // List overload for pushes received from the service, with isSelfPush false.
        savePush(push, info, false);
    }

    /**
     * Stores each push whose pushId is not yet in the database, along with its messages, and skips
     * those already stored. One EventBus event is posted only if at least one push was newly
     * written, and it carries push.get(0), the list's first element, whether or not that element
     * was the one saved. Example: for [A already stored, B new], only B is written and the event
     * carries A.
     */
    public void savePush(final List<ServicePushInfo> push, ServiceInfo info, boolean isSelfPush) {
        try {
            if (push == null || push.isEmpty()) {
                return;
            }

            boolean saved = false;
            for (ServicePushInfo servicePushInfo : push) {
                servicePushInfo.setSubscribe(info);
                // isSelfPush becomes the send flag of every push in the list, including the ones
                // then skipped as already stored.
                servicePushInfo.setSend(isSelfPush);
                ServicePushInfo pushInfo = new ServicePushDao(BaseApplication.getInstance()).findByPushId(servicePushInfo.getPushId());
                if (pushInfo != null) { // 已保存过的推送不再保存
                    continue;
                }

                new ServicePushDao(BaseApplication.getInstance()).getDao().create(servicePushInfo);
                saved = true;

                List<ServiceMessageInfo> msgList = servicePushInfo.getMsgList();
                List<ServiceMessageInfo> enMsgList = servicePushInfo.getEnMsgList();
                List<ServiceMessageInfo> jpMsgList = servicePushInfo.getJpMsgList();
                // As in the session methods, the lists are detached while the messages are created
                // and reattached as copies, so callers still see the messages on the push
                // afterwards.
                servicePushInfo.setMsgList(null);
                servicePushInfo.setJpMsgList(null);
                servicePushInfo.setEnMsgList(null);

                //中文消息
                if (msgList != null) {
                    for (int i = 0; i < msgList.size(); i++) {
                        ServiceMessageInfo msgInfo = msgList.get(i);
                        msgInfo.setServicePush(servicePushInfo);
                        msgInfo.setLanguageType(1);
                        new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                    }

                    //恢复内存中的MsgList
                    servicePushInfo.setMsgList(new ArrayList<>(msgList));
                }

                //英文消息
                if (enMsgList != null) {
                    for (int i = 0; i < enMsgList.size(); i++) {
                        ServiceMessageInfo msgInfo = enMsgList.get(i);
                        msgInfo.setServicePush(servicePushInfo);
                        msgInfo.setLanguageType(2);
                        new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                    }

                    //恢复内存中的EnMsgList
                    servicePushInfo.setEnMsgList(new ArrayList<>(enMsgList));
                }
                // 日文消息
                if (jpMsgList != null) {
                    for (int i = 0; i < jpMsgList.size(); i++) {
                        ServiceMessageInfo msgInfo = jpMsgList.get(i);
                        msgInfo.setServicePush(servicePushInfo);
                        msgInfo.setLanguageType(3);
                        new ServiceMessageDao(BaseApplication.getInstance()).getDao().create(msgInfo);
                    }

                    //恢复内存中的JpMsgList
                    servicePushInfo.setJpMsgList(new ArrayList<>(jpMsgList));
                }
            }
            //通过EventBus 把push告诉业务层
            if (saved) {
                EventBus.getDefault().post(new ServiceSavePushEvent(push.get(0), info, info.getSid(), info.getTitle(), info.getIcon()));
            }
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    /**
     * 保存接收到的通知或者发出的消息
     */
    @Nullable
    public ServicePushInfo saveText(String sid, boolean send, @Nullable String content) {
        // A text push is built and saved only when an active service exists for the sid;
        // otherwise, or on a lookup error, the result is null. savePush logs and swallows its own
        // failures, so a non-null result does not prove the row was written.
        try {
            ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
            ServiceInfo info = dao.findActiveBySid(sid);

            if (info != null) {
                ServicePushInfo push = new ServicePushInfo();
                push.setSubscribe(info);
                push.setContent(content);
                push.setPushType("text");
                push.setSend(send);
                savePush(push, info, send);
                return push;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Lookup errors are not caught here and reach the caller as SQLException.
     */
    public ServicePushInfo queryLatestPushInfo(String sid) throws SQLException {
        return new ServicePushDao(BaseApplication.getInstance()).findLatestBySid(sid);
    }

    /**
     * Fetches one service from the server. On failure the callback gets a null service and a new
     * Result with code -100 and the error's message, and showToast decides whether the observer
     * shows its own toast. No observeOn is applied here, so this method does not move the callback
     * onto the main thread.
     */
    public void fetchSubscribe(final String sid, final GetServiceInfoCallBack callBack, final boolean showToast) {
        getSnRestClient().getServiceById(sid)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .subscribe(new SNRestObserver<Result<ServiceInfo>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        Result result = new Result();
                        result.setCode(-100);
                        result.setMsg(e.getMessage());
                        callBack.callBack(null, result);
                    }

                    @Override
                    public boolean showToast(Throwable e) {
                        return showToast;
                    }

                    @Override
                    public void onSuccess(Result<ServiceInfo> t) throws Exception {
                        ServiceInfo serviceInfo = null;
                        if (t.getData() != null) {
                            serviceInfo = t.getData();
                            // letter is the title converted to pinyin without tones, joined with
                            // no separator and upper-cased, so a title whose pinyin is "fu wu"
                            // becomes "FUWU".
                            serviceInfo.setLetter(PinyinHelper.convertToPinyinString(serviceInfo.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                            //更新本地数据库
                            try {
                                ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
                                // Uses update rather than create, so an existing row is refreshed
                                // but a service with no local row is not inserted. A failed update
                                // is printed, and the callback still receives the fetched data.
                                dao.getDao().update(serviceInfo);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        if (callBack != null) {
                            callBack.callBack(serviceInfo, t);
                        }
                    }
                });
    }

    @Nullable
    @WorkerThread
    public ServiceInfo getServiceInfo(@NotNull String sid) {
        // The local lookup wraps its row, which may be null, in a Result so that both sources emit
        // the same type. concat subscribes to the network source only after the local one
        // completes, and firstElement stops at the first match, so no request is made when an
        // active local row exists.
        Observable<Result<ServiceInfo>> cached = Observable.fromCallable(() -> {
            ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
            ServiceInfo info = dao.findActiveBySid(sid);
            Result<ServiceInfo> result = new Result<>();
            result.setData(info);
            return result;
        });

        Observable<Result<ServiceInfo>> network = getSnRestClient().getServiceById(sid).compose(new ResultTransformer<>());

        // Blocks the calling thread until a value arrives, so this must not be called on the main
        // thread. The local lookup is concatenated ahead of the network call, and only the first
        // result that carries data is used; null is returned when neither has data.
        return Observable.concat(cached, network).filter(r -> r.getData() != null).firstElement().map(new Function<Result<ServiceInfo>, ServiceInfo>() {
            @Override
            public ServiceInfo apply(Result<ServiceInfo> serviceInfoResult) throws Exception {

                return serviceInfoResult.getData();
            }
        }).blockingGet();
    }

    /**
     * Database-only counterpart of getServiceInfo; errors are logged and give null, as does a sid
     * with no active row.
     */
    public ServiceInfo fetchSubscribeLocal(final String sid) {
        ServiceInfo serviceInfo = null;
        try {
            ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
            serviceInfo = dao.findActiveBySid(sid);
        } catch (Exception e) {
            MLog.e(e);
        }
        return serviceInfo;
    }


    public void addSubscribe(@NonNull final LifecycleProvider lifecycleProvider, @NonNull final ServiceInfo serviceInfo) {
        // Subscribes with no extra action to run on success.
        addSubscribe(lifecycleProvider, serviceInfo, null);
    }

    /**
     * Asks the server to subscribe first. Callbacks are tied to the lifecycle provider and
     * delivered on the main thread, so nothing runs after the provider's lifecycle ends. On
     * success the passed object is changed in place (letter, current uid, subscribed flag) before
     * it is stored, and a storage error is only logged, so the toast, the runnable, the ADD event
     * and the LiveData update still follow in that order.
     */
    public void addSubscribe(@NonNull final LifecycleProvider lifecycleProvider, @NonNull final ServiceInfo serviceInfo, @Nullable Runnable runnable) {
        getSnRestClient().addSubcription(serviceInfo.getSid())
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(lifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result>() {
                    @Override
                    public void onFailed(@NonNull Throwable e) {
                        MLog.e("addSubscription:" + e.getMessage());
                        ToastUtils.showShort(BaseApplication.getInstance(), R.string.service_add_failed);
                    }

                    @Override
                    public void onSuccess(@NonNull Result result) throws Exception {
                        serviceInfo.setLetter(PinyinHelper.convertToPinyinString(serviceInfo.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                        serviceInfo.setUid(ServiceConfig.getUid());
                        serviceInfo.setHasSubed(true);

                        try {
                            new ServiceDao(BaseApplication.getInstance()).saveIfAbsent(serviceInfo);
                        } catch (Exception ex) {
                            MLog.e(ex);
                        }

                        ToastUtils.showShort(BaseApplication.getInstance(), R.string.service_add_success);
                        ServiceSubscribeChangeEvent event = new ServiceSubscribeChangeEvent(ServiceSubscribeChangeEvent.Action.ADD);
                        event.setServiceId(serviceInfo.getSid());
                        if (runnable != null) {
                            runnable.run();
                        }
                        EventBus.getDefault().post(event);
                        subscriptChangeLiveData.postValue(serviceInfo);
                    }
                });
    }

    /**
     * Receives the fetched service, or null, together with the server's Result or a synthetic
     * failure Result.
     */
    public interface GetServiceInfoCallBack {
        void callBack(ServiceInfo serviceInfo, Result result);
    }

    /**
     * Asks the server to unsubscribe first, with callbacks tied to the lifecycle and delivered on
     * the main thread. A null service does nothing.
     */
    public void delSubscribe(LifecycleProvider lifecycleProvider, final ServiceInfo serviceInfo) {
        if (serviceInfo == null) {
            return;
        }
        getSnRestClient().delSubcription(serviceInfo.getSid())
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .compose(lifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SNRestObserver<Result>() {
                    @Override
                    public void onFailed(@NonNull Throwable e) {
                        // Only McHttpException failures are shown, as a dialog with the server's
                        // message over the top activity. Other failures stay silent because
                        // showToast returns false, and nothing is shown when no activity is on
                        // top.
                        Activity topActivity = ActivityHolder.getTopActivity();
                        if (topActivity == null) {
                            return;
                        }
                        if (e instanceof McHttpException) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(topActivity).setMessage(e.getMessage()).setPositiveButton(R.string.sn_i_known, null);
                            Dialog dialog = builder.create();
                            // On a FragmentActivity the dialog is shown through McDialogFragment,
                            // which hosts it in a fragment; other activities show it directly.
                            if (topActivity instanceof FragmentActivity) {
                                McDialogFragment.newInstance(dialog).show(((FragmentActivity) topActivity).getSupportFragmentManager());
                            } else {
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFinal() {
                        super.onFinal();
                    }

                    @Override
                    public boolean showToast(@NonNull Throwable e) {
                        return false;
                    }

                    @Override
                    public void onSuccess(@NonNull Result result) throws Exception {
                        // On success the object is marked unsubscribed, a receive-mode change with
                        // mode 3 is requested, the service's stored pushes are cleared, and the
                        // service row is deleted. A SQLException from the row delete is logged,
                        // and the toast, DELETE event and LiveData update still follow.
                        serviceInfo.setHasSubed(false);
                        try {
                            // 请求修改该服务号的接收模式
                            EventBus.getDefault().post(new ServiceRecModeChangeRequestEvent(serviceInfo.getSid(), 3));
                            // 删除后把消息给删除了
                            clearMessage(serviceInfo);
                            new ServiceDao(BaseApplication.getInstance()).deleteBySid(serviceInfo.getSid());
                        } catch (SQLException e) {
                            MLog.e(e);
                        }
                        ToastUtils.showShort(BaseApplication.getInstance(), R.string.service_delete_success);
                        ServiceSubscribeChangeEvent event = new ServiceSubscribeChangeEvent(ServiceSubscribeChangeEvent.Action.DELETE);
                        event.setServiceId(serviceInfo.getSid());
                        EventBus.getDefault().post(event);
                        subscriptChangeLiveData.postValue(serviceInfo);
                    }
                });
    }

    /**
     * Built once on first call. It gets the query-parameter interceptor and any extension
     * interceptors, but not the language or MucRestInterceptor interceptors that getSnRestClient
     * adds. Its base URL is taken from ServiceConfig as it stands when the client is built and is
     * used without adding a trailing separator.
     */
    public MikaClient getMikaClient() {
        if (mikaClient == null) {
            //这里添加一些响应拦截
            OkHttpClient.Builder okHttpClientBuilder = OkHttpClientFactory.createBuilder();
            okHttpClientBuilder.addInterceptor(queryParamInterceptor);

            // Extension interceptors are copied into the builder only when the client is first
            // built; any registered later do not apply to this cached client.
            if (!SNExtInterceptors.get().isEmpty()) {
                for (Interceptor network : SNExtInterceptors.get()) {
                    okHttpClientBuilder.addInterceptor(network);
                }
            }

            //这里可以序列化时间
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();

            HttpClientBuilder.Builder builder = new HttpClientBuilder.Builder();
            builder.client(okHttpClientBuilder);
            builder.gson(gson);
            builder.baseUrl(ServiceConfig.getBaseUrl());

            mikaClient = builder.create(MikaClient.class);
        }
        return mikaClient;
    }


    /**
     * Built once on first call. OkHttp runs application interceptors in the order they are added
     * (language, query parameters, then extensions) and runs the network interceptor after them,
     * so MucRestInterceptor sees the request as it is finally sent.
     */
    public ServiceRestClient getSnRestClient() {
        if (restClient == null) {

            //这里添加一些响应拦截
            OkHttpClient.Builder okHttpClientBuilder = OkHttpClientFactory.createBuilder();
            okHttpClientBuilder.addInterceptor(new McLanguageInterceptor(BaseApplication.getInstance()));// 中英
            okHttpClientBuilder.addNetworkInterceptor(new MucRestInterceptor());
            okHttpClientBuilder.addInterceptor(queryParamInterceptor);

            if (!SNExtInterceptors.get().isEmpty()) {
                for (Interceptor network : SNExtInterceptors.get()) {
                    okHttpClientBuilder.addInterceptor(network);
                }
            }

            //这里可以序列化时间
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();


            HttpClientBuilder.Builder builder = new HttpClientBuilder.Builder();
            builder.client(okHttpClientBuilder);
            builder.gson(gson);
            // Retrofit requires a base URL ending in a slash, and File.separator is "/" on
            // Android, so a base of ".../api" becomes ".../api/" while one already ending in "/"
            // is kept as is.
            String host = baseUrl.endsWith(File.separator) ? baseUrl : baseUrl + File.separator;
            builder.baseUrl(host);
            restClient = builder.create(ServiceRestClient.class);
        }
        return restClient;
    }

    public Observable<Result<ServiceSearchResult>> getServiceForName(String name, int start, int pageSize) {
        // Returns a cold Observable with no scheduler applied; the caller chooses the threads and
        // subscribes.
        return getSnRestClient().getServiceForName(name, start, pageSize).compose(new ResultTransformer<>());
    }

    /**
     * Marks the stored push with the same pushId as recalled and copies the incoming showRecall
     * flag onto it. A push already marked recalled is left unchanged, so a later recall cannot
     * alter its showRecall. Message rows are not touched, and a missing push or an error changes
     * nothing.
     */
    public void recallOldData(@NonNull ServicePushInfo pushInfo) {
        ServicePushInfo localPush = null;
        try {
            localPush = new ServicePushDao(BaseApplication.getInstance()).findByPushId(pushInfo.getPushId());
            if (localPush != null && !localPush.isRecall()) {
                // 只能撤回一次
                localPush.setRecall(true);
                // 同步是否显示撤回提示
                localPush.setShowRecall(pushInfo.isShowRecall());
                new ServicePushDao(BaseApplication.getInstance()).save(localPush);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅删除老消息，不增加新消息
     */
    public void deleteOldData(@NonNull ServicePushInfo pushInfo) {
        // Deletes the push row by pushId, then each message listed in the passed push's three
        // language lists, by msgId and language 1, 2 or 3. Stored messages that are absent from
        // those lists are not deleted.
        try {
            new ServicePushDao(BaseApplication.getInstance()).deleteByPushId(pushInfo.getPushId());

            List<ServiceMessageInfo> msgList = pushInfo.getMsgList();
            List<ServiceMessageInfo> msgListEN = pushInfo.getEnMsgList();
            List<ServiceMessageInfo> msgListJP = pushInfo.getJpMsgList();

            if (msgList != null && msgList.size() > 0) {
                for (int i = 0; i < msgList.size(); i++) {
                    ServiceMessageInfo item = msgList.get(i);
                    new ServiceMessageDao(BaseApplication.getInstance())
                            .deleteByMsgIdAndLanguage(item.getMsgId(), 1);
                }
            }

            if (msgListEN != null && msgListEN.size() > 0) {
                for (int i = 0; i < msgListEN.size(); i++) {
                    ServiceMessageInfo item = msgListEN.get(i);
                    new ServiceMessageDao(BaseApplication.getInstance())
                            .deleteByMsgIdAndLanguage(item.getMsgId(), 2);
                }
            }

            // 日文多语言
            if (msgListJP != null && msgListJP.size() > 0) {
                for (int i = 0; i < msgListJP.size(); i++) {
                    ServiceMessageInfo item = msgListJP.get(i);
                    new ServiceMessageDao(BaseApplication.getInstance())
                            .deleteByMsgIdAndLanguage(item.getMsgId(), 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the whole local subscription table with the server's list. The delete, the
     * title-cache rebuild and the inserts run in one database transaction, so a failed insert
     * rolls the table back; the in-memory title map is outside that rollback. A REFRESH event
     * follows the commit, and a failed request posts SubscribeRefreshFailEvent instead.
     */
    public void loadService() {
        getSnRestClient().getSubService()
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .subscribe(new SNRestObserver<Result<List<ServiceInfo>>>() {
                    @Override
                    public void onFailed(Throwable e) {
                        MLog.e(e);
                        EventBus.getDefault().post(new SubscribeRefreshFailEvent());
                    }

                    @Override
                    public void onSuccess(Result<List<ServiceInfo>> t) throws Exception {
                        ServiceDao dao = new ServiceDao(BaseApplication.getInstance());
                        TransactionManager.callInTransaction(dao.getDao().getConnectionSource(), () -> {
                            dao.getDao().deleteBuilder().delete();
                            getServiceTitles().clear();
                            List<ServiceInfo> services = t.getData();
                            // Sorts the server's list in place by ascending businessType before
                            // inserting. Collections.sort is stable, so services with equal types
                            // keep the server's order; types 2, 0, 1 are inserted as 0, 1, 2.
                            Collections.sort(services, (o1, o2) -> o1.getBusinessType() - o2.getBusinessType());
                            for (int i = 0, size = services.size(); i < size; i++) {
                                ServiceInfo info = services.get(i);
                                getServiceTitles().put(info.getSid(), info.getTitle());
                                info.setLetter(PinyinHelper.convertToPinyinString(info.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                                dao.getDao().create(info);
                            }
                            return true;
                        });
                        EventBus.getDefault().post(new ServiceSubscribeChangeEvent(ServiceSubscribeChangeEvent.Action.REFRESH));
                    }
                });
    }

    /**
     * Issues one synchronous request per notice record, one after another on an io thread, and
     * delivers the merged results on the main thread. Each record's last fetch time is kept in
     * MMKV under "<uid>_<text>_lastTime", defaults to 0 so the first fetch asks from the start,
     * and is sent with a limit of 100. An exception from any request fails the whole batch and
     * reaches onRollBackDataFailed.
     */
    public void loadRollBackService(List<NoticeRecord> dataList, SNRollBackDataCallBack callBack) {

        Observable
                .fromIterable(dataList)
                .map(new Function<NoticeRecord, Result<List<RollBackService>>>() {
                    @Override
                    public Result<List<RollBackService>> apply(@NonNull NoticeRecord noticeRecord) throws Exception {
                        String cache_key = ServiceConfig.getUid() + "_" + noticeRecord.getText() + "_lastTime";
                        long lastTime = MMKVExtension.defaultMMKV().getLong(cache_key, 0);

                        retrofit2.Response<Result<List<RollBackService>>> response = getSnRestClient()
                                .getRollBackList(noticeRecord.getText(), lastTime, 100)
                                .execute();
                        // The device time is stored only after the request returns, whatever the
                        // response's status, and becomes the start time of the next fetch for this
                        // record.
                        MMKVExtension.defaultMMKV().putLong(cache_key, System.currentTimeMillis()); //记录本次拉取时间
                        // Retrofit's body() is null for an unsuccessful HTTP response, and RxJava
                        // 2's map does not accept a null result, so such a response sends the
                        // batch to the error callback.
                        return response.body();
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Result<List<RollBackService>>>>() {
                    @Override
                    public void accept(List<Result<List<RollBackService>>> noticeRecords) throws Exception {
                        List<RollBackService> newDataList = new ArrayList<>();
                        if (noticeRecords != null && noticeRecords.size() > 0) {
                            for (int i = 0; i < noticeRecords.size(); i++) {
                                Result<List<RollBackService>> result = noticeRecords.get(i);
                                List<RollBackService> dataList = null;
                                if (result.getData() != null) {
                                    dataList = result.getData();
                                }
                                // Only successful results with a non-empty list are merged, in
                                // record order. If nothing qualifies, the success callback still
                                // runs, with an empty list.
                                if (result != null && result.isSuccess() && dataList != null && dataList.size() > 0) {
                                    newDataList.addAll(dataList);
                                }
                            }
                        }

                        if (callBack != null) {
                            callBack.onRollBackDataSuccess(newDataList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        if (callBack != null) {
                            callBack.onRollBackDataFailed(t.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取欢迎语或回复，失败或为空时使用默认文案
     */
    public void welcome(String sid, int type, ServiceInfo serviceInfo, String defaultText) {
        // Asks the server for the welcome or reply text for this type and stores it in the
        // service's conversation. A blank or missing reply, or a failed request, falls back to
        // defaultText, and nothing is stored when that is empty too.
        getSnRestClient().welcome(sid, type)
                .subscribeOn(Schedulers.io())
                .compose(new ResultTransformer<>())
                .subscribe(new SNRestObserver<Result<ServiceWelcomeInfo>>() {
                    @Override
                    public void onFailed(@NonNull Throwable e) {
                        if (!TextUtils.isEmpty(defaultText)) {
                            // The fallback push on failure gets no pushId, unlike the success
                            // path, which sets one.
                            ServicePushInfo push = new ServicePushInfo();
                            push.setPushType("text");
                            push.setContent(defaultText);
                            savePush(push, serviceInfo);
                            EventBus.getDefault().post(new ServiceMessageChangeEvent(push, serviceInfo));
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull Result<ServiceWelcomeInfo> t) throws Exception {
                        ServiceWelcomeInfo data = t.getData();
                        String replyText = data != null ? data.getReplyText() : null;
                        if (TextUtils.isEmpty(replyText) || TextUtils.isEmpty(replyText.trim())) {
                            replyText = defaultText;
                        }
                        if (!TextUtils.isEmpty(replyText)) {
                            ServicePushInfo push = new ServicePushInfo();
                            push.setPushType("text");
                            push.setContent(replyText);
                            // The pushId is the current time in milliseconds, so savePush's
                            // duplicate check treats each reply as new unless two are stored in
                            // the same millisecond.
                            push.setPushId(String.valueOf(System.currentTimeMillis()));
                            savePush(push, serviceInfo);
                            EventBus.getDefault().post(new ServiceMessageChangeEvent(push, serviceInfo));
                        }
                    }

                    @Override
                    public boolean showToast(Throwable e) {
                        return false;
                    }
                });
    }

    /**
     * Runs on a background thread and reloads the subscription list; the request carries the new
     * locale through queryParamInterceptor.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MdEvent.RefreshLanguageEvent event) {
        //TODO 服务号sdk相关 触发获取订阅号列表
        loadService();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRemoveService(ServiceDisableEvent event) {

        // Copies the block and deleted flags from the event onto the active local row; nothing
        // happens when the service has no active row.
        String sid = event.getServiceInfo().getSid();
        try {
            ServiceInfo info = new ServiceDao(BaseApplication.getInstance()).findActiveBySid(sid);
            if (info == null) {
                return;
            }
            info.setIsBlock(event.getServiceInfo().getIsBlock());
            info.setIsDeleted(event.getServiceInfo().getIsDeleted());
            new ServiceDao(BaseApplication.getInstance()).getDao().update(info);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventRecPush(ServiceRecPushEvent event) {
        // Looks for any local row with this sid, not only an active one, and fetches and inserts
        // the service only when none exists. Fetch failures are ignored.
        String sid = event.sid;
        ServiceInfo serviceInfo = null;
        try {
            serviceInfo = new ServiceDao(BaseApplication.getInstance()).getDao().queryBuilder().where().eq("sid", sid).queryForFirst();
            if (serviceInfo == null) {
                getSnRestClient().getServiceById(sid)
                        .subscribeOn(Schedulers.io())
                        .compose(new ResultTransformer<>())
                        .subscribe(new SNRestObserver<Result<ServiceInfo>>() {
                            @Override
                            public void onFailed(Throwable e) {
                            }

                            @Override
                            public void onSuccess(Result<ServiceInfo> t) throws Exception {
                                ServiceInfo serviceInfo = null;
                                if (t.getData() != null) {
                                    serviceInfo = t.getData();
                                    // When the response carries no data, serviceInfo is still null
                                    // at the create call that follows.
                                    serviceInfo.setLetter(PinyinHelper.convertToPinyinString(serviceInfo.getTitle(), "", PinyinFormat.WITHOUT_TONE).toUpperCase());
                                }
                                //保存到本地数据库
                                try {
                                    new ServiceDao(BaseApplication.getInstance()).getDao().create(serviceInfo);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static final int PAGE_SIZE = 100;

    /**
     * A mail notice tapped (a push from the mail server, or a message whose extras name a mail): the
     * host application, an {@link SNCallback}, opens the mail that the extras name ("emailItemId", and
     * its folder, "folderName").
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceOpenMailEvent event) {
        // Returns without action when the event carries no message or the application does not
        // implement SNCallback. Malformed extras are logged, and the callback still runs with just
        // the title set.
        ServiceMessageInfo info = event == null ? null : event.getInfo();
        if (info == null || !(BaseApplication.getInstance() instanceof SNCallback)) {
            return;
        }
        MailNotifyInfo notice = new MailNotifyInfo();
        notice.setTitle(info.getTitle());
        try {
            JsonObject extras = new Gson().fromJson(info.getExtras(), JsonObject.class);
            if (extras != null && extras.has("emailItemId")) {
                notice.setEmailId(extras.get("emailItemId").getAsString());
            }
            if (extras != null && extras.has("folderName")) {
                notice.setFolderName(extras.get("folderName").getAsString());
            }
        } catch (RuntimeException e) {
            MLog.e(e);
        }
        ((SNCallback) BaseApplication.getInstance()).onOpenMailNotify(notice);
    }

    /**
     * Runs on the main thread and filters the request step by step: extras containing the two
     * marker strings are ignored, extras naming an email are re-posted as a mail event, and only
     * openType 2 or 3 continues. A widget identifier then selects the conference screen, the
     * schedule screen or the web container, and otherwise the message's URL is opened, built first
     * from the content URL when msgType is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ServiceOpenContentEvent event) {

        //TODO 特殊处理 HR 触发提醒
        if (event != null && event.getInfo() != null && !TextUtils.isEmpty(event.getInfo().getExtras())) {
            if (event.getInfo().getExtras().contains("employeeCare") || event.getInfo().getExtras().contains("vmmOperationType")) {
                return;
            }
        }

        // 邮件消息交给业务层打开
        if (event != null && event.getInfo() != null && event.getInfo().getExtras() != null) {
            if (event.getInfo().getExtras().contains("emailItemId")) {
                EventBus.getDefault().post(new ServiceOpenMailEvent(event.getInfo()));
                return;
            }
        }

        ServiceMessageInfo msgInfo = event.getInfo();
        ServiceInfo serviceInfo = event.getServiceInfo();

        // Example: openType 2 or 3 continues, while 0, 1, 4 or any larger value returns here.
        if (msgInfo == null || msgInfo.getOpenType() == 0
                || msgInfo.getOpenType() == 1
                || msgInfo.getOpenType() >= 4) {
            // 仅处理 openType 为 2、3 的消息
            return;
        }

        // A jump URL carrying openType=1 is not opened here, even when the message's own openType
        // is 2 or 3.
        if (msgInfo.getJumpUrl() != null) {
            if (msgInfo.getJumpUrl().contains("openType=1")) {
                return;
            }
        }
        if (!TextUtils.isEmpty(msgInfo.getMc_widget_identifier())) {
            if (TextUtils.equals(msgInfo.getMc_widget_identifier(), MODULE_CONFERENCE)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(BaseApplication.getInstance(), "com.branoro.videoconference.activity.VideoConferenceActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getInstance().startActivity(intent);
                return;
            }

            if (TextUtils.equals(msgInfo.getMc_widget_identifier(), MODULE_NATIVE_SCHEDULE)) {
                jumpToSchedule(msgInfo);
                return;
            }

            // The message extras are handed to PluginBean under the widget identifier before the
            // web container starts for that identifier.
            if (!TextUtils.isEmpty(msgInfo.getExtras())) {
                PluginBean.getInstance(BaseApplication.getInstance()).setExtrasStr(msgInfo.getMc_widget_identifier(), msgInfo.getExtras());
            }
            Intent intent = new Intent();
            // Both flags come from whether the tap came from a push notification.
            intent.putExtra("checkLock", event.isFromPush());
            intent.putExtra("isOffline", event.isFromPush());
            new WebHelper.Builder(BaseApplication.getInstance(), intent)
                    .from(From.MAIN)
                    .identifier(msgInfo.getMc_widget_identifier())
                    .userAgent(UserAgentType.ServiceNo)
                    .start();

            return;
        }
        //图文处理
        if (msgInfo.getMsgType() == 1) {

            // Builds the content page URL from serviceUrl with the token, message id, app key,
            // sid, pushId and snoVersion=v4 parameters. The sid comes from the service when one is
            // given and otherwise from the message. The result overwrites the message's jump URL.
            String fwUrl = serviceUrl;
            URLParser parser = new URLParser(fwUrl);
            String token = ServiceConfig.getToken();
            parser.updateParamsWithOutEncode("token", token);
            parser.updateParamsWithOutEncode("id", msgInfo.getMsgId());
            parser.updateParamsWithOutEncode("base_appkey", appKey);
            if (serviceInfo != null) {
                parser.updateParamsWithOutEncode("sid", serviceInfo.getSid());
            } else {
                parser.updateParamsWithOutEncode("sid", msgInfo.getSid());
            }
            parser.updateParamsWithOutEncode("pushId", msgInfo.getPushId());
            parser.addParam("snoVersion", "v4");

            String fwFinalUrl = parser.toStringWithOutEncode();
            msgInfo.setJumpUrl(fwFinalUrl);
            // 日志中不输出 token
            MLog.i("图文URL:" + (TextUtils.isEmpty(token) ? fwFinalUrl : fwFinalUrl.replace(token, "***")));

        }

        // Messages that are not of msgType 1 and carry no jump URL stop here.
        if (TextUtils.isEmpty(msgInfo.getJumpUrl())) {
            return;
        }

        String title = msgInfo.getTitle();

        // The page title is the service's title for the current locale string when a service is
        // given, and the message title otherwise.
        handleJumpUrl(serviceInfo,
                serviceInfo != null ? serviceInfo.getServiceTitle(LocaleHelper.getLocale(BaseApplication.getInstance()).toString()) : title,
                msgInfo.getJumpUrl(),
                msgInfo.getShareRange(),
                msgInfo.getShareOptions(),
                msgInfo.getSummary(),
                msgInfo.getImgurlS(),
                msgInfo.getTitle(),
                event.isFromPush(),
                msgInfo.getPushId());
    }

    /**
     * Opens a URL in the web container with sharing enabled. An empty URL shows a toast instead.
     * The username parameter is added first; one fixed host keeps the encoded form of the URL and
     * every other host gets the unencoded form. When parsing throws, the original URL is opened
     * without the added parameter.
     */
    public void handleJumpUrl(ServiceInfo info,
                              String title, String url,
                              int shareRange,
                              int option, String shareContent, String sharePic,
                              String shareTitle,
                              boolean isPush, String pushId) {

        if (TextUtils.isEmpty(url)) {
            ToastHelper.getInstance(BaseApplication.getInstance()).showToast(R.string.mc_url_cant_be_null);
            return;
        }


        String fwFinalUrl = url;
        try {
            URLParser parser = new URLParser(url);

            //追加用户名参数
            parser.updateParams("username", ServiceConfig.getUid());

            if (parser.getHost().toLowerCase().equals("mp.weixin.qq.com")) {
                fwFinalUrl = parser.toString();
            } else {
                fwFinalUrl = parser.toStringWithOutEncode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent urlIntent = new Intent();
        urlIntent.putExtra("checkLock", isPush);
        urlIntent.putExtra("isOffline", isPush);
        urlIntent.putExtra("pushId", pushId);

        // The top activity is used as the context when there is one, and the application context
        // otherwise.
        Activity activity = ActivityHolder.getTopActivity();
        ContextWrapper context = activity != null ? activity : BaseApplication.getInstance();

        WebHelper.Builder builder = new WebHelper.Builder(context, urlIntent).url(fwFinalUrl).shareFlag(true).title(title).from(From.WEB)
                .imageUrl(sharePic)
                .content(shareContent)
                .defTitle(shareTitle)
                .shareRange(shareRange)
                .shareOption(option)
                .userAgent(UserAgentType.ServiceNo);

        // The sid goes with the request only when a service is given and the final URL has no
        // widget identifier parameter.
        if (!fwFinalUrl.contains(MC_WIDGET_IDENTIFIER_PARAM) && info != null) {
            builder.sid(info.getSid());
        }
        builder.start();
    }
}
