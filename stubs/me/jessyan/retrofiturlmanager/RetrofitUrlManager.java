// Stand-in for RetrofitUrlManager (me.jessyan.retrofiturlmanager, not on Maven Central).
// Switches the base URL of Retrofit requests at run time through an OkHttp interceptor added by
// with(builder). A request with a "Domain-Name: <name>" header goes to the URL put under that name
// (the header is removed); any other request goes to the global domain, if one is set.
// Without startAdvancedModel only scheme, host and port are replaced. With it, only requests under
// the given base URL are rewritten, and the base URL's path is replaced by the new domain's path
// (base https://a/app/ and domain https://b/p/ turn https://a/app/api/x into https://b/p/api/x).
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();
    private final List<onUrlChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile HttpUrl globalDomain;
    private volatile HttpUrl baseUrl;
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public void startAdvancedModel(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    public void putDomain(String domainName, String domainUrl) {
        synchronized (domains) {
            domains.put(domainName, HttpUrl.get(domainUrl));
        }
    }

    public void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    public void registerUrlChangeListener(onUrlChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterUrlChangeListener(onUrlChangeListener listener) {
        listeners.remove(listener);
    }

    private Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        Request.Builder builder = request.newBuilder();
        HttpUrl domain;
        if (domainName != null) {
            builder.removeHeader(DOMAIN_NAME);
            synchronized (domains) {
                domain = domains.get(domainName);
            }
        } else {
            domain = globalDomain;
        }
        HttpUrl oldUrl = request.url();
        HttpUrl newUrl = domain == null ? null : rewrite(oldUrl, domain);
        if (newUrl == null) {
            return builder.build();
        }
        for (onUrlChangeListener listener : listeners) {
            listener.onUrlChangeBefore(oldUrl, domainName);
        }
        Request changed = builder.url(newUrl).build();
        for (onUrlChangeListener listener : listeners) {
            listener.onUrlChanged(oldUrl, newUrl);
        }
        return changed;
    }

    /** The URL on the new domain, or null when the request is not under the advanced-mode base URL. */
    private HttpUrl rewrite(HttpUrl url, HttpUrl domain) {
        HttpUrl.Builder builder = url.newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port());
        HttpUrl base = baseUrl;
        if (base == null) {
            return builder.build();
        }
        List<String> basePath = segments(base);
        List<String> path = url.encodedPathSegments();
        if (!url.scheme().equals(base.scheme()) || !url.host().equals(base.host()) || url.port() != base.port()
                || path.size() < basePath.size() || !path.subList(0, basePath.size()).equals(basePath)) {
            return null;
        }
        List<String> newPath = segments(domain);
        newPath.addAll(path.subList(basePath.size(), path.size()));
        return builder.encodedPath("/" + String.join("/", newPath)).build();
    }

    /** The URL's path segments without the empty one a trailing slash leaves. */
    private static List<String> segments(HttpUrl url) {
        List<String> segments = new ArrayList<>(url.encodedPathSegments());
        while (!segments.isEmpty() && segments.get(segments.size() - 1).isEmpty()) {
            segments.remove(segments.size() - 1);
        }
        return segments;
    }
}
