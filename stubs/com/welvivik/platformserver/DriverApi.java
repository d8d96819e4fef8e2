// Part of the freight platform's stand-in (see PlatformServer): identity and licence authentication and the fleet captain.
package com.welvivik.platformserver;

final class DriverApi {
    private DriverApi() {
    }

    static void register(PlatformServer s) {
    }
}
