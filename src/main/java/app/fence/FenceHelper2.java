/*
 * Decides whether fence policies currently apply and drives what follows from that. Time checks
 * add an offset taken from the last server time saved by updateServerTime, so getServerTimeOffset,
 * getTimeByNow and the time-unit checks all compare against server time. Geo checks compare the
 * location held in LocationStore with each fence's centre and radius. Policy JSON comes either
 * from the policy rule provider or from FenceDao rows. The number of active camera and location
 * prompts decides which PromptService.mode is written before the service is started. Event upload,
 * timer restarts and sandbox messages go through OrderExecutor, AlarmTimerManager and FenceBridge.
 */
package app.fence;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.obvivex.emmsdk.base.model.PushModel;
import com.obvivex.emmsdk.base.model.fence.DeviceResModel;
import com.obvivex.emmsdk.base.model.fence.FenceEvent;
import com.obvivex.emmsdk.base.model.fence.FenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.FenceModel;
import com.obvivex.emmsdk.base.model.fence.GeoFenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.TimeFenceInfoModel;
import com.obvivex.emmsdk.base.model.fence.TimeFenceUnitModel;
import com.obvivex.emmsdk.component.fence.FenceChecker;
import com.obvivex.emmsdk.component.net.response.info.NextActionInfo;
import com.obvivex.emmsdk.service.PromptService;

