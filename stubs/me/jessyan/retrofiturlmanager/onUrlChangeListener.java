// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager, not on Maven Central).
// Told before and after the manager rewrites a request's URL; domainName is the request's
// Domain-Name header, or null when the global domain applies.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;

public interface onUrlChangeListener {

    void onUrlChangeBefore(HttpUrl oldUrl, String domainName);

    void onUrlChanged(HttpUrl oldUrl, HttpUrl newUrl);
}
