/*
 * Shared ids: the scheduled job's id and the notification channel for best-wallpaper posts.
 */
package ru.pelvaFen.wallpapers.bestwalls;

public class JobsId {
    public static final int BEST_WALL_JOB_ID = 1;
    public static final String BEST_WALL_CHANNEL_ID = "best_wall";
}
