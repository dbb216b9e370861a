/*
 * Reads the sound and vibration notification switches from the default SharedPreferences; each
 * counts as true until false is stored under its key.
 */
package ru.pelvaFen.ui.settings;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingsHelper {

    public static boolean isSoundNote(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sound_note", true);
    }

    public static boolean isVibroNote(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vibro_note", true);
    }
}
