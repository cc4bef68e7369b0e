/*
 * Retrofit declaration of the lesson endpoints: first-time, replay and VOD info calls, plus
 * first-time and VOD seek-info calls. Each method fills {lessonId} in the relative path, sends
 * studentUuid as a query parameter and returns an RxJava Observable of an ASCResponse. The
 * seek-info payloads stay untyped as Object, so callers must interpret them.
 */
package com.alvivel.android.asc.api;

import com.alvivel.android.asc.model.ASCLesson;
import com.alvivel.android.asc.model.ASCResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Implemented at runtime by Retrofit.create in ASCHelper.createApiService, which resolves these
 * relative paths against the configured base URL.
 */
public interface ASCApiService {


    /**
     * 首次上课数据对齐接口
     */
    @GET("asc/lesson/{lessonId}/seekInfo")
    Observable<ASCResponse<Object>> getSeekInfo(@Path("lessonId") String lessonId,
                                                @Query("studentUuid") String studentUuid);


    /**
     * 首次上课接口
     */
    @GET("asc/lesson/{lessonId}/info")
    Observable<ASCResponse<ASCLesson>> getLessonInfo(@Path("lessonId") String lessonId,
                                                     @Query("studentUuid") String studentUuid);

    /**
     * 重复上课接口
     */
    @GET("asc/replay/lesson/{lessonId}/info")
    Observable<ASCResponse<ASCLesson>> getReplayLessonInfo(@Path("lessonId") String lessonId,
                                                           @Query("studentUuid") String studentUuid);

    /**
     * vod重看数据对齐接口
     */
    @GET("asc/vod/lesson/{lessonId}/seekInfo")
    Observable<ASCResponse<Object>> getVodSeekInfo(@Path("lessonId") String lessonId, @Query("studentUuid") String studentUuid);

    /**
     * vod 重看接口
     */
    @GET("asc/vod/lesson/{lessonId}/info")
    Observable<ASCResponse<ASCLesson>> getVodLessonInfo(@Path("lessonId") String lessonId,
                                                        @Query("studentUuid") String studentUuid);
}
