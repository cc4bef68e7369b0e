/*
 * Gson model for a JSON response whose data object carries a bucket name, an endpoint and
 * token_info. Callers walk getData(), then getTokenInfo(), then getCredentials(). Gson fills the
 * fields through the SerializedName keys, so there are no setters.
 */
package com.galvevio.common.oss;

import com.google.gson.annotations.SerializedName;

public class GetOssTokenResultBean
{
    @SerializedName("data")
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public static class DataBean
    {
        @SerializedName("bucket")
        private String bucket;

        @SerializedName("endpoint")
        private String endpoint;

        @SerializedName("token_info")
        private TokenInfoBean tokenInfo;

        public String getBucket()
        {
            return bucket;
        }

        public String getEndpoint()
        {
            return endpoint;
        }

        public TokenInfoBean getTokenInfo()
        {
            return tokenInfo;
        }

        public static class TokenInfoBean
        {
            /**
             * This key is the capitalised Credentials, unlike the snake_case keys above, and Gson
             * matches keys by exact case.
             */
            @SerializedName("Credentials")
            private CredentialsBean credentials;

            public CredentialsBean getCredentials()
            {
                return credentials;
            }

            public static class AssumedRoleUserBean
            {
            }
        }
    }
}
