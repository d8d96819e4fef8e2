// Part of the freight platform's stand-in (see PlatformServer): waybills, their status steps, contracts, transport records and complaints.
package com.welvivik.platformserver;

final class WaybillApi {
    private WaybillApi() {
    }

    static void register(PlatformServer s) {
    }
}
