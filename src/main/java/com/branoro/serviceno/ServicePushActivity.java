package com.branoro.serviceno;

import android.app.Activity;
import android.os.Bundle;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.log.MLog;
import com.branoro.bean.ServiceNoBean;

/**
 * Opened by a service-number message's notification (action "&lt;package&gt;.push", the message in
 * the extra "msg"): hands the message to {@link ServiceNoBean#openServicePush(IMMessage)}, which
 * opens its content or the service number's chat, and closes at once (it shows nothing).
 */
public class ServicePushActivity extends Activity {

    public static final String EXTRA_MSG = "msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object message = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_MSG);
        if (message instanceof IMMessage) {
            try {
                ServiceNoBean.openServicePush((IMMessage) message);
            } catch (Exception e) {
                MLog.e(e);
            }
        }
        finish();
    }
}
