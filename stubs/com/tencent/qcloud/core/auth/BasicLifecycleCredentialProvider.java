// Stand-in for the Tencent Cloud object-storage SDK (com.tencent.qcloud, not on Maven Central).
// Keeps the credentials that the subclass fetches and fetches new ones once they no longer hold.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        if (credentials == null || !credentials.isValid()) {
            credentials = null;
            throw new QCloudClientException("no valid credentials");
        }
        return credentials;
    }
}
