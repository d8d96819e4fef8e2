// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.qcloud, not on Maven Central).
// Credentials that hold only for a time window.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    /** True while the current time lies inside the credentials' window. */
    boolean isValid();
}
