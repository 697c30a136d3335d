/*
 * Presents a time filter screen where the user picks one of six ranges and hands the choice back
 * to the hosting activity as a result intent. launchForResult packs the selected type and the
 * start and end millis into arguments. Those arguments seed the fields on first creation, while
 * saved instance state overrides them on recreation. Clicking an option panel sets whenType and
 * clears both bounds, then updatePanelVisibility moves the check mark and shows or hides the
 * from/to rows. For a custom range, updateDateTexts fills defaults and two date pickers write the
 * bounds, each keeping start at or before end. Back navigation runs sendResult, which puts type
 * and bounds into an intent and finishes the screen.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.SimpleActivity.SimpleActivityListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.widget.ZMDatePickerDialog;
import us.zoom.videomeetings.R;

/**
 * Search Filter "When" Fragment
 * <p>
 * Provides filtering options by time
 */
@NBSInstrumented
public class SearchFilterWhenFragment extends ZMDialogFragment implements View.OnClickListener, SimpleActivityListener {

    /**
     * Result Intent Keys
     */
    public static final String KEY_WHEN_TYPE = "when_type";
    /**
     * Both time extras carry epoch milliseconds, and 0 means no bound. They are always 0 after a
     * preset option has been clicked.
     */
    public static final String KEY_WHEN_START_TIME = "when_start_time";
    public static final String KEY_WHEN_END_TIME = "when_end_time";

    /**
     * Tag for the debug log lines written by sendResult and calcMillis.
     */
    public static final String TAG = "MMSearchFilterWhenFragment";

    // Filter type constants
    public static final int TYPE_ANYTIME = 0;
    /**
     * These values are stored in whenType and sent as KEY_WHEN_TYPE. updatePanelVisibility
     * compares against them to decide which check mark shows.
     */
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_YESTERDAY = 2;
    public static final int TYPE_LAST_7_DAYS = 3;
    public static final int TYPE_LAST_30_DAYS = 4;
    public static final int TYPE_CUSTOM_RANGE = 5;

    /**
     * launchForResult writes these argument keys. onActivityCreated reads them only when there is
     * no saved state.
     */
    public static final String ARG_WHEN_TYPE = "whenType";
    public static final String ARG_WHEN_START_TIME = "whenStartTime";
    public static final String ARG_WHEN_END_TIME = "whenEndTime";

    /**
     * Views are looked up in onCreateView. findViewById can return null when the layout lacks an
     * id, so code checks each view before using it.
     */
    private ImageButton backButton;
    private LinearLayout anytimePanel;
    private ImageView anytimeCheck;
    private LinearLayout todayPanel;
    private ImageView todayCheck;
    private LinearLayout yesterdayPanel;
    private ImageView yesterdayCheck;
    private LinearLayout last7DaysPanel;
    private ImageView last7DaysCheck;
    private LinearLayout last30DaysPanel;
    private ImageView last30DaysCheck;
    private LinearLayout customRangePanel;
    private ImageView customRangeImage;
    private LinearLayout fromPanel;
    private LinearLayout toPanel;
    private TextView fromTimeText;
    private TextView toTimeText;

    // Calendar for date manipulation
    private final Calendar calendar = Calendar.getInstance();

    // Date picker instances
    private ZMDatePickerDialog fromDatePicker;
    /**
     * A new picker is built on every open and replaces the old reference. Opening one picker
     * dismisses the other if it is showing.
     */
    private ZMDatePickerDialog toDatePicker;

    // Date range values
    private long startTime;
    /**
     * Range bounds in epoch ms, where 0 means unset. In custom mode, a 0 in either bound makes
     * updateDateTexts replace both with a default range.
     */
    private long endTime;
    /**
     * Year, month (0-11, as Calendar counts) and day last picked or derived from the bounds. They
     * preselect the day each picker opens on.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;

    /**
     * Display format for the from/to texts, created in onCreateView. It stays null before then, so
     * every setText call checks it first.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Holds the selected TYPE_ constant. Without arguments or saved state it stays 0, which is
     * TYPE_ANYTIME.
     */
    private int whenType;

    public NBSTraceUnit _nbs_trace;

