/*
 * The Kibana log endpoint: the log lines are POSTed as one JSON array to logSendUrl.
 */
package com.alvivel.android.kibana.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface KibanaApi {
    @POST
    Call<JsonObject> sendKibanaLog(@Body JsonArray logs, @Url String url);
}
