/*
 * Holds one process-wide static flag, false until some code sets it.
 */
package ru.pelvaFen.ui.fragments;

public class ImageGridFragment {
    public static boolean isBestWallpaper;
}
