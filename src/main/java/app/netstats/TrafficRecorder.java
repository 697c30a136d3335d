/*
 * Tracks device-wide and per-app network traffic on Android by combining TrafficStats counters
 * with rows kept in content-provider tables. Timestamped snapshots of the mobile and Wi-Fi
 * counters are stored as events (register, startup, shutdown, day change). computeTraffic walks
 * these events backward by id to rebuild a day's usage. checkDayChange and getMonthlyTraffic write
 * those figures into a per-day table, then cleanupAndUpload prunes old rows and triggers an upload
 * while unsent days remain. Separately, refreshTraffic, initTraffic and updateStoredTotals keep
 * running mobile and Wi-Fi totals in TrafficStore, crediting the bytes since the previous call to
 * the network type stored last time, and recordAppTraffic does the same per non-system package.
 */
package app.netstats;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.component.traffic.TrafficEventEnums;

import app.netstats.model.AppTraffic;
import app.netstats.model.NetStats;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.prefs.DateUtil2;
import app.prefs.NetworkUtils2;
import app.prefs.SystemAppsUtils;
import app.prefs2.TrafficStore;
import app.task2.OrderExecutor;
import device.report.request.RequestData;
import app.util.RequestFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 负责监测和记录流量
 *
 * 上次网络类型（TrafficStore.getLastNetType）：0 为移动网络，1 为 WIFI，-1 为无网络；
 * 流量记录类型（recordAppTraffic / updateStoredTotals）：2 为移动网络，1 为 WIFI，-1 为不记录增量。
 */
public class TrafficRecorder {


    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String TAG = "h.b0.f.d.b0.b";


    /**
     * 增加流量统计的对外接口，用于记录流量
     *
     */
    public static final long saveTrafficEvent(Context context, int eventType) {
        // Snapshots the current counters with today's date and the time of day. The result is the
        // new row id parsed from the returned Uri, or -1 when insert returns null or any exception
        // is thrown, so callers can tell failure from success.
        try {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            String date = getToday();
            values.put("DATE", date);
            Date now = new Date();
            SimpleDateFormat tf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String time = tf.format(now);
            values.put("TIME", time);
            values.put("MOBILE_TRAFFIC", getMobileTraffic());
            values.put("WIFI_TRAFFIC", getWifiTraffic());
            values.put("EVENT", eventType);
            Uri newUri = resolver.insert(ProviderUris.trafficEventUri, values);
            if (newUri != null) {
                return ContentUris.parseId(newUri);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception while saveTrafficEvent:" + Log.getStackTraceString(e));
        }

        return -1;
    }

    /**
     * Expects a cursor already positioned on a row whose columns are, in order, _id, EVENT, DATE,
     * TIME, MOBILE_TRAFFIC and WIFI_TRAFFIC, as queryTrafficEvent projects them. DATE and TIME are
     * joined with a space and parsed as yyyy-MM-dd HH:mm:ss; a parse failure is logged and yields
     * null, which callers treat as no event.
     */
    public static final TrafficEvent readTrafficEvent(Cursor cursor) {
        int rowId = cursor.getInt(0);
        int eventType = cursor.getInt(1);
        String date = cursor.getString(2);
        String time = cursor.getString(3);
        long mobileTraffic = cursor.getLong(4);
        long wifiTraffic = cursor.getLong(5);

        TrafficEvent trafficEvent = null;
        DateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault() );

        try {
            trafficEvent = new TrafficEvent(rowId, eventType, format.parse(date + " " + time), mobileTraffic, wifiTraffic);
        } catch (ParseException e) {
            Logger.logError(TAG, "exception:" + e);
        }

        return trafficEvent;
    }

    /**
     * In-memory copy of one event row. A rowId and eventType of -1 mark the synthetic event
     * holding live counters that computeTraffic starts from; passing that rowId to
     * queryTrafficEvent returns the newest stored row.
     */
    public static final class TrafficEvent {
        public int rowId;
        public int eventType;
        public Date date;
        public DateFormat format;
        public long mobileTraffic;
        public long wifiTraffic;

        public TrafficEvent(int rowId, int eventType, Date date, long mobileTraffic, long wifiTraffic){
            this.rowId = rowId;
            this.date = date;
            this.mobileTraffic = mobileTraffic;
            this.wifiTraffic = wifiTraffic;
            this.eventType = eventType;
            // Each instance builds its own formatter, because SimpleDateFormat keeps mutable
            // state; only toString uses it.
            format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault() );
        }

