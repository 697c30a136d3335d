/*
 * Shows a one-month-per-page calendar for browsing one conversation's roaming messages by date and
 * opens the chat at the chosen day. onCreate reads the conversation id from the intent, builds a
 * weekday header and styles the calendar cells. Selecting a day runs queryRoamingMsgByDate, which
 * asks MessageManager off the main thread and returns to the main thread with the result. A day
 * with messages starts V5ChatActivity at that date, and a day with none shows a tip. The lifecycle
 * overrides below only wrap the super calls in the tracing agent's begin and end calls.
 */
package com.drarezo.session.roaming;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.calendar.cell.DayCellDecorator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.drarezo.http.rx.McObserver;
import com.drarezo.im.api.exception.ImHttpException;
import com.drarezo.im.api.manager.MessageManager;
import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.log.MLog;
import com.drarezo.session.chat.V5ChatActivity;
import com.branoro.activity.McBaseActivity;
import com.branoro.bean.ErrorTipBean;
import com.mobile.boe.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.timessquare.CalendarPickerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 漫游按日期检索
 */
@NBSInstrumented
public class RoamingDateActivity extends McBaseActivity {
    /**
     * Server error code compared in onFailed; it gets the same "no record that day" tip as an
     * empty result instead of the generic error text.
     */
    public static final int IM_ERROR_EMPTY_AGO = 15101;    // 该群组之前时间段没有消息

    @BindView(R.id.date_picker_view)
    public CalendarPickerView datePickerView;

    @BindView(R.id.day_names_header_row)
    public LinearLayout dayNamesHeaderRow;

    /**
     * Conversation id from the "sid" extra; used both for the message query and when opening the
     * chat, and null if the extra is absent.
     */
    public String sid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(RoamingDateActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_session_activity_roaming_date);
        ButterKnife.bind(this);
        sid = getIntent().getStringExtra("sid");
        DateFormat dateFormat = new SimpleDateFormat(getString(R.string.day_name_format), Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // The header starts at the locale's first day of the week, so dayNamesHeaderRow must have
        // at least seven TextView children in calendar order.
        int day = c.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            c.set(Calendar.DAY_OF_WEEK, day + i);
            TextView textView = (TextView) dayNamesHeaderRow.getChildAt(i);
            textView.setText(dateFormat.format(c.getTime()));
            // Weekend names get the t5 colour and weekdays t9, matching the highlighted weekend
            // cells set by the decorator below.
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                textView.setTextColor(ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.mc_common_t5));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), com.branoro.wrap.R.color.mc_common_t9));
            }
        }
        // The decorator runs for every cell on each render: it hides days outside the shown month,
        // highlights Saturdays and Sundays, and forces 14dp default-typeface numbers.
        datePickerView.setCustomDayView(new DayCellDecorator());
        datePickerView.setDecorators(Collections.singletonList((view, date) -> {
            // 仅显示属于当月的日期
            view.setVisibility(view.isCurrentMonth() ? View.VISIBLE : View.GONE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                view.setHighlighted(true);
            }
            view.getDayOfMonthTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            view.getDayOfMonthTextView().setTypeface(Typeface.DEFAULT);
        }));
        datePickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Only selection triggers a query; unselecting is ignored because single mode
                // always replaces the previous pick.
                queryRoamingMsgByDate(date);
            }

            @Override public void onDateUnselected(Date date) {

            }
        });
        datePickerView.setOnInvalidDateSelectedListener(null);
        Calendar nextYear = Calendar.getInstance();
        nextYear.set(Calendar.HOUR_OF_DAY, 0);
        nextYear.add(Calendar.DAY_OF_YEAR, 1);
        // Selectable range runs from the epoch up to one day ahead of now, so today can be picked;
        // single mode keeps exactly one selected date, initially today.
        datePickerView.init(new Date(0), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The date's milliseconds are cut to whole seconds for the query; the 1 and the filter subtype
     * are passed through to getRoamingMessage as they are. showLoading runs on subscribe, and
     * bindToLifecycle drops the result if the activity goes away first.
     */
    private void queryRoamingMsgByDate(Date date) {
        Observable.just(date)
                .map(date1 -> MessageManager.get().getRoamingMessage(sid, date1.getTime() / 1000, 1, Roaming.getFilterSubType()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new McObserver<List<ImBizMessage>>(getContext()) {
                    @Override
                    public void onSuccess(List<ImBizMessage> imBizMessages) throws Exception {
                        // The first returned message must fall before the end of the selected day.
                        // For example, with the day at 1000000 s the cutoff is 1000000 + 86400 =
                        // 1086400, so a first message at 1090000 s counts as no record for that
                        // day.
                        if (imBizMessages.isEmpty() || imBizMessages.get(0).getMillisTimestamp() / 1000 >= date.getTime() / 1000 + 24 * 3600) {
                            showTips(3, getString(R.string.p_session_roaming_no_day_record_tip));
                            return;
                        }
                        hideTipsDialog();
                        // Forwards the name, uid and appkey extras this activity was started with,
                        // and opens the chat rolled back to the selected date in roaming mode.
                        V5ChatActivity.intent(getActivity()).sid(sid).name(getIntent().getStringExtra("name")).uid(getIntent().getStringExtra("uid")).appkey(getIntent().getStringExtra("appkey")).rollback(1).date(date).roaming(true).start();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // HTTP failures show their message, IM errors show either the
                        // empty-history tip or a mapped error text, and any other throwable is
                        // only logged, with no tip.
                        if (throwable instanceof HttpException) {
                            showTips(3, throwable.getMessage());
                        } else if (throwable instanceof ImHttpException) {
                            ImHttpException imHttpException = ((ImHttpException) throwable);
                            if (IM_ERROR_EMPTY_AGO == imHttpException.getErrorCode()) {   // 若群组之前无消息记录
                                showTips(3, getString(R.string.p_session_roaming_no_day_record_tip));
                            } else {
                                // The error code is passed as a string so ErrorTipBean can look up
                                // a localized text, with the exception message as the fallback
                                // argument.
                                showTips(3, ErrorTipBean.getErrorMsg(getAppContext(), String.valueOf(imHttpException.getErrorCode()), imHttpException.getMessage()));
                            }
                        } else {
                            MLog.e(throwable);
                        }
                    }

                    // The empty override replaces the base observer's report step, so failures
                    // here go only through onFailed.
                    @Override public void report(Context context, Throwable throwable) {

                    }
                });
    }

    @Override
    public int getActionBarTitle() {
        return R.string.p_session_roaming_title_search_by_date;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates; back and other keys keep the base activity's behaviour.
        return super.onKeyDown(keyCode, event);
    }
    /**AOP埋点*/
	public NBSTraceUnit _nbs_trace;

	/**AOP埋点**/
    @Override public void onRestart() {
    	NBSAppInstrumentation.activityRestartBeginIns(RoamingDateActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
	/**AOP埋点**/
    @Override public void onResume() {
    	NBSAppInstrumentation.activityResumeBeginIns(RoamingDateActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    /**AOP埋点*/
	@Override public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(RoamingDateActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	/**AOP埋点*/
	@Override public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(RoamingDateActivity.class.getName());
		super.onStop();
	}
}
