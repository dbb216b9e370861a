/*
 * Fetches the server's best picture through a Retrofit REST call, downloads its thumbnail with
 * Picasso, saves it as a JPEG in the best-image directory and posts a big-picture notification
 * that opens MainActivity. execute drives the whole flow and returns silently if the request
 * throws, the id is empty, the file path leaves the directory or the download fails.
 * sendNotification also writes static fields on ImageGridFragment and PreviewImageActivity, which
 * is state shared with those screens.
 */
package ru.pelvaFen.wallpapers.bestwalls;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import retrofit.RestAdapter;

import ru.pelvaFen.R;
import ru.pelvaFen.db.entities.ImgObj;
import ru.pelvaFen.helpers.ConfigHelper;
import ru.pelvaFen.helpers.NotificationHelper;
import ru.pelvaFen.helpers.PathHelper;
import ru.pelvaFen.helpers.prefs.PrefHelper;
import ru.pelvaFen.net.HttpHelper;
import ru.pelvaFen.net.HttpService;
import ru.pelvaFen.ui.activities.MainActivity;
import ru.pelvaFen.ui.activities.PreviewImageActivity;
import ru.pelvaFen.ui.fragments.ImageGridFragment;
import ru.pelvaFen.ui.settings.SettingsHelper;
import ru.pelvaFen.wallpapers.auto.entities.BestImgRes;

public class BestWallController {

    /**
     * A fixed id means each new best-picture notification replaces the previous one instead of
     * stacking.
     */
    public static final int NOTIFICATION_ID = 2;
    private final Context context;

    public BestWallController(Context context) {
        this.context = context;
    }

    /**
     * The Retrofit call and Picasso's get() both block, so this must run off the main thread.
     * Android rejects network work and Picasso.get() there.
     */
    public void execute() {
        BestImgRes bestImgRes;
        try {

            HttpService.BestImageService bestImageService = new RestAdapter.Builder()
                    .setEndpoint(HttpHelper.BASE_URL)
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .build().create(HttpService.BestImageService.class);
            bestImgRes = bestImageService.bestPicture(ConfigHelper.getAppRequest());
        } catch (Exception ex) {
            return;
        }

        // The response, its nested id object and the id string must all be present, or nothing is
        // downloaded.
        if (bestImgRes == null || bestImgRes.getId() == null || TextUtils.isEmpty(bestImgRes.getId().getId())) {
            return;
        }
        String id = bestImgRes.getId().getId();

        // The result of mkdirs is not checked. If the directory is still missing, FileOutputStream
        // throws and downloadFile returns null.
        File dir = new File(PathHelper.getBestImageDir(getBaseContext()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // This object becomes the single item shown when the notification is opened.
        ImgObj imgObj = new ImgObj();
        imgObj.setId(id);
        imgObj.setCountLikes(bestImgRes.getId().getLikes());
        imgObj.setVote(bestImgRes.getId().getVote());

        PrefHelper prefHelper = new PrefHelper(getBaseContext(), "main");
        String last_wallpaper_id = prefHelper.getString("last_wallpaper_id", null);
        if (!TextUtils.isEmpty(last_wallpaper_id)) {
            if (last_wallpaper_id.equalsIgnoreCase(bestImgRes.getId().getId())) {
            }
        }

        // The file name comes from the server-supplied id. An id such as "../x" would resolve
        // outside dir, so the check below stops the run.
        File outFile = new File(dir, bestImgRes.getId().getId() + ".jpg");
        if (!isInsideDir(dir, outFile)) {
            return;
        }
        outFile.getParentFile().mkdirs();
        Bitmap result = downloadFile(bestImgRes.getId().getId(), outFile);
        if (result != null) {
            sendNotification(imgObj, "asd", result);
        }
    }

    /**
     * Compares canonical paths. A trailing separator is added so that, for dir ".../best", a
     * sibling path like ".../best2/x.jpg" does not match the prefix. If canonicalisation throws,
     * the path counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Loads the thumbnail for the id, then writes it at JPEG quality 100 and overwrites any
     * existing file. Returns the decoded bitmap for the notification, or null if loading or
     * writing threw an IOException.
     */
    private Bitmap downloadFile(String id, File outFile) {
        Bitmap result = null;
        try {
            result = Picasso.with(getBaseContext()).load(String.format("http://i.images.example/thumb/%s.jpg", id)).get();
            try (FileOutputStream out = new FileOutputStream(outFile)) {
                result.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }


    /**
     * Builds a one-page, one-item map holding page 0 and position 0. It is stored statically in
     * PreviewImageActivity.mItems, and the extras position 0 and max 1 describe that single item.
     */
    private void sendNotification(ImgObj result, String currentImageUrl, Bitmap image) {
        ImageGridFragment.isBestWallpaper = true;

        final NotificationManager notificationManager
                = (NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // prepare intent which is triggered if the
        // notification is selected
        Intent intent = new Intent(getBaseContext(), MainActivity.class);

        intent.putExtra("position", 0);
        intent.putExtra("max", 1);
        HashMap<Integer, HashMap<Integer, ImgObj>> mItems = new HashMap<>();
        HashMap<Integer, ImgObj> objHashMap = new HashMap<>();
        objHashMap.put(0, result);
        mItems.put(0, objHashMap);
        intent.putExtra("sid", result);
        PreviewImageActivity.mItems = mItems;

        // PreviewImageActivity's declared parent activities go on the stack before the
        // MainActivity intent, which sets back navigation. FLAG_UPDATE_CURRENT with request code
        // 101 makes an existing pending intent take the new extras.
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getBaseContext());
        taskStackBuilder.addParentStack(PreviewImageActivity.class);
        taskStackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(101,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap bitmap = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher);

        final NotificationCompat.Builder notBuilder = NotificationHelper.createNotificationBuilder(getBaseContext(),
                JobsId.BEST_WALL_CHANNEL_ID);

        notBuilder.setSmallIcon(NotificationHelper.getNotificationIcon())
                .setLargeIcon(bitmap)
                .setContentTitle(getBaseContext().getString(R.string.app_name))
                .setNumber(1)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setSubText(getBaseContext().getString(R.string.title_best_picture_of_day));
        notBuilder.setContentIntent(pendingIntent);
        // Sound and vibration follow the user's settings. Passing null clears them explicitly. The
        // pattern waits 0 ms, vibrates 500 ms, then pauses 1000 ms.
        if (SettingsHelper.isSoundNote(getBaseContext())) {
            notBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else {
            notBuilder.setSound(null);
        }
        if (SettingsHelper.isVibroNote(getBaseContext())) {
            notBuilder.setVibrate(new long[]{0, 500, 1000});
        } else {
            notBuilder.setVibrate(null);
        }
        Notification notification = notBuilder.build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL; //flag авто закрытия после нажатия уведомления
        // The channel must exist before notify, because on Android 8 and later a notification
        // posted to a missing channel is not shown. The channel id also serves as its name.
        NotificationHelper.createAndApplyChannel(notificationManager, JobsId.BEST_WALL_CHANNEL_ID, JobsId.BEST_WALL_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private Context getBaseContext() {
        return context;
    }
}
