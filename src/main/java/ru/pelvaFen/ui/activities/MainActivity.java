/*
 * Launcher screen that, on every creation, schedules the daily best-wallpaper job under a fixed
 * id; scheduling again with the same id replaces the pending job instead of adding another.
 */
package ru.pelvaFen.ui.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Bundle;

import ru.pelvaFen.wallpapers.bestwalls.BestWallJobService;
import ru.pelvaFen.wallpapers.bestwalls.JobsId;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        // Periodic once a day, and only while some network is up; JobScheduler may run it at any
        // point inside each period.
        jobScheduler.schedule(new JobInfo.Builder(JobsId.BEST_WALL_JOB_ID,
                new ComponentName(this, BestWallJobService.class))
                .setPeriodic(AlarmManager.INTERVAL_DAY)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }
}
