/*
 * Base URL of the image API; it is plain HTTP, so the JVM's http.proxy settings apply to it.
 */
package ru.pelvaFen.net;

public class HttpHelper {
    public static final String BASE_URL = "http://api.images.example";
}
