/*
 * When the security alert opened by InstallConfirmTask is dismissed, starts the non-silent
 * download of that task's app through AppUtil2.startDownload.
 */
package app.install.util;

final class ConfirmActionHandler implements SecurityAlert.AlertCallback {
    private final InstallConfirmTask installConfirmTask;

    ConfirmActionHandler(InstallConfirmTask installConfirmTask) {
        this.installConfirmTask = installConfirmTask;
    }

    @Override
    public void onDismissed() {
        AppUtil2.startDownload(installConfirmTask.context, installConfirmTask.appInfo, false);
    }
}
