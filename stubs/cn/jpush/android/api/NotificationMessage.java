// Stand-in for the JPush push SDK (cn.jpush.android, not on Maven Central).
// A notification pushed to the device; notificationExtras is its JSON extras.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent + ", extras=" + notificationExtras + '}';
    }
}
