/*
 * Asks the user, in a non-cancelable alert, whether the app named by the launch info's package may
 * receive this app's gateway login information. show builds the dialog lazily on first use and
 * reuses it afterwards. Either button first dismisses the dialog and then, if a listener is set,
 * reports approval or rejection with the same launch info. The listener is read at click time, so
 * it can be set at any point before the user presses a button.
 */
package app.gateway;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garsadex.sdk.entry.SFLaunchInfo;

public class GatewayLoginDialog {

    /**
     * Receives the user's decision; both methods get the launch info this dialog was constructed
     * with.
     */
    public interface Callback2 {
        void onReject(SFLaunchInfo launchInfo);

        void onApprove(SFLaunchInfo launchInfo);
    }

    public Activity activity;
    /**
     * Null until the first show call; dismissDialog and isShowing both handle that null state.
     */
    public AlertDialog dialog;
    public SFLaunchInfo launchInfo;
    public Callback2 listener;

    public GatewayLoginDialog(Activity activity, SFLaunchInfo launchInfo) {
        this.activity = activity;
        this.launchInfo = launchInfo;
    }

    /**
     * Does nothing if show was never called or the dialog is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public SFLaunchInfo getLaunchInfo() {
        return launchInfo;
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    public void show() {
        // The message is built only once, so later show calls redisplay the same text even if the
        // app labels have changed.
        if (dialog == null) {
            String viewAppName = AppInfoUtils.getAppName(activity);
            String appName = AppInfoUtils.getAppNameByPackage(activity, launchInfo.getPackageName());
            // The first placeholder takes the requesting package's label and the second takes this
            // app's label; either can be empty if the lookup fails.
            String msg = String.format("'%s'申请获取'%s'的网关登录信息，是否同意？", appName, viewAppName);
            // Because the dialog is not cancelable, the back key and outside taps cannot close it,
            // so it closes only through one of the two buttons.
            dialog = new AlertDialog.Builder(activity)
                    .setMessage(msg)

                    .setCancelable(false)

                    .setPositiveButton("同意",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dismissDialog();
                                    if (listener != null) {
                                        listener.onApprove(launchInfo);
                                    }
                                }
                            })

                    .setNegativeButton("拒绝",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dismissDialog();
                                    if (listener != null) {
                                        listener.onReject(launchInfo);
                                    }
                                }
                            }).create();
        }
        dialog.show();
    }

}
