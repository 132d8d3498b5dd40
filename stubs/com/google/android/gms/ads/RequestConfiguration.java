package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that the
 * project calls. No ad ever fills; each load reports its failure on the main thread.
 */
public class RequestConfiguration {
    public static class Builder {
        /**
         * The IDs are dropped; build() gives a configuration with no test devices.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
