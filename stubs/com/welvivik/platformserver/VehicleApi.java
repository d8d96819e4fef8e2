// Part of the freight platform's stand-in (see PlatformServer): the driver's vehicles and their authentication.
package com.welvivik.platformserver;

final class VehicleApi {
    private VehicleApi() {
    }

    static void register(PlatformServer s) {
    }
}
