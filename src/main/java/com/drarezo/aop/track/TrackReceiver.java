package com.drarezo.aop.track;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.drarezo.http.core.OkHttpClientFactory;
import com.drarezo.location.ILocation;
import com.drarezo.location.LocationManager;
import com.drarezo.location.LocationRequest;
import com.drarezo.log.MLog;
import com.drarezo.muc.api.MucSdk;
import com.drarezo.notification.V5NotificationHelper;
import com.drarezo.util.BuildConfigHelper;
import com.drarezo.util.DeviceUtils;
import com.drarezo.util.TimeUtil;
import com.branoro.ConnectApplication;
import com.branoro.event.NotifyEnableEvent;
import com.branoro.map.sdk.rest.interceptor.MapRestInterceptor;
import com.mobile.boe.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Broadcast receiver that takes one location fix and uploads it as a tracking record, if the
 * location permissions are granted and a user is logged in.
 */
@NBSInstrumented
public class TrackReceiver extends BroadcastReceiver {

    /**
     * Content type for the tracking POST body.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public OkHttpClient okClient;
    /**
     * Fixed notification id passed to every location notification this receiver posts.
     */
    public static final int NOTIFY_ID_LOCATION = 12588;

    public TrackReceiver() {
        OkHttpClient.Builder builder = OkHttpClientFactory.getBuilder();
        builder.addInterceptor(new MapRestInterceptor());
        this.okClient = builder instanceof OkHttpClient.Builder?NBSOkHttp3Instrumentation.builderInit(builder):builder.build();
    }

    /**
     * Builds a tracking record from one location fix, shows a notification, and posts the record
     * asynchronously. An upload failure is only logged and never retried.
     */
    public void defaultTrackCommit(Context context, ILocation location) {
        String trackingApi = BuildConfigHelper.trackingApi();
        TrackingInfo info = new TrackingInfo();
        // The same timestamp goes into both the record and the notification title, so the two
        // always match.
        String recordTime = TimeUtil.formatDateToYMDHMS(System.currentTimeMillis());
        info.setUserName(MucSdk.uid());
        info.setDriverName(MucSdk.curUserInfo().getName());

        info.setRecordTime(recordTime);
        // Coordinates and speed are sent as their string forms, for example "113.5" rather than a
        // number.
        info.setLongitude(String.valueOf(location.getLongitude()));
        info.setLatitude(String.valueOf(location.getLatitude()));

        info.setCity(location.getCity());
        info.setProvince(location.getProvince());

        info.setSpeed(String.valueOf(location.getSpeed()));
        info.setLocationName(location.getAddress());
        info.setLocationDevice("手机定位设备");
        info.setMobileType(Build.MODEL); // 手机型号
        info.setDeviceId(DeviceUtils.getAndroidID(context));
        info.setDeviceName("ANDROID");
        info.setDeviceVersion(Build.VERSION.RELEASE);

        // Remark is set to an empty string rather than left null, so it is still written to the
        // JSON.
        info.setRemark("");
        // 定位成功之后，弹出通知
        String title = ConnectApplication.getInstance().getString(R.string.connect) + "定位: " + recordTime;
        String text = location.getAddress();
        // The notification is posted on the io scheduler, so the upload below does not wait for
        // it.
        Flowable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                V5NotificationHelper.Companion.getInstance(context)
                        .notify(NOTIFY_ID_LOCATION, title, text);
                return true;
            }
        }).subscribeOn(Schedulers.io()).subscribe();
        RequestBody body = RequestBody.create(JSON, info.toJson());
        Request request = new Request.Builder().url(trackingApi).post(body).build();
        // enqueue returns at once. The result only reaches the log, and the receiver never waits
        // for it.
        newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.e("saveTrackingData url: " + call.request().url() + " error:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MLog.d("saveTrackingData: " + response.code());
                response.close();
            }
        });
    }

    public Call newCall(Request request) {
        return this.okClient.newCall(request);
    }

    @Override
    public void onReceive(Context context, Intent intent)  {
        // Both fine and coarse location must be granted. Otherwise the broadcast is ignored
        // without any feedback.
        int checkedLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkedLocationPermission ==PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED) {
            LocationManager.getInstance().requestSingleUpdate(new LocationRequest.Options.Builder()
                            .needAddress(true).build(),
                    location -> {
                        // Fixes that arrive after logout are dropped.
                        if (ConnectApplication.getInstance().isLogin()) {
                            boolean isEnable = NotificationManagerCompat.from(context).areNotificationsEnabled();
                            // With notifications disabled, nothing is uploaded. An event is posted
                            // instead, so the UI can ask the user to enable them.
                            if (!isEnable) {
                                EventBus.getDefault().post(new NotifyEnableEvent(false));
                                return;
                            }
                            defaultTrackCommit(context, location);
                        }
                    });
        }
    }
}
