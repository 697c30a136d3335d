/*
 * Target of the job scheduled for each FCM data message; running it only logs.
 */
package com.obvivex.emmsdk.service.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Fcm JobScheduler
 */

public class FcmJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.i("FcmJobService", "Performing long running task in scheduled job");
        // Returning false reports the work as already finished, so no jobFinished call is
        // expected.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the dispatcher not to reschedule the job when it is stopped.
        return false;
    }
}
