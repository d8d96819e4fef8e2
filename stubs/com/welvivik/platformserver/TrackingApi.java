// Part of the freight platform's stand-in (see PlatformServer): track reporting and the district list.
package com.welvivik.platformserver;

final class TrackingApi {
    private TrackingApi() {
    }

    static void register(PlatformServer s) {
    }
}
