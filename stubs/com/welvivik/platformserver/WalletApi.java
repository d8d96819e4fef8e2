// Part of the freight platform's stand-in (see PlatformServer): bank cards, income, bills and cash-out.
package com.welvivik.platformserver;

final class WalletApi {
    private WalletApi() {
    }

    static void register(PlatformServer s) {
    }
}
