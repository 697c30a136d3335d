/*
 * Async task base that shows a progress dialog while a sync runs in the background, then dismisses
 * it. doInBackground and onPostExecute forward to runInBackground and finishTask, which subclasses
 * override to add their own work. Cancelling the dialog sends message 123 to the given handler and
 * cancels the task.
 */
package app.exceptionreport.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;

import com.obvivex.emmsdk.component.helper.MyProgressDialog;

import app.policy.violation.SyncManager;

public class ProgressTask extends AsyncTask<String, Integer, Integer> {

    public Context context;
    public MyProgressDialog progressDialog;
    public String message;
    public String title;
    public int progressStyle;
    public Handler handler;
    public int mode;

    /**
     * @param context context
     * @param m       message
     * @param h       handler
     */
    public ProgressTask(Context context, String m, Handler h) {
        // The handler must be non-null whenever the dialog can be cancelled, because the cancel
        // listener sends to it directly.
        this.context = context;
        this.message = m;
        this.handler = h;
        mode = 1;
    }

    public Integer runInBackground(String... params) {
        SyncManager.getInstance().startSync(this.context);
        return null;
    }

    public void finishTask(Integer i) {
        // The dialog is dismissed only while its Activity is not finishing.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()
                && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPostExecute(i);
    }

    @Override
    public Integer doInBackground(String... params) {
        return this.runInBackground(params);
    }

    @Override
    public void onCancelled() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Integer i) {
        finishTask(i);
    }

    @Override
    public void onPreExecute() {
        progressDialog = new MyProgressDialog(context, title == null ? "" : title);
        if (message != null) {
            progressDialog.setMessage(message);
        }
        // Only style 1 is applied; any other value keeps the dialog's default style.
        if (progressStyle == 1) {
            progressDialog.setProgressStyle(progressStyle);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                handler.sendMessage(handler.obtainMessage(123));
                // Passing true lets the running background work be interrupted.
                ProgressTask.this.cancel(true);
            }
        });
        // The dialog is shown only for a live Activity; with any other context it is built but
        // never displayed.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog.show();
        }
        super.onPreExecute();
    }

}
