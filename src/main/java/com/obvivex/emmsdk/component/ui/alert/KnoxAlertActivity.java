/*
 * Shows a non-cancellable dialog for a Knox license, Safe license or Knox container failure, built
 * from the "knox_error_type" and "knox_error_code" extras. onCreate maps the type and code to a
 * message resource and decides whether Retry is offered. It also sets errorCategory (1 Safe, 2
 * Knox, 3 container), from which queueKey is derived. Retry re-runs the matching registration or
 * container creation, removes queueKey from KnoxService's shared queue, and closes the screen;
 * Cancel only closes it. The dialog field is shared by both listeners and onDestroy.
 */
package com.obvivex.emmsdk.component.ui.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivex.emmsdk.R;
import com.obvivex.emmsdk.component.knox.service.KnoxService;
import com.obvivex.emmsdk.component.knox.util.KnoxUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.prefs2.KnoxSafeState;
import device.policy.safe.SafeUtil;

/**
 * Description: 展示KNOX,SAFE,KNOXCONTAINER 激活失败信息、安全子域创建失败的的Activity
 */


public class KnoxAlertActivity extends Activity {

    public KnoxUtil.KnoxErrorTypeEnums errorType;
    public int errorCode;

    public TextView titleView, descriptionView;
    public Button retryButton, cancelButton;
    public LinearLayout retryLayout;
    public AlertDialog dialog;


    /**
     * This key is removed from KnoxService.mKnoxQueue on retry. It is computed at the end of
     * onCreate from errorCategory and errorCode.
     */
    public String queueKey;
    public int errorCategory;

    public static KnoxUtil.KnoxErrorTypeEnums getErrorType(KnoxAlertActivity activity) {
        return activity.errorType;
    }

    public static AlertDialog getDialog(KnoxAlertActivity activity) {
        return activity.dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null == getIntent()) {
            finish();
            return;
        }


        errorType = (KnoxUtil.KnoxErrorTypeEnums) getIntent().getSerializableExtra("knox_error_type");
        // -1 is the default for a missing code. Either that or a null type closes the screen
        // before any view is built.
        errorCode = getIntent().getIntExtra("knox_error_code", -1);

        if (errorType == null || errorCode == -1) {
            finish();
            return;
        }

        LayoutInflater factory = LayoutInflater.from(this);
        // The view is inflated without a parent because it becomes the dialog's content, not the
        // activity's.
        View view = factory.inflate(R.layout.obvivex_popup_knox, null);

        titleView = view.findViewById(R.id.custom_title_txt);
        titleView.setText(getString(R.string.obvivex_knox_tips_title));

        descriptionView = view.findViewById(R.id.tv_knox_description);

        retryButton = view.findViewById(R.id.btn_knox_retry);
        retryButton.setOnClickListener(retryClickListener);

        cancelButton = view.findViewById(R.id.btn_knox_retry_cancel);
        cancelButton.setOnClickListener(cancelClickListener);

        retryLayout = view.findViewById(R.id.layout_knox_retry);

        int displayMessage = -1;
        if (errorType == KnoxUtil.KnoxErrorTypeEnums.KNOX) {
            displayMessage = KnoxUtil.getKnoxLicenseMsgRes(errorCode);

            // For Knox, only codes 501, 502 and 601 show Retry, and then the other button gets the
            // cancel label. Any other code hides Retry and gives that button the OK label.
            if (errorCode == 501 || errorCode == 502 || errorCode == 601) {
                retryLayout.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.obvivex_knox_tips_cancel_btn));
            } else {
                retryLayout.setVisibility(View.GONE);
                cancelButton.setText(getString(R.string.obvivex_knox_tips_ok_btn));
            }

            errorCategory = 2;
        } else if (errorType == KnoxUtil.KnoxErrorTypeEnums.SAFE) {
            displayMessage = KnoxUtil.getSafeLicenseMsgRes(errorCode);

            // For Safe the rule is reversed: only code 0 hides Retry, and every other code offers
            // it.
            if (errorCode == 0) {
                retryLayout.setVisibility(View.GONE);
                cancelButton.setText(getString(R.string.obvivex_knox_tips_ok_btn));
            } else {
                retryLayout.setVisibility(View.VISIBLE);
                cancelButton.setText(getString(R.string.obvivex_knox_tips_cancel_btn));
            }

            errorCategory = 1;
        } else if (errorType == KnoxUtil.KnoxErrorTypeEnums.KNOXCONTAINER) {
            displayMessage = KnoxUtil.getStatusMessageRes(errorCode);

            // Container errors never offer Retry.
            retryLayout.setVisibility(View.GONE);
            cancelButton.setText(getString(R.string.obvivex_knox_tips_ok_btn));

            errorCategory = 3;
        }

        // A type with no branch above, such as UNKNOWN, leaves displayMessage at -1. A lookup that
        // returns 0 or less does the same, and in both cases finish() is requested.
        if (displayMessage > 0) {
            descriptionView.setText(displayMessage);
        } else {
            finish();
        }
        // errorCategory + errorCode is an integer sum taken before the string concatenation. So
        // category 2 with code 501 gives "503", not "2501".
        queueKey = errorCategory + errorCode + "";

        AlertDialog.Builder builder = new AlertDialog.Builder(KnoxAlertActivity.this);
        builder.setView(view);
        dialog = builder.create();
        // Neither back nor outside taps close the dialog, so it ends only through one of the two
        // buttons or through onDestroy.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setInverseBackgroundForced(true);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity's window.
        if (null != dialog) {
            dialog.dismiss();
        }
    }


    /**
     * This listener is a field initializer that reads errorType and dialog at click time. It
     * relies on onCreate having set them, and onCreate wires the buttons only after errorType is
     * known to be non-null.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (errorType) {
                case KNOX:
                    KnoxUtil.registerLicense(KnoxSafeState.getKnoxLicense());
                    break;
                case KNOXCONTAINER:
                    KnoxUtil.createContainer();
                    break;
                case SAFE:
                    String key = KnoxSafeState.getSafeLicense();
                    KnoxAlertActivity.this.getApplicationContext();
                    SafeUtil.registerLicense(key);
                    break;
                // UNKNOWN registers both licenses, Safe first and then Knox.
                case UNKNOWN:
                    String keyKnox = KnoxSafeState.getKnoxLicense();
                    String keySafe = KnoxSafeState.getSafeLicense();
                    KnoxAlertActivity.this.getApplicationContext();
                    SafeUtil.registerLicense(keySafe);
                    KnoxUtil.registerLicense(keyKnox);
                    break;
            }


            // The queue entry is removed before the dialog is dismissed. Finishing happens inside
            // the null check, and onCreate always creates the dialog before the buttons can be
            // tapped.
            removeFromQueue(KnoxAlertActivity.this);
            if(null != dialog){
                dialog.dismiss();
                KnoxAlertActivity.this.finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Cancel always finishes. Unlike retry, it leaves the queueKey entry in KnoxService's queue.
     */
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            if (null != dialog) {
                dialog.dismiss();
            }

            KnoxAlertActivity.this.finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    };


    public static void removeFromQueue(KnoxAlertActivity activity) {
        // The entry is removed only when the queue contains it.
        if (KnoxService.mKnoxQueue.contains(activity.queueKey)) {
            KnoxService.mKnoxQueue.remove(activity.queueKey);
        }
    }
}
