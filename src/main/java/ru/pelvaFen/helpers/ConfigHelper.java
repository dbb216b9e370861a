/*
 * Gives other code the APPLICATION_ID generated into zenrero.BuildConfig at build time.
 */
package ru.pelvaFen.helpers;

import zenrero.BuildConfig;

public class ConfigHelper {

    public static String getAppRequest() {
        return BuildConfig.APPLICATION_ID;
    }
}
