// Stand-in for the Toutiao (Pangle) ad SDK's config; the ad service itself is not rebuilt.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String description;

    private TTAdConfig(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    public static class Builder {
        private final StringBuilder options = new StringBuilder();

        private Builder option(String name, Object value) {
            options.append(name).append('=').append(value).append(' ');
            return this;
        }

        public Builder appId(String appId) {
            return option("appId", appId);
        }

        public Builder useTextureView(boolean use) {
            return option("useTextureView", use);
        }

        public Builder appName(String appName) {
            return option("appName", appName);
        }

        public Builder titleBarTheme(int theme) {
            return option("titleBarTheme", theme);
        }

        public Builder allowShowNotify(boolean allow) {
            return option("allowShowNotify", allow);
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return option("allowShowPageWhenScreenLock", allow);
        }

        public Builder debug(boolean debug) {
            return option("debug", debug);
        }

        public Builder directDownloadNetworkType(int... types) {
            return option("directDownloadNetworkType", java.util.Arrays.toString(types));
        }

        public Builder supportMultiProcess(boolean support) {
            return option("supportMultiProcess", support);
        }

        /**
         * In this stub the config keeps only a line of text naming the options for logging,
         * whereas the SDK's config holds them as settings for its ad service.
         */
        public TTAdConfig build() {
            return new TTAdConfig(options.toString().trim());
        }
    }
}
