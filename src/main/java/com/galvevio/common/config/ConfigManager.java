/*
 * Turns a JSON config document into lists of URLs per role, and supplies the helpers that
 * ValidConfigMapper and ConfigFetcher reach through a ConfigManager reference. ConfigFetcher
 * fetches the document with a client built from newClientBuilder and passes on the parsed
 * ConfigBean. ValidConfigMapper then reduces each list to a single URL with firstItem and
 * trimTrailingSlash. A missing key shows up as a null list, not an empty one.
 */
package com.galvevio.common.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager
{

    /**
     * Each list holds the non-empty strings of one top-level array. A list stays null when its key
     * is absent, when its value is not an array, or when the whole text fails to parse.
     */
    public static class ConfigBean
    {

        private List<String> apiUrls;
        private List<String> websiteUrls;
        private List<String> homeUrls;
        private List<String> payWebUrls;
        private List<String> statisticUrls;

        /**
         * Returns null for null or empty input. Any other text yields a bean, even text that is
         * not valid JSON, and in that case every list stays null.
         */
        public static ConfigBean parse(String json)
        {
            if (!TextUtils.isEmpty(json))
            {
                ConfigBean configBean = new ConfigBean();
                configBean.parseJson(json);
                return configBean;
            }
            return null;
        }

        public void parseJson(String json)
        {
            try
            {
                //{"api":[],"website":[],"statistic":[]}
                JSONObject jsonObject = new JSONObject(json);
                //{"api":[]}
                JSONArray apiArray = jsonObject.optJSONArray("api");
                if (apiArray != null)
                {
                    apiUrls = new ArrayList<String>();
                    for (int i = 0; i < apiArray.length(); i++)
                    {
                        String url = apiArray.optString(i);
                        if (!TextUtils.isEmpty(url))
                        {
                            apiUrls.add(url);
                        }
                    }
                }
                //{"website":[]}
                JSONArray websiteArray = jsonObject.optJSONArray("website");
                if (websiteArray != null)
                {
                    websiteUrls = new ArrayList<String>();
                    for (int i = 0; i < websiteArray.length(); i++)
                    {
                        String url = websiteArray.optString(i);
                        if (!TextUtils.isEmpty(url))
                        {
                            websiteUrls.add(url);
                        }
                    }
                }
                //{"statistic":[]}
                JSONArray statisticArray = jsonObject.optJSONArray("statistic");
                if (statisticArray != null)
                {
                    statisticUrls = new ArrayList<String>();
                    for (int i = 0; i < statisticArray.length(); i++)
                    {
                        String url = statisticArray.optString(i);
                        if (!TextUtils.isEmpty(url))
                        {
                            statisticUrls.add(url);
                        }
                    }
                }


                JSONArray homeArray = jsonObject.optJSONArray("home");
                if (homeArray != null)
                {
                    homeUrls = new ArrayList<String>();
                    for (int i = 0; i < homeArray.length(); i++)
                    {
                        String url = homeArray.optString(i);
                        if (!TextUtils.isEmpty(url))
                        {
                            homeUrls.add(url);
                        }
                    }
                }

                JSONArray payWebArray = jsonObject.optJSONArray("payWeb");
                if (payWebArray != null)
                {
                    payWebUrls = new ArrayList<String>();
                    for (int i = 0; i < payWebArray.length(); i++)
                    {
                        String url = payWebArray.optString(i);
                        if (!TextUtils.isEmpty(url))
                        {
                            payWebUrls.add(url);
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                // Only the JSONObject constructor can throw here, because the opt methods return
                // null or a fallback instead. A failure therefore leaves all lists null, and the
                // caller gets no signal.
                e.printStackTrace();
            }
        }

        public List<String> getPayWebUrls()
        {
            return payWebUrls;
        }

        public List<String> getApiUrls()
        {
            return apiUrls;
        }

        public List<String> getWebsiteUrls()
        {
            return websiteUrls;
        }

        public List<String> getHomeUrls()
        {
            return homeUrls;
        }
    }


    /**
     * Returns a new builder on each call with a 20-second connect timeout. Other timeouts keep
     * OkHttp's defaults.
     */
    final OkHttpClient.Builder newClientBuilder()
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置连接超时时间
        builder.connectTimeout(20, TimeUnit.SECONDS);
        return builder;
    }

    String trimTrailingSlash(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return url;
        }
        if (url.endsWith("/"))
        {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Returns null both for a missing list and for an empty one, so callers cannot tell the two
     * cases apart.
     */
    String firstItem(List<String> list)
    {
        return (list != null && list.size() > 0) ? list.get(0) : null;
    }
}
