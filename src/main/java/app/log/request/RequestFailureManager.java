/*
 * Stores failed requests as rows behind ProviderUris.requestFailUri and replays them later in the
 * background. insertRequestFail writes a row unless the command is in ignoredCommands or the URL
 * has an empty server part. ResendTask reads every row in ascending _id order and hands each
 * command and content to AccountProcessor.sendFailedItem. It deletes only the rows that succeed,
 * so failed ones stay for the next attempt. The static resending flag stops a second
 * resendFailItems call from starting another task until the running one finishes or is cancelled,
 * and reset() clears it along with the singleton.
 */
package app.log.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.activation.EmmCore;

import com.obvivex.emmsdk.component.net.AccountProcessor;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 这个类会将发送失败的命令缓存下来，以便后续重新发送这些失败的命令。
 *
 */
public class RequestFailureManager {
    /**
     * insertRequestFail drops these commands before logging or writing anything.
     */
    public static final HashSet<Integer> ignoredCommands = new HashSet<Integer>();

    public static final String TAG;

    /**
     * resendFailItems sets this before the task starts, and onPostExecute or onCancelled clears
     * it; while it is true, further resend calls return at once.
     */
    public static boolean resending;

    public static RequestFailureManager instance;

    //过滤掉某些命令,这些命令不会被保存起来
    static {
        ignoredCommands.add(3001);
        ignoredCommands.add(3120);
        ignoredCommands.add(3115);
        ignoredCommands.add(3021);
        ignoredCommands.add(3022);
        ignoredCommands.add(3023);
        ignoredCommands.add(1001);
        ignoredCommands.add(1002);
        ignoredCommands.add(1003);
        ignoredCommands.add(1004);
        ignoredCommands.add(11002);
        TAG = RequestFailureManager.class
                .getSimpleName();
        resending = false;
        instance = null;
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock stops two threads
     * that both saw null from each creating one.
     */
    public static RequestFailureManager getInstance() {
        if (instance == null) {
            synchronized (RequestFailureManager.class) {
                if (instance == null) {
                    instance = new RequestFailureManager();
                }
            }
        }
        return instance;
    }

    /** Back to the state of a fresh start: no resend running, no instance. */
    public static synchronized void reset() {
        resending = false;
        instance = null;
    }

    public RequestFailureManager() {

    }

    /**
     * Returns all stored rows, lowest _id first; the column indexes read below follow the
     * projection order. If the query throws, the items read so far are returned, and the cursor is
     * closed either way.
     */
    private ArrayList<FailItem> queryFailItems() {
        ArrayList<FailItem> list = new ArrayList<RequestFailureManager.FailItem>();
        Cursor c = null;
        try {
            c = EmmCore
                    .getAppContext()
                    .getContentResolver()
                    .query(ProviderUris.requestFailUri,
                            new String[]{"_id", "REQUEST_COMMAND", "REQUEST_URL", "REQUEST_CONTENT"},
                            null, null, "_id ASC");
            // A null cursor yields an empty list.
            if (c != null) {
                while (c.moveToNext()) {
                    FailItem item = new FailItem();
                    item.id = c.getInt(0);
                    item.command = c.getInt(1);
                    item.url = c.getString(2);
                    item.content = c.getString(3);
                    list.add(item);
                }
            }
        } catch (Exception ex) {
            Logger.logInfo(TAG, "[getRequestFailItems] exception:" + ex);
        } finally {
            if (c != null) {
                c.close();
            }

        }
        return list;
    }

    public final class FailItem {
        //rowid id
        public int id;
        //命令
        public int command;
        //url
        public String url;
        //请求内容
        public String content;
    }

    /**
     * 重新发送失败的命令
     */
    public final void resendFailItems() {
        if (resending) {
            Logger.logInfo(TAG, "[resendRequestFailItems] already running..");
            return;
        }
        // The flag is set on the calling thread before execute, so a call made right after this
        // one sees it even before doInBackground runs.
        resending = true;
        new ResendTask().execute();
    }

    /**
     * 删除指定的请求信息
     *
     * @param rowid，请求在数据库中的rowid
     */
    public static void deleteRequest(int rowid) {
        // The row id is written straight into the selection, for example "_id=42"; an id with no
        // row deletes nothing.
        EmmCore.getAppContext()
                .getContentResolver()
                .delete(ProviderUris.requestFailUri,
                        "_id=" + rowid, null);
    }

    /**
     * a async task to resend the failed requests
     */
    public final class ResendTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<FailItem> list = queryFailItems();
            AccountProcessor processor = new AccountProcessor(EmmCore.getAppContext());
            // Items go one at a time in _id order; a failed send leaves its row for a later
            // resendFailItems call, and a successful one removes the row by its id.
            for (FailItem item : list) {
                Logger.logDebug(TAG, "send failed request again:" + item.command + ",content:" + item.content);
                //重新发送命令,如果成功就删除
                if (processor.sendFailedItem(item.command, item.content)) {
                    deleteRequest(item.id);
                }
            }
            return null;
        }

        @Override
        protected void onCancelled(Void result) {
            // Clearing the flag here as well as in onPostExecute lets a new resend start after
            // cancellation.
            resending = false;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            resending = false;
        }
    }

    /**
     * 插入某条失败命令
     *
     * @param command
     * @param url
     * @param content
     */
    public static void insertRequestFail(int command, String url, String content) {
        try {
            if (ignoredCommands.contains(command)) {
                return;
            }
            Logger.logDebug(TAG, "insert request fail content,cmd:" + command + ",url:" + url + "，content:" + content);
            // A URL that, after trimming, is exactly this path with no host counts as having no
            // server address and is not stored; a null url throws here instead, and the catch
            // below logs it, so nothing is stored either.
            if (url.trim().equals("https:///cgi-bin/dynamic_parser.cgi")) {
                Logger.logDebug(TAG, "server address is empty,return");
                return;
            }
            ContentResolver cr = EmmCore.getAppContext().getContentResolver();
            ContentValues cv = new ContentValues();
            cv.put("REQUEST_COMMAND", command);
            cv.put("REQUEST_URL", url);
            cv.put("REQUEST_CONTENT", content);
            cr.insert(ProviderUris.requestFailUri, cv);
        } catch (Exception ex) {
            Logger.logError(TAG, "[insertRequestFail] exception:" + ex);
        }
    }

    /**
     * 删除数据库中所有的失败请求
     */
    public static void deleteAllRequests() {
        // Passing no selection removes every row; errors are logged here rather than thrown,
        // unlike deleteRequest.
        try {
            Logger.logDebug(TAG, "delete all data in databases");
            EmmCore.getAppContext()
                    .getContentResolver()
                    .delete(ProviderUris.requestFailUri,
                            null, null);
        } catch (Exception ex) {
            Logger.logError(TAG, "exception:" + ex);
        }
    }
}
