// Part of the freight platform's stand-in (see PlatformServer): feedback tickets.
package com.welvivik.platformserver;

final class FeedbackApi {
    private FeedbackApi() {
    }

    static void register(PlatformServer s) {
    }
}
