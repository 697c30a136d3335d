/*
 * Runs once on a worker thread and posts three texts to LaunchActivity's main-looper handler: the
 * current HH:mm time as what 1, the month, day and weekday as what 2, and a lunar date as what 3.
 * The handler shows only the what 2 text, in the date view.
 */
package com.obvivex.emmsdk.component.ui;

import android.os.Message;

import app.sdk.common.base.util.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

final class TimeUpdateTask implements Runnable {
  private final LaunchActivity launchActivity;

        TimeUpdateTask(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
        }

        @Override
        public final void run() {
        Message msg1 = new Message();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        msg1.obj = sdf.format(new Date());
        msg1.what = 1;
        LaunchActivity.getHandler(launchActivity).sendMessage(msg1);

        Message msg2 = new Message();
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
        String timeNow = sdf2.format(new Date());
        // The weekday name uses the default locale, appended after two spaces.
        timeNow += "  " + new SimpleDateFormat("EEEE").format(new Date());
        msg2.obj = timeNow;
        msg2.what = 2;
        LaunchActivity.getHandler(launchActivity).sendMessage(msg2);

        Message msg3 = new Message();
        LunarCalendar info = new LunarCalendar(Calendar.getInstance(TimeZone.getDefault()));
        String oldDate = info.toString();
        // Keeps the text after the last "年"; if there is none, lastIndexOf returns -1, the index
        // becomes 0 and the whole string is kept.
        int index = oldDate.lastIndexOf("年") + 1;
        oldDate = oldDate.substring(index, oldDate.length());
        msg3.obj = oldDate;
        msg3.what = 3;
        LaunchActivity.getHandler(launchActivity).sendMessage(msg3);
        }

}
