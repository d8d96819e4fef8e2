// Part of the freight platform's stand-in (see PlatformServer): grab orders, favourite lines, grabbing and bargaining.
package com.welvivik.platformserver;

final class OrderApi {
    private OrderApi() {
    }

    static void register(PlatformServer s) {
    }
}