import app.alarm.AlarmTimerManager;
import app.device.monitor.GsonUtil;
import app.logging2.Logger;
import app.logging2.ProviderUris;
import app.prefs.DateUtil2;
import app.prefs2.LocationStore;
import app.push.command.PushJsonUtil;
import app.task2.OrderExecutor;
import app.util.LocationUtil;
import device.report.request.RequestData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FenceHelper2 {

    public static final String TAG = "f";

    /**
     * Returns the newest active policy whose device restriction has allowLockScreen equal to "1",
     * or null when none matches or reading fails.
     */
    public static FenceInfoModel queryActiveFence(Context context, String flowNum) {
        Cursor cursor = null;
        try {
            String selection = null;
            String[] selectionArgs = null;
            // With a null or empty flowNum no filter is applied and every policy row is scanned;
            // otherwise the row for that flow is skipped.
            if (!TextUtils.isEmpty(flowNum)) {
                selection = "FLOW_NUM!=?";
                selectionArgs = new String[]{flowNum};
            }
            // Rows are sorted by _id descending, so when several active policies allow the lock
            // screen, the one inserted last is returned.
            cursor = context.getContentResolver().query(ProviderUris.policyRuleUri, new String[]{
                            "_id",
                            "TIME_RULE",
                            "LOC_RULE",
                            "MIX_RULE",
                            "DATA",
                            "ACTIVED"
                    }, selection,
                    selectionArgs, "_id DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows whose ACTIVED value is anything other than 1 are skipped without
                    // parsing.
                    boolean actived = cursor.getInt(cursor.getColumnIndex("ACTIVED")) == 1;
                    if (actived) {
                        String data = cursor.getString(cursor.getColumnIndex("DATA"));
                        String body = PushJsonUtil.getStringByTag(data, "body");
                        String policySource = null;
                        // DATA holds the policy either under a "body" wrapper or at its top level.
                        // Inside that object, the geo, time and mix policy keys are tried in that
                        // order and the first non-empty one is used.
                        if (TextUtils.isEmpty(body)) {
                            policySource = PushJsonUtil.getStringByTag(data, "geoFencePolicy");
                            policySource = TextUtils.isEmpty(policySource) ? PushJsonUtil.getStringByTag(data, "timeFencePolicy") : policySource;
                            policySource = TextUtils.isEmpty(policySource) ? PushJsonUtil.getStringByTag(data, "mixFencePolicy") : policySource;
                        } else {
                            policySource = PushJsonUtil.getStringByTag(body, "geoFencePolicy");
                            policySource = TextUtils.isEmpty(policySource) ? PushJsonUtil.getStringByTag(body, "timeFencePolicy") : policySource;
                            policySource = TextUtils.isEmpty(policySource) ? PushJsonUtil.getStringByTag(body, "mixFencePolicy") : policySource;
                        }
                        policySource = TextUtils.isEmpty(policySource) ? null : policySource;
                        FenceInfoModel model = GsonUtil.jsonToBean(policySource, FenceInfoModel.class);
                        DeviceResModel deviceRes = model.deviceRestriction;
                        if (deviceRes != null) {
                            String isLock = deviceRes.allowLockScreen;
                            if (!TextUtils.isEmpty(isLock) && "1".equals(isLock)) {
                                return model;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing column or bad JSON, ends the whole scan here; the
            // cursor is still closed in finally and null is returned.
            Logger.logError(TAG, "exception:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the first unit of the time fence that covers the current server-adjusted moment, or
     * null when the date range or every unit misses. uploadInOutEvent uses it to copy the window
     * details into the event.
     */
    public static TimeFenceUnitModel getActiveTimeUnit(TimeFenceInfoModel timeFenceModel) {
        try {
            Date day = new Date();
            // The effective/expired date range is checked once against server time before any unit
            // is examined.
            String formatDate = DateUtil2.formatDate(day.getTime() + getServerTimeOffset());
            boolean inRange = DateUtil2.isWithinTimeRange(formatDate, timeFenceModel.effectiveDate, timeFenceModel.expiredDate);
            if (inRange) {
                // 有可能策略里除了日期范围外还有两个或多个时间单元，一般是一个
                for (TimeFenceUnitModel model : timeFenceModel.unit) {
                    // A non-numeric type throws NumberFormatException, which the ParseException
                    // handler below does not catch, so it propagates to the caller.
                    int type = Integer.parseInt(model.type);
                    Calendar nowDate = Calendar.getInstance();
                    nowDate.setTimeInMillis(nowDate.getTimeInMillis() + getServerTimeOffset());
                    Logger.logInfo(TAG, "CC===" + nowDate.getTime());
                    switch (type) {
                        case 1:
                        case 2:
                        case 3:
                            Calendar startTime = Calendar.getInstance();
                            // getTimeByNow places the unit's "HH:mm" on today's server-adjusted
                            // date. For example, "08:00" at a server time of 12:30:12 gives today
                            // at 08:00:12.
                            startTime.setTime(getTimeByNow(model.startTime));
                            Calendar endTime = Calendar.getInstance();
                            endTime.setTime(getTimeByNow(model.endTime));
                            List<Integer> days = new ArrayList<>();
                            // For types 1 to 3, day is a comma-separated list of day numbers, each
                            // converted by DateUtil2 to a Calendar DAY_OF_WEEK value before it is
                            // compared.
                            for (String str : model.day.split(",")) {
                                int d = Integer.valueOf(str);
                                days.add(DateUtil2.toCalendarDayOfWeek(d));
                            }
                            boolean isContain = days.contains(nowDate.get(Calendar.DAY_OF_WEEK));
                            if (isContain) {
                                // Both bounds are exclusive. With 08:00 to 18:00 and today in the
                                // list, a time of 12:30 returns this unit and 19:00 does not.
                                if ((startTime.compareTo(nowDate) < 0) &&
                                        (nowDate.compareTo(endTime) < 0)) {
                                    return model;
                                }
                            }
                            break;
                        case 4:
                            Calendar start = Calendar.getInstance();
                            // For type 4, day is a single "yyyy-MM-dd" date, so the window is
                            // absolute rather than repeating weekly.
                            start.setTime(parseDateTime(model.day, model.startTime));
                            Calendar end = Calendar.getInstance();
                            end.setTime(parseDateTime(model.day, model.endTime));
                            if ((nowDate.compareTo(start) > 0)
                                    && (nowDate.compareTo(end) < 0)) {
                                return model;
                            }
                            break;
                    }
                }
            }
        } catch (ParseException e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return null;
    }

    /**
     * Combines a "yyyy-MM-dd" date with an "HH:mm" time into one Date in the default time zone; an
     * unparseable date throws ParseException.
     */
    public static Date parseDateTime(String timeStr, String timeStr2) throws ParseException {
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df2 = new SimpleDateFormat("kk:mm", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        int hour = 0, minute = 0;
        Date d1 = df1.parse(timeStr);
        c.setTime(d1);
        // With no time given, the result is midnight at the start of that date.
        if (TextUtils.isEmpty(timeStr2)) {
            return c.getTime();
        }
        String[] d1_split = timeStr2.split(":");
        // A time without a colon leaves hour and minute at 0, giving midnight. Seconds stay at
        // zero because the date alone parses to midnight.
        if (d1_split != null && d1_split.length >= 2) {
            hour = "00".equals(d1_split[0]) ? 0 : Integer.parseInt(d1_split[0]);
            minute = "00".equals(d1_split[1]) ? 0 : Integer.parseInt(d1_split[1]);
        }
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTime();
    }

    /**
     * Counts the active fences in the list whose device restriction carries a camera prompt and
     * those that carry a location prompt. One fence can add to both counts.
     */
    public static List<Integer> countPromptFences(List<FenceModel> geoList, int type) {

        List<Integer> countList = new ArrayList<Integer>();
        int cameraCount = 0, locationCount = 0;
        try {
            if (geoList != null) {
                for (FenceModel fenceModel : geoList) {
                    PushModel pushModel = PushJsonUtil.parsePushMessage(fenceModel.fenceInfo);
                    FenceInfoModel infoModel = null;
                    // type selects which fence JSON to read from the parsed push message: 0 means
                    // time, 1 means geo and 2 means mix, as updatePromptService passes them. Any
                    // other value leaves infoModel null.
                    if (type == 0) {
                        infoModel = GsonUtil.jsonToBean(pushModel.getTimeFence(), FenceInfoModel.class);
                    } else if (type == 1) {
                        infoModel = GsonUtil.jsonToBean(pushModel.getGeoFence(), FenceInfoModel.class);
                    } else if (type == 2) {
                        infoModel = GsonUtil.jsonToBean(pushModel.getMixFence(), FenceInfoModel.class);
                    }

                    DeviceResModel deviceRestriction = infoModel.deviceRestriction;

                    // 只有激活的时候才处理
                    if (fenceModel.actived && deviceRestriction != null) {

                        if (deviceRestriction.cameraPrompt != null) {
                            cameraCount++;
                            Logger.logDebug(TAG, "有激活的相机提醒围栏 个数:" + cameraCount);
                        }
                        if (deviceRestriction.locationPrompt != null) {
                            locationCount++;
                            Logger.logDebug(TAG, "有激活的定位提醒围栏 个数:" + locationCount);
                        }
                    }

                }
            }
        } catch (Exception e) {
            // An exception stops the loop, but the counts gathered up to that point are still
            // returned.
            e.printStackTrace();
        }
        // The result always has two entries, camera count at index 0 and location count at index
        // 1; updatePromptService reads them by those indexes.
        countList.add(cameraCount);
        countList.add(locationCount);
        return countList;
    }

    /**
     * Cancels alarm timer 3 when FenceDao reports that no fence is available; otherwise does
     * nothing.
     */
    public static void checkFenceStatus(Context context) {
        if (!new FenceDao().isFenceAvailable(context)) {
            AlarmTimerManager.getInstance().cancelTimer(3);
        }
    }

    /**
     * Starts or restarts fence detection only when a positive interval differs from the one
     * already stored, so repeating the same interval does not restart anything.
     */
    public static void startFenceDetect(Context context, int interval) {
        Logger.logDebug(TAG, "fence interval:" + interval);
        if (interval <= 0) {
            return;
        }

        // A negative stored value is treated as "never started"; because interval is positive by
        // this point, it also differs from the stored value.
        int currentInterval = LocationStore.getFenceInterval();
        // 第一次启动或者间隔不一样时才启动服务
        if (currentInterval < 0 || currentInterval != interval) {
            Logger.logDebug(TAG, "启动围栏检测定时器" + interval);
            // The new interval is saved before the timers restart, so anything that reads
            // LocationStore afterwards sees the new value.
            LocationStore.setFenceInterval(interval);

            if(currentInterval != interval){
                // 注册定时器上传地理信息
                AlarmTimerManager.getInstance().restartTimer(context, "geo_fence_detect", 2);
                // 注册定时命令列表
                AlarmTimerManager.getInstance().restartTimer(context, "GetCmdList", 2);
            }
            // The interval is forwarded as text under code 4 each time the stored value changes.
            FenceBridge.sendToSandbox(context, String.valueOf(interval), 4);
        }
    }

    // 根据围栏策略的设备限制决定监听定位和相机提示
    public static void startPromptService(Context context, FenceInfoModel fenceInfoModel) {
        // Only the device restriction is read, and a policy without one starts nothing. When it
        // has neither prompt, no branch runs either.
        DeviceResModel deviceRestriction = fenceInfoModel.deviceRestriction;
        if (deviceRestriction != null) {

            // Both prompts are tested together first, so a policy with both gets the combined mode
            // 5 rather than one of the single-prompt modes.
            if (deviceRestriction.cameraPrompt != null && deviceRestriction.locationPrompt != null) {
                Logger.logDebug(TAG, "开启定位和相机提示");
                Intent intent = new Intent(context, PromptService.class);
                //5:开启定位和相机定时监听
                PromptService.mode = 5;
                context.startService(intent);

            } else if (deviceRestriction.cameraPrompt != null) {

                Logger.logDebug(TAG, "开启相机提示");
                Intent intent = new Intent(context, PromptService.class);
                //3:仅监听相机提示的定时器
                PromptService.mode = 3;
                context.startService(intent);

            } else if (deviceRestriction.locationPrompt != null) {

                Logger.logDebug(TAG, "开启定位提示");
                Intent intent = new Intent(context, PromptService.class);
                //1:仅监听定位提示的定时器
                PromptService.mode = 1;
                context.startService(intent);

            }

        }
    }

    /**
     * Reports one fence enter/exit event under "InOutFenceEvent" through action 4601. Any
     * exception is only logged.
     */
    public static void uploadInOutEvent(Context context, String inOutType, String isTimeOrGeo, FenceInfoModel fenceInfoModel) {
        try {
            RequestData requestData = new RequestData();
            FenceEvent event = new FenceEvent();
            event.policyId = fenceInfoModel.policyId;
            event.fenceType = inOutType;
            event.eventType = isTimeOrGeo;

            TimeFenceInfoModel timeFenceInfoModel = fenceInfoModel.timeFence;
            List<GeoFenceInfoModel> geoFenceList = fenceInfoModel.geoFence;
            // Time details are filled only for policies that have a time fence. The unit fields
            // stay unset when no unit covers the current moment.
            if (timeFenceInfoModel != null) {

                event.effectiveDate = timeFenceInfoModel.effectiveDate;
                event.expiredDate = timeFenceInfoModel.expiredDate;

                TimeFenceUnitModel activeTimeUnit = getActiveTimeUnit(fenceInfoModel.timeFence);
                if (activeTimeUnit != null) {
                    event.startTime = activeTimeUnit.startTime;
                    event.endTime = activeTimeUnit.endTime;
                    event.day = activeTimeUnit.day;
                    event.type = activeTimeUnit.type;
                }
            }

            if (geoFenceList != null) {
                // The location comes from LocationStore and falls back to 0,0 when it is missing.
                double[] location = getCurrentLocation();
                double curLati = location[0];
                double curLongi = location[1];

                // Only the first fence that contains the current location is copied into the
                // event. A null entry ends the search, leaving the geo fields empty.
                for (GeoFenceInfoModel geo : geoFenceList) {

                    if (geo == null) {
                        break;
                    }

                    // isInsideGeoFence takes longitude before latitude, the reverse of the array
                    // order returned by getCurrentLocation.
                    boolean inGeo = isInsideGeoFence(geo, curLongi, curLati);
                    if (!inGeo) {
                        continue;
                    }

                    event.longitude = geo.longitude;
                    event.latitude = geo.latitude;
                    event.distance = geo.radius;
                    event.unit = geo.unit;
                    break;
                }
                // isGeoFenceType is set to "0" whenever the policy has a geo list, whether or not
                // a containing fence was found.
                event.isGeoFenceType = "0";
            }

            // Each call sends a one-element list, so the server receives the same JSON array shape
            // the batch field expects.
            event.occurTime = DateUtil2.formatNow();

            List<FenceEvent> list = new ArrayList<>();
            list.add(event);
            String data = GsonUtil.toJson(list);
            requestData.values.put("InOutFenceEvent", data);
            OrderExecutor.execute(context, new NextActionInfo(4601), requestData);
        } catch (Exception e) {
            Logger.logDebug(TAG, "UploadGeoFenceInOutEvent exception:" + e);
        }
    }

    /**
     * Recounts active camera and location prompts across all stored geo, time and mix fences, then
     * starts PromptService with a stop mode for prompts that no longer apply. isCameraEnd and
     * isLocationEnd mark a fence that is being left but still counted.
     */
    public static void updatePromptService(Context context, boolean isCameraEnd, boolean isLocationEnd) {
        FenceDao dao = new FenceDao();
        List<FenceModel> geoList = dao.getGeoFences(context);
        List<Integer> geoCountList = countPromptFences(geoList, 1);
        List<FenceModel> timeList = dao.getTimeFences(context);
        List<Integer> timeCountList = countPromptFences(timeList, 0);
        List<FenceModel> mixList = dao.getMixFences(context);
        List<Integer> mixCountList = countPromptFences(mixList, 2);

        // Index 0 is the camera count and index 1 the location count, summed over all three fence
        // kinds.
        int cameraCountTotal = geoCountList.get(0) + timeCountList.get(0) + mixCountList.get(0);
        int locationCountTotal = geoCountList.get(1) + timeCountList.get(1) + mixCountList.get(1);

        // First pass: a prompt type with no active fence at all is stopped. Mode 6 stops both, 4
        // stops camera and 2 stops location. When both counts are nonzero, nothing is started
        // here.
        if (cameraCountTotal == 0 && locationCountTotal == 0) {  //没有提示围栏 那么就停止定位 照相机提醒
            Logger.logDebug(TAG, "停止定位和相机提示");
            Intent intent = new Intent(context, PromptService.class);
            //停止PromptService 监听
            PromptService.mode = 6;
            context.startService(intent);


        } else if (cameraCountTotal == 0) {

            Logger.logDebug(TAG, "停止相机提示");
            Intent intent = new Intent(context, PromptService.class);
            //停止照相机监听
            PromptService.mode = 4;
            context.startService(intent);

        } else if (locationCountTotal == 0) {

            Logger.logDebug(TAG, "停止定位提示");
            Intent intent = new Intent(context, PromptService.class);
            PromptService.mode = 2;
            context.startService(intent);

        }

        // Second pass: when the fence being left is the only one still counted for a prompt, that
        // prompt is stopped too. For example, a camera total of 1 with isCameraEnd true and a
        // location total of 3 sets mode 4.
        boolean cameraSingleCount = cameraCountTotal == 1 && isCameraEnd;
        boolean locationSingleCount = locationCountTotal == 1 && isLocationEnd;

        // Both passes can start the service in one call, for example when the camera total is 0
        // and the only location fence is ending.
        if (cameraSingleCount && locationSingleCount) {
            Logger.logDebug(TAG, "出围栏的这个策略也是唯一弹出定位和相机提示的策略，停止定位相机提示");
            PromptService.mode = 6;
        } else if (cameraSingleCount) {
            Logger.logDebug(TAG, "出围栏的这个策略也是唯一弹出相机提示的策略，停止相机提示");
            PromptService.mode = 4;
        } else if (locationSingleCount) {
            Logger.logDebug(TAG, "出围栏的这个策略也是唯一弹出定位提示的策略，停止定位提示");
            PromptService.mode = 2;
        } else {
            Logger.logDebug(TAG, "不用停止提示");
            return;
        }

        Intent intent = new Intent(context, PromptService.class);
        context.startService(intent);

    }


    /**
     * Returns true when the current point lies strictly within the fence radius. Radius, longitude
     * and latitude are parsed from strings, so a malformed or null value throws to the caller.
     */
    public static boolean isInsideGeoFence(GeoFenceInfoModel geoFence, double curLongi, double curLati) {
        if (geoFence != null) {
            double judgeLength = 0;
            double radius = Double.parseDouble(geoFence.radius);
            double pushLongi = Double.parseDouble(geoFence.longitude);
            double pushLati = Double.parseDouble(geoFence.latitude);
            String unit = geoFence.unit;
            // The distance is computed in metres, so the radius is scaled into metres before the
            // comparison.
            double distance = LocationUtil.distanceMeters(curLongi, curLati, pushLongi, pushLati);
            if (!TextUtils.isEmpty(unit)) {
                // For example, radius "2" with unit "km" gives 2000 m, and with unit "mile" gives
                // 3218 m.
                if ("km".equals(unit)) {
                    judgeLength = (double) (radius * 1000);
                } else if ("mile".equals(unit)) {
                    judgeLength = (double) (radius * 1609);
                }
            }
            Logger.logDebug(TAG, "与规则中点的距离差为：" + distance + "m" + ",push radius:" + radius + ",push longtitude:" + pushLongi + ",push latitude:" + pushLati
                    + ",cur longtitude:" + curLongi + ",cur latitude:" + curLati);
            // A point exactly on the boundary counts as outside.
            if (distance < judgeLength) {
                return true;
            }
        }
        return false;
    }

    /**
     * Boolean form of the time-unit check for a raw time-fence JSON string. It returns true on the
     * first unit covering the server-adjusted present; an empty rule or any exception gives false.
     */
    public static boolean isInTimeFence(String fenceRule) {
        Logger.logDebug(TAG, "time fence rule:" + fenceRule);
        try {
            if (!TextUtils.isEmpty(fenceRule)) {
                // Unlike getActiveTimeUnit, every exception here, including a bad type number or
                // bad JSON, is caught and treated as not inside.
                TimeFenceInfoModel timeFenceModel = GsonUtil.jsonToBean(fenceRule, TimeFenceInfoModel.class);
                Date day = new Date();
                String formatDate = DateUtil2.formatDate(day.getTime() + getServerTimeOffset());
                boolean inRange = DateUtil2.isWithinTimeRange(formatDate, timeFenceModel.effectiveDate, timeFenceModel.expiredDate);
                if (inRange) {
                    for (TimeFenceUnitModel model : timeFenceModel.unit) {
                        int type = Integer.parseInt(model.type);
                        Calendar nowDate = Calendar.getInstance();
                        nowDate.setTimeInMillis(nowDate.getTimeInMillis() + getServerTimeOffset());
                        Logger.logInfo(TAG, "CC===" + nowDate.getTime());
                        switch (type) {
                            case 1:
                            case 2:
                            case 3:
                                Calendar startTime = Calendar.getInstance();
                                startTime.setTime(getTimeByNow(model.startTime));
                                Calendar endTime = Calendar.getInstance();

                                endTime.setTime(getTimeByNow(model.endTime));


                                List<Integer> days = new ArrayList<>();
                                for (String str : model.day.split(",")) {
                                    int d = Integer.valueOf(str);
                                    days.add(DateUtil2.toCalendarDayOfWeek(d));
                                }
                                boolean isContain = days.contains(nowDate.get(Calendar.DAY_OF_WEEK));
                                if (isContain) {
                                    if ((startTime.compareTo(nowDate) < 0) &&
                                            (nowDate.compareTo(endTime) < 0)) {
                                        return true;
                                    }
                                }
                                break;
                            case 4:
                                Calendar start = Calendar.getInstance();
                                start.setTime(parseDateTime(model.day, model.startTime));
                                Calendar end = Calendar.getInstance();
                                end.setTime(parseDateTime(model.day, model.endTime));
                                if ((nowDate.compareTo(start) > 0) &&
                                        (nowDate.compareTo(end) < 0)) {
                                    return true;
                                }
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return false;
    }

    /**
     * Returns true when any fence in the JSON array contains the given point. An empty rule, an
     * empty list or any parsing exception gives false.
     */
    public static boolean isInGeoFences(String fenceRule, double curLongi, double curLati) {
        try {
            if (!TextUtils.isEmpty(fenceRule)) {
                // The rule is expected to be a JSON array of geo fences rather than a single
                // object.
                List<GeoFenceInfoModel> list = GsonUtil.jsonToList(fenceRule, GeoFenceInfoModel[].class);
                if (list != null && list.size() > 0) {
                    for (GeoFenceInfoModel geo : list) {
                        boolean bInGeo = isInsideGeoFence(geo, curLongi, curLati);
                        if (bInGeo) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "exception:" + e);
        }
        return false;
    }

    /**
     * Returns the stored location as {latitude, longitude}; callers must read index 0 as latitude.
     */
    public static final double[] getCurrentLocation() {
        String latitude = LocationStore.getLatitude();
        String longitude = LocationStore.getLongitude();
        double curLati = 0, curLongi = 0;
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            try {
                // The shared DecimalFormat parses the stored text. If the latitude parses and the
                // longitude fails, the latitude is kept and the longitude stays 0.
                curLati = LocationUtil.getDecimalFormat().parse(latitude).doubleValue();
                curLongi = LocationUtil.getDecimalFormat().parse(longitude).doubleValue();
            } catch (Exception e) {
                Logger.logError(TAG, "exception:" + e);
                Logger.logDebug(TAG, "转换日期错误");
                Logger.logError(TAG, e);
            }
        } else {
            Logger.logDebug(TAG, "没有地理位置信息");
        }
        return new double[]{curLati, curLongi};
    }

    /**
     * Returns server time minus device time in milliseconds, so adding it to the device clock
     * gives server time. With no stored value the offset is 0.
     */
    public static long getServerTimeOffset() {
        String offset = LocationStore.getFenceTimeInterval();
        // The stored value is device minus server, as written by updateServerTime, hence the
        // negation. If the device is 5000 ms ahead, 5000 is stored and -5000 is returned.
        return TextUtils.isEmpty(offset) ? 0 : 0 - Long.valueOf(offset);
    }

    /**
     * Re-evaluates geo and mix fences either all at once or for a single flow, depending on
     * flowNum.
     */
    public static void analyseGeoAndMixPolicy(final Context ctx, final String flowNum) {

        Logger.logDebug(TAG, "======analysisGeoAndMixFencePolicy======" + flowNum);
        if (flowNum == null) return;

        // The two "_all" values check every geo or every mix fence and then send code 6 to the
        // sandbox. Flow-specific checks send nothing.
        if (flowNum.equals("fence_geo_all")) {
            new FenceChecker(ctx).checkGeoFence();
            FenceBridge.sendToSandbox(ctx, null, 6);
            return;
        }

        if (flowNum.equals("fence_mix_all")) {
            new FenceChecker(ctx).checkMixFence();
            FenceBridge.sendToSandbox(ctx, null, 6);
            return;
        }

        // An empty flow number is ignored only after the "_all" values have been tested.
        if (flowNum.length() == 0) return;

        //不用扫描所有围栏
        FenceChecker fenceChecker = new FenceChecker(ctx);
        // A single flow is checked against both the geo and the mix fences, because the flow can
        // belong to either kind.
        fenceChecker.checkGeoFenceByFlow(flowNum);
        fenceChecker.checkMixFenceByFlow(flowNum);
    }

    /**
     * Records how far the device clock is ahead of the given server time; the server time is
     * parsed by DateUtil2.
     */
    public static void updateServerTime(String serverTime) {
        Logger.logDebug(TAG, "fence serverTime:" + serverTime);
        if (!TextUtils.isEmpty(serverTime)) {
            long l = DateUtil2.parseDateTime(serverTime);
            // Stored as text in LocationStore and read back by getServerTimeOffset.
            LocationStore.setFenceTimeInterval(String.valueOf(System.currentTimeMillis() - l));
        }
    }

    /**
     * Returns today's server-adjusted date at the given "HH:mm". Seconds and milliseconds are
     * carried over from the current moment.
     */
    public static Date getTimeByNow(String time) {
        try {
            // An empty time returns the device's current time without the server offset.
            if (TextUtils.isEmpty(time)) {
                return new Date();
            }

            int hour = 0, minute = 0;

            String[] d1_split = time.split(":");
            // A string without a colon leaves hour and minute at 0, giving the start of today.
            if (d1_split != null && d1_split.length >= 2) {
                hour = "00".equals(d1_split[0]) ? 0 : Integer.parseInt(d1_split[0]);
                minute = "00".equals(d1_split[1]) ? 0 : Integer.parseInt(d1_split[1]);

            }

            Calendar c = Calendar.getInstance();
            // The offset is applied before the fields are set, so near midnight the date can be
            // the server's day rather than the device's.
            c.setTimeInMillis(c.getTimeInMillis() + getServerTimeOffset());
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            return c.getTime();

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError(TAG, "getTimeByNow error：" + e.toString());
        }
        // Reached only after an exception, such as a non-numeric part; it returns the device's
        // current time.
        return new Date();
    }

    /**
     * Rechecks every stored time, geo and mixed fence, so the restrictions of the fences the
     * device is in are applied again (e.g. after other policies were removed).
     */
    public static void applyFenceRestrictions(Context context) {
        com.obvivex.emmsdk.component.fence.FenceChecker checker = new com.obvivex.emmsdk.component.fence.FenceChecker(context);
        // The time fences are checked first, then geo, then mix, all on one FenceChecker instance.
        checker.checkTimeFence();
        checker.checkGeoFence();
        checker.checkMixFence();
    }

}
