package com.branoro.core.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.http.result.Result;
import com.drarezo.log.MLog;
import com.branoro.IOrgContext;
import com.branoro.events.HideSyncLoadingEvent;
import com.branoro.database.dao.OrgUserDao;
import com.branoro.database.factory.OrgDaoFactory;
import com.branoro.model.ContactGroup;
import com.branoro.model.OrganizationDepart;
import com.branoro.model.OrganizationUser;
import com.branoro.model.OrgSyncData;
import com.branoro.rest.OrgRequestHeaderBuilder;
import com.branoro.rest.OrgRestClient;
import com.branoro.rest.interceptor.OrgInterceptor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import http.rest.client.builder.HttpClientBuilder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

/**
 * The contacts module: the REST client of the contacts server (built for the current session)
 * and the lookups of users, which answer from the local contacts database while its copy is fresh
 * and ask the server otherwise, storing what comes back. The application must implement
 * {@link IOrgContext}.
 */
public class Organization {
    private static volatile Organization sInstance;

    private final Context context;
    private final IOrgContext orgContext;
    private volatile OrgRestClient orgClient;
    private WeakReference<ProgressDialog> progressDialog;

    private Organization(Context context) {
        this.context = context.getApplicationContext();
        this.orgContext = (IOrgContext) this.context;
    }

    public static Organization getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Organization.class) {
                if (sInstance == null) {
                    sInstance = new Organization(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the client and the in-memory users, so the next request uses the current session.
     */
    public void reset() {
        orgClient = null;
        OrgDaoFactory.getUserDao(context).clearCache();
    }

    /**
     * Called after a login that may have changed the contacts server: the next request is sent
     * with the new server and session.
     */
    public void redirect() {
        reset();
    }

    public OrgRestClient getOrgClient() {
        if (orgClient == null) {
            synchronized (this) {
                if (orgClient == null) {
                    OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder()
                            .addInterceptor(new OrgInterceptor(orgContext));
                    String baseUrl = orgContext.getOrgServerUrl();
                    if (!baseUrl.endsWith("/")) {
                        baseUrl = baseUrl + "/";
                    }
                    orgClient = new HttpClientBuilder.Builder().client(builder).baseUrl(baseUrl).create(OrgRestClient.class);
                }
            }
        }
        return orgClient;
    }

    /**
     * The users uid of the own app: those in the local database first, the others from the server
     * (and then stored).
     */
    public Observable<List<OrganizationUser>> getUsers(OrgRequestHeaderBuilder header, String... uids) {
        return Observable.fromCallable(() -> {
            OrgUserDao dao = OrgDaoFactory.getUserDao(context);
            List<OrganizationUser> found = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String uid : uids) {
                OrganizationUser user = dao.getUserFromCache(uid, orgContext.getBaseAppKey());
                if (user != null && !header.isFull()) {
                    found.add(user);
                } else {
                    missing.add(uid);
                }
            }
            if (!missing.isEmpty()) {
                Result<List<OrganizationUser>> result = getOrgClient()
                        .getUsers(header.build(), TextUtils.join(",", missing), orgContext.getBaseAppKey())
                        .blockingFirst();
                if (result.isSuccess() && result.getData() != null) {
                    for (OrganizationUser user : result.getData()) {
                        dao.saveUser(user);
                        found.add(user);
                    }
                }
            }
            return found;
        });
    }

    public Observable<OrganizationUser> getUser(OrgRequestHeaderBuilder header, String uid, String appkey) {
        return getUser(header, uid, appkey, null);
    }

    /**
     * The user uid of appkey (in department deptId when given): from the local database for the
     * basic fields, else from the server (and then stored).
     */
    public Observable<OrganizationUser> getUser(OrgRequestHeaderBuilder header, String uid, String appkey, String deptId) {
        return Observable.defer(() -> {
            OrgUserDao dao = OrgDaoFactory.getUserDao(context);
            OrganizationUser local = dao.getUserFromCache(uid, appkey);
            if (local != null && !header.isFull()) {
                return Observable.just(local);
            }
            return getOrgClient().getUser(header.build(), uid, appkey, deptId).map(result -> {
                if (!result.isSuccess() || result.getData() == null) {
                    if (local != null) {
                        return local;
                    }
                    throw new IllegalStateException("No such user: " + uid + " (" + result.getMsg() + ")");
                }
                dao.saveUser(result.getData());
                return result.getData();
            });
        });
    }

    /**
     * The users of the own app with those uids; call off the main thread.
     */
    public List<OrganizationUser> getUsersByIds(String... uids) {
        List<OrganizationUser> users = getUsers(OrgRequestHeaderBuilder.min(), uids).blockingFirst();
        return users == null ? Collections.emptyList() : users;
    }

    public List<OrganizationUser> getUsersByIds(List<String> uids) {
        return getUsersByIds(uids.toArray(new String[0]));
    }

    /**
     * The user's own contact groups.
     */
    public Observable<Result<List<ContactGroup>>> getListContactsGroup(OrgRequestHeaderBuilder header) {
        return getOrgClient().getListContactsGroup(header.build());
    }

    /**
     * Shows a progress dialog on activity until the running sync ends.
     */
    public void showProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setMessage(activity.getString(com.mobile.boe.R.string.mc_org_syncing));
        dialog.show();
        progressDialog = new WeakReference<>(dialog);
    }

    /**
     * Copies the organisation (departments and users) from the server into the local database;
     * with force the local copy is replaced.
     */
    public void syncOrganization(boolean force) {
        getOrgClient().syncOrganization(force)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    OrgSyncData data = result.getData();
                    if (result.isSuccess() && data != null) {
                        if (force) {
                            OrgDaoFactory.getDepartmentDao(context).deleteAll();
                            OrgDaoFactory.getUserDao(context).deleteAll();
                        }
                        if (data.departs != null) {
                            for (OrganizationDepart depart : data.departs) {
                                OrgDaoFactory.getDepartmentDao(context).getDao().createOrUpdate(depart);
                            }
                        }
                        if (data.users != null) {
                            for (OrganizationUser user : data.users) {
                                OrgDaoFactory.getUserDao(context).saveUser(user);
                            }
                        }
                    }
                    return result.isSuccess();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new HideSyncLoadingEvent());
                })
                .subscribe(ok -> MLog.i("Organization sync " + (ok ? "done" : "refused")), MLog::e);
    }

    private void dismissProgressDialog() {
        ProgressDialog dialog = progressDialog == null ? null : progressDialog.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        progressDialog = null;
    }
}
