// Stand-in for the app's Umeng analytics wrapper com.umeng.social.UMengAnalysis (in no served
// artifact): a plain stand-in that writes each event to the log instead of sending it.
// obtainEvent collects the names of the options that are on, and send() reports them as one label.
package com.umeng.social;

import android.util.Log;

public final class UMengAnalysis {

    private static final String TAG = "UMengAnalysis";

    private UMengAnalysis() {
    }

    public static void sendEvent(String eventId, String label) {
        Log.i(TAG, eventId + ": " + label);
    }

    public static void reportErrorForMapbar(String eventId, String environment, String error) {
        Log.e(TAG, eventId + ": " + error + " | " + environment);
    }

    public static Event obtainEvent(String eventId, String label) {
        return new Event(eventId, label);
    }

    public static final class Event {
        private final String eventId;
        private final StringBuilder label;
        private boolean first = true;

        private Event(String eventId, String label) {
            this.eventId = eventId;
            this.label = new StringBuilder(label);
        }

        /** Adds name to the label when on is true. */
        public Event add(boolean on, String name) {
            if (on) {
                label.append(first ? "" : ",").append(name);
                first = false;
            }
            return this;
        }

        public void send() {
            sendEvent(eventId, label.toString());
        }
    }
}
