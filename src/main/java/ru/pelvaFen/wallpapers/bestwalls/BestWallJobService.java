/*
 * Job entry point that runs BestWallController off the main thread, then reports the job finished
 * without asking for a reschedule.
 */
package ru.pelvaFen.wallpapers.bestwalls;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class BestWallJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(() -> {
            new BestWallController(getApplicationContext()).execute();
            jobFinished(params, false);
        }).start();
        // true tells JobScheduler the work goes on in that thread until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // true asks the system to retry if it stops the job early.
        return true;
    }
}
