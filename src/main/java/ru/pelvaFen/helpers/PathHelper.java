/*
 * Path of a "best" folder inside the app's private files dir; nothing is created here.
 */
package ru.pelvaFen.helpers;

import android.content.Context;

import java.io.File;

public class PathHelper {

    public static String getBestImageDir(Context context) {
        return new File(context.getFilesDir(), "best").getPath();
    }
}
