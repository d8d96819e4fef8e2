// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.cos, not on Maven Central).
// The region of the storage service (the stand-in serves local files, so the protocol is not kept).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    final String region;

    private CosXmlServiceConfig(Builder builder) {
        region = builder.region;
    }

    public static class Builder {
        private String region;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
