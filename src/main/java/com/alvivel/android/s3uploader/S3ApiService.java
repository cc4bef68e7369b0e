/*
 * The upload endpoint: a recording is PUT as the whole body to the presigned URL that the page
 * hands over.
 */
package com.alvivel.android.s3uploader;

import io.reactivex.Completable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface S3ApiService {
    @PUT
    Completable uploadFileOnly(@Url String uploadUrl, @Body RequestBody body);
}
