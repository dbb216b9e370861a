/*
 * Retrofit 1 declaration of GET /best with query parameter app; the plain return type makes the
 * call synchronous, yielding the parsed BestImgRes.
 */
package ru.pelvaFen.net;

import retrofit.http.GET;
import retrofit.http.Query;
import ru.pelvaFen.wallpapers.auto.entities.BestImgRes;

public interface HttpService {

    interface BestImageService {
        @GET("/best")
        BestImgRes bestPicture(@Query("app") String app);
    }
}
