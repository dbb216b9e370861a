/*
 * Exposes a process-wide static two-level map of ImgObj keyed by integers; it stays null until
 * assigned.
 */
package ru.pelvaFen.ui.activities;

import android.app.Activity;

import java.util.HashMap;

import ru.pelvaFen.db.entities.ImgObj;

public class PreviewImageActivity extends Activity {
    public static HashMap<Integer, HashMap<Integer, ImgObj>> mItems;
}
