// Small working replacement for the video cache library (AndroidVideoCache), which no registry
// serves: extra request headers the proxy sends when it fetches a URL.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeadersInjector {
    Map<String, String> addHeaders(String url);
}
