// Stand-in for the JPush push SDK (cn.jpush.android, not on Maven Central).
// The SDK's service that the app subclasses; the stand-in has no push connection, so it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