    /**
     * Shows the start date picker dialog
     */
    private void showFromDatePicker() {
        // Without an attached activity there is no context for the dialog, so nothing opens.
        if (getActivity() == null) {
            return;
        }

        // Closing the end picker first keeps the two dialogs from stacking on screen.
        if (toDatePicker != null && toDatePicker.isShowing()) {
            toDatePicker.dismiss();
        }

        // The listener stores the picked day and sets the start to 00:00:00 of it. If the end is
        // now earlier, the end moves to 23:59:59 of the same day. An unset end (0) is always
        // earlier, so the first start pick also sets a one-day end.
        fromDatePicker = new ZMDatePickerDialog(
                getActivity(),
                (view, year, month, dayOfMonth) -> {
                    startYear = year;
                    startMonth = month;
                    startDay = dayOfMonth;
                    long time = calcMillis(year, month, dayOfMonth, false);
                    // calcMillis returns 0 once the context is gone. In that case only the year,
                    // month and day fields change, and the bounds and texts stay as they were.
                    if (time != 0) {
                        startTime = time;
                        if (fromTimeText != null && dateFormat != null) {
                            fromTimeText.setText(dateFormat.format(time));
                        }

                        if (endTime < startTime) {
                            long val = calcMillis(year, month, dayOfMonth, true);
                            if (val != 0) {
                                endTime = val;
                                if (toTimeText != null && dateFormat != null) {
                                    toTimeText.setText(dateFormat.format(val));
                                }
                            }
                        }
                    }
                },
                startYear,
                startMonth,
                startDay);

        try {
            // The earliest selectable start is the fixed date in this string, parsed in the
            // default locale. A ParseException only leaves the picker without a minimum.
            SimpleDateFormat startSdf = new SimpleDateFormat("yyyy-MM-dd", ZmLocaleUtils.getLocalDefault());
            Date startDate = startSdf.parse("2011-01-01");
            if (startDate != null) {
                fromDatePicker.setMinDate(startDate.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The start may not pass the current end. With no end set (0), the picker has no maximum.
        if (endTime != 0) {
            fromDatePicker.setMaxDate(endTime);
        }
        fromDatePicker.show();
    }

    /**
     * Shows the end date picker dialog
     */
    private void showToDatePicker() {
        if (getActivity() == null) {
            return;
        }

        if (fromDatePicker != null && fromDatePicker.isShowing()) {
            fromDatePicker.dismiss();
        }

        // This mirrors the start picker: a pick becomes 23:59:59 of that day. If that lands before
        // the start, the start is pulled to 00:00:00 of the same day, so the range never inverts.
        toDatePicker = new ZMDatePickerDialog(
                getActivity(),
                (view, year, month, dayOfMonth) -> {
                    endYear = year;
                    endMonth = month;
                    endDay = dayOfMonth;
                    long time = calcMillis(year, month, dayOfMonth, true);
                    if (time != 0) {
                        endTime = time;
                        if (toTimeText != null && dateFormat != null) {
                            toTimeText.setText(dateFormat.format(time));
                        }

                        if (endTime < startTime) {
                            long val = calcMillis(year, month, dayOfMonth, false);
                            if (val != 0) {
                                startTime = val;
                                if (fromTimeText != null && dateFormat != null) {
                                    fromTimeText.setText(dateFormat.format(val));
                                }
                            }
                        }
                    }
                },
                endYear,
                endMonth,
                endDay);

        // The end may not precede the chosen start. An unset start leaves the minimum open.
        if (startTime != 0) {
            toDatePicker.setMinDate(startTime);
        }
        // The end is capped at the current time from CmmTime.getMMNow. A non-positive value skips
        // the cap instead of setting a bogus maximum.
        long now = CmmTime.getMMNow();
        if (now > 0) {
            toDatePicker.setMaxDate(now);
        }
        toDatePicker.show();
    }

    private void sendResult() {
        // Only an attached fragment can reach its activity and finish, so a detached one sends
        // nothing.
        if (!isAdded()) {
            return;
        }

        // If either row view is missing, no result is sent and the screen stays open. Otherwise
        // both rows are hidden before closing.
        if (fromPanel == null || toPanel == null) {
            return;
        }
        fromPanel.setVisibility(View.GONE);
        toPanel.setVisibility(View.GONE);

        // Both bounds are logged down to the millisecond so the exact day edges from calcMillis
        // can be checked.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
        ZMLog.d(TAG, "mStartTime: " + sdf2.format(startTime));
        ZMLog.d(TAG, "mEndTime: " + sdf2.format(endTime));

        // The intent carries the type and both bounds exactly as they stand. The receiver must
        // treat a 0 bound as unset.
        Intent intent = new Intent();
        intent.putExtra(KEY_WHEN_TYPE, whenType);
        intent.putExtra(KEY_WHEN_START_TIME, startTime);
        intent.putExtra(KEY_WHEN_END_TIME, endTime);

        // The result is set on the hosting activity before dismiss finishes the fragment. Without
        // an activity, only the dismiss happens.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }

        dismiss();
    }

    /**
     * Closes the fragment
     */
    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(true) rather than the dialog default.
        finishFragment(true);
    }

    /**
     * The title bar stays shown and swipe navigation stays off. Both overrides are final, so
     * subclasses cannot change them.
     */
    @Override
    public final boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Keyboard open and close events need no handling here.
     */
    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView. Arguments seed the type and times only on first creation, so
        // values restored from savedInstanceState are kept.
        final Bundle args = getArguments();
        if (args != null && savedInstanceState == null) {
            whenType = args.getInt(ARG_WHEN_TYPE);
            startTime = args.getLong(ARG_WHEN_START_TIME);
            endTime = args.getLong(ARG_WHEN_END_TIME);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        // Every return path calls onClickEventExit to balance this enter call for the
        // instrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Spoken feedback is checked once so that each option can announce its own label after
        // being selected.
        final boolean isAccessibilityEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext());

        // Every preset option follows the same steps: set the type, clear both bounds to 0,
        // announce when spoken feedback is on, and refresh the panels. That refresh also hides the
        // from/to rows and closes any open picker.
        if (v == anytimePanel) {
            whenType = TYPE_ANYTIME;
            startTime = 0;
            endTime = 0;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(anytimePanel,
                        R.string.zm_lbl_filters_when_anytime_acc_text_212356);
            }
            updatePanelVisibility();
        } else if (v == todayPanel) {
            whenType = TYPE_TODAY;
            startTime = 0;
            endTime = 0;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(todayPanel,
                        R.string.zm_lbl_filters_when_toady_acc_text_212356);
            }
            updatePanelVisibility();
        } else if (v == yesterdayPanel) {
            whenType = TYPE_YESTERDAY;
            startTime = 0;
            endTime = 0;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(yesterdayPanel,
                        R.string.zm_lbl_filters_when_yesterday_acc_text_212356);
            }
            updatePanelVisibility();
        } else if (v == last7DaysPanel) {
            whenType = TYPE_LAST_7_DAYS;
            startTime = 0;
            endTime = 0;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(last7DaysPanel,
                        R.string.zm_lbl_filters_when_last_7_days_acc_text_212356);
            }
            updatePanelVisibility();
        } else if (v == last30DaysPanel) {
            whenType = TYPE_LAST_30_DAYS;
            startTime = 0;
            endTime = 0;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(last30DaysPanel,
                        R.string.zm_lbl_filters_when_last_30_days_acc_text_212356);
            }
            updatePanelVisibility();
        } else if (v == customRangePanel) {
            // Clicking custom range while it is already selected returns early, so dates the user
            // already picked are kept.
            if (whenType == TYPE_CUSTOM_RANGE) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            whenType = TYPE_CUSTOM_RANGE;
            // Switching to custom clears the bounds so updateDateTexts fills the default range:
            // now as the end, and six months earlier at midnight as the start.
            startTime = 0;
            endTime = 0;
            if (isAccessibilityEnabled) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(customRangePanel,
                        R.string.zm_lbl_filters_when_custom_range_acc_text_212356);
            }

            if (calendar != null) {
                updateDateTexts();
                updatePanelVisibility();
            }
        } else if (v == fromPanel) {
            if (getActivity() == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (toDatePicker != null && toDatePicker.isShowing()) {
                toDatePicker.dismiss();
            }

            fromDatePicker = new ZMDatePickerDialog(
                    getActivity(),
                    (view, year, month, dayOfMonth) -> {
                        startYear = year;
                        startMonth = month;
                        startDay = dayOfMonth;
                        long time = calcMillis(year, month, dayOfMonth, false);
                        if (time != 0) {
                            startTime = time;
                            if (fromTimeText != null && dateFormat != null) {
                                fromTimeText.setText(dateFormat.format(time));
                            }

                            if (endTime < startTime) {
                                long val = calcMillis(year, month, dayOfMonth, true);
                                if (val != 0) {
                                    endTime = val;
                                    if (toTimeText != null && dateFormat != null) {
                                        toTimeText.setText(dateFormat.format(val));
                                    }
                                }
                            }
                        }
                    },
                    startYear,
                    startMonth,
                    startDay);

            try {
                SimpleDateFormat startSdf = new SimpleDateFormat("yyyy-MM-dd", ZmLocaleUtils.getLocalDefault());
                Date startDate = startSdf.parse("2011-01-01");
                if (startDate != null) {
                    fromDatePicker.setMinDate(startDate.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (endTime != 0) {
                fromDatePicker.setMaxDate(endTime);
            }
            fromDatePicker.show();
        } else if (v == toPanel) {
            if (getActivity() == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (fromDatePicker != null && fromDatePicker.isShowing()) {
                fromDatePicker.dismiss();
            }

            toDatePicker = new ZMDatePickerDialog(
                    getActivity(),
                    (view, year, month, dayOfMonth) -> {
                        endYear = year;
                        endMonth = month;
                        endDay = dayOfMonth;
                        long time = calcMillis(year, month, dayOfMonth, true);
                        if (time != 0) {
                            endTime = time;
                            if (toTimeText != null && dateFormat != null) {
                                toTimeText.setText(dateFormat.format(time));
                            }

                            if (endTime < startTime) {
                                long val = calcMillis(year, month, dayOfMonth, false);
                                if (val != 0) {
                                    startTime = val;
                                    if (fromTimeText != null && dateFormat != null) {
                                        fromTimeText.setText(dateFormat.format(val));
                                    }
                                }
                            }
                        }
                    },
                    endYear,
                    endMonth,
                    endDay);

            if (startTime != 0) {
                toDatePicker.setMinDate(startTime);
            }
            long now = CmmTime.getMMNow();
            if (now > 0) {
                toDatePicker.setMaxDate(now);
            }
            toDatePicker.show();
        } else if (v == backButton) {
            sendResult();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These instrumentation begin and end calls bracket view creation and do not touch filter
        // state.
        NBSFragmentSession.fragmentOnCreateViewBegin(SearchFilterWhenFragment.class.getName(),
                "com.belrozo.videobox.fragment.bv", container);
        View view = inflater.inflate(R.layout.zm_mm_search_filter_when_fragment, container, false);
        backButton = view.findViewById(R.id.btnBack);
        anytimePanel = view.findViewById(R.id.panelAnyTime);
        anytimeCheck = view.findViewById(R.id.imgAnytime);
        todayPanel = view.findViewById(R.id.panelToday);
        todayCheck = view.findViewById(R.id.imgToday);
        yesterdayPanel = view.findViewById(R.id.panelYesterday);
        yesterdayCheck = view.findViewById(R.id.imgYesterday);
        last7DaysPanel = view.findViewById(R.id.panelLast7Day);
        last7DaysCheck = view.findViewById(R.id.imgLast7Day);
        last30DaysPanel = view.findViewById(R.id.panelLast30Day);
        last30DaysCheck = view.findViewById(R.id.imgLast30Day);
        customRangePanel = view.findViewById(R.id.panelCustomRange);
        customRangeImage = view.findViewById(R.id.imgCustomRange);
        fromPanel = view.findViewById(R.id.panelFrom);
        fromTimeText = view.findViewById(R.id.txtTimeFrom);
        toPanel = view.findViewById(R.id.panelTo);
        toTimeText = view.findViewById(R.id.txtTimeTo);

        // The fragment is the single click listener for every panel. onClick tells them apart by
        // reference identity.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (anytimePanel != null) {
            anytimePanel.setOnClickListener(this);
        }

        if (todayPanel != null) {
            todayPanel.setOnClickListener(this);
        }

        if (yesterdayPanel != null) {
            yesterdayPanel.setOnClickListener(this);
        }

        if (last7DaysPanel != null) {
            last7DaysPanel.setOnClickListener(this);
        }

        if (last30DaysPanel != null) {
            last30DaysPanel.setOnClickListener(this);
        }

        if (customRangePanel != null) {
            customRangePanel.setOnClickListener(this);
        }

        if (fromPanel != null) {
            fromPanel.setOnClickListener(this);
        }

        if (toPanel != null) {
            toPanel.setOnClickListener(this);
        }

        // Saved values are restored here, before onActivityCreated. onActivityCreated skips the
        // arguments whenever saved state exists, so these values win.
        if (savedInstanceState != null) {
            whenType = savedInstanceState.getInt("mWhenType");
            startTime = savedInstanceState.getLong("mStartTime");
            endTime = savedInstanceState.getLong("mEndTime");
        }

        // Texts show a short month name, a two-digit day and a four-digit year in the default
        // locale.
        dateFormat = new SimpleDateFormat("MMM dd, yyyy", ZmLocaleUtils.getLocalDefault());

        NBSFragmentSession.fragmentOnCreateViewEnd(SearchFilterWhenFragment.class.getName(),
                "com.belrozo.videobox.fragment.bv");
        return view;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SearchFilterWhenFragment.class.getName(),
                "com.belrozo.videobox.fragment.bv");
        super.onResume();
        // Custom mode re-derives the texts and picker fields from the stored bounds, or fills
        // defaults when one is 0. This runs before visibility is refreshed, so the rows show
        // current values.
        if (whenType == TYPE_CUSTOM_RANGE) {
            updateDateTexts();
        }
        updatePanelVisibility();
        NBSFragmentSession.fragmentSessionResumeEnd(SearchFilterWhenFragment.class.getName(),
                "com.belrozo.videobox.fragment.bv");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreateView reads back.
        outState.putInt("mWhenType", whenType);
        outState.putLong("mStartTime", startTime);
        outState.putLong("mEndTime", endTime);
    }

    /**
     * Initializes the time range display with appropriate values
     */
    private void updateDateTexts() {
        // Each guard returns without touching texts or fields. Work proceeds only when the views
        // and format exist and the current time is positive.
        if (calendar == null) {
            return;
        }

        if (dateFormat == null) {
            return;
        }

        if (fromTimeText == null || toTimeText == null) {
            return;
        }

        long now = CmmTime.getMMNow();
        if (now <= 0) {
            return;
        }

        // If either bound is unset, both are replaced. The end becomes now exactly, not end of
        // day, and the start becomes 00:00:00 six months earlier.
        if (startTime == 0 || endTime == 0) {
            calendar.setTimeInMillis(now);
            if (toTimeText != null && dateFormat != null) {
                toTimeText.setText(dateFormat.format(calendar.getTime()));
            }
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
            endTime = calendar.getTimeInMillis();

            // Calendar.add clamps the day when the target month is shorter, for example a 31st
            // moved back into a 30-day month lands on the 30th.
            calendar.add(Calendar.MONTH, -6);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            if (fromTimeText != null && dateFormat != null) {
                fromTimeText.setText(dateFormat.format(calendar.getTime()));
            }

            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
            startTime = calendar.getTimeInMillis();
        } else {
            // With both bounds set, the texts show them. The year, month and day fields are
            // derived from the shared calendar so each picker opens on the stored day.
            if (fromTimeText != null && dateFormat != null) {
                fromTimeText.setText(dateFormat.format(startTime));
            }
            calendar.setTimeInMillis(startTime);
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);

            if (toTimeText != null && dateFormat != null) {
                toTimeText.setText(dateFormat.format(endTime));
            }
            calendar.setTimeInMillis(endTime);
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Updates UI panel visibility based on selected time range
     */
    private void updatePanelVisibility() {
        // Any missing view aborts the whole update, leaving every visibility as it was.
        if (anytimeCheck == null
                || todayCheck == null
                || yesterdayCheck == null
                || last7DaysCheck == null
                || last30DaysCheck == null
                || customRangeImage == null
                || fromPanel == null
                || toPanel == null) {
            return;
        }

        // At most one indicator is visible because whenType equals at most one constant. An
        // unknown value hides them all.
        anytimeCheck.setVisibility(whenType == TYPE_ANYTIME ? View.VISIBLE : View.GONE);
        todayCheck.setVisibility(whenType == TYPE_TODAY ? View.VISIBLE : View.GONE);
        yesterdayCheck.setVisibility(whenType == TYPE_YESTERDAY ? View.VISIBLE : View.GONE);
        last7DaysCheck.setVisibility(whenType == TYPE_LAST_7_DAYS ? View.VISIBLE : View.GONE);
        last30DaysCheck.setVisibility(whenType == TYPE_LAST_30_DAYS ? View.VISIBLE : View.GONE);
        customRangeImage.setVisibility(whenType == TYPE_CUSTOM_RANGE ? View.VISIBLE : View.GONE);

        fromPanel.setVisibility(whenType == TYPE_CUSTOM_RANGE ? View.VISIBLE : View.GONE);

        // Leaving custom range closes any open picker, since the rows that opened it are being
        // hidden.
        if (whenType != TYPE_CUSTOM_RANGE) {
            if (fromDatePicker != null && fromDatePicker.isShowing()) {
                fromDatePicker.dismiss();
            }
            if (toDatePicker != null && toDatePicker.isShowing()) {
                toDatePicker.dismiss();
            }
        }

        toPanel.setVisibility(whenType == TYPE_CUSTOM_RANGE ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the date range texts and the panel visibility
     */
    private void refreshDateRange() {
        // This refreshes the texts and panels without changing the type or clearing the bounds,
        // unlike the custom range click.
        if (calendar == null) {
            return;
        }

        updateDateTexts();
        updatePanelVisibility();
    }

    /**
     * Packs the current filter into arguments and opens this fragment through
     * SimpleActivity.showForResult with slide animation and request code 4. The choice comes back
     * as the KEY_ extras.
     */
    public static void launchForResult(@Nullable final Fragment fragment, int whenType, long startTime, long endTime) {
        Bundle args = new Bundle();
        args.putInt(ARG_WHEN_TYPE, whenType);
        args.putLong(ARG_WHEN_START_TIME, startTime);
        args.putLong(ARG_WHEN_END_TIME, endTime);

        SimpleActivity.showForResult(fragment, SearchFilterWhenFragment.class.getName(), args, 4, SimpleActivity.ANIM_SLIDE, 0);
    }

    @Override
    public final boolean onBackPressed() {
        // Back always returns the current selection and reports the event as handled, so the
        // default back action does not also run.
        sendResult();
        return true;
    }

    /**
     * Calculates milliseconds from year, month and day
     *
     * @param year       Year value
     * @param month      Month value (0-11)
     * @param dayOfMonth Day of month value (1-31)
     * @param isEnd      true for end of day (23:59:59), false for start of day (00:00:00)
     * @return Timestamp in milliseconds
     */
    private long calcMillis(int year, int month, int dayOfMonth, boolean isEnd) {
        // Returns 0 when the calendar or context is unavailable. Both picker listeners treat 0 as
        // no result and keep the previous bound.
        if (calendar == null) {
            return 0;
        }

        if (getContext() == null) {
            return 0;
        }

        // Fields are set on the shared calendar, which keeps its time zone and any state left by
        // updateDateTexts. Milliseconds are zeroed so the same day always gives the same value.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // For example, the start and end of one day differ by 23*3600 + 59*60 + 59 seconds, which
        // is 86,399,000 ms.
        calendar.set(Calendar.HOUR_OF_DAY, isEnd ? 23 : 0);
        calendar.set(Calendar.MINUTE, isEnd ? 59 : 0);
        calendar.set(Calendar.SECOND, isEnd ? 59 : 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTime().getTime();

        // For debugging
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", ZmLocaleUtils.getLocalDefault());
        ZMLog.d(TAG, "time: " + sdf2.format(time));

        return time;
    }

    @Override
    public void onStart() {
        // Instrumentation session calls wrap each lifecycle callback from here down. They report
        // to tracing only and leave filter state alone.
        NBSFragmentSession.getInstance().fragmentSessionStarted(SearchFilterWhenFragment.class.getName(),
                "com.belrozo.videobox.fragment.bv", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(SearchFilterWhenFragment.class.getName(),
                "com.belrozo.videobox.fragment.bv");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(SearchFilterWhenFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(SearchFilterWhenFragment.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SearchFilterWhenFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Pause only reports to the instrumentation, because filter state is kept through
        // onSaveInstanceState.
        NBSFragmentSession.getInstance().fragmentSessionPause(SearchFilterWhenFragment.class.getName(), this);
        super.onPause();
    }
}
