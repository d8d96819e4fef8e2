// Stand-in for the JPush push SDK (cn.jpush.android, not on Maven Central).
// A custom (pass-through) message pushed to the app.
package cn.jpush.android.api;

public class CustomMessage {

    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + ", extra=" + extra + '}';
    }
}