        @Override
        public final String toString(){
            StringBuilder builder = new StringBuilder();

            // Emits one comma-separated line: the date as yyyy-MM-dd HH:mm:ss, then the event
            // code, mobile bytes and Wi-Fi bytes.
            builder.append(format.format(date))
                    .append(",")
                    .append(eventType)
                    .append(",")
                    .append(mobileTraffic)
                    .append(",")
                    .append(wifiTraffic);

            return builder.toString();
        }

    }

    public static String formatMonth(long time) {
        // Month key in yyyyMM form, the same pattern checkMonthReset parses back from
        // TrafficStore.getCacheDate.
        return android.text.format.DateFormat.format("yyyyMM", time).toString() ;
    }

    /**
     * 获取本月第一天日期
     */
    public static final String getMonthStartDate() {
        //获取当前月第一天
        Calendar cal_1 = Calendar.getInstance();
        //设置当前月第一天为1号
        cal_1.set(Calendar.DAY_OF_MONTH, 1);
        // Only the day field is changed, and the time of day drops out once formatted as
        // yyyy-MM-dd. The string is compared against DATE columns, which orders correctly because
        // the fields are zero-padded and most significant first.
        SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
        return df.format(cal_1.getTime());
    }

    /**
     * 获取今天的日期，格式为yyyy-MM-dd
     *
     * @return 今天
     */
    public static final String getToday() {
        Date now = new Date();
        // Same yyyy-MM-dd pattern as the DATE column written by saveTrafficEvent, so the result
        // can go straight into DATE=? selections.
        SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
        return df.format(now);
    }

    /**
     * 获取昨天的日期，格式为yyyy-MM-dd
     *
     * @return 昨天
     */
    public static final String getYesterday() {
        Calendar cd = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, so on the first day of a month
        // this gives the last day of the previous month.
        cd.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
        return df.format(cd.getTime());
    }

    /**
     * 检查日期是否改变：今天还没有日期改变事件时，保存一条日期改变事件，
     * 并计算昨日流量保存到流量数据表
     */
    public static final void checkDayChange(Context context) {
        //先判断上一次记录的是否是关机，如果是，就增加一条开机记录
        TrafficEvent event = queryTrafficEvent(context, -1);
        // A shutdown as the newest event means no startup followed the reboot. Adding one here
        // gives computeTraffic a STARTUP row to pair with that SHUTDOWN.
        if (event != null && event.eventType == TrafficEventEnums.SHUTDOWN.getCode()) {

            Logger.logDebug(TAG, "最后一条数据为关机，没有开机记录，增加一条开机记录");
            saveTrafficEvent(context, TrafficEventEnums.STARTUP.getCode());
        }
        String today = getToday();

        String activateDate = null;
        ContentResolver resolver = context.getContentResolver();
        // Takes the DATE of the first REGISTER row the provider returns, with no sort order given;
        // that date marks the activation day.
        Cursor cursor = resolver.query(ProviderUris.trafficEventUri, new String[]{"DATE"},
                "EVENT=? ",
                new String[] {TrafficEventEnums.REGISTER.getCode() + ""}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
               activateDate = cursor.getString(0);
            }
            cursor.close();
        }

        // When newDay is true, the day-change work below is skipped. That happens when the
        // activation date is unknown, when today is the activation day, or when a DAY_CHANGE row
        // already exists for today. So at most one DAY_CHANGE is saved per day on this path.
        boolean newDay = false;

        if (TextUtils.isEmpty(activateDate)) {
            Logger.logError(TAG, "查不到激活时间，无法计算");
            newDay = true;
        } else if (!activateDate.equals(today)) {
            // 非激活当日，判断当天是否已保存过日期改变事件
            cursor = resolver.query(ProviderUris.trafficEventUri, null, "DATE=? and EVENT =?", new String[]{today, TrafficEventEnums.DAY_CHANGE.getCode() + ""}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    newDay = true;
                }
                cursor.close();
            }
        } else {

            Logger.logDebug(TAG, "激活当日，不保存日期改变事件");
            newDay = true;
        }

        if (!newDay) {
            Logger.logDebug(TAG, "日期改变，保存事件");
            // 增加日期改变事件流量记录
            saveTrafficEvent(context, TrafficEventEnums.DAY_CHANGE.getCode());
            // After saving DAY_CHANGE, yesterday's total is rebuilt only if no uploaded row exists
            // for yesterday, so a day already sent is never overwritten.
            final String yesterday = getYesterday();
            // 查询昨日流量记录是否已上传
            cursor = resolver.query(ProviderUris.trafficDailyUri, new String[]{"_id"},
                    "DATE =? and UPLOADED =?",
                    new String[]{yesterday, "1"}, null);

            boolean diliverd = false;

            if (cursor != null) {

                if (cursor.getCount() > 0) {
                    diliverd = true;
                }
                cursor.close();
            }
            if(diliverd){

                Logger.logDebug(TAG, "昨日数据已上传，不再重新计算");
                return;
            } else {
                // 计算昨日流量
                NetStats netStats = computeTraffic(context, 1);
                ContentValues values = new ContentValues();
                values.put("DATE", yesterday);
                values.put("TIME", "23:59:00");
                values.put("MOBILE_TRAFFIC", netStats.mobileTraffic);
                values.put("WIFI_TRAFFIC", netStats.wifiTraffic);
                values.put("UPLOADED", 0);

                // 如果流量表中已有昨日记录，先删除
                context.getContentResolver().delete(ProviderUris.trafficDailyUri,
                        "DATE =?", new String[]{yesterday});
                // Paired with the delete above, this keeps one row per DATE. Repeated calls
                // replace yesterday's figures rather than duplicating them, and the monthly sum
                // counts each day once.
                context.getContentResolver().insert(ProviderUris.trafficDailyUri, values);

                cleanupAndUpload(context);
             }
        }
    }

    /**
     * 增加流量统计获取用户每月流量接口
     * 查询流量的时候先去检查日期是否改变了。
     * 本月=本月每日流量的和+本天累加流量
     */
    public static final NetStats getMonthlyTraffic(Context context) {
        // 查询之前，确保日期改变事件已经被保存了
        checkDayChange(context);

        // Starts at zero, so when the query yields no cursor or no row, only today's traffic is
        // returned.
        NetStats netStats = new NetStats(0L, 0L);

        // The string range over yyyy-MM-dd works because the format sorts lexically. On the first
        // day of a month yesterday precedes the month start, so the range is empty and only
        // today's figure counts.
        Cursor cursor = context.getContentResolver().query(ProviderUris.trafficDailyUri,
                new String[]{"sum(MOBILE_TRAFFIC)", "sum(WIFI_TRAFFIC)"},
                "DATE >=? and DATE <=?", new String[]{getMonthStartDate(), getYesterday()}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long yesterdayMobileTraffic = cursor.getLong(0);
                long yesterdayWifiTraffic = cursor.getLong(1);

                netStats.mobileTraffic = yesterdayMobileTraffic;
                netStats.wifiTraffic = yesterdayWifiTraffic;
            }
            cursor.close();
        }

        // 加上今日的流量
        NetStats today = computeTraffic(context, 0);

        // Example: if daily rows from the first through yesterday sum to 50 MB mobile and today's
        // walk yields 5 MB, the method returns 55 MB.
        netStats.mobileTraffic += today.mobileTraffic;
        netStats.wifiTraffic += today.wifiTraffic;

        // 将今日流量插入到流量表
        ContentValues values = new ContentValues();
        // Today's row is rewritten on every call with UPLOADED 0, so it stays pending while the
        // day goes on. The delete below matches the same date string, so the row is replaced
        // rather than duplicated.
        String date = DateUtil2.todayDate();
        values.put("DATE", date);
        values.put("TIME", DateUtil2.formatTime(System.currentTimeMillis()));
        values.put("MOBILE_TRAFFIC", today.mobileTraffic);
        values.put("WIFI_TRAFFIC", today.wifiTraffic);
        values.put("UPLOADED", 0);

        // 如果流量表中已有今日记录，先删除
        context.getContentResolver().delete(ProviderUris.trafficDailyUri,
                "DATE =?", new String[]{date});
        context.getContentResolver().insert(ProviderUris.trafficDailyUri, values);

        cleanupAndUpload(context);

        return netStats;
    }



    /**
     * 从起始记录开始依次向前查询流量事件，按前后两条事件的类型累计流量，
     * 遇到不满足条件的事件就结束
     *
     * @param context
     * @param i       今天为0，昨天为1
     */
    public static final NetStats computeTraffic(Context context, int i) {
        // For today, the walk starts from a synthetic event carrying the live counters. For
        // yesterday, it starts from the earliest row dated today in ascending _id order, and it
        // returns zero when no such row exists or its timestamp fails to parse.
        TrafficEvent startirg = null;
        if (i == 0) {
            Logger.logDebug(TAG, "查询当日流量");
            startirg = new TrafficEvent(-1, -1, new Date(), getMobileTraffic(), getWifiTraffic());

        } else {
            Logger.logDebug(TAG, "查询昨日流量");
            String selection = "DATE =?";
            String today = getToday();
            String[] arguments = new String[]{today};
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(ProviderUris.trafficEventUri, new String[]{"_id", "EVENT"
                    , "DATE", "TIME"
                    , "MOBILE_TRAFFIC", "WIFI_TRAFFIC"}, selection, arguments, "_id asc ");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int rowId = cursor.getInt(0);
                    int eventType = cursor.getInt(1);
                    String date = cursor.getString(2);
                    String time = cursor.getString(3);
                    long mobileTraffic = cursor.getLong(4);
                    long wifiTraffic = cursor.getLong(5);

                    DateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault() );

                    try {
                        startirg = new TrafficEvent(rowId, eventType, format.parse(date + " " + time), mobileTraffic, wifiTraffic);
                    } catch (ParseException e) {
                        Logger.logError(TAG, "exception:" + e);
                    }
                }
                cursor.close();
            }
        }


        long mobileTraffic = 0L;
        long wifiTraffic = 0L;

        if (startirg == null) {
            Logger.logError(TAG, "查询不到矫正数据，返回0");

            NetStats result = new NetStats(0L, 0L);
            return result;
        }

        // Each earlier event is accepted only while its date, truncated to midnight and shifted
        // forward by i days, is not before theDay truncated to midnight.
        Date theDay = startirg.date;

        TrafficEvent finishing = startirg;

        while (finishing != null) {
            startirg = finishing;
            // Each step moves one row back: finishing becomes the newest row whose _id is below
            // the current start. For the synthetic start, whose rowId is -1, that is simply the
            // newest row.
            finishing = queryTrafficEvent(context, startirg.rowId);

            if (finishing == null) {
                break;
            }

            NetStats record = null;

            // Example for i = 1 with theDay on day D: an event on D-1 shifts to D and passes,
            // while one on D-2 shifts to D-1, which is earlier, so the walk stops. For i = 0, only
            // events dated D pass.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(finishing.date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            calendar.add(Calendar.DAY_OF_MONTH, i);

            Calendar theDayCalendar = Calendar.getInstance();
            theDayCalendar.setTime(theDay);
            theDayCalendar.set(Calendar.HOUR_OF_DAY, 0);
            theDayCalendar.set(Calendar.SECOND, 0);
            theDayCalendar.set(Calendar.MILLISECOND, 0);
            theDayCalendar.set(Calendar.MINUTE, 0);

            if (theDayCalendar.compareTo(calendar) > 0) {
                Logger.logDebug(TAG, "日期范围不正确，退出计算");

                break;
            }

            // Each step adds the traffic between the earlier event (finishing) and the later one
            // (startirg). From a live snapshot or DAY_CHANGE back to REGISTER, DAY_CHANGE or
            // STARTUP, the counter difference is used. Back to SHUTDOWN, the later counters are
            // taken whole. Example: live mobile 900 over a STARTUP at 100 adds 800.
            if (startirg.eventType == -1 || startirg.eventType == TrafficEventEnums.DAY_CHANGE.getCode()) {
                if (finishing.eventType == TrafficEventEnums.REGISTER.getCode() || finishing.eventType == TrafficEventEnums.DAY_CHANGE.getCode()
                        || finishing.eventType == TrafficEventEnums.STARTUP.getCode()) {
                    // 计算到达时刻 -（上次开机记录或者激活时刻或日期改变）
                    record = new NetStats(startirg.mobileTraffic - finishing.mobileTraffic, startirg.wifiTraffic - finishing.wifiTraffic);
                } else if (finishing.eventType == TrafficEventEnums.SHUTDOWN.getCode()) {
                    // 关机后的日期改变，异常逻辑特殊处理，直接使用到达时刻的流量
                    Logger.logDebug(TAG, "关机后的日期改变，异常逻辑特殊处理");
                    record = new NetStats(startirg.mobileTraffic, startirg.wifiTraffic);
                }
            } else if (startirg.eventType == TrafficEventEnums.SHUTDOWN.getCode()) {
                if (finishing.eventType == TrafficEventEnums.SHUTDOWN.getCode()) {
                    record = new NetStats(startirg.mobileTraffic, startirg.wifiTraffic);

                } else {
                    record = new NetStats(startirg.mobileTraffic - finishing.mobileTraffic, startirg.wifiTraffic - finishing.wifiTraffic);
                }
            } else if (startirg.eventType == TrafficEventEnums.STARTUP.getCode()) {
                if (finishing.eventType == TrafficEventEnums.SHUTDOWN.getCode()) {
                    // 使用开机的流量作为流量
                    record = new NetStats(startirg.mobileTraffic, startirg.wifiTraffic);
                } else {
                    // 如果开机前的状态为其他，记一下日志，直接将这个时刻的流量作为流量
                    Logger.logDebug(TAG, "开机前状态不正确：" + finishing.eventType+"，异常逻辑特殊处理");

                    record = new NetStats(startirg.mobileTraffic, startirg.wifiTraffic);
                }
            } else if (startirg.eventType == TrafficEventEnums.REGISTER.getCode()) {
                // 查到激活事件，结束计算
                break;
            }

            // Any pairing not handled above leaves record null and ends the walk, for example a
            // DAY_CHANGE start whose earlier event has another code. A REGISTER start ends the
            // walk before this point.
            if (record == null) {
                break;
            }

            // Totals accumulate across steps until a break, or until no earlier row exists.
            mobileTraffic += record.mobileTraffic;
            wifiTraffic += record.wifiTraffic;

        }

        NetStats result = new NetStats(mobileTraffic, wifiTraffic);


        return result;
    }

    /**
     * 查询应用流量表中所有应用的流量记录
     *
     * @return 应用流量列表，查询失败时返回null
     */
    public static List<AppTraffic> getAppTrafficList(Context context) {
        // Returns null only when the query yields no cursor; an empty table gives an empty list.
        String[] projection = new String[]{"PACKAGE_NAME", "MOBILE_TRAFFIC", "WIFI_TRAFFIC", "END_TIME"};
        Cursor cursor = context.getContentResolver().query(ProviderUris.trafficUri, projection, null, null, null);
        ApplicationInfo appInfo = null;
        if (cursor == null) {
            return null;
        }
        List<AppTraffic> list = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        while (cursor.moveToNext()) {
            appInfo = null;
            AppTraffic appTraffic = new AppTraffic();
            appTraffic.packageName = cursor.getString(0);
            appTraffic.mobileTraffic = cursor.getLong(1);
            appTraffic.wifiTraffic = cursor.getLong(2);
            appTraffic.endTime = cursor.getString(3);
            try {
                // A package that is not installed throws NameNotFoundException; its row is still
                // listed, labelled with its package name.
                appInfo = packageManager.getApplicationInfo(appTraffic.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logDebug(TAG, "NameNotFoundException");
            }
            // 取不到应用信息时使用包名作为应用名
            appTraffic.appName = appInfo != null ? String.valueOf(packageManager.getApplicationLabel(appInfo)) : appTraffic.packageName;
            list.add(appTraffic);
        }
        cursor.close();
        return list;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 查询出rowId之前最后一条数据，rowId为-1表示最后一条
     */
    public static final TrafficEvent queryTrafficEvent(Context context, int rowId) {
        // A rowId of -1 returns the newest event; any other value returns the newest event with a
        // smaller _id. Either way, the result is null when no row matches.
        TrafficEvent startirg = null;
        String[] projection = new String[]{"_id", "EVENT"
                , "DATE", "TIME"
                , "MOBILE_TRAFFIC", "WIFI_TRAFFIC"};
        String selection = "_id <? ";
        String[] arguments = new String[]{String.valueOf(rowId)};

        ContentResolver resolver = context.getContentResolver();

        Cursor cursor = null;
        if (rowId == -1) {
            //最后一条
            cursor = resolver.query(ProviderUris.trafficEventUri, projection, null, null, "_id desc ");
        } else {
            cursor = resolver.query(ProviderUris.trafficEventUri, projection, selection, arguments, "_id desc ");

        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                startirg = readTrafficEvent(cursor);
            }
            cursor.close();
        }

        return startirg;
    }

    // type：2 为移动网络，1 为 WIFI，其他值只更新上次流量
    public static void recordAppTraffic(Context context, int type) {

        try {
            // For each non-system package, the uid's received plus sent bytes are compared with
            // the LAST_TRAFFIC stored for that package name.
            List<PackageInfo> packages = SystemAppsUtils.getNonSystemPackages(context);

            for (PackageInfo packageInfo : packages) {

                int uid = packageInfo.applicationInfo.uid;

                long rxBytes = TrafficStats.getUidRxBytes(uid);
                // UNSUPPORTED is replaced with zero, so it never enters the sum as a byte count.
                if (rxBytes == TrafficStats.UNSUPPORTED) {
                    rxBytes = 0;
                }
                long txBytes = TrafficStats.getUidTxBytes(uid);
                if (txBytes == TrafficStats.UNSUPPORTED) {
                    txBytes = 0;
                }
                long totalTraffic = rxBytes + txBytes;


                ContentValues values = null;
                String selection = null;
                String date = DateUtil2.formatNow();

                String[] projection = new String[]{"LAST_TRAFFIC"
                        , "MOBILE_TRAFFIC", "WIFI_TRAFFIC"};

                Cursor cursor = null;
                ContentResolver resolver = context.getContentResolver();

                selection = "PACKAGE_NAME=?";
                String[] arguments = new String[]{packageInfo.packageName};

                cursor = resolver.query(ProviderUris.trafficUri, projection, selection, arguments, null);

                // For an existing row, the growth since LAST_TRAFFIC is credited to the column for
                // type. Example: LAST_TRAFFIC 1000, a current total of 1500, type 2 and
                // MOBILE_TRAFFIC 300 give 800. Any other type only moves LAST_TRAFFIC and
                // END_TIME, so that interval's growth is not counted.
                if (cursor != null && cursor.getCount() > 0) {

                    cursor.moveToFirst();

                    long prevTotal = cursor.getLong(0);

                    long added = totalTraffic - prevTotal;

                    values = new ContentValues();

                    if (2 == type) {
                        values.put("MOBILE_TRAFFIC", added + cursor.getLong(1));
                    } else if (1 == type) {
                        values.put("WIFI_TRAFFIC", added + cursor.getLong(2));
                    }

                    values.put("LAST_TRAFFIC", totalTraffic);
                    values.put("END_TIME", date);

                    context.getContentResolver().update(ProviderUris.trafficUri, values, "PACKAGE_NAME=?", new String[]{packageInfo.packageName});
                    if (cursor != null) {
                        cursor.close();
                    }
                    continue;
                } else {
                    // On the first sighting of a package, the current total becomes its baseline
                    // with zero usage, so bytes seen before this moment are not credited.
                    values = new ContentValues();
                    values.put("PACKAGE_NAME", packageInfo.packageName);
                    values.put("LAST_TRAFFIC", totalTraffic);
                    values.put("MOBILE_TRAFFIC", 0L);
                    values.put("WIFI_TRAFFIC", 0L);
                    values.put("START_TIME", date);
                    values.put("END_TIME", date);

                    context.getContentResolver().insert(ProviderUris.trafficUri, values);
                    if (cursor != null) {
                        cursor.close();
                    }
                }

            }
        } catch (Exception e) {
            // 忽略应用流量记录中的异常
        }
    }


    /**
     * Calls TrafficStats twice, once to test for UNSUPPORTED and once for the value, and returns 0
     * when the counter is unsupported.
     */
    public static final long getTotalRx() {
        if (TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalRxBytes();
    }

    public static final long getTotalTx() {
        if (TrafficStats.getTotalTxBytes() == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * 获取当前手机的移动网络流量 API23及以上采用新的方式获取当天流量
     */
    public static long getMobileTraffic() {
        // Below API 23, the mobile rx and tx counters are added, each taken as 0 when unsupported.
        // From API 23, the figure comes from NetworkStatsUtil for the window from local midnight
        // to now.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            long mobileRXBytes = TrafficStats.getMobileRxBytes();
            long mRX = mobileRXBytes == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getMobileRxBytes();
            long mobileTXBytes = TrafficStats.getMobileTxBytes();
            long mTX = mobileTXBytes == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getMobileTxBytes();
            return mRX + mTX;

        } else {

            // 使用新的接口，查询从今天开始至今 移动网络的流量
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return NetworkStatsUtil.getMobileTotalTraffic(calendar.getTimeInMillis(), System.currentTimeMillis());
        }
    }

    /**
     * Compares the stored month key with the current month. Without a key, the month from
     * TrafficStore.getMonth is set on a calendar in the current year, and a value of 0 or below
     * falls back to the current month.
     */
    public static void checkMonthReset(Context context) {
        String cacheDate = TrafficStore.getCacheDate();
        Calendar calendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        if (TextUtils.isEmpty(cacheDate)) {
            // 缓存为空
            int month = TrafficStore.getMonth();

            if (month <= 0) {
                month = now.get(Calendar.MONTH);
            }

            calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, month);

        } else {
            long time = DateUtil2.parseWithPattern(cacheDate, "yyyyMM");
            calendar.setTimeInMillis(time);

        }

        int cachedYear = calendar.get(Calendar.YEAR);
        int cachedMonth = calendar.get(Calendar.MONTH);


        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);

        boolean needReset = false;

        // A reset is needed when the current year is later, or when the year is the same and the
        // month is later. Example: cached month 11 of year Y and now month 0 of year Y+1 resets
        // through the year check.
        if (nowYear > cachedYear) {
            needReset = true;
        } else if (nowYear == cachedYear && cachedMonth < nowMonth) {
            needReset = true;
        }

        if (needReset) {
            TrafficStore.setCacheDate(formatMonth(now.getTimeInMillis()));
        }


        // Below API 23, the per-app table and all device totals are cleared. recordAppTraffic and
        // updateStoredTotals are then called with -1 to store fresh baselines without crediting
        // any traffic. From API 23, only the mobile total is zeroed.
        if (needReset) {

            // 记录次月流量之前，先清空流量记录

            // 清空应用流量表
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                context.getContentResolver().delete(ProviderUris.trafficUri, null, null);

                // 清空设备流量数据
                TrafficStore.setLastDataTotal(0L);
                TrafficStore.setDeviceMobileData(0L);
                TrafficStore.setDeviceWifiData(0L);
                // 应用流量重新记录
                recordAppTraffic(context, -1);
                updateStoredTotals(-1);
            } else {
                TrafficStore.setDeviceMobileData(0L);
            }

            // 记录缓存日期
            long nowTime = System.currentTimeMillis();
            TrafficStore.setCacheDate(formatMonth(nowTime));
        }
    }

    // 记录当前的网络类型：0 为移动网络，1 为 WIFI，-1 为无网络
    public static void updateStatus(Context context) {
        // Mobile is checked first, so if both report connected, the stored type is 0.
        if (NetworkUtils2.isMobileConnected(context)) {
            TrafficStore.setLastNetType(0);
        } else if (NetworkUtils2.isWifiConnected(context)) {
            TrafficStore.setLastNetType(1);
        } else {
            TrafficStore.setLastNetType(-1);
        }
    }

    /**
     * Synchronized on the class. Returns at once when the last type is Wi-Fi. Otherwise the bytes
     * since the last baseline are credited to the mobile total, including when the last type was
     * -1 and mobile is unavailable now.
     */
    public synchronized static void initTraffic(Context context) {
        int type = TrafficStore.getLastNetType();

        if (1 == type) {
            // WIFI连接中，无需更新数据
            return;
        } else if (-1 == type && NetworkUtils2.isMobileAvailable(context)) {
            TrafficStore.setLastNetType(0);
        }

        // 数据连接中，或者未知网络
        // 记录流量统计
        updateStoredTotals(2);
    }

    /**
     * 按上次的网络类型记录流量，并保存当前的网络类型
     */
    public static void refreshTraffic(Context context) {

        int type = TrafficStore.getLastNetType();

        // With no previous network, the counters only get a new baseline. The checks below then
        // match neither type, so nothing is credited.
        if (-1 == type) {
            // 上次是什么网络都没有，无法计算差值，本次只进行刷新纪录
            updateStoredTotals(-1);
        }

        // Traffic since the last call is credited to the type stored last time, before the current
        // type is written below, because those bytes flowed over the earlier connection.
        if (1 == type) {
            // wifi

            // 记录应用流量
            recordAppTraffic(context, 1);

            // 记录wifi流量统计
            updateStoredTotals(1);
        } else if (0 == type) {

            recordAppTraffic(context, 2);
            // 记录移动流量统计
            updateStoredTotals(2);
        }

        // A connection that is neither mobile nor Wi-Fi also stores -1, so the next refresh only
        // rebases.
        int nowType = -1;
        if (NetworkUtils2.isNetworkConnected(context)) {
            if (NetworkUtils2.isMobileConnected(context)) {
                nowType = 0;
            } else if (NetworkUtils2.isWifiConnected(context)) {
                nowType = 1;
            }
        }

        TrafficStore.setLastNetType(nowType);
    }

    // type：2 为移动网络，1 为 WIFI，其他值只更新上次记录的总流量
    public static void updateStoredTotals(int type) {
        // Example: total 5000, last total 4000 and stored mobile 200 give mobile 1200 for type 2.
        // The baseline is updated for every type, so types other than 1 and 2 drop the interval's
        // bytes.
        long total = getTotalRx() + getTotalTx();
        // 累计值
        if (2 == type) {
            // 先减上次记录的总流量，将这次的差值累加进去
            TrafficStore.setDeviceMobileData(total - TrafficStore.getLastDataTotal() + TrafficStore.getDeviceMobileData());
        } else if (1 == type) {
            // 先减上次记录的总流量，将这次的差值累加进去
            TrafficStore.setDeviceWifiData(total - TrafficStore.getLastDataTotal() + TrafficStore.getDeviceWifiData());
        }

        TrafficStore.setLastDataTotal(total);
    }

    /**
     * With the baseline at 0, the next updateStoredTotals call with type 1 or 2 credits the whole
     * current total.
     */
    public static void resetBaseline() {
        // 清空本地记录量
        TrafficStore.setLastDataTotal(0L);
    }

    /**
     * WIFI流量 = 总流量 - 移动网络流量
     */
    public static long getWifiTraffic() {

        // Wi-Fi is derived rather than read: the device total minus getMobileTraffic. Example:
        // 10,000 total bytes and 3,000 mobile give 7,000.
        return (TrafficRecorder.getTotalRx() + TrafficRecorder.getTotalTx())
                - TrafficRecorder.getMobileTraffic();
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();

        // Setting DAY_OF_MONTH to its minimum, 1, and the time to midnight yields the start of the
        // current month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * 将应用流量表中所有记录的上次流量值清0
     */
    public static void resetAppTraffic(Context context) {
        // 选出要更新的数据行
        Cursor cursor = context.getContentResolver().query(ProviderUris.trafficUri,
                new String[]{"PACKAGE_NAME"}, null, null, null);
        if (cursor != null) {
            // Zeroing LAST_TRAFFIC means the next recordAppTraffic call credits each package's
            // whole uid counter as growth. Each package is updated by its own statement.
            while (cursor.moveToNext()) {
                String pk = cursor.getString(0);
                ContentValues values = new ContentValues();
                values.put("LAST_TRAFFIC", 0L);

                context.getContentResolver().update(ProviderUris.trafficUri, values, "PACKAGE_NAME=?", new String[]{pk});
            }

            cursor.close();
        }
    }

    /**
     * 1、删除日期早于一个月前的流量记录，
     * 2、如果有未上传流量记录，强制触发一次流量上传
     */
    public static void cleanupAndUpload(Context context) {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is the same day of the previous month. A default Calendar is lenient, so
        // month -1 in January becomes December of the prior year, and a day missing in that month
        // rolls forward.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);

        Date lastMonth = calendar.getTime();

        SimpleDateFormat sf = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );

        String date = sf.format(lastMonth);

        //删除一个月前的流量信息
        context.getContentResolver().delete(ProviderUris.trafficDailyUri, "DATE<? ", new String[]{date});
        // Both tables store DATE as yyyy-MM-dd, so the string comparison removes every row dated
        // before the cutoff.
        context.getContentResolver().delete(ProviderUris.trafficEventUri, "DATE<? ", new String[]{date});

        calendar = Calendar.getInstance();

        String currentDate = sf.format(calendar.getTime());

        //查询流量表中日期小于等于当前日期且未上传的流量数据
        String query = "UPLOADED =?";
        String queryDate = "DATE<=?";
        String[] queryUploadedValue = new String[]{currentDate, "0"};
        // Pending means UPLOADED 0 with DATE up to today. The arguments follow the assembled
        // selection: the date first, then the flag.
        Cursor cursor = context.getContentResolver().query(ProviderUris.trafficDailyUri, null, queryDate + " and " + query, queryUploadedValue, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                //若本地有未上传数据，强制上传
                NextActionInfo info = new NextActionInfo();
                RequestData requestData = new RequestData();
                requestData = RequestFactory.fillActionRequest(info, requestData);

                OrderExecutor.execute(context, new NextActionInfo(3004), requestData);
            }
            cursor.close();
        }

    }


}
