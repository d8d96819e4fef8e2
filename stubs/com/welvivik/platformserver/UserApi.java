// Part of the freight platform's stand-in (see PlatformServer): the driver's account: registration with an SMS code, login and token, password, logout, cancellation; the platform list and config, update check, dictionary and agreements.
package com.welvivik.platformserver;

final class UserApi {
    private UserApi() {
    }

    static void register(PlatformServer s) {
    }
}
