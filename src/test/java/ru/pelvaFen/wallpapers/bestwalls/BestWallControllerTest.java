/*
 * Robolectric tests of the best-wallpaper flow against a local HTTP server serving a folder of
 * images. One drives it from MainActivity's scheduled job to the notification and the saved file.
 * The other feeds bad entries and then an unreachable server, and expects nothing posted.
 * startServer must run before any fetch.
 */
package ru.pelvaFen.wallpapers.bestwalls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelvaFen.R;
import ru.pelvaFen.helpers.PathHelper;
import ru.pelvaFen.ui.activities.MainActivity;
import ru.pelvaFen.ui.activities.PreviewImageActivity;
import stubs.WallServer;

@RunWith(RobolectricTestRunner.class)
public class BestWallControllerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;

    /**
     * Port 0 lets the OS pick a free port; the proxy properties send the app's plain-HTTP calls
     * for BASE_URL to this server, and they stay set for later tests.
     */
    private void startServer(File dir) throws Exception {
        server = WallServer.start(dir, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Test
    public void mainActivitySchedulesTheJobThatPostsTheBestPicture() throws Exception {
        startServer(new File("stubs/sample"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // get(0) assumes MainActivity's job is the only one pending.
        JobInfo job = context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, job.getIntervalMillis());
        // Instantiates the class named in the JobInfo, so this also checks that the job points at
        // a real JobService.
        JobService service = Robolectric.buildService(Class.forName(job.getService().getClassName())
                .asSubclass(JobService.class)).create().get();
        // The null params only reach jobFinished, which the Robolectric shadow records.
        service.onStartJob(null);
        // Polls up to 300 × 100 ms = 30 s; on timeout the checks below still run and fail.
        for (int i = 0; i < 300 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(100);
        }

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(BestWallController.NOTIFICATION_ID);
        assertEquals(JobsId.BEST_WALL_CHANNEL_ID, notification.getChannelId());
        assertEquals(context.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(context.getString(R.string.title_best_picture_of_day),
                notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(1, intent.getIntExtra("max", -1));
        // assertSame needs the very ImgObj instance stored in mItems, not an equal copy.
        assertSame(PreviewImageActivity.mItems.get(0).get(0), intent.getSerializableExtra("sid"));
        assertTrue(new File(PathHelper.getBestImageDir(context), "forest.jpg").isFile());
        server.stop(0);
    }

    @Test
    public void failedRunsPostNoNotification() throws Exception {
        File dir = Files.createTempDirectory("walls").toFile();
        // The copies make the server answer /thumb/x.jpg and /thumb/.jpg, so the x entry and the
        // entry without an id both get an image.
        for (String name : new String[]{"x.jpg", ".jpg"}) {
            Files.copy(new File("stubs/sample/sea.jpg").toPath(), new File(dir, name).toPath());
        }
        startServer(dir);
        // A directory sits where x.jpg would be saved, so the x entry cannot be written as a file.
        new File(PathHelper.getBestImageDir(context), "x.jpg").mkdirs();
        // Each walls.txt holds one line, so /best answers exactly that entry: no id, an id with a
        // parent-directory step, an id with no image (404), and x.
        for (String best : new String[]{",5,1", "../x,5,1", "gone,5,1", "x,5,1"}) {
            Files.write(new File(dir, "walls.txt").toPath(), best.getBytes());
            run();
        }
        // The ../x entry must not have written x.jpg one level above the best dir.
        assertFalse(new File(context.getFilesDir(), "x.jpg").exists());
        server.stop(0);
        // With the server stopped nothing listens on the proxy port; this run must post nothing
        // too.
        run();
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    private void run() throws Exception {
        // Runs execute off the test thread; get() waits and rethrows anything it threw inside
        // ExecutionException, so these inputs must not make execute throw.
        FutureTask<Void> task = new FutureTask<>(() -> new BestWallController(context).execute(), null);
        new Thread(task).start();
        task.get();
    }
}
