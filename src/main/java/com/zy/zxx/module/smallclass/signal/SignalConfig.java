/*
 * Holds a channel policy string and an integer retry policy, filled through a Builder whose
 * package-private setters record values that create() copies into a new SignalConfig; unset fields
 * stay null and 0.
 */
package com.zy.zxx.module.smallclass.signal;

public class SignalConfig {
    String      mChannelPolicy;
    int         mRetryPolicy;

    public static class Builder {
        private String channelPolicy;
        private int retryPolicy;

        Builder setChannelPolicy(String channelPolicy) {
            this.channelPolicy = channelPolicy;
            return this;
        }

        Builder setRetryPolicy(int retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        SignalConfig create(){
            SignalConfig config = new SignalConfig();
            config.mChannelPolicy = channelPolicy;
            config.mRetryPolicy = retryPolicy;
            return config;
        }
    }
}
