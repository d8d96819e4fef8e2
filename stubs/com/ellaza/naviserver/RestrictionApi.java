// Part of the navigation library's stand-in (see NaviServer): the truck-restriction rules of the
// library's server.
package com.ellaza.naviserver;

final class RestrictionApi {
    private RestrictionApi() {
    }

    static void register(NaviServer s) {
    }
}
